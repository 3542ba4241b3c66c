/*
 * Builds the game tab of the home page from three parts: a grid of game banner tiles, a collapsing
 * app bar whose fully collapsed state reveals a compact bar of game shortcuts and room tab
 * headers, and a ViewPager holding GameRoomsFragment and MyGameRoomsFragment. GameTabPresenter
 * drives it through interface callbacks: showBanners lays out tiles in a ConstraintLayout Flow,
 * showOnlineInfo pushes per-game data into tiles matched by their tag_1 tag, and initTabs sets up
 * the pages and listeners. The compact bar's alpha also works as state: its click handlers ignore
 * taps while alpha is below 1. Pulling the refresh layout, logging in or registering requests the
 * config again. A shared Handler delays the bar's reveal and is emptied in onDestroyView.
 */
package com.cybetra.yami.ui.community.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.ObjectsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.mvp.home.contract.GameTabView;
import com.cybetra.yami.mvp.home.presenter.GameTabPresenter;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.community.widget.GameMiniTopBannerItem;
import com.cybetra.yami.ui.game.activity.BombCatIntoActivity;
import com.cybetra.yami.ui.game.activity.GameDispatherActivity;
import com.cybetra.yami.ui.game.activity.SingIntoActivity;
import com.cybetra.yami.ui.home.bean.GameHomeTopConfigBean;
import com.cybetra.yami.ui.home.bean.GameOnlineInfoBean;
import com.cybetra.yami.ui.home.dialog.CreateGameRoomDialog;
import com.cybetra.yami.ui.home.widget.GameBannerItemView;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.bean.User;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import org.simple.eventbus.Subscriber;

/**
 * 首页-游戏tab
 */
public class HomeGameTabFragment extends BasePagerFragment<GameTabPresenter> implements GameTabView.GameTabListener {
    /**
     * Total horizontal inset in dp taken off the screen width to get the width of full-row tiles
     * in showBanners.
     */
    private static final int HORIZONTAL_PADDING = 24;
    /**
     * Horizontal gap in dp between tiles in one Flow row.
     */
    private static final int ITEM_GAP = 7;
    @BindView(R.id.game_wolf_mini)
    GameMiniTopBannerItem gameWolfMini;
    @BindView(R.id.game_draw_mini)
    GameMiniTopBannerItem gameDrawMini;
    @BindView(R.id.game_hider_mini)
    GameMiniTopBannerItem gameHiderMini;
    @BindView(R.id.game_guess_mini)
    GameMiniTopBannerItem gameGuessMini;
    @BindView(R.id.cl_game_banner_contain)
    ConstraintLayout mGameBannerContain;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_my_room)
    TextView tvMyRoom;
    @BindView(R.id.view_my_room)
    View viewMyRoom;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.view_room)
    View viewRoom;
    @BindView(R.id.viewpager)
    ViewPager viewPagerTab;
    @BindView(R.id.tablayout)
    SlidingTabLayout slidingTagLayout;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_game_banner_mini)
    ViewGroup llGameBannerMini;
    /**
     * The titles and fragments are created once and cleared on each initTabs call.
     */
    private List<String> tabTitles;
    ArrayList<Fragment> tabFragments;
    /**
     * Posts the delayed reveal of the compact bar. Pending posts are dropped on every app bar
     * offset change and in onDestroyView.
     */
    private Handler handler = new Handler();

    /**
     * Asks the presenter for the game config and does nothing when there is no presenter. Shared
     * by the refresh listener, refreshData and the login and registration subscribers.
     */
    final void requestGameConfig() {
        if (presenter != null) {
            presenter.fetchGameConfig();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_game;
    }

    @Override
    public void showOnlineInfo(List<GameOnlineInfoBean> dataList) {
        // A null list leaves every tile as it is.
        if (dataList == null) return;
        int childCount = mGameBannerContain.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mGameBannerContain.getChildAt(i);
            // Only banner tiles are updated; the Flow helper that showBanners adds to the same
            // container is skipped.
            if (childAt instanceof GameBannerItemView) {
                // bindBannerItem stores the item type as an Integer, so it is turned into its
                // string form for the comparison with bean.gameType. Every bean with an equal
                // value is applied, so with duplicates the last one in the list wins.
                String tag = String.valueOf(childAt.getTag(R.id.tag_1));
                for (GameOnlineInfoBean bean : dataList) {
                    if (ObjectsCompat.equals(bean.gameType, tag)) {
                        ((GameBannerItemView) childAt).setData(bean);
                    }
                }
            }
        }
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void initTabs() {
        // Clearing the lists before filling them means a second initTabs call rebuilds both pages
        // with new fragments instead of appending more.
        if (tabTitles == null) {
            tabTitles = new ArrayList<>(2);
        }
        tabTitles.clear();
        tabTitles.add("热门房间");
        tabTitles.add("我的房间");

        if (tabFragments == null) {
            tabFragments = new ArrayList<>(2);
        }
        tabFragments.clear();
        tabFragments.add(new GameRoomsFragment());
        tabFragments.add(new MyGameRoomsFragment());

        // Titles and fragments are paired by index. Index 0 is the hot rooms list and index 1 is
        // the user's own rooms, the same positions onPageSelected and the cl_room and cl_my_room
        // clicks use.
        slidingTagLayout.setViewPager(viewPagerTab, tabTitles.toArray(new String[tabTitles.size()]), getChildFragmentManager(), tabFragments);

        // The four compact shortcuts get a fixed icon and name; their clicks are routed in
        // onClick, not through tile tags.
        gameDrawMini.setGameInfo(R.drawable.icon_draw_game_mini, "你画我猜", null);
        gameHiderMini.setGameInfo(R.drawable.icon_hider_game_mini, "谁是卧底", null);
        gameWolfMini.setGameInfo(R.drawable.icon_wolf_game_mini, "狼人杀", null);
        gameGuessMini.setGameInfo(R.drawable.icon_feature_game_mini, "你说我猜", null);
        viewPagerTab.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Position 0 bolds and darkens the hot rooms header and shows its underline view,
                // and dims the my rooms header; any other position does the reverse.
                if (position == 0) {
                    tvRoom.getPaint().setFakeBoldText(true);
                    tvRoom.setTextColor(context.getResources().getColor(R.color.color_FF26263A));
                    viewRoom.setVisibility(View.VISIBLE);

                    tvMyRoom.getPaint().setFakeBoldText(false);
                    tvMyRoom.setTextColor(context.getResources().getColor(R.color.color_FF848699));
                    viewMyRoom.setVisibility(View.GONE);
                } else {
                    tvRoom.getPaint().setFakeBoldText(false);
                    tvRoom.setTextColor(context.getResources().getColor(R.color.color_FF848699));
                    viewRoom.setVisibility(View.GONE);

                    tvMyRoom.getPaint().setFakeBoldText(true);
                    tvMyRoom.setTextColor(context.getResources().getColor(R.color.color_FF26263A));
                    viewMyRoom.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The compact bar starts hidden and fully transparent. Alpha is the value the click
        // handlers test, so it is always set together with visibility.
        llGameBannerMini.setVisibility(View.GONE);
        llGameBannerMini.setAlpha(0.0f);
        // 消费点击事件，防止点击穿透
        llGameBannerMini.setOnClickListener(v -> {
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // fraction is 0 when the app bar is fully expanded and 1 when it is fully
                // collapsed; an offset of -300 with a total range of 300 gives 1. An offset of 0
                // with a range of 0 gives NaN (0/0), which leaves the bar as it is.
                float fraction = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
                // Any pending reveal is cancelled first, so a collapse that is undone within the
                // delay never shows the bar.
                handler.removeCallbacksAndMessages(null);
                if (Float.isNaN(fraction)) {
                } else {
                    if (fraction == 1.0f) {
                        // The reveal waits 50 ms, while any partial expansion hides the bar at
                        // once.
                        handler.postDelayed(() -> {
                            if (llGameBannerMini.getVisibility() == View.GONE) {
                                llGameBannerMini.setVisibility(View.VISIBLE);
                            }
                            llGameBannerMini.setAlpha(1.0f);
                        }, 50);
                    } else {
                        if (llGameBannerMini.getVisibility() == View.VISIBLE) {
                            llGameBannerMini.setVisibility(View.GONE);
                        }
                        llGameBannerMini.setAlpha(0.0f);
                    }
                }
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Requests both the banner config and the game info; the b method of this listener
                // does nothing.
                requestGameConfig();
                if (presenter != null) {
                    presenter.fetchGameInfo();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    @Override
    protected void loadData() {
        // Calls only fetchGameInfo. requestGameConfig is reached from the refresh listener,
        // refreshData and the login and registration subscribers.
        if (presenter != null) {
            presenter.fetchGameInfo();
        }
    }

    @Override
    protected void trackPageView() {
        // Paired with trackPageExit under the same event key.
        StatisticsUtils.pageStartWithTitle("home_game_page_view_page","首页小游戏分类页面浏览", "home_page", "home_game_page");
    }

    /**
     * Public entry for callers to request only the config again.
     */
    public void refreshData() {
        requestGameConfig();
    }

    @Override
    protected void trackPageExit() {
        StatisticsUtils.pageEndWithPages("home_game_page_view_page","首页小游戏分类页面浏览", "home_game_page");
    }

    @Override
    public void showBanners(List<GameHomeTopConfigBean.GameConfigModule> data) {
        // Null data or a fragment with no activity leaves the current tiles untouched.
        if (data == null) return;
        if (getActivity() == null) return;
        // Removes every child, including the previous Flow, so each call rebuilds the grid from
        // scratch.
        mGameBannerContain.removeAllViews();
        Flow flow = new Flow(context);
        //设置行间距和列间距
        flow.setVerticalGap(0);
        flow.setHorizontalGap(DensityUtils.dp2px(context, ITEM_GAP));
        // WRAP_CHAIN lets tiles wrap into new rows, and CHAIN_SPREAD_INSIDE puts the first and
        // last tile of a row at the edges and spreads the rest between them.
        flow.setWrapMode(Flow.WRAP_CHAIN);
        flow.setHorizontalStyle(Flow.CHAIN_SPREAD_INSIDE);
        // Width 0 with left and right constraints to the parent makes the Flow span the container,
        // minus its two 12 dp margins.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftMargin = DensityUtils.dp2px(context, 12);
        params.rightMargin = DensityUtils.dp2px(context, 12);
        mGameBannerContain.addView(flow, params);
        try {
            // Full-row width is the screen width minus 24 dp, matching the two 12 dp Flow margins.
            int fullWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, HORIZONTAL_PADDING);
            int[] itemIds = new int[data.size()];
            // Half width also takes off the 7 dp gap (24 + 7 = 31 dp). On a 1080 px screen at
            // density 3 that is (1080 - 93) / 2 = 493 px per tile.
            int halfWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 31)) / 2;
            for (int i = 0; i < data.size(); i++) {
                GameBannerItemView gameBannerItemView = new GameBannerItemView(getActivity());
                // Flow refers to its tiles by id, so each tile gets a generated id, recorded in
                // itemIds in list order.
                int itemId = View.generateViewId();
                gameBannerItemView.setId(itemId);
                itemIds[i] = itemId;
                // Item type "9" takes a whole row, and its height is width times lengthWidthRatio:
                // 1008 px times 0.5 gives 504 px. All other types take half a row.
                if ("9".equals(data.get(i).itemType)) {
                    double ratio = (fullWidth) * (data.get(i).lengthWidthRatio == null ? 0 : data.get(i).lengthWidthRatio);
                    mGameBannerContain.addView(gameBannerItemView, fullWidth, (int) ratio);
                } else {
                    // A half tile with a null ratio gets height 0.
                    double ratio = halfWidth * (data.get(i).lengthWidthRatio == null ? 0 : data.get(i).lengthWidthRatio);
                    mGameBannerContain.addView(gameBannerItemView, halfWidth, (int) ratio);
                }
                bindBannerItem(gameBannerItemView, data.get(i));
            }
            // The ids are set after all tiles are added, and the Flow lays them out in list order.
            flow.setReferencedIds(itemIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.game_wolf_mini, R.id.game_draw_mini, R.id.game_hider_mini, R.id.game_guess_mini,
            R.id.tv_create_room, R.id.iv_create_room, R.id.tv_create_room_mini,R.id.iv_create_room_mini,
            R.id.cl_room,R.id.cl_my_room })
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any branch runs.
        if(CommonUtils.isQuickClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_create_room:
            case R.id.iv_create_room:
            case R.id.tv_create_room_mini:
            case R.id.iv_create_room_mini:
                //下面两种状态不需要创建房间
                if (view.getId() == R.id.tv_create_room_mini || view.getId() == R.id.iv_create_room_mini) {
                    // The compact create-room buttons work only while the compact bar is fully
                    // shown (alpha 1).
                    if (llGameBannerMini.getAlpha() < 1.f) {
                        return;
                    }
                }
                // A second throttle, on its own window, applied only to opening the dialog.
                if (CommonUtils.isRapidClick()) {
                    return;
                }
                CreateGameRoomDialog createRoomDialog = new CreateGameRoomDialog();
                createRoomDialog.show(getChildFragmentManager(), "CreateGameRoomDialog");
                StatisticsUtils.trackClickWithPages("create_rooms_click","创建房间入口点击", "home_game_page", "home_game_page");
                break;
            case R.id.cl_room:
                // The tab headers switch the ViewPager page through the sliding tab layout, but
                // only while the compact bar is fully shown.
                if (llGameBannerMini.getAlpha() < 1.f) {
                    return;
                }
                slidingTagLayout.setCurrentTab(0);
                break;
            case R.id.cl_my_room:
                if (llGameBannerMini.getAlpha() < 1.f) {
                    return;
                }
                slidingTagLayout.setCurrentTab(1);
                break;
            case R.id.game_wolf_mini:
                //下面两种状态不需要跳转
                if ((view.getId() == R.id.game_wolf_mini) && !(llGameBannerMini.getAlpha() < 1.f)) {
                    // Logged-in users go to GameDispatherActivity with the type string; other
                    // users go to LoginActivity.
                    if (UserSession.isLoggedIn()) {
                        if (CommonUtils.isRapidClick()) {
                            return;
                        }
                        GameDispatherActivity.start(getActivity(), "3");
                    } else {
                        LoginActivity.start(getActivity());
                    }
                }
                break;
            case R.id.game_draw_mini:
                //下面两种状态不需要跳转
                if ((view.getId() == R.id.game_draw_mini) && !(llGameBannerMini.getAlpha() < 1.f)) {
                    if (UserSession.isLoggedIn()) {
                        if (CommonUtils.isRapidClick()) {
                            return;
                        }
                        GameDispatherActivity.start(getActivity(), "1");
                    } else {
                        LoginActivity.start(getActivity());
                    }
                    // The click is tracked whether or not the user was logged in, except when the
                    // double-click check returns early.
                    StatisticsUtils.trackClickWithPages("draw_fast_matching_click","你画我猜快速匹配点击", "home_game_page", "home_game_page");
                }
                break;
            case R.id.game_hider_mini:
                //下面两种状态不需要跳转
                if ((view.getId() == R.id.game_hider_mini) && !(llGameBannerMini.getAlpha() < 1.f)) {
                    if (UserSession.isLoggedIn()) {
                        if (CommonUtils.isRapidClick()) {
                            return;
                        }
                        GameDispatherActivity.start(getActivity(), "2");
                    } else {
                        LoginActivity.start(getActivity());
                    }
                    StatisticsUtils.trackClickWithPages("undercover_fast_matching_click","谁是卧底快速匹配点击", "home_game_page", "home_game_page");
                }
                break;
            case R.id.game_guess_mini:
                //下面两种状态不需要跳转
                if (!((view.getId() == R.id.game_wolf_mini) && llGameBannerMini.getAlpha() < 1.f)) {
                    if (UserSession.isLoggedIn()) {
                        if (CommonUtils.isRapidClick()) {
                            return;
                        }
                        GameDispatherActivity.start(getActivity(), "4");
                    } else {
                        LoginActivity.start(getActivity());
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Drops any pending reveal so it cannot touch llGameBannerMini after the view is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * A single listener instance, created lazily in bindBannerItem, is shared by all tiles.
     */
    private GameItemClickListener itemClickListener;

    private void bindBannerItem(GameBannerItemView bannerItemView, GameHomeTopConfigBean.GameConfigModule itemInfo) {
        // Fills one tile from its config entry and attaches the shared click listener, which reads
        // the type back from tag_1.
        bannerItemView.setGameName(itemInfo.title);
        bannerItemView.setGameBackground(itemInfo.iconUrl);
        bannerItemView.setGameTagUrl(itemInfo.tagUrl);
        // Type "0" tiles get the 敬请期待 description, and the click listener shows the same text as a
        // toast for type 0.
        if(ObjectsCompat.equals(itemInfo.itemType,"0")) {
            bannerItemView.setGameDes("敬请期待");
        }
        try {
            // Stores the type as an Integer under tag_1. A non-numeric type throws here, is
            // printed, and leaves the tag unset.
            bannerItemView.setTag(R.id.tag_1, Integer.valueOf(itemInfo.itemType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (itemClickListener == null) {
            itemClickListener = new GameItemClickListener();
        }
        bannerItemView.setOnClickListener(itemClickListener);
    }

    /**
     * Login and both registration events request the config again, since it is fetched again for
     * the new user.
     */
    @Subscriber(tag = "EVENT_LOGIN_IN")
    public void userLogin(User user) {
        requestGameConfig();
    }

    @Subscriber(tag = "EVENT_REGISTER_IN")
    public void userRegist(User user) {
        requestGameConfig();
    }

    @Subscriber(tag = "EVENT_REGISTER_IN_SAVE_INFO")
    public void userRegistAndSaveInfo(User user) {
        requestGameConfig();
    }

    private void requestRecordPermission () {
        // Posted before the context check, so it is sent even when no permission request follows.
        EventBusUtils.postObjectEvent("ON_USER_EXIT_ROOM", true);
        if (context == null || !(context instanceof Activity)) return;
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        // If RECORD_AUDIO is granted, SingIntoActivity opens with type 9; otherwise a toast asks
        // for the microphone permission.
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            SingIntoActivity.Companion.start(context, 9);
                        } else {
                            ToastHelper.showToast("请授权麦克风权限哦~");
                        }
                    }
                });
    }

    /**
     * Handles taps on banner tiles. It throttles, requires login, then routes by the Integer type
     * that bindBannerItem stored under tag_1.
     */
    private class GameItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (CommonUtils.isQuickClick()) {
                return;
            }
            if (!UserSession.isLoggedIn()) {
                LoginActivity.start(context);
                return;
            }
            Object typeTag = v.getTag(R.id.tag_1);
            if (!(typeTag instanceof Integer)) {
                return;
            }
            int gameType = (Integer) typeTag;
            // Routing: 0 shows a toast, 5 and 8 open their own activities, 9 goes through the
            // microphone permission request, and any other type goes to GameDispatherActivity as a
            // string.
            if (gameType == 0) {
                ToastHelper.showToast("敬请期待");
            } else {
                if (gameType == 5) {
                    BombCatIntoActivity.Companion.start(context, 5);
                } else if(gameType == 8){
                    SingIntoActivity.Companion.start(context, 8);
                }else if(gameType == 9){
                    requestRecordPermission();
                } else {
                    GameDispatherActivity.start(getActivity(), String.valueOf(gameType));
                }
            }
            // Tracking runs after routing. Types with no case here, such as 0 and 9, record
            // nothing.
            switch (gameType) {
                case 1:// 你画我猜
                    StatisticsUtils.trackClickWithPages("draw_fast_matching_click","你画我猜快速匹配点击", "home_page", "home_draw_page");
                    break;
                case 2:// 谁是卧底
                    StatisticsUtils.trackClickWithPages("undercover_fast_matching_click","谁是卧底快速匹配点击", "home_page", "home_draw_page");
                    break;
                case 3:// 狼人杀
                    StatisticsUtils.trackClickWithPages("undercover_fast_matching_click","狼人杀快速匹配点击", "home_page", "home_draw_page");
                    break;
                case 4:// 你说我猜
                    StatisticsUtils.trackClickWithPages("undercover_fast_matching_click","你说我猜快速匹配点击", "home_page", "home_draw_page");
                    break;
                case 5:// 闪弹猫
                    StatisticsUtils.trackClickWithPages("undercover_fast_matching_click","闪弹猫匹配点击", "home_page", "home_draw_page");
                    break;
                case 6:// 桌球
                    StatisticsUtils.trackClickWithPages("undercover_fast_matching_click","桌球匹配点击", "home_page", "home_draw_page");
                    break;
                case 7:// 五子棋
                    StatisticsUtils.trackClickWithPages("undercover_fast_matching_click","五子棋匹配点击", "home_page", "home_draw_page");
                    break;
                case 8:// 欢乐抢唱
                    StatisticsUtils.trackClickWithPages("undercover_fast_matching_click","欢乐抢唱匹配点击", "home_page", "home_draw_page");
                    break;
            }
        }
    }
}
