// The host side of running the app under Robolectric, shared by the start command and the tests:
// the site stand-in behind the JVM's proxy settings, a fresh app state for each run, and waiting
// for the app's background loads to reach the main thread.
package thairath.start;

import android.os.Looper;
import android.widget.ProgressBar;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import thairath.site.SiteStandIn;

import static org.robolectric.Shadows.shadowOf;

public final class AppHost {

    private static SiteStandIn site;

    private AppHost() {
    }

    /** Starts the site stand-in on the data file of the site.data setting and points the proxy at it. */
    public static void startSite() throws IOException {
        startSite(SiteStandIn.dataFile());
    }

    public static void startSite(String dataFile) throws IOException {
        site = SiteStandIn.start(dataFile);
        site.useAsProxy();
    }

    /** Stops the stand-in and clears the proxy: the site is unreachable from then on. */
    public static void stopSite() {
        if (site != null) {
            site.stop();
            site = null;
        }
        SiteStandIn.clearProxy();
    }

    /**
     * Makes the app start as on a fresh process: its singletons outlive a Robolectric test, but hold
     * the previous test's Application.
     */
    public static void freshApp() throws ReflectiveOperationException {
        clearStatic("com.fenrono.dev.thairathmini2016.manager.event.BusProvider", "instance");
        clearStatic("com.fenrono.dev.thairathmini2016.manager.CacheFiles", "instance");
        clearStatic("com.fenrono.dev.thairathmini2016.util.Util", "instance");
        clearStatic("com.bumptech.glide.Glide", "glide");
        // AppCompat 23's TintResources hand drawables the JVM's system class loader, which here holds the
        // framework outside Robolectric's sandbox; inflating the progress drawable once through the
        // Application's own Resources caches its class from the sandbox.
        new ProgressBar(RuntimeEnvironment.getApplication());
    }

    private static void clearStatic(String className, String field) throws ReflectiveOperationException {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds, for at most timeoutMs. */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (holds(condition)) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    /** A condition on views that are not made yet does not hold yet. */
    private static boolean holds(Callable<Boolean> condition) throws Exception {
        try {
            return condition.call();
        } catch (NullPointerException e) {
            return false;
        }
    }
}
