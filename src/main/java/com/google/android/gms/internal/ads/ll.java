/*
 * Package-private interface with one method, b, taking and returning nothing.
 */
package com.google.android.gms.internal.ads;

interface ll {
    void b();
}
