/*
 * Parceler wrapper that writes an ItemModel's five string fields to a Parcel and reads them back.
 * It uses the same identity scheme as the collection wrapper: an identity hash, then, on first
 * sight only, -1 for null, or 1 followed by the content. The shared seen-set and identity map make
 * repeated references, such as one item listed twice, come back as one instance.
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

public class ItemModel$$Parcelable implements Parcelable, ParcelWrapper<com.fenrono.dev.thairathmini2016.model.ItemModel> {

    private com.fenrono.dev.thairathmini2016.model.ItemModel itemModel;

    public ItemModel$$Parcelable(com.fenrono.dev.thairathmini2016.model.ItemModel obj$$0) {
        itemModel = obj$$0;
    }

    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(itemModel, parcel$$0, flags, new HashSet<Integer>());
    }

    public static void write(com.fenrono.dev.thairathmini2016.model.ItemModel obj$$1, android.os.Parcel parcel$$1, int flags$$0,
            java.util.Set<Integer> set$$0) {
        // When nested in a collection this gets the caller's set, so an item already seen in the
        // same parcel is written as its identity only.
        int identity$$0 = System.identityHashCode(obj$$1);
        parcel$$1.writeInt(identity$$0);
        if (!set$$0.contains(identity$$0)) {
            set$$0.add(identity$$0);
            if (obj$$1 == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                // The field order here must match the reads below, since Parcel strings carry no
                // names; swapping two lines would swap those fields on reading.
                parcel$$1.writeString(obj$$1.topic);
                parcel$$1.writeString(obj$$1.urlContent);
                parcel$$1.writeString(obj$$1.urlImage);
                parcel$$1.writeString(obj$$1.description);
                parcel$$1.writeString(obj$$1.date);
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public com.fenrono.dev.thairathmini2016.model.ItemModel getParcel() {
        return itemModel;
    }

    public static final Creator$$0 CREATOR = new Creator$$0();

    public static final class Creator$$0 implements Parcelable.Creator<ItemModel$$Parcelable> {

        public ItemModel$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new ItemModel$$Parcelable(read(parcel$$2, new HashMap<Integer, Object>()));
        }

        public ItemModel$$Parcelable[] newArray(int size) {
            return new ItemModel$$Parcelable[size];
        }
    }

    public static com.fenrono.dev.thairathmini2016.model.ItemModel read(android.os.Parcel parcel$$3,
            Map<Integer, Object> map$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (map$$1.containsKey(identity$$1)) {
            Object obj$$3 = map$$1.get(identity$$1);
            // Identity 0 is a null item; any other identity mapped to null is an item still being
            // built, which cannot be returned.
            if (obj$$3 == null && identity$$1 != 0) {
                throw new org.parceler.ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.fenrono.dev.thairathmini2016.model.ItemModel) obj$$3;
        } else {
            int nextToken$$1 = parcel$$3.readInt();
            if (nextToken$$1 == -1) {
                map$$1.put(identity$$1, null);
                return (null);
            } else {
                // The null placeholder is replaced on the next line, before any field is read.
                map$$1.put(identity$$1, null);
                com.fenrono.dev.thairathmini2016.model.ItemModel obj$$2 = new com.fenrono.dev.thairathmini2016.model.ItemModel();
                map$$1.put(identity$$1, obj$$2);
                obj$$2.topic = parcel$$3.readString();
                obj$$2.urlContent = parcel$$3.readString();
                obj$$2.urlImage = parcel$$3.readString();
                obj$$2.description = parcel$$3.readString();
                obj$$2.date = parcel$$3.readString();
                com.fenrono.dev.thairathmini2016.model.ItemModel obj$$1 = obj$$2;
                return obj$$1;
            }
        }
    }
}
