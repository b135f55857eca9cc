// Stand-in for FlycoBanner's BaseIndicaorBanner (com.flyco.banner, the library's spelling), written for
// this app's callers: a banner with a row of indicator bars at the bottom centre, the current page's lit.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyco.banner.anim.BaseAnimator;

public abstract class BaseIndicaorBanner<E, T extends BaseIndicaorBanner<E, T>> extends BaseBanner<E, T> {

    /**
     * In this stub the colours, the gap and the bottom margin are fixed, whereas the library's
     * indicator banner takes them from XML attributes and from setters such as setIndicatorGap.
     */
    private static final int SELECT_COLOR = Color.WHITE;
    private static final int UNSELECT_COLOR = 0x88FFFFFF;
    private static final float GAP_DP = 8;
    private static final float BOTTOM_MARGIN_DP = 10;

    private final LinearLayout mIndicatorContainer;
    private float mIndicatorWidthDp = 6;
    private float mIndicatorHeightDp = 6;
    private float mIndicatorCornerRadiusDp = 3;
    private BaseAnimator mSelectAnimator;
    private BaseAnimator mUnselectAnimator;
    private int mIndicatorCount;
    private int mSelectedIndex;

    public BaseIndicaorBanner(Context context) {
        this(context, null);
    }

    public BaseIndicaorBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicaorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp2px(BOTTOM_MARGIN_DP);
        addView(mIndicatorContainer, lp);
    }

    @SuppressWarnings("unchecked")
    public T setSelectAnimClass(Class<? extends BaseAnimator> selectAnimClass) {
        mSelectAnimator = newAnimator(selectAnimClass);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setUnselectAnimClass(Class<? extends BaseAnimator> unselectAnimClass) {
        mUnselectAnimator = newAnimator(unselectAnimClass);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidthDp = indicatorWidth;
        buildIndicators();
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorHeight(float indicatorHeight) {
        mIndicatorHeightDp = indicatorHeight;
        buildIndicators();
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorCornerRadius(float indicatorCornerRadius) {
        mIndicatorCornerRadiusDp = indicatorCornerRadius;
        buildIndicators();
        return (T) this;
    }

    @Override
    void onBannerPagesCreated(int count) {
        mIndicatorCount = count;
        mSelectedIndex = 0;
        buildIndicators();
    }

    @Override
    void onBannerPageSelected(int position) {
        if (position == mSelectedIndex || position >= mIndicatorContainer.getChildCount()) {
            return;
        }
        View previous = mIndicatorContainer.getChildAt(mSelectedIndex);
        View current = mIndicatorContainer.getChildAt(position);
        mSelectedIndex = position;
        if (previous != null) {
            ((ImageView) previous).setImageDrawable(indicatorDrawable(false));
            if (mUnselectAnimator != null) {
                mUnselectAnimator.playOn(previous);
            }
        }
        ((ImageView) current).setImageDrawable(indicatorDrawable(true));
        if (mSelectAnimator != null) {
            mSelectAnimator.playOn(current);
        }
    }

    private void buildIndicators() {
        mIndicatorContainer.removeAllViews();
        for (int i = 0; i < mIndicatorCount; i++) {
            ImageView indicator = new ImageView(mContext);
            indicator.setImageDrawable(indicatorDrawable(i == mSelectedIndex));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    dp2px(mIndicatorWidthDp), dp2px(mIndicatorHeightDp));
            lp.leftMargin = i == 0 ? 0 : dp2px(GAP_DP);
            mIndicatorContainer.addView(indicator, lp);
        }
    }

    private GradientDrawable indicatorDrawable(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(selected ? SELECT_COLOR : UNSELECT_COLOR);
        drawable.setCornerRadius(dp2px(mIndicatorCornerRadiusDp));
        drawable.setSize(dp2px(mIndicatorWidthDp), dp2px(mIndicatorHeightDp));
        return drawable;
    }

    private static BaseAnimator newAnimator(Class<? extends BaseAnimator> animClass) {
        try {
            return animClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot instantiate " + animClass, e);
        }
    }

    private int dp2px(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
