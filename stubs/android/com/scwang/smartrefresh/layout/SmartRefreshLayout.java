// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the 1.x listener types handed on
// to the served 2.0.5 layout, with a 1.x ClassicsFooter when the layout has no footer.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    /**
     * Only the XML constructor exists here, whereas SmartRefreshLayout 1.x also offers one that
     * takes just a Context, so this layout can't be built from code.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onLoadMore(SmartRefreshLayout.this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        if (getRefreshFooter() == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        super.onAttachedToWindow();
    }
}
