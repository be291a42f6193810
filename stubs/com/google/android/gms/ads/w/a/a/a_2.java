// Stand-in for an ad SDK enum of three constants, switched on through c_2's switch map.
package com.google.android.gms.ads.w.a.a;

public enum a_2 {
    A,
    B,
    C
}
