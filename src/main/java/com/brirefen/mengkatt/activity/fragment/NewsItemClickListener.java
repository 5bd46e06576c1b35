/*
 * Shows a tapped system news item in a dialog and, if the item is unread, records it as read.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.NewsInfo;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final SystemMessageFragment fragment;

    NewsItemClickListener(SystemMessageFragment systemMessageFragment) {
        this.fragment = systemMessageFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position is used unchanged as an index into newsList.
        NewsInfo newsInfo = (NewsInfo) this.fragment.newsList.get(position);
        SystemMessageFragment.showSystemMessageDialog(this.fragment.getActivity(), newsInfo, this.fragment.getString(R.string.go_to_see));
        if (!"1".equals(newsInfo.getHaveRead())) {
            try {
                newsInfo.setHaveRead("1");
                // have_read is written on the row whose integer news_id matches. A database error
                // is printed, and the in-memory flag and title colour still change.
                this.fragment.db.update(newsInfo, WhereBuilder.b("news_id", "=", Integer.valueOf(newsInfo.getNewsId())), "have_read");
            } catch (DbException e) {
                e.printStackTrace();
            }
            this.fragment.applyTitleColor(view);
        }
    }
}
