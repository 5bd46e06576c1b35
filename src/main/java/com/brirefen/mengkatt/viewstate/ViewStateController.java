/*
 * Shows the fragment for a view state inside a caller-supplied layout and tells an optional
 * callback which state was entered. Construction inflates the state view, adds it to the container
 * and registers a network observer with NetStateReceiver. Network events then reach the same
 * callback through that observer. reset undoes the registration and empties the fragment map, so
 * the receiver no longer holds this controller.
 */
package com.brirefen.mengkatt.viewstate;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brirefen.mengkatt.callback.NetworkStateCallback;
import com.brirefen.mengkatt.receiver.NetStateReceiver;

public class ViewStateController {
    FragmentStateManager stateFragments;
    Activity activity;
    FragmentManager fragmentManager;
    /**
     * Last state passed to setState, recorded even when no fragment was shown.
     */
    public ViewState state;
    /**
     * Read directly by NetStateObserver on each network event; null means no callbacks.
     */
    NetworkStateCallback listener;
    RelativeLayout container;
    NetStateObserver observer;

    public ViewStateController(Activity ctx, RelativeLayout container, FragmentManager fragmentManager) {
        activity = ctx;
        this.fragmentManager = fragmentManager;
        this.container = container;
        stateFragments = new FragmentStateManager(ctx, fragmentManager);
        //网络状况提示
        addStateView();
        // Every construction registers another observer that holds this controller; reset removes it.
        registerObserver();
    }

    /**
     * May be called at any time, because setState and NetStateObserver read the field on each use.
     */
    public void setListener(NetworkStateCallback listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener, the network observer and every fragment mapping. After this, setState
     * still records the state but shows nothing and calls nothing.
     */
    public void reset() {
        listener = null;
        NetStateReceiver.removeRegisterNetObserver(observer);
        if (stateFragments != null) {
            stateFragments.clear();
        }
    }


    private void addStateView() {
        View view;
        if (stateFragments != null) {
            view = stateFragments.getRootView();
            if (view != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Fills the container with the state view; the container must be non-null.
                container.addView(view, lp);
            }
        }

    }

    /**
     * 设置网络状况
     */
    public void setState(ViewState viewstate) {
        // The fragment is swapped first, then the state is recorded, then the callback runs. For
        // Connecting and ConnectChange no fragment exists, so only the record and the callback
        // happen.
        stateFragments.showState(viewstate);
        state = viewstate;
        //fragment回调

        if (listener != null) {
            switch (viewstate) {

                case Start:
                    listener.onStart();
                    break;
                case Loading:
                    listener.onLoading();
                    break;
                case Connecting:
                    listener.onConnecting();
                    break;
                case Fail:
                    listener.onFail();
                    break;
                case Success:
                    listener.onSuccess();
                    break;
                case NoData:
                    listener.onNoData();
                    break;

                case DisConnect:
                    listener.onDisConnect();
                    break;
                case Connect:
                    listener.onConnect();
                    break;
                case ConnectChange:
                    listener.onConnectChange();
                    break;
                default:
                    break;
            }
        }
    }

    // The callers' names for setState.
    public void setViewState(ViewState viewstate) {
        setState(viewstate);
    }

    public void switchState(ViewState viewstate) {
        setState(viewstate);
    }

    private void registerObserver() {
        observer = new NetStateObserver(this);
        NetStateReceiver.registerNetObserver(observer);

    }
}
