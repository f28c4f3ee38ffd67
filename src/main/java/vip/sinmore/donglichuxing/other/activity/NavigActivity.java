/*
 * Full-screen splash with no title bar: it asks the start endpoint for an ad image and shows it in
 * iv_splash if one comes back. After a fixed 3000 ms it opens the ui package's MainActivity and
 * finishes. The delay does not wait for the ad, so a slow or failed request only leaves the splash
 * without an image.
 */
package vip.sinmore.donglichuxing.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.bean.StartBean;
import vip.sinmore.donglichuxing.other.network.JsonCallback;

public class NavigActivity extends AppCompatActivity {
    private ImageView iv_splash;
    /**
     * Handler built with the activity on the main thread; the delayed run is posted to it and
     * onDestroy clears its queue.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        Window window = getWindow();
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setFlags(flag, flag);
        setContentView(R.layout.activity_navig);
        iv_splash = (ImageView) findViewById(R.id.iv_splash);
        //获取广告
        getAd();
        //延时跳转
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openMain();
            }
        }, 3000);
    }

    public void openMain() {
        // Fully qualified because this package has its own MainActivity; the splash opens the ui
        // package's one.
        Intent intent = new Intent(this, vip.sinmore.donglichuxing.ui.activity.MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the 3 s are up opens nothing later.
        handler.removeCallbacksAndMessages(null);
    }

    public void getAd() {
        OkGo.<StartBean>get("http://api.example//api/start")
                .execute(new JsonCallback<StartBean>() {
                    @Override
                    public void onSuccess(Response<StartBean> response) {
                        StartBean startBean = response.body();
                        // A slow answer may find the splash destroyed, which Glide refuses.
                        if (startBean.getError_code() == 0 && !isDestroyed()) {
                            // The getStart() value is what Glide loads into the splash image.
                            Glide.with(NavigActivity.this).load(startBean.getData().getStart()).into(iv_splash);
                        }
                    }
                });
    }
}
