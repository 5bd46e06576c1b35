/*
 * Checks the server for a newer app version and leads the user through updating. checkUpdate sends
 * the request, and VersionCheckCallback stores the reply in versionInfo and calls
 * showUpdateDialog. showUpdateDialog compares the reply with the installed versionCode. Optional
 * updates get an update or next-time dialog. Forced updates either offer to install an APK already
 * saved as mengkatt_<version>.apk, or download it, asking first when not on Wi-Fi. The optional
 * PlaybackListener hears onStart when a newer version is found, onFinish when not, and onPause
 * after either.
 */
package com.brirefen.mengkatt.update;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.VersionInfo;
import com.brirefen.mengkatt.callback2.PlaybackListener;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.util.ApkUtils;
import com.brirefen.mengkatt.util.DialogHelper;
import com.brirefen.mengkatt.util.FileUtils;
import com.brirefen.mengkatt.util.NetworkUtils;
import com.brirefen.mengkatt.widget.TypesetTextView;

import java.io.File;

/**
 * desc:版本更新检查类
 */
public class UpdateChecker
{

    PlaybackListener listener = null; // 数据加载回调监听器
    Activity activity; // 调用组件
    /**
     * Stays 0 if the package lookup fails, so any positive server version counts as newer.
     */
    int currentVersion; // 当前用户版本
    /**
     * Null until VersionCheckCallback fills it. showUpdateDialog, downloadAndInstall and the click
     * listeners all read it.
     */
    VersionInfo versionInfo; // 新版本信息

    /**
     * Without a listener, every listener call in this class is skipped.
     */
    public UpdateChecker(Activity activity)
    {
        this.activity = activity;
        PackageManager manager = activity.getPackageManager();

        try
        {
            // This versionCode is the value the server's softwareVersion is compared against.
            currentVersion = manager.getPackageInfo(this.activity
                    .getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Same as the other constructor, plus a listener that follows the check's outcome.
     */
    public UpdateChecker(Activity activity, PlaybackListener listener)
    {
        this.listener = listener;
        this.activity = activity;
        PackageManager manager = activity.getPackageManager();

        try
        {
            currentVersion = manager.getPackageInfo(this.activity
                    .getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * The result comes back through VersionCheckCallback, which calls showUpdateDialog once the
     * reply parses.
     */
    public void checkUpdate()
    {
        HttpRequests httpRequests = new HttpRequests(new VersionCheckCallback(this));
        httpRequests.clientUpdateVersion();
    }

    final void showUpdateDialog()
    {
        // Nothing is shown when the server version is not higher or the activity is finishing. For
        // example, installed 12 against server 12 goes to onFinish.
        if (currentVersion < versionInfo.getSoftwareVersion() && !activity.isFinishing())
        {
            // Only 0 gives the optional dialog; any other value takes the forced path.
            if (versionInfo.getIsConstraint() == 0)
            { // 更新提示框,更新/下次
                DialogHelper dialog = new DialogHelper(activity,R.layout.version_update_dialog);
                ((TypesetTextView)dialog.findViewById(R.id.update_dialog_content)).setText(versionInfo.getVersionInfo());
                ((TextView) dialog.findViewById(R.id.update_dialog_nowButton)).setOnClickListener(new InstallClickListener(this,dialog));
                ((TextView) dialog.findViewById(R.id.update_dialog_nextButton)).setOnClickListener(new DismissClickListener(this, dialog));
                dialog.show();
            }
            else
            { //  强制升级-中断
            	final int V = versionInfo.getSoftwareVersion();
                // Same path scheme as the downloaders, so a finished earlier download is found
                // here.
                String savePath = FileUtils.getSaveDir(0) + "mengkatt"+ "_"+ V + ".apk";
                File file = new File(savePath);
                // A file that exists but fails the validity check is treated as not downloaded and
                // deleted below before a fresh download.
                if (file.exists() && ApkUtils.isApkValid(savePath))
                { // 已经下载好了的
					DialogHelper dialog = new DialogHelper(activity, R.layout.install_dialog);
					((TextView) dialog.findViewById(R.id.install_dialog_content)).setText("安装包已下载过,请更新!");
					((Button) dialog.findViewById(R.id.install_dialog_open)).setOnClickListener(new OpenInstallClickListener(this, file, dialog));
					dialog.show();
                }
                else
                { // 还没下载,判断是否是wifi网络,不是则提示用户消耗流量
                    if(file.exists()){
                    	file.delete();
                    }
                    // This either starts the download at once on Wi-Fi or asks the user first.
                    showMobileNetworkDialog();
                }
            }
            // onStart fires for both optional and forced cases, once the dialog is shown or the
            // download has started.
            if (listener != null) listener.onStart();
        }
        else
        {
        	//检测结束
            if (listener != null) listener.onFinish();
        }

        // onPause runs on both paths, after onStart or onFinish.
        if (listener != null) listener.onPause();
    }
    
    /**
     * 确保此时一定是强制更新,且提示框只出现在当前界面
     */
    private void showMobileNetworkDialog() {
    	// On Wi-Fi the progress dialog and download start with no prompt. Otherwise the user
    	// chooses between update (DownloadClickListener) and exit (ExitClickListener).
    	boolean isWifi = NetworkUtils.getInstance().isWifi(activity);
    	if (isWifi) { // wifi网络,则直接更新
    		DialogApkDownloader dialogDownloader = new DialogApkDownloader(activity);
            dialogDownloader.download(versionInfo);
		}else {
            DialogHelper dialog = new DialogHelper(activity, R.layout.user_choose_dialog);
            ((TextView) dialog.findViewById(R.id.delete_material_dialog_content)).setText("您当前连接网络为移动网络，可能会产生流量费,是否更新？");
            Button update = (Button) dialog.findViewById(R.id.delete_material_dialog_comitButton);
            update.setText("更新");
            update.setOnClickListener(new DownloadClickListener(this,dialog));
            Button exit = ((Button) dialog.findViewById(R.id.delete_material_dialog_cancleButton));
            exit.setText("退出");
            exit.setOnClickListener(new ExitClickListener(this, dialog));
            dialog.show();
		}
	}

    /**
     * For the optional path. It installs a valid saved APK straight away; otherwise it removes any
     * invalid leftover and downloads in the background with a notification.
     */
    final void downloadAndInstall()
    {
    	final int V = versionInfo.getSoftwareVersion();
        String savePath = FileUtils.getSaveDir(0) + "mengkatt"+ "_"+ V + ".apk";
        File file = new File(savePath);
        if (file.exists() && ApkUtils.isApkValid(savePath))
        { // 已经下载
            ApkUtils.installApk(file, true);
        }
        else
        {
            // 文件没有下载
            if(file.exists()){
            	file.delete();
            }
            ApkDownloader downloader = new ApkDownloader(activity);
            downloader.download(versionInfo);
        }

    }
    
}
