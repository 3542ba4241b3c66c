/*
 * Lays an AutoFlingPager and a dot row over each other in a frame; setPages fills the shared data
 * list, builds an Adapter over it, jumps to a start page and makes one dot per item. Page changes
 * drive showDot, which maps any pager position onto a dot by taking it modulo the dot count.
 * canLoop is read by getCount on each call but shapes the start page only at the next setPages.
 */
package com.cybetra.yami.common.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.banner.mzbanner.holder.BannerViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging banner: pages made by a BannerViewHolderCreator, turning by themselves while started,
 * looping unless told not to, with a row of dots for the current page.
 */
public class MZBannerView<T> extends FrameLayout {

    /** Gives a new page maker for each page. */
    public interface HolderFactory {
        BannerViewHolderCreator createViewHolder();
    }

    private final AutoFlingPager pager;
    private final LinearLayout indicator;
    private final List<T> data = new ArrayList<>();
    private boolean canLoop = true;
    private int dotNormalRes = R.drawable.banner_dot_normal_infra;
    private int dotSelectedRes = R.drawable.banner_dot_selected_infra;

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new AutoFlingPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 8 dp above the bottom edge, turned into pixels with the screen density.
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicator, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public void setPages(List<T> pages, HolderFactory factory) {
        data.clear();
        if (pages != null) data.addAll(pages);
        Adapter adapter = new Adapter(factory);
        adapter.setItems(data);
        pager.setAdapter(adapter);
        // When looping, the start is a multiple of the item count, so it lands on the first item:
        // with 3 items the pager starts at 3000, and 3000 % 3 = 0 lights dot 0. Without looping,
        // or with no items, it starts at 0.
        int start = canLoop && !data.isEmpty() ? data.size() * 1000 : 0;
        pager.setCurrentItem(start, false);
        // Dots are rebuilt on each call, one per item, with no image until showDot sets one.
        indicator.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            int pad = (int) (3 * getResources().getDisplayMetrics().density);
            dot.setPadding(pad, 0, pad, 0);
            indicator.addView(dot);
        }
        showDot(start);
    }

    private void showDot(int position) {
        int count = indicator.getChildCount();
        // With no dots, count is 0 and the loop body never runs, so the modulo by zero is never
        // reached.
        for (int i = 0; i < count; i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(i == position % count ? dotSelectedRes : dotNormalRes);
        }
    }

    public List<T> getData() {
        return data;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int normalRes, int selectedRes) {
        dotNormalRes = normalRes;
        dotSelectedRes = selectedRes;
        // Repaints the dots at once with the new images.
        showDot(pager.getCurrentItem());
    }

    /** Pages turn by themselves until pause. */
    public void start() {
        // With one item or none, start leaves auto turning off.
        if (data.size() > 1) pager.startAutoFling();
    }

    public void pause() {
        pager.stopAutoFling();
    }

    private class Adapter extends AutoFlingPagerAdapter<T> {
        private final HolderFactory factory;

        Adapter(HolderFactory factory) {
            this.factory = factory;
        }

        @Override
        public int getCount() {
            // canLoop is read on every call, so changing it later changes the page count the pager
            // sees.
            return canLoop ? super.getCount() : getRealCount();
        }

        @Override
        public View createView(Context ctx) {
            // Each page gets its own holder from the factory, kept in the view's tag so bindView
            // finds that same holder when binding the view.
            BannerViewHolderCreator holder = factory.createViewHolder();
            View view = holder.createView(ctx);
            view.setTag(R.id.banner_holder_infra, holder);
            return view;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void bindView(T model, View view, int position) {
            ((BannerViewHolderCreator<T>) view.getTag(R.id.banner_holder_infra)).onBind(view, position, model);
        }

        @Override
        public String getLabel(int position) {
            return String.valueOf(position);
        }
    }
}
