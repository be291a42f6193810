// Stand-in for the ad SDK's provider interface used as a dependency source.
package com.google.android.gms.internal.ads;

public interface h92 {
    Object get();
}
