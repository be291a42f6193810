/*
 * Deprecated class whose only method, R, does nothing.
 */
package com.google.android.gms.ads.x;

@Deprecated
public class a_2 {
    public void R() {
    }
}
