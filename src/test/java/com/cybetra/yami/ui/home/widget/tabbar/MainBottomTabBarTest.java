package com.cybetra.yami.ui.home.widget.tabbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The main screen's bottom bar: a tab the listener intercepts (login-only tabs for a logged-out
 * user) does not switch, another tab shows its fragment and hides the old one, and tapping the
 * active tab reaches its fragment as a reselect.
 */
@RunWith(RobolectricTestRunner.class)
public class MainBottomTabBarTest {

    public static class TabFragment extends Fragment implements TabSelectionCallback {
        int reselected;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }

        @Override
        public void onTabSelected(int position) {
        }

        @Override
        public void onTabReselected(int position) {
            reselected++;
        }
    }

    @Test
    public void interceptedTabStaysAndActiveTabIsReselected() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainBottomTabBar bar = new MainBottomTabBar(activity);
        activity.setContentView(bar);
        bar.setUp(activity);
        for (int i = 0; i < 5; i++) {
            bar.addTab(TabFragment.class);
        }
        List<Integer> changes = new ArrayList<>();
        bar.setOnTabChangeListener(new MainBottomTabBar.OnTabChangeListener() {
            @Override
            public void onTabChanged(int position) {
                changes.add(position);
            }

            @Override
            public boolean interceptTabChange(int index) {
                return index == 1;
            }
        });
        bar.setCurrentTab(0);
        LinearLayout tabs = bar.getBottomIndicator();

        tabs.getChildAt(1).performClick();
        assertEquals(0, bar.getCurrentTab());

        tabs.getChildAt(3).performClick();
        assertEquals(3, bar.getCurrentTab());
        assertTrue(bar.getTabFragment(3).isVisible());
        assertTrue(bar.getTabFragment(0).isHidden());

        tabs.getChildAt(3).performClick();
        assertEquals(1, ((TabFragment) bar.getTabFragment(3)).reselected);
        assertEquals(Arrays.asList(0, 3), changes);
    }
}
