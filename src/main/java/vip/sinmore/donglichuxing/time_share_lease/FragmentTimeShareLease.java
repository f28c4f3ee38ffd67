package vip.sinmore.donglichuxing.time_share_lease;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.base.BaseFragment;

/**
 * Shows the page at the url it was created with; links open inside the same WebView.
 */
public class FragmentTimeShareLease extends BaseFragment<TimeShareLeaseContact.ITimeShareLeasePresenter> implements TimeShareLeaseContact.ITimeShareLeaseView {
    private static final String URL = "url";
    private WebView webView;

    public static FragmentTimeShareLease getInstance(String url) {
        FragmentTimeShareLease fragment = new FragmentTimeShareLease();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_time_share_lease;
    }

    @Override
    protected TimeShareLeaseContact.ITimeShareLeasePresenter createPresent() {
        return new TimeShareLeasePresenter();
    }

    @Override
    protected void initView() {
        // The view is reused across onViewCreated calls, so the page is loaded only once.
        if (webView == null) {
            webView = (WebView) mContenView.findViewById(R.id.web_view);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });
            webView.loadUrl(getArguments().getString(URL));
        }
    }

    /**
     * False until the view exists.
     */
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }
}
