/*
 * Supplies one PhotoFragment for each item of the set collection, creating each fragment from its
 * position alone. getCount reads the collection directly, so setCollectionModel must run before
 * the pager counts pages. It returns zero only when the item list is null.
 */
package com.fenrono.dev.thairathmini2016.andapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenrono.dev.thairathmini2016.fragment.PhotoFragment;
import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;

public class PhotoViewPagerAdapter extends FragmentStatePagerAdapter {

    private ItemCollectionModel collectionModel;

    public PhotoViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setCollectionModel(ItemCollectionModel collectionModel) {
        this.collectionModel = collectionModel;
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return collectionModel.getItemModel() == null ? 0 : collectionModel.getItemModel().size();
    }
}
