/*
 * Notified with the selected item view, its index and, as equalsSign, the scroll offset that
 * HorizontalItemClickListener computed.
 */
package com.brirefen.mengkatt.widget;

import android.view.View;

public interface ItemSelectListener {
	void onItemSelected(View selectedItem, int selectedIndex, int equalsSign);
}
