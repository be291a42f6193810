// Stand-in for the ad SDK's initialisation status: holds nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
