// Stands in for SmartRefreshLayout 1.x's ClassicsFooter (com.scwang.smartrefresh.layout): the served
// 2.0.5 footer showing the texts set in the 1.x static fields.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

/**
 * These texts start null here, unlike the 1.x defaults; a null keeps the 2.0.5 text, and only
 * footers built afterwards see a change.
 */
public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter {
    public static String REFRESH_FOOTER_PULLING;
    public static String REFRESH_FOOTER_RELEASE;
    public static String REFRESH_FOOTER_LOADING;
    public static String REFRESH_FOOTER_FINISH;
    public static String REFRESH_FOOTER_FAILED;
    public static String REFRESH_FOOTER_NOTHING;

    public ClassicsFooter(Context context) {
        super(context);
        mTextPulling = or(REFRESH_FOOTER_PULLING, mTextPulling);
        mTextRelease = or(REFRESH_FOOTER_RELEASE, mTextRelease);
        mTextLoading = or(REFRESH_FOOTER_LOADING, mTextLoading);
        mTextFinish = or(REFRESH_FOOTER_FINISH, mTextFinish);
        mTextFailed = or(REFRESH_FOOTER_FAILED, mTextFailed);
        mTextNothing = or(REFRESH_FOOTER_NOTHING, mTextNothing);
        mTitleText.setText(mTextPulling);
    }

    private static String or(String text, String fallback) {
        return text != null ? text : fallback;
    }
}
