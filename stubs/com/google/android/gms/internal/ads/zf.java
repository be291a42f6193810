// Stand-in for an ad SDK class (the info passed to x.b_2.n0): empty.
package com.google.android.gms.internal.ads;

public class zf {
}
