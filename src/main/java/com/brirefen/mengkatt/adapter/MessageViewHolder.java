/*
 * Caches the content TextView of one message row so it can be reused through the row's tag.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.TextView;

/**
 * 视图列表对象
 */
class MessageViewHolder {
	TextView content;
}
