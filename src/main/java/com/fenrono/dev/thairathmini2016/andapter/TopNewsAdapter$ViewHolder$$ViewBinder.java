/*
 * Wires the three text view fields of the TopNewsAdapter row holder (title, textView and number)
 * from the row layout by id, and unbind sets all three back to null.
 */
package com.fenrono.dev.thairathmini2016.andapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrono.dev.thairathmini2016.R;

public class TopNewsAdapter$ViewHolder$$ViewBinder<T extends TopNewsAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a row layout missing any of these ids fails binding with
        // that field's name in the message before any cast is tried.
        view = finder.findRequiredView(source, R.id.items_tvTitle, "field 'title'");
        target.title = finder.castView(view, R.id.items_tvTitle, "field 'title'");
        view = finder.findRequiredView(source, R.id.items_tvView, "field 'textView'");
        target.textView = finder.castView(view, R.id.items_tvView, "field 'textView'");
        view = finder.findRequiredView(source, R.id.items_tvNumber, "field 'number'");
        target.number = finder.castView(view, R.id.items_tvNumber, "field 'number'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.textView = null;
        target.number = null;
    }
}
