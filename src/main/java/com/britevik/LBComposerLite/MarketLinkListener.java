package com.britevik.LBComposerLite;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MarketLinkListener implements View.OnClickListener {
	final LBComposerLite activity;

	final String appId;

	MarketLinkListener(LBComposerLite activity, String appId) {
		this.activity = activity;
		this.appId = appId;
	}

	public void onClick(View v) {
		Intent goMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("market://details?id=") .append(appId).toString()));
		activity.startActivity(goMarket);
		LBComposerLite.alertDialog.dismiss();
		
	}
}
