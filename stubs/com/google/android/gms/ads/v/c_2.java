// Stand-in for the ad SDK's initialisation listener.
package com.google.android.gms.ads.v;

public interface c_2 {
    /**
     * Called with the status once initialisation is done.
     */
    void a(b_2 status);
}
