// Stand-in for the ad SDK's initialisation listener.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    /**
     * Called with the status once initialisation is done.
     */
    void onInitializationComplete(InitializationStatus status);
}
