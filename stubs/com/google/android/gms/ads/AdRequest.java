// Stand-in for the ad SDK's ad request and its builder; a request holds nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * Builds the request passed to AdView.loadAd and InterstitialAd.loadAd.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
