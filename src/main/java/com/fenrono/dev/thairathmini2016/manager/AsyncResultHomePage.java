/*
 * Callback contract delivering the home, recent and popular item collections on success, or
 * signalling failure.
 */
package com.fenrono.dev.thairathmini2016.manager;

import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;

public interface AsyncResultHomePage {
    void onSuccess(ItemCollectionModel homeItem,ItemCollectionModel recentItem,ItemCollectionModel popularItem);
    void onFail();
}
