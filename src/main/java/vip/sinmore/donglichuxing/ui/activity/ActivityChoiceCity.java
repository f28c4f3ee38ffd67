/*
 * Lets the user pick a city from a sorted list read from the local database. The list can be
 * filtered by pinyin search or jumped through with a letter index bar. Tapping a city geocodes its
 * name asynchronously; on success the city is posted with its coordinates and codes over EventBus,
 * and the screen closes. The flag passed to start picks the event type: 0 for
 * TYPE_CHOOSE_CITY_GLOBAL and 1 for TYPE_CHOOSE_CITY. cityBeens holds the full list, and the
 * adapter shows either that list or a filtered copy built by search.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.base.BaseActivity;
import vip.sinmore.donglichuxing.bean.CityBean;
import vip.sinmore.donglichuxing.bean.SelectedCityBean;
import vip.sinmore.donglichuxing.event.EventBusObject;
import vip.sinmore.donglichuxing.event.EventMessageType;
import vip.sinmore.donglichuxing.ui.adapter.CityAdapter;
import vip.sinmore.donglichuxing.utils.DBUtil;
import vip.sinmore.donglichuxing.utils.DeviceUtil;
import vip.sinmore.donglichuxing.utils.PinYinUtils;
import vip.sinmore.donglichuxing.utils.ToastHelper;
import vip.sinmore.donglichuxing.widget.QuickIndexBar;

/**
 * 选择城市
 */

public class ActivityChoiceCity extends BaseActivity {
    @BindView(R.id.lv_city)
    ListView lv_city;
    @BindView(R.id.quickIndexBar)
    QuickIndexBar quickIndexBar;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.et_searchCity)
    EditText et_searchCity;
    @BindView(R.id.tv_cancle)
    TextView tv_cancle;
    @BindView(R.id.tv_currentCity)
    TextView tv_currentCity;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    private CityAdapter adapter;
    /**
     * Full sorted city list from the database; search filters it, and an empty search box puts it
     * back into the adapter.
     */
    private List<CityBean> cityBeens;
    /**
     * Read from the intent in initData; the values 0 and 1 choose which event type is posted after
     * a successful geocode.
     */
    private int flag;
    /**
     * Extra keys written by start and read back in initView and initData.
     */
    private static final String CITY_NAME = "city_name";
    private static final String FLAG = "flag";

    /**
     * Launches the picker with the currently shown city name and the flag that decides which event
     * the choice is posted as.
     */
    public static void start(Context context, String cityName, int flag) {
        Intent intent = new Intent(context, ActivityChoiceCity.class);
        intent.putExtra(FLAG, flag);
        intent.putExtra(CITY_NAME, cityName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_choice_city;
    }

    @Override
    protected void initView() {
        // A missing extra yields null, which setText shows as empty text.
        String cityName = getIntent().getStringExtra(CITY_NAME);
        tv_currentCity.setText(cityName);
    }

    @Override
    protected void initData() {
        // Defaults to 0, the global event type, when the caller passed no flag.
        flag = getIntent().getIntExtra(FLAG, 0);
        adapter = new CityAdapter();
        lv_city.setAdapter(adapter);

        //读数据库中的信息
        cityBeens = DBUtil.getCityBean(getApplicationContext());
        // Sorts the list in place by CityBean's own ordering before it is handed to the adapter.
        Collections.sort(cityBeens);
        adapter.addAll(cityBeens);
    }

    @Override
    protected void setListener() {
        iv_close.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        // Every edit of the search box refilters the list through textWatcher.
        et_searchCity.addTextChangedListener(textWatcher);


        lv_city.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the keyboard as soon as the user starts dragging the list, so it does not
                // cover the results.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    DeviceUtil.hideInputSoftFromWindowMethod(mContext, et_searchCity);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loading indicator stays up until the async geocode callback hides it.
                showLoading(true, "正切切换中....");
                // Taken from the adapter, so a tap made during a search resolves against the
                // filtered list rather than cityBeens.
                final CityBean bean = adapter.getItem(position);

                // A new search object is created for each tap, and its listener captures bean for
                // use when the result arrives.
                GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult result, int rCode) {
                        // Only code 1000 counts as success; any other code is shown as a raw
                        // number in a toast. Every path ends the loading shown on the tap.
                        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                            if (result != null && result.getGeocodeAddressList() != null
                                    && result.getGeocodeAddressList().size() > 0) {
                                // Only the first matching address supplies the coordinates.
                                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                                String addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
                                        + address.getFormatAddress();
                                KLog.e(addressName);

                                // The name and city code come from the tapped list entry; only
                                // latitude and longitude come from the geocode.
                                SelectedCityBean selectedCity = new SelectedCityBean();
                                selectedCity.setCityName(bean.getCityName());
                                LatLonPoint point = address.getLatLonPoint();
                                selectedCity.setLatitude(point.getLatitude());
                                selectedCity.setLongitude(point.getLongitude());
                                selectedCity.setCityCode(bean.getCityCode());

                                //改变城市信息
                                if (flag == 0) {
                                    EventBus.getDefault().post(EventBusObject.getInstance(EventMessageType.TYPE_CHOOSE_CITY_GLOBAL, selectedCity));
                                    hideLoading();
                                    finishActivity();
                                } else if (flag == 1) {
                                    EventBus.getDefault().post(EventBusObject.getInstance(EventMessageType.TYPE_CHOOSE_CITY, selectedCity));
                                    hideLoading();
                                    finishActivity();
                                }
                            } else {
                                // No address was found, so loading ends but the picker stays open
                                // and another city can be chosen.
                                hideLoading();
                                KLog.e("没有查到数据");
                            }

                        } else {
                            hideLoading();
                            ToastHelper.showShort(String.valueOf(rCode));
                        }

                    }
                });

                // Queries by city name, with the ad code passed as the city argument of the
                // geocode query.
                GeocodeQuery query = new GeocodeQuery(bean.getCityName(),bean.getAdCode());
                // Returns at once; the result arrives later in onGeocodeSearched.
                geocodeSearch.getFromLocationNameAsyn(query);
            }
        });
        quickIndexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {

            @Override
            public void onLetterUpdate(String letter) {
                // Scans linearly for the first entry whose pinyin starts with the letter, so
                // letter "S" selects the first entry whose pinyin begins with "S". The comparison
                // is case-sensitive, and each pinyin must be non-empty for substring(0, 1). With
                // no match, the list keeps its position.
                int size = adapter.getCount();
                for (int i = 0; i < size; i++) {
                    if (TextUtils.equals(letter, adapter.getItem(i).getPinyin().substring(0, 1))) {
                        lv_city.setSelection(i);
                        break;  //匹配成功中断
                    }

                }

                // The hint shows the letter even when no city matched.
                tv_hint.setText(letter);
            }
        });
        quickIndexBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The hint stays visible for the whole touch and is hidden on release.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    tv_hint.setVisibility(View.GONE);
                } else {
                    tv_hint.setVisibility(View.VISIBLE);
                }
                // Returning false leaves the event unconsumed, so the index bar's own touch
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finishActivity();
                break;
            case R.id.tv_cancle:
                // Clearing the text fires afterTextChanged, which restores the full list.
                et_searchCity.setText("");
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The typed text goes through PinYinUtils.getPinYin before it is matched against each
            // city's getPinyin value.
            String content = et_searchCity.getText().toString();
            if (content.length() > 0) {
                List<CityBean> fileterList = search(PinYinUtils.getPinYin(content));
                adapter.setData(fileterList);
            } else {
                adapter.setData(cityBeens);
            }
            adapter.notifyDataSetChanged();
            // Scrolls back to the top after every change, so the results start from the first
            // match.
            lv_city.setSelection(0);
        }
    };

    //更新搜索数据
    private List<CityBean> search(String content) {
        // Matches pinyin case-insensitively by substring, so content "jing" keeps the entries
        // "BEIJING" and "NANJING". It builds a new list and never modifies cityBeens.
        List<CityBean> filterList = new ArrayList<>();
        for (CityBean bean : cityBeens) {
            String name = bean.getPinyin();
            if (name.toUpperCase().indexOf(content.toString().toUpperCase()) != -1 ||
                    name.toUpperCase().startsWith(content.toString().toUpperCase())) {
                filterList.add(bean);
            }
        }
        return filterList;
    }
}
