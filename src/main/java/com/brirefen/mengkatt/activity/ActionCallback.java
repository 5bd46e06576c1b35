/*
 * Callback with a single method, run, that takes no arguments and returns nothing.
 */
package com.brirefen.mengkatt.activity;

public interface ActionCallback {
	void run();
}
