/*
 * Parceler wrapper that turns an ItemCollectionModel into a Parcelable and back. Each object is
 * written as its identity hash, followed, on first sight only, by a null marker or by its content.
 * The list's items go through ItemModel$$Parcelable with the same seen-set, so a shared instance
 * is written once. Reading mirrors this with a map from identity to rebuilt object, so repeated
 * references come back as one instance.
 */
package com.fenrono.dev.thairathmini2016.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ItemCollectionModel$$Parcelable implements Parcelable, ParcelWrapper<com.fenrono.dev.thairathmini2016.model.ItemCollectionModel> {

    private com.fenrono.dev.thairathmini2016.model.ItemCollectionModel itemCollectionModel;

    public ItemCollectionModel$$Parcelable(com.fenrono.dev.thairathmini2016.model.ItemCollectionModel obj$$0) {
        itemCollectionModel = obj$$0;
    }

    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(itemCollectionModel, parcel$$0, flags, new HashSet<Integer>());
    }

    public static void write(com.fenrono.dev.thairathmini2016.model.ItemCollectionModel obj$$1, android.os.Parcel parcel$$1, int flags$$0,
            java.util.Set<Integer> set$$0) {
        // identityHashCode of null is 0, so a null collection is written as identity 0 followed by
        // -1.
        int identity$$0 = System.identityHashCode(obj$$1);
        parcel$$1.writeInt(identity$$0);
        // An object already in the set is written as its identity alone; the reader then finds it
        // in its map.
        if (!set$$0.contains(identity$$0)) {
            set$$0.add(identity$$0);
            if (obj$$1 == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                // -1 stands for a null list; otherwise the size comes before the items, so a list
                // [a, a] writes 2, then a's identity and fields, then a's identity alone.
                if (obj$$1.itemModel == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    parcel$$1.writeInt(obj$$1.itemModel.size());
                    for (com.fenrono.dev.thairathmini2016.model.ItemModel itemModel$$0 : obj$$1.itemModel) {
                        com.fenrono.dev.thairathmini2016.model.ItemModel$$Parcelable.write(itemModel$$0, parcel$$1, flags$$0, set$$0);
                    }
                }
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Parcels.unwrap returns this model.
     */
    public com.fenrono.dev.thairathmini2016.model.ItemCollectionModel getParcel() {
        return itemCollectionModel;
    }

    public static final Creator$$0 CREATOR = new Creator$$0();

    public static final class Creator$$0 implements Parcelable.Creator<ItemCollectionModel$$Parcelable> {

        public ItemCollectionModel$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            // Each top-level read starts with a fresh identity map.
            return new ItemCollectionModel$$Parcelable(read(parcel$$2, new HashMap<Integer, Object>()));
        }

        public ItemCollectionModel$$Parcelable[] newArray(int size) {
            return new ItemCollectionModel$$Parcelable[size];
        }
    }

    public static com.fenrono.dev.thairathmini2016.model.ItemCollectionModel read(android.os.Parcel parcel$$3,
            Map<Integer, Object> map$$1) {
        int identity$$1 = parcel$$3.readInt();
        // A null entry under a nonzero identity means the object is still being built higher up in
        // this read, which this format cannot resolve; identity 0 is a genuine null.
        if (map$$1.containsKey(identity$$1)) {
            Object obj$$3 = map$$1.get(identity$$1);
            if (obj$$3 == null && identity$$1 != 0) {
                throw new org.parceler.ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.fenrono.dev.thairathmini2016.model.ItemCollectionModel) obj$$3;
        } else {
            int nextToken$$1 = parcel$$3.readInt();
            if (nextToken$$1 == -1) {
                map$$1.put(identity$$1, null);
                return (null);
            } else {
                // The null entry marks the object as under construction until the next line stores
                // the real instance.
                map$$1.put(identity$$1, null);
                com.fenrono.dev.thairathmini2016.model.ItemCollectionModel obj$$2 = new com.fenrono.dev.thairathmini2016.model.ItemCollectionModel();
                map$$1.put(identity$$1, obj$$2);
                java.util.ArrayList<com.fenrono.dev.thairathmini2016.model.ItemModel> list$$0;
                int size$$0 = parcel$$3.readInt();
                // A negative size restores a null list, matching the -1 written for it.
                if (size$$0 < 0) {
                    list$$0 = null;
                } else {
                    list$$0 = new java.util.ArrayList<com.fenrono.dev.thairathmini2016.model.ItemModel>(size$$0);
                    for (int i$$0 = 0; i$$0 < size$$0; i$$0++) {
                        list$$0.add(com.fenrono.dev.thairathmini2016.model.ItemModel$$Parcelable.read(parcel$$3, map$$1));
                    }
                }
                obj$$2.itemModel = list$$0;
                com.fenrono.dev.thairathmini2016.model.ItemCollectionModel obj$$1 = obj$$2;
                return obj$$1;
            }
        }
    }
}
