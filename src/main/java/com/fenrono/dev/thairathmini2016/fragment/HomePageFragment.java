/*
 * Builds the home screen from a single LoadHomePage call that returns three lists: home items,
 * top-view items and top-share items. The top lists fill a two-tab pager. The home list drives an
 * image banner found in the activity's decor view and is posted on the Otto bus, and tapping a
 * banner item posts that item as well. The three models are shared by the load callback, the
 * producer and save/restore. onCreate restores them before onCreateView decides whether to load,
 * the bus is registered only between onStart and onStop, and the loader is cancelled with the
 * view.
 */
package com.fenrono.dev.thairathmini2016.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.banner.anim.select.RotateEnter;
import com.flyco.banner.anim.unselect.NoAnimExist;
import com.flyco.banner.transform.ZoomOutSlideTransformer;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.fenrono.dev.thairathmini2016.R;
import com.fenrono.dev.thairathmini2016.andapter.HomePageViewPagerAdapter;
import com.fenrono.dev.thairathmini2016.banner.SimpleImageBanner;
import com.fenrono.dev.thairathmini2016.manager.AsyncResultHomePage;
import com.fenrono.dev.thairathmini2016.manager.LoadHomePage;
import com.fenrono.dev.thairathmini2016.manager.event.BusProvider;
import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;
import com.fenrono.dev.thairathmini2016.model.ItemModel;
import com.fenrono.dev.thairathmini2016.utils.ViewFindUtils;
import com.squareup.otto.Produce;

import org.parceler.Parcels;

public class HomePageFragment extends Fragment {

    /**
     * Bundle keys for the three models; each key must match between onSaveInstanceState and
     * onRestoreInstanceState.
     */
    private static final String SAVE_INSTANCE_HOMEPAGE = "SAVE_INSTANCE_HOMEPAGE";
    private static final String SAVE_INSTANCE_TOPVIEW = "SAVE_INSTANCE_TOPVIEW";
    private static final String SAVE_INSTANCE_TOPSHARE = "SAVE_INSTANCE_TOPSHARE";
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPagerTop)
    ViewPager pagerTop;
    @Bind(android.R.id.empty)
    ProgressBar progressPhoto;

    @Bind(R.id.progressTopNews)
    ProgressBar progressTopNews;

    ItemCollectionModel homePageCollectionModel;
    ItemCollectionModel topViewCollectionModel;
    ItemCollectionModel topShareCollectionModel;

    LoadHomePage loadHomePage;

    private View decorView;

    public static HomePageFragment newInstance() {
        HomePageFragment fragment = new HomePageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs first so all three models exist; a saved bundle then overwrites them with the
        // unwrapped copies.
        init(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragemnt_home, container, false);
        initInstances(rootView, savedInstanceState);
        return rootView;
    }

    private void init(Bundle savedInstanceState) {
        homePageCollectionModel = new ItemCollectionModel();
        topShareCollectionModel = new ItemCollectionModel();
        topViewCollectionModel = new ItemCollectionModel();
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        decorView = getActivity().getWindow().getDecorView();
        // Asks the framework to keep this instance across configuration changes, so the model
        // fields can outlive the activity.
        setRetainInstance(true);
        initTabLayout();
        // The first adapter gets whatever models exist now, either empty new ones or restored
        // ones. A successful load replaces it.
        initViewPager(topShareCollectionModel, topViewCollectionModel);
        // Loads unless a bundle exists and the restored home model holds a list; in that case the
        // restored top lists are already in the pager.
        if (savedInstanceState == null || homePageCollectionModel.getItemModel() == null) {
            loadData();
        }
    }

    private void loadData() {
        visibilityProgress(View.VISIBLE);
        loadHomePage = new LoadHomePage(asyncResult);
        loadHomePage.execute();
    }

    private void initViewPager(ItemCollectionModel topShare, ItemCollectionModel topView) {
        // A new adapter is built on each call, so the pager is fully rebuilt with the lists passed
        // in rather than updated in place.
        HomePageViewPagerAdapter pagerAdapter = new HomePageViewPagerAdapter(getFragmentManager());
        pagerAdapter.setTopViewCollectionModel(topView);
        pagerAdapter.setTopShareCollectionModel(topShare);
        pagerTop.setAdapter(pagerAdapter);
    }

    /**
     * One loader fills both the banner area and the top-news area, so their progress bars are
     * always shown and hidden together.
     */
    private void visibilityProgress(int visibility) {
        progressPhoto.setVisibility(visibility);
        progressTopNews.setVisibility(visibility);
    }


    private void initTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText("TOP VIEW"));
        tabLayout.addTab(tabLayout.newTab().setText("TOP SHARE"));
        // The TabLayout's first child holds one view per tab. Each tab's TextView children get the
        // asset font; other children are skipped.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "css/SukhumvitSet.ttc");

        for (int j = 0; j < tabsCount; j++) {

            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }

        // Both listeners keep the pager and tabs in step: swipes select the matching tab, and tab
        // taps pass positions 0 (TOP VIEW) and 1 (TOP SHARE) straight to setCurrentItem, so the
        // pager's page order must match.
        pagerTop.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pagerTop.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onStart() {
        // Registering exposes the @Produce method, so an ItemCollectionModel subscriber
        // registering while this fragment is started gets the current home model.
        BusProvider.getInstance().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        BusProvider.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(SAVE_INSTANCE_HOMEPAGE, Parcels.wrap(homePageCollectionModel));
        outState.putParcelable(SAVE_INSTANCE_TOPVIEW, Parcels.wrap(topViewCollectionModel));
        outState.putParcelable(SAVE_INSTANCE_TOPSHARE, Parcels.wrap(topShareCollectionModel));
    }

    AsyncResultHomePage asyncResult = new AsyncResultHomePage() {
        @Override
        public void onSuccess(ItemCollectionModel home, ItemCollectionModel topView, ItemCollectionModel topShare) {
            homePageCollectionModel = home;
            topViewCollectionModel = topView;
            topShareCollectionModel = topShare;
            initViewPager(topShare, topView);
            // Pushes the newly loaded home model to current subscribers; it is the same value the
            // producer returns.
            BusProvider.getInstance().post(onProduceData());
            visibilityProgress(View.GONE);
            // The banner is built only when a home list came back; a null home model leaves it
            // untouched.
            if (homePageCollectionModel != null) {
                bannerImage(homePageCollectionModel);
            }
        }

        @Override
        public void onFail() {
            visibilityProgress(View.GONE);
            Log.i("Home", "loadData: fail");
            // The indefinite snackbar stays until dismissed. RETRY calls loadData again, which
            // shows both progress bars and replaces loadHomePage with a fresh loader.
            Snackbar.make(pagerTop, "เกิดข้อผิดพลาด ไม่สามารถโหลดข้อมูลได", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    }).show();

        }
    };

    @Produce
    public ItemCollectionModel onProduceData() {
        return homePageCollectionModel;
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        homePageCollectionModel = Parcels.unwrap(savedInstanceState.getParcelable(SAVE_INSTANCE_HOMEPAGE));
        topViewCollectionModel = Parcels.unwrap(savedInstanceState.getParcelable(SAVE_INSTANCE_TOPVIEW));
        topShareCollectionModel = Parcels.unwrap(savedInstanceState.getParcelable(SAVE_INSTANCE_TOPSHARE));
    }

    private void bannerImage(final ItemCollectionModel homePageCollectionModel) {
        // The banner is not in this fragment's layout, so it is looked up in the activity's decor
        // view captured in initInstances.
        SimpleImageBanner sib = ViewFindUtils.find(decorView, R.id.sib_simple_usage);
        sib.setTransformerClass(ZoomOutSlideTransformer.class).setSelectAnimClass(RotateEnter.class)
                .setUnselectAnimClass(NoAnimExist.class).setIndicatorWidth(10).setIndicatorHeight(4).setIndicatorCornerRadius(2)
                .setSource(homePageCollectionModel.getItemModel())
                .startScroll();

        sib.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                // Banner positions index the home list directly with no offset, and the chosen
                // ItemModel itself is the bus event.
                final ItemModel itemModel = homePageCollectionModel.getItemModel().get(position);
                BusProvider.getInstance().post(itemModel);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling with the view, not the fragment, keeps a late result from reaching callbacks
        // that touch views which are gone.
        if (loadHomePage != null && !loadHomePage.isCancelled()) {
            loadHomePage.cancel(true);
            Log.i("HomePager", "onDestroyView: killThread");
        }
    }
}
