/*
 * Serves a fixed list of fragments to a ViewPager, and swaps any fragment the FragmentManager
 * already holds for the list's own instance. getItemPosition returns POSITION_NONE, so every
 * notifyDataSetChanged rebuilds each page.
 */
package com.brirefen.mengkatt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 管理ViewPager适配器
 */
public class ManageViewPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment>fragments;
	private FragmentManager fragmentManager;

	public ManageViewPagerAdapter(FragmentManager fm,
			List<Fragment> fragments) {
		super(fm);
		this.fragments=fragments;
		this.fragmentManager=fm;
	}

	@Override
	public int getCount() {
		return fragments==null?0:fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Positions are taken modulo the list size. For example, with three fragments position 4
		// maps to index 1.
		return fragments.get(position%fragments.size());
	}
	
	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The superclass returns either a fragment the FragmentManager already holds under this
		// page's tag or a new one from getItem.
		Fragment fragment=(Fragment) super.instantiateItem(container, position);
		String tag=fragment.getTag();
		if (fragment.isAdded()) {//如果fragment已添加，则用同一tag重新提交列表中的fragment
			FragmentTransaction transaction=fragmentManager.beginTransaction();
			transaction.remove(fragment);
			fragment=fragments.get(position%fragments.size());
		    transaction.add(container.getId(), fragment,tag);
		    transaction.attach(fragment);
		    transaction.commit();
		}
		return fragment;
	}
}
