/*
 * Hosts the main screen: a ViewPager of nine pages with a tab strip, plus header buttons for the
 * profile, the city and the passenger/driver switch. initData builds the pages, checks for a newer
 * app version, calls DBUtil.releaseDB and requests permissions. Each onResume refreshes the
 * avatar; every resume after the first also re-queries the driver authorization status while
 * needRequestDriverAuthorStatu is set. Back first steps back in the web history of the shown
 * content page, and otherwise needs two presses within two seconds to exit. City changes arrive by
 * EventBus and are shown in tv_location.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import vip.sinmore.donglichuxing.FragmentMain;
import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.base.BaseActivity;
import vip.sinmore.donglichuxing.bean.DriverAuthorBean;
import vip.sinmore.donglichuxing.bean.SelectedCityBean;
import vip.sinmore.donglichuxing.bean.UserDetail;
import vip.sinmore.donglichuxing.bean.VersionBean;
import vip.sinmore.donglichuxing.commonlib.util.AppManager;
import vip.sinmore.donglichuxing.commonlib.view.PagerTabStrip;
import vip.sinmore.donglichuxing.event.EventBusObject;
import vip.sinmore.donglichuxing.event.EventMessageType;
import vip.sinmore.donglichuxing.net.ApiModel;
import vip.sinmore.donglichuxing.other.activity.LoginActivity;
import vip.sinmore.donglichuxing.other.activity.vip.VipActivity;
import vip.sinmore.donglichuxing.other.fragment.CarMarketFragment;
import vip.sinmore.donglichuxing.other.fragment.DistributionFragment;
import vip.sinmore.donglichuxing.other.utils.DownloadAppUtils;
import vip.sinmore.donglichuxing.time_share_lease.FragmentTimeShareLease;
import vip.sinmore.donglichuxing.ui.adapter.MainAdapter;
import vip.sinmore.donglichuxing.utils.APKVersionCodeUtil;
import vip.sinmore.donglichuxing.utils.DBUtil;
import vip.sinmore.donglichuxing.utils.DialogUtil;
import vip.sinmore.donglichuxing.utils.ImageLoaderUtil;
import vip.sinmore.donglichuxing.utils.PermissionUtil;
import vip.sinmore.donglichuxing.utils.ToastHelper;
import vip.sinmore.donglichuxing.utils.UserManager;

public class MainActivity extends BaseActivity {

	@BindView(R.id.iv_headImg)
	ImageView iv_headImg;
	@BindView(R.id.iv_switch)
	ImageView iv_switch;
	@BindView(R.id.tabStrip)
	PagerTabStrip tabStrip;
	@BindView(R.id.viewpager)
	ViewPager viewpager;
	/**
	 * Page order is relied on elsewhere: index 0 is FragmentMain, 1 to 6 are the lease pages, 7 is
	 * the car market and 8 is distribution. onKeyDown maps indices 1 to 6 to the lease fields, and
	 * getAuthStatu jumps to index 0.
	 */
	private List<Fragment> fragments;
	private FragmentMain fragmentMain;
	private FragmentTimeShareLease fragmentTimeShareLease;
    private FragmentTimeShareLease fragmentTimeShareLease1;
    private FragmentTimeShareLease fragmentTimeShareLease2;
    private FragmentTimeShareLease fragmentTimeShareLease3;
    private FragmentTimeShareLease fragmentTimeShareLease4;
    private FragmentTimeShareLease fragmentTimeShareLease5;
    private CarMarketFragment fragmentCarMarket;
	private DistributionFragment fragmentDistribution;
	private List<String> titles;
	@BindView(R.id.tv_location)
	TextView tv_location;
	/**
	 * Set by a switch tap; after each status response or error it becomes whether FragmentMain
	 * shows the driver view, so later resumes only re-request while the driver view is on.
	 */
	private boolean needRequestDriverAuthorStatu = false;
	/**
	 * Makes the first onResume skip the status request; later resumes call getAuthStatu(false).
	 */
	private boolean isFirstIn = true;
	/**
	 * Tells FragmentMain.switchType whether the request came from a switch tap; it is cleared
	 * after one use.
	 */
	private boolean isClickForSwitch = false ;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_main;
	}

	@Override
	protected void initView() {

	}


	@Override
	protected void initData() {
		// A limit of 9 with nine pages keeps every page alive, so the web pages keep their history
		// when the user swipes away.
		viewpager.setOffscreenPageLimit(9);
		fragments = new ArrayList<>();
		fragments.add(fragmentMain = new FragmentMain());
		// The lease pages differ only in the content address each one is created with.
		fragments.add(fragmentTimeShareLease = FragmentTimeShareLease.getInstance("http://content-api.example/content/25"));
        fragments.add(fragmentTimeShareLease1 = FragmentTimeShareLease.getInstance("http://content-api.example/content/26"));
        fragments.add(fragmentTimeShareLease2 = FragmentTimeShareLease.getInstance("http://content-api.example/content/27"));
        fragments.add(fragmentTimeShareLease3 = FragmentTimeShareLease.getInstance("http://content-api.example/content/28"));
        fragments.add(fragmentTimeShareLease4 = FragmentTimeShareLease.getInstance("http://content-api.example/content/29"));
        fragments.add(fragmentTimeShareLease5 = FragmentTimeShareLease.getInstance("http://content-api.example/content/5"));
        fragments.add(fragmentCarMarket = new CarMarketFragment());
		fragments.add(fragmentDistribution = new DistributionFragment());
		// The adapter pairs titles with fragments by position, so this array's order must match
		// the fragments list above.
		titles = Arrays.asList(getResources().getStringArray(R.array.titles));
		MainAdapter adapter = new MainAdapter(getSupportFragmentManager());
		adapter.setFragments(fragments, titles);
		viewpager.setAdapter(adapter);
		tabStrip.setUpWithViewPager(viewpager);

		getVersion();
		DBUtil.releaseDB(this);
		requestPermissions();
	}

	@Override
	protected void setListener() {
		iv_switch.setOnClickListener(this);
		tv_location.setOnClickListener(this);
		iv_headImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_headImg:
				clickHeadImg();
				break;
			case R.id.tv_location:
				choiceCity();
				break;
			case R.id.iv_switch:
				switchType();
				break;
			default:break;
		}
	}

	private void choiceCity() {
		// The label's current text is passed on as the currently selected city.
		ActivityChoiceCity.start(mContext, tv_location.getText().toString().trim(),0);
	}

	private void clickHeadImg() {
		// A logged-in user goes to the VIP screen, and anyone else goes to login.
		startActivity(new Intent(mContext, UserManager.isLogIn() ? VipActivity.class : LoginActivity.class));
	}

	private void switchType() {
		if(UserManager.isLogIn()){
			needRequestDriverAuthorStatu = true;
			isClickForSwitch = true;
			// true shows a blocking loading dialog while the status request runs.
			getAuthStatu(true);
		}else{
			startActivity(new Intent(mContext,LoginActivity.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getUserDetail();

		if(!isFirstIn){
			getAuthStatu(false);
		}

		isFirstIn = false;
	}

	private void getAuthStatu(final boolean needShowLoadding) {
		// Both conditions must hold; on a resume with the flag cleared, nothing is sent.
		if(UserManager.isLogIn() && needRequestDriverAuthorStatu){
			if(needShowLoadding){
				showLoading(false,"正在切换中，请稍等....");
			}
			addSubScription(ApiModel.getInstance().getAuthorStatu(UserManager.getUserToken(), new Observer<DriverAuthorBean>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					// On failure, the flag falls back to the driver-view state, so a failed tap
					// does not leave it set unless the driver view is on.
					needRequestDriverAuthorStatu = fragmentMain.isShowDriverView();
					if(needShowLoadding){
						hideLoading();
						ToastHelper.showShort("切换失败，请重试...");
					}
				}

				@Override
				public void onNext(final DriverAuthorBean driverAuthorBean) {
					// The result is applied 200 ms later through a post on iv_headImg, which runs
					// it on the main thread.
					iv_headImg.postDelayed(new Runnable() {
						@Override
						public void run() {
							if(needShowLoadding){
								hideLoading();
							}

							fragmentMain.switchType(driverAuthorBean,isClickForSwitch);
							isClickForSwitch = false;
							if(needShowLoadding){
								// Only a tap-triggered switch jumps to the first page, without
								// animation; refreshes on resume leave the page alone.
								viewpager.setCurrentItem(0,false);
							}

							needRequestDriverAuthorStatu = fragmentMain.isShowDriverView();	//如果当前开启的话回到首页需要重新获取一下
							// The global driver flag and the switch icon both follow the state
							// FragmentMain ends up in.
							UserManager.isDriver = fragmentMain.isShowDriverView();
							ImageLoaderUtil.display(mActivity,fragmentMain.isShowDriverView() ? R.mipmap.icon_driver : R.mipmap.icon_passenger,iv_switch);
						}
					},200);
				}
			}));
		}
	}

	private void getUserDetail() {
		if(UserManager.isLogIn()){
			addSubScription(ApiModel.getInstance().getUserDetail(UserManager.getUserToken(), new Observer<UserDetail>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {

				}

				@Override
				public void onNext(UserDetail userDetail) {
					// The user_head drawable serves as both placeholder and error image; request
					// errors are ignored, so the avatar simply stays unchanged.
					ImageLoaderUtil.displayRound(mActivity,userDetail.getAvatar(),iv_headImg,R.drawable.user_head,R.drawable.user_head);
				}
			}));
		}
	}

	/**
	 * 需要请求的权限
	 * 定位 电话 存储 相机
	 * */
	private void requestPermissions() {
		// Request code 0 is the one matched in onRequestPermissionsResult.
		PermissionUtil.requestPermission(mActivity, new String[]
				{
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.CALL_PHONE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA
				},0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is checked: when it is granted and FragmentMain exists, location
		// tracking starts.
		if(requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
			if(fragmentMain != null){
				fragmentMain.startLocation();
			}
		}
	}


	private void getVersion() {
		addSubScription(ApiModel.getInstance().getVersion(new Subscriber<VersionBean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(final VersionBean versionBean) {
				// The server version string is parsed as a double and compared with the installed
				// version code; for example, "12" becomes 12.0 and, against a local 11, shows the
				// dialog. A non-numeric string makes parseDouble throw.
				double versionCode = Double.parseDouble(versionBean.getVersion());

				if (versionCode > APKVersionCodeUtil.getVersionCode(mContext)) {
					DialogUtil.showDialog(mActivity, "动力出行", "有新版本了，点击更新！", false, false, new DialogUtil.DialogListener() {
						@Override
						public void onPositive() {
							// Downloads the APK from the server's address into donglichuxing.apk
							// for automatic install.
							DownloadAppUtils.downloadForAutoInstall(MainActivity.this, versionBean.getApk(), "donglichuxing.apk", "更新demo");
						}

						@Override
						public void onNegative() {
						}
					},null);
				}
			}
		}));
	}


	/**
	 * 监听返回键事件
	 */

	private boolean isFirstExit = true;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Each lease branch needs Back, its page to be the one shown, and web history in that
		// page. For example, on page 3 with history, only fragmentTimeShareLease2 goes back; pages
		// without history fall through to exitTwice.
		if (keyCode == KeyEvent.KEYCODE_BACK && fragmentTimeShareLease.canGoBack()&& viewpager.getCurrentItem() == 1) {
			fragmentTimeShareLease.goBack();
			return true;
		}

		//1
        else if (keyCode == KeyEvent.KEYCODE_BACK && fragmentTimeShareLease1.canGoBack()&& viewpager.getCurrentItem() == 2) {
            fragmentTimeShareLease1.goBack();
            return true;
        }
        //2
        else if (keyCode == KeyEvent.KEYCODE_BACK && fragmentTimeShareLease2.canGoBack()&& viewpager.getCurrentItem() == 3) {
            fragmentTimeShareLease2.goBack();
            return true;
        }
        //3
        else if (keyCode == KeyEvent.KEYCODE_BACK && fragmentTimeShareLease3.canGoBack()&& viewpager.getCurrentItem() == 4) {
            fragmentTimeShareLease3.goBack();
            return true;
        }
        //4
        else if (keyCode == KeyEvent.KEYCODE_BACK && fragmentTimeShareLease4.canGoBack()&& viewpager.getCurrentItem() == 5) {
            fragmentTimeShareLease4.goBack();
            return true;
        }
        //5
        else if (keyCode == KeyEvent.KEYCODE_BACK && fragmentTimeShareLease5.canGoBack()&& viewpager.getCurrentItem() == 6) {
            fragmentTimeShareLease5.goBack();
            return true;
        }

		else if (keyCode == KeyEvent.KEYCODE_BACK){
			exitTwice();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void exitTwice(){
		// The first press shows a toast, clears the flag and starts a 2000 ms timer whose tick
		// sets the flag again; a second press inside that window calls AppManager.exitApp.
		if(isFirstExit){
			ToastHelper.showShort(R.string.toast_exit);
			isFirstExit = false;
			Observable.timer(2*1000,TimeUnit.MILLISECONDS)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<Long>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {

						}

						@Override
						public void onNext(Long aLong) {
							isFirstExit = true;
						}
					});
		}else{
			AppManager.getInstance().exitApp();
		}
	}


	public void setCurrentCity(String city) {
		tv_location.setText(city);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainThread(EventBusObject object) {
		// Only global city-choice events are handled, and their data is cast to SelectedCityBean.
		if(object.what == EventMessageType.TYPE_CHOOSE_CITY_GLOBAL){
			SelectedCityBean cityBean = (SelectedCityBean) object.data;
			setCurrentCity(cityBean.getCityName());
		}
	}


}
