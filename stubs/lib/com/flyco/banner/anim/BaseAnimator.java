// Stand-in for FlycoBanner's BaseAnimator (com.flyco.banner), written for this app's callers:
// a subclass fills animatorSet in setAnimation(view); playOn(view) plays it.
package com.flyco.banner.anim;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimator {

    protected AnimatorSet animatorSet = new AnimatorSet();

    public abstract void setAnimation(View view);

    public void playOn(View view) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.start();
    }
}
