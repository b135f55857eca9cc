/*
 * Serializable, Parceler-annotated holder for a list of ItemModel; the field is package-visible so
 * the parcel wrapper in this package can reach it.
 */
package com.fenrono.dev.thairathmini2016.model;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ItemCollectionModel implements Serializable {
    List<ItemModel> itemModel;

    public List<ItemModel> getItemModel() {
        return itemModel;
    }

    public void setItemModel(List<ItemModel> itemModel) {
        this.itemModel = itemModel;
    }

    public ItemCollectionModel() {
    }
}
