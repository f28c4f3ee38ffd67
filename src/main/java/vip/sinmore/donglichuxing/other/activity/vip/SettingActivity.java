/*
 * Settings screen that shows the installed version name of the app.
 */
package vip.sinmore.donglichuxing.other.activity.vip;

import android.content.pm.PackageManager;
import android.widget.TextView;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.base.BaseeActivity;

/**
 * 设置
 */
public class SettingActivity extends BaseeActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setTitle("设置");
    }

    @Override
    protected void initData() {
        try {
            // Flag 0 requests basic package info. If the lookup fails, the catch below does
            // nothing and the version label keeps its layout text.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("当前版本 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    protected void back() {
        finish();
    }
}
