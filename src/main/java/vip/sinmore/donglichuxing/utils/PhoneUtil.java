/*
 * Starts a phone call only when the call-phone permission is already granted; without it, both
 * methods do nothing.
 */
package vip.sinmore.donglichuxing.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import vip.sinmore.donglichuxing.R;

public class PhoneUtil {
    public static void callServicePhone(Activity context) {
        if (PermissionUtil.hasCallPhonePermession(context)) {
            // Calls at once without the dialer. The string resource is parsed as the whole URI,
            // and no "tel:" prefix is added.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(context.getString(R.string.service_number)));
            context.startActivity(intent);
        }
    }

    public static void callPhone(Activity activity, String mobile) {
        if (PermissionUtil.hasCallPhonePermession(activity)) {
            // Opens the dialer with the number filled in; the user still has to press call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
            activity.startActivity(intent);
        }
    }
}
