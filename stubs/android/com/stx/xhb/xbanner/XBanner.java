// Stands in for XBanner (com.stx.xhb.xbanner): a ViewPager of image pages that an adapter fills, with
// page clicks and timed auto play.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<?> models = new ArrayList<>();
    private XBannerAdapter adapter;
    private OnItemClickListener itemClickListener;
    private int autoPlayTime = 5000;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!models.isEmpty()) {
                // After the last page this jumps back to page 0 across the whole pager, whereas
                // XBanner keeps looping forward past the last page.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % models.size());
            }
            handler.postDelayed(this, autoPlayTime);
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager);
    }

    // Captions (tips) are not shown.
    public void setData(List<?> models, List<String> tips) {
        this.models = models;
        showPages();
    }

    public void setmAdapter(XBannerAdapter adapter) {
        this.adapter = adapter;
        showPages();
    }

    public void setmAutoPalyTime(int autoPlayTime) {
        this.autoPlayTime = autoPlayTime;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void startAutoPlay() {
        stopAutoPlay();
        handler.postDelayed(nextPage, autoPlayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(nextPage);
    }

    private void showPages() {
        // No indicator dots are drawn, whereas XBanner shows one point per page by default.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView page = new ImageView(getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(XBanner.this, position);
                        }
                    }
                });
                if (adapter != null) {
                    adapter.loadBanner(XBanner.this, models.get(position), page, position);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }
}
