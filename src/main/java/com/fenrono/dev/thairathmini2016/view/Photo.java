/*
 * A frame holding a ViewPager that pages through a photo collection delivered over the Otto bus.
 * The constructor inflates view_photo, binds the pager and gives it an adapter seeded with an
 * empty ItemCollectionModel, so the pager starts out with valid data. The view is registered on
 * the bus only while it is attached to a window, and each posted ItemCollectionModel replaces the
 * adapter's data.
 */
package com.fenrono.dev.thairathmini2016.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenrono.dev.thairathmini2016.R;
import com.fenrono.dev.thairathmini2016.andapter.PhotoViewPagerAdapter;
import com.fenrono.dev.thairathmini2016.manager.event.BusProvider;
import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;
import com.squareup.otto.Subscribe;

public class Photo extends FrameLayout {

    @Bind(R.id.viewPagerPhoto)
    ViewPager viewPager;

    private PhotoViewPagerAdapter adapter;

    public Photo(Context context) {
        this(context, null);
    }

    public Photo(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_photo, this);
        ButterKnife.bind(this);
        // The context has to be a FragmentActivity, because the adapter needs its support
        // FragmentManager; any other context makes this cast throw.
        adapter = new PhotoViewPagerAdapter(((FragmentActivity) context).getSupportFragmentManager());
        adapter.setCollectionModel(new ItemCollectionModel());
        viewPager.setAdapter(adapter);
    }

    @Subscribe
    public void onPhotos(ItemCollectionModel collectionModel) {
        adapter.setCollectionModel(collectionModel);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view unregisters before it is torn down, so the bus stops delivering collections to
        // a view that is off screen.
        BusProvider.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }
}
