// Stand-in for an ad SDK class (po0's dependency): empty.
package com.google.android.gms.internal.ads;

public class ih {
}
