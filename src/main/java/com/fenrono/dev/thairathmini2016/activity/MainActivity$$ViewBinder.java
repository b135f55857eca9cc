/*
 * Fills MainActivity's toolbar, tabLayout and viewPager fields from the activity's view tree, and
 * clears them again on unbind.
 */
package com.fenrono.dev.thairathmini2016.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrono.dev.thairathmini2016.R;

public class MainActivity$$ViewBinder<T extends com.fenrono.dev.thairathmini2016.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent, so a layout missing
    // any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabLayoutMain, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayoutMain, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPagerMain, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPagerMain, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops this object's references to the views.
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
