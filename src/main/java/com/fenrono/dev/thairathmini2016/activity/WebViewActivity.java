/*
 * Shows one news item, taken from the EXTRA_ITEM extra, in a WebViewFragment, and closes when that
 * fragment calls onClickBlack.
 */
package com.fenrono.dev.thairathmini2016.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenrono.dev.thairathmini2016.R;
import com.fenrono.dev.thairathmini2016.fragment.WebViewFragment;
import com.fenrono.dev.thairathmini2016.model.ItemModel;

import org.parceler.Parcels;

public class WebViewActivity extends AppCompatActivity implements WebViewFragment.OnClickBlack {

    public static final String EXTRA_ITEM = "EXTRA_ITEM";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment manager restores the fragment on recreation, so the item is unwrapped and
        // the fragment added only on first creation.
        if (savedInstanceState == null) {
            ItemModel itemModel = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_ITEM));
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, WebViewFragment.newInstance(itemModel))
                    .commit();
        }
    }

    @Override
    public void onClickBlack() {
        finish();
        // This runs right after finish, so these animations apply to this activity's exit.
        overridePendingTransition(R.anim.activity_default, R.anim.activity_out_left);
    }
}
