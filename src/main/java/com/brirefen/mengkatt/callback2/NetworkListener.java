/*
 * Listener notified with a Constant.NetType value, plus a reset callback.
 */
package com.brirefen.mengkatt.callback2;

import com.brirefen.mengkatt.global.Constant;

public interface NetworkListener {

	void onNetTypeChanged(Constant.NetType aType);
	
	void onStateReset();
}
