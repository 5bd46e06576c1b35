/*
 * Highlights the selected tab's title in the information center: yellow for the chosen tab and
 * grey for the other, keyed by the tab ids "personalMessage" and "systemMessage".
 */
package com.brirefen.mengkatt.activity;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.brirefen.mengkatt.R;

class InfoTabChangeListener implements TabHost.OnTabChangeListener{
	final InformationCenterActivity activity;
	final View personalTabView;
	final View systemTabView;
	
	InfoTabChangeListener(InformationCenterActivity activity,View personalTabView,View systemTabView){
		this.activity=activity;
		this.personalTabView=personalTabView;
		this.systemTabView=systemTabView;
	}
	
	@Override
    public void onTabChanged(String tabId) {
		// Both tab views use the same title id, so each lookup is scoped to its own tab view
		// rather than to the activity.
		TextView tvPersonalTitle = (TextView) personalTabView
                .findViewById(R.id.tv_info_tab_title);
		TextView tvSystemTitle = (TextView) systemTabView
                .findViewById(R.id.tv_info_tab_title);
		
		// Any other tab id leaves both colors unchanged.
		if ("personalMessage".equals(tabId)) {
            tvPersonalTitle.setTextColor(activity.getResources().getColor(
                            R.color.yellow_ffce08));
            tvSystemTitle.setTextColor(activity.getResources().getColor(
                            R.color.grey_bcbbb3));
        } else if ("systemMessage".equals(tabId)) {
        	tvSystemTitle.setTextColor(activity.getResources().getColor(
                            R.color.yellow_ffce08));
        	tvPersonalTitle.setTextColor(activity.getResources().getColor(
                            R.color.grey_bcbbb3));
        }
	}
	

}
