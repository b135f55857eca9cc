/*
 * Checks MainActivity's home screen against the local site: its fragments and tabs, the two top
 * lists and the banner, each tap opening the matching article, and a failed first load that
 * recovers through the Snackbar's retry once the site is back.
 */
package com.fenrono.dev.thairathmini2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.fenrono.dev.thairathmini2016.activity.MainActivity;
import com.fenrono.dev.thairathmini2016.banner.SimpleImageBanner;
import com.fenrono.dev.thairathmini2016.fragment.HomePageFragment;
import com.fenrono.dev.thairathmini2016.fragment.NewsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import thairath.start.AppHost;

public class HomePageTest extends AppTest {

    @Test
    public void homeShowsBannerAndTopListsAndOpensTappedArticles() throws Exception {
        final MainActivity activity = startMain();
        // The home fragment fills contentHome, the main tab strip has 8 tabs, and instantiateItem
        // hands back the pager's first page, a NewsFragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentHome) instanceof HomePageFragment);
        assertEquals(8, ((TabLayout) activity.findViewById(R.id.tabLayoutMain)).getTabCount());
        ViewPager main = (ViewPager) activity.findViewById(R.id.viewPagerMain);
        assertTrue(main.getAdapter().instantiateItem(main, 0) instanceof NewsFragment);

        await(() -> page(activity, R.id.viewPagerTop).getAdapter().getCount() == 10);
        ListView topView = page(activity, R.id.viewPagerTop);
        assertEquals("นักแสดงดังเปิดตัวละครเรื่องใหม่", row(topView, 0).getTopic());
        // These rows carry the view count as their description, e.g. 25880 views; after the tab
        // switch below, the rows carry share counts instead.
        assertEquals("25880 views", row(topView, 0).getDescription());
        assertEquals("/content/800103", row(topView, 1).getUrlContent());
        assertEquals("18760 views", row(topView, 2).getDescription());
        topView.performItemClick(null, 1, 1);
        // Tapping position 1 opens row 1's own path, so in this list positions map straight onto
        // rows.
        assertEquals("/content/800103", opened(activity));

        SimpleImageBanner banner = (SimpleImageBanner) activity.findViewById(R.id.sib_simple_usage);
        assertEquals(5, banner.getViewPager().getAdapter().getCount());
        // Banner pages open articles the same way the lists do, through a WebViewActivity intent
        // that carries the item.
        banner.getViewPager().getChildAt(0).performClick();
        assertEquals("/content/800105", opened(activity));

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting the second tab of the inner strip moves viewPagerTop to page 1, whose rows run
        // from most shares down: 4120, then 3305.
        await(() -> ((ViewPager) activity.findViewById(R.id.viewPagerTop)).getCurrentItem() == 1);
        ListView topShare = page(activity, R.id.viewPagerTop);
        assertEquals("4120 shares", row(topShare, 0).getDescription());
        assertEquals("3305 shares", row(topShare, 1).getDescription());
        topShare.performItemClick(null, 2, 2);
        assertEquals("/content/800091", opened(activity));
    }

    @Test
    public void failedHomeLoadOffersRetry() throws Exception {
        // The site is stopped before the activity exists, so its first load fails: the progress
        // and empty views are hidden and the list stays at 0 rows behind the Snackbar.
        AppHost.stopSite();
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity failed = controller.get();
        await(() -> failed.findViewById(android.support.design.R.id.snackbar_action) != null);
        assertEquals(View.GONE, failed.findViewById(R.id.progressTopNews).getVisibility());
        assertEquals(View.GONE, failed.findViewById(android.R.id.empty).getVisibility());
        assertEquals(0, page(failed, R.id.viewPagerTop).getAdapter().getCount());

        // recreated, the page loads again, and fails again
        controller.recreate();
        // Recreation starts the load over, and it fails again. The site is started only after
        // that, so the retry tap is what brings the 10 rows and the 5 banner pages.
        final MainActivity activity = controller.get();
        await(() -> activity.findViewById(android.support.design.R.id.snackbar_action) != null);
        AppHost.startSite();
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        await(() -> page(activity, R.id.viewPagerTop).getAdapter().getCount() == 10);
        assertEquals("/content/800071", row(page(activity, R.id.viewPagerTop), 0).getUrlContent());
        SimpleImageBanner banner = (SimpleImageBanner) activity.findViewById(R.id.sib_simple_usage);
        assertEquals(5, banner.getViewPager().getAdapter().getCount());
    }
}
