/*
 * Loads the page named by the "url" intent extra into a WebView and uses the "title" extra as the
 * screen title; LoginActivity opens it for the user agreement.
 */
package vip.sinmore.donglichuxing.other.activity;

import android.webkit.WebView;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.base.BaseeActivity;

public class WebActivity extends BaseeActivity {

    private WebView web;
    private String title;
    private String url;

    @Override
    protected int initLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        web = (WebView) findViewById(R.id.web);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setTitle(title);
        // The page starts loading as soon as the view is found; initData has nothing left to do.
        web.loadUrl(url);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void back() {
        finish();
    }
}
