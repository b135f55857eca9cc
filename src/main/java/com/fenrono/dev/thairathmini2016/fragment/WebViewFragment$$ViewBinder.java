/*
 * Connects WebViewFragment's view fields and click handlers to the inflated layout. bind looks up
 * each view by resource id inside source, casts it to the field's type and stores it on the
 * target. It then attaches debouncing click listeners that forward to backHome or to Fab. unbind
 * nulls the same ten view fields, and the click listeners stay on the views. bind has to run after
 * the layout is inflated, because every lookup is required.
 */
package com.fenrono.dev.thairathmini2016.fragment;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.fenrono.dev.thairathmini2016.R;

/**
 * This class is generated code from Butter Knife. Do not modify!
 */
public class WebViewFragment$$ViewBinder<T extends com.fenrono.dev.thairathmini2016.fragment.WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure message, so a layout without a toolbar stops binding here instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts the found View to the field's declared type, here Toolbar, so a layout
    // view of another class fails at this point.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.viewSubProgress, "field 'viewStubProgressbar'");
    // The id and the field name differ (viewSubProgress against viewStubProgressbar): the id must
    // match the layout and the field must match the fragment.
    target.viewStubProgressbar = finder.castView(view, R.id.viewSubProgress, "field 'viewStubProgressbar'");
    view = finder.findRequiredView(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.imageTopic, "field 'imageTopic'");
    target.imageTopic = finder.castView(view, R.id.imageTopic, "field 'imageTopic'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'title'");
    target.title = finder.castView(view, R.id.toolbar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subTitle, "field 'subTitle'");
    target.subTitle = finder.castView(view, R.id.subTitle, "field 'subTitle'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.menu_fab, "field 'fabMenu'");
    target.fabMenu = finder.castView(view, R.id.menu_fab, "field 'fabMenu'");
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = finder.castView(view, R.id.adView, "field 'adView'");
    // This lookup keeps only a listener and sets no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.backHome, "method 'backHome'");
    // DebouncingOnClickListener drops a repeated click that arrives before the first one is
    // handled, so a double tap calls backHome once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.backHome();
        }
      });
    // size_up, size_down, viewOriginal and share all call the same Fab method with the clicked
    // view, and Fab tells them apart by its id.
    view = finder.findRequiredView(source, R.id.size_up, "method 'Fab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.Fab(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.size_down, "method 'Fab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.Fab(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.viewOriginal, "method 'Fab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.Fab(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.share, "method 'Fab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.Fab(p0
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    // After unbind, reading any of these fields gives null, so code that runs later must not
    // assume the views are still bound.
    target.toolbar = null;
    target.webView = null;
    target.viewStubProgressbar = null;
    target.collapsingToolbarLayout = null;
    target.imageTopic = null;
    target.title = null;
    target.subTitle = null;
    target.scrollView = null;
    target.fabMenu = null;
    target.adView = null;
  }
}
