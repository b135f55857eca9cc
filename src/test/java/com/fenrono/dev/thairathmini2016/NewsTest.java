/*
 * Exercises the category list in viewPagerMain against the local site. It covers paging to the
 * end, taps around the ad row, keeping loaded pages across recreation and serving the first page
 * from cache with the site stopped. It also covers a newspaper load that reports failure, and the
 * newspaper tab with its photo gallery, headlines and front page.
 */
package com.fenrono.dev.thairathmini2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrono.dev.thairathmini2016.activity.MainActivity;
import com.fenrono.dev.thairathmini2016.manager.AsyncResult;
import com.fenrono.dev.thairathmini2016.manager.BodyHtml;
import com.fenrono.dev.thairathmini2016.manager.LoadNewsPaper;
import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import thairath.start.AppHost;

public class NewsTest extends AppTest {

    /**
     * The 23 article ids of the local category in list order: ten from page one, ten from page two
     * and three from page three.
     */
    private static final List<String> LOCAL = Arrays.asList(
            "800104", "800101", "800092", "800090", "800082", "800080", "800072", "800070", "800060", "800061",
            "800062", "800050", "800051", "800052", "800040", "800041", "800042", "800030", "800031", "800032",
            "800033", "800120", "800121");

    @Test
    public void categoryLoadsMoreToTheEndAndOpensTappedRow() throws Exception {
        final MainActivity activity = startMain();
        final ListView list = loadThreePages(activity);
        list.setSelection(23);
        // Scrolling to the last row requests page 4, which is empty; the wait ends once row 23 is
        // no longer view type 2.
        await(() -> list.getAdapter().getItemViewType(23) != 2);
        // 23 articles and the ad row, the load-more row gone after the empty page 4
        assertEquals(24, list.getCount());
        assertEquals(LOCAL, urls(list));

        int ad = 0;
        // The ad row is found by its view type, 0, not by a fixed position; tapping it must open
        // nothing.
        while (list.getAdapter().getItemViewType(ad) != 0) {
            ad++;
        }
        list.performItemClick(null, ad, ad);
        assertNull(opened(activity));
        list.performItemClick(null, 23, 23);
        assertEquals("/content/800121", opened(activity));
        list.setSelection(0);
        // A condition that never holds just idles the main looper for about 200 ms, so the list
        // lays out after jumping to the top; the false result is ignored.
        AppHost.waitFor(() -> false, 200);
        // If the ad sits at position 0, the first article's view is the second child.
        TextView topic = (TextView) list.getChildAt(ad == 0 ? 1 : 0).findViewById(R.id.tvTopic);
        assertEquals("Bangkok opens new skytrain extension", topic.getText().toString());
    }

    @Test
    public void categoryKeepsItsLoadedPagesWhenTheActivityIsRecreated() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        loadThreePages(controller.get());
        AppHost.stopSite();
        // The site is stopped before recreation, so the 24 rows must come back in the same order
        // without any load from the site.
        controller.recreate();
        final MainActivity recreated = controller.get();
        await(() -> page(recreated, R.id.viewPagerMain).getCount() == 24);
        assertEquals(LOCAL, urls(page(recreated, R.id.viewPagerMain)));
    }

    private static ListView loadThreePages(MainActivity activity) throws Exception {
        // Each setSelection near the end brings the next page. The count goes to 11, then 21, then
        // 24 rows, which is 10, 10 and 3 articles plus one extra row.
        await(() -> page(activity, R.id.viewPagerMain).getCount() == 11);
        final ListView list = page(activity, R.id.viewPagerMain);
        list.setSelection(10);
        await(() -> list.getCount() == 21);
        list.setSelection(20);
        await(() -> list.getCount() == 24);
        return list;
    }

    private static List<String> urls(ListView list) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 23; i++) {
            // Only the 23 article rows are read, each cut down to its id; for example,
            // /content/800104 becomes 800104.
            urls.add(row(list, i).getUrlContent().substring("/content/".length()));
        }
        return urls;
    }

    @Test
    public void categoryShowsItsCacheWithTheSiteUnreachable() throws Exception {
        ActivityController<MainActivity> online = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> page(online.get(), R.id.viewPagerMain).getCount() == 11);
        // The first activity is destroyed before the site stops, so the second activity's 11 rows
        // come from the stored first page; rows 0 and 9 match LOCAL's first and tenth ids.
        online.pause().stop().destroy();
        AppHost.stopSite();

        final MainActivity offline = startMain();
        await(() -> page(offline, R.id.viewPagerMain).getCount() == 11);
        assertEquals("/content/800104", row(page(offline, R.id.viewPagerMain), 0).getUrlContent());
        assertEquals("/content/800061", row(page(offline, R.id.viewPagerMain), 9).getUrlContent());
    }

    @Test
    public void newspaperLoadFailsWithTheSiteUnreachable() throws Exception {
        AppHost.stopSite();
        final List<String> result = new ArrayList<>();
        new LoadNewsPaper(new AsyncResult() {
            @Override
            public void onSuccess(ItemCollectionModel items, BodyHtml bodyHtml) {
                result.add("success");
            }

            @Override
            public void onFail() {
                result.add("fail");
            }
        }).execute("2016-06-01");
        // Waits for the first callback, then checks that exactly one arrived and that it was
        // onFail.
        await(() -> !result.isEmpty());
        assertEquals(Arrays.asList("fail"), result);
    }

    @Test
    public void newspaperPageShowsTodaysHeadlinesUnderThePhotoGallery() throws Exception {
        final MainActivity activity = startMain();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayoutMain);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPagerMain);
        tabs.getTabAt(7).select();
        assertEquals(7, pager.getCurrentItem());
        // five headlines under the photo gallery, and the day's front page as the footer
        await(() -> page(activity, R.id.viewPagerMain).getCount() == 7);
        ListView list = page(activity, R.id.viewPagerMain);
        // The front page image is named after the current date as yyyy-MM-dd in Locale.US, so the
        // expected src is built from the clock at run time.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        WebView front = (WebView) list.getAdapter().getView(6, null, list);
        assertTrue(shadowOf(front).getLastLoadDataWithBaseURL().data
                .contains("src=\"http://www.thairath.co.th/media/newspaper-" + today + ".png\""));
        assertEquals("/content/800105", row(list, 1).getUrlContent());
        assertEquals("/content/800101", row(list, 5).getUrlContent());
        list.performItemClick(null, 2, 2);
        assertEquals("/content/800104", opened(activity));
        list.performItemClick(null, 0, 0);
        // Row 0 holds the photo gallery, so tapping it opens nothing, while headlines 1 to 5 open
        // their own paths.
        assertNull(opened(activity));

        final ViewPager photos = (ViewPager) list.getChildAt(0).findViewById(R.id.viewPagerPhoto);
        // The gallery fills its own pager later, so the wait needs both 5 pages and an attached
        // child before the first page's view can be tapped.
        await(() -> photos.getAdapter().getCount() == 5 && photos.getChildCount() > 0);
        ((Fragment) photos.getAdapter().instantiateItem(photos, 0)).getView().performClick();
        assertEquals("/content/800105", opened(activity));

        // Tabs and pager are linked both ways: moving the pager to page 2 selects tab 2.
        pager.setCurrentItem(2);
        assertEquals(2, tabs.getSelectedTabPosition());
    }
}
