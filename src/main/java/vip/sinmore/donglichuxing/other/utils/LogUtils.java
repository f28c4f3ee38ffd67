/*
 * Sends each message to Android's error log under the fixed tag LogUtils.
 */
package vip.sinmore.donglichuxing.other.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        Log.e("LogUtils", msg);
    }
}
