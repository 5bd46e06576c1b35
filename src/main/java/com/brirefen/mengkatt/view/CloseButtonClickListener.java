/*
 * Click handler for the share dialog's close button; it dismisses the owning ShareDialog's
 * AlertDialog unconditionally.
 */
package com.brirefen.mengkatt.view;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener{

	final ShareDialog outer;
	
	CloseButtonClickListener(ShareDialog sd){
		outer = sd;
	}
	
	@Override
	public void onClick(View arg0)
	{
		outer.shareDialog.dismiss();
	}
	
	
	
}
