/*
 * Click handler that asks the settings activity to show its logout confirmation dialog.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

/**
 * 主要功能:点击显示退出登录对话框
 */
class SettingsClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showExitLoginDialog();
    }
}
