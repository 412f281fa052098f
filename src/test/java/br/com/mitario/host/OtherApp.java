package br.com.mitario.host;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.shadows.ShadowBinder;

import static org.robolectric.Shadows.shadowOf;

/**
 * Another app installed on the device, under its own package and user id, that calls into this
 * app (its exported content providers), as the system's binder would let it: the provider sees
 * that app's uid as the caller.
 */
public final class OtherApp {

    private static int nextUid = 10_500;

    private final Application app;
    private final int uid;

    private OtherApp(Application app, int uid) {
        this.app = app;
        this.uid = uid;
    }

    /** Installs the app of this package on the device (once) with a uid of its own, signed with these keys. */
    public static synchronized OtherApp installed(Application app, String packageName, Signature... keys) {
        PackageManager packageManager = app.getPackageManager();
        try {
            OtherApp installed = new OtherApp(app, packageManager.getApplicationInfo(packageName, 0).uid);
            shadowOf(packageManager).getInternalMutablePackageInfo(packageName).signatures = keys;
            return installed;
        } catch (PackageManager.NameNotFoundException e) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            info.applicationInfo.uid = nextUid++;
            info.signatures = keys;
            shadowOf(packageManager).installPackage(info);
            shadowOf(packageManager).setNameForUid(info.applicationInfo.uid, packageName);
            shadowOf(packageManager).setPackagesForUid(info.applicationInfo.uid, packageName);
            return new OtherApp(app, info.applicationInfo.uid);
        }
    }

    /** This app's query of a content URI of the app under test. */
    public Cursor query(Uri uri) {
        ShadowBinder.setCallingUid(uid);
        try {
            return app.getContentResolver().query(uri, null, null, null, null);
        } finally {
            ShadowBinder.reset();
        }
    }
}
