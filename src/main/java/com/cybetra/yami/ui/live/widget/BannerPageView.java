/*
 * The pages live in data, which the anonymous adapter reads directly, and one self-rescheduling
 * runnable, next, turns them. showBanner and onAd both go through setBannerData, which cancels any
 * pending turn before replacing the list, so only one timer chain runs. Pages turn on their own
 * only when there are two or more, and each delay is read from the page on screen when the turn is
 * scheduled.
 */
package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cybetra.yami.ui.live.callback.LiveAdvertisingListener;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.cybetra.yami.ui.live.im.messagebean.MessageADBean;
import com.cybetra.yami.ui.live.model.LiveAdvertisingBean;
import com.garrolia.pick.core.json.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's activity banner: pages through the advertising images, each for its keepSecond, and
 * reports a tap with the page's position and bean. An ad message from the room's IM replaces the pages.
 */
public class BannerPageView extends FrameLayout implements ChatRoomContract.AdCallback {
    private final ViewPager pager;
    private final List<LiveAdvertisingBean> data = new ArrayList<>();
    private LiveAdvertisingListener listener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                // Wraps past the end: with 3 pages, index 2 goes to (2 + 1) % 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size());
                // Runs after setCurrentItem, so the next delay is the new page's keepSecond.
                schedule();
            }
        }
    };

    public BannerPageView(Context context) {
        this(context, null);
    }

    public BannerPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LiveAdvertisingBean bean = data.get(position);
                ImageLoader.loadImage(image, bean.imgUrl);
                // position and bean are captured when the page is built; POSITION_NONE below makes
                // the pager rebuild pages after new data, so a tap never reports an old bean.
                image.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onThumbPictureClick(position, bean);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so
                // replaced data shows its own images rather than reused views.
                return POSITION_NONE;
            }
        });
    }

    public void setOnImageClickListener(LiveAdvertisingListener listener) {
        this.listener = listener;
    }

    public void setBannerData(List<LiveAdvertisingBean> list) {
        removeCallbacks(next);
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // ViewPager throws IllegalStateException if the adapter's count changes without this call.
        pager.getAdapter().notifyDataSetChanged();
        setVisibility(data.isEmpty() ? GONE : VISIBLE);
        schedule();
    }

    public void showBanner(List<LiveAdvertisingBean> list) {
        setBannerData(list);
    }

    @Override
    public void onAd(MessageADBean adBean) {
        // A message without yamiAds leaves the current pages; an empty list still clears them and
        // hides the banner.
        if (adBean != null && adBean.yamiAds != null) {
            setBannerData(adBean.yamiAds);
        }
    }

    public void hideBanner() {
        // The pages are kept, so a later setBannerData shows the banner again.
        removeCallbacks(next);
        setVisibility(GONE);
    }

    private void schedule() {
        if (data.size() > 1) {
            // keepSecond is scaled to milliseconds: a keepSecond of 3 gives a 3000 ms wait.
            postDelayed(next, (long) (data.get(pager.getCurrentItem()).getKeepSecond() * 1000));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so no posted runnable outlives the view.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
