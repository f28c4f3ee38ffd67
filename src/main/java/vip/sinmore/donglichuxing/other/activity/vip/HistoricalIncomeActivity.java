/*
 * Shows the driver's income records: on creation it requests page 1, ten per page, from the bill
 * list endpoint and hands the returned records to IncomeListAdapter.
 */
package vip.sinmore.donglichuxing.other.activity.vip;

import android.support.v7.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.adapter.IncomeListAdapter;
import vip.sinmore.donglichuxing.other.base.BaseeActivity;
import vip.sinmore.donglichuxing.other.bean.BillListBean;
import vip.sinmore.donglichuxing.other.network.JsonCallback;

/**
 * 历史收益
 */

public class HistoricalIncomeActivity extends BaseeActivity {
    private RecyclerView rv_income;
    private IncomeListAdapter incomeListAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_historical_income;
    }

    @Override
    protected void initView() {
        setTitle("收益历史");
        rv_income = (RecyclerView) findViewById(R.id.rv_income);
        // The adapter is built here so that initData, which runs afterward, can attach it before
        // the first request.
        incomeListAdapter = new IncomeListAdapter(mContext);
    }

    @Override
    protected void initData() {
        rv_income.setAdapter(incomeListAdapter);
        getIncome(1);
    }

    @Override
    protected void back() {
        finish();
    }

    /**
     * page is sent as given and pagesize is fixed at 10. On error_code 0 the nested list data.data
     * replaces the adapter's content. Any other code leaves the list as it was.
     */
    public void getIncome(int page) {
        PostRequest request = OkGo.<BillListBean>post("https://api.example//api/driver/bill/list").params("token", token).params("page", page).params("pagesize", "10");

        request.execute(new JsonCallback<BillListBean>() {
            @Override
            public void onSuccess(Response<BillListBean> response) {
                final BillListBean body = response.body();
                if (body.getError_code() == 0) {
                    incomeListAdapter.setData(body.getData().getData());

                }
            }

        });
    }
}
