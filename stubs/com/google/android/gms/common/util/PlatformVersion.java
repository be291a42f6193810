// Stand-in for the SDK's platform version check.
package com.google.android.gms.common.util;

import android.os.Build;

public final class PlatformVersion {
    /**
     * Whether the platform has the instant-app check (API 26 and up).
     */
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
