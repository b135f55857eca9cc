/*
 * Binds the search dialog's list, search box and progress bar to the fragment's fields by looking
 * each one up by id in the given source. Each lookup is required, so a missing id fails in the
 * finder, and unbind sets every field back to null.
 */
package com.fenrono.dev.thairathmini2016.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.fenrono.dev.thairathmini2016.R;

public class DialogSearchFragment$$ViewBinder<T extends com.fenrono.dev.thairathmini2016.fragment.DialogSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'search'");
    target.search = finder.castView(view, R.id.edit_search, "field 'search'");
    // The layout's android.R.id.empty view is the progress bar, not an empty-list placeholder, so
    // any layout change must keep that id on the spinner.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'progress'");
    target.progress = finder.castView(view, android.R.id.empty, "field 'progress'");
  }

  /**
   * Clearing the fields lets the fragment drop its references to views from a destroyed layout.
   */
  @Override
  public void unbind(T target) {
    target.listView = null;
    target.search = null;
    target.progress = null;
  }
}
