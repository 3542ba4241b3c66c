/*
 * Shows a paged strip of game entry images for a live or party room, built from locally created
 * LiveAdvertisingBean items. setAllSwitchBean feeds the switch configuration in: applyBreakEgg and
 * applyToggleConfig add entries to extraBanners and pass them to setBanners. setBanners copies
 * them into banners, rebuilds the adapter and, when more than one entry exists, starts a
 * main-thread Handler that advances the pager every switchInterval milliseconds. Tapping an image
 * picks the egg game dialog or the expedition screen by its adTitle; both open through the
 * FragmentManager from setRoomInfo, so setRoomInfo must run before any tap.
 */
package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.view.fragment.EggGameFragment;
import com.cybetra.yami.ui.home.hotchat.expedition.WealthExpeditionFragment;
import com.cybetra.yami.ui.live.model.BaseSwitchBean;
import com.cybetra.yami.ui.live.model.BreakEgg;
import com.cybetra.yami.ui.live.model.LiveAdvertisingBean;
import com.cybetra.yami.ui.live.model.ToggleConfig;
import com.cybetra.yami.ui.user.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class GameBannerPageView extends ConstraintLayout {
    private Context context;
    @BindView(R.id.vp_banner)
    BannerPager mPicturePager;
    @BindView(R.id.ll_indicator_container)
    LinearLayout mIndicatorContainer;
    /**
     * Milliseconds between automatic page advances; replaced by the first banner's keepSecond
     * times 1000, so keepSecond 4 gives 4000.
     */
    long switchInterval = 4 * 1000;
    /**
     * The list the adapter reads; setBanners clears and refills it rather than replacing the
     * object.
     */
    ArrayList<LiveAdvertisingBean> banners = new ArrayList<>();
    int selectedIndex;
    private String roomId;
    private String roomTypeName;
    int linkMicMode;
    int linkMicSubMode;
    PagerAdapter adapter;
    ImageView currentImage;
    /**
     * Set only when there is more than one banner; getCount then reports Integer.MAX_VALUE and
     * pages map back by modulo.
     */
    private boolean infiniteLoop;
    int[] indicatorIcons = {R.mipmap.icon_point_normal, R.mipmap.icon_point_selected};
    private String sourcePage;
    private int roomType;
    private FragmentManager fragmentManager;

    private BaseSwitchBean switchBean;


    /**
     * Entries built from the switch configuration; its being non-empty is what setLinkMicMode uses
     * to decide visibility.
     */
    List<LiveAdvertisingBean> extraBanners = new ArrayList<>();

    public GameBannerPageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GameBannerPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private PagerAdapter getAdapter() {
        return new PagerAdapter() {

            @Override
            public int getCount() {
                return infiniteLoop ? Integer.MAX_VALUE : banners.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int p) {
                // Maps a virtual page to a real index, e.g. three banners and page 7 give 7 % 3 =
                // 1.
                int position = infiniteLoop ? p % banners.size() : p;
                // Reassigned on every instantiation, so it holds the most recently created page,
                // which need not be the visible one.
                currentImage = new ImageView(context);
                currentImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                currentImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                container.addView(currentImage);


                // The lambda captures this page's real index; the bounds check covers banners
                // having shrunk since the page was created.
                currentImage.setOnClickListener(view -> {
                    if (CommonUtils.isQuickClickWithin(1200)) return;
                    try {
                        if (position < banners.size()) {
                            // Dispatch is by exact title match; any other title does nothing on
                            // tap.
                            if (TextUtils.equals(banners.get(position).adTitle, "魔法书")) {
                                openEggGame();
                            }else if (TextUtils.equals(banners.get(position).adTitle, "探险")){
                                openRoomTreasure();
                            }


                        }
                    } catch (Exception e) {
                        // 点击出错时忽略
                    }

                });

                currentImage.setImageResource(banners.get(position).imgRes);
                return currentImage;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Each page's key object is its own ImageView, which is why removal here and the
                // identity test below both work.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        };

    }

    /**
     * Records the click event under live-room names when roomType is 1, otherwise party-room
     * names, before the UserSession.isLoggedIn() check, so the event is recorded even when LoginActivity.b is
     * called and no dialog opens.
     */
    private void openEggGame() {
        if (roomType == 1) {
            StatisticsUtils.trackClickWithPages("live_room_smash_eggs_click", "砸蛋小图标点击", sourcePage, "live_room_page", NSMap.create().put("room_id", "" + roomId).get());
        } else {
            StatisticsUtils.trackClickWithPages("party_room_smash_eggs_click", "砸蛋小图标点击", sourcePage, "party_room_page", NSMap.create().put("room_id", "" + roomId).get());
        }
        if (!UserSession.isLoggedIn()) {
            LoginActivity.startLogin(context);
            return;
        }

        showDialog(EggGameFragment.newInstance(roomType, roomTypeName, sourcePage), "EggGameFragment");

    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_live_banner_pageview, this);
        // Binding fills mPicturePager and mIndicatorContainer; both are used immediately below, so
        // the order matters.
        ButterKnife.bind(this, view);

        adapter = getAdapter();
        mPicturePager.setAdapter(adapter);
        mPicturePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Converts the virtual page back to a real index before redrawing the dots.
                int realIndex = position % banners.size();
                updateIndicators(realIndex);
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float offset, int pixelsOffset) {
            }
        });
        // Pauses auto-scroll on touch down and restarts it on release with a full fresh delay, so
        // a manual swipe resets the timer; returning false leaves the swipe to the pager.
        mPicturePager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (autoScrollHandler != null) {
                            autoScrollHandler.removeMessages(1);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (autoScrollHandler != null) {
                            autoScrollHandler.removeMessages(1);
                            if (banners.size() <= 1) {
                                infiniteLoop = false;
                            } else if (banners.size() > 1) {
                                infiniteLoop = true;
                                switchInterval = (long) (banners.get(0).getKeepSecond() * 1000);
                                autoScrollHandler.sendEmptyMessageDelayed(1, switchInterval);
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Each message advances one page and posts the next, so the loop runs until message 1 is
     * removed; it is only posted with more than one banner, so the pager is in infinite mode.
     */
    Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            mPicturePager.setCurrentItem(mPicturePager.getCurrentItem() + 1);
            autoScrollHandler.sendEmptyMessageDelayed(1, switchInterval);
        }
    };

    /**
     * 探险
     */
    public void openRoomTreasure() {

        // Opens the expedition screen only when roomTreasure is 1; applyToggleConfig may already
        // have set it to 0 on this same object.
        if (switchBean == null) {
            ToastHelper.showToast("条件不足，无法进入");
            return;
        }
        if (switchBean.toggleConfig.roomTreasure == 1) {//开关服务端控制
            new WealthExpeditionFragment().show(fragmentManager, "");
        } else {
            ToastHelper.showToast("条件不足，无法进入");
        }


    }

    /**
     * 探险
     */
    public void openToolsTreasure() {

        // Same gate as openRoomTreasure but on toolsTreasure; no banner tap in this class reaches
        // it.
        if (switchBean == null) {
            ToastHelper.showToast("条件不足，无法进入");
            return;
        }
        if (switchBean.toggleConfig.toolsTreasure == 1) {//开关服务端控制
            new WealthExpeditionFragment().show(fragmentManager, "");
        } else {
            ToastHelper.showToast("条件不足，无法进入");
        }


    }

    public void hideBanner() {
        setVisibility(GONE);
        if (autoScrollHandler != null) {
            // Hiding also stops the advance loop, which would otherwise keep posting.
            autoScrollHandler.removeMessages(1);
        }
    }


    /**
     * Order matters: applyBreakEgg clears extraBanners before adding the egg entry, then
     * applyToggleConfig appends the expedition entry, giving egg first.
     */
    public void setAllSwitchBean(BaseSwitchBean switchBean) {
        this.switchBean = switchBean;
        if(switchBean != null){
            this.extraBanners.clear();
            if(switchBean.breakEgg != null){
                applyBreakEgg(switchBean.breakEgg);
            }
            if(switchBean.toggleConfig != null){
                applyToggleConfig(switchBean.toggleConfig);
            }
        }
    }

    public void setLinkMicMode(int linkMicMode, int linkMicSubMode) {
        this.linkMicMode = linkMicMode;
        this.linkMicSubMode = linkMicSubMode;
        // Mode 7, or mode 11 with sub-mode 8, always hides; otherwise visibility follows
        // extraBanners, not banners.
        if (this.linkMicMode == 7) {
            setVisibility(GONE);
        } else if (linkMicMode == 11 && linkMicSubMode == 8) {
            setVisibility(GONE);
        } else {
            if (extraBanners != null && extraBanners.size() > 0) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }
    }

    public void setRoomId(String roomid) {
        this.roomId = roomid;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    private int dpToPx(int dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /**
     * Rebuilds every dot on each call; with three banners and position 1 only the second dot gets
     * the selected icon.
     */
    private void updateIndicators(int position) {
        mIndicatorContainer.removeAllViews();
        for (int i = 0; i < banners.size(); ++i) {
            ImageView indicator = new ImageView(getContext());
            // Padding is in raw pixels, while the size below is converted from dp.
            indicator.setPadding(6, 0, 6, 0);

            if (i == position % banners.size()) {
                indicator.setImageResource(indicatorIcons[1]);
            } else {
                indicator.setImageResource(indicatorIcons[0]);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(11), dpToPx(2));
            indicator.setLayoutParams(layoutParams);
            mIndicatorContainer.addView(indicator);
        }
    }


    /**
     * A null list is treated as empty, which leaves the view hidden unless extraBanners has
     * entries.
     */
    public void setBanners(List<LiveAdvertisingBean> liveBanners) {
        banners.clear();

        if (liveBanners == null) {
            liveBanners = new ArrayList<>();
        }

        banners.addAll(liveBanners);
        if (banners.size() <= 1) {
            // INVISIBLE keeps the dot row's space in the layout when there are zero or one
            // banners.
            mIndicatorContainer.setVisibility(INVISIBLE);
        } else {
            mIndicatorContainer.setVisibility(VISIBLE);
        }
        setLinkMicMode(linkMicMode, linkMicSubMode);
        updateIndicators(0);
        // Clearing pending messages first keeps repeated calls from stacking several advance
        // loops.
        autoScrollHandler.removeMessages(1);

        if (1 < banners.size()) {
            infiniteLoop = true;
            switchInterval = (long) (banners.get(0).getKeepSecond() * 1000);
            autoScrollHandler.sendEmptyMessageDelayed(1, switchInterval);
        } else {
            infiniteLoop = false;
        }
        // A fresh adapter is needed because getCount changes with infiniteLoop; setting it resets
        // the pager to its first page.
        mPicturePager.setAdapter(adapter = getAdapter());
        adapter.notifyDataSetChanged();
    }


    public void showEggGame() {
        showDialog(EggGameFragment.newInstance(roomType, roomTypeName, sourcePage), "EggGameFragment");
    }

    public void setRoomInfo(String roomId, int roomType, String roomTypeName, FragmentManager fragmentManager) {
        this.roomType = roomType;
        this.fragmentManager = fragmentManager;
        // roomTypeName is only assigned for types 1 and 2; any other type keeps the previous name.
        if (roomType == 1) {
            this.roomTypeName = "直播间";
        } else if (roomType == 2) {
            this.roomTypeName = "聊天室";
        }
    }


    /**
     * 对话框统一使用
     */
    public void showDialog(DialogFragment dialog, String tag) {
        // Removes any fragment already under this tag in the same transaction, so only one copy is
        // shown; fragmentManager must have been set by setRoomInfo.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (null != fragment) {
            transaction.remove(fragment);
        }
        transaction.addToBackStack(null);
        // Guards against showing a dialog instance that is already attached.
        if (!dialog.isAdded()) {
            dialog.show(transaction, tag);
        }
    }


    public void stopAutoScroll() {
        if (autoScrollHandler != null) {
            autoScrollHandler.removeMessages(1);
            // Also clears anything else queued on this Handler, not just the advance message.
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns early if SharedPrefs.getBoolean reports true for the user key, if breakEgg is null, or if status
     * is not 1; otherwise replaces extraBanners with one egg entry whose keepSecond 4 yields a
     * 4000 ms interval.
     */
    private void applyBreakEgg(BreakEgg breakEgg) {


        // 砸蛋
        boolean isSimulatorInSp = SharedPrefs.getBoolean(context, "SP_DEVICE_IS_SIMULATOR" + UserSession.getCustomerId(), false);

        if (isSimulatorInSp) {
            return;
        }
        if (breakEgg == null) {
            return;
        }
        if (breakEgg.status != 1) {
            return;
        }

        this.extraBanners.clear();

        LiveAdvertisingBean bean = new LiveAdvertisingBean();
        bean.imgRes = R.mipmap.ic_egg_game_room;
        bean.adTitle = "魔法书";
        bean.keepSecond = 4;
        this.extraBanners.add(bean);

        setBanners(extraBanners);


    }

    /**
     * Changes the passed object in place, so the switchBean.toggleConfig later read by
     * openRoomTreasure sees the zeroed values.
     */
    private void applyToggleConfig(ToggleConfig toggleConfig) {
        if (UserSession.isLoggedIn()) {// 登陆
            int openLevel = toggleConfig.openLevel;
            // Equal counts as too low: with openLevel 5, a UserSession.getLevel() of 5 still zeroes both
            // entries.
            if (UserSession.getLevel() <= openLevel) {// 等级不够，探险的入口全部置空

                toggleConfig.roomTreasure = 0;
                toggleConfig.toolsTreasure = 0;
            }
        } else {// 未登陆的，探险的入口全部置空
            toggleConfig.roomTreasure = 0;
            toggleConfig.toolsTreasure = 0;
        }



        // Appends after the egg entry; with both enabled there are two banners, so looping, dots
        // and auto-scroll all start.
        if(toggleConfig.roomTreasure ==1){
            LiveAdvertisingBean bean = new LiveAdvertisingBean();
            bean.imgRes = R.drawable.ic_room_tanxian;
            bean.adTitle = "探险";
            bean.keepSecond = 4;
            this.extraBanners.add(bean);
            setBanners(extraBanners);
        }



        // 猜拳、色子开关：0 表示关闭
        int rockPaperScissors = toggleConfig.rockPaperScissors;
        int dice = toggleConfig.dice;
        // Each stored flag is true when its switch value is 0.
        SharedPrefs.putBoolean(getContext(), "ROCK_PAPER_SCISSORS_COLSE", rockPaperScissors == 0);
        SharedPrefs.putBoolean(getContext(), "DICE_COLSE", dice == 0);
        // Recomputes visibility even when no expedition entry was added and setBanners was not
        // called.
        setLinkMicMode(linkMicMode, linkMicSubMode);


    }


}
