// The start command (see README): runs MainActivity under Robolectric, with the real Application and
// manifest, against the site stand-in (the site.data setting picks its data file; site.offline=true
// leaves the proxy unset), prints what the screen shows once the loads are done, and saves it as
// target/screen.png.
package thairath.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrono.dev.thairathmini2016.R;
import com.fenrono.dev.thairathmini2016.activity.MainActivity;
import com.fenrono.dev.thairathmini2016.banner.SimpleImageBanner;
import com.fenrono.dev.thairathmini2016.model.ItemModel;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Runs as a JUnit test under Robolectric; NATIVE graphics mode makes drawing produce real pixels,
 * which the screenshot relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Singletons are cleared before the activity is built, so none of them reaches an
        // Application left over from an earlier run.
        AppHost.freshApp();
        // Boolean.getBoolean is true only when the property's text is true, in any letter case; an
        // unset property or any other value starts the site.
        if (!Boolean.getBoolean("site.offline")) {
            AppHost.startSite();
        }
        try {
            final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits until the top-news spinner is gone and either a snackbar exists or the main
            // pager's current page has a row with a topic, for up to 20 seconds. pageList gives
            // null before the page exists, and the NullPointerException that follows counts as not
            // done yet. The result is ignored, so a timeout still prints and saves whatever is on
            // screen.
            AppHost.waitFor(() -> activity.findViewById(R.id.progressTopNews).getVisibility() == View.GONE
                    && (activity.findViewById(android.support.design.R.id.snackbar_text) != null
                    || pageList(activity, R.id.viewPagerMain).findViewById(R.id.tvTopic) != null), 20000);
            print(activity);
            screenshot(activity, "target/screen.png");
        } finally {
            // Runs even when setup or waiting throws, so no proxy is left pointing at a stopped
            // site.
            AppHost.stopSite();
        }
    }

    private static void print(MainActivity activity) {
        SimpleImageBanner banner = (SimpleImageBanner) activity.findViewById(R.id.sib_simple_usage);
        // A banner pager that has no adapter yet counts as 0 photos.
        int photos = banner.getViewPager().getAdapter() == null ? 0 : banner.getViewPager().getAdapter().getCount();
        System.out.println("== Home banner: " + photos + " photos");
        System.out.println("== TOP VIEW");
        ListView topView = pageList(activity, R.id.viewPagerTop);
        // A null list means the page is not made yet, and the loop is skipped; each item is cast
        // to ItemModel.
        for (int i = 0; topView != null && i < topView.getAdapter().getCount(); i++) {
            ItemModel item = (ItemModel) topView.getAdapter().getItem(i);
            System.out.println((i + 1) + ". " + item.getTopic() + " (" + item.getDescription() + ")");
        }
        TextView snackbar = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        if (snackbar != null) {
            System.out.println("== Snackbar: " + snackbar.getText() + " ["
                    + ((TextView) activity.findViewById(android.support.design.R.id.snackbar_action)).getText() + "]");
        }
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayoutMain);
        StringBuilder titles = new StringBuilder("== Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The selected tab is bracketed: with tabs A, B and C and B selected, this builds "==
            // Tabs: A [B] C".
            titles.append(i == tabs.getSelectedTabPosition() ? " [" : " ").append(tabs.getTabAt(i).getText())
                    .append(i == tabs.getSelectedTabPosition() ? "]" : "");
        }
        System.out.println(titles);
        System.out.println("== Rows on screen");
        ListView rows = pageList(activity, R.id.viewPagerMain);
        // Only the rows currently laid out as children are printed, not every item in the adapter.
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.findViewById(R.id.tvTopic) != null) {
                System.out.println(((TextView) row.findViewById(R.id.tvTopic)).getText() + " | "
                        + ((TextView) row.findViewById(R.id.tvTime)).getText());
            } else {
                // A row without tvTopic is printed as the ad row when its adView is an AdView, and
                // otherwise as the loading-more row.
                System.out.println(row.findViewById(R.id.adView) instanceof AdView ? "[ad]" : "[loading more]");
            }
        }
    }

    /** The ListView of the pager's current page, or null before it is made. */
    public static ListView pageList(MainActivity activity, int pagerId) {
        ViewPager pager = (ViewPager) activity.findViewById(pagerId);
        // A pager with no adapter, or with zero pages, gives null instead of asking for a page
        // that cannot exist.
        if (pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return null;
        }
        // instantiateItem returns the fragment already added for the current position, or starts
        // adding one; finishUpdate commits that pending transaction, after which the page may have
        // its view.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        pager.getAdapter().finishUpdate(pager);
        // A page that has no view yet, or whose root is not a ListView, gives null.
        return page.getView() instanceof ListView ? (ListView) page.getView() : null;
    }

    public static void screenshot(MainActivity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the activity must already be laid
        // out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: " + file);
    }
}
