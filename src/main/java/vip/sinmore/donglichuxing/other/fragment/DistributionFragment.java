/*
 * Shows a paged list of freight posts under category "2", with radio buttons relabelled to filter
 * by looking for a vehicle owner or a cargo owner. Radio changes, pull-to-refresh and load-more
 * all call getMarketList, whose callbacks share the page counter. Page 1 replaces the adapter's
 * list, later pages append, and each success moves the counter on. Tapping a row opens the post
 * detail screen.
 */
package vip.sinmore.donglichuxing.other.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.activity.market.PostDetailActivity;
import vip.sinmore.donglichuxing.other.adapter.MarketsListAdapter;
import vip.sinmore.donglichuxing.other.base.BaseFragment;
import vip.sinmore.donglichuxing.other.bean.MarketListBean;
import vip.sinmore.donglichuxing.other.network.JsonCallback;
import vip.sinmore.donglichuxing.other.view.MyHeader;

/**
 * 货运信息帖子列表
 */
public class DistributionFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, MarketsListAdapter.MarketItemClickListener, OnLoadMoreListener, OnRefreshListener {

    private RecyclerView rv_market;
    private MarketsListAdapter marketListAdapter;
    private RadioGroup rg_market;
    /**
     * Both buttons come from the market layout and are relabelled in initData for freight.
     */
    private RadioButton rb_old_car;
    private RadioButton rb_new_car;
    //货运信息(2)
    private String category_id = "2";
    //货运信息的二级分类
    private String type = "";
    //分页数，默认起始页为1
    private int page = 1;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected int setView() {
        // Reuses the market list layout, so the button ids keep their market names.
        return R.layout.fragment_car_market2;
    }

    @Override
    protected void init(View view) {
        rv_market = (RecyclerView) view.findViewById(R.id.rv_market);
        rg_market = (RadioGroup) view.findViewById(R.id.rg_market);
        //找车主
        rb_old_car = (RadioButton) view.findViewById(R.id.rb_old_car);
        //找货主
        rb_new_car = (RadioButton) view.findViewById(R.id.rb_new_car);
        initSmartRefreshLayout(view);
        marketListAdapter = new MarketsListAdapter(getActivity());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rg_market.setOnCheckedChangeListener(this);
        rv_market.setAdapter(marketListAdapter);
        marketListAdapter.setMarketItemClickListener(this);
        // The first request has no type filter and page is 1, so it fills the list from scratch.
        getMarketList(category_id, "");
        // The field is set to "2" and never reassigned in this class, so the labels are always
        // replaced.
        if ("2".equals(category_id)) {
            rb_old_car.setText("找车主");
            rb_new_car.setText("找货主");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The checked id is read from the group, not from checkedId. Every branch resets page to 1 so the
        // result replaces the list.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_old_car://找车主
                page = 1;
                // Under category "2" this picks type "3"; the "1" branch only matters if
                // category_id changes.
                type = "1".equals(category_id) ? "2" : "3";
                getMarketList(category_id, type);
                break;
            case R.id.rb_new_car://找货主
                page = 1;
                // Here the cargo-owner button gives type "4" for category "2".
                type = "1".equals(category_id) ? "1" : "4";
                getMarketList(category_id, type);
                break;
            case R.id.rb_all:
                // Clearing the field keeps later refresh and load-more requests unfiltered.
                type = "";
                page = 1;
                getMarketList(category_id, type);
                break;
        }
    }

    /**
     * 设置上下拉加载
     *
     * @param view view
     */
    private void initSmartRefreshLayout(View view) {
        // Assigning these static ClassicsFooter fields changes footer text shared with every other
        // user of that class, including the market fragment.
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.tixian_refresh_footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.tixian_refresh_footer_release);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.tixian_refresh_footer_loading);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.tixian_refresh_footer_finish);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.tixian_refresh_footer_failed);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.tixian_refresh_footer_nothing);

        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load-more waits for an explicit pull-up at the bottom instead of firing by itself.
        smartRefreshLayout.setEnableAutoLoadMore(false);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setHeaderHeight(50);

        // Custom header with a white background, no last-update time and a title size of 25.
        MyHeader myHeader = new MyHeader(getActivity());
        myHeader.setBackgroundColor(getResources().getColor(R.color.white));
        myHeader.setFinishDuration(500);
        myHeader.setEnableLastTime(false);
        myHeader.setTextSizeTitle(25);
        smartRefreshLayout.setRefreshHeader(myHeader);
    }

    /**
     * 获取货运信息帖子列表
     *
     * @param cat  分类id
     * @param type 二级分类，为空时不按二级分类筛选
     */
    public void getMarketList(String cat, String type) {
        // The type parameter hides the field of the same name; only a non-empty type adds the type
        // query parameter.
        if (TextUtils.isEmpty(type)) {
            // The page sent is the value at the time the request is built, with 10 posts per page.
            OkGo.<MarketListBean>get("http://market.example//api/post/index")
                    .params("page", String.valueOf(page), new boolean[0])
                    .params("pagesize", String.valueOf(10), new boolean[0])
                    .params("category_id", cat, new boolean[0])
                    .execute(new JsonCallback<MarketListBean>() {

                        @Override
                        public void onSuccess(Response<MarketListBean> response) {
                            // The body is handled before the indicators are ended, so the finished
                            // state appears after the adapter has been updated.
                            MarketListBean marketListBean = response.body();
                            if (marketListBean.getError_code() == 0) {
                                // Example: a refresh sets page to 1, so the response replaces the
                                // list and page becomes 2. A load-more then asks for page 2, its
                                // posts are appended, and page ends at 3.
                                if (1 == page) {
                                    marketListAdapter.setData(marketListBean.getData());
                                } else {
                                    marketListAdapter.addData(marketListBean.getData());
                                }
                                // Only a success with error code 0 moves the counter, so an error
                                // response leaves the same page to be asked for again.
                                page++;
                            } else {
                                // A nonzero code shows the server's message and leaves the list
                                // unchanged.
                                Toast.makeText(getActivity(), marketListBean.getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                            // Both indicators end on every successful response, whichever of them
                            // started it.
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();
                        }

                        @Override
                        public void onError(Response<MarketListBean> response) {
                            // A failed request ends both indicators too, showing the failed text.
                            smartRefreshLayout.finishLoadMore(false);
                            smartRefreshLayout.finishRefresh(false);
                        }
                    });
        } else {
            // Same request plus the type filter.
            OkGo.<MarketListBean>get("http://market.example//api/post/index")
                    .params("page", String.valueOf(page), new boolean[0])
                    .params("pagesize", String.valueOf(10), new boolean[0])
                    .params("category_id", cat, new boolean[0])
                    .params("type", type, new boolean[0])
                    .execute(new JsonCallback<MarketListBean>() {

                        @Override
                        public void onSuccess(Response<MarketListBean> response) {
                            MarketListBean marketListBean = response.body();
                            if (marketListBean.getError_code() == 0) {
                                if (1 == page) {
                                    marketListAdapter.setData(marketListBean.getData());
                                } else {
                                    marketListAdapter.addData(marketListBean.getData());
                                }
                                page++;
                            } else {
                                Toast.makeText(getActivity(), marketListBean.getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();
                        }

                        @Override
                        public void onError(Response<MarketListBean> response) {
                            smartRefreshLayout.finishLoadMore(false);
                            smartRefreshLayout.finishRefresh(false);
                        }
                    });
        }
    }

    /**
     * 点击某一个item去查看帖子详情
     *
     * @param id 帖子id
     */
    @Override
    public void onListItemClick(int id) {
        Intent intent = new Intent(getActivity(), PostDetailActivity.class);
        // The detail screen gets the post id as an int extra named "id".
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The current filter and page are kept, so this asks for the page after the last one
        // loaded.
        getMarketList(category_id, type);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A refresh starts over at page 1 with the current filter, so its result replaces the
        // list.
        page = 1;
        getMarketList(category_id, type);
    }
}
