/*
 * A horizontal ViewPager that always reports it cannot scroll sideways, whichever page is showing;
 * both constructors simply defer to ViewPager.
 */
package com.cybetra.yami.ui.home.module.matching.cardviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPagerNew extends ViewPager {

    public NoScrollViewPagerNew( @NonNull Context context) {
        super(context);
    }

    public NoScrollViewPagerNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }


}
