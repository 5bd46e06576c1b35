/*
 * Shows an ad demo screen that starts playing a remote video in a VideoView with playback controls
 * as soon as it is created. Its onClick maps four button ids to the view switcher, which either
 * shows one of its children without animation or hides all of them.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.widget.CustomRelativeViewSwitcher;

public class AdActivity extends BaseFragmentActivity {

	private CustomRelativeViewSwitcher switcher;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_show);
		switcher = (CustomRelativeViewSwitcher) findViewById(R.id.relative_ad_switcher);
		VideoView mVideoView = (VideoView)findViewById(R.id.vv_test_player);
		Uri uri = Uri.parse("http://forum.ea3w.com/coll_ea3w/attach/2008_10/12237832415.3gp"); 		  
		mVideoView.setMediaController(new MediaController(this)); 		  
		mVideoView.setVideoURI(uri); 		  
		mVideoView.requestFocus(); 		  
		mVideoView.start();
	}


	public void onClick(View view){

		// Ids not listed here are ignored; the interstitial button shows switcher child 0 and the
		// native button shows child 1.
		switch (view.getId()){
			case R.id.show_interstitial_ad:
				switcher.setNoAnimationShowView(0);
				break;
			case R.id.show_appwall_ad:
				switcher.hideAll(false);
				break;
			case R.id.show_grid_appwall_ad:
				switcher.hideAll(false);
				onGridAppwallClick(view);
				break;
			case R.id.show_native_ad:
				switcher.setNoAnimationShowView(1);
				break;
		}
	}

	private void onGridAppwallClick(View view) {
	}

	@Override
	public Activity getActivity() {
		return this;
	}

}
