package com.fenrono.dev.thairathmini2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.fenrono.dev.thairathmini2016.activity.MainActivity;
import com.fenrono.dev.thairathmini2016.fragment.HomePageFragment;
import com.fenrono.dev.thairathmini2016.fragment.NewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import thairath.start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.freshApp();
    }

    @Test
    public void startsWithHomePageAndEightTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof MainApplication);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentHome) instanceof HomePageFragment);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayoutMain);
        assertEquals(8, tabs.getTabCount());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPagerMain);
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof NewsFragment);
    }
}
