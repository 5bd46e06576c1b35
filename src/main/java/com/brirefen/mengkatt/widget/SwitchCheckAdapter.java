/*
 * Holds a SwitchButton and implements OnSwitchCheckedListener with an empty handler, so state
 * changes trigger nothing.
 */
package com.brirefen.mengkatt.widget;

class SwitchCheckAdapter implements OnSwitchCheckedListener {
    
    final SwitchButton switchButton;

    SwitchCheckAdapter(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    @Override
    public void onCheckedChanged(boolean isOpened) {

    }

}
