/*
 * Builds the list for one tab. Positions 0 to 6 pick a news category from CATEGORIES and show its
 * paged list with one ad row, loading the next page when the user scrolls to the end. Position 7
 * shows the day's newspaper items, with a photo gallery row on top and the front page in a WebView
 * footer. A tapped row goes to the host activity. For category tabs, the ColumnManager holds the
 * loaded items and, together with the page number, survives recreation.
 */
package com.fenrono.dev.thairathmini2016.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrono.dev.thairathmini2016.andapter.ColumnListItemAdapter;
import com.fenrono.dev.thairathmini2016.andapter.MultiColumnListItemAdapter;
import com.fenrono.dev.thairathmini2016.manager.AsyncResult;
import com.fenrono.dev.thairathmini2016.manager.BodyHtml;
import com.fenrono.dev.thairathmini2016.manager.ColumnManager;
import com.fenrono.dev.thairathmini2016.manager.LoadNewsColumn;
import com.fenrono.dev.thairathmini2016.manager.LoadNewsPaper;
import com.fenrono.dev.thairathmini2016.manager.OnSelectItemChangeListener;
import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;
import com.fenrono.dev.thairathmini2016.model.ItemModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class NewsFragment extends Fragment {

    private static final String ARGS_POSITION = "ARGS_POSITION";
    private static final String SAVE_INSTANCE_COLUMN = "SAVE_INSTANCE_COLUMN";
    private static final String SAVE_INSTANCE_PAGE = "SAVE_INSTANCE_PAGE";
    private static final String URL_NEWS = "http://www.thairath.co.th/news/";
    private static final String[] CATEGORIES = {"local", "politic", "foreign", "crime", "business", "sport", "entertain"};
    /**
     * Tab position that shows the newspaper instead of a category; positions 0 to 6 index
     * CATEGORIES, and any other value overruns the array.
     */
    private static final int PAGE_NEWSPAPER = 7;

    private ListView listView;
    private ColumnManager columnManager;
    private ColumnListItemAdapter columnAdapter;
    private MultiColumnListItemAdapter newsPaperAdapter;
    private WebView newsPaperView;
    /**
     * List position of the ad row; taps below it are shifted up by one to reach the matching item.
     */
    private int positionAdmob;
    /**
     * Last page that loaded successfully; the scroll listener asks for page + 1.
     */
    private int page = 1;
    /**
     * Set while a request is in flight, so onScroll, which fires many times during one scroll,
     * starts only one request.
     */
    private boolean loading;
    /**
     * Cleared for good after an empty page or a failed request, which ends endless scrolling for
     * this fragment instance.
     */
    private boolean loadMore = true;

    public static NewsFragment newInstance(int position) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getContext());
        int position = getArguments().getInt(ARGS_POSITION);
        if (position == PAGE_NEWSPAPER) {
            initNewsPaper();
        } else {
            initColumn(CATEGORIES[position], savedInstanceState);
        }
        return listView;
    }

    private void initNewsPaper() {
        newsPaperAdapter = new MultiColumnListItemAdapter();
        // the day's front page, below the headlines
        newsPaperView = new WebView(getContext());
        // Passing false makes the footer unselectable, so taps on the front page never reach the
        // item click listener.
        listView.addFooterView(newsPaperView, null, false);
        listView.setAdapter(newsPaperAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // row 0 is the photo gallery, whose photos open their own articles
                if (position > 0) {
                    // The position matches the adapter index because the footer comes after all
                    // item rows.
                    selectItem(newsPaperAdapter.getItem(position));
                }
            }
        });
        // Locale.US keeps the digits of the date string ASCII, whatever the device language.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        new LoadNewsPaper(new AsyncResult() {
            @Override
            public void onSuccess(ItemCollectionModel items, BodyHtml bodyHtml) {
                // A null list is swapped for an empty one so the gallery placeholder can still be
                // inserted at index 0.
                if (items.getItemModel() == null) {
                    items.setItemModel(new ArrayList<ItemModel>());
                }
                // the photo gallery takes row 0
                items.getItemModel().add(0, new ItemModel());
                newsPaperAdapter.setCollectionModel(items);
                newsPaperAdapter.notifyDataSetChanged();
                // Relative paths in the front page HTML resolve against the app's assets folder.
                newsPaperView.loadDataWithBaseURL(
                        "file:///android_asset/",
                        bodyHtml.getBodyHtml(), "text/html", "utf-8", null);
            }

            @Override
            public void onFail() {
            }
        }).execute(today);
    }

    private void initColumn(final String category, Bundle savedInstanceState) {
        columnManager = new ColumnManager(category);
        // Restores the loaded items and the page count, so a recreated tab shows its rows without
        // a new request; loading starts false and loadMore starts true again.
        if (savedInstanceState != null) {
            columnManager.onRestoreInstanceState(savedInstanceState.getBundle(SAVE_INSTANCE_COLUMN));
            page = savedInstanceState.getInt(SAVE_INSTANCE_PAGE);
        }
        columnAdapter = new ColumnListItemAdapter();
        placeAdmob();
        columnAdapter.setCollectionModel(columnManager.getModel());
        listView.setAdapter(columnAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // type 1 is a news row; the ad and the progress row open nothing
                if (columnAdapter.getItemViewType(position) == 1) {
                    // Example: with the ad at position 3, a tap on position 5 reads item 4, and a
                    // tap on position 2 reads item 2.
                    selectItem(columnAdapter.getItem(position > positionAdmob ? position - 1 : position));
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible row 15, 5 rows visible, 20 in total gives 20 >= 20, so
                // page + 1 is requested; totalItemCount > 0 skips the empty list before the first
                // load.
                if (loadMore && !loading && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage(category, page + 1);
                }
            }
        });
        // A restored tab already has its data, so only a fresh one fetches page 1.
        if (savedInstanceState == null) {
            loadPage(category, 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // columnManager is null on the newspaper tab, which saves nothing.
        if (columnManager != null) {
            outState.putBundle(SAVE_INSTANCE_COLUMN, columnManager.onSaveInstanceState());
            outState.putInt(SAVE_INSTANCE_PAGE, page);
        }
    }

    private void loadPage(String category, final int pageToLoad) {
        loading = true;
        // Page 1 uses the bare category path and later pages add a query; for example, category
        // sport, page 3 ends in sport?page=3.
        String url = URL_NEWS + category + (pageToLoad > 1 ? "?page=" + pageToLoad : "");
        new LoadNewsColumn(new AsyncResult() {
            @Override
            public void onSuccess(ItemCollectionModel items, BodyHtml bodyHtml) {
                // Page 1 replaces the model and picks a new ad position for the new row count; an
                // empty later page marks the end, so paging stops and the model stays as it is.
                if (pageToLoad == 1) {
                    columnManager.setModel(items);
                    placeAdmob();
                } else if (items.getItemModel().isEmpty()) {
                    stopLoadMore();
                } else {
                    columnManager.addDataToBottom(items);
                }
                // page advances only on success, so the scroll listener's next request builds on
                // the last page actually shown.
                page = pageToLoad;
                loading = false;
                columnAdapter.setCollectionModel(columnManager.getModel());
                columnAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                // offline: keep what the cache showed
                stopLoadMore();
                loading = false;
                // Redraws the list so the adapter's new loadMore setting takes effect on screen.
                columnAdapter.notifyDataSetChanged();
            }
        }).execute(url);
    }

    /** The ad row goes at a random position among the rows of news. */
    private void placeAdmob() {
        // nextInt needs a positive bound, hence max(1, count): with 20 items the ad goes at 0 to
        // 19, and with none it goes at 0.
        positionAdmob = new Random().nextInt(Math.max(1, columnManager.getCount()));
        columnAdapter.setPositionRandomAdmob(positionAdmob);
    }

    private void stopLoadMore() {
        loadMore = false;
        columnAdapter.setLoadMore(false);
    }

    private void selectItem(ItemModel itemModel) {
        // Throws ClassCastException if the host activity does not implement
        // OnSelectItemChangeListener.
        OnSelectItemChangeListener listener = (OnSelectItemChangeListener) getActivity();
        listener.OnSelectionColumnsChanged(itemModel);
    }
}
