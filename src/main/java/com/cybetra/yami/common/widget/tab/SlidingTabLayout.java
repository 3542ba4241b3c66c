package com.cybetra.yami.common.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * The served sliding tab strip with the app's additions: red dots by other names, a title
 * update, and a click listener that may stop a tab from being selected.
 */
public class SlidingTabLayout extends com.flyco.tablayout.SlidingTabLayout {

    /** Returns true to keep the tab from being selected. */
    public interface OnTabClickListener {
        boolean onTabClick(View view, int position);
    }

    private OnTabClickListener tabClickListener;
    private OnTabSelectListener tabSelectListener;

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        super.setOnTabSelectListener(listener);
        tabSelectListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
        wrapTabClicks();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        wrapTabClicks();
    }

    /** Each tab asks the click listener first, then selects as the strip does. */
    private void wrapTabClicks() {
        if (tabClickListener == null) return;
        for (int i = 0; i < getTabCount(); i++) {
            final int position = i;
            View tab = (View) getTitleView(i).getParent();
            tab.setOnClickListener(v -> {
                if (tabClickListener.onTabClick(v, position)) return;
                if (getCurrentTab() != position) {
                    setCurrentTab(position);
                    if (tabSelectListener != null) tabSelectListener.onTabSelect(position);
                } else if (tabSelectListener != null) {
                    tabSelectListener.onTabReselect(position);
                }
            });
        }
    }

    public void hideDot(int position) {
        hideMsg(position);
    }

    public void showRedPoint(int position) {
        showDot(position);
    }

    public void hideRedPoint(int position) {
        hideMsg(position);
    }

    public void updateTabTitle(int position, String title, boolean unused) {
        getTitleView(position).setText(title);
    }

    /** A second call for the pages the pager already shows retitles the tabs: the served adapter keeps its pages attached, so a new one would leave the pager empty. */
    @Override
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        if (showsPages(vp, fragments)) {
            setViewPager(vp, titles);
        } else {
            super.setViewPager(vp, titles, fa, fragments);
        }
    }

    private static boolean showsPages(ViewPager vp, ArrayList<Fragment> fragments) {
        if (!(vp.getAdapter() instanceof FragmentPagerAdapter) || vp.getAdapter().getCount() != fragments.size()) return false;
        for (int i = 0; i < fragments.size(); i++) {
            if (((FragmentPagerAdapter) vp.getAdapter()).getItem(i) != fragments.get(i)) return false;
        }
        return true;
    }

    /** As the served form, with the pages held by the given manager (a fragment's child manager). */
    public void setViewPager(ViewPager vp, String[] titles, FragmentManager fm, ArrayList<Fragment> fragments) {
        vp.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        setViewPager(vp, titles);
    }
}
