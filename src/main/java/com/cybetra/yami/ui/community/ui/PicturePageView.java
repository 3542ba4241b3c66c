/*
 * An image carousel for a post. setImages splits a comma-separated URL string into imageUrls,
 * sizes the pager by an aspect ratio and rebuilds the adapter, the n/total counter and the dot
 * indicators. Each page is a RoundImageView whose tap goes to handleLike, which tells one tap from
 * a double tap with a 300 ms window. A single tap posts a delayed message that LikeHandler turns
 * into an image-click callback. A second tap inside the window cancels that message and, if no
 * animation is running, plays the like animation frame by frame and reports a like.
 */
package com.cybetra.yami.ui.community.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.community.callback.CommentLikeListener;
import com.cybetra.yami.ui.community.callback.ImageClickListener;
import com.cybetra.yami.ui.user.activity.LoginActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PicturePageView extends RelativeLayout {
    /**
     * Number of animation frames played before the handler resets. At 30 ms each, the animation
     * lasts about 780 ms.
     */
    private final int likeFrameCount = 26;
    @BindView(R.id.vp_picture)
    public ViewPager mPicturePager;
    @BindView(R.id.tv_numberIndicator)
    public TextView mNumberIndicator;
    @BindView(R.id.iv_likeView)
    public ImageView mLikeView;
    @BindView(R.id.ll_indicatorContainer)
    public LinearLayout mIndicatorContainer;
    /**
     * Backs the adapter and the indicators. setImages refills it in place and never reassigns it.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    PagerAdapter pagerAdapter;
    CommentLikeListener likeListener;
    ImageClickListener imageClickListener;
    private LikeHandler likeHandler;
    /**
     * Index 0 is the unselected dot and index 1 the selected one.
     */
    public int[] indicatorResIds = new int[]{R.mipmap.icon_point_normal, R.mipmap.icon_point_selected};
    /**
     * Time of the last tap that started a single-tap wait; double taps do not update it.
     */
    public long lastClickTime;
    private int currentPosition = 0;
    private Context context;

    /**
     * Rebuilds one dot per image from scratch. position is taken modulo the count, so with 3
     * images position 4 marks dot 1. With no images the loop never runs, so the modulo is never
     * evaluated.
     */
    private void updateIndicator(int position) {
        mIndicatorContainer.removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setPadding(6, 0, 6, 0);
            if (i == position % imageUrls.size()) {
                imageView.setImageResource(indicatorResIds[1]);
            } else {
                imageView.setImageResource(indicatorResIds[0]);
            }
            // Each dot is 11 by 2 dp, converted to pixels for the current density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(11), dpToPx(2));
            imageView.setLayoutParams(layoutParams);
            mIndicatorContainer.addView(imageView);
        }
    }

    public PicturePageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PicturePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        imageUrls.clear();
        initView();
    }

    private void handleLike(int position) {
        // For logged-out users a tap opens login and neither likes nor opens the image.
        if (!(UserSession.isLoggedIn())) {
            LoginActivity.startLogin(getContext());
            return;
        }
        // Created lazily on the first tap and then kept, so its frame counter persists across
        // taps.
        if (likeHandler == null) {
            likeHandler = new LikeHandler(mLikeView);
        }
        long clickTime = System.currentTimeMillis();
        // Example: taps at 1000 and 1200 ms are 200 ms apart, so the second is a double tap. The
        // single-tap message due at 1310 ms is removed before it fires.
        if (clickTime - lastClickTime < 300L) {
            likeHandler.removeMessages(2);
            // Frame 0 means no animation is running. Double taps during an animation only cancel
            // the pending open.
            if (likeHandler.getFrame() == 0) {
                mLikeView.setVisibility(View.VISIBLE);
                likeHandler.sendEmptyMessageDelayed(1, 0);
                likeHandler.removeMessages(2);
                // The animation plays either way, but the like is reported only when a network
                // connection is present.
                if (!NetworkUtils2.isConnected(context)) {
                    return;
                }
                if (likeListener != null) {
                    likeListener.onLikeChanged(true);
                }
            }
        } else {
            // Single-tap path: the message is delayed 310 ms, just past the 300 ms window, so a
            // second tap can still cancel it. arg1 carries the page position for the image-click
            // callback.
            lastClickTime = clickTime;
            Message message = Message.obtain();
            message.what = 2;
            message.arg1 = position;
            likeHandler.sendMessageDelayed(message, 310);
        }
    }

    private int dpToPx(int dp) {
        return DensityUtils.dp2px(context, dp);
    }

    private void initView() {

        View rootView = View.inflate(context, R.layout.view_dynamic_images, this);
        ButterKnife.bind(this, rootView);
        setupPager();

        mPicturePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // setImages reapplies currentPosition, so the page survives a new image list.
                currentPosition = position;
                // The counter is 1-based: position 0 of 3 shows 1/3.
                mNumberIndicator.setText(position + 1 + "/" + imageUrls.size());
                int itemPosition = position % mIndicatorContainer.getChildCount();
                for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
                    if (i == itemPosition) {
                        ((ImageView) mIndicatorContainer.getChildAt(i)).setImageResource(indicatorResIds[1]);
                    } else {
                        ((ImageView) mIndicatorContainer.getChildAt(i)).setImageResource(indicatorResIds[0]);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupPager() {
        // Pages are built fresh from imageUrls on each instantiateItem. getCount reads the list
        // live.
        pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return createItemView(container, position);
            }


            public ImageView createItemView(ViewGroup container, final int position) {
                final RoundImageView item_iv = new RoundImageView(context);
                item_iv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(position, item_iv);
                item_iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleLike(position);
                    }
                });
                container.addView(item_iv);
                return item_iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are not recycled; a destroyed page is simply removed.
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position + "";
            }
        };

        mPicturePager.setAdapter(pagerAdapter);
    }

    /**
     * A string without commas is one URL, even an empty one, so it yields one page and hides the
     * indicators. ratio is height over width: 0 falls back to a square, and 1.5 gives
     * dimensionRatio "100:150.0".
     */
    public void setImages(String image, double ratio) {
        imageUrls.clear();
        if (image.contains(",")) {
            String[] split = image.split(",");
            for (String item : split) {
                imageUrls.add(item);
            }
        } else {
            imageUrls.add(image);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mPicturePager.getLayoutParams();
        if (ratio != 0) {
            layoutParams.dimensionRatio = "100:" + ratio * 100;
        } else {
            layoutParams.dimensionRatio = "1:1";
        }
        // A new adapter makes ViewPager drop the pages built for the previous list, after which
        // the stored currentPosition is reapplied.
        setupPager();
        pagerAdapter.notifyDataSetChanged();
        mPicturePager.setCurrentItem(currentPosition);
        if (imageUrls.size() <= 1) {
            mNumberIndicator.setVisibility(View.GONE);
            mIndicatorContainer.setVisibility(View.GONE);
            // Hidden indicators give up their space, so a new layout pass is requested.
            requestLayout();
        } else {
            mNumberIndicator.setVisibility(View.VISIBLE);
            mIndicatorContainer.setVisibility(View.VISIBLE);
        }
        mNumberIndicator.setText(currentPosition + 1 + "/" + imageUrls.size());
        updateIndicator(currentPosition);
    }

    private void loadImage(int pos, ImageView view) {
        String url = imageUrls.get(pos);
        ImageLoader.loadImageWithOptions(view, url, 0, 0, 702);
    }

    public void setOnLikeListener(CommentLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }

    /**
     * Uses message code 1 for animation frames and code 2 for the deferred single tap. It runs on
     * the looper of the thread that creates it, which is the UI thread when it is created from a
     * click.
     */
    private class LikeHandler extends Handler {
        private WeakReference<ImageView> likeViewRef;
        private int frameIndex = 0;

        public LikeHandler(ImageView view) {
            likeViewRef = new WeakReference<ImageView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ImageView view = likeViewRef.get();
                // After 26 frames (indices 0 to 25) the counter resets to 0, a final image is set
                // and the view is hidden. The zero counter lets handleLike accept the next double
                // tap.
                if (frameIndex >= likeFrameCount) {
                    frameIndex = 0;
                    view.setImageDrawable(getResources().getDrawable(R.mipmap.like_00034));
                    likeHandler.removeMessages(1);
                    mLikeView.setVisibility(View.INVISIBLE);
                    return;
                }
                // resource id of the first like animation frame, frames follow consecutively
                view.setImageDrawable(getResources().getDrawable(frameIndex + 2131559366));
                frameIndex++;
                // Each frame schedules the next one after 30 ms. A non-zero frameIndex marks the
                // animation as running.
                sendEmptyMessageDelayed(1, 30);
            } else if (msg.what == 2) {
                if (imageClickListener != null) {
                    // Passes the whole URL list together with the tapped position.
                    imageClickListener.onImageClick(imageUrls, msg.arg1);
                }
            }
        }

        public int getFrame() {
            return frameIndex;
        }
    }
}
