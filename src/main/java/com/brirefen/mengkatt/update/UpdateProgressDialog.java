/*
 * Progress view for a forced update download. The constructor inflates the layout, finds the bar
 * and the percentage text, and shows the dialog at once. setProgress updates both. cancel launches
 * the installer if the file at filePath exists and then dismisses the dialog.
 */
package com.brirefen.mengkatt.update;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.util.ApkUtils;
import com.brirefen.mengkatt.util.DialogHelper;

import java.io.File;

/**
 * desc:强制更新进度条
 */
public class UpdateProgressDialog
{

    TextView percentText;
    ProgressBar progressBar;
    String filePath = "";
    DialogHelper dialog;

    public UpdateProgressDialog(Activity activity)
    {
        this.dialog = new DialogHelper(activity, R.layout.power_update_dialog);
        progressBar = (ProgressBar) dialog
                .findViewById(R.id.progressbar_constraint_update_progress);
        progressBar.setEnabled(false);
        
        percentText = (TextView) dialog.findViewById(R.id.tv_constraint_update_percent);
        dialog.show();
    }
    
    public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

    public void setProgress(int progress)
    {
        // progress is the percentage from DownloadCallback, shown both on the bar and as text such
        // as 42%.
        progressBar.setProgress(progress);
        percentText.setText(progress + "%");
    }

    public void cancel()
    {
        // Runs when the download ends. After a failed download the file has been deleted, so only
        // the dismiss happens.
        File file = new File(filePath);
        if (file.exists())
        {
            // 请用户开始安装
            ApkUtils.installApk(file, true);
        }
        dialog.getDialog().dismiss();
    }
}
