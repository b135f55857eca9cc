// Stand-in for FlycoBanner's RotateEnter (com.flyco.banner), written for this app's callers:
// one full turn of the newly selected indicator.
package com.flyco.banner.anim.select;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.banner.anim.BaseAnimator;

public class RotateEnter extends BaseAnimator {

    public RotateEnter() {
    }

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotation", 0, 360));
        animatorSet.setDuration(200);
    }
}
