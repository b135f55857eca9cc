/*
 * Checks search from the toolbar's SearchView and the dialog it opens under the tag "search". It
 * covers results for several queries, which taps open an article, results kept through recreation
 * with the site stopped, and a failed search reported inside the dialog.
 */
package com.fenrono.dev.thairathmini2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrono.dev.thairathmini2016.activity.MainActivity;
import com.fenrono.dev.thairathmini2016.fragment.DialogSearchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import thairath.start.AppHost;

public class SearchTest extends AppTest {

    @Test
    public void searchShowsMatchesAndOpensTheTappedResult() throws Exception {
        final MainActivity activity = startMain();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_search));
        // Submitting the query with true starts the search and shows DialogSearchFragment; the
        // fragment is looked up by tag once it is added.
        searchView.setQuery("bangkok", true);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("search") != null);
        DialogSearchFragment dialog = (DialogSearchFragment) activity.getSupportFragmentManager().findFragmentByTag("search");
        final ListView results = (ListView) dialog.getView().findViewById(R.id.list_view);
        await(() -> results.getCount() == 3);
        assertEquals("/content/800104", row(results, 0).getUrlContent());
        assertEquals("/content/800072", row(results, 1).getUrlContent());
        results.performItemClick(null, 0, 0);
        // Position 0 is not an article, so tapping it opens nothing. Tapping position p opens
        // getItem(p - 1); for example, position 2 opens row 1's /content/800072.
        assertNull(opened(activity));
        results.performItemClick(null, 2, 2);
        assertEquals("/content/800072", opened(activity));

        EditText field = (EditText) dialog.getView().findViewById(R.id.edit_search);
        field.setText("ภูเก็ต");
        // Later searches come from the dialog's own field on IME_ACTION_DONE and replace the rows
        // in the same ListView.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> results.getCount() == 2);
        results.performItemClick(null, 1, 1);
        assertEquals("/content/800092", opened(activity));

        field.setText("no such news");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A query with no match leaves only the non-article row at position 0.
        await(() -> results.getCount() == 1);
        results.performItemClick(null, 0, 0);
        assertNull(opened(activity));

        field.setText("S&P");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A query containing & still returns its one match, 800122, behind the non-article row.
        await(() -> results.getCount() == 2);
        results.performItemClick(null, 1, 1);
        assertEquals("/content/800122", opened(activity));
    }

    @Test
    public void searchKeepsItsResultsWhenRecreatedAndShowsAFailure() throws Exception {
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Toolbar toolbar = (Toolbar) controller.get().findViewById(R.id.toolbar);
        ((SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_search))).setQuery("bangkok", true);
        // Recreating right after the submit checks that a search still running reaches the new
        // activity's dialog.
        controller.recreate(); // the search may still be running
        await(() -> results(controller.get()).getCount() == 3);
        AppHost.stopSite();
        // The site is stopped before this second recreation, so the 3 rows must come from kept
        // state, not from a new search.
        controller.recreate();
        await(() -> results(controller.get()).getCount() == 3);
        assertEquals("/content/800072", row(results(controller.get()), 1).getUrlContent());

        DialogSearchFragment dialog = (DialogSearchFragment) controller.get().getSupportFragmentManager().findFragmentByTag("search");
        EditText field = (EditText) dialog.getView().findViewById(R.id.edit_search);
        field.setText("ภูเก็ต");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        final Dialog window = dialog.getDialog();
        // With the site gone, the new search fails; the Snackbar shows inside the dialog's window,
        // not the activity's, and the empty view stays hidden.
        await(() -> window.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("เกิดข้อผิดพลาด ไม่สามารถโหลดข้อมูลได้",
                ((TextView) window.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertEquals(View.GONE, window.findViewById(android.R.id.empty).getVisibility());
    }

    private static ListView results(MainActivity activity) {
        // Looked up anew on each call, since recreation replaces the dialog fragment and its
        // views.
        DialogSearchFragment dialog = (DialogSearchFragment) activity.getSupportFragmentManager().findFragmentByTag("search");
        return (ListView) dialog.getView().findViewById(R.id.list_view);
    }
}
