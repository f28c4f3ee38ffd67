/*
 * Shows one market post loaded from the server by the id passed in the intent. initView reads the
 * id and binds the views, and initData then needs those views to wire the call button and the
 * banner click before it starts the request. The request is asynchronous. When the response has
 * error code 0 it fills the image banner, the avatar and the text fields. The response bean is
 * kept in a field so the call button can open the dialer with the post's phone number once it has
 * loaded. Banner autoplay runs between onResume and onStop.
 */
package vip.sinmore.donglichuxing.other.activity.market;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.stx.xhb.xbanner.XBanner;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.base.BaseeActivity;
import vip.sinmore.donglichuxing.other.bean.MarketDetailBean;
import vip.sinmore.donglichuxing.other.network.JsonCallback;
import vip.sinmore.donglichuxing.other.utils.MUtils;

public class PostDetailActivity extends BaseeActivity implements View.OnClickListener {

    private XBanner xb_detail_img;
    private LinearLayout ll_call;
    private TextView tv_detail_title;
    private ImageView iv_detail_head;
    private TextView tv_detail_name, tv_detail_time, tv_detail_visitors, tv_detail_price, tv_detail_address, tv_detail_describe, tv_detail_contact;
    private int id;
    /**
     * Assigned on every successful response, even when error_code is nonzero; onClick reads the
     * phone number from it.
     */
    private MarketDetailBean marketDetailBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_post_detail;
    }

    @Override
    protected void initView() {
        setTitle("帖子详情");
        // Falls back to -1 when the extra is absent, and that value is still sent as the id
        // parameter.
        id = getIntent().getIntExtra("id", -1);
        xb_detail_img = (XBanner) findViewById(R.id.xb_detail_img);
        ll_call = (LinearLayout) findViewById(R.id.ll_call);
        tv_detail_title = (TextView) findViewById(R.id.tv_detail_title);
        iv_detail_head = (ImageView) findViewById(R.id.iv_detail_head);
        tv_detail_name = (TextView) findViewById(R.id.tv_detail_name);
        tv_detail_time = (TextView) findViewById(R.id.tv_detail_time);
        tv_detail_visitors = (TextView) findViewById(R.id.tv_detail_visitors);
        tv_detail_price = (TextView) findViewById(R.id.tv_detail_price);
        tv_detail_address = (TextView) findViewById(R.id.tv_detail_address);
        tv_detail_describe = (TextView) findViewById(R.id.tv_detail_describe);
        tv_detail_contact = (TextView) findViewById(R.id.tv_detail_contact);
    }

    @Override
    protected void initData() {
        ll_call.setOnClickListener(this);
        // The views stay empty until onSuccess runs, so anything that reads marketDetailBean
        // before then sees null.
        getMarketDetail();
        xb_detail_img.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                makeText("点击了第" + position + "图片");
            }
        });
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stopAutoPlay in onStop, so the banner only rotates while the activity is
        // visible.
        xb_detail_img.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        xb_detail_img.stopAutoPlay();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_call:
                // The detail may not be loaded yet, or the request may have failed
                if (marketDetailBean != null && marketDetailBean.getData() != null) {
                    diallPhone(marketDetailBean.getData().getTel());
                }
                break;
        }
    }

    public void getMarketDetail() {
        // Sends the token together with the post id; the typed callback hands back a
        // MarketDetailBean.
        OkGo.<MarketDetailBean>get("https://api.example//api/post/show").params("token", token).params("id", id)
                .execute(new JsonCallback<MarketDetailBean>() {
                    @Override
                    public void onSuccess(Response<MarketDetailBean> response) {
                        MarketDetailBean body = response.body();
                        marketDetailBean = body;
                        if (body.getError_code() == 0) {
                            MarketDetailBean.DataBean dataBean = body.getData();
                            xb_detail_img.setData(body.getData().getPic(), null);
                            // 10 * 1000 = 10000 milliseconds, so each image stays on screen for
                            // ten seconds.
                            xb_detail_img.setmAutoPalyTime(10 * 1000);
                            xb_detail_img.setmAdapter(new XBanner.XBannerAdapter() {
                                @Override
                                public void loadBanner(XBanner banner, Object model, View view, int position) {
                                    // Looks up the URL by position in the same pic list that was
                                    // given to setData, so banner positions line up with list
                                    // indexes.
                                    Glide.with(getActivity()).load(dataBean.getPic().get(position).getPic_url()).into((ImageView) view);
                                }
                            });
                            Glide.with(getActivity()).load(dataBean.getUser().getAvatar()).error(R.drawable.user_head).into(iv_detail_head);
                            tv_detail_title.setText(dataBean.getTitle());
                            tv_detail_name.setText(dataBean.getUser().getName());
                            tv_detail_time.setText(MUtils.getTime(dataBean.getCreated_at()));
                            tv_detail_visitors.setText(dataBean.getPv() + "人浏览");
                            // Only category 1 shows a price, with the 万元 unit appended; other
                            // categories use INVISIBLE, which keeps the view's space in the
                            // layout, unlike GONE.
                            if (dataBean.getCategory_id() == 1) {
                                tv_detail_price.setVisibility(View.VISIBLE);
                                tv_detail_price.setText(dataBean.getPrice() + "万元");
                            } else {
                                tv_detail_price.setVisibility(View.INVISIBLE);
                            }
                            tv_detail_address.setText(dataBean.getAddress());
                            tv_detail_describe.setText(dataBean.getContent().getContent());
                            tv_detail_contact.setText("联系" + dataBean.getContact());
                        } else {
                            makeText(body.getError_msg());
                        }
                    }
                });
    }

    /*
  * 打开拨号界面
  * */
    public void diallPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so the user still confirms it.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

}
