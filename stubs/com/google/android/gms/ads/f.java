// Stand-in for the ad SDK's ad request builder; the built request is the builder itself.
package com.google.android.gms.ads;

public class f {
    /**
     * Builds the request passed to AdView.d and k.c.
     */
    public f d() {
        return this;
    }
}
