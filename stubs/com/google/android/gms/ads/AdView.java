// Stand-in for the ad SDK's banner view: shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads a banner ad. Nothing is fetched or drawn.
     */
    public void loadAd(AdRequest request) {
    }
}
