/*
 * Shows a web page whose address arrives as an Intent extra, with the page title in the toolbar
 * and a progress bar while loading. start stores the address under LINK_URL, and initData reads it
 * back, configures the WebView, then loads it. Link clicks stay inside the same WebView, so the
 * toolbar's left button and the hardware Back key step back through its history and close the
 * screen only when no history is left. The toolbar's right button closes at once, and onDestroy
 * tears the WebView down.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.base.BaseActivity;
import vip.sinmore.donglichuxing.commonlib.view.TitleToolBar;

/**
 * <p>通用的加载网络资源页面
 */
public class ActivityWebInfo extends BaseActivity{


    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.webview)
    WebView webview;

    /**
     * Extra key shared by start, which writes it, and initData, which reads it.
     */
    private static final String LINK_URL = "link_url";

    private String url;

    public static void start(Activity activity, String url){
        Intent intent = new Intent(activity,ActivityWebInfo.class);
        intent.putExtra(LINK_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web_info;
    }



    @Override
    protected void initData() {
        // If the activity was started without this extra, url is null here.
        url = getIntent().getStringExtra(LINK_URL);
        // Settings and clients are applied before loadUrl so that they also cover the first page.
        configWebView();
        webview.loadUrl(url);
    }


    private void configWebView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //点击后继续在当前WebView中打开
                view.loadUrl(url);
                // Returning true tells the WebView that the navigation has been handled; together
                // with the loadUrl above, this keeps every followed link in this view.
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                //为标题控件设置内容
                toolbar.setTitleText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, progress 40 shows the bar filled to 40, and 100 hides it; a new
                // load makes the bar visible again.
                if (newProgress == 100) {
                    pb_loading.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    pb_loading.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    pb_loading.setProgress(newProgress);//设置进度值
                }
            }

        });
    }


    @Override
    protected void setListener() {
        toolbar.setOnToolBarClickListener(new TitleToolBar.OnToolBarClickListener() {
            @Override
            public void onToolBarClickListener(View v) {
                // The listener receives the clicked toolbar child, so its id selects the action;
                // clicks on any other id are ignored.
                if(v.getId() == R.id.toolbar_left_iv){
                    goBack();
                }else if(v.getId() == R.id.toolbar_right_iv){
                    finishActivity();
                }
            }
        });
    }

    /**
     * 回退页面
     */
    private void goBack() {
        // Going back only within the page history means that Back undoes navigation first; the
        // screen closes only from the first page.
        if (webview.canGoBack()){
            webview.goBack();
        }else{
            finishActivity();
        }
    }


    /**
     * 监听返回键事件
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Returning true consumes Back, so the default handling never runs and goBack alone
            // decides whether to close.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放掉webview组件：类似activity的生命周期
        //View.removeAllViews()：移除View中的所有组件
        webview.removeAllViews();
        // The child views are removed first, and then the WebView is destroyed; it must not be
        // used after this call.
        webview.destroy();
    }
}
