// Stand-in for io.fabric.sdk.android.services.common.CommonUtils (Fabric, not served): whether the
// device is rooted, read from the device itself (a build signed with test keys, or a su binary or
// the Superuser app on the system).
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class CommonUtils {

    private static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
            "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/", "/su/bin/"};

    public static boolean isRooted(Context context) {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) return true;
        if (new File("/system/app/Superuser.apk").exists()) return true;
        for (String dir : SU_DIRS) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }
}
