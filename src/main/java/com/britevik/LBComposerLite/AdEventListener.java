package com.britevik.LBComposerLite;

/**
 * Passes two ad callbacks on to the activity. It stores nothing but the activity.
 */
class AdEventListener extends com.google.android.gms.ads.c_2
{
  final LBComposerLite activity;

  AdEventListener(LBComposerLite activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void R()
  {
    activity.maybeShowInterstitial();
  }
  
  @Override
  public void y()
  {
    activity.interstitialAd.c(new com.google.android.gms.ads.f().d());
  }
}
