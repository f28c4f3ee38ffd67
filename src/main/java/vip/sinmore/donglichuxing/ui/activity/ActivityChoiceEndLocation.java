/*
 * Lets the user pick a trip destination in a chosen city and passes it, with the start location
 * from the intent, to ActivityConfirmGo. Typing in et_startAddress runs a paged keyword POI
 * search. Typing in input_edittext fetches suggestions, and picking one with a point starts a
 * paged nearby search around that point. Both searches share startPage, isRefresh and one result
 * list, and only the reply of the latest PoiSearch reaches the list. Load-more repeats whichever
 * search is in use for the next page, and a city-change event swaps the city and clears the
 * address.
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

public class ActivityChoiceEndLocation extends BaseActivity {
    /**
     * Intent extra keys: start writes both, initView reads the city and initData reads the start
     * location, each as a Serializable extra.
     */
    private static final String START_LOCATION = "start_location";
    private static final String CURRENT_CITY = "current_city";
    @BindView(R.id.tv_cancle)
    TextView tv_cancle;
    @BindView(R.id.et_startAddress)
    EditText et_startAddress;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.tv_choiceCity)
    TextView tv_choiceCity;
    @BindView(R.id.input_edittext)
    AutoCompleteTextView input_edittext;
    private PoiListSearchAdapter adapter;
    private SearchPoiAdapter searchPoiAdapter;
    private SelectedCityBean cityBean;
    private LocationInfo startLocation;
    /**
     * Next page to request, counting from 1. A new search resets it to 1 and each successful reply
     * adds one, so after page 1 of a refresh arrives, load-more asks for page 2.
     */
    private int startPage = 1;
    /**
     * Page size of the keyword search only; the nearby search sets its own size of 10.
     */
    private int pageSize = 15;
    /**
     * True while the first page of a new search is pending; that reply clears the old rows before
     * adding its own, then resets the flag so later pages append.
     */
    private boolean isRefresh;
    /** Set by a picked tip and cleared by a new keyword search; load-more follows the one in use. */
    private LatLonPoint mLatLonPoint;
    /** The latest search. Replies to earlier ones, or to a cleared address, are dropped. */
    private PoiSearch mPoiSearch;

    /**
     * The city must not be null because initView reads its name and every search and suggestion
     * query reads its city code.
     */
    public static void start(Context context, LocationInfo info, @NonNull SelectedCityBean cityBean) {
        Intent intent = new Intent(context, ActivityChoiceEndLocation.class);
        intent.putExtra(START_LOCATION, info);
        intent.putExtra(CURRENT_CITY, cityBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_choice_end_location;
    }

    @Override
    protected void initView() {
        cityBean= (SelectedCityBean) getIntent().getSerializableExtra(CURRENT_CITY);
        tv_choiceCity.setText(cityBean.getCityName());
        // The adapter must exist before the more, no-more and error views are registered on it
        // below.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new PoiListSearchAdapter(mContext);
        recyclerView.setAdapter(adapter);
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.setMore(R.layout.item_view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more continues the nearby search of a picked suggestion, else the text
                // search on et_startAddress.
                if (mLatLonPoint != null) {
                    search(mLatLonPoint);
                } else {
                    search();
                }
            }
        });
        adapter.setNoMore(R.layout.item_view_nomore);
        // Both error callbacks call resumeMore so the more footer comes back and load-more can be
        // tried again.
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
                // The screen stays open after handing the tapped POI, converted to a LocationInfo,
                // to ActivityConfirmGo with the start location read in initData.
                DeviceUtil.hideInputSoftFromWindowMethod(mContext, et_startAddress);
                PoiItem poiItem = adapter.getItem(position);
                LocationInfo endLocation = LocationInfo.getLocationInfo(poiItem);
                ActivityConfirmGo.start(mContext, startLocation, endLocation);
            }
        });


    }

    @Override
    protected void initData() {
        startLocation = (LocationInfo) getIntent().getSerializableExtra(START_LOCATION);
        searchPoiAdapter = new SearchPoiAdapter();
        input_edittext.setAdapter(searchPoiAdapter);

        input_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty or blank text sends no request, so the last suggestions stay in the
                // adapter.
                String newText = charSequence.toString().trim();
                if (!TextUtils.isEmpty(newText)) {
                    InputtipsQuery inputquery = new InputtipsQuery(newText, cityBean.getCityCode() );
                    Inputtips inputTips = new Inputtips(mActivity, inputquery);
                    inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                        @Override
                        public void onGetInputtips(List<Tip> results, int code) {
                            // A failed request leaves the previous suggestions; a successful one
                            // replaces them completely.
                            if (code == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
                                searchPoiAdapter.clear();
                                searchPoiAdapter.addData(results);
                            }
                        }
                    });
                    inputTips.requestInputtipsAsyn();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        input_edittext.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Tip tip = searchPoiAdapter.getItem(i);
                LatLonPoint point = tip.getPoint();
                // A tip without a point cannot drive a nearby search, so clicking it does nothing.
                if (point != null) {
                    mLatLonPoint = point;
                    // Same reset as refreshSearch, except the picked point is kept so load-more
                    // stays on the nearby search.
                    startPage = 1;
                    isRefresh = true;

                    input_edittext.setText(tip.getName());
                    input_edittext.dismissDropDown();
                    // Progress shows until the first reply fills the list.
                    recyclerView.showProgress();
                    search(point);
                    DeviceUtil.hideInputSoftFromWindowMethod(mActivity, input_edittext);
                }
            }
        });

    }


    private void search(LatLonPoint point) {
        // Category filter for the nearby search, separated by '|'; with an empty keyword, the
        // categories and the bound alone pick the results.
        String types ="公司企业|生活服务|餐饮服务|商务住宅|生活服务|公共设施|风景名胜|住宿服务|购物服务|医疗保健服务|政府机构及社会团|科教文化服务|交通设施服务|金融保险服务|地名地址信息|公共设施|通行设施";
        PoiSearch.Query mPoiSearchQuery = new PoiSearch.Query("", types, cityBean.getCityCode());
        mPoiSearchQuery.requireSubPois(true);
        mPoiSearchQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
        mPoiSearchQuery.setPageNum(startPage);// 设置查询的页码
        // The field marks this search as the latest, and the final local is what the listener
        // compares it against.
        final PoiSearch poiSearch = mPoiSearch = new PoiSearch(this, mPoiSearchQuery);
        // Limits results to a 1000-metre circle around the picked point.
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(point, 1000);
        poiSearch.setBound(searchBound);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int code) {
                // Drops stale replies: if a newer search or a cleared address replaced mPoiSearch
                // after this request went out, its result is ignored.
                if (poiSearch != mPoiSearch) return;
                List<PoiItem> items = null;
                if (code == AMapException.CODE_AMAP_SUCCESS) {
                    if (poiResult != null) {
                        // Only a successful, non-null reply advances the page, so after a failure
                        // load-more asks for the same page again.
                        startPage++;
                        items = poiResult.getPois();
                        if (isRefresh) {
                            isRefresh = false;
                            adapter.clear();
                        }
                    }
                }
                // Every reply that passes the guard ends here; on failure items is still null and
                // isRefresh stays set, so the old rows are not cleared.
                adapter.addAll(items);
            }
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }



    @Override
    protected void setListener() {
        et_startAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change restarts the keyword search from page 1, so the list follows the
                // text as it is typed.
                String newText = et_startAddress.getText().toString().trim();
                if (TextUtils.isEmpty(newText)) {
                    adapter.clear();
                    // Nulling the latest search makes any reply still in flight fail its guard, so
                    // a late result cannot refill the cleared list.
                    mPoiSearch = null;
                } else {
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
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    DeviceUtil.hideInputSoftFromWindowMethod(mContext, et_startAddress);
                    refreshSearch();
                }
                // Returning false leaves the action unconsumed after starting the search.
                return false;
            }
        });


        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtil.hideInputSoftFromWindowMethod(mContext, et_startAddress);
                finishActivity();
            }
        });


        tv_choiceCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen city comes back as a TYPE_CHOOSE_CITY event handled in onMainThread,
                // not as a result of this call.
                ActivityChoiceCity.start(mContext,cityBean.getCityName(),1);
            }
        });

    }

    /**
     * 刷新搜索
     */
    private void refreshSearch() {
        // Example: after two loaded pages startPage is 3; this sets it to 1, marks the next reply
        // to clear the list, and drops the picked point so load-more continues this keyword
        // search.
        startPage = 1;
        isRefresh = true;
        mLatLonPoint = null;
        search();
    }

    /**
     * 搜索地址
     */
    private void search() {
        String newText = et_startAddress.getText().toString().trim();
        // Keyword search with no category filter, limited to the current city code and using the
        // pageSize field.
        PoiSearch.Query mPoiSearchQuery = new PoiSearch.Query(newText, "", cityBean.getCityCode());
        mPoiSearchQuery.requireSubPois(true);
        mPoiSearchQuery.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        mPoiSearchQuery.setPageNum(startPage);// 设置查询的页码
        final PoiSearch poiSearch = mPoiSearch = new PoiSearch(this, mPoiSearchQuery);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int code) {
                // Same stale-reply guard as the nearby search, sharing mPoiSearch, so a keyword
                // search also silences an older nearby one.
                if (poiSearch != mPoiSearch) return;
                List<PoiItem> items = null;
                if (code == AMapException.CODE_AMAP_SUCCESS) {
                    if (poiResult != null) {
                        startPage++;
                        items = poiResult.getPois();
                        if (isRefresh) {
                            isRefresh = false;
                            adapter.clear();
                        }
                    }
                }
                // As in the nearby search, a failed reply still reaches addAll with null items and
                // keeps the old rows.
                adapter.addAll(items);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }

        });
        poiSearch.searchPOIAsyn();
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventBusObject object){
        // Only city-choice events are handled; the posted data must be a SelectedCityBean.
        if (object.what==EventMessageType.TYPE_CHOOSE_CITY){
            //选择城市
            cityBean= (SelectedCityBean) object.data;
            tv_choiceCity.setText(cityBean.getCityName());
            // Clearing the address fires its watcher, which empties the list and nulls mPoiSearch,
            // so results for the old city that are still in flight are dropped.
            et_startAddress.setText("");
        }
    }
}
