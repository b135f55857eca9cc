/*
 * Shows one photo of a gallery, chosen by its position argument, from the ItemCollectionModel
 * posted on the shared Otto bus. It listens only between onStart and onStop, so a collection
 * posted while it is stopped does not reach it. Tapping the photo posts its ItemModel back on the
 * bus, where any started subscriber can open it.
 */
package com.fenrono.dev.thairathmini2016.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenrono.dev.thairathmini2016.R;
import com.fenrono.dev.thairathmini2016.manager.event.BusProvider;
import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;
import com.fenrono.dev.thairathmini2016.model.ItemModel;
import com.squareup.otto.Subscribe;

public class PhotoFragment extends Fragment {

    private static final String ARGS_POSITION = "ARGS_POSITION";

    private ImageView imageView;
    private ItemModel itemModel;

    public static PhotoFragment newInstance(int position) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a collection has arrived there is no item, so a tap does nothing.
                if (itemModel != null) {
                    BusProvider.getInstance().post(itemModel);
                }
            }
        });
        return imageView;
    }

    @Subscribe
    public void onPhotos(ItemCollectionModel collectionModel) {
        int position = getArguments().getInt(ARGS_POSITION);
        // A collection with no list, or with too few items for this position, leaves the previous
        // image in place.
        if (collectionModel.getItemModel() == null || position >= collectionModel.getItemModel().size()) {
            return;
        }
        itemModel = collectionModel.getItemModel().get(position);
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this)
                .load(itemModel.getUrlImage())
                .placeholder(R.drawable.loading)
                .into(imageView);
    }

    @Override
    public void onStart() {
        super.onStart();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        BusProvider.getInstance().unregister(this);
        super.onStop();
    }
}
