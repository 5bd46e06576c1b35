/*
 * Relays download events to the list row that started them. The callback's userTag is expected to
 * hold a WeakReference to an AppItemHandler, and each event looks that handler up and updates it:
 * progress goes to its bar, success records statistics and launches the installer, and failure or
 * cancel reset the status text. When no handler is reachable, events are only logged.
 */
package com.brirefen.mengkatt.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.ApkUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 下载回调，通过userTag中的弱引用找到对应的AppItemHandler
 */
class AppDownloadCallBack extends RequestCallBack<File>
{
    final BoutiqueAppAdapter adapter;

    AppDownloadCallBack(BoutiqueAppAdapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * Returns null both when no tag was attached and when the handler has been garbage collected,
     * so a scrolled-away row can be freed while its download runs.
     */
    public AppItemHandler getHolder()
    {
        if(userTag== null)
        {
            return null;
        }
        return ((WeakReference<AppItemHandler>)userTag).get();
    }

    private void reportProgress(long total, long current)
    {
        // 查看holder
        AppItemHandler holder = getHolder();
        if (holder!=null)
        {
            holder.onProgress(total,current);
        }
        else
        {
            LogUtils.e("holder:nulll");
        }
    }




    @Override
    public void onStart()
    {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading)
    {
        reportProgress(total, current);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo)
    {
        // 查看holder
        AppItemHandler holder = getHolder();
        // The install and the isSelectAppDB flag depend on a live handler, so if the row was freed
        // first, the file stays downloaded but nothing is installed here.
        if (holder!=null)
        {
            holder.saveStatistics();
            // 安装apk
            ApkUtils.installApk(responseInfo.result,true);
            BaseApplication.baseInstance().isSelectAppDB = true;
        }
        else
        {
            LogUtils.e("holder:nulll");
        }

    }

    @Override
    public void onFailure(HttpException error, String msg)
    {
        LogUtils.e(msg, error);
        AppItemHandler holder = getHolder();
        if (holder!=null)
        {
            // The continue text matches the CANCELLED and FAILURE branch of onActionClick, which
            // resumes the download on the next tap.
            holder.holder.statusText.setText(adapter.context.getString(R.string.continues));
        }
    }

    @Override
    public void onCancelled()
    {
        AppItemHandler holder = getHolder();
        if (holder!=null)
        {
            holder.holder.statusText.setText(adapter.context.getString(R.string.continues));
        }
        else
        {
            LogUtils.e("holder:nulll");
        }
    }
}
