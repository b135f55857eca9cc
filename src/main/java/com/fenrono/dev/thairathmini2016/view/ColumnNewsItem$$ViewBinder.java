/*
 * Wires ColumnNewsItem's three view fields for ButterKnife: bind finds each view by id under the
 * source and casts it to its field's type, and unbind sets all three back to null.
 */
package com.fenrono.dev.thairathmini2016.view;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrono.dev.thairathmini2016.R;

public class ColumnNewsItem$$ViewBinder<T extends com.fenrono.dev.thairathmini2016.view.ColumnNewsItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, when the id is not in the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.imageColumn, "field 'image'");
    target.image = finder.castView(view, R.id.imageColumn, "field 'image'");
    view = finder.findRequiredView(source, R.id.tvTopic, "field 'topic'");
    target.topic = finder.castView(view, R.id.tvTopic, "field 'topic'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'time'");
    target.time = finder.castView(view, R.id.tvTime, "field 'time'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
    target.topic = null;
    target.time = null;
  }
}
