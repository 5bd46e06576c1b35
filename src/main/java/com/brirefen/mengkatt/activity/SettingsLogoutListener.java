/*
 * Logs the user out from the settings screen. It resets the stored login values, deletes the saved
 * avatar file, reinitialises the application's login parameters, then replaces settings with the
 * personal center screen.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.view.View;

import com.brirefen.mengkatt.global.BaseApplication;

import java.io.File;

/**
 * 主要功能:退出登录点击事件
 */
class SettingsLogoutListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsLogoutListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The stored user id is overwritten with -1 rather than removed, and the three social
        // login flags and nicknames are cleared after it.
        activity.prefs.put("UserId", -1);

        activity.prefs.put("qqLoginSuccess", false);
        activity.prefs.put("qqNickName", "");
        activity.prefs.put("weixinLoginSuccess", false);
        activity.prefs.put("weixinNickName", "");
        activity.prefs.put("weiboLoginSuccess", false);
        activity.prefs.put("weiboNickName", "");

        // The avatar file sits in the app's internal files directory, and the existence check
        // skips the delete when no avatar was saved.
        String path = activity.getFilesDir().getPath() + File.separator + "avatar";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        // 初始化登录参数
        BaseApplication.baseInstance().initLoginParams();
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        // The extra tells the personal center it was opened from settings. Finishing afterwards
        // removes settings from the back stack.
        intent.putExtra("fromActivity", "SettingsActivity");
        activity.startActivity(intent);
        activity.finish();
    }
}
