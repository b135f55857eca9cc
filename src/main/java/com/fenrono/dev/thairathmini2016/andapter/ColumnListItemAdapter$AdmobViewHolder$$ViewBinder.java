/*
 * Wires the ad view field of the ad row holder in ColumnListItemAdapter: bind finds the required
 * view by id in the source and casts it into the field, and unbind clears that field again.
 */
package com.fenrono.dev.thairathmini2016.andapter;

import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.fenrono.dev.thairathmini2016.R;

public class ColumnListItemAdapter$AdmobViewHolder$$ViewBinder<T extends ColumnListItemAdapter.AdmobViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails with the quoted field description in its message if the layout
        // lacks this id.
        view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
        target.adView = finder.castView(view, R.id.adView, "field 'adView'");
    }

    @Override
    public void unbind(T target) {
        target.adView = null;
    }
}
