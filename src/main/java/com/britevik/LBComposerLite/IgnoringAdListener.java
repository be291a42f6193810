package com.britevik.LBComposerLite;

/**
 * Does nothing with the callback; the activity argument is ignored too.
 */
class IgnoringAdListener implements com.google.android.gms.ads.v.c_2 {
	IgnoringAdListener(LBComposerLite activity) {
	}

	public void a(com.google.android.gms.ads.v.b_2 ad) {
	}
}
