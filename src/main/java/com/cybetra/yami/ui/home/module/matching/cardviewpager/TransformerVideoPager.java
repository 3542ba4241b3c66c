/*
 * Wraps a ViewPager whose swiping can be switched off, inflated from a layout into this
 * RelativeLayout, wiring in the scaling page transformer and relaying page selections to one
 * optional listener. After construction, callers set the adapter, offscreen limit, size and swipe
 * permission, each passed straight to the inner pager, and setCurItem always scrolls smoothly.
 * setPagerSize resizes both the pager and its surrounding container.
 */
package com.cybetra.yami.ui.home.module.matching.cardviewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cybetra.yami.R;

public class TransformerVideoPager extends RelativeLayout {

    private RelativeLayout pagerContainer;

    /**
     * Replaces any earlier listener; passing null stops forwarding, because onPageSelected checks
     * for it.
     */
    public void setOnOnPageSelectedListener( ItemSelectListener olistener ) {
        onPageSelectedListener = olistener;
    }

    public interface ItemSelectListener {
        void onItemSelected( int cur );
    }

    private ItemSelectListener onPageSelectedListener;
    private NoScrollViewPager pager;

    public TransformerVideoPager( Context context ) {
        this(context, null);
    }

    @SuppressLint( "WrongViewCast" )
    public TransformerVideoPager( Context context, AttributeSet attrs ) {
        super(context, attrs);
        View.inflate(context, R.layout.video_pager_transforme, this);
        pager = findViewById(R.id.view_item_pager);
        pagerContainer = findViewById(R.id.re_item_pager_view);
        // Passing true requests reverse drawing order, so pages at lower positions are drawn over
        // higher ones where scaled pages overlap.
        pager.setPageTransformer(true, new TransformerPageAnimation());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {

            }

            @Override public void onPageSelected( int position ) {
                if (onPageSelectedListener != null) {
                    onPageSelectedListener.onItemSelected(position);
                }
            }

            @Override public void onPageScrollStateChanged( int state ) {

            }
        });
    }

    /**
     * pager最大缓存页面
     *
     * @param limit
     */
    public void setOffscreenPageLimit( int limit ) {

        // ViewPager raises values below 1 to 1.
        pager.setOffscreenPageLimit(limit);
    }

    /**
     * pager适配器
     *
     * @param pageAdapter
     */
    public void setPageAdapter( PagerAdapter pageAdapter ) {

        pager.setAdapter(pageAdapter);
    }

    public void setCurItem( int item ) {
        pager.setCurrentItem(item, true);
    }

    /**
     * 设置容器的大小
     *
     * @param wid
     * @param hit
     */
    public void setPagerSize( int wid, int hit ) {

        // Only the container's height changes, and its width keeps the value from the layout. The
        // cast requires the container's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pagerContainer.getLayoutParams();
        layoutParams.height = hit;
        pagerContainer.setLayoutParams(layoutParams);
        // The pager gets fresh RelativeLayout params of wid × hit pixels, which drops any
        // alignment rules it had in the layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wid, hit);
         pager.setLayoutParams(params);
    }

    private int from;

    public void setFrom( int from ) {
        this.from = from;
    }

    /**
     * 设置是否可以滑动
     *
     * @param scrollAble
     */
    public void setScrollAble( boolean scrollAble ) {
        // Inverted because the inner pager stores a no-scroll flag.
        pager.setNoScroll(!scrollAble);
    }
}
