/*
 * Lets the user browse non-hidden directories under external storage, one level at a time.
 * loadDirectory normalises a path to end with a separator, stores it in currentPath, shows it, and
 * refills the shared fileList in place. The adapter is created once in openDirectory around that
 * same list, so later loadDirectory calls only need notifyDataSetChanged. The back key calls
 * initDisplayInfo, which moves to the parent directory or, at rootPath, finishes with
 * RESULT_CANCELED. That comparison works because rootPath and currentPath both end with a
 * separator.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.adapter.FileListAdapter;
import com.brirefen.mengkatt.widget.CustomListView;
import com.brirefen.mengkatt.widget.ThirdClickCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机存储路径选择
 */
public class FileChooserActivity extends BaseFragmentActivity {

	/** 手机存储路径 */
	private String rootPath;

	/** 当前列表路径 */
	private String currentPath;

	/** 当前路径显示 */
	TextView pathView;

	/** 手机存储路径列表 */
	private List<File> fileList;

	/** 适配器 */
	private FileListAdapter adapter;

	/** 列表点击监听 */
	private AdapterView.OnItemClickListener itemClickListener = new FileItemClickListener(this);

	/** 确定存储路径 */
	ThirdClickCallback titleBarListener = new ConfirmPathClickListener(this);

	/** 上一级路径 */
	View.OnClickListener backClickListener = new ReloadClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_chooser);
		initViews();
	}

	/**
	 * 加载视图信息
	 */
	private void initViews() {
		// 标题
		setHeaderTitleWithRight(R.drawable.second_back_bg_selector, getString(R.string.selection_path), R.drawable.edit_sure_selector,titleBarListener);

		CustomListView listView = (CustomListView) findViewById(R.id.list_file);
		pathView = (TextView) findViewById(R.id.tv_path);
		ImageButton fileBackView = (ImageButton) findViewById(R.id.back_upper_story_btn);
		fileBackView.setOnClickListener(backClickListener);
		// A trailing separator is appended so that rootPath can be compared as a string with
		// currentPath, which loadDirectory normalises the same way.
		rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

		listView.setEmptyView(findViewById(R.id.tvEmptyHint));
		listView.setOnItemClickListener(itemClickListener);
		// An empty extra falls back to the storage root; any other value is opened as given.
		String path = getIntent().getStringExtra("keyStoragePath");
		if (!"".equals(path)) {
			openDirectory(path, listView);
		} else {
			openDirectory(rootPath, listView);
		}
	}

	/**
	 * 打开文件目录 
	 * @param path 文件目录
	 * @param listView 列表视图
	 */
	private void openDirectory(String path, ListView listView) {
		// The list is filled before the adapter exists, so on this first call loadDirectory's
		// notify step is skipped.
		loadDirectory(path);
		// The adapter holds the same fileList object that loadDirectory clears and refills, so the
		// two stay in sync without building a new adapter.
		adapter = new FileListAdapter(getApplicationContext(), fileList);
		listView.setAdapter(adapter);
	}

	/**
	 * 加载目录
	 * @param path 文件目录
	 */
	final void loadDirectory(String path) {
		// For example, "/mnt/sdcard/DCIM" becomes "/mnt/sdcard/DCIM/".
		if (!path.endsWith(File.separator)) {
			path += File.separator;
		}
		currentPath = path;
		pathView.setText(currentPath);

		// The list is created once and reused, keeping the adapter's reference valid.
		if (fileList == null) {
			fileList = new ArrayList<File>();
		}
		if (!fileList.isEmpty()) {
			fileList.clear();
		}
		// File.listFiles returns null when the path is not a readable directory; the list then
		// stays empty and the empty-hint view is shown.
		File[] files = listFiles2(path);
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// 只保留非隐藏的目录
				if (!files[i].isHidden() && files[i].isDirectory()) {
					// Plain files and hidden directories are skipped, so only visible directories
					// can be chosen.
					fileList.add(files[i]);
				}
			}
		}
		// Null on the first load from openDirectory; on later navigation it redraws the refilled
		// list.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 获取文件列表
	 * @param absolutePath 文件绝路路径
	 * @return 文件列表
	 */
	private File[] listFiles2(String absolutePath) {
		return new File(absolutePath).listFiles();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Only the ACTION_DOWN of the back key is consumed; returning true stops the default back
		// handling from closing the page.
		if (event.getAction() == android.view.KeyEvent.ACTION_DOWN && event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK) {
			// 返回上一级目录，已在存储根目录时关闭页面
			initDisplayInfo();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 返回上一级目录，已在存储根目录时关闭页面
	 */
	public void initDisplayInfo() {
		// For example, with rootPath "/mnt/sdcard/" and currentPath "/mnt/sdcard/Pictures/",
		// getParent gives "/mnt/sdcard". loadDirectory turns that into "/mnt/sdcard/", so the next
		// back press finishes the page.
		if (!currentPath.equals(rootPath)) {
			loadDirectory(new File(currentPath).getParent());
		} else {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the list the adapter was showing; an empty list is left as is.
		if (fileList != null && !fileList.isEmpty()) {
			fileList.clear();
			fileList = null;
		}
	}
}
