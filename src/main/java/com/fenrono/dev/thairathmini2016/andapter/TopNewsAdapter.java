/*
 * Feeds a ranked list of top news rows from an ItemCollectionModel, one row per item. getView
 * inflates the row layout only for new views and keeps the row's text views in a holder stored as
 * the view tag. On every call it fills the topic, the description and a rank counted from 1, all
 * taken from the item at that position.
 */
package com.fenrono.dev.thairathmini2016.andapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenrono.dev.thairathmini2016.R;
import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;
import com.fenrono.dev.thairathmini2016.model.ItemModel;

public class TopNewsAdapter extends BaseAdapter {

    ItemCollectionModel collectionModel;

    public void setCollectionModel(ItemCollectionModel collectionModel) {
        this.collectionModel = collectionModel;
    }


    @Override
    public int getCount() {
        // Stays zero when no collection or item list is set, so an empty adapter never reads the
        // list.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null){
            // A recycled row already carries its holder, so the layout is inflated and bound only
            // for new rows.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.items_home_page,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.title.setText(getItem(position).getTopic());
        holder.textView.setText(getItem(position).getDescription());
        // The rank is the position plus one, so position 0 shows 1.
        holder.number.setText(String.valueOf(position+1));
        return convertView;
    }

    /**
     * Holds the row's three text views, bound from the inflated layout in the constructor.
     */
    public class ViewHolder {
        @Bind(R.id.items_tvTitle)
        TextView title;
        @Bind(R.id.items_tvView)
        TextView textView;
        @Bind(R.id.items_tvNumber)
        TextView number;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
