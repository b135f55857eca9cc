/*
 * Base of the app's Robolectric tests. Around each test it clears the app's singletons, starts the
 * local site that AppHost points the proxy at, and stops it afterwards. Subclasses build
 * MainActivity with these static helpers, wait up to 20 seconds for background loads to reach the
 * main looper, read list rows as ItemModel and read which article a tap opened.
 */
package com.fenrono.dev.thairathmini2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fenrono.dev.thairathmini2016.activity.MainActivity;
import com.fenrono.dev.thairathmini2016.activity.WebViewActivity;
import com.fenrono.dev.thairathmini2016.model.ItemModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import thairath.start.AppHost;
import thairath.start.StartApp;

/** The app against the site stand-in (stubs/site/articles.tsv), as the start command runs it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startApp() throws Exception {
        // Singletons are cleared before the site starts, so none still holds a previous test's
        // Application when this test's activities load.
        AppHost.freshApp();
        AppHost.startSite();
    }

    @After
    public void stopSite() {
        AppHost.stopSite();
    }

    static void await(Callable<Boolean> condition) throws Exception {
        assertTrue(AppHost.waitFor(condition, 20000));
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static ListView page(MainActivity activity, int pagerId) {
        return StartApp.pageList(activity, pagerId);
    }

    static ItemModel row(ListView list, int position) {
        return (ItemModel) list.getAdapter().getItem(position);
    }

    /** The url of the article the activity opened since the last call, or null. */
    static String opened(Activity activity) {
        // getNextStartedActivity consumes the recorded intent, so a second call without a new tap
        // returns null; an intent for any activity but WebViewActivity fails the test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Parcels.<ItemModel>unwrap(intent.getParcelableExtra(WebViewActivity.EXTRA_ITEM)).getUrlContent();
    }
}
