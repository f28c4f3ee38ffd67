/*
 * Hosts the main tab bar, swapping fragments into frame_content as the RadioGroup selection
 * changes. The three fragments are built once in initView and then kept: switching hides the
 * current one and adds or shows the target, so each keeps its state. mContent records which
 * fragment is showing and is the "from" side of every switch. The avatar button opens VipActivity
 * for a logged-in user and LoginActivity otherwise, and back calls exit().
 */
package vip.sinmore.donglichuxing.other.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.activity.vip.VipActivity;
import vip.sinmore.donglichuxing.other.base.BaseeActivity;
import vip.sinmore.donglichuxing.other.fragment.CarMarketFragment;
import vip.sinmore.donglichuxing.other.fragment.DistributionFragment;
import vip.sinmore.donglichuxing.other.fragment.WhiteFragment;
import vip.sinmore.donglichuxing.utils.UserManager;

public class MainActivity extends BaseeActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private RadioGroup rg_type;
    /**
     * Fragment currently shown; it stays null until the first switch, and that null selects the
     * replace branch in switchContentKeep.
     */
    private Fragment mContent;
    private WhiteFragment whiteFragment;
    private CarMarketFragment carMarketFragment;
    private DistributionFragment distributionFragment;
    private ImageView iv_my;

    @Override
    protected int initLayout() {
        return R.layout.activity_main_x;
    }

    @Override
    protected void initView() {
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        iv_my = (ImageView) findViewById(R.id.iv_my);
        whiteFragment = new WhiteFragment();
        carMarketFragment = new CarMarketFragment();
        distributionFragment = new DistributionFragment();
    }

    @Override
    protected void initData() {
        iv_my.setOnClickListener(this);
        rg_type.setOnCheckedChangeListener(this);
        // mContent is still null here, so WhiteFragment fills the container by replace.
        switchContentKeep(mContent, whiteFragment);
    }

    @Override
    protected void back() {
        exit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Seven buttons share WhiteFragment, so switching among them changes nothing on screen. An
        // id not listed here leaves the current fragment in place.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_main:
            case R.id.rb_tourism:
            case R.id.rb_special_car:
            case R.id.rb_best_car:
            case R.id.rb_drive_car:
            case R.id.rb_drive_mycar:
            case R.id.rb_car_renting:
                switchContentKeep(mContent, whiteFragment);
                break;
            case R.id.rb_market:
                switchContentKeep(mContent, carMarketFragment);
                break;
            case R.id.rb_send:
                switchContentKeep(mContent, distributionFragment);
                break;
        }
    }

    /**
     * 切换fragment
     */
    private void switchContentKeep(Fragment from, Fragment to) {
        try {
            // First switch: replace clears whatever the container holds and puts in the target.
            if (from == null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.frame_content, to);
                ft.commit();
                // onResume is called by hand on the target right after the commit is queued.
                to.onResume();
                mContent = to;
            } else {
                // Re-selecting the fragment already shown does nothing.
                if (from != to) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // mContent is updated before the transaction is committed.
                    mContent = to;
                    // A fragment not yet added is added once; later switches only hide and show
                    // it, so its views and state survive. commitAllowingStateLoss does not throw
                    // if the activity state was already saved.
                    if (!to.isAdded()) {
                        transaction.hide(from)
                                .add(R.id.frame_content, to)
                                .commitAllowingStateLoss();
                    } else {
                        transaction.hide(from)
                                .show(to)
                                .commitAllowingStateLoss();
                        to.onResume();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_my:
                //跳转到我的
                startActivity(new Intent(mContext, UserManager.isLogIn() ? VipActivity.class : LoginActivity.class));
                break;
        }
    }
}
