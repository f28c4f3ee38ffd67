/*
 * Shows a paged list of market posts filtered by a fixed top category and an optional second-level
 * type chosen with radio buttons. The radio group, pull-to-refresh and load-more all end in
 * getMarketList. getMarketList shares the page counter with the response callbacks: page 1
 * replaces the adapter's list, any higher page appends, and each successful response advances the
 * counter. Tapping a row opens the post detail screen with the post id.
 */
package vip.sinmore.donglichuxing.other.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
 * 市场信息帖子列表
 */
public class CarMarketFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, MarketsListAdapter.MarketItemClickListener, OnLoadMoreListener, OnRefreshListener {

    private RecyclerView rv_market;
    /**
     * Created in init and attached in initData; its setData and addData calls carry the list
     * across pages.
     */
    private MarketsListAdapter marketListAdapter;
    private RadioGroup rg_market;
    //车市信息分类（1表示车市信息）
    private String category_id = "1";
    //车市信息的二级分类
    private String type = "";
    //分页数，默认起始页为1
    private int page = 1;
    /**
     * Kept as a field because the network callbacks must end its refresh and load-more indicators.
     */
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected int setView() {
        // The freight list fragment uses this same layout.
        return R.layout.fragment_car_market2;
    }

    @Override
    protected void init(View view) {
        rv_market = (RecyclerView) view.findViewById(R.id.rv_market);
        rg_market = (RadioGroup) view.findViewById(R.id.rg_market);
        initSmartRefreshLayout(view);
        // initData relies on this adapter and on the views found above.
        marketListAdapter = new MarketsListAdapter(getActivity());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rg_market.setOnCheckedChangeListener(this);
        rv_market.setAdapter(marketListAdapter);
        marketListAdapter.setMarketItemClickListener(this);
        // Starts with no type filter, and page still holds its start value 1, so the response
        // replaces the list.
        getMarketList(category_id, "");
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The checked id is read from the group, not from checkedId. Every branch resets page to 1 so the
        // response replaces the list instead of appending.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_old_car:
                page = 1;
                // With category_id "1" the used-car button maps to type "2"; any other category
                // would map to "3".
                type = "1".equals(category_id) ? "2" : "3";
                getMarketList(category_id, type);
                break;
            case R.id.rb_new_car:
                page = 1;
                // New cars map to type "1" under category "1", otherwise to "4".
                type = "1".equals(category_id) ? "1" : "4";
                getMarketList(category_id, type);
                break;
            case R.id.rb_all:
                page = 1;
                // Clearing the field too keeps later refresh and load-more calls unfiltered.
                type = "";
                getMarketList(category_id, "");
                break;
        }
    }

    /**
     * 设置上下拉加载
     *
     * @param view view
     */
    private void initSmartRefreshLayout(View view) {
        // These assign static fields of ClassicsFooter, so they change shared footer text rather
        // than state of this fragment.
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.tixian_refresh_footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.tixian_refresh_footer_release);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.tixian_refresh_footer_loading);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.tixian_refresh_footer_finish);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.tixian_refresh_footer_failed);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.tixian_refresh_footer_nothing);

        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load-more only runs when the user pulls up at the end of the list, not automatically.
        smartRefreshLayout.setEnableAutoLoadMore(false);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setHeaderHeight(50);

        // A custom header replaces the default refresh header, with a title size of 25 and a
        // finish duration of 500.
        MyHeader myHeader = new MyHeader(getActivity());
        myHeader.setBackgroundColor(getResources().getColor(R.color.white));
        myHeader.setFinishDuration(500);
        myHeader.setEnableLastTime(false);
        myHeader.setTextSizeTitle(25);
        smartRefreshLayout.setRefreshHeader(myHeader);
    }

    /**
     * 获取市场信息帖子列表
     *
     * @param cat  分类id
     * @param type 二级分类，为空时不按二级分类筛选
     */
    public void getMarketList(String cat, String type) {
        // The two branches differ only in whether a type parameter is sent. The type argument
        // hides the field of the same name, so the caller decides the filter.
        if (TextUtils.isEmpty(type)) {
            // Asks for the current page with 10 posts per page. The page value is read when the
            // request is built, so changing it before the response arrives does not alter this
            // request.
            OkGo.<MarketListBean>get("http://market.example//api/post/index")
                    .params("page", String.valueOf(page), new boolean[0])
                    .params("pagesize", String.valueOf(10), new boolean[0])
                    .params("category_id", cat, new boolean[0])
                    .execute(new JsonCallback<MarketListBean>() {

                        @Override
                        public void onSuccess(Response<MarketListBean> response) {
                            // Both indicators are ended first, whichever one started the request,
                            // before the body is read.
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();
                            MarketListBean marketListBean = response.body();
                            if (marketListBean.getError_code() == 0) {
                                // Example: after a refresh page is 1, so the 10 posts replace the
                                // list and page becomes 2; the next load-more fetches page 2 and
                                // appends its posts.
                                if (1 == page) {
                                    marketListAdapter.setData(marketListBean.getData());
                                } else {
                                    marketListAdapter.addData(marketListBean.getData());
                                }
                                // The counter only moves after a successful body, so a failed page
                                // is requested again next time.
                                page++;
                            } else {
                                // On a nonzero error code the server message is shown, and the
                                // list and page stay as they were.
                                Toast.makeText(getActivity(), marketListBean.getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response<MarketListBean> response) {
                            // A failed request ends both indicators too, showing the failed text.
                            smartRefreshLayout.finishLoadMore(false);
                            smartRefreshLayout.finishRefresh(false);
                        }
                    });
        } else {
            // Same request with the type filter added.
            OkGo.<MarketListBean>get("http://market.example//api/post/index")
                    .params("page", String.valueOf(page), new boolean[0])
                    .params("pagesize", String.valueOf(10), new boolean[0])
                    .params("category_id", cat, new boolean[0])
                    .params("type", type, new boolean[0])
                    .execute(new JsonCallback<MarketListBean>() {

                        @Override
                        public void onSuccess(Response<MarketListBean> response) {
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();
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
        // The post id travels as an int extra under the key "id".
        Intent intent = new Intent(getActivity(), PostDetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Load-more reuses the current category, type and page, so it fetches the page after the
        // last one loaded.
        getMarketList(category_id, type);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resetting page to 1 makes the response replace the list instead of appending.
        page = 1;
        getMarketList(category_id, type);
    }
}
