/*
 * Feeds a list whose first row is a Photo view and whose other rows are news items from an
 * ItemCollectionModel. getCount equals the item list size, and getItemViewType marks only position
 * 0 as type 0. getView creates or reuses a view of the matching type and fills each news row from
 * the item at the same position. The item at index 0 is counted, but it never appears as a news
 * row, because position 0 always gets the Photo.
 */
package com.fenrono.dev.thairathmini2016.andapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.fenrono.dev.thairathmini2016.R;
import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;
import com.fenrono.dev.thairathmini2016.model.ItemModel;
import com.fenrono.dev.thairathmini2016.view.ColumnNewsItem;
import com.fenrono.dev.thairathmini2016.view.Photo;

public class MultiColumnListItemAdapter extends BaseAdapter {

    private ItemCollectionModel collectionModel;

    /**
     * Highest position animated so far; -1 lets the first news row animate.
     */
    int lastPosition = -1;

    public void setCollectionModel(ItemCollectionModel collectionModel) {
        this.collectionModel = collectionModel;
    }

    @Override
    public int getCount() {
        // Stays zero when there is no collection or item list, so the list never calls getItem on
        // a missing list.
        int count = 0;
        if (collectionModel != null) {
            if (collectionModel.getItemModel() != null) {
                count = collectionModel.getItemModel().size();
            }
        }
        return count;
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
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = 0;
        } else {
            type = 1;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int typeView = getItemViewType(position);
        View view;
        if (typeView == 0) {
            // The Photo row is returned as it is; this adapter passes it no item data.
            Photo photo;
            if (convertView != null) {
                photo = (Photo) convertView;
            } else {
                photo = new Photo(parent.getContext());
            }
            view = photo;
        } else {
            ColumnNewsItem columnNewsItem;
            if (convertView != null) {
                columnNewsItem = (ColumnNewsItem) convertView;
            } else {
                columnNewsItem = new ColumnNewsItem(parent.getContext());
            }
            ItemModel model = getItem(position);
            columnNewsItem.setTopic(model.getTopic());
            columnNewsItem.setTime(model.getDate());
            columnNewsItem.setImage("http://www.thairath.co.th" + model.getUrlImage());
            // A news row slides up only the first time the list scrolls down to its position,
            // because lastPosition only grows.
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
}
