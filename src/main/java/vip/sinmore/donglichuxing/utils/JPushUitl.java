/*
 * Wraps JPush push setup for the app: it starts the service, reads this device's registration id
 * and binds a user alias. init must run before the other calls. Those calls use the global
 * AppContext, so callers need no Context.
 */
package vip.sinmore.donglichuxing.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.socks.library.KLog;

import java.util.Set;

import vip.sinmore.donglichuxing.globals.AppContext;

public class JPushUitl {
    public static void init(Context context, boolean isDebug) {
        JPushInterface.init(context);
        // Debug mode only affects the library's own logging.
        JPushInterface.setDebugMode(isDebug);
    }

    public static String getRegistrationId() {
        return JPushInterface.getRegistrationID(AppContext.getContext());
    }

    /**
     * The result arrives later through the callback, not when this method returns.
     */
    public static void setAlias(String alias, final JPushResultListener listener) {
        JPushInterface.setAlias(AppContext.getContext(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int resultCode, String s, Set<String> set) {
                KLog.e("resultCode: " + resultCode + "  s: " + s);
                // 0 means the alias is set; any other code is a failure, such as no network.
                if (listener != null) {
                    if (resultCode == 0) {
                        listener.onSuccess();
                    } else {
                        listener.onFail();
                    }
                }
            }
        });
    }

    public interface JPushResultListener {
        void onSuccess();
        void onFail();
    }
}
