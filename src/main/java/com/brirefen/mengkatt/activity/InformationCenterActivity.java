/*
 * Builds a two-tab information screen on a FragmentTabHost, with a personal-information tab and a
 * system-message tab. Each tab's indicator is an inflated view whose background is a state
 * drawable made of two GradientDrawables from createTabBackground. The left or right styling is
 * chosen by comparing the tab's title text. The intent extras decide whether the screen opens on
 * the second tab. Both indicator views are passed to InfoTabChangeListener once both tabs exist.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.fragment.PersonalInformationFragment;
import com.brirefen.mengkatt.activity.fragment.SystemMessageFragment;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.util.PhotoUtils;

/**
 * 信息中心activity
 */
public class InformationCenterActivity extends BaseFragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_center);
		Intent intent = getIntent();
		// Both extras default to false, so a launch without extras stays on the first tab.
		boolean isMsgCenterTab = intent.getBooleanExtra("haveSysMsg", false);
		boolean havePersonalMsg = intent.getBooleanExtra("havePersonalMsg", false);
		setupTabs(isMsgCenterTab,havePersonalMsg);
	}
	
	private void setupTabs(boolean haveSysMsg,boolean havePersonalMsg){
		setHeaderTitle(getString(R.string.information_center),R.drawable.second_back_bg_selector);
		FragmentTabHost tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		TabWidget tabWidget = (TabWidget)findViewById(android.R.id.tabs);
		// setup has to run before any addTab call. Tab fragments are placed into
		// information_frame_center_view.
		tabHost.setup(this, getSupportFragmentManager(), R.id.information_frame_center_view);
		View specLeft = createTabView(getApplicationContext().getString(R.string.personal_information),R.layout.item_info_tab);
	    tabHost.addTab(tabHost.newTabSpec("personalMessage").setIndicator(specLeft),
	            PersonalInformationFragment.class, null);
	    
	    View specRight = createTabView(getApplicationContext().getString(R.string.system_message),R.layout.item_info_tab);
	    tabHost.addTab(tabHost.newTabSpec("systemMessage").setIndicator(specRight),
	            SystemMessageFragment.class, null);
	    // The listener is attached only after both tabs are added, so it receives both finished
	    // indicator views.
	    tabHost.setOnTabChangedListener(new InfoTabChangeListener(this, specLeft, specRight));
	    // The strip behind both tabs is one fully rounded outline (isWholeShow true). isPressed
	    // true makes its fill transparent, so only the stroke shows.
	    tabWidget.setBackgroundDrawable(createTabBackground(true,true,false));
	    // The second tab is chosen only when there are system messages and no personal ones. For
	    // example, haveSysMsg true and havePersonalMsg false opens tab 1. With both true, the
	    // screen stays on tab 0.
	    if(!havePersonalMsg && haveSysMsg){
	    	tabHost.setCurrentTab(1);
	    }
	}
	
	private View createTabView(String title,int layoutId){
		View view = getLayoutInflater().inflate(layoutId, null);
		TextView tv_title = (TextView)view.findViewById(R.id.tv_info_tab_title);
		// The tab's side is decided by its text. The personal_information title gets yellow text
		// and left-tab shapes, and any other title gets grey text and right-tab shapes.
		if(getString(R.string.personal_information).equals(title)){
			tv_title.setTextColor(getResources().getColor(R.color.yellow_ffce08));
			// The first drawable passed is the transparent, stroke-less variant (isPressed true).
			// The second is the filled, stroked one.
			view.setBackgroundDrawable(PhotoUtils.createStateDrawable(createTabBackground(false,true,true),
					createTabBackground(false, false, true)));
		}else {
			tv_title.setTextColor(getResources().getColor(R.color.grey_bcbbb3));
			view.setBackgroundDrawable(PhotoUtils.createStateDrawable(createTabBackground(false,true,false),
					createTabBackground(false, false, false)));
		}
		tv_title.setText(title);
		return view;
	}
	
	/**
	 * 创建tabView的背景图片
	 */
	public android.graphics.drawable.GradientDrawable createTabBackground(boolean isWholeShow,boolean isPressed,boolean isLeftTab){
		// The stroke and radius are given in dp and converted to pixels, so they scale with screen
		// density.
		int strokeWidht = DisplayUtils.dpToPx(1);
		int cornerRadius = DisplayUtils.dpToPx(5);
		int strokeColor = Color.parseColor("#fff7c2");
		int solidColor = Color.parseColor("#fffbdf");
		// The "pressed" variant swaps the cream fill for transparent. The stroke choice below
		// depends on this same flag.
		if(isPressed){
			solidColor = getResources().getColor(R.color.transparent);
		}
		android.graphics.drawable.GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(solidColor);
		if(!isWholeShow){
			if(isLeftTab){
				// The radii array holds x,y pairs for top-left, top-right, bottom-right and
				// bottom-left. The left tab rounds only its outer left corners and the right tab
				// only its right corners, so the two tabs side by side form one rounded shape.
				gradientDrawable.setCornerRadii(new float[]{cornerRadius,cornerRadius,0,0,0,0,cornerRadius,cornerRadius});
			}else{
				gradientDrawable.setCornerRadii(new float[]{0,0,cornerRadius,cornerRadius,cornerRadius,cornerRadius,0,0});
			}
			if(!isPressed){
				gradientDrawable.setStroke(strokeWidht, strokeColor);
			}else{
				// A zero-width stroke means the pressed half tab draws no outline.
				gradientDrawable.setStroke(0, solidColor);
			}
		}else{
			// The whole-strip shape ignores isLeftTab and gets a uniform radius plus the stroke.
			gradientDrawable.setCornerRadius(cornerRadius);
			gradientDrawable.setStroke(strokeWidht, strokeColor);
		}
		return gradientDrawable;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

}
