/*
 * Shows a progress dialog for a forced update as soon as it is constructed, with a SeekBar the
 * user cannot drag and an animated loading image. updateProgress moves the bar, and finish
 * installs the APK at saveFilePath and then closes the dialog.
 */
package com.brirefen.mengkatt.update;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.tools.DialogCustom;
import com.brirefen.mengkatt.tools.SystemTool;
import com.brirefen.mengkatt.widget.GifView;

import java.io.File;

public class DialogShowUpdate {
	
	DialogCustom dialogCustom;
	TextView percentText;
	SeekBar seekBar;
	GifView gifView;
	String saveFilePath = "";
	
	public DialogShowUpdate(Activity activity){
		
		dialogCustom = new DialogCustom(activity, R.layout.power_update_dialog);
				
		seekBar = (SeekBar)dialogCustom.findViewById(R.id.power_update_dialog_pb_progress);
		gifView = (GifView)dialogCustom.findViewById(R.id.constraint_update_gifview_loading);
		seekBar.setEnabled(false);
		gifView.setMovieResource(R.raw.constraint_update_loading);
		// Progress values are on a 0 to 100 scale.
		seekBar.setMax(100);
		dialogCustom.show();
	}

	public String getSaveFilePath() {
		return saveFilePath;
	}

	public void setSaveFilePath(String saveFilePath) {
		this.saveFilePath = saveFilePath;
	}
	
	public void updateProgress(int progress){
	
		seekBar.setProgress(progress);
		seekBar.invalidate();
	}
	public void finish(){
		
			// Relies on setSaveFilePath having been called first; the default is an empty path.
			File appFile = new File(saveFilePath);
			SystemTool.installApk(appFile, true);
			
			dialogCustom.getDialog().dismiss();
	}
}
