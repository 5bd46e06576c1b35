/*
 * Keeps one prebuilt fragment for each of seven view states and swaps it into a shared container
 * on request. The constructor inflates a root view and fills the state-to-fragment map. The owner
 * adds that root view to its layout, then calls showState, which looks up the fragment and
 * replaces whatever sits in the state_fragment container. States without an entry show nothing,
 * and so does every state after clear.
 */
package com.brirefen.mengkatt.viewstate;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.viewstate.fragment.ConnectFragMent;
import com.brirefen.mengkatt.viewstate.fragment.DisConnectFragMent;
import com.brirefen.mengkatt.viewstate.fragment.FailFragMent;
import com.brirefen.mengkatt.viewstate.fragment.LoadingFragment;
import com.brirefen.mengkatt.viewstate.fragment.NoDataFragMent;
import com.brirefen.mengkatt.viewstate.fragment.StartFragment;
import com.brirefen.mengkatt.viewstate.fragment.SuccessFragMent;

import java.util.HashMap;
import java.util.Map;

public class FragmentStateManager {
    View rootView;
    Activity activity;
    LayoutInflater inflater;
    FragmentManager fragmentManager;
    /**
     * Filled once by initFragments. Each state maps to the same fragment instance for the life of
     * this manager, so showing a state a second time reuses that object.
     */
    Map<ViewState, Fragment> fragmentMap = new HashMap<ViewState, Fragment>();

    public FragmentStateManager(Activity ctx, FragmentManager fm) {
        activity = ctx;
        fragmentManager = fm;
        inflater = LayoutInflater.from(ctx);
        // Inflated with no parent, so it is not attached here; ViewStateController adds it to its
        // container.
        rootView = inflater.inflate(R.layout.view_state, null);
        initFragments();
    }

    private void initFragments() {
        StartFragment startFragMent = new StartFragment();
        fragmentMap.put(ViewState.Start, startFragMent);

        LoadingFragment loading = new LoadingFragment();
        fragmentMap.put(ViewState.Loading, loading);

        FailFragMent failFragMent = new FailFragMent();
        fragmentMap.put(ViewState.Fail, failFragMent);

        SuccessFragMent successFragMent = new SuccessFragMent();
        fragmentMap.put(ViewState.Success, successFragMent);


        NoDataFragMent noDataFragMent = new NoDataFragMent();
        fragmentMap.put(ViewState.NoData, noDataFragMent);

        ConnectFragMent connectFragMent = new ConnectFragMent();
        fragmentMap.put(ViewState.Connect, connectFragMent);

        DisConnectFragMent disConnectFragMent = new DisConnectFragMent();
        fragmentMap.put(ViewState.DisConnect, disConnectFragMent);

    }


    /**
     * Does nothing while the activity is finishing. It also does nothing when the state has no
     * fragment, as with Connecting and ConnectChange, or after clear has emptied the map.
     */
    public void showState(ViewState state) {
        Fragment fragment = fragmentMap.get(state);
        if (!activity.isFinishing()) {
            if (fragmentManager != null && fragment != null) {

                showFragment(fragment);
            }
        }

    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The view with id state_fragment must be in the activity's hierarchy when the transaction
        // runs.
        transaction.replace(R.id.state_fragment, fragment);
        // Commits even after the activity has saved its state instead of throwing, so such a
        // change may be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    public View getRootView() {
        return rootView;
    }

    public void clear() {
        if (fragmentMap != null) {
            fragmentMap.clear();
        }
    }
}
