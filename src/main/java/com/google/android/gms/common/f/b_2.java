package com.google.android.gms.common.f;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

public class b_2 {
    private final Context a;

    public b_2(Context context) {
        this.a = context;
    }

    public int a(String permission) {
        return this.a.checkCallingOrSelfPermission(permission);
    }

    public int b(String permission, String packageName) {
        return this.a.getPackageManager().checkPermission(permission, packageName);
    }

    public ApplicationInfo c(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public PackageInfo d(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean e() {
        // Calls from this process are answered by the cached check on our own context, not by a
        // lookup of the caller's package.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return a_2.a(this.a);
        }
        if (com.google.android.gms.common.util.b_2.f()) {
            // Other callers are looked up by uid. An unknown uid, or a failed platform check,
            // yields false.
            String nameForUid = this.a.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return this.a.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }
}
