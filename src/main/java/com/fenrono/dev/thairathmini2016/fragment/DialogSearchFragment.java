/*
 * Shows a dialog with a search box above a result list. It searches once with the query given to
 * newInstance, then again each time the keyboard's Done action fires. Each search starts a
 * LoadNewsColumn whose outcome comes back through asyncResult, which stores the model, refills the
 * adapter and hides the progress bar. That single itemCollectionModel is shared by the row click
 * handler, the save and restore steps and the callback. onCreate restores it before onCreateView
 * decides whether to load, and the host activity must implement OnSelectItemChangeListener to
 * receive the tapped result.
 */
package com.fenrono.dev.thairathmini2016.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenrono.dev.thairathmini2016.R;
import com.fenrono.dev.thairathmini2016.andapter.ColumnListItemAdapter;
import com.fenrono.dev.thairathmini2016.manager.AsyncResult;
import com.fenrono.dev.thairathmini2016.manager.BodyHtml;
import com.fenrono.dev.thairathmini2016.manager.LoadNewsColumn;
import com.fenrono.dev.thairathmini2016.manager.OnSelectItemChangeListener;
import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;

import org.parceler.Parcels;

public class DialogSearchFragment extends DialogFragment {

    public static final String SAVE_INSTANCE = "SAVE_INSTANCE";
    public static final String ARGS_QUERY = "ARGS_QUERY";

    @Bind(android.R.id.empty)
    ProgressBar progress;

    @Bind(R.id.list_view)
    ListView listView;

    @Bind(R.id.edit_search)
    EditText search;

    private ItemCollectionModel itemCollectionModel;
    private LoadNewsColumn loadNewsColumn;
    private ColumnListItemAdapter columnListItemAdapter;

    /**
     * The query travels in the arguments bundle, so it is still there when the framework recreates
     * the fragment; initInstances reads it back for the first search.
     */
    public static DialogSearchFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString(ARGS_QUERY, query);
        DialogSearchFragment fragment = new DialogSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs first so a fresh model always exists; a saved bundle then replaces it with the
        // one written by onSaveInstanceState.
        init(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_search, container, false);
        initInstances(rootView, savedInstanceState);
        return rootView;
    }

    private void init(Bundle savedInstanceState) {
        itemCollectionModel = new ItemCollectionModel();
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        getDialog().setTitle("ค้นหาข่าว");
        // Edits the window attributes in place to give the dialog its open and close animation
        // style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        columnListItemAdapter = new ColumnListItemAdapter();
        listView.setAdapter(columnListItemAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    return; // the ad row; each result sits one row lower
                }
                // The cast throws a ClassCastException if the host activity does not implement the
                // listener. Because of the offset, tapping row 3 hands over result index 2.
                OnSelectItemChangeListener listener = (OnSelectItemChangeListener) getActivity();
                listener.OnSelectionColumnsChanged(itemCollectionModel.getItemModel().get(position - 1));
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action searches, using the box's current text; returning true
                // consumes it, and every other action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loadData(search.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // A fresh start, or a restored model without an item list, searches with the argument
        // query. Otherwise the restored model is replayed through the success callback, which
        // refills the new adapter with no network call; the null body is never read there.
        if (savedInstanceState == null || itemCollectionModel.getItemModel() == null) {
            String q = getArguments().getString(ARGS_QUERY);
            loadData(q);
        } else {
            asyncResult.onSuccess(itemCollectionModel, null);
        }

    }


    private void loadData(String query) {
        progress.setVisibility(View.VISIBLE);
        // Each search gets a new loader, and the field keeps only the latest, so onDestroy can
        // cancel only that one.
        loadNewsColumn = new LoadNewsColumn(asyncResult);
        // Uri.encode percent-escapes the query, so "a b" is sent as "a%20b" and characters such as
        // & cannot split the parameter.
        loadNewsColumn.execute("http://www.thairath.co.th/search?q=" + Uri.encode(query));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Parcels.wrap makes the model Parcelable so it fits in the bundle; onRestoreInstanceState
        // unwraps it under the same key.
        outState.putParcelable(SAVE_INSTANCE, Parcels.wrap(itemCollectionModel));
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        itemCollectionModel = Parcels.unwrap(savedInstanceState.getParcelable(SAVE_INSTANCE));
    }

    /**
     * Built in a field initializer, so it exists before initInstances, which may call onSuccess
     * directly.
     */
    AsyncResult asyncResult = new AsyncResult() {
        @Override
        public void onSuccess(ItemCollectionModel collectionModel, BodyHtml bodyHtml) {
            itemCollectionModel = collectionModel;
            columnListItemAdapter.setCollectionModel(collectionModel);
            // Load-more is switched off for every result set, replayed ones included.
            columnListItemAdapter.setLoadMore(false);
            columnListItemAdapter.notifyDataSetChanged();
            progress.setVisibility(View.GONE);
        }

        @Override
        public void onFail() {
            progress.setVisibility(View.GONE);
            // On failure the model is left as it was, so earlier results stay in the list under
            // the snackbar.
            Snackbar.make(listView, "เกิดข้อผิดพลาด ไม่สามารถโหลดข้อมูลได้", Snackbar.LENGTH_LONG).show();
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true allows a load already in progress to be interrupted; the isCancelled check
        // skips a second cancel.
        if (loadNewsColumn != null && !loadNewsColumn.isCancelled()) {
            loadNewsColumn.cancel(true);
        }
    }
}
