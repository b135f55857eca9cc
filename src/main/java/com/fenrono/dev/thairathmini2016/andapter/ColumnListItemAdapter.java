/*
 * Feeds a list of column news rows from an ItemCollectionModel, adding one ad row at a settable
 * position and, optionally, a progress-bar row for loading more. getCount reports one more row
 * than there are items. getItemViewType picks among ad (0), news (1) and load-more (2) rows, and
 * getView builds or reuses the matching view, mapping list positions back to item indexes around
 * the ad slot. Callers set the collection, the ad position and the load-more flag before the list
 * asks for views. Each news row slides in at most once, the first time the list scrolls down to
 * it.
 */
package com.fenrono.dev.thairathmini2016.andapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenrono.dev.thairathmini2016.R;
import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;
import com.fenrono.dev.thairathmini2016.model.ItemModel;
import com.fenrono.dev.thairathmini2016.view.ColumnNewsItem;

public class ColumnListItemAdapter extends BaseAdapter {

    private ItemCollectionModel collectionModel;
    /**
     * List position of the ad row; by default the ad takes the first row.
     */
    private int positionRandomAdmob = 0;
    /**
     * When true, the last counted row shows a progress bar instead of a news item.
     */
    boolean loadMore = true;
    int intLoadMore = 1;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first
     * display.
     */
    int lastPosition = -1;

    public void setCollectionModel(ItemCollectionModel collectionModel) {
        this.collectionModel = collectionModel;
    }

    @Override
    public int getCount() {
        // Stays zero when there is no collection or item list; otherwise one extra row is counted
        // beyond the items, so 10 items give 11 rows.
        int count = 0;
        if (collectionModel != null) {
            if (collectionModel.getItemModel() != null) {
                count = collectionModel.getItemModel().size() + 1;
            }
        }
        return count;
    }

    public void setPositionRandomAdmob(int positionRandomAdmob) {
        this.positionRandomAdmob = positionRandomAdmob;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    @Override
    public ItemModel getItem(int position) {
        return collectionModel.getItemModel().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        int positionLoadMore;
        // With load-more on, the last row (position 10 of 11) becomes the progress row. With it
        // off, positionLoadMore equals getCount, a position the list never asks for, so no row
        // gets type 2. The load-more test runs before the ad test, so it wins if both match the
        // same position.
        if (loadMore) {
            positionLoadMore = getCount() - 1;
        } else {
            positionLoadMore = getCount();
        }
        if (position == positionLoadMore) {
            type = 2;
        } else if (position == positionRandomAdmob) {
            type = 0;
        } else {
            type = 1;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int typeView = getItemViewType(position);
        View view = null;
        if (typeView == 0) {
            AdmobViewHolder holder;
            // Recycled ad rows keep their holder in the tag, so the holder constructor, and with
            // it the ad request, runs only when a new row is inflated.
            if (convertView != null) {
                holder = (AdmobViewHolder) convertView.getTag();

            } else {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.admob_item_adapter, parent, false);
                holder = new AdmobViewHolder(convertView);
                convertView.setTag(holder);
            }

            view = convertView;
        } else if (typeView == 2 && loadMore) {
            ProgressBar progressBar;
            if (convertView != null) {
                // A recycled type-2 view is the bare ProgressBar created below, so this cast
                // relies on the list recycling views by type.
                progressBar = (ProgressBar) convertView;
            } else {
                progressBar = new ProgressBar(parent.getContext());
            }
            view = progressBar;
        } else {
            ColumnNewsItem columnNewsItem;
            if (convertView != null) {
                columnNewsItem = (ColumnNewsItem) convertView;
            } else {
                columnNewsItem = new ColumnNewsItem(parent.getContext());
            }

            // rows after the ad slot are shifted by one
            int positionVal;
            // With the ad at position 3, positions 0 to 2 read items 0 to 2, and position 5 reads
            // item 4.
            if (position > positionRandomAdmob) {
                positionVal = position - 1;
            } else {
                positionVal = position;
            }

            ItemModel model = getItem(positionVal);

            columnNewsItem.setTopic(model.getTopic());
            columnNewsItem.setTime(model.getDate());
            columnNewsItem.setImage("http://www.thairath.co.th" + model.getUrlImage());
            // Only positions beyond the furthest one animated so far get the slide-up animation,
            // so rows shown again on scrolling back up do not animate.
            if (position > lastPosition) {
                Animation anim = AnimationUtils.loadAnimation(parent.getContext(),
                        R.anim.up_from_bottom);
                columnNewsItem.setAnimation(anim);
                lastPosition = position;
            }
            view = columnNewsItem;
        }
        return view;
    }

    /**
     * Holds the ad view of an inflated ad row and starts loading an ad into it as soon as the view
     * is bound.
     */
    public class AdmobViewHolder {
        @Bind(R.id.adView)
        AdView adView;

        public AdmobViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The request registers one test device before it is built and sent to the ad view.
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            adBuilder.addTestDevice("5714142B61E6C776900EF969C3F52D02");
            AdRequest adRequest = adBuilder.build();
            adView.loadAd(adRequest);
        }
    }
}
