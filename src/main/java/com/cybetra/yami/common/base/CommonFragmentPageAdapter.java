package com.cybetra.yami.common.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * ViewPager adapter over a list of fragments; the same as CommonFragmentListPagerAdapter.
 */
public class CommonFragmentPageAdapter extends CommonFragmentListPagerAdapter {

    public CommonFragmentPageAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
