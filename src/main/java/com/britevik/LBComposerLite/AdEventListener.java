/*
 * Forwards ad events to the activity: a loaded ad triggers its interstitial check, and a closed ad
 * requests a fresh interstitial.
 */
package com.britevik.LBComposerLite;

class AdEventListener extends com.google.android.gms.ads.AdListener
{
  final LBComposerLite activity;

  AdEventListener(LBComposerLite activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onAdLoaded()
  {
    activity.maybeShowInterstitial();
  }
  
  @Override
  public void onAdClosed()
  {
    activity.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
  }
}
