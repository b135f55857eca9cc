/*
 * Callback contract reporting either a loaded item collection together with its page body, or
 * failure.
 */
package com.fenrono.dev.thairathmini2016.manager;

import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;

public interface AsyncResult {
    void onSuccess(ItemCollectionModel items, BodyHtml bodyHtml);
    void onFail();
}
