/*
 * Shows a two-tab screen, with personal messages on tab 0 and system messages on tab 1, and
 * chooses the opening tab from two boolean extras in the launching intent. onCreate stores the
 * extras before initView builds the tabs, so the tab choice at the end of initView sees them. Each
 * tab indicator is an inflated layout whose title colour marks the selected tab. getIndicatorView
 * sets the starting colours and a tab-change listener swaps them afterwards.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.fragment.PersonalInformationFragment;
import com.brirefen.mengkatt.activity.fragment.SystemMessageFragment;

public class InformationCentreActivity extends BaseFragmentActivity {
	private FragmentTabHost mTabHost = null;
	private View indicatorViewPerson = null;
	private View indicatorViewSystem = null;
	private boolean haveSysMsg = false;
	private boolean havePersonalMsg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_centre);

		Intent intent = getIntent();
		// A missing extra counts as false, so with no extras the personal tab stays selected.
		haveSysMsg = intent.getBooleanExtra("haveSysMsg", false);
		havePersonalMsg = intent.getBooleanExtra("havePersonalMsg", false);

		initView();
	}

	private void initView() {
		initTopBarForCenter(getString(R.string.information_center));
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup has to run before any addTab, and the fragments of both tabs are placed in
		// realtabcontent.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		indicatorViewPerson = getIndicatorView(getApplicationContext().getString(R.string.personal_information),
				R.layout.item_info_tab);
		mTabHost.addTab(mTabHost.newTabSpec("personalMessage").setIndicator(indicatorViewPerson),
				PersonalInformationFragment.class, null);

		indicatorViewSystem = getIndicatorView(getApplicationContext().getString(R.string.system_message),
				R.layout.item_info_tab);
		mTabHost.addTab(mTabHost.newTabSpec("systemMessage").setIndicator(indicatorViewSystem),
				SystemMessageFragment.class, null);

		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// The indicator views are kept in fields so this listener can reach both titles. A
				// tab id other than the two added above changes no colour.
				TextView tvP = (TextView) indicatorViewPerson.findViewById(R.id.tv_info_tab_title);
				TextView tvS = (TextView) indicatorViewSystem.findViewById(R.id.tv_info_tab_title);
				if ("personalMessage".equals(tabId)) {
					tvP.setTextColor(getResources().getColor(R.color.red_ffcbcb));
					tvS.setTextColor(getResources().getColor(R.color.white));
				} else if ("systemMessage".equals(tabId)) {
					tvS.setTextColor(getResources().getColor(R.color.red_ffcbcb));
					tvP.setTextColor(getResources().getColor(R.color.white));
				}
			}
		});

		// The system tab opens first only when there are system messages and no personal ones. The
		// listener is registered above, so this switch also recolours both titles.
		if (!havePersonalMsg && haveSysMsg) {
			mTabHost.setCurrentTab(1);
		}
	}

	private View getIndicatorView(String name, int layoutId) {
		View v = getLayoutInflater().inflate(layoutId, null);
		TextView tv = (TextView) v.findViewById(R.id.tv_info_tab_title);
		// The colour is chosen by comparing the title text. The personal title starts red because
		// its tab is tab 0, which is selected by default.
		if (getString(R.string.personal_information).equals(name)) {
			tv.setTextColor(getResources().getColor(R.color.red_ffcbcb));
		} else {
			tv.setTextColor(getResources().getColor(R.color.white));
		}
		tv.setText(name);
		return v;
	}

	@Override
	public Activity addActivity() {
		return this;
	}
}
