package com.cybetra.yami.common.widget.tab;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** A tab whose click listener answers true stays unselected (the home tabs' sign-in gate); others select. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlidingTabLayoutClickTest {

    @Test
    public void clickListenerMayKeepATabFromBeingSelected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }
            @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) { container.removeView((View) object); }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.layout_height, "48dp").build());
        tabs.setViewPager(pager, new String[]{"a", "b", "c"});
        tabs.setOnTabClickListener((view, position) -> position == 1);

        ((View) tabs.getTitleView(1).getParent()).performClick();
        assertEquals(0, pager.getCurrentItem());
        ((View) tabs.getTitleView(2).getParent()).performClick();
        assertEquals(2, pager.getCurrentItem());
    }
}
