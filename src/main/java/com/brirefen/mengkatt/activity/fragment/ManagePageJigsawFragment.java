/*
 * Reads the current user's saved jigsaws from the local database and shows them in a grid, or
 * shows a no-data image when there are none. loadJigsaws runs once from onViewCreated and hands
 * the rows and the fragment's handler to a JigsawAdapter2.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.adapter.JigsawAdapter2;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.widget.CustomGridView;

import java.util.List;

public class ManagePageJigsawFragment extends BaseFragement{
	CustomGridView gridView;
	ImageView noDataView;
	List<JigsawInfo> jigsaws;
	Handler handler = new ManagePageJigsawHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_manage_common_layout, container, false);
		gridView = (CustomGridView) view.findViewById(R.id.manage_common_grid_view);
		noDataView = (ImageView) view.findViewById(R.id.iv_no_data);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadJigsaws();
	}
	
	private void loadJigsaws(){
		try {
			int userId = BaseApplication.baseInstance().mUser.getUserId();
			if(userId != -1){
				// Sorted by id descending, so the rows inserted last come first; with a user id of
				// -1 the query is skipped and jigsaws stays null.
				jigsaws = BaseApplication.db.findAll(Selector.from(JigsawInfo.class).where("user_id", "=", userId).orderBy("id", true));
			}
			// Null and empty both mean there are no rows, so the grid is hidden and the image is
			// shown; if findAll throws, control jumps to the catch and neither view changes.
			if(jigsaws == null || jigsaws.isEmpty()){
				gridView.setVisibility(View.GONE);
				noDataView.setVisibility(View.VISIBLE);
			}else{
				// The fragment's handler is passed along so the adapter can post messages back to
				// it.
				JigsawAdapter2 adapter = new JigsawAdapter2(getActivity(), jigsaws, handler);
				gridView.setAdapter(adapter);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(jigsaws != null && jigsaws.isEmpty()){
			jigsaws.clear();
			jigsaws = null;
		}
	}
}
