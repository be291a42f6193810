/*
 * Forwards permission and package lookups to the wrapped context's PackageManager and decides
 * whether the calling process is an instant app.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

public class PackageManagerWrapper {
    private final Context a;

    public PackageManagerWrapper(Context context) {
        // Every method delegates through this context.
        this.a = context;
    }

    public int checkCallingOrSelfPermission(String permission) {
        return this.a.checkCallingOrSelfPermission(permission);
    }

    public int checkPermission(String permission, String packageName) {
        return this.a.getPackageManager().checkPermission(permission, packageName);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isCallerInstantApp() {
        // A call from this app's own uid uses the cached InstantApps check.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(this.a);
        }
        // On Android O and later, the caller's uid is turned into a package name and checked; if
        // the uid has no name, or on older versions, the answer is false.
        if (com.google.android.gms.common.util.PlatformVersion.isAtLeastO()) {
            String nameForUid = this.a.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return this.a.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }
}
