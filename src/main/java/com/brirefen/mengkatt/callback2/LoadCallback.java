/*
 * Abstract callback: subclasses must handle progress percent and errors; onReset is empty.
 */
package com.brirefen.mengkatt.callback2;

public abstract class LoadCallback{

	public abstract void onProgress(int percent);
	
	public void onReset(){
		
	}
	
	public abstract void onError(String error);

}
