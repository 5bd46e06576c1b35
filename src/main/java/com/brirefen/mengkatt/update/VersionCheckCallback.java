/*
 * Parses the server's version reply with Gson, stores the version info on the checker and asks it
 * to show the update dialog. A null parse result or missing version info is handled as a failure.
 * A failure only tells the checker's listener that the check ended, first through onFinish and
 * then onPause.
 */
package com.brirefen.mengkatt.update;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondUpdateVersionInfo;

/**
 * 版本检查回调
 */
class VersionCheckCallback extends HttpCallback2
{
	final UpdateChecker checker;
	VersionCheckCallback(UpdateChecker checker) {
		this.checker = checker;
	}
    @Override
    public void onSuccess(String json)
    {
        RespondUpdateVersionInfo checkInfo = Constant.gson.fromJson(
                json, RespondUpdateVersionInfo.class);
        if (checkInfo == null)
        {
            // Passing null reuses the failure path; failPrompt is never read there.
            onFailure(null);
            return;
        }
        checker.versionInfo = checkInfo.getVersionInfo();
        if (checker.versionInfo != null)
        {
            LogUtils.i("解析结果：" + checker.versionInfo.toString());
            // showUpdateDialog reads checker.versionInfo, so it must be stored before this call.
            checker.showUpdateDialog();
        }
        else onFailure(null);
    }

    @Override
    public void onFailure(String failPrompt)
    {
        // With no listener, a failure has no visible effect.
        if (checker.listener != null)
        {
            checker.listener.onFinish();
            checker.listener.onPause();
        }
    }
}
