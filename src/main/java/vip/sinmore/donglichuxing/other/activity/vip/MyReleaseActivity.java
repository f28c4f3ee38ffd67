/*
 * Shows the signed-in user's own posts in a paged list split into two categories, chosen with a
 * radio group, and lets the user toggle a post's status, delete it or start a new one. Every list
 * load goes through getReleaseList, which sends the shared page counter and category_id. A reply
 * for page 1 replaces the adapter's rows, a reply for any later page appends to them, and each
 * successful reply moves page up by one. Refresh and a category switch reset page to 1 before
 * loading, while load-more sends the current page. Status and delete requests carry the tapped
 * row's adapter position and change that row only after the server returns error code 0.
 */
package vip.sinmore.donglichuxing.other.activity.vip;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.adapter.MyReleaseListAdapter;
import vip.sinmore.donglichuxing.other.base.BaseeActivity;
import vip.sinmore.donglichuxing.other.bean.BaseBean;
import vip.sinmore.donglichuxing.other.bean.MyReleaseListBean;
import vip.sinmore.donglichuxing.other.dialog.ChoosePostTypeDialog;
import vip.sinmore.donglichuxing.other.network.JsonCallback;
import vip.sinmore.donglichuxing.other.view.MyHeader;

public class MyReleaseActivity extends BaseeActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, MyReleaseListAdapter.MarketItemClickListener, OnLoadMoreListener, OnRefreshListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rv_my_relase;
    private RadioGroup rg_release_type;
    private ImageView iv_right;
    private MyReleaseListAdapter myReleaseListAdapter;
    /**
     * Next page to request. A value of 1 makes the reply replace the list, and onSuccess raises it
     * after each successful reply, so it holds 2 after the first load.
     */
    private int page = 1;
    /**
     * Category sent with every list request: "1" for the market button and "2" for the send
     * button. It starts at "1" to match the first load in initData.
     */
    private String category_id = "1";

    @Override
    protected int initLayout() {
        return R.layout.activity_my_release;
    }

    @Override
    protected void initView() {
        setTitle("我的发布");
        setRight(R.drawable.location);
        initSmartRefreshLayout();
        rv_my_relase = (RecyclerView) findViewById(R.id.rv_my_relase);
        rv_my_relase.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        iv_right = (ImageView) findViewById(R.id.iv_right);
        rg_release_type = (RadioGroup) findViewById(R.id.rg_release_type);
        // The adapter is created here but attached and loaded in initData, so initView must run
        // first.
        myReleaseListAdapter = new MyReleaseListAdapter(mContext);
    }

    @Override
    protected void initData() {
        iv_right.setOnClickListener(this);
        rg_release_type.setOnCheckedChangeListener(this);
        rv_my_relase.setAdapter(myReleaseListAdapter);
        // The first load goes out with page 1 and category "1", so its reply fills the list from
        // empty.
        getReleaseList(category_id);
        myReleaseListAdapter.setMarketItemClickListener(this);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                chooseType();
                break;
        }
    }

    private void initSmartRefreshLayout() {
        // These footer texts are static fields of ClassicsFooter, so they apply to any
        // ClassicsFooter built after this point, not only to this screen.
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.tixian_refresh_footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.tixian_refresh_footer_release);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.tixian_refresh_footer_loading);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.tixian_refresh_footer_finish);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.tixian_refresh_footer_failed);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.tixian_refresh_footer_nothing);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // With auto load-more off, the next page loads only when the user pulls up past the
        // footer.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setHeaderHeight(50.0f);
        MyHeader header = new MyHeader(getActivity());
        header.setBackgroundColor(getResources().getColor(R.color.white));
        header.setFinishDuration(500);
        header.setEnableLastTime(false);
        header.setTextSizeTitle(25.0f);
        smartRefreshLayout.setRefreshHeader(header);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Reads the checked button from the group. An id not listed here leaves category and page
        // as they are and loads nothing.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_release_market:
                category_id = "1";
                // Going back to page 1 makes the reply replace the old category's rows instead of
                // being appended to them.
                page = 1;
                getReleaseList(category_id);
                break;
            case R.id.rb_release_send:
                category_id = "2";
                page = 1;
                getReleaseList(category_id);
                break;
        }
    }

    /**
     * The parameter hides the field of the same name, and every caller here passes that field.
     * Each page holds 10 posts.
     */
    public void getReleaseList(String category_id) {
        OkGo.<MyReleaseListBean>get("https://api.example//api/post/myself")
                .params("token", token)
                .params("page", String.valueOf(page))
                .params("pagesize", "10")
                .params("category_id", category_id)
                .execute(new JsonCallback<MyReleaseListBean>() {
                    @Override
                    public void onSuccess(Response<MyReleaseListBean> response) {
                        // One callback serves the first load, refresh and load-more, so it ends
                        // both indicators whichever one started the request.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        MyReleaseListBean body = response.body();
                        // Example: after a refresh, page is 1, so the reply replaces the rows and
                        // page becomes 2. A load-more then asks for page 2, appends those rows and
                        // leaves page at 3.
                        if (1 == page) {
                            myReleaseListAdapter.setData(body.getData());
                            page++;
                        } else {
                            myReleaseListAdapter.addData(body.getData());
                            page++;
                        }
                    }

                    @Override
                    public void onError(Response<MyReleaseListBean> response) {
                        // Passing false marks the pull as failed. Page is not changed, so the next
                        // load-more asks for the same page again.
                        smartRefreshLayout.finishLoadMore(false);
                        smartRefreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     * The position is taken when the row is tapped and used only once the reply arrives.
     */
    public void postStatus(String id, final int position) {
        OkGo.<BaseBean>post("https://api.example//api/post/status")
                .params("token", token)
                .params("id", id)
                .execute(new JsonCallback<BaseBean>() {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        // The row changes only when the server made the change.
                        if (response.body().getError_code() == 0) {
                            myReleaseListAdapter.setStatus(position);
                        } else {
                            makeText(response.body().getError_msg());
                        }
                    }
                });
    }

    public void postDestroy(String id, final int position) {
        OkGo.<BaseBean>post("https://api.example//api/post/destroy")
                .params("token", token)
                .params("id", id)
                .execute(new JsonCallback<BaseBean>() {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response.body().getError_code() == 0) {
                            // Removes only the row at the tapped position without reloading the
                            // list, so page is not changed.
                            myReleaseListAdapter.removeItem(position);
                        } else {
                            makeText(response.body().getError_msg());
                        }
                    }
                });
    }

    public void chooseType() {
        // Declared final so that the item listener below can dismiss the dialog.
        final ChoosePostTypeDialog dialog = new ChoosePostTypeDialog(mContext, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_menu_pop);
        dialog.show();
        dialog.setOnWindowItemClickListener(new ChoosePostTypeDialog.OnWindowItemClickListener() {
            @Override
            public void onMarket() {
                // The market entry passes "1" and the send entry passes "2", the same category
                // values the radio group uses.
                Intent intent = new Intent(mContext, PostActivity.class);
                intent.putExtra("category_id ", "1");
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onSend() {
                Intent intent = new Intent(mContext, PostActivity.class);
                intent.putExtra("category_id ", "2");
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onListItemClick(int id) {

    }

    @Override
    public void onReleaseDownlineListItemClick(int id, int position) {
        // The id is turned into a string because every request parameter here is sent as a string.
        postStatus(String.valueOf(id), position);
    }

    @Override
    public void onDeleClickListener(int id, int position) {
        postDestroy(String.valueOf(id), position);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Sends the current page, which the last successful reply already moved past the rows on
        // screen.
        getReleaseList(category_id);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before loading so that the reply replaces the whole list.
        page = 1;
        getReleaseList(category_id);
    }
}
