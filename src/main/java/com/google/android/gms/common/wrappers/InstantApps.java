/*
 * Answers whether the app runs as an instant app, caching the answer together with the application
 * context it was computed for.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;

public class InstantApps {
    private static Context a;
    private static Boolean b;

    public static synchronized boolean isInstantApp(Context context) {
        boolean booleanValue;
        Context applicationContext = context.getApplicationContext();
        // The cached answer is reused only while the same application context is passed; any other
        // context recomputes it.
        if (a == null || b == null || a != applicationContext) {
            b = null;
            if (com.google.android.gms.common.util.PlatformVersion.isAtLeastO()) {
                b = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
            } else {
                try {
                    // Before Android O, the answer depends on whether this runtime class can be
                    // loaded.
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    b = Boolean.valueOf(true);
                } catch (ClassNotFoundException e) {
                    b = Boolean.valueOf(false);
                }
            }
            a = applicationContext;
            booleanValue = b.booleanValue();
        } else {
            booleanValue = b.booleanValue();
        }
        return booleanValue;
    }
}
