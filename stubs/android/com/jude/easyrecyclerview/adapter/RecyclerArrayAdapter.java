// Stands in for EasyRecyclerView's RecyclerArrayAdapter (com.jude.easyrecyclerview): a list of items
// followed, once it has items, by a "more" footer (its appearance asks for the next page) or a
// "no more" footer.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Every change here calls notifyDataSetChanged, unlike the real adapter, which sends item-range
 * notifications for adds and removes. The footer's view type is its layout id, and rows always
 * take type 0.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> items = new ArrayList<>();
    private int moreLayout, noMoreLayout;
    private OnLoadMoreListener loadMoreListener;
    private OnItemClickListener itemClickListener;
    private boolean noMore;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setMore(int layout, OnLoadMoreListener listener) {
        moreLayout = layout;
        loadMoreListener = listener;
    }

    public void setNoMore(int layout) {
        noMoreLayout = layout;
    }

    // The app never pauses loading, which is what shows the error footer, so nothing is kept here.
    public void setError(int layout, OnErrorListener listener) {
    }

    public void stopMore() {
        noMore = true;
        notifyDataSetChanged();
    }

    public void resumeMore() {
        noMore = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection == null || collection.isEmpty()) {
            noMore = true;
        } else {
            items.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        noMore = false;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void remove(T object) {
        items.remove(object);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    private int footerLayout() {
        return items.isEmpty() ? 0 : noMore ? noMoreLayout : moreLayout;
    }

    @Override
    public int getItemCount() {
        return items.size() + (footerLayout() == 0 ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? 0 : footerLayout();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subclasses always receive viewType 0 here, unlike the real adapter, which passes what
        // its overridable getViewType returns.
        if (viewType != 0) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < items.size()) {
            holder.setData(items.get(position));
        } else if (!noMore && loadMoreListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMore();
                }
            });
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
