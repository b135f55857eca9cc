/*
 * Holds one item list identified by a key. The list is seeded from the file cache on construction
 * and written back whenever setModel replaces it. The cache file is named "model_" plus the key
 * and keeps at most the first 25 items. addDataToBottom appends pages in memory without touching
 * the cache, while the Bundle methods carry the full list across state saves through Parcels.
 */
package com.fenrono.dev.thairathmini2016.manager;

import android.os.Bundle;

import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;
import com.fenrono.dev.thairathmini2016.model.ItemModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.parceler.Parcels;

public class ColumnManager {

    private String key;
    private ItemCollectionModel model;
    /**
     * The cache is loaded immediately, so CacheFiles must be usable, with its Context available,
     * before construction.
     */
    public ColumnManager(String key){
        this.key=key;
        loadCache(this.key);
    }
    public void setModel(ItemCollectionModel model){
        this.model = model;
        saveCache(key);
    }

    public ItemCollectionModel getModel(){
        return model;
    }
    /**
     * Returns 0 when either the model or its item list is null.
     */
    public int getCount(){
        int size = 0;
        if(model != null){
            if(model.getItemModel() != null){
                size = model.getItemModel().size();
            }
        }
        return size;
    }
    /**
     * Creates the model and its list on demand; m and its item list must be non-null. Example:
     * with 20 existing items and 10 new ones, the new items take positions 20–29.
     */
    public void addDataToBottom(ItemCollectionModel m){
        if(this.model == null){
            this.model = new ItemCollectionModel();
        }
        if(this.model.getItemModel() ==null){
            this.model.setItemModel(new ArrayList<ItemModel>());
        }
        int position = this.model.getItemModel().size();
        this.model.getItemModel().addAll(position,m.getItemModel());
    }
    public Bundle onSaveInstanceState(){
        Bundle savedInstanceState=new Bundle();
        savedInstanceState.putParcelable("model",Parcels.wrap(model));
        return savedInstanceState;
    }
    /**
     * Expects a Bundle produced by onSaveInstanceState, and replaces whatever model was loaded
     * from the cache.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState){
        model = Parcels.unwrap(savedInstanceState.getParcelable("model"));
    }
    private void saveCache(String key) {
        if(this.model!=null && this.model.getItemModel() !=null) {
            // Example: with 40 items, items 0–24 are cached; with 10 items, all 10 are cached.
            int sizeCache = Math.min(25, this.model.getItemModel().size());
            List<ItemModel> list = this.model.getItemModel().subList(0, sizeCache);
            // subList is a view of the live list; copying it into a LinkedList gives the cache a
            // separate list to serialize.
            LinkedList<ItemModel> lista = new LinkedList<ItemModel>(list);
            ItemCollectionModel o = new ItemCollectionModel();
            o.setItemModel(lista);
            CacheFiles.getInstance().save("model_" + key, o);
        }
    }

    private void loadCache(String key) {
        if(CacheFiles.getInstance().isFile("model_" + key)) {
            // If the file holds another type the cast throws ClassCastException; if load returns
            // null, the model stays null.
            this.model = (ItemCollectionModel) CacheFiles.getInstance().load("model_" + key);
        }else {
            this.model = new ItemCollectionModel();
        }
    }
}
