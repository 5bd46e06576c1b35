/*
 * Reads the current user's messages from the local database, sorts them with MessageIdComparator
 * and shows them in a list, with an image displayed when the list is empty. The item click
 * listener is set up whether or not any messages were loaded. A static helper shows a message
 * dialog that cannot be cancelled and closes only through its single button.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.adapter.MessageAdapter;
import com.brirefen.mengkatt.bean.MessageInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.widget.CustomListView;
import com.brirefen.mengkatt.widget.TypesetTextView;

import java.util.Collections;
import java.util.List;

public class PersonalInformationFragment extends BaseFragement
{
	
	List<MessageInfo> messages;
	DbUtils db = BaseApplication.db;
	MessageIdComparator comparator = new MessageIdComparator(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.acticity_personal_information,
				container,false);
		
		initList(view);
		return view;
	}

	private void initList(View view)
	{
		CustomListView lvInfo = (CustomListView) view
				.findViewById(R.id.listview_personal_info);
		
		ImageView tvEmpty = (ImageView) view.findViewById(R.id.imageViewEmpty);
		
		lvInfo.setEmptyView(tvEmpty);
		
		try
		{
			// Filters by the id of the user who is currently signed in. If the query fails, the
			// error is printed and the list stays empty, showing only the empty image.
			messages = BaseApplication.db.findAll(Selector
					.from(MessageInfo.class)
					.where("user_id",
						"=", BaseApplication.baseInstance().mUser.getUserId()));
		
			if (messages != null && !messages.isEmpty())
			{
				// Sorting is done in memory after the query. The adapter is created only when
				// there are messages, so an empty result leaves the list without an adapter.
				Collections.sort(messages, comparator);

				MessageAdapter adapter = new MessageAdapter(getActivity()
						.getApplicationContext(), messages);

				lvInfo.setAdapter(adapter);
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		
		lvInfo.setOnItemClickListener(new MessageItemClickListener(this));
	}

	
	/* 改变信息颜色 */
	final void setInfoColor(View view){
		TextView info_content = (TextView)view.findViewById(R.id.tv_info_content);
		// Called with a row's view to switch the message text to the read colour. The row must
		// contain tv_info_content.
		info_content.setTextColor(getResources().getColor(R.color.dark_black_9d9195));
	}
	
	/* 显示消息对话框 */
	public static void showMessageDialog(Context context,String message,String btnText)
	{
		// setCancelable(false) blocks the back key, and show() has to run before
		// getWindow().setContentView, which replaces the default dialog layout.
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setCancelable(false).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.alertdialog_show_msg);
		TypesetTextView tvSimpleTips = (TypesetTextView) window
				.findViewById(R.id.AlertDialogText);
		Button btnOK = (Button) window.findViewById(R.id.btn_ok);
		
		tvSimpleTips.setText(message);
		
		btnOK.setText(btnText);

		btnOK.setOnClickListener(new CancelDialogListener(alertDialog));
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(messages != null && ! messages.isEmpty()){
			messages.clear();
			messages = null;
		}
	}
}
