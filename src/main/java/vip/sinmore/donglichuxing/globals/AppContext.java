/*
 * Application subclass that stores itself as a static context when the process starts, then
 * initializes preferences and push messaging.
 */
package vip.sinmore.donglichuxing.globals;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import vip.sinmore.donglichuxing.utils.PerferenceUtil;

public class AppContext extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this assignment runs, so static callers depend on
        // Application.onCreate having happened first.
        mContext=this;
        PerferenceUtil.init(this);
       JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    public static Context getContext() {
        return mContext;
    }
}
