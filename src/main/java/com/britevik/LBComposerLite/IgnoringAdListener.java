/*
 * Ads SDK initialization callback that ignores both the reported status and the activity passed
 * in.
 */
package com.britevik.LBComposerLite;

class IgnoringAdListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
	IgnoringAdListener(LBComposerLite activity) {
	}

	public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {
	}
}
