/*
 * Hosts the home screen: a toolbar with a search box, a tab strip tied to a ViewPager, and a home
 * fragment. Row taps reach it through OnSelectionColumnsChanged. ItemModel events posted on the
 * shared Otto bus reach it through onItemSelected while it is started. Both paths open
 * WebViewActivity with the item parceled into the intent. A submitted search opens a search
 * dialog.
 */
package com.fenrono.dev.thairathmini2016.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenrono.dev.thairathmini2016.R;
import com.fenrono.dev.thairathmini2016.andapter.MainViewPagerAdapter;
import com.fenrono.dev.thairathmini2016.fragment.DialogSearchFragment;
import com.fenrono.dev.thairathmini2016.fragment.HomePageFragment;
import com.fenrono.dev.thairathmini2016.manager.OnSelectItemChangeListener;
import com.fenrono.dev.thairathmini2016.manager.event.BusProvider;
import com.fenrono.dev.thairathmini2016.model.ItemModel;
import com.squareup.otto.Subscribe;

import org.parceler.Parcels;

public class MainActivity extends AppCompatActivity implements OnSelectItemChangeListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabLayoutMain)
    TabLayout tabLayout;
    @Bind(R.id.viewPagerMain)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before setSupportActionBar and the tab setup, because both use the
        // bound fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // On recreation the fragment manager restores the home fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentHome, HomePageFragment.newInstance())
                    .commit();
        }
        for (String title : getResources().getStringArray(R.array.tab_titles)) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        viewPager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager()));
        // These two listeners keep tab and page in step in both directions; tab i is matched to
        // page i by position only.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the query as handled, so the SearchView does not run its
                // own search action.
                DialogSearchFragment.newInstance(query).show(getSupportFragmentManager(), "search");
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so ItemModel events posted while the
        // activity is stopped are not delivered here.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        BusProvider.getInstance().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onItemSelected(ItemModel itemModel) {
        OnSelectionColumnsChanged(itemModel);
    }

    @Override
    public void OnSelectionColumnsChanged(ItemModel itemModel) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // Parcels.wrap turns the item into a Parcelable; WebViewActivity unwraps it under the same
        // key.
        intent.putExtra(WebViewActivity.EXTRA_ITEM, Parcels.wrap(itemModel));
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
