/*
 * Receives the daily free draw count, stores it in dailyFreeTimes and refreshes the description.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondDrawTimes;

class LuckyDrawTimesCallback extends HttpCallback2{
	final LuckyActivity activity;
	
	LuckyDrawTimesCallback(LuckyActivity activity){
		this.activity=activity;
	}

	@Override
    public void onSuccess(String t) {
            super.onSuccess(t);
            if (t == null) {
                    return;
            }
            RespondDrawTimes respond = Constant.gson.fromJson(t,
                            RespondDrawTimes.class);
            activity.dailyFreeTimes = respond.getParamValue();
            // LuckyDrawCostCallback also calls showDescription, so whichever reply arrives last
            // redraws the text with both values.
            activity.showDescription();
    }
}
