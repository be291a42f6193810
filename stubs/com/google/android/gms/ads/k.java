// Stand-in for the ad SDK's interstitial ad: loading always succeeds at once, showing draws nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class k {
    private String unitId;
    private c_2 listener;
    private boolean loaded;

    public k(Context context) {
    }

    /**
     * Sets the ad unit id.
     */
    public void f(String unitId) {
        this.unitId = unitId;
    }

    /**
     * Sets the listener that hears of loads (R) and closes (y).
     */
    public void d(c_2 listener) {
        this.listener = listener;
    }

    /**
     * Loads an ad: it counts as loaded at once and the listener, if set, is told.
     */
    public void c(f request) {
        loaded = true;
        if (listener != null) {
            listener.R();
        }
    }

    /**
     * Whether an ad is loaded and can be shown.
     */
    public boolean b() {
        return loaded;
    }

    /**
     * Shows the ad: nothing is drawn, the ad is used up and the listener, if set, hears it closed.
     */
    public void i() {
        loaded = false;
        if (listener != null) {
            listener.y();
        }
    }
}
