/*
 * Lists map search results (AMap PoiItem) in a recycler list, one row per place with a title and a
 * subtitle. Rows are created in OnCreateViewHolder and filled by PoiViewHolder.setData.
 */
package vip.sinmore.donglichuxing.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import vip.sinmore.donglichuxing.R;

public class PoiListSearchAdapter extends RecyclerArrayAdapter<PoiItem> {
    public PoiListSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PoiViewHolder(View.inflate(parent.getContext(), R.layout.item_amap_poi, null));
    }

    public class PoiViewHolder extends BaseViewHolder<PoiItem> {
        private TextView poi_title, poi_subTitle;

        public PoiViewHolder(View itemView) {
            super(itemView);
            poi_title = $(R.id.poi_title);
            poi_subTitle = $(R.id.poi_subTitle);
        }

        @Override
        public void setData(PoiItem data) {
            poi_title.setText(data.getTitle());
            // The snippet is used when it has text; a null or empty snippet falls back to the area
            // name, so the second line is not left blank.
            poi_subTitle.setText(TextUtils.isEmpty(data.getSnippet()) ? data.getAdName() : data.getSnippet());
        }
    }
}
