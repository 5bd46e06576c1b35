/*
 * Shows a tapped personal message in a dialog and marks it as read both in memory and in the
 * database.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.MessageInfo;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalInformationFragment fragment;

    MessageItemClickListener(PersonalInformationFragment personalInformationFragment) {
        this.fragment = personalInformationFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes messages directly, so the list order must match the adapter's order.
        MessageInfo message = (MessageInfo) this.fragment.messages.get(position);
        String msgContent = message.getMessage();
        PersonalInformationFragment.showMessageDialog(this.fragment.getActivity(), msgContent, this.fragment.getString(R.string.i_know));
        // Only unread messages are written: have_read is updated on the row with the same
        // message_id. A database error is printed, and the row is still recoloured.
        if (!"1".equals(message.getHaveRead())) {
            try {
                message.setHaveRead("1");
                this.fragment.db.update(message, WhereBuilder.b("message_id", "=", message.getMessageId()), "have_read");
            } catch (DbException e) {
                e.printStackTrace();
            }
            this.fragment.setInfoColor(view);
        }
    }
}
