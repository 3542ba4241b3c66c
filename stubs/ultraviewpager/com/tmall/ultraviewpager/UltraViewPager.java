// Stand-in for the UltraViewPager library (com.tmall.ultraviewpager), written from the app's calls.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager in a frame, optionally as tall as its tallest page, with a row of dots showing the
 * current page (set up through initIndicator()...build()).
 */
public class UltraViewPager extends FrameLayout {
    public enum Orientation { HORIZONTAL, VERTICAL }

    private final AutoHeightPager pager;
    private IndicatorBuilder indicator;

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new AutoHeightPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) indicator.refresh();
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    if (indicator != null) indicator.refresh();
                }
            });
        }
        if (indicator != null) indicator.refresh();
    }

    public PagerAdapter getAdapter() {
        return pager.getAdapter();
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        pager.setCurrentItem(item, smoothScroll);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    /** Makes the pager as tall as its tallest page when its height is not fixed. */
    public void setAutoMeasureHeight(boolean autoMeasureHeight) {
        pager.autoMeasureHeight = autoMeasureHeight;
        pager.requestLayout();
    }

    /** Starts setting up the page dots; they appear when build() is called. */
    public IndicatorBuilder initIndicator() {
        if (indicator != null) removeView(indicator);
        indicator = new IndicatorBuilder(getContext());
        return indicator;
    }

    private static class AutoHeightPager extends ViewPager {
        boolean autoMeasureHeight;

        AutoHeightPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (autoMeasureHeight && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** The dots: one per page, the current one in the focus colour. */
    public class IndicatorBuilder extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int focusColor = 0xFFFFFFFF;
        private int normalColor = 0x80FFFFFF;
        private int radius = 8;
        private int spacing = 8;
        private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        private Orientation orientation = Orientation.HORIZONTAL;
        private final int[] margins = new int[4];

        IndicatorBuilder(Context context) {
            super(context);
        }

        public IndicatorBuilder setIndicatorPadding(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public IndicatorBuilder setMargin(int left, int top, int right, int bottom) {
            margins[0] = left;
            margins[1] = top;
            margins[2] = right;
            margins[3] = bottom;
            return this;
        }

        public IndicatorBuilder setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public IndicatorBuilder setFocusColor(int color) {
            focusColor = color;
            return this;
        }

        public IndicatorBuilder setNormalColor(int color) {
            normalColor = color;
            return this;
        }

        public IndicatorBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public IndicatorBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Adds the dots to the pager. */
        public void build() {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            params.setMargins(margins[0], margins[1], margins[2], margins[3]);
            UltraViewPager.this.addView(this, params);
        }

        private int count() {
            PagerAdapter adapter = pager.getAdapter();
            return adapter == null ? 0 : adapter.getCount();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int n = count();
            int along = n == 0 ? 0 : n * 2 * radius + (n - 1) * spacing;
            boolean horizontal = orientation == Orientation.HORIZONTAL;
            setMeasuredDimension(horizontal ? along : 2 * radius, horizontal ? 2 * radius : along);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int n = count();
            for (int i = 0; i < n; i++) {
                paint.setColor(i == pager.getCurrentItem() ? focusColor : normalColor);
                int offset = radius + i * (2 * radius + spacing);
                if (orientation == Orientation.HORIZONTAL) {
                    canvas.drawCircle(offset, radius, radius, paint);
                } else {
                    canvas.drawCircle(radius, offset, radius, paint);
                }
            }
        }

        void refresh() {
            requestLayout();
            invalidate();
        }
    }
}
