/*
 * Screen that only inflates the fragment_white layout and adds no views, listeners or data
 * loading.
 */
package vip.sinmore.donglichuxing.other.fragment;

import android.os.Bundle;
import android.view.View;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.base.BaseFragment;

public class WhiteFragment extends BaseFragment {


	@Override
	protected int setView() {
		return R.layout.fragment_white;
	}

	/**
	 * No views need looking up.
	 */
	@Override
	protected void init(View view) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}
}
