package com.brirefen.mengkatt.activity.fragment;

import android.support.v4.app.Fragment;

/**
 * Common base of the app's fragments.
 */
public class BaseFragement extends Fragment {
}
