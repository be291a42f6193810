// Stand-in for an ad SDK class built by l11: holds nothing.
package com.google.android.gms.internal.ads;

public class o11 {
    public o11(qe1 dependency) {
    }
}
