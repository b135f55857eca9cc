/*
 * Callback through which a selected ItemModel is reported to a listener.
 */
package com.fenrono.dev.thairathmini2016.manager;

import com.fenrono.dev.thairathmini2016.model.ItemModel;

public interface OnSelectItemChangeListener {

    public void OnSelectionColumnsChanged(ItemModel itemModel);
}
