/*
 * Round-trips ItemCollectionModel through a real Parcel with Parceler, and checks that
 * ColumnManager caches a capped list for each category; no site is started here.
 */
package com.fenrono.dev.thairathmini2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrono.dev.thairathmini2016.manager.ColumnManager;
import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;
import com.fenrono.dev.thairathmini2016.model.ItemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import thairath.start.AppHost;

/** How the news models survive a Parcel (saved state, fragment arguments, intents) and the list cache. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Before
    public void freshApp() throws Exception {
        // Clears the singletons, CacheFiles among them, so no test sees an instance left by an
        // earlier one.
        AppHost.freshApp();
    }

    /**
     * Item i has topic "topic i", path /content/i, image /media/i.png, description "i views" and
     * date 2016-06-0i; for example, item 1 is dated 2016-06-01.
     */
    private static ItemCollectionModel items(int count) {
        List<ItemModel> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ItemModel item = new ItemModel();
            item.setTopic("topic " + i);
            item.setUrlContent("/content/" + i);
            item.setUrlImage("/media/" + i + ".png");
            item.setDescription(i + " views");
            item.setDate("2016-06-0" + i);
            list.add(item);
        }
        ItemCollectionModel model = new ItemCollectionModel();
        model.setItemModel(list);
        return model;
    }

    private static ItemCollectionModel throughParcel(ItemCollectionModel model) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(model), 0);
        // Writing leaves the position at the end, so it is rewound to 0 before reading back; the
        // model's class loader lets the wrapped Parcelable class be found.
        parcel.setDataPosition(0);
        Parcelable read = parcel.readParcelable(ItemCollectionModel.class.getClassLoader());
        parcel.recycle();
        return Parcels.unwrap(read);
    }

    @Test
    public void collectionKeepsEveryFieldOfEachItemThroughAParcel() {
        ItemCollectionModel model = items(2);
        // An empty item is appended, so null fields must also come back null.
        model.getItemModel().add(new ItemModel());
        ItemCollectionModel read = throughParcel(model);
        assertEquals(3, read.getItemModel().size());
        ItemModel second = read.getItemModel().get(1);
        assertEquals("topic 1", second.getTopic());
        assertEquals("/content/1", second.getUrlContent());
        assertEquals("/media/1.png", second.getUrlImage());
        assertEquals("1 views", second.getDescription());
        assertEquals("2016-06-01", second.getDate());
        assertNull(read.getItemModel().get(2).getTopic());
        // A collection whose list was never set comes back with a null list, not an empty one.
        assertNull(throughParcel(new ItemCollectionModel()).getItemModel());
    }

    @Test
    public void columnCacheKeepsTheFirst25ItemsOfItsOwnCategory() {
        new ColumnManager("local").setModel(items(30));
        ColumnManager again = new ColumnManager("local");
        // Thirty items go in and a new manager for the same category reads back 25, ending with
        // /content/24, so items 0 to 24 are kept; the sport category sees none.
        assertEquals(25, again.getCount());
        assertEquals("/content/24", again.getModel().getItemModel().get(24).getUrlContent());
        assertEquals(0, new ColumnManager("sport").getCount());
    }
}
