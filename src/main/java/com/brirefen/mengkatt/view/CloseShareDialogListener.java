/*
 * Refresh callback that ShareDialog registers with the application; when fired, it dismisses that
 * dialog's AlertDialog if it is showing.
 */
package com.brirefen.mengkatt.view;

import com.brirefen.mengkatt.callback2.RefreshListener;

class CloseShareDialogListener implements RefreshListener{

	final ShareDialog outer;
	
	CloseShareDialogListener(ShareDialog sd){
		outer = sd;
	}
	
	@Override
	public void onRefresh()
	{
		if(outer.shareDialog.isShowing()){
			outer.shareDialog.dismiss();
		}
	}
	
}
