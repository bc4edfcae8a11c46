/*
 * A fragment pager adapter that shows two fixed pages, each a WordLineSelectionItemFragment built
 * with the same mode, dialog id and course id but a different boolean flag. The fragment list is
 * filled once in the constructor and never changes, so getCount always returns two and getItem
 * only indexes that list.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galteren.android.core.R;

import java.util.ArrayList;
import java.util.List;

public class WordLineSelectionPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<Fragment> fragments;
    int selectionMode;
    private long dialogId;
    private Long courseId;


    public WordLineSelectionPagerAdapter(Context context, FragmentManager fm, int selectionMode, long dialogId, Long courseId) {
        super(fm);
        this.context = context;
        this.selectionMode = selectionMode;
        this.dialogId = dialogId;
        this.courseId = courseId;
        // Must run after the fields are assigned, because initItems reads selectionMode, dialogId
        // and courseId.
        initItems();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            // Mode 0 gives the all_words title and any other mode value gives all_lines; the
            // format argument is always 0, so the number shown in the title is 0.
            return selectionMode == 0 ? String.format(context.getString(R.string.all_words), 0) : String.format(context.getString(R.string.all_lines), 0);
        } else {
            // Every position other than 0 gets the selected_words title, whatever the selection
            // mode.
            return String.format(context.getString(R.string.selected_words), 0);
        }
    }

    private void initItems() {
        fragments = new ArrayList<>();

        // Order matters: position 0 gets the false flag and the "all" title, position 1 the true
        // flag and the "selected" title, so swapping these lines would mismatch pages and titles.
        fragments.add(WordLineSelectionItemFragment.newInstance(selectionMode, false, dialogId, courseId));
        fragments.add(WordLineSelectionItemFragment.newInstance(selectionMode, true, dialogId, courseId));

    }
}
