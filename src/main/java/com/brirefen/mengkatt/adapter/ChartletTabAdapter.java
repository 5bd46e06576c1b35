/*
 * Supplies one MaterialDownloadTabChartletFragmentToAll per tab title to a ViewPager and keeps
 * each created fragment in a map keyed by position. getItem builds a fragment once, with a
 * chartlet type argument derived from its position, and later calls return that same instance. The
 * other public methods pass calls on to the cached fragments, so they only reach tabs whose
 * fragment already exists.
 */
package com.brirefen.mengkatt.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brirefen.mengkatt.activity.fragment.MaterialDownloadTabChartletFragmentToAll;
import com.brirefen.mengkatt.global.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贴纸中心FragmentPagerAdapter适配器
 */
public class ChartletTabAdapter extends FragmentPagerAdapter{ 
	//标题文字
	private List<String> titles;
	//按位置缓存的fragment
	Map<Integer,MaterialDownloadTabChartletFragmentToAll> fragmentCache=new HashMap<Integer,MaterialDownloadTabChartletFragmentToAll>();
	
    public ChartletTabAdapter(FragmentManager fm,List<String>titles) {
        super(fm);
        this.titles=titles;
    }

    @Override
    public Fragment getItem(int position) {
    	// Positions map to type arguments as 0→-1, 1→0, 2→1 and 3→2, and any other position gets
    	// an empty bundle. For example, the third tab (position 2) is created with type 1.
    	if (fragmentCache.get(position)==null) {
			MaterialDownloadTabChartletFragmentToAll fragment=new MaterialDownloadTabChartletFragmentToAll();
			Bundle bundle=new Bundle();
			switch (position) {
			case 0:
				bundle.putInt(Constant.ChartletDownloadType.CHARTLET_TYPE_KEY, -1);
				break;
			case 1:
				bundle.putInt(Constant.ChartletDownloadType.CHARTLET_TYPE_KEY, 0);
				break;
			case 2:
				bundle.putInt(Constant.ChartletDownloadType.CHARTLET_TYPE_KEY, 1);
				break;
			case 3:
				bundle.putInt(Constant.ChartletDownloadType.CHARTLET_TYPE_KEY, 2);
				break;
			default:
				break;
			}
			fragment.setArguments(bundle);
			fragmentCache.put(position, fragment);
		}	
        return fragmentCache.get(position);
    }

	@Override
	public int getCount() {
		// The tab count equals the size of titles, so titles must be non-null.
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	/**
	 * Calls reload on every cached fragment and leaves tabs that have not been created untouched.
	 */
	public void releaseAll() {
		if (fragmentCache!=null) {
			for (MaterialDownloadTabChartletFragmentToAll f : fragmentCache.values()) {
				f.reload();
			}
		}
	}

	/**
	 * Sets selectedPosition to -1 in every cached fragment without triggering a reload.
	 */
	public void resetPage() {
		if (fragmentCache!=null) {
			for (MaterialDownloadTabChartletFragmentToAll f : fragmentCache.values()) {
				f.selectedPosition=-1;
			}
		}
	}


	/**
	 * 刷新第四个Tab
	 */
	public void refreshFourthTab() {
		// Position 3 is the fourth tab, the one created with type argument 2.
		if (fragmentCache!=null&&fragmentCache.get(3)!=null) {
			fragmentCache.get(3).reload();
		}
	}


	/**
	 * Passes positionInGroup, who and refreshOld to smoothScrollToGroup on every cached fragment.
	 */
	public void refreshAll(int itemPostion,int positionInGroup,int who,boolean refreshOld) {
		if (fragmentCache!=null) {
			for (MaterialDownloadTabChartletFragmentToAll f : fragmentCache.values()) {
				f.smoothScrollToGroup(positionInGroup, who,refreshOld);
			}
		}
	}


	/**
	 * Targets only the fragment cached at pos, and does nothing when that tab has not been created
	 * yet.
	 */
	public void updateProgress(int pos, float progress) {
		if (fragmentCache!=null&&fragmentCache.get(pos)!=null) {
			fragmentCache.get(pos).scrollToOffset(progress);
		}

	}


	/**
	 * Uses the same lookup as updateProgress but hands packageId to openGroupById.
	 */
	public void updateStatus(int pos, String packageId) {
		if (fragmentCache!=null&&fragmentCache.get(pos)!=null) {
			fragmentCache.get(pos).openGroupById(packageId);
		}

	}
}
