/*
 * Supplies eight pager pages, each a NewsFragment created from its page position alone.
 */
package com.fenrono.dev.thairathmini2016.andapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenrono.dev.thairathmini2016.fragment.NewsFragment;

public class MainViewPagerAdapter extends FragmentStatePagerAdapter {

    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return NewsFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Fixed page count, so positions 0 to 7 reach NewsFragment.newInstance.
        return 8;
    }
}
