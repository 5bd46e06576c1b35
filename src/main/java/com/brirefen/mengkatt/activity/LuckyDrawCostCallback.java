/*
 * Receives the lucky draw's cost, stores it in drawCost, passes it to the draw view and refreshes
 * the description.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondDrawCost;

class LuckyDrawCostCallback extends HttpCallback2{
	final LuckyActivity activity;
	
	LuckyDrawCostCallback(LuckyActivity activity){
		this.activity=activity;
	}

	@Override
    public void onSuccess(String t) {
            super.onSuccess(t);
            // A null body leaves drawCost unchanged.
            if (t == null) {
                    return;
            }
            RespondDrawCost respond = Constant.gson.fromJson(t,
                            RespondDrawCost.class);
            activity.drawCost = respond.getParamValue();
            activity.luckyView.setDrawCost(activity.drawCost);
            activity.showDescription();
    }
    
	@Override
    public void onFailure(String t) {
            // Failure runs only the base handling; the previous cost and description stay.
            super.onFailure(t);
    }

}
