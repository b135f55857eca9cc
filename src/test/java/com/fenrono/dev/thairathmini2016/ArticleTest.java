/*
 * Drives WebViewActivity from taps on MainActivity's TOP VIEW list. It checks that the body and
 * title show and are served again with the site stopped, that a failed load offers an exit, and
 * that the floating buttons for text size, share, original page and home work. It also runs the
 * body loader's Observable on its own. Each test takes the intent from a tap and starts the
 * article itself, so one intent can be started twice.
 */
package com.fenrono.dev.thairathmini2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenrono.dev.thairathmini2016.activity.ChromeActivity;
import com.fenrono.dev.thairathmini2016.activity.MainActivity;
import com.fenrono.dev.thairathmini2016.activity.WebViewActivity;
import com.fenrono.dev.thairathmini2016.manager.BodyHtml;
import com.fenrono.dev.thairathmini2016.manager.ObservableLoadBodyHtml;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import rx.Observable;
import rx.observers.TestSubscriber;

import thairath.start.AppHost;

public class ArticleTest extends AppTest {

    /** Taps the given TOP VIEW row in MainActivity: the intent of the article activity it starts. */
    private static Intent tapTopView(final MainActivity main, int position) throws Exception {
        // Tapping before the list has its 10 rows would hit an empty adapter; the position doubles
        // as the row id.
        await(() -> page(main, R.id.viewPagerTop).getAdapter().getCount() == 10);
        page(main, R.id.viewPagerTop).performItemClick(null, position, position);
        // The intent is returned rather than launched, so a test can start it after stopping the
        // site, or start it twice.
        return shadowOf(main).getNextStartedActivity();
    }

    private static WebViewActivity start(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static String loaded(WebViewActivity article) {
        WebView webView = (WebView) article.findViewById(R.id.webView);
        // The shadow records nothing until the activity has loaded the body, so null means not
        // loaded yet, and this works as an await condition.
        return shadowOf(webView).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private static void click(WebViewActivity article, int id) {
        article.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void articleShowsBodyAndTitleThenItsCacheWithTheSiteGone() throws Exception {
        Intent intent = tapTopView(startMain(), 0);
        final WebViewActivity article = start(intent);
        await(() -> loaded(article) != null);
        assertTrue(loaded(article).contains("href=\"css/style.css\""));
        assertTrue(loaded(article).contains("ละครย้อนยุคเรื่องใหม่จะออกอากาศทุกคืนวันศุกร์"));
        assertEquals("file:///android_asset/",
                shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("นักแสดงดังเปิดตัวละครเรื่องใหม่",
                ((TextView) article.findViewById(R.id.toolbar_title)).getText().toString());

        AppHost.stopSite();
        // With the site stopped, the second activity from the same intent must show the same body
        // and title. It is read without awaiting, so the cached article is already loaded when
        // setup returns.
        WebViewActivity cached = start(intent);
        assertEquals(loaded(article), loaded(cached));
        assertEquals("นักแสดงดังเปิดตัวละครเรื่องใหม่",
                ((TextView) cached.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void failedArticleLoadOffersExit() throws Exception {
        Intent intent = tapTopView(startMain(), 1);
        // The site stops after the list has loaded but before the article starts, so only the
        // article's own load fails; its Snackbar action finishes the activity.
        AppHost.stopSite();
        final WebViewActivity article = start(intent);
        await(() -> article.findViewById(android.support.design.R.id.snackbar_action) != null);
        article.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertTrue(article.isFinishing());
    }

    @Test
    public void fabZoomsSharesAndOpensTheOriginal() throws Exception {
        MainActivity main = startMain();
        WebViewActivity article = start(tapTopView(main, 2));
        WebView webView = (WebView) article.findViewById(R.id.webView);
        assertEquals(110, webView.getSettings().getTextZoom());
        click(article, R.id.size_up);
        click(article, R.id.size_up);
        click(article, R.id.size_down);
        // Starting at 110, two steps up and one down give 120, so each step changes the zoom by
        // 10.
        assertEquals(120, webView.getSettings().getTextZoom());

        click(article, R.id.share);
        Intent chooser = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the share intent, whose text is the article's full address, not the
        // /content/ path the list rows carry.
        assertEquals("http://www.thairath.co.th/content/800091", share.getStringExtra(Intent.EXTRA_TEXT));

        click(article, R.id.viewOriginal);
        Intent original = shadowOf(article).getNextStartedActivity();
        // The original opens in ChromeActivity, whose content view has a WebView as its first
        // child, loading that same full address.
        ChromeActivity chrome = Robolectric.buildActivity(ChromeActivity.class, original).setup().get();
        WebView page = (WebView) ((ViewGroup) chrome.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://www.thairath.co.th/content/800091", shadowOf(page).getLastLoadedUrl());

        click(article, R.id.backHome);
        assertTrue(article.isFinishing());

        final ActivityController<WebViewActivity> next =
                Robolectric.buildActivity(WebViewActivity.class, tapTopView(main, 3)).setup();
        // A new article activity starts at 120, so the zoom set in the previous one carries over.
        assertEquals(120, ((WebView) next.get().findViewById(R.id.webView)).getSettings().getTextZoom());

        // recreated with its article, it still shares the article's own address
        await(() -> loaded(next.get()) != null);
        // Waiting for the body first means the activity is recreated with its article loaded;
        // share must still give this article's address, 800101.
        next.recreate();
        click(next.get(), R.id.share);
        Intent reshare = shadowOf(next.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.thairath.co.th/content/800101", reshare.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void articleLoadEndsWithThePageOrAnError() {
        // a page without its line of date, views and shares
        TestSubscriber<BodyHtml> page = new TestSubscriber<>();
        // No scheduler is given and the asserts follow at once, so the whole load runs inside
        // subscribe on this thread.
        Observable.create(new ObservableLoadBodyHtml("/content/800122")).subscribe(page);
        page.assertNoErrors();
        page.assertCompleted();
        assertEquals("ดัชนี S&P 500 ปิดทำสถิติใหม่", page.getOnNextEvents().get(0).getTopic());

        TestSubscriber<BodyHtml> missing = new TestSubscriber<>();
        Observable.create(new ObservableLoadBodyHtml("/content/800999")).subscribe(missing);
        // A path the site does not have ends the stream with an IOException rather than an empty
        // page.
        missing.assertError(IOException.class);
    }
}
