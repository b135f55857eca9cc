/*
 * Looks up the home screen's tab strip, top pager and both progress bars by id in the given source
 * and assigns them to the fragment's fields. Each lookup is required, so a missing id fails in the
 * finder, and unbind sets every field back to null.
 */
package com.fenrono.dev.thairathmini2016.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.fenrono.dev.thairathmini2016.R;

public class HomePageFragment$$ViewBinder<T extends com.fenrono.dev.thairathmini2016.fragment.HomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPagerTop, "field 'pagerTop'");
    target.pagerTop = finder.castView(view, R.id.viewPagerTop, "field 'pagerTop'");
    // The layout's android.R.id.empty view is the photo progress bar; the top-news bar has its own
    // id.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'progressPhoto'");
    target.progressPhoto = finder.castView(view, android.R.id.empty, "field 'progressPhoto'");
    view = finder.findRequiredView(source, R.id.progressTopNews, "field 'progressTopNews'");
    target.progressTopNews = finder.castView(view, R.id.progressTopNews, "field 'progressTopNews'");
  }

  /**
   * Nulling the fields lets the fragment drop views that belong to a destroyed layout.
   */
  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.pagerTop = null;
    target.progressPhoto = null;
    target.progressTopNews = null;
  }
}
