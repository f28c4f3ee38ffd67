package vip.sinmore.donglichuxing.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKVersionCodeUtil {
    /**
     * versionCode of the installed app, 0 if it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
