/*
 * Lets the user pick a trip start point from AMap POI results, then posts the chosen PoiItem as a
 * TYPE_START_LOCATION event and closes. Two searches feed one paged list. A keyword search is
 * driven by the et_startAddress text. A nearby search covers 1000 m around a tip picked from the
 * input_edittext autocomplete, which shows AMap input tips for the current city. Both searches
 * share startPage, isRefresh and mLatLonPoint: a new search resets the page and the first
 * successful reply clears the list, and load-more reruns whichever search mLatLonPoint selects.
 * Only the reply to the search held in mPoiSearch is applied.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.base.BaseActivity;
import vip.sinmore.donglichuxing.bean.LocationInfo;
import vip.sinmore.donglichuxing.bean.SelectedCityBean;
import vip.sinmore.donglichuxing.event.EventBusObject;
import vip.sinmore.donglichuxing.event.EventMessageType;
import vip.sinmore.donglichuxing.ui.adapter.PoiListSearchAdapter;
import vip.sinmore.donglichuxing.ui.adapter.SearchPoiAdapter;
import vip.sinmore.donglichuxing.utils.DeviceUtil;

/**
 * 选择出发地点
 */

public class ActivityChoiceStartLocation extends BaseActivity {

    /**
     * Extra key under which start() stores the SelectedCityBean; initView reads it back, so the
     * screen must be opened through start().
     */
    private static final String CURRENT_CITY = "current_city";

    @BindView(R.id.tv_cancle)
    TextView tv_cancle;
    @BindView(R.id.tv_choiceCity)
    TextView tv_choiceCity;
    @BindView(R.id.et_startAddress)
    EditText et_startAddress;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.input_edittext)
    AutoCompleteTextView input_edittext;

    private PoiListSearchAdapter adapter;
    private SearchPoiAdapter searchPoiAdapter;

    private SelectedCityBean cityBean;

    /**
     * Next page number to request. A new search sets it to 1 and only a successful reply advances
     * it, so after a failed page the next load-more asks for that same page again.
     */
    private int startPage = 1;
    /**
     * Page size of the keyword search only; the nearby search in search(LatLonPoint) uses a fixed
     * 10.
     */
    private int pageSize = 15;
    /**
     * True from the start of a fresh search until its first successful reply; that reply clears
     * the list before adding, and later pages append.
     */
    private boolean isRefresh;
    /** Set by a picked tip and cleared by a new keyword search; load-more follows the one in use. */
    private LatLonPoint mLatLonPoint;
    /** The latest search. Replies to earlier ones, or to a cleared address, are dropped. */
    private PoiSearch mPoiSearch;

    /**
     * 带入当前城市
     * @param context
     * @param selectedCityBean
     */
    public static void start(Context context, @NonNull SelectedCityBean selectedCityBean) {
        Intent starter = new Intent(context, ActivityChoiceStartLocation.class);
        starter.putExtra(CURRENT_CITY, selectedCityBean);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_choice_start_location;
    }

    @Override
    protected void initView() {
        // The city is required: without the extra, cityBean is null and the next line throws a
        // NullPointerException.
        cityBean = (SelectedCityBean) getIntent().getSerializableExtra(CURRENT_CITY);
        tv_choiceCity.setText(cityBean.getCityName());
        //创建 LinearLayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //创建适配器
        adapter = new PoiListSearchAdapter(mContext);

        recyclerView.setAdapter(adapter);

        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 加载更多
        adapter.setMore(R.layout.item_view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mLatLonPoint != null) {
                    search(mLatLonPoint);
                } else {
                    search();
                }
            }
        });
        adapter.setNoMore(R.layout.item_view_nomore);
        // On a failed page, startPage was not advanced, so resuming load-more requests that same
        // page again.
        adapter.setError(R.layout.item_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked PoiItem is converted to LocationInfo and handed to subscribers over
                // the default EventBus before this screen finishes; nothing is returned through an
                // activity result.
                PoiItem poiItem = adapter.getItem(position);
                LocationInfo locationInfo = LocationInfo.getLocationInfo(poiItem);

                EventBus.getDefault().post(EventBusObject.getInstance(EventMessageType.TYPE_START_LOCATION, locationInfo));
                finishActivity();
            }
        });
    }

    @Override
    protected void initData() {
        input_edittext.setAdapter(searchPoiAdapter = new SearchPoiAdapter());

        input_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-blank change fires a new asynchronous tips request limited to the
                // selected city code. A successful reply replaces the whole tip list, while a
                // failed one leaves the old tips in place.
                String newText = s.toString().trim();
                if (!TextUtils.isEmpty(newText)) {
                    InputtipsQuery inputtipsQuery = new InputtipsQuery(newText, cityBean.getCityCode());
                    Inputtips inputTips = new Inputtips(mActivity, inputtipsQuery);
                    inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                        @Override
                        public void onGetInputtips(List<Tip> list, int rCode) {
                            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                                searchPoiAdapter.clear();
                                searchPoiAdapter.addData(list);
                            }
                        }
                    });

                    inputTips.requestInputtipsAsyn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        input_edittext.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tips without a point are ignored, so tapping them does nothing. The local
                // mLatLonPoint shadows the field, which is why the field is written through
                // ActivityChoiceStartLocation.this.
                Tip mCurrentTip = searchPoiAdapter.getItem(position);
                LatLonPoint mLatLonPoint = mCurrentTip.getPoint();
                if (mLatLonPoint != null) {
                    ActivityChoiceStartLocation.this.mLatLonPoint = mLatLonPoint;
                    // Resetting the page and setting isRefresh before the search makes the first
                    // reply replace the list instead of appending to keyword results.
                    startPage = 1;
                    isRefresh = true;
                    // Putting the tip name into input_edittext also fires its own text watcher
                    // above, which starts another tips request.
                    input_edittext.setText(mCurrentTip.getName());
                    input_edittext.dismissDropDown();
                    recyclerView.showProgress();
                    search(ActivityChoiceStartLocation.this.mLatLonPoint);
                    DeviceUtil.hideInputSoftFromWindowMethod(mActivity, input_edittext);
                }
            }
        });
    }


    @Override
    protected void setListener() {
        et_startAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the address empties the list. Nulling mPoiSearch makes the identity
                // check in the search callbacks drop any reply still in flight.
                if (TextUtils.isEmpty(et_startAddress.getText().toString().trim())) {
                    adapter.clear();
                    mPoiSearch = null;
                } else {
                    // Every non-blank edit restarts the keyword search from page 1 and discards
                    // any tip point.
                    refreshSearch();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_startAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the default editor action still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The IME search key hides the keyboard and restarts the keyword search from
                    // page 1, even though typing already triggered one.
                    DeviceUtil.hideInputSoftFromWindowMethod(mContext, et_startAddress);
                    refreshSearch();
                }
                return false;
            }
        });

        // 取消
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceUtil.hideInputSoftFromWindowMethod(mContext, et_startAddress);
                finishActivity();
            }
        });

        tv_choiceCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the city chooser; the chosen city arrives later as a TYPE_CHOOSE_CITY
                // event in onMainThread.
                ActivityChoiceCity.start(mContext, cityBean.getCityName(), 1);
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventBusObject object) {
        if (object.what == EventMessageType.TYPE_CHOOSE_CITY){
            // The new city applies to later searches. Clearing the address fires the
            // et_startAddress watcher, which empties the list and drops pending replies.
            cityBean = (SelectedCityBean) object.data;
            tv_choiceCity.setText(cityBean.getCityName());
            et_startAddress.setText("");
        }
    }

    /**
     * 开始进行poi搜索
     */
    private void search(LatLonPoint latLonPoint) {
        // Pipe-separated AMap POI type filter. With an empty keyword, results are any POI of these
        // types inside the bound.
        String pointType = "公司企业|生活服务|餐饮服务|商务住宅|生活服务|公共设施|风景名胜|住宿服务|购物服务|医疗保健服务|政府机构及社会团|科教文化服务|交通设施服务|金融保险服务|地名地址信息|公共设施|通行设施";
        PoiSearch.Query mPoiSearchQuery = new PoiSearch.Query("", pointType,cityBean.getCityCode());
        mPoiSearchQuery.requireSubPois(true);
        mPoiSearchQuery.setPageSize(10);
        mPoiSearchQuery.setPageNum(startPage);
        // The local reference is captured by the listener and also stored as the current search. A
        // reply is applied only while both are still the same object, so a newer search or a
        // cleared address discards it.
        final PoiSearch poiSearch = mPoiSearch = new PoiSearch(this, mPoiSearchQuery);
        // Restricts results to a circle of radius 1000 m around the picked tip's point.
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int code) {
                if (poiSearch != mPoiSearch) return;
                List<PoiItem> poiItemList = null;
                // A reply counts as successful only with a success code and a non-null result.
                // Success advances startPage. On failure poiItemList stays null and is passed to
                // addAll unchanged.
                if (code == AMapException.CODE_AMAP_SUCCESS && poiResult != null){
                    startPage++;

                    poiItemList = poiResult.getPois();
                    if (isRefresh){
                        isRefresh = false;
                        adapter.clear();
                    }
                }

                adapter.addAll(poiItemList);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * 开始进行poi搜索
     */
    private void search() {
        String search = et_startAddress.getText().toString().trim();
        // Keyword query with no type filter, limited to the selected city code. Unlike the nearby
        // search, it has no bound.
        PoiSearch.Query query = new PoiSearch.Query(search, "", cityBean.getCityCode());
        query.requireSubPois(true);
        query.setPageSize(pageSize);
        query.setPageNum(startPage);
        final PoiSearch poiSearch = mPoiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int code) {
                if (poiSearch != mPoiSearch) return;
                List<PoiItem> poiItemList = null;
                if (code == AMapException.CODE_AMAP_SUCCESS && poiResult != null){
                    startPage++;

                    poiItemList = poiResult.getPois();
                    if (isRefresh){
                        isRefresh = false;
                        adapter.clear();
                    }
                }

                adapter.addAll(poiItemList);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * 重置查询条件，开始新的查询
     */
    private void refreshSearch() {
        startPage = 1;
        isRefresh = true;
        // Dropping the point makes later load-more calls continue this keyword search instead of
        // the nearby one.
        mLatLonPoint = null;
        search();
    }
}
