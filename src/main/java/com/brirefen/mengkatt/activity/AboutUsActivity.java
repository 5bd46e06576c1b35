package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.util.DeviceUtils;

/**
 * <p>关于我们界面</p>
 *
 */
public class AboutUsActivity extends BaseFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);

		// The back selector is shown beside the localized title.
		super.setHeaderTitle(getString(R.string.about_us), R.drawable.second_back_bg_selector);
		initDisplayInfo();
	}
	
	/**
	 * <p>展示About Us页面信息</p>
	 */
	private void initDisplayInfo() {
		//企业官网链接
		ImageView websiteView = (ImageView) findViewById(R.id.iv_about_us_website);

		// 软件版本信息
		TextView versionView = (TextView) findViewById(R.id.about_us_tv_software_version);
		versionView.setText(getString(R.string.version) + DeviceUtils.getVersionName() +"\n"+ getString(R.string.copyright));

		// The listener receives this activity to act on the tap.
		websiteView.setOnClickListener(new AboutUsLinkListener(this));

	}
	
	/**
	 * <p>返回About Us页面</p>
	 * @return
	 */
	@Override
	public Activity getActivity() {
		return this;
	}
}
