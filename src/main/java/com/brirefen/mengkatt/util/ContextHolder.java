package com.brirefen.mengkatt.util;

import android.content.Context;

/**
* Holder for a context.
* 上下文持有
*
*/
public class ContextHolder
{
	
	private Context context;
	
	/**
	 * Keeps a reference to the given context for as long as this holder lives.
	 */
	public ContextHolder(Context c){
		this.context = c;
	}
}
