/*
 * Shows market listings in RecyclerView rows with a cover image loaded through Glide, a title and
 * a price suffixed with 万元. Callers replace the list with setData or append to it with addData. A
 * caller may register a click listener that receives the listing id when a row is tapped. Binding
 * attaches the tap handler only if a listener is already set, so it must be registered before rows
 * bind.
 */
package vip.sinmore.donglichuxing.other.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.bean.MarketListBean;
import vip.sinmore.donglichuxing.other.utils.LogUtils;

public class MarketsListAdapter extends RecyclerView.Adapter<MarketsListAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<MarketListBean.DataBean> dataBeans;
    private MarketItemClickListener marketItemClickListener;
    public MarketsListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void removeItem(int poisiton) {
        if (dataBeans != null && dataBeans.size() > poisiton) {
            dataBeans.remove(poisiton);
            notifyItemRemoved(poisiton);
        }
    }

    /**
     * Keeps the caller's list by reference and logs its size. A null argument throws at that log,
     * before any refresh.
     */
    public void setData(List<MarketListBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        LogUtils.e("收藏列表大小：" + dataBeans.size());
        notifyDataSetChanged();
    }

    /**
     * Appends to the list stored by setData and then rebinds every row.
     */
    public void addData(List<MarketListBean.DataBean> dataBeans) {
        this.dataBeans.addAll(dataBeans);
        LogUtils.e("收藏列表大小：" + dataBeans.size());
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_market, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
        viewHolder.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        return viewHolder;
    }

    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final MarketListBean.DataBean bean = dataBeans.get(position);
        viewHolder.tv_title.setText(bean.getTitle());
        viewHolder.tv_price.setText(bean.getPrice() + "万元");
        // Glide loads the cover asynchronously into the reused ImageView, scoped to the adapter's
        // context.
        Glide.with(context).load(bean.getCover()).into(viewHolder.iv_pic);

        // Category 2 hides the price but keeps its space (INVISIBLE, not GONE), so the row layout
        // stays the same. Both branches are needed because holders are reused and an earlier bind
        // may have hidden the price.
        if (2 == bean.getCategory_id()) {
            viewHolder.tv_price.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_price.setVisibility(View.VISIBLE);
        }
        LogUtils.e("收藏列表positon：" + viewHolder.getAdapterPosition());
        // bean is final and captured, so a tap reports the id of the listing bound at this bind,
        // and each later bind replaces the handler. Without a listener, no handler is attached
        // here.
        if (marketItemClickListener != null) {
            viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    marketItemClickListener.onListItemClick(bean.getId());
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_price;
        ImageView iv_pic;
        LinearLayout ll_item;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface MarketItemClickListener {
        void onListItemClick(int id);
    }

    public void setMarketItemClickListener(MarketItemClickListener marketItemClickListener) {
        this.marketItemClickListener = marketItemClickListener;
    }
}
