// Stand-in for an ad SDK class built by oo0: holds nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class po0 {
    public po0(Context context, ih dependency) {
    }
}
