package com.brirefen.mengkatt.viewstate;

import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback2.NetworkListener;
import com.brirefen.mengkatt.global.Constant.NetType;
import com.brirefen.mengkatt.widget.ToastHelper;

/**
 * Forwards network events from NetStateReceiver to the owning controller's listener. The listener
 * is read on each event, so setting or dropping it takes effect at once. With no listener, only a
 * lost connection is reported, as a short toast.
 */
class NetStateObserver implements NetworkListener {

    final ViewStateController owner;

    NetStateObserver(ViewStateController owner) {
        this.owner = owner;
    }

    @Override
    public void onStateReset() {
        if (owner.listener != null)
            owner.listener.onDisConnect();
        else {
            ToastHelper.getInstance(owner.activity).show(owner.activity.getString(R.string.network_connection_not_available_please_check_network), Toast.LENGTH_SHORT);
        }
        LogUtils.i("网络连接失败");

    }

    @Override
    public void onNetTypeChanged(NetType type) {
        if (owner.listener != null)
            owner.listener.onConnect();

        LogUtils.i("网络连接成功");
    }
}
