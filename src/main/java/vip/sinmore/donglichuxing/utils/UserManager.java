/*
 * Reads the login state from the stored token.
 */
package vip.sinmore.donglichuxing.utils;

import android.text.TextUtils;

public class UserManager {
    /**
     * A process-wide flag, false until some caller sets it.
     */
    public static boolean isDriver = false;
    public static boolean isLogIn() {
        String token = PerferenceUtil.getString(SpConstant.USER_TOKEN);
        // A missing or empty token counts as logged out.
        return !TextUtils.isEmpty(token);
    }

    public static String getUserToken() {
        return PerferenceUtil.getString(SpConstant.USER_TOKEN);
    }
}
