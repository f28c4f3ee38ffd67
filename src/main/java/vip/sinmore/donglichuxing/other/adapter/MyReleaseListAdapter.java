/*
 * Lists released items with a cover, title, price, a delete button and a toggle button whose label
 * depends on the item's is_show flag. Clicks go to the MarketItemClickListener with the item id.
 * Delete and toggle clicks also pass the row's adapter position, which the caller can feed back
 * into removeItem or setStatus once its own work is done. setStatus flips the flag in place and
 * rebinds, which changes the toggle's label.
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
import vip.sinmore.donglichuxing.other.bean.MyReleaseListBean;

public class MyReleaseListAdapter extends RecyclerView.Adapter<MyReleaseListAdapter.ViewHolder>{
    private Context context;
    private LayoutInflater mInflater;
    private List<MyReleaseListBean.DataBean> dataBeans;
    private MarketItemClickListener marketItemClickListener;
    public MyReleaseListAdapter(Context context) {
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
     * position must index a list set by setData. Flips is_show between 0 and 1; any other value is
     * left as is, but the list is still refreshed. For example, a row with is_show 1 becomes 0,
     * and the next bind labels its button for relisting.
     */
    public void setStatus(int position) {
        switch (dataBeans.get(position).getIs_show()) {
            case 0:
                dataBeans.get(position).setIs_show(1);
                break;
            case 1:
                dataBeans.get(position).setIs_show(0);
                break;
        }
        notifyDataSetChanged();
    }

    public void setData(List<MyReleaseListBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }

    public void addData(List<MyReleaseListBean.DataBean> dataBeans) {
        this.dataBeans.addAll(dataBeans);
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_my_release, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.iv_release_pic = (ImageView) view.findViewById(R.id.iv_release_pic);
        viewHolder.tv_release_title = (TextView) view.findViewById(R.id.tv_release_title);
        viewHolder.tv_release_price = (TextView) view.findViewById(R.id.tv_release_price);
        viewHolder.tv_release_dele = (TextView) view.findViewById(R.id.tv_release_dele);
        viewHolder.ll_release_item = (LinearLayout) view.findViewById(R.id.ll_release_item);
        viewHolder.tv_release_downline = (TextView) view.findViewById(R.id.tv_release_downline);
        return viewHolder;
    }

    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final MyReleaseListBean.DataBean bean = dataBeans.get(position);
        viewHolder.tv_release_title.setText(bean.getTitle());
        viewHolder.tv_release_price.setText(bean.getPrice() + "万元");
        Glide.with(context).load(bean.getCover()).into(viewHolder.iv_release_pic);
        // is_show 1 labels the button for taking the item down; any other value labels it for
        // putting the item back on sale.
        if (1 == bean.getIs_show()) {
            viewHolder.tv_release_downline.setText("下架");
        } else {
            viewHolder.tv_release_downline.setText("重新上架");
        }
        // Only category 1 shows the price; every other category hides it but keeps its space.
        // MarketsListAdapter instead hides the price only for category 2.
        if (bean.getCategory_id() == 1) {
            viewHolder.tv_release_price.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_release_price.setVisibility(View.INVISIBLE);
        }

        // The delete and take-down callbacks receive the id and the row's current position, which
        // moves when a row above it is removed.
        viewHolder.tv_release_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                marketItemClickListener.onDeleClickListener(bean.getId(), viewHolder.getAdapterPosition());
            }
        });
        // The position is read when the button is clicked, not when the row is bound.
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout change is
        // pending.
        viewHolder.tv_release_downline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                marketItemClickListener.onReleaseDownlineListItemClick(bean.getId(), viewHolder.getAdapterPosition());
            }
        });
        // The two button handlers above look up the listener only when clicked, so it must be set
        // before a button is tapped. The row tap handler is attached only when a listener already
        // exists at bind time.
        if (marketItemClickListener != null) {
            viewHolder.ll_release_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    marketItemClickListener.onListItemClick(bean.getId());
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_release_title;
        TextView tv_release_price;
        ImageView iv_release_pic;
        TextView tv_release_dele;
        TextView tv_release_downline;
        LinearLayout ll_release_item;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for a row tap, a delete and a take-down or relist. The last two carry the adapter
     * position for use with removeItem or setStatus.
     */
    public interface MarketItemClickListener {
        void onListItemClick(int id);
        void onDeleClickListener(int id, int position);
        void onReleaseDownlineListItemClick(int id, int position);
    }

    public void setMarketItemClickListener(MarketItemClickListener marketItemClickListener) {
        this.marketItemClickListener = marketItemClickListener;
    }
}
