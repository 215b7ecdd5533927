/*
 * Wraps PackageManager lookups for the held context, taking flags before the name. It also reports
 * whether the app calling through Binder is an instant app.
 */
package app.pkginfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import z4.e_2;

public final class PackageInfoHelper {
    public final Context context;

    public PackageInfoHelper(Context context) {
        this.context = context;
    }

    @ResultIgnorabilityUnspecified
    public PackageInfo getPackageInfo2(int flags, String name) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(name, flags);
    }

    public boolean isCallerInstantApp() {
        // A call from this same process is answered from the held context.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return ViewFinder.isInstantAppContext(context);
        }

        // Other callers are checked by package name only when e_2.a() returns true. Otherwise, or
        // when the uid has no name, the answer is false.
        if (e_2.a()) {
            final String name = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (name != null) {
                return context.getPackageManager().isInstantApp(name);
            }
        }
        return false;
    }

    @ResultIgnorabilityUnspecified
    public ApplicationInfo getAppInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
