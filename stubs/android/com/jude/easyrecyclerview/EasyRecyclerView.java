// Stands in for EasyRecyclerView (com.jude.easyrecyclerview): a RecyclerView inside a SwipeRefreshLayout,
// with the progress / empty / error views named by app:layout_progress|layout_empty|layout_error.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The list, the progress view and the empty and error views are sibling children, and show leaves
 * exactly one of them visible. Attributes are matched by local name only, so other attributes the
 * real widget reads, such as recyclerPadding, are ignored. The list only follows onChanged, which
 * is the one notification the stub adapter sends.
 */
public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private View progressView, emptyView, errorView;

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setEnabled(false);
        refreshLayout.addView(recyclerView);
        addView(refreshLayout);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            int layout = attrs.getAttributeResourceValue(i, 0);
            switch (attrs.getAttributeName(i)) {
                case "layout_progress":
                    progressView = inflateState(layout);
                    break;
                case "layout_empty":
                    emptyView = inflateState(layout);
                    break;
                case "layout_error":
                    errorView = inflateState(layout);
                    break;
            }
        }
    }

    private View inflateState(int layout) {
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    private void show(View shown) {
        if (shown == null) {
            shown = refreshLayout;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == shown ? VISIBLE : GONE);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(final RecyclerArrayAdapter adapter) {
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                show(adapter.getCount() == 0 ? emptyView : refreshLayout);
            }
        });
        show(adapter.getCount() == 0 ? emptyView : refreshLayout);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void showProgress() {
        show(progressView);
    }

    public View getErrorView() {
        return errorView;
    }

    public View getEmptyView() {
        return emptyView;
    }
}
