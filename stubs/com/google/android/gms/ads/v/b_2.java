// Stand-in for the ad SDK's initialisation status: holds nothing.
package com.google.android.gms.ads.v;

public class b_2 {
}
