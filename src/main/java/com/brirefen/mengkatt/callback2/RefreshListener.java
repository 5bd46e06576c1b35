/*
 * Single no-argument callback interface, invoked through onRefresh with no data.
 */
package com.brirefen.mengkatt.callback2;

public interface RefreshListener {

	void onRefresh();
}
