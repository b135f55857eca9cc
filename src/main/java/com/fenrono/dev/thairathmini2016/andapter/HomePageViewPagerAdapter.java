/*
 * Supplies a two-page pager: page 0 shows the top-viewed collection and page 1 the top-shared
 * collection, each in a new TopNewsFragment. Both setters should run before the pager asks for
 * pages, because getItem passes whatever each field holds at that moment.
 */
package com.fenrono.dev.thairathmini2016.andapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenrono.dev.thairathmini2016.fragment.TopNewsFragment;
import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;

public class HomePageViewPagerAdapter extends FragmentStatePagerAdapter {

    ItemCollectionModel topViewCollectionModel;
    ItemCollectionModel topShareCollectionModel;

    public HomePageViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTopViewCollectionModel(ItemCollectionModel topViewCollectionModel) {
        this.topViewCollectionModel = topViewCollectionModel;
    }

    public void setTopShareCollectionModel(ItemCollectionModel topShareCollectionModel) {
        this.topShareCollectionModel = topShareCollectionModel;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 maps to the shared collection.
        return TopNewsFragment.newInstance(position == 0 ? topViewCollectionModel :
                topShareCollectionModel);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
