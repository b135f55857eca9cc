// Stand-in for FlycoBanner's BaseBanner (com.flyco.banner), written for this app's callers:
// a ViewPager filling the layout, one page per source item, auto-advancing and wrapping.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    /**
     * This stub always waits a fixed five seconds between pages, whereas the library's banner lets
     * callers set the delay and the period.
     */
    private static final long SCROLL_DELAY_MS = 5000;

    protected Context mContext;
    protected List<E> mDatas = new ArrayList<>();

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnItemClickL mOnItemClickL;
    private boolean mScrolling;

    private final Runnable mAdvance = new Runnable() {
        @Override
        public void run() {
            int count = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
            if (count > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // After the last page this stub jumps straight back to page 0 without a smooth
                // scroll, while the library can instead loop on through its own LoopViewPager.
                mViewPager.setCurrentItem(next, next != 0);
            }
            scheduleAdvance();
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onBannerPageSelected(position);
                // a manual swipe restarts the countdown
                scheduleAdvance();
            }
        });
    }

    /** Builds the view for the page at {@code position} of the source list. */
    public abstract View onCreateItemView(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = list == null ? new ArrayList<E>() : new ArrayList<>(list);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setTransformerClass(Class<? extends ViewPager.PageTransformer> transformerClass) {
        try {
            mViewPager.setPageTransformer(true, transformerClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot instantiate " + transformerClass, e);
        }
        return (T) this;
    }

    /** Fills the pager from the source and starts advancing it every few seconds. */
    public void startScroll() {
        mViewPager.setAdapter(new BannerAdapter());
        onBannerPagesCreated(mDatas.size());
        mScrolling = true;
        scheduleAdvance();
    }

    public void setOnItemClickL(OnItemClickL l) {
        mOnItemClickL = l;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mScrolling = false;
        mHandler.removeCallbacks(mAdvance);
    }

    /** Called after the pager's pages are (re)built; page 0 is current. */
    void onBannerPagesCreated(int count) {
    }

    /** Called when the pager's current page changes. */
    void onBannerPageSelected(int position) {
    }

    private void scheduleAdvance() {
        mHandler.removeCallbacks(mAdvance);
        if (mScrolling) {
            mHandler.postDelayed(mAdvance, SCROLL_DELAY_MS);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        private final int count = mDatas.size();

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View page = onCreateItemView(position);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickL != null) {
                        mOnItemClickL.onItemClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public interface OnItemClickL {
        void onItemClick(int position);
    }
}
