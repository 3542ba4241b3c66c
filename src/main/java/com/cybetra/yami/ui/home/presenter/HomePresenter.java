/*
 * Runs the home screen's requests: categories into the shared HomeDataCache, headline, top config,
 * centre module, paged home list, follow state and noble info. It also drives a sidebar image for
 * users who are not logged in. The sidebar slides out when a touch starts on the bound list and
 * slides back in 1300 ms after the touch ends. The shared handler, isPaused flag and animator link
 * the touch callbacks, the timer and the animations. setSidebar has to come before the timer
 * fires, because the show and hide paths read sidebarView.
 */
package com.cybetra.yami.ui.home.presenter;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Handler;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.config.HomeDataCache;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.home.bean.HomeCenterModule;
import com.cybetra.yami.ui.home.bean.HomeListBean;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;
import com.cybetra.yami.ui.home.bean.TopConfigBean;
import com.cybetra.yami.ui.home.contract.HomeContract;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 首页控制器
 */
public class HomePresenter extends BasePresenter<HomeContract.HomeView> implements HomeContract.Presenter {
    /**
     * Home list page size, sent as the string "40".
     */
    public static final int PAGE_SIZE = 40;
    /**
     * Created with the no-argument constructor, so it uses the creating thread's looper. Posting
     * and removing hideRunnable on this one handler is what lets a new touch cancel a pending
     * show.
     */
    private Handler handler = new Handler();
    /**
     * Set by hideSidebar and cleared when a touch ends. While it is true, further DOWN or MOVE
     * events neither hide again nor call onScrollStart.
     */
    private boolean isPaused;
    /**
     * Null until setSidebar runs.
     */
    ImageView sidebarView;

    /**
     * Holds the most recent slide-in animation so hideSidebar can cancel it midway.
     */
    private ObjectAnimator animator;

    @Override
    public void loadLiveCategories() {
        // Once the cache holds any category, no request is made.
        if (HomeDataCache.liveCategoryList.size() == 0) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("uid", UserSession.getUid());
            paramsMap.put("customerId", UserSession.getCustomerId());
            RequestBody body = RetrofitClient.toStringJsonBody(paramsMap);

            bindLifecycle(RetrofitClient.getDefaultApi().getLiveCategoryList(body), new ApiSubscriber<List<LiveCategoryBean>>() {
                @Override
                public void onStartRequest() {

                }

                @Override
                protected void onFailure(String message) {

                }

                @Override
                protected void onRequestFinished() {
                }

                @Override
                protected void onSuccess(List<LiveCategoryBean> data) {
                    // A null or empty response keeps the previous cache. The view is not notified,
                    // and readers such as the label dropdown pick the data up from the cache.
                    if (data != null && data.size() > 0) {
                        HomeDataCache.liveCategoryList.clear();
                        HomeDataCache.liveCategoryList.addAll(data);
                    }
                }

            });
        }
    }

    @Override
    public void loadHeadlines() {
        bindLifecycle(RetrofitClient.getQuaternaryApi().getHeadline(), new ApiSubscriber(){
            @Override
            public void onNext(Object bean) {
                // The raw subscriber's onNext casts the emitted object directly, so a response of
                // another type throws ClassCastException here.
                MessageHeadLineBean headLineBean = (MessageHeadLineBean) bean;
                handleHeadline(headLineBean);
            }
            public void handleHeadline(MessageHeadLineBean messageHeadLineBean){
                view.showHeadLine(messageHeadLineBean);
            }
        });
    }

    @Override
    public void loadTopConfig() {
        Map<String, String> paramsMap = new HashMap<>();
        // The body sends a fixed "2" and the app's version name.
        paramsMap.put("deviceType", "2");
        paramsMap.put("appVersion", DeviceUtils.getVersionName());
        RequestBody body = RetrofitClient.toStringJsonBody(paramsMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getTopConfig(body), new ApiSubscriber(){
            @Override
            public void onNext(Object bean) {
                TopConfigBean configBean = (TopConfigBean)bean;
                handleTopConfig(configBean);
            }
            public void handleTopConfig(TopConfigBean configBean){
                view.showTopConfig(configBean);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
            }
        });
    }

    @Override
    public void loadHomeCenter() {
        Map<String, String> paramsMap = new HashMap<>();
        // The request body is an empty JSON object.
        RequestBody body = RetrofitClient.toStringJsonBody(paramsMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getHomeCenterModule(body), new ApiSubscriber(){
            @Override
            public void onNext(Object bean) {
                HomeCenterModule centerModule = (HomeCenterModule)bean;
                handleHomeCenter(centerModule);
            }
            public void handleHomeCenter(HomeCenterModule configBean){
                view.showCenterModule(configBean);
            }
            @Override
            protected void onFailureWithCode(String message, int code) {

            }
        });
    }

    @Override
    public void loadHomeList(final boolean isRefresh, final String refreshMode, String category, int pageIndex) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("customerId", UserSession.getCustomerId());
        paramsMap.put("pageIndex", pageIndex + "");
        paramsMap.put("pageSize", PAGE_SIZE + "");
        paramsMap.put("liveTypeId", category + "");
        // The second showHomeList argument is true only when refreshMode is "1". For example, "0"
        // gives false.
        paramsMap.put("refreshFlag", refreshMode);
        RequestBody body = RetrofitClient.toStringJsonBody(paramsMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getHomeList(body), new ApiSubscriber<HomeListBean>(){
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String message) {

            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                // A coded failure reports null data with the same flags as a success.
                view.showHomeList(isRefresh, TextUtils.equals("1", refreshMode), null);
            }

            @Override
            protected void onRequestFinished() {
            }

            @Override
            protected void onSuccess(HomeListBean data) {
                view.showHomeList(isRefresh, TextUtils.equals("1", refreshMode), data);
            }

        });
    }

    /**
     * 设置侧边栏 View。
     */
    public void setSidebar(ImageView sidebarView) {
        this.sidebarView = sidebarView;
    }

    /**
     * 给 RecyclerView 绑定触摸监听。
     */
    public void bindScrollListener(RecyclerView recyclerView,  final ScrollStateCallback scrollStateCallback) {

        // Touch events arrive before the list handles them. A countdown to show the sidebar also
        // starts at bind time.
        recyclerView.setOnTouchListener(( view, event) -> onTouch(scrollStateCallback, view, event));
        // 加上一进来就先启动倒计时
        scheduleShowSidebar();
    }

    /**
     * 处理 RecyclerView 的触摸事件。
     */
    private boolean onTouch(final ScrollStateCallback scrollStateCallback, View v, MotionEvent event) {
        // DOWN and MOVE map to state 2, UP and CANCEL map to state 0, and other actions such as a
        // second pointer are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                handleTouchState(2, scrollStateCallback);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleTouchState(0, scrollStateCallback);
                break;
        }
        // Returning false leaves the event unconsumed, so the RecyclerView still scrolls.
        return false;
    }

    public void queryFollow(String liveId, final int liveType) {
        bindLifecycle(RetrofitClient.getDefaultApi().queryFollowState(UserSession.getCustomerId(), liveId, liveType), new ApiSubscriber<Boolean>(){
            @Override
            protected void onSuccess(Boolean data) {
                // An unfollowed target starts the guide and a followed one ends it. On a coded
                // failure the message is toasted and the guide ends.
                if(!data){
                    view.startGuide();
                }else{
                    view.endGuide();
                }
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                ToastHelper.showToast(message);
                view.endGuide();
            }
        });
    }

    /**
     * Nothing goes to the view. The result only updates UserSession's level.
     */
    public void loadNobleInfo(String customId) {
        Map paramsMap = new HashMap();
        paramsMap.put("customerId", customId);
        RequestBody body = RetrofitClient.toStringJsonBody(paramsMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getNobleWearInfo(body), new ApiSubscriber(){
            @Override
            public void onNext(Object bean) {
                NobleWearInfo userInfo = (NobleWearInfo)bean;
                handleNobleInfo(userInfo);
            }

            public void handleNobleInfo(NobleWearInfo userInfo){
                // The base onNext runs first with the cast object.
                super.onNext(userInfo);
                if (userInfo != null) {
                    NobleWearInfo oldNoble = userInfo.getOldNobleInfo();
                    // When the old noble level is above zero, six fields from it overwrite the
                    // current ones before the level is saved. For example, a current level of 0
                    // with an old level of 3 stores 3.
                    if (null != oldNoble &&oldNoble.getLevel() > 0) {
                        userInfo.setLevel(oldNoble.getLevel());
                        userInfo.setApproach(oldNoble.getApproach());
                        userInfo.setCard(oldNoble.getCard());
                        userInfo.setCrown(oldNoble.getCrown());
                        userInfo.setIcon(oldNoble.getIcon());
                        userInfo.setName(oldNoble.getName());
                    }
                    UserSession.setLevel(userInfo.getLevel());
                }
            }
        });
    }

    public void updateVisibility(ConstraintLayout layout) {
        // Hidden when logged in, shown otherwise. A null layout is left alone.
        if(layout != null && UserSession.isLoggedIn()){
            layout.setVisibility(View.GONE);
        }else if(layout != null){
            layout.setVisibility(View.VISIBLE);
        }
    }

    // 定时显示侧边栏的任务
    final Runnable hideRunnable = () -> {
        // Posted by scheduleShowSidebar and removed by DOWN or MOVE. When it runs, it shows the
        // sidebar.
        showSidebarIfIdle();
    };


    /**
     * 统一处理触摸 / 滑动状态，无需区分“滚动”或“按住”。
     *
     * @param scrollState  0：抬起／取消；1、2：按下／滑动
     */
    public synchronized void handleTouchState(int scrollState, ScrollStateCallback scrollStateCallback) {


        // State 0 re-arms the show timer and calls onScrollEnd. States 1 and 2 cancel the timer
        // and, once per touch sequence, hide the sidebar and call onScrollStart.
        switch (scrollState) {
            /* 滚动结束 或 手指抬起／取消：默认显示 */
            case 0:
                // Clearing the flag lets the next DOWN hide the sidebar and call onScrollStart
                // again.
                isPaused = false;


                scheduleShowSidebar();

                if(scrollStateCallback!= null && scrollStateCallback != null){
                    // onScrollEnd fires on every UP or CANCEL, whether or not the user is logged
                    // in.
                    scrollStateCallback.onScrollEnd();
                }

                break;

            /* 正在滚动 或 手指按下：手动隐藏 + 取消定时 */
            case 1:

            case 2:
                // removeCallbacks drops every pending post of hideRunnable, so no show fires
                // during a touch.
                handler.removeCallbacks(hideRunnable);
                // Only the first DOWN or MOVE of a touch sequence gets here, because hideSidebar
                // sets isPaused before anything else.
                if (!isPaused) {
                    hideSidebar();
                    if(scrollStateCallback!= null){
                        scrollStateCallback.onScrollStart();
                    }
                }
                break;
            default:
                break;
        }
    }

    /** 定时到达后的统一逻辑 */
    private void showSidebarIfIdle() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            showSidebar();
        } else {
            showSidebar();
        }
    }

    /** 定时显示侧边栏 */
    private synchronized void scheduleShowSidebar() {
        // For logged-in users no show is ever scheduled.
        if(UserSession.isLoggedIn()){
            return;
        }
        // The sidebar reappears after 1300 ms without any DOWN or MOVE.
        handler.postDelayed(hideRunnable, 1300);
    }

    /** 立即执行隐藏动画，并刷新状态 */
    public synchronized void hideSidebar() {
        // The flag is set before the login check, so logged-in users also get a single
        // onScrollStart per touch.
        isPaused = true;
        if(UserSession.isLoggedIn()){
            return;
        }

        // Stops any running slide-in, so it does not fight the slide-out.
        if (animator != null) {
            animator.cancel();
        }
        // The slide-out is skipped when the view already sits at the fully hidden offset. At
        // density 3 that is −633px.
        if(sidebarView.getTranslationX() != -DensityUtils.dip2px(context, 211f) ){
            hideSidebarAnimated();
        }

        // ── 动画执行完成后统一做收尾 ─────────────────────────────────
        Handler mainHandler = new Handler();
        // 240 ms matches the slide-out duration, so onHideDone runs once the animation would have
        // finished.
        mainHandler.postDelayed(this::onHideDone, 240);


    }

    /** 动画收尾逻辑 */
    private void onHideDone() {
        cancelPending();
    }

    public synchronized void cancelPending() {
        if(UserSession.isLoggedIn()){
            return;
        }

    }


    /**
     * 显示侧边栏并播放滑入动画。
     */
    public void showSidebar() {
        // Logged-in users get the view hidden with no animation.
        if(UserSession.isLoggedIn()){
            sidebarView.setVisibility(View.GONE);
            return;
        }
        sidebarView.setVisibility(View.VISIBLE);

        // The slide-in always starts from −211dp, −633px at density 3, and reaches 0 in 360 ms,
        // even if the view was partly visible.
        int offPx = DensityUtils.dip2px(context,211f);          // 想滑出的距离
        float startX = -offPx;
        float endX   = 0;



        animator = ObjectAnimator
                .ofFloat(sidebarView, "translationX", startX, endX)
                .setDuration(360);
        animator.start();

    }

    public void hideSidebarAnimated() {
        if(UserSession.isLoggedIn()){
            sidebarView.setVisibility(View.GONE);
            return;
        }
        sidebarView.setVisibility(View.VISIBLE);

        // Slides from 0 to −211dp in 240 ms. This animator is not stored in the animator field.
        int offPx = DensityUtils.dip2px(context,211f);          // 想滑出的距离
        float startX = 0;
        float endX   = -offPx;

        ObjectAnimator
                .ofFloat(sidebarView, "translationX", startX, endX)
                .setDuration(240)
                .start();
    }

    /**
     * onScrollStart fires once per touch sequence, and onScrollEnd fires on each UP or CANCEL.
     */
    public interface ScrollStateCallback{
        void onScrollEnd();
        void onScrollStart();
    }

}
