// Stand-in for an ad SDK class built by o00: holds nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class l00 {
    public l00(Context context, be1 config, ud settings) {
    }
}
