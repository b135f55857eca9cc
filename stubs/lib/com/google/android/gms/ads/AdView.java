// Stand-in for the Google Mobile Ads AdView (play-services-ads), written for this app's callers.
// No ad is ever loaded: the view stays an empty frame.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads nothing; the view stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}
