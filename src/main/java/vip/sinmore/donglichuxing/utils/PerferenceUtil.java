package vip.sinmore.donglichuxing.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preference file "user", the one LoginActivity writes the token to. init must run first
 * (AppContext.onCreate).
 */
public class PerferenceUtil {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp.getString(key, "");
    }

    public static void save(String key, String value) {
        sp.edit().putString(key, value).commit();
    }
}
