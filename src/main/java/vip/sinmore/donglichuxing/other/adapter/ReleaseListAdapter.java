/*
 * Shows market listings in a RecyclerView, one row per MarketListBean.DataBean from the list given
 * to setData. onCreateViewHolder inflates item_market and stores the picture, title, price and row
 * views in a ViewHolder. onBindViewHolder fills them, loading the cover image with Glide and
 * hiding the price for category 2. A tap on a row sends the listing's id to the
 * MarketItemClickListener, but only if that listener was set before the row was bound.
 */
package vip.sinmore.donglichuxing.other.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.bean.MarketListBean;

public class ReleaseListAdapter extends RecyclerView.Adapter<ReleaseListAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<MarketListBean.DataBean> dataBeans;
    private MarketItemClickListener marketItemClickListener;
    private Context context;

    public ReleaseListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        TextView tv_title;
        TextView tv_price;

        /**
         * Typed as a plain View because only its click listener is used.
         */
        View ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void removeItem(int poisiton) {
        // A call with no list set, or with an index past the end, does nothing.
        if (dataBeans == null || dataBeans.size() <= poisiton) {
            return;
        }
        dataBeans.remove(poisiton);
        notifyItemRemoved(poisiton);
    }

    public void setData(List<MarketListBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_market, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.iv_pic = view.findViewById(R.id.iv_pic);
        viewHolder.tv_title = view.findViewById(R.id.tv_title);
        viewHolder.tv_price = view.findViewById(R.id.tv_price);
        viewHolder.ll_item = view.findViewById(R.id.ll_item);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final MarketListBean.DataBean bean = dataBeans.get(position);
        viewHolder.tv_title.setText(bean.getTitle());
        // The price is shown in units of ten thousand yuan; for example, 12.5 becomes 12.5万元.
        viewHolder.tv_price.setText(bean.getPrice() + "万元");
        // Glide loads the cover into the reused ImageView and replaces any earlier request on that
        // view.
        Glide.with(context).load(bean.getCover()).into(viewHolder.iv_pic);
        // INVISIBLE rather than GONE keeps the price's space, so rows stay the same shape whether
        // or not the price shows.
        if (2 == bean.getCategory_id()) {
            viewHolder.tv_price.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_price.setVisibility(View.VISIBLE);
        }

        viewHolder.getAdapterPosition();
        // The listener is checked at bind time, so it has to be set before rows bind; rows bound
        // earlier get it only when they are bound again.
        if (marketItemClickListener != null) {
            viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the listing id is handed over, not the bean.
                    marketItemClickListener.onListItemClick(bean.getId());
                }
            });
        }
    }

    public void setMarketItemClickListener(MarketItemClickListener listItemClickListener) {
        this.marketItemClickListener = listItemClickListener;
    }

    public interface MarketItemClickListener {
        void onListItemClick(int id);
    }
}
