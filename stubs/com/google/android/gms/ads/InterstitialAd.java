// Stand-in for the ad SDK's interstitial ad: loading always succeeds at once, showing draws nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String unitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Sets the ad unit id.
     */
    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * Sets the listener that hears of loads and closes.
     */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads an ad: it counts as loaded at once and the listener, if set, is told.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Whether an ad is loaded and can be shown.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the ad: nothing is drawn, the ad is used up and the listener, if set, hears it closed.
     */
    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
