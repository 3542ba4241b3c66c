/*
 * Runs the app's main screen: a five-tab bottom bar whose fragments are added in initView, plus a
 * live float view, an attention tips popup, an order banner and a hidden 1x1 web view. The
 * presenter does the loading and answers through the HomeView callbacks. EventBus subscribers let
 * other screens change tab red dots, unread counts and the heartbeat. A 30-second PeriodicTask
 * sends a live-grade heartbeat while logged in and, at matching clock times, starts an RxJava
 * countdown to an online DAU report. Lifecycle methods open and close the network receiver, the
 * audience service, the media engine and MQTT, and incoming intents can switch tabs or route
 * schemes.
 */
package com.cybetra.yami.ui.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garrolia.pick.core.json.ToastHelper;
import com.orhanobut.hawk.Hawk;
import com.quatatec.mediaEngine.MediaEngine;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.bundle.FlagHolder;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.OnlineDauUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.notification.DeviceIdProvider;
import com.cybetra.yami.common.utils.tracking.TrackingHelper;
import com.cybetra.yami.common.utils.userstore.GdtHelper;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.common.xh5.widget.XWebView;
import com.cybetra.yami.ui.chatroom.audience.AudienceService;
import com.cybetra.yami.ui.community.fragment.HomeDynamicFragment;
import com.cybetra.yami.ui.community.model.DynamicRedModel;
import com.cybetra.yami.ui.home.activity.LiveCategoryActivity;
import com.cybetra.yami.ui.home.bean.SignInEntity;
import com.cybetra.yami.ui.home.contract.HomeContract2;
import com.cybetra.yami.ui.home.dialog.SignInDialogFragment;
import com.cybetra.yami.ui.home.fragment.HomeFragment;
import com.cybetra.yami.ui.home.presenter.HomePresenter2;
import com.cybetra.yami.ui.home.widget.AttentionTipsView;
import com.cybetra.yami.ui.home.widget.tabbar.MainBottomTabBar;
import com.cybetra.yami.ui.live.receiver.NetworkConnectChangedReceiver;
import com.cybetra.yami.ui.live.widget.LiveFloatView;
import com.cybetra.yami.ui.msg.fragment.MessageMainFragment;
import com.cybetra.yami.ui.payorder.activity.OrderSettingNewActivity;
import com.cybetra.yami.ui.payorder.widget.HomeBottomView;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBean;
import com.cybetra.yami.ui.user.fragment.DynamicFragment;
import com.cybetra.yami.ui.user.fragment.UserCenterFragment;
import com.cybetra.yami.ui.user.service.JumpOperateUtils;
import com.cybetra.yami.ui.user.utils.MqttManager;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.rong.imlib.model.Message;
import io.rong.push.notification.PushNotificationMessage;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainActivity extends BaseActivity<HomePresenter2> implements HomeContract2.HomeView {

    /**
     * Tab indexes follow the order in which initView and onSaveInstanceState add the five
     * fragments, so the constants and that order must change together.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_FOLLOW = 1;
    public static final int TAB_DYNAMIC = 2;
    public static final int TAB_MESSAGE = 3;
    public static final int TAB_MINE = 4;

    /**
     * SharedPrefs key holding the last day, as yyyy/MM/dd, on which the attention tips were shown;
     * showAttentionTipsIfNeeded skips loading while it equals today's date.
     */
    private static final String LAST_TIPS_DATE_KEY = "sp_last_tips_attention_date";
    public static boolean showAttentionRedPoint;

    @BindView(R.id.main_bottom_bar)
    MainBottomTabBar mMainBottomTabBar;

    @BindView(R.id.home_bottomview)
    HomeBottomView mHomeBottomView;

    @BindView(R.id.live_float_view)
    LiveFloatView liveFloatView;

    @BindView(R.id.attention_tips_view)
    AttentionTipsView mAttentionTipsView;
    /**
     * Subscription of the one-second countdown started by scheduleOnlineDauReport; onCountdownTick
     * disposes it once the report has been sent.
     */
    Disposable countdownDisposable;
    private NetworkConnectChangedReceiver networkReceiver;
    /**
     * Created in initView and started only when logged in; it is stopped on logout in onResume, on
     * EVENT_STOP_BEAT and in onDestroy.
     */
    private PeriodicTask heartBeatTimer;
    private AudienceService chatRoomManager;
    /**
     * Hidden web view attached to the decor view in initView and cleared and destroyed in
     * onDestroy.
     */
    private XWebView taskWebView;
    SignInDialogFragment signInDialog;
    /**
     * Time of the back press that last showed the exit toast, used for the two-second double-press
     * exit.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        defaultSourcePage = "home_page";
        // Device id binding, IM connection and intent handling run before super.onCreate, so
        // handleIntent guards its tab switch with a null check on the tab bar.
        DeviceIdProvider.getInstance().bind(this, UserSession.getCustomerId());
        UserSession.connectRongIM();
        handleIntent(getIntent());
        ToastHelper.showToastAtPosition(Gravity.CENTER, 0, 0);
        super.onCreate(savedInstanceState);
        AppEnvironment.initDebugEntry(this);
        // Registered here and unregistered in onDestroy; it is reset in onPause and refreshed in
        // onResume.
        if (liveFloatView != null) {
            liveFloatView.register(this);
        }
        //网络变化监听。
        registerNetworkReceiver();
        // The audience service lives as long as the activity and is destroyed in onDestroy.
        chatRoomManager = new AudienceService();
        chatRoomManager.start(this);//启动语聊房。
    }

    /**
     * Listens for CONNECTIVITY_ACTION broadcasts; the receiver is kept in a field so onDestroy can
     * unregister it.
     */
    private void registerNetworkReceiver() {
        networkReceiver = new NetworkConnectChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Any exception during dialog, web view and decor cleanup is swallowed, so the
        // unregistering and shutdown steps below still run.
        try {
            if (presenter != null && presenter.permissionDialog != null && presenter.permissionDialog.isShowing()) {
                presenter.permissionDialog.dismiss();
            }
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            if (taskWebView != null) {
                taskWebView.clearHistory();
                taskWebView.clearCache(true);
                taskWebView.destroy();
            }
            // Removing every decor child also detaches the hidden web view that initView added
            // there.
            decorView.removeAllViews();
        } catch (Exception e) {
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (liveFloatView != null) {
            liveFloatView.unregister();
        }
        if (chatRoomManager != null) {
            chatRoomManager.destroy();
        }
        // The media engine, heartbeat, tracking buffer and MQTT connection are all shut down with
        // the activity.
        MediaEngine.getInstance().stop();
        super.onDestroy();
        heartBeatTimer.stop(UserSession.getCustomerId());
        TrackingHelper.flush();
        MqttManager.getInstance().disconnect();
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
    }

    /**
     * Any non-empty value makes the float view leave its room; an empty or null value is ignored.
     */
    @Subscriber(tag = "kick_out_live_room")
    public void kickOutLiveRoom(String password) {
        if (!TextUtils.isEmpty(password) && liveFloatView != null) liveFloatView.onUserExitRoom(true);
    }

    /**
     * Always clears the message badge; only the value "refresh_bottom" also hides the order
     * banner.
     */
    @Subscriber(tag = "login_out_refresh")
    public void loginOutRefresh(String password) {
        mMainBottomTabBar.setMsgTipCount(0);
        if (TextUtils.equals("refresh_bottom", password)) {
            mHomeBottomView.setVisibility(View.GONE);
        }
    }

    @Subscriber(tag = "EVENT_MINE_TAB_DOT")
    public void mineTabDot(Boolean isVisibility) {
        mMainBottomTabBar.setMineRedViewVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Goes through setCommunityRedVisible so the bottom-bar dot and the dot inside the dynamic
     * page change together.
     */
    @Subscriber(tag = "EVENT_COMMUNITY_TAB_DOT")
    public void communityTabDot(Boolean isVisibility) {
        setCommunityRedVisible(isVisibility);
    }

    @Override
    public void onDuration(long duration) {
        super.onDuration(duration);
    }

    /**
     * The "more" of a home list section: the live lobby opened at that live category.
     */
    public void jumpToTab(String liveTypeId) {
        LiveCategoryActivity.start(this, liveTypeId);
    }

    public MainBottomTabBar getMainBottomTabBar() {
        return mMainBottomTabBar;
    }

    @Override
    public void initView() {
        // Attaches the presenter first, because the tab listener, the heartbeat and the loads
        // below all call into it.
        presenter.attachView(this);
        presenter.setActivity(this);
        // Records whether permissions are already granted before any permission dialog can be
        // requested.
        presenter.setPermissionsDispose(presenter.hasPermissions());
        mMainBottomTabBar.setUp(this);
        // Tabs are added only into an empty bar so that a second run does not duplicate them.
        if (mMainBottomTabBar.getTabs().size() == 0) {
            mMainBottomTabBar.addTab(HomeFragment.class);
            mMainBottomTabBar.addTab(DynamicFragment.class);
            mMainBottomTabBar.addTab(HomeDynamicFragment.class);//动态页面Fragment
            mMainBottomTabBar.addTab(MessageMainFragment.class);
            mMainBottomTabBar.addTab(UserCenterFragment.class);
        }
        mMainBottomTabBar.setCurrentTab(TAB_HOME);
        // Yellow is the home tab's status bar color; every other tab switches it to white in the
        // listener below.
        setStatusBarPlaceColor(Color.parseColor("#FFFFD514"));
        // 导航栏切换
        mMainBottomTabBar.setOnTabChangeListener(new MainBottomTabBar.OnTabChangeListener() {
            @Override
            public void onTabChanged(int index) {
                // The indicator's bottom margin is set to zero here, on leaving home; no branch
                // here sets it back.
                if (index != TAB_HOME) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMainBottomTabBar.getBottomIndicator().getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    mMainBottomTabBar.getBottomIndicator().setLayoutParams(layoutParams);
                }
                // The unread count is reloaded on every switch except the one to the message tab.
                if (index != TAB_MESSAGE) {
                    presenter.loadUnreadCount();
                }
                //判断是否到我的
                if (index == TAB_MINE) {
                    setStatusBarPlaceColor(Color.parseColor("#FFFFFFFF"));
                    EventBusUtils.postEvent("update_user_info");
                    StatisticsUtils.trackClickWithPages("mine_click", "底部导航栏-“我的”入口点击", "home_page", "mine_page");
                }
                if (index == TAB_HOME) {// 首页
                    setStatusBarPlaceColor(Color.parseColor("#FFFFD514"));
                    if (UserSession.isLoggedIn()) {
                        AppLogger.debug("TabChange-login");
                        presenter.showPermissionDialog();
                    } else {
                        AppLogger.debug("TabChange-unlogin");
                        presenter.showPermissionDialog();
                    }
                    showAttentionTipsIfNeeded();
                    StatisticsUtils.trackClickWithPages("home_click", "底部导航栏-“首页”入口点击", "home_page", "home_page");
                }
                if (index == TAB_FOLLOW) {
                    setStatusBarPlaceColor(Color.parseColor("#FFFFFFFF"));
                    StatisticsUtils.trackClickWithPages("concern_fans_click", "底部导航栏-“关注及粉丝“入口点击", "home_page", "follow_fans_page");
                }
                if (index == TAB_MESSAGE) {
                    setStatusBarPlaceColor(Color.parseColor("#FFFFFFFF"));
                    StatisticsUtils.trackClickWithPages("message_center_click", "底部导航栏-“消息中心“入口点击", "home_page", "message_center_page");
                }
                // On the dynamic tab the red-dot state is reloaded only when its inner tab is not
                // the first one; any other tab reloads it unconditionally.
                if (index == TAB_DYNAMIC) {
                    setStatusBarPlaceColor(Color.parseColor("#FFFFFFFF"));
                    Fragment fragment = mMainBottomTabBar.getTabFragment(index);
                    if (fragment != null && fragment instanceof HomeDynamicFragment) {
                        HomeDynamicFragment homeDynamicFragment = (HomeDynamicFragment) fragment;
                        if (homeDynamicFragment != null && homeDynamicFragment.getCurrentTab() != 0) {
                            presenter.loadDynamicRed();
                        }
                    }
                    StatisticsUtils.trackClickWithPages("dynamic_click", "动态关注点击", "home_page", "dynamic_page");
                } else {
                    presenter.loadDynamicRed();
                }
                // Tells listeners whether the message tab is now shown: both tags receive true on
                // entry, while only message_order_lobby receives false on leaving.
                if (index == TAB_MESSAGE) {
                    EventBus.getDefault().post(new FlagHolder(true), "message_order_lobby_tab");
                    EventBus.getDefault().post(new FlagHolder(true), "message_order_lobby");
                } else {
                    EventBus.getDefault().post(new FlagHolder(false), "message_order_lobby");
                }
            }

            @Override
            public boolean interceptTabChange(int index) {
                // Returning true blocks the switch: a logged-out user who picks any tab other than
                // home or dynamic is sent to login. Example: index 4 while logged out calls
                // toLogin and the current tab stays.
                boolean tipIfOnLiveRoom = (index != TAB_HOME && index != TAB_DYNAMIC) && !UserSession.isLoggedIn();
                if (tipIfOnLiveRoom) {
                    toLogin();
                }
                return tipIfOnLiveRoom;
            }
        });
        if (mAttentionTipsView.getLayoutParams() != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mAttentionTipsView.getLayoutParams();
            // Puts the point 207dp/2 left of the view's margin at 30% of screen width. Example: a
            // 1080px screen at density 3 gives 324 - 621/2 = 324 - 310 = 14px.
            int screenWidthDp = (int) (((float) DensityUtils.getScreenWidth(App.getInstance())) / 10 * 3);
            layoutParams.leftMargin = screenWidthDp - (DensityUtils.dpToPx(207) / 2);
        }


        if (UserSession.isLoggedIn()) {
            // Only a vStatus of 2 triggers the customer detail reload.
            if (null != UserSession.getUser() && UserSession.getUser().vStatus == 2) {
                presenter.loadCustomerDetail(UserSession.getCustomerId());
            }
        }

        heartBeatTimer = new PeriodicTask(30 * 1000, new PeriodicTask.TickListener() {
            @Override
            public void onTick() {
                if (presenter != null)
                    presenter.updateLiveGrade("1", UserSession.getCustomerId());
                String now = OnlineDauUtils.formatNow();
                // The time part after the space is looked up in OnlineDauUtils.secondTimes; on a
                // match the report is scheduled for the next minute plus 1 to 4 random seconds.
                // Example: at 12:00:45, secondsLeft is 15 and the delay is 16 to 19 seconds.
                if (Arrays.asList(OnlineDauUtils.secondTimes).contains(now.split(" ")[1])) {
                    int second = NumberFormatUtils.parseIntSafe(now.split(" ")[1].split(":")[2]);
                    int secondsLeft = 60 - second;
                    scheduleOnlineDauReport(secondsLeft + (int) (Math.random() * 4) + 1);
                }
            }

            @Override
            public void onFinish(String customId) {
                if (presenter != null) presenter.updateLiveGrade("2", customId);
            }
        });
        // Heartbeat, MQTT and the first DAU report start only for a logged-in user;
        // EVENT_START_BEAT can start the first two later.
        if (UserSession.isLoggedIn()) {
            heartBeatTimer.start();
            MqttManager.getInstance().connect();
            OnlineDauUtils.reportOnlineDau();
        }
        presenter.loadLiveStatus();
        // Loads SVGA data 30 seconds after setup; refreshHomeData skips it once the activity is
        // finishing.
        mMainBottomTabBar.postDelayed(this::refreshHomeData, 30000);
        // Added to the decor view at 1x1 pixels so the page loads without taking visible space.
        taskWebView = new XWebView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1, 1);
        taskWebView.loadUrl("http://h5.example/activity/alldayTask");
        ((FrameLayout) getWindow().getDecorView()).addView(taskWebView, layoutParams);
        Intent intent = getIntent();
        // A pushed message opens its private chat, and a non-empty scheme_extra is routed through
        // SchemeRouter.
        if (intent != null && intent.hasExtra("pushNotificationMessage")) {
            PushNotificationMessage pushNotificationMessage = intent.getParcelableExtra("pushNotificationMessage");
            if (pushNotificationMessage != null) {
                JumpOperateUtils.openPrivateChat(this, pushNotificationMessage);
            }
        }
        if (intent != null && intent.hasExtra("scheme_extra")) {
            String scheme = intent.getStringExtra("scheme_extra");
            if (!TextUtils.isEmpty(scheme)) {
                SchemeRouter.open(MainActivity.this, scheme);
            }
        }
    }

    private void refreshHomeData() {
        // The delayed post can fire after the activity closes, so finishing and presenter state
        // are checked first.
        if (!isFinishing() && presenter != null) presenter.loadSvgaByQuality();
    }

    private void scheduleOnlineDauReport(int delayTime) {
        // Counts seconds starting at zero immediately and delivers each count on the main thread,
        // where onCountdownTick compares it with delayTime.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return aLong;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> {
                    onCountdownTick(delayTime, time);
                });
    }

    private void onCountdownTick(int delayTime, Long time) throws Exception {
        // The boxed count is compared by value with delayTime. Example: delayTime 17 fires at
        // count 17, about 17 seconds in, then ends the countdown.
        if (time == delayTime) {
            OnlineDauUtils.reportOnlineDau();
            countdownDisposable.dispose();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Tabs are re-added only into an empty bar; when tabs are present the method returns
        // before super.onSaveInstanceState.
        if (mMainBottomTabBar.getTabs().size() == 0) {
            mMainBottomTabBar.addTab(HomeFragment.class);
            mMainBottomTabBar.addTab(DynamicFragment.class);
            mMainBottomTabBar.addTab(HomeDynamicFragment.class);//动态页面Fragment
            mMainBottomTabBar.addTab(MessageMainFragment.class);
            mMainBottomTabBar.addTab(UserCenterFragment.class);
        } else {
            return;
        }
        mMainBottomTabBar.setCurrentTab(mMainBottomTabBar.getCurrentTab());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the Hawk flag PRIVACY_DIALOG_IS_CANCEL_CLICKED is false and the channel check
        // passes, every resume opens login.
        if (!Hawk.get("PRIVACY_DIALOG_IS_CANCEL_CLICKED", false) && DeviceUtils.isChannelEnabled(this)) {
            LoginActivity.startLogin(this);
        }
        if (presenter != null) {
            presenter.loadUserVcar();
            // An exception in this block skips its remaining steps, but the float view refresh,
            // start report and red-dot load below still run.
            try {
                presenter.loadUnreadCount();
                // The customer center is fetched here only while the Mine fragment has not been
                // created.
                if (mMainBottomTabBar.getTabFragment(TAB_MINE) == null) {
                    presenter.loadCustomerCenter();
                }
                //是否展示弹框
                if (null != presenter.dialogList) {
                    if (presenter.dialogList.size() > 0) {
                        String showPage = mMainBottomTabBar.getCurrentTab() == TAB_HOME ? "1" : "2";
                        presenter.showDialog(presenter.dialogList.get(0), showPage);
                    } else {
                        resumeRequestPopWindow();
                    }
                } else {
                    resumeRequestPopWindow();
                }
                // A user who logged out elsewhere has the heartbeat stopped on the next resume.
                if (!UserSession.isLoggedIn()) {
                    heartBeatTimer.stop(UserSession.getCustomerId());
                }
                showAttentionTipsIfNeeded();
            } catch (Exception e) {
            }
        }
        //全局浮窗状态刷新
        if (liveFloatView != null) {
            liveFloatView.refreshPlayState();
        }
        GdtHelper.reportAppStart(this);
        // 请求动态红点状态
        presenter.loadDynamicRed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (liveFloatView != null) {
            liveFloatView.onReset();
        }
    }

    private void resumeRequestPopWindow() {
        // The home tab asks for the permission dialog and the dynamic tab queries dialogs with
        // "2", "2"; other tabs show nothing.
        if (mMainBottomTabBar.getCurrentTab() == TAB_HOME) {
            AppLogger.debug("resumeRequestPopWindow-login");
            presenter.showPermissionDialog();
        } else if (mMainBottomTabBar.getCurrentTab() == TAB_DYNAMIC) {
            presenter.queryDialogs("2", "2");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // 跳转tab
                String jumpTabString = bundle.getString("extra_jump_tab_home", "0");
                try {
                    if (!TextUtils.isEmpty(jumpTabString)) {
                        int jumpTab = Integer.parseInt(jumpTabString);
                        if (jumpTab >= 0 && jumpTab <= 4) {
                            mMainBottomTabBar.setCurrentTab(jumpTab);
                        }
                    }
                } catch (Exception e) {

                }

                // -1 marks the extra as absent; any other int is posted to the follow and fans
                // page.
                int jumpFansIndex = bundle.getInt("extra_jump_fans_and_follows", -1);
                if (jumpFansIndex != -1) {
                    EventBusUtils.postObjectEvent("change_fans_and_follows", jumpFansIndex);
                }

                // A value other than -1 is posted for the home list and also stored as
                // MessageMainFragment.pendingTab; a non-numeric string throws and the outer catch
                // drops the rest.
                String homeShowIndexStr = bundle.getString("home_show_index", "-1");
                if (!TextUtils.isEmpty(homeShowIndexStr)) {
                    int homeShowIndex = Integer.parseInt(homeShowIndexStr);
                    if (homeShowIndex != -1) {
                        EventBusUtils.postObjectEvent("change_home_show_index", homeShowIndex);
                        MessageMainFragment.pendingTab = homeShowIndex;
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    private void handleIntent(Intent intent) {
        // in-app links (yami://com.cybetra.yami/...) that SchemeRouter.open sends here
        SchemeRouter.handleIntent(this, intent);
        // A URI with scheme rong and path /conversationlist opens the message tab.
        Uri uri = intent.getData();
        if (uri != null && TextUtils.equals(uri.getScheme(), "rong")) {
            if (TextUtils.equals("/conversationlist", uri.getPath())) {
                if (mMainBottomTabBar != null) {
                    mMainBottomTabBar.setCurrentTab(TAB_MESSAGE);
                }
            }
        }
    }

    @Override
    public void onUnreadCountChanged(Integer count) {
        // A null count leaves the badge unchanged, but fragments are told to refresh their unread
        // counts either way.
        if (mMainBottomTabBar != null && count != null) {
            mMainBottomTabBar.setMsgTipCount(count);
        }
        EventBusUtils.postEvent("update_fragment_unread_msg");
    }

    @Subscriber(tag = "CHANGE_TO_MOBILE_NETWORK")
    public void onChangeEvent() {
        // Runs only for logged-out users with one-key login on and unusedFlag unset; result code
        // 1022 sets unusedFlag, so later network changes skip the phone info request.
        if (UserSession.isLoggedIn()) return;
        if (DeviceUtils.isOneKeyLoginOpen(this) && !App.getInstance().unusedFlag) {
            com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().getPhoneInfo(new com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String result) {
                    //拿到CODE 进行判断
                    if (code == 1022) {
                        App.getInstance().unusedFlag = true;
                    }
                    AppLogger.debug("ShanYan getPhoneInfoStatus code= " + code);
                }
            });
        }
    }

    @Subscriber(tag = "rc_connect_success")
    public void onRCConnectSuccess(String data) {
        // This handler and the two below all funnel into loadUnreadCount, whose result comes back
        // through onUnreadCountChanged.
        presenter.loadUnreadCount();
    }

    @Subscriber(tag = "on_guide_after")
    public void onGuideAfter(int index) {
        // The index is not used; finishing the guide triggers the sign-in check.
        presenter.filteredSignIn();
    }

    @Subscriber(tag = "im_receive_message")
    public void receiveContentMessage(Message message) {
        presenter.loadUnreadCount();
    }

    @Subscriber(tag = "update_unread_msg")
    public void updateUnReadMsg(String data) {
        presenter.loadUnreadCount();
    }

    /**
     * 关闭心跳接口
     */
    @Subscriber(tag = "EVENT_STOP_BEAT")
    public void stopBeat(String customerId) {
        // Besides stopping the heartbeat and MQTT, it clears both community red dots.
        if (heartBeatTimer != null) {
            heartBeatTimer.stop(customerId);
        }
        MqttManager.getInstance().disconnect();
        setCommunityRedVisible(false);
    }

    /**
     * 开启心跳接口
     */
    @Subscriber(tag = "EVENT_START_BEAT")
    public void startBeat(String url) {
        // Restarts the heartbeat and MQTT that stopBeat shut down.
        if (heartBeatTimer != null) {
            heartBeatTimer.start();
        }
        MqttManager.getInstance().connect();
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void showHomeBottomView(String separate) {
        // The banner shows only for "0"; the click listener is set again on each call and hides
        // the banner before opening order settings.
        if (TextUtils.equals("0", separate)) {
            mHomeBottomView.setVisibility(View.VISIBLE);
        } else {
            mHomeBottomView.setVisibility(View.GONE);
        }
        mHomeBottomView.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeBottomView.setVisibility(View.GONE);
                openActivity(OrderSettingNewActivity.class);
            }
        });
    }

    @Override
    public void openOrderSetting(String url) {
        mHomeBottomView.setVisibility(View.GONE);
        openActivity(OrderSettingNewActivity.class);
    }


    @Override
    public void showLiveRecoverDialog(boolean isOnLiveRoom) {
        // Offers to resume an abnormally ended live session; resuming enters the room, while
        // declining or having no session falls through to the dialog query with "1", "1".
        if (isOnLiveRoom) {
            DialogHelper.showCommonDialog(this, "直播意外退出",
                    "上次直播意外退出,是否立即直播", "放弃直播", "继续直播", new DialogHelper.OnDualActionListener() {
                        @Override
                        public void onPositive() {
                            presenter.enterLiveRoom();
                        }

                        @Override
                        public void onNegative() {
                            presenter.queryDialogs("1", "1");
                        }
                    });
        } else {
            presenter.queryDialogs("1", "1");
        }
    }

    @Override
    public void onBackPressed() {
        long nowTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit; a slower second press shows the toast again and
        // restarts the window. Example: presses at 0 and 1500 ms exit, at 0 and 2500 ms they do
        // not.
        if (nowTime - lastBackPressTime < 2000) {
            super.onBackPressed();
        } else {
            ToastHelper.showToast("再按一次退出应用程序");
            lastBackPressTime = nowTime;
        }
    }

    private void showAttentionTipsIfNeeded() {
        String lastTipsDate = SharedPrefs.getString(this, LAST_TIPS_DATE_KEY, null);
        // Dates are compared as yyyy/MM/dd strings in the default time zone; a stored null never
        // matches, so the first run loads.
        String nowDate = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        if (!nowDate.equals(lastTipsDate)) {
            presenter.loadMyLiveCollect();
        }
    }

    @Override
    public void showAttentionTips(MyLiveCollectBean collectData) {
        mAttentionTipsView.show(collectData);
        // Stamps today's date after showing, which stops further loads until the date changes.
        SharedPrefs.putString(this, LAST_TIPS_DATE_KEY, new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
    }

    @Override
    public void onDynamicRedChanged(DynamicRedModel msg) {
        // Only the string "1" counts as red.
        boolean isRed = TextUtils.equals("1", msg.isRed);
        setCommunityRedVisible(isRed);
    }

    @Override
    public void onSignInFinished(String message) {
    }

    @Override
    public void showSignInDialog(SignInEntity signInData, SignInDialogFragment.DismissListener dismissListener) {
        // While a sign-in dialog is visible a new one is not shown, so repeated calls do not stack
        // dialogs.
        if (signInDialog != null && signInDialog.isVisible()) {
            return;
        }
        signInDialog = SignInDialogFragment.newInstance(signInData);
        signInDialog.setDismissListener(dismissListener);
        signInDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Keeps the bottom-bar community dot and the dot on the dynamic fragment's first inner tab in
     * the same state; the inner dot is skipped while that fragment or its tab layout does not
     * exist yet.
     */
    private void setCommunityRedVisible(boolean isRed) {
        mMainBottomTabBar.setCommunityRedViewVisibility(isRed ? View.VISIBLE : View.GONE);

        // 显示动态页面红点
        Fragment fragment = mMainBottomTabBar.getTabFragment(TAB_DYNAMIC);
        if (fragment != null && fragment instanceof HomeDynamicFragment) {
            HomeDynamicFragment homeDynamicFragment = (HomeDynamicFragment) fragment;
            SlidingTabLayout headlines = homeDynamicFragment.getTabLayout();
            if (headlines != null) {
                if (isRed) {
                    headlines.showDot(0);
                } else {
                    headlines.hideDot(0);
                }
            }
        }
    }
}
