// Stand-in for the ad SDK's initialiser: initialising does nothing but call the listener back.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.v.b_2;
import com.google.android.gms.ads.v.c_2;

public class iu2 {
    private static final iu2 instance = new iu2();

    /**
     * Returns the one instance.
     */
    public static iu2 l() {
        return instance;
    }

    /**
     * Initialises the SDK, then passes a status to the listener if one is given.
     */
    public void g(Context context, String appId, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }
}
