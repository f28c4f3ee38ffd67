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
        JPushInterface.setDebugMode(isDebug);
    }

    public static String getRegistrationId() {
        // Uses the application context, so callers need no Context.
        return JPushInterface.getRegistrationID(AppContext.getContext());
    }

    public static void setAlias(String alias, final JPushResultListener listener) {
        JPushInterface.setAlias(AppContext.getContext(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int resultCode, String s, Set<String> set) {
                KLog.e("resultCode: " + resultCode + "  s: " + s);
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    public interface JPushResultListener {
        void onSuccess();
        void onFail();
    }
}
