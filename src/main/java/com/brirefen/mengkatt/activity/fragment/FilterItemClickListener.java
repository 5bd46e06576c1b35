/*
 * Applies a tapped filter in the edit page's bottom strip. It scrolls the strip, marks the item
 * selected and hands the filter code to the edit activity as its pending choice. It then sets the
 * matching sample drawable on the fragment. Taps are ignored while the activity is busy.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brirefen.mengkatt.R;

/**
 * FilterAdapter的item点击事件
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {

    final EditPageBottomFilterFragment fragment;

    FilterItemClickListener(EditPageBottomFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.editActivity.busy)
            return;

        // Aims to keep two item widths visible to the left of the tapped item; an item with left
        // 500 and width 100 scrolls the strip to 300.
        fragment.filterScrollView.smoothScrollTo(view.getLeft() - view.getWidth() * 2, 0);
        fragment.filterAdapter.setSelected(position);
        fragment.filterAdapter.notifyDataSetChanged();

        int filterCode = fragment.filters.get(position).getFilterCode();
        // The pending choice is set before the preview changes, and for every code, including
        // codes that no case below handles.
        fragment.editActivity.setPendingChoice(filterCode);

        switch (filterCode) {
            // Code -1 clears the preview instead of setting a drawable.
            case -1:
                fragment.editActivity.filterFragment.previewImage.setImageDrawable(null);
                break;
            // Codes 1 to 16 each map to one drawable through setFilterImage; any other code leaves
            // the preview as it was.
            case 1:
                fragment.setFilterImage(R.drawable.code_1_daydream);
                break;
            case 2:
                fragment.setFilterImage(R.drawable.code_2_lomo);
                break;
            case 3:
                fragment.setFilterImage(R.drawable.code_3_cool);
                break;
            case 4:
                fragment.setFilterImage(R.drawable.code_4_mint);
                break;
            case 5:
                fragment.setFilterImage(R.drawable.code_5_warm);
                break;
            case 6:
                fragment.setFilterImage(R.drawable.code_6_afternoon);
                break;
            case 7:
                fragment.setFilterImage(R.drawable.code_7_film);
                break;
            case 8:
                fragment.setFilterImage(R.drawable.code_8_twilight);
                break;
            case 9:
                fragment.setFilterImage(R.drawable.code_9_indolent);
                break;
            case 10:
                fragment.setFilterImage(R.drawable.code_10_sunshine);
                break;
            case 11:
                fragment.setFilterImage(R.drawable.code_11_rainbow);
                break;
            case 12:
                fragment.setFilterImage(R.drawable.code_12_afterglow);
                break;
            case 13:
                fragment.setFilterImage(R.drawable.code_13_elegant);
                break;
            case 14:
                fragment.setFilterImage(R.drawable.code_14_memory);
                break;
            case 15:
                fragment.setFilterImage(R.drawable.code_15_old_photo);
                break;
            case 16:
                fragment.setFilterImage(R.drawable.code_16_fleeting_time);
                break;
        }
    }
}
