// Stand-in for FlycoBanner's NoAnimExist (com.flyco.banner), written for this app's callers:
// the unselected indicator does not animate.
package com.flyco.banner.anim.unselect;

import android.view.View;

import com.flyco.banner.anim.BaseAnimator;

public class NoAnimExist extends BaseAnimator {

    public NoAnimExist() {
    }

    @Override
    public void setAnimation(View view) {
        // nothing to play
    }
}
