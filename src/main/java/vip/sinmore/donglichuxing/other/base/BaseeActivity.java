package vip.sinmore.donglichuxing.other.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import vip.sinmore.donglichuxing.R;

/**
 * Base for screens here. onCreate sets the subclass's layout, loads the stored token, and routes
 * the toolbar back button and the back key to back(). It then calls initView and initData. Helpers
 * set the title and right-side toolbar items, show short toasts, and implement
 * press-twice-to-exit.
 */
public abstract class BaseeActivity extends AppCompatActivity {
    protected Context mContext;
    protected String token;
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        mContext = this;
        // Loaded before initView so subclasses can use it there; it is an empty string when no
        // token is stored.
        token = getSharedPreferences("user", MODE_PRIVATE).getString("token", "");
        // Layouts without an iv_back view get no click handler here.
        View iv_back = findViewById(R.id.iv_back);
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back();
                }
            });
        }
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that a token saved by another screen is seen when the user
        // returns.
        token = getSharedPreferences("user", MODE_PRIVATE).getString("token", "");
    }

    @Override
    public void onBackPressed() {
        // The system back key calls back(), so each subclass decides what it does.
        back();
    }

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void back();

    public void setTitle(String title) {
        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        if (tv_bar_title != null) {
            tv_bar_title.setText(title);
        }
    }

    /**
     * Unlike setTitle, there is no null check: the layout must contain tv_right.
     */
    public void setRight(String text) {
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText(text);
        tv_right.setVisibility(View.VISIBLE);
    }

    public void setRight(int resId) {
        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setImageResource(resId);
        iv_right.setVisibility(View.VISIBLE);
    }

    public void makeText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public Activity getActivity() {
        return this;
    }

    //再按一次退出
    public void exit() {
        // exitTime starts at 0, so the first call shows the toast. A call at 1500 ms after that
        // finishes the screen; a call at 2500 ms shows the toast again and restarts the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            makeText(getString(R.string.toast_exit));
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
