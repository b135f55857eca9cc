/*
 * Wires Photo's viewPager field for ButterKnife: bind finds viewPagerPhoto under the source and
 * fails with an error naming the field if it is absent, and unbind clears the field.
 */
package com.fenrono.dev.thairathmini2016.view;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrono.dev.thairathmini2016.R;

public class Photo$$ViewBinder<T extends com.fenrono.dev.thairathmini2016.view.Photo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPagerPhoto, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPagerPhoto, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
  }
}
