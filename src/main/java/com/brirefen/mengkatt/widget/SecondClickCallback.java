/*
 * Callback with a single no-argument onClick, used to report a click without passing the view.
 */
package com.brirefen.mengkatt.widget;

public interface SecondClickCallback {
    void onClick();

}
