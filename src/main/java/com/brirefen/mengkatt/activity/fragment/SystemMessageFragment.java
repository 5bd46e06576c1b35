/*
 * Lists the system messages stored in the local xUtils database, sorted with NewsIdComparator, and
 * offers a static dialog that shows one message. The list is read once in onCreateView, and item
 * taps go to a NewsItemClickListener. applyTitleColor sets the title colour on a given row view.
 * The dialog shows the message's image, title and description, with the right button wired to
 * NewsDetailClickListener and the left image wired to CancelDialogClickListener.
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
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.adapter.NewsAdapter;
import com.brirefen.mengkatt.bean.NewsInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.widget.CustomListView;
import com.brirefen.mengkatt.widget.TypesetTextView;

import java.util.Collections;
import java.util.List;

/**
 * 系统消息列表Fragment
 */
public class SystemMessageFragment extends BaseFragement {

    /**
     * Shared database handle, taken from BaseApplication when the fragment object is constructed.
     */
    DbUtils db = BaseApplication.db;
    /**系统消息列表*/
    List<NewsInfo> newsList;
    /**系统消息排序比较器*/
    NewsIdComparator newsComparator = new NewsIdComparator(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.acticity_personal_information, container, false);

        loadNewsList(rootView);

        return rootView;
    }

    /**
     * 载入系统消息列表
     * @param rootView  根视图
     */
    private void loadNewsList(View rootView) {

        CustomListView listView = (CustomListView) rootView.findViewById(R.id.listview_personal_info);
        ImageView imgview = (ImageView) rootView.findViewById(R.id.imageViewEmpty);
        // The empty view is attached before loading, so it shows when the query returns nothing or
        // fails, since no adapter is set in those cases.
        listView.setEmptyView(imgview);
        try {
            newsList = db.findAll(NewsInfo.class);
            if (null != newsList && !newsList.isEmpty()) {
                //对列表进行排序,然后setAdapter
                Collections.sort(newsList, newsComparator);
                NewsAdapter adapter = new NewsAdapter(getActivity(), newsList);
                listView.setAdapter(adapter);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // The click listener is attached even when no adapter was set.
        listView.setOnItemClickListener(new NewsItemClickListener(this));
    }

    /**
     * 设置消息标题的文字颜色
     * @param rootView  消息条目视图
     */
    final void applyTitleColor(View rootView) {
        TextView title =  ((TextView) rootView.findViewById(R.id.tv_info_title));
        title.setTextColor(getResources().getColor(R.color.dark_black_9d9195));
    }

    /**
     * 显示系统消息对话框
     * @param mContext  上下文
     * @param currentNews   具体系统消息信息
     * @param okStr    确认按钮文字
     */
    public static void showSystemMessageDialog(Context mContext, NewsInfo currentNews,String okStr) {

        // With setCancelable(false), the back key and outside taps do not close the dialog, so the
        // two button listeners are the way out.
        AlertDialog alert = new AlertDialog.Builder(mContext).setCancelable(false).create();
        // show must run before setContentView on the window, because AlertDialog sets up its
        // window content when first shown and would otherwise replace the custom layout.
        alert.show();
        Window window = alert.getWindow();
        window.setContentView(R.layout.alertdialog_show_sys_msg);

        TypesetTextView msg = (TypesetTextView) window.findViewById(R.id.AlertDialogText);
        TextView title = (TextView) window.findViewById(R.id.AlertDialogTitle);
        ImageView imgv = (ImageView) window.findViewById(R.id.imgv);
        ImageView btn_left = (ImageView) window.findViewById(R.id.btn_cancel);
        ViewGroup.LayoutParams layoutParams = imgv.getLayoutParams();
        // The image is 3/5 of the screen width at a 3:1 ratio. For example, a 1080 px wide screen
        // gives 648 x 216 px.
        layoutParams.width = Constant.DisplayInfo.widthPixels * 3 / 5;
        layoutParams.height = layoutParams.width * 1 / 3;
        imgv.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(currentNews.getImageUrl(), imgv);
        Button btn_right = (Button) window.findViewById(R.id.btn_ok);
        msg.setText(currentNews.getDescription());
        title.setText(currentNews.getTitle());
        btn_right.setText(okStr);
        btn_right.setOnClickListener(new NewsDetailClickListener(currentNews,mContext,alert));
        btn_left.setOnClickListener(new CancelDialogClickListener(alert));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is cleared and set to null only when it held entries; an empty list stays
        // non-null.
        if(null != newsList && !newsList.isEmpty()){
            newsList.clear();
            newsList = null;
        }
    }
}
