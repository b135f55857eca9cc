package com.fenrono.dev.thairathmini2016.customtab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenrono.dev.thairathmini2016.activity.ChromeActivity;

/**
 * Opens the uri in ChromeActivity if a custom tab cannot be launched.
 */
public class WebViewFallback implements CustomTabActivityHelper.CustomTabFallback {

    /**
     * @param activity The Activity that wants to open the Uri.
     * @param uri The uri to be opened by the fallback.
     */
    @Override
    public void openUri(Activity activity, Uri uri) {
        // The address travels as a string under ChromeActivity.KEY_URL, so the receiving activity
        // must read it with that key and as a String.
        Intent intent = new Intent(activity, ChromeActivity.class);
        intent.putExtra(ChromeActivity.KEY_URL, uri.toString());
        activity.startActivity(intent);
    }
}
