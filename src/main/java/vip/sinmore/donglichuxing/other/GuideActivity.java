/*
 * Shows a three-page image guide on first launch and sends later launches straight to
 * NavigActivity. The first-use flag lives in private shared preferences, and it is cleared the
 * first time the guide is shown. The banner and Glide both read the same list of drawable ids by
 * position. Tapping the last page opens NavigActivity and closes the guide.
 */
package vip.sinmore.donglichuxing.other;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.activity.NavigActivity;
import vip.sinmore.donglichuxing.other.base.BaseeActivity;

public class GuideActivity extends BaseeActivity {
    private XBanner banner_guide;
    /**
     * Raw list of drawable resource ids in page order; the index of each entry is the banner
     * position used by loadBanner and by the click handler.
     */
    private List imgList;

    @Override
    protected int initLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        banner_guide = (XBanner) findViewById(R.id.banner_guide);
        imgList = new ArrayList();
    }

    @Override
    protected void initData() {
        // Runs before the banner is filled, so a returning user is sent to NavigActivity and this
        // activity finishes on the spot.
        skipGuideIfSeen();
        imgList.add(R.drawable.guide_1);
        imgList.add(R.drawable.guide_2);
        imgList.add(R.drawable.guide_3);
        banner_guide.setData(imgList, null);
        banner_guide.setmAutoPalyTime(10000);
        //加载引导页图片
        banner_guide.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The position indexes imgList directly, so the list must hold exactly one entry
                // for each page passed to setData.
                Glide
                        .with(GuideActivity.this)
                        .load(imgList.get(position))
                        .into((ImageView) view);
            }
        });
        banner_guide.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // Position 2 is the third and last drawable added above (0 is guide_1, 1 is
                // guide_2, 2 is guide_3); this index must change if pages are added or removed.
                if (2 == position) {
                    //判断跳转
                    Intent intent = new Intent(GuideActivity.this, NavigActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    //点击返回键操作
    @Override
    protected void back() {
    }

    //判断是否第一次使用
    public void skipGuideIfSeen() {
        // Key "isfer" defaults to true when absent, so a fresh install or cleared app data counts
        // as first use.
        SharedPreferences share = getSharedPreferences("is", MODE_PRIVATE);
        boolean isFirstUse = share.getBoolean("isfer", true);
        SharedPreferences.Editor edit = share.edit();
        if (isFirstUse == true) {
            edit.putBoolean("isfer", false);
            // commit writes synchronously, so the flag is already false on disk before the guide
            // is shown, even if the user never reaches the last page.
            edit.commit();
        } else {
            // Any launch after the first skips the guide entirely.
            Intent intent = new Intent(this, NavigActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
