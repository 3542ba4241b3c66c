/*
 * Runs the home tab: one RecyclerView with a VirtualLayoutManager and a DelegateAdapter stacks
 * eleven section adapters, whose order in initView is the vertical order on screen. The presenter
 * loads the categories, top config, center menu, headlines and a paged live-room list, then calls
 * back into the show methods, which fill or hide each section. The loading, pageIndex and liveType
 * fields gate and shape every list request; chatCollapsed and chatRoomCount drive the "more"
 * button. EventBus subscribers push headline and chat changes, and record the views for a
 * step-by-step newbie guide. The guide runs through guideHandler and chained guide pages (top, hot
 * chat, live) and always finishes through endGuide.
 */
package com.cybetra.yami.ui.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.GuidePage;
import com.cybetra.yami.common.utils.DensityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.common.widget.banner.MZBannerView;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.home.activity.SearchActivity;
import com.cybetra.yami.ui.home.adapter.BulletScreenAdapter;
import com.cybetra.yami.ui.home.adapter.HomeTopModuleAdapter;
import com.cybetra.yami.ui.home.adapter.MiddleMenuAdapter;
import com.cybetra.yami.ui.home.adapter.newhomebanner.HomeNewBannerAdapter;
import com.cybetra.yami.ui.home.adapter.newhomechatroom.ClickMoreAdapter;
import com.cybetra.yami.ui.home.adapter.newhomechatroom.HotChatRoomAdapter;
import com.cybetra.yami.ui.home.adapter.newhomechatroom.HotChatRoomTopLabelAdapter;
import com.cybetra.yami.ui.home.adapter.newhomelive.HomeFooterAdapter;
import com.cybetra.yami.ui.home.adapter.newhomelive.HomeLiveEmptyAdapter;
import com.cybetra.yami.ui.home.adapter.newhomelive.LiveRoomAdapter;
import com.cybetra.yami.ui.home.adapter.newhomelive.LiveRoomTopLabelAdapter;
import com.cybetra.yami.ui.home.contract.HomeContract;
import com.cybetra.yami.ui.home.presenter.HomePresenter;
import com.cybetra.yami.ui.home.bean.HomeCenterModule;
import com.cybetra.yami.ui.home.bean.HomeListBean;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.home.bean.TopConfigBean;
import com.cybetra.yami.ui.home.hotchat.HotChatManager;
import com.cybetra.yami.ui.home.utils.HomeGuideEvent;
import com.cybetra.yami.ui.home.widget.tabbar.MainBaseTabFragment;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineRemoveBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHotRoomCloseBean;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.utils.AppPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 首页内容
 */
public class HomeFragment extends MainBaseTabFragment<HomePresenter> implements HomeContract.HomeView {
    /**
     * Used twice: as the wait between scrolling to the guide target and showing the top guide, and
     * as the wait before retrying autoRefresh after a tab reselect or refresh request.
     */
    private static final int SCROLL_DELAY_MS = 200;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.home_rv)
    RecyclerView mRecycleView;
    @BindView(R.id.home_search_tv)
    TextView mHomeSearchTv;
    @BindView(R.id.rel_tab)
    ConstraintLayout mLoginAnimLy;
    @BindView(R.id.iv_htab)
    ImageView mLoginHabIv;

    // ── Adapters ──
    private HomeNewBannerAdapter bannerAdapter;
    private HomeTopModuleAdapter topModuleAdapter;
    private MiddleMenuAdapter middleMenuAdapter;
    private BulletScreenAdapter bulletScreenAdapter;
    private HotChatRoomAdapter hotChatAdapter;
    private ClickMoreAdapter clickMoreAdapter;
    private LiveRoomAdapter liveRoomAdapter;
    private HomeLiveEmptyAdapter liveEmptyAdapter;
    private HomeFooterAdapter footerAdapter;

    // ── State ──
    private boolean loading;
    /**
     * Page number sent with each list request. A refresh resets it to 0, and each accepted
     * response raises it by one: on refresh whenever liveList is non-null, even if empty, and on
     * load-more only when the page has rows.
     */
    private int pageIndex;
    private boolean userFlag;
    /**
     * Live-type filter id sent with every list request. It starts at "100" and is replaced only by
     * onLiveTypeSelected.
     */
    private String liveType = "100";
    /**
     * Set to true once the "more" row is clicked. While true, showHomeList stops changing the
     * "more" button's visibility. Nothing in this class sets it back to false.
     */
    private boolean chatCollapsed;
    /**
     * Size of the last chat list received. eventStartBeat uses it to decide whether the "more"
     * button comes back.
     */
    private int chatRoomCount;
    /**
     * Mirrors the latest onHiddenChanged value. Every guide step checks it and ends the guide
     * instead of showing a page while the tab is hidden.
     */
    boolean hidden;

    // ── Guide ──
    private Controller guideController;
    /**
     * Filled by onGuideTopic from step-1 events, keyed by the event index as a string. Key "1" is
     * the view scrolled to before the top guide, and both "0" and "1" are highlighted on the top
     * page.
     */
    Map<String, View> topGuideViews = new HashMap<>();
    /**
     * Filled by onGuideTopic from step-2 events. Key "1" is the target of the hot chat step and
     * key "0" the target of the live step.
     */
    Map<String, View> bottomGuideViews = new HashMap<>();
    /**
     * Bound to the main looper, so every guide step runs on the UI thread and may touch views.
     * onDestroyView clears its pending messages.
     */
    Handler guideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 comes from Sign_START_GUIDE. Message 2 comes from startGuide, scrolls
            // to the "find" view, then sends message 3 after 200 ms to show the top guide on the
            // scrolled layout.
            switch (msg.what) {
                case 1:
                    if (UserSession.isLoggedIn()) {
                        // When logged in, the presenter takes over the next step. When logged out,
                        // the guide is finished at once so listeners still receive on_guide_after.
                        presenter.queryFollow("HOME", 1);
                    } else {
                        endGuide();
                    }
                    break;
                case 2:
                    scrollToFindGuide();
                    sendEmptyMessageDelayed(3, SCROLL_DELAY_MS);
                    break;
                case 3:
                    showTopGuide(baseActivity);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /** Shows or hides the home list (HomeMainFragment.setHomeContentVisible). */
    public void setContentVisible(boolean visible) {
        mRefreshLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void cancelPending() {
    }

    @Override
    public void endGuide() {
        // Every branch that stops the guide chain comes here, so the "on_guide_after" event is
        // posted exactly where a chain stops.
        EventBusUtils.postObjectEvent("on_guide_after", 0);
    }

    @Override
    public void initView() {
        // The presenter must be attached before refreshData below sends requests whose callbacks
        // land in this view.
        presenter.attachView(this);
        EventBus.getDefault().register(this);
        Context ctx = getContext();
        // Read from the preference that showHeadLine writes on each headline switch. It gives the
        // headline adapter its starting state before any headline arrives.
        userFlag = AppPrefs.isHomeHotChat(getContext());

        // ── RecyclerView + VirtualLayoutManager setup ──
        mRecycleView.setHasFixedSize(true);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(ctx);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecycleView.setLayoutManager(layoutManager);
        // One pool shared by all sections, keeping up to 20 recycled views of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecycleView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        mRecycleView.setAdapter(delegateAdapter);

        // ── Build adapter list ──
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        // 0. Top module
        topModuleAdapter = new HomeTopModuleAdapter();
        adapters.add(topModuleAdapter);

        // 1. Banner
        bannerAdapter = new HomeNewBannerAdapter(new LinearLayoutHelper(DensityUtils.dp2px(20)));
        adapters.add(bannerAdapter);

        // 2. Middle menu
        middleMenuAdapter = new MiddleMenuAdapter();
        adapters.add(middleMenuAdapter);

        // 3. Headline / hot chat banner
        HotChatManager.getInstance().rejoinRoom();
        bulletScreenAdapter = new BulletScreenAdapter(ctx, userFlag);
        adapters.add(bulletScreenAdapter);

        // 4. Hot chat room label
        adapters.add(new HotChatRoomTopLabelAdapter());

        // 5. Hot chat room list
        hotChatAdapter = new HotChatRoomAdapter();
        adapters.add(hotChatAdapter);

        // 6. "More" click button
        clickMoreAdapter = new ClickMoreAdapter();
        clickMoreAdapter.updateVisibility(mRecycleView, false); // hidden by default, shown when chatList.size() > 2
        clickMoreAdapter.setClickListener(() -> collapseChat());
        adapters.add(clickMoreAdapter);

        // 7. Live room label + filter tabs
        LiveRoomTopLabelAdapter liveLabelAdapter = new LiveRoomTopLabelAdapter(mRecycleView);
        adapters.add(liveLabelAdapter);

        // 8. Live room list
        liveRoomAdapter = new LiveRoomAdapter(getContext());
        adapters.add(liveRoomAdapter);

        // 9. Empty state
        liveEmptyAdapter = new HomeLiveEmptyAdapter();
        adapters.add(liveEmptyAdapter);

        // 10. "No more data" footer
        footerAdapter = new HomeFooterAdapter();
        adapters.add(footerAdapter);

        // The adapters must be in place before refreshData runs, because the presenter callbacks
        // write straight into these adapter fields.
        delegateAdapter.setAdapters(adapters);

        // ── Load data ──
        refreshData();

        // ── Wire up live type filter ──
        liveLabelAdapter.setDependencies(liveRoomAdapter, this::onLiveTypeSelected);

        // ── SmartRefreshLayout ──
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears an appendLiveRooms callback left by an earlier load-more, so an old page
                // cannot be appended after the list has been reset.
                mRefreshLayout.setReboundAnimatorEndListener(null);
                refreshData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more keeps the current pageIndex and liveType and sends tag "0". A refresh
                // from refreshData sends "1".
                requestData(false, "0");
            }
        });

        // ── Login tab icon and scroll-driven banner autoplay ──
        presenter.setSidebar(mLoginHabIv);
        presenter.bindScrollListener(mRecycleView, new HomePresenter.ScrollStateCallback() {
            // Scroll end starts banner autoplay and scroll start pauses it, via startBannerAutoPlay
            // and stopBannerAutoPlay.
            @Override
            public void onScrollEnd() {
                startBannerAutoPlay();
            }

            @Override
            public void onScrollStart() {
                stopBannerAutoPlay();
            }
        });
    }

    // ════════════════════════════════════════════
    //  Chat room collapse/expand
    // ════════════════════════════════════════════

    private void collapseChat() {
        // Shows every chat room and hides the "more" row. Setting chatCollapsed stops later list
        // responses from showing the button again.
        hotChatAdapter.setShowAll(true);
        clickMoreAdapter.updateVisibility(mRecycleView, false);
        chatCollapsed = true;
    }

    // ════════════════════════════════════════════
    //  Data loading
    // ════════════════════════════════════════════

    private void onLiveTypeSelected(LiveCategoryBean bean) {
        // Clears the loading flag so a filter change is always sent, even while an earlier list
        // request is still pending. As a refresh, it also resets pageIndex to 0 and drops any
        // pending append.
        liveType = bean.liveTypeId;
        mRefreshLayout.setReboundAnimatorEndListener(null);
        loading = false;
        requestData(true, "0");
    }

    @Override
    public void startGuide() {
        // Message 2 scrolls to the find view, then message 3 shows the top guide. The 300 ms delay
        // gives the list time to settle first.
        guideHandler.sendEmptyMessageDelayed(2, 300L);
    }

    // ── Guide scrollers ──

    private void scrollToFindGuide() {
        // The scroll distance is the view's screen y minus the status bar, 34dp and 44dp, so the
        // view lands just below those bars. Example: y=1200px, status bar 60px, density 3
        // (34dp=102, 44dp=132) gives dy=906, and the content scrolls up by that much.
        View v = topGuideViews.get("1");
        if (v != null) {
            int[] loc = new int[2];
            v.getLocationOnScreen(loc);
            int dy = loc[1] - DensityUtils.getStatusBarHeight(this.context) - DensityUtils.dp2px(34) - DensityUtils.dp2px(44);
            if (mRecycleView != null) mRecycleView.scrollBy(0, dy);
        }
    }

    private void scrollToHotChatGuide() {
        // Works the same way as scrollToFindGuide, but leaves 74dp instead of 44dp above the hot
        // chat target. Nothing happens if that view was never reported.
        View v = bottomGuideViews.get("1");
        if (v != null) {
            int[] loc = new int[2];
            v.getLocationOnScreen(loc);
            int dy = loc[1] - DensityUtils.getStatusBarHeight(this.context) - DensityUtils.dp2px(34) - DensityUtils.dp2px(74);
            if (mRecycleView != null) mRecycleView.scrollBy(0, dy);
        }
    }

    private void scrollToLiveGuide() {
        // Uses the same 74dp offset, aimed at the live-room target under bottom key "0".
        View v = bottomGuideViews.get("0");
        if (v != null) {
            int[] loc = new int[2];
            v.getLocationOnScreen(loc);
            int dy = loc[1] - DensityUtils.getStatusBarHeight(this.context) - DensityUtils.dp2px(34) - DensityUtils.dp2px(74);
            if (mRecycleView != null) mRecycleView.scrollBy(0, dy);
        }
    }

    private void refreshData() {
        // Reloads every section at once: the four section loads run in parallel with a list
        // refresh, and each reports back through its own show method.
        if (presenter == null) return;
        presenter.loadLiveCategories();
        presenter.loadTopConfig();
        presenter.loadHomeCenter();
        presenter.loadHeadlines();
        requestData(true, "1");
    }

    private void requestData(boolean isRefresh, String tag) {
        // Only one list request runs at a time. The flag is cleared in showHomeList and on a
        // filter change, so a lost response blocks any later refresh or load-more until then.
        if (loading) return;
        loading = true;
        // A refresh starts from page 0, turns load-more back on and hides the "no more" footer.
        // The response then decides both again.
        if (isRefresh) {
            pageIndex = 0;
            mRefreshLayout.setEnableLoadmore(true);
            footerAdapter.updateVisibility(mRecycleView, false);
        }
        presenter.loadHomeList(isRefresh, tag, liveType, pageIndex);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Drops any queued guide messages so the handler cannot scroll or show guides on a view
        // that has been torn down.
        guideHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscriber(tag = "on_guide_home")
    public void onGuideTopic(HomeGuideEvent event) {
        // Events with the same step and index replace the earlier view. Step 3 and any other step
        // are ignored.
        if (event.step == 1) {
            topGuideViews.put("" + event.index, event.view);
        } else if (event.step == 2) {
            bottomGuideViews.put("" + event.index, event.view);
        } else if (event.step == 3) {
        }
    }

    public void showTopGuide(Activity activity) {
        // This step, and every step after it, ends the guide when the tab is hidden.
        if (hidden) {
            endGuide();
            return;
        }

        // If no top views were reported, the top page is skipped: the list scrolls to the hot chat
        // target and the bottom guide starts 100 ms later. Before that, the first two live rows
        // are rebound.
        if (topGuideViews.size() == 0) {
            scrollToHotChatGuide();
            mRecycleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    liveRoomAdapter.notifyItemChanged(0);
                    liveRoomAdapter.notifyItemChanged(1);
                    showBottomGuide(baseActivity);
                }
            }, 100L);
            return;
        }

        GuidePage builder = GuidePage.newInstance();

        // Guide for item 0 (hot chat room)
        if (topGuideViews.get("0") != null && topGuideViews.get("0").getParent() != null) {
            com.app.hubert.guide.model.HighlightOptions page = new com.app.hubert.guide.model.HighlightOptions.Builder()
                    .setRelativeGuide(new com.app.hubert.guide.model.RelativeGuide(R.layout.view_guide_home_goto_chatroom, Gravity.TOP))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (guideController != null) {
                                guideController.remove();
                            }
                        }
                    }).build();
            builder.addHighLightWithOptions(topGuideViews.get("0"), HighLight.Shape.ROUND_RECTANGLE, 0, 0, page);
        }

        // Guide for item 1 (find)
        if (topGuideViews.get("1") != null && topGuideViews.get("1").getParent() != null) {
            com.app.hubert.guide.model.HighlightOptions page = new com.app.hubert.guide.model.HighlightOptions.Builder()
                    .setRelativeGuide(new com.app.hubert.guide.model.RelativeGuide(R.layout.view_guide_home_find, Gravity.TOP))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (guideController != null) {
                                guideController.remove();
                            }
                        }
                    }).build();
            // Highlights the find view with a 10dp rounding and zero padding.
            builder.addHighLightWithOptions(topGuideViews.get("1"), HighLight.Shape.ROUND_RECTANGLE,
                    DensityUtils.dip2px(activity, 10), 0, page);
        }

        // alwaysShow(true) shows the page every time, whatever count is stored under the "topic"
        // label. Removing the page starts the hot chat step: scroll, wait 100 ms, rebind two live
        // rows, then call showBottomGuide.
        guideController = NewbieGuide.with(activity).setLabel("topic").alwaysShow(true)
                .addGuidePage(builder.setLayoutRes(R.layout.view_guide_home01_yes))
                .setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        scrollToHotChatGuide();
                        mRecycleView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                liveRoomAdapter.notifyItemChanged(0);
                                liveRoomAdapter.notifyItemChanged(1);
                                showBottomGuide(baseActivity);
                            }
                        }, 100L);
                    }
                }).show();
    }

    public void showBottomGuide(Activity activity) {
        if (hidden) {
            endGuide();
            return;
        }

        // With no bottom views at all, both remaining steps are skipped and the guide ends.
        if (bottomGuideViews.size() == 0) {
            endGuide();
            return;
        }

        // Hot chat room step
        if (bottomGuideViews.get("1") != null && bottomGuideViews.get("1").getParent() != null) {
            GuidePage builder = GuidePage.newInstance();
            com.app.hubert.guide.model.HighlightOptions page = new com.app.hubert.guide.model.HighlightOptions.Builder()
                    .setRelativeGuide(new com.app.hubert.guide.model.RelativeGuide(R.layout.view_guide_home_hot_chat, Gravity.BOTTOM))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (guideController != null) {
                                guideController.remove();
                            }
                        }
                    }).build();
            builder.addHighLightWithOptions(bottomGuideViews.get("1"), HighLight.Shape.ROUND_RECTANGLE,
                    DensityUtils.dip2px(activity, 10), 0, page);

            guideController = NewbieGuide.with(activity).setLabel("topic").alwaysShow(true)
                    .addGuidePage(builder.setLayoutRes(R.layout.view_guide_home02_yes))
                    .setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            // Removing the hot chat page leads to the live step, in the same way
                            // the top page leads here.
                            scrollToLiveGuide();
                            mRecycleView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    liveRoomAdapter.notifyItemChanged(0);
                                    liveRoomAdapter.notifyItemChanged(1);
                                    showLiveGuide(activity);
                                }
                            }, 100L);
                        }
                    }).show();
        } else {
            scrollToLiveGuide();
            mRecycleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    liveRoomAdapter.notifyItemChanged(0);
                    liveRoomAdapter.notifyItemChanged(1);
                    showLiveGuide(activity);
                }
            }, 100L);
        }
    }

    public void showLiveGuide(Activity activity) {
        if (hidden) {
            endGuide();
            return;
        }

        if (bottomGuideViews.size() == 0) {
            endGuide();
            return;
        }

        // If the live target is missing or detached, the guide ends without a live page.
        if (bottomGuideViews.get("0") != null && bottomGuideViews.get("0").getParent() != null) {
            GuidePage builder = GuidePage.newInstance();
            com.app.hubert.guide.model.HighlightOptions page = new com.app.hubert.guide.model.HighlightOptions.Builder()
                    .setRelativeGuide(new com.app.hubert.guide.model.RelativeGuide(R.layout.view_guide_home_goto_live, Gravity.TOP))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (guideController != null) {
                                guideController.remove();
                            }
                        }
                    }).build();
            builder.addHighLightWithOptions(bottomGuideViews.get("0"), HighLight.Shape.ROUND_RECTANGLE,
                    DensityUtils.dip2px(activity, 10), 0, page);

            int[] loc = new int[2];
            bottomGuideViews.get("0").getLocationOnScreen(loc);
            // Chooses the layout by horizontal position: left side means the view starts within
            // the left quarter of the screen. Example: a 1080px width gives a limit of 270, so
            // x=30 uses home03 and x=560 uses home02.
            boolean isLeftSide = loc[0] < (DensityUtils.getScreenWidth(activity)) / 2 / 2;

            guideController = NewbieGuide.with(activity).setLabel("topic").alwaysShow(true)
                    .addGuidePage(builder.setLayoutRes(isLeftSide ? R.layout.view_guide_home03_yes : R.layout.view_guide_home02_yes))
                    .setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            // This is the last page, so removing it ends the guide.
                            endGuide();
                        }
                    }).show();
        } else {
            endGuide();
        }
    }

    // ════════════════════════════════════════════
    //  Lifecycle
    // ════════════════════════════════════════════

    @Override
    public void onResume() {
        super.onResume();
        // Resuming scrolls the headline list to its end and refreshes the login tab's visibility.
        // It loads noble info only for a logged-in user, then starts the page statistics and the
        // banner autoplay that onPause stops.
        if (bulletScreenAdapter != null) {
            bulletScreenAdapter.scrollToBottom();
        }
        presenter.updateVisibility(mLoginAnimLy);
        if (presenter != null) {
            if (UserSession.isLoggedIn())
                presenter.loadNobleInfo(UserSession.getCustomerId());
        }
        StatisticsUtils.pageStartWithTitle("home_view_page", "首页浏览");
        startBannerAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume: it pauses the banner and closes the statistics page that onResume
        // opened.
        stopBannerAutoPlay();
        StatisticsUtils.pageEndWithPages("home_view_page", "首页浏览", "", "home_page");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.hidden = false;
            if (bulletScreenAdapter != null) {
                bulletScreenAdapter.scrollToBottom();
            }
            presenter.updateVisibility(mLoginAnimLy);
            StatisticsUtils.pageStartWithTitle("home_view_page", "首页浏览");
        } else {
            this.hidden = true;
            AudioPlayer.getInstance().stop();
            StatisticsUtils.pageEndWithPages("home_view_page", "首页浏览", "", "home_page");
        }
    }

    // ════════════════════════════════════════════
    //  Click events
    // ════════════════════════════════════════════

    @OnClick({R.id.home_search_tv, R.id.iv_htab})
    public void onClick(View view) {
        // Ignores repeated quick taps, so one tap cannot open SearchActivity or the login screen
        // twice.
        if (CommonUtils.isQuickClick())
            return;
        switch (view.getId()) {
            case R.id.home_search_tv:
                openActivity(SearchActivity.class);
                StatisticsUtils.trackClickWithPages("search_home_click", "搜索框", "", "home_page");
                break;
            case R.id.iv_htab:
                LoginActivity.startLogin(getContext());
                break;
        }
    }

    // ════════════════════════════════════════════
    //  Scroll to top and refresh
    // ════════════════════════════════════════════

    @Override
    public void onTabReselected(int level) {
        // Jumps to the top and asks for an immediate refresh. If autoRefresh returns false because
        // the layout cannot start one yet, it tries once more after SCROLL_DELAY_MS.
        if (mRecycleView != null && mRefreshLayout != null) {
            mRecycleView.scrollToPosition(0);
            if (!mRefreshLayout.autoRefresh(0)) {
                mRefreshLayout.postDelayed(() -> triggerRefresh(), SCROLL_DELAY_MS);
            }
        }
    }

    private void triggerRefresh() {
        mRefreshLayout.autoRefresh(0);
    }

    @Override
    public void onRefreshRequested(int level) {
        // Same scroll and one-time retry as onTabReselected, using its own helper.
        if (mRecycleView != null && mRefreshLayout != null) {
            mRecycleView.scrollToPosition(0);
            if (!mRefreshLayout.autoRefresh(0)) {
                mRefreshLayout.postDelayed(() -> triggerRefreshLater(), SCROLL_DELAY_MS);
            }
        }
    }

    private void triggerRefreshLater() {
        mRefreshLayout.autoRefresh(0);
    }

    // ════════════════════════════════════════════
    //  HomeContract.HomeView callback implementations
    // ════════════════════════════════════════════

    @Override
    public void showHeadLine(MessageHeadLineBean bean) {
        // Only a switch value of 1 or 0 changes the headline row's expanded state and the saved
        // preference. Any other value leaves both as they are.
        if (bean != null && bulletScreenAdapter != null) {
            if (bean.getHcSwitch() == 1) {
                bulletScreenAdapter.setExpanded(true);
                AppPrefs.setHomeHotChat(App.getInstance(), true);
            } else if (bean.getHcSwitch() == 0) {
                bulletScreenAdapter.setExpanded(false);
                AppPrefs.setHomeHotChat(App.getInstance(), false);
            }
        }
        // Runs even when bean is null, and then clears the current headline.
        if (bulletScreenAdapter != null) {
            bulletScreenAdapter.setHeadLine(bean, false);
        }
    }

    @Override
    public void showTopConfig(TopConfigBean config) {
        // A null config leaves every section unchanged and does not end the refresh. The
        // showHomeList callback still ends it.
        if (config != null) {
            if (!TextUtils.isEmpty(config.searchTip)) {
                mHomeSearchTv.setText(config.searchTip);
            }
            // A null banner list keeps the old banners. An empty or missing module list hides the
            // top module row.
            if (config.banners != null) {
                bannerAdapter.setBanners(mRecycleView, config.banners);
            }
            if (config.modules != null && config.modules.size() > 0) {
                topModuleAdapter.setModules(mRecycleView, config.modules);
            } else {
                topModuleAdapter.hide(mRecycleView);
            }
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showCenterModule(HomeCenterModule module) {
        // The middle menu appears only with exactly three modules. Any other count, or null data,
        // hides it.
        if (module != null && module.modules != null && module.modules.size() == 3) {
            middleMenuAdapter.setModules(mRecycleView, module.modules);
        } else {
            middleMenuAdapter.hide(mRecycleView);
        }
    }

    @Override
    public void showHomeList(boolean isRefresh, boolean hasChatData, HomeListBean response) {
        mRefreshLayout.finishRefresh();

        // Guard: if RecyclerView is currently computing layout, defer the update
        if (mRecycleView.isComputingLayout()) {
            mRecycleView.postDelayed(() -> retryShowList(isRefresh, hasChatData, response), 100);
            loading = false;
            mRefreshLayout.finishLoadmore(0);
            return;
        }

        if (response != null) {
            // ── Hot chat room ──
            if (hasChatData) {
                if (response.chatList != null) {
                    hotChatAdapter.setRooms(response.chatList);
                    chatRoomCount = response.chatList.size();
                    // Show "more" button when there are more than 2 chat rooms
                    if (!chatCollapsed) {
                        // Example: 5 rooms shows the "more" button, and 2 rooms hides it, unless
                        // the list was already expanded through collapseChat.
                        clickMoreAdapter.updateVisibility(mRecycleView, response.chatList.size() > 2);
                    }
                } else {
                    hotChatAdapter.setRooms(new ArrayList<>());
                    chatRoomCount = 0;
                    clickMoreAdapter.updateVisibility(mRecycleView, false);
                }
            }

            // ── Live room list ──
            if (isRefresh) {
                if (response.liveList != null) {
                    pageIndex++;
                    liveRoomAdapter.setRooms(response.liveList);
                    // A page of 40 or more rows means more may follow. Example: 40 rows enables
                    // load-more and hides the footer, while 25 rows disables load-more and shows
                    // the footer.
                    boolean hasMore = response.liveList.size() >= 40;
                    mRefreshLayout.setEnableLoadmore(hasMore);
                    footerAdapter.updateVisibility(mRecycleView, !hasMore);
                    liveEmptyAdapter.updateVisibility(mRecycleView, response.liveList.size() == 0);
                } else {
                    // With a null list, a refresh keeps the old rows. It shows the empty view only
                    // if no rows remain, and stops paging.
                    mRefreshLayout.setEnableLoadmore(false);
                    footerAdapter.updateVisibility(mRecycleView, true);
                    liveEmptyAdapter.updateVisibility(mRecycleView, liveRoomAdapter.getItemCount() == 0);
                }
            } else {
                // Pagination: append data
                if (response.liveList != null) {
                    liveEmptyAdapter.updateVisibility(mRecycleView, false);
                    if (response.liveList.size() > 0) {
                        pageIndex++;
                        boolean hasMore = response.liveList.size() >= 40;
                        // The append waits until the load-more rebound animation ends. A refresh
                        // or a filter change in the meantime clears this callback, and the page is
                        // then dropped.
                        mRefreshLayout.setReboundAnimatorEndListener(() -> appendLiveRooms(response, hasMore));
                    } else {
                        // An empty page ends paging. The empty view appears only if the list has
                        // no rows at all.
                        liveEmptyAdapter.updateVisibility(mRecycleView, liveRoomAdapter.getItemCount() == 0);
                        mRefreshLayout.setEnableLoadmore(false);
                        footerAdapter.updateVisibility(mRecycleView, true);
                    }
                } else {
                    liveEmptyAdapter.updateVisibility(mRecycleView, liveRoomAdapter.getItemCount() == 0);
                    mRefreshLayout.setEnableLoadmore(false);
                    footerAdapter.updateVisibility(mRecycleView, true);
                }
            }
        } else {
            // With a null response, the existing rows stay, the "more" button is hidden and paging
            // stops.
            liveEmptyAdapter.updateVisibility(mRecycleView, liveRoomAdapter.getItemCount() == 0);
            clickMoreAdapter.updateVisibility(mRecycleView, false);
            mRefreshLayout.setEnableLoadmore(false);
            footerAdapter.updateVisibility(mRecycleView, true);
        }

        // Every path that reaches this point releases the request gate and ends the load-more
        // animation, even when nothing changed.
        loading = false;
        mRefreshLayout.finishLoadmore(0);
    }

    /** Deferred retry when RecyclerView was computing layout */
    private void retryShowList(boolean isRefresh, boolean hasChatData, HomeListBean response) {
        showHomeList(isRefresh, hasChatData, response);
    }

    private void appendLiveRooms(HomeListBean response, boolean hasMore) {
        // Runs from the rebound listener set in showHomeList. pageIndex has already been raised
        // for this page.
        liveRoomAdapter.addRooms(response.liveList);
        mRefreshLayout.setEnableLoadmore(hasMore);
        footerAdapter.updateVisibility(mRecycleView, !hasMore);
    }

    @Override
    public void setLiveRooms(List<LiveRoomBean> list) {
        // Handled in showHomeList(boolean, boolean, HomeListBean)
    }

    @Override
    public void showLiveRoomPage(boolean isRefresh, List<LiveRoomBean> list) {
        // Handled in showHomeList(boolean, boolean, HomeListBean)
    }

    // ════════════════════════════════════════════
    //  Banner autoplay
    // ════════════════════════════════════════════

    public void startBannerAutoPlay() {
        // The banner view is found only while its row is bound in the list. Any exception from the
        // lookup or from start is dropped, and the caller gets no signal.
        try {
            if (mRecycleView != null) {
                MZBannerView mzBannerView = (MZBannerView) mRecycleView.findViewById(R.id.mz_banner_view);
                if (mzBannerView != null && bannerAdapter != null && bannerAdapter.getItemCount() > 0) {
                    mzBannerView.start();
                }
            }
        } catch (Exception e) {
            // Intentionally empty
        }
    }

    /**
     * Mirror of startBannerAutoPlay, called when scrolling starts and from onPause.
     */
    public void stopBannerAutoPlay() {
        try {
            if (mRecycleView != null) {
                MZBannerView mzBannerView = (MZBannerView) mRecycleView.findViewById(R.id.mz_banner_view);
                if (mzBannerView != null && bannerAdapter != null && bannerAdapter.getItemCount() > 0) {
                    mzBannerView.pause();
                }
            }
        } catch (Exception e) {
            // Intentionally empty
        }
    }

    // ════════════════════════════════════════════
    //  EventBus handlers
    // ════════════════════════════════════════════

    @Subscriber(tag = "MessageHeadLineBean")
    public void MessageHeadLineBean(MessageHeadLineBean mBean) {
        if (mBean != null) {
            // Pushed headlines are passed with true, while headlines from showHeadLine are passed
            // with false.
            bulletScreenAdapter.setHeadLine(mBean, true);
        }
    }

    @Subscriber(tag = "EVENT_START_BEAT")
    public void eventStartBeat(String tag) {
        if (hotChatAdapter != null) {
            // Brings back the limited chat list, and the "more" button when more than two rooms
            // exist. chatCollapsed is left as it is.
            clickMoreAdapter.updateVisibility(mRecycleView, chatRoomCount > 2);
            hotChatAdapter.setShowAll(false);
        }
    }

    @Subscriber(tag = "MessageHeadLineRemoveBean")
    public void MessageHeadLineRemoveBean(MessageHeadLineRemoveBean mBean) {
        // Clears the headline only when the current headline's hid equals the removed id. Any
        // other removal event is ignored.
        if (mBean != null && bulletScreenAdapter.getHeadLine() != null) {
            if (bulletScreenAdapter.getHeadLine().hid == mBean.id) {
                bulletScreenAdapter.setHeadLine(null, false);
            }
        }
    }

    @Subscriber(tag = "MessageHotRoomCloseBean")
    public void MessageHotRoomCloseBean(MessageHotRoomCloseBean mBean) {
        // Collapses the headline row but leaves the saved preference unchanged, unlike
        // showHeadLine.
        if (bulletScreenAdapter != null) {
            bulletScreenAdapter.setExpanded(false);
        }
    }

    @Subscriber(tag = "Sign_START_GUIDE")
    public void SignStartGuide(Bundle bundle) {
        // Message 1 runs 300 ms later. A logged-in user goes on through presenter.queryFollow, and
        // a logged-out user ends the guide.
        guideHandler.sendEmptyMessageDelayed(1, 300L);
    }

    @Override
    public void onDestroy() {
        // Ends EventBus delivery to this fragment when it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
