/*
 * Hosts live-room viewing in a vertical three-page pager: the middle page is the room fragment and
 * the outer pages are loading placeholders. When a swipe settles on an outer page, the middle
 * fragment switches room and the pager snaps back to the middle without animation. onCreate keeps
 * a single audience screen in the app's activity list and finishes open chat rooms. Event-bus
 * subscribers dismiss the loading dialog, change the scroll mode and close the room. A screenshot
 * detector is enabled only between onResume and onPause.
 */
package com.cybetra.yami.ui.live.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.garrolia.pick.core.json.ToastHelper;
import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.InputMethodLeakFixer;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.home.bean.RoomViewPageBean;
import com.cybetra.yami.ui.live.adapter.AudienceFragmentAdapter;
import com.cybetra.yami.ui.live.contract.RoomBgContract;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;
import com.cybetra.yami.ui.live.model.CurrentLiveInfoBean;
import com.cybetra.yami.ui.live.presenter.RoomBgPresenterImpl;
import com.cybetra.yami.ui.live.presenter.ScreenshotDetector;
import com.cybetra.yami.ui.live.utils.LiveDataSync;
import com.cybetra.yami.ui.live.utils.SvgaMemoryCache;
import com.cybetra.yami.ui.live.view.fragment.AudienceFragment;
import com.cybetra.yami.ui.live.view.fragment.LoadingFragment;
import com.cybetra.yami.ui.live.widget.VerticalViewPager;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.Subscriber;

public class AudienceActivity extends BaseActivity<RoomBgPresenterImpl> implements ViewPager.OnPageChangeListener, RoomBgContract.RoomBgView {
    private static final String TAG = "AudienceActivity";
    private AudienceFragmentAdapter pagerAdapter;
    private LinkedList<Fragment> fragments;
    private Dialog loadingDialog;
    /**
     * Holds the room id to open on the next settled swipe. 0 means "switch to the adjacent room"
     * instead of a specific one.
     */
    private int pendingRoomPosition;
    private ScreenshotDetector roomController;
    @BindView(R.id.viewpager)
    VerticalViewPager viewPager;
    /**
     * Starts at 1 because the pager always opens on the middle page.
     */
    private int currentPage = 1;

    public ScreenshotDetector getRoomController() {
        return roomController;
    }

    /**
     * The varargs are read by position: room id, referrer, then source page. Each extra is added
     * only when that many values were passed.
     */
    public static void start(Context context, MessageGiftAnimationBean messageGiftAnimationBean, String... strValue) {
        if (LiveActivity.isLiving) {
            ToastHelper.showToast("正在直播,进入房间可能影响观众体验哦~");
            return;
        }
        Intent intent = new Intent(context, AudienceActivity.class);
        if (strValue.length > 0) {
            intent.putExtra("live_room_id", strValue[0]);
        }
        if (strValue.length > 1) {
            intent.putExtra("live_room_refer", strValue[1]);
        }
        if (strValue.length > 2) {
            intent.putExtra("source_page", strValue[2]);
        }
        intent.putExtra("room_gift_info", messageGiftAnimationBean);
        // Clears activities above an existing instance of this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // The screen stays on while watching.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.defaultSourcePage = "live_room_page";
        if (LiveActivity.isLiving) {
            ToastHelper.showToast("正在直播,进入房间可能影响观众体验哦~");
            finish();
        }
        if (!NetworkUtils2.isNetworkAvailable((Context) this)) {
            finish();
        }
        // Close any open chat room and replace a previous audience page with this one
        Activity previousActivity = null;
        // Chat room screens are finished. The last audience screen found is only remembered, so it
        // can be swapped out of the list for this one below.
        for (Activity next : App.getInstance().getActivities()) {
            if (next != null && next instanceof ChatRoomActivity) {
                next.finish();
                continue;
            }
            if (next != null && next instanceof AudienceActivity) {
                previousActivity = next;
            }
        }
        if (previousActivity != null) {
            App.getInstance().getActivities().remove(previousActivity);
        }
        App.getInstance().getActivities().add(this);
        super.onCreate(bundle);
        LiveDataSync.syncPending();
        if (getIntent() != null) {
            handleRoomId(getIntent().getStringExtra("live_room_id"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String stringExtra = intent.getStringExtra("live_room_id");
            // The room id is parsed as an int and handed to jumpToRoom only when it differs
            // from the room being shown. Ids that are not numeric are ignored by the catch.
            if (!TextUtils.isEmpty(stringExtra)) {
                handleRoomId(stringExtra);
                CurrentLiveInfoBean currentLiveInfo = getCurrentLiveInfo();
                if (currentLiveInfo != null && !TextUtils.isEmpty(currentLiveInfo.roomId) && !TextUtils.isEmpty(stringExtra) && !TextUtils.equals(currentLiveInfo.roomId, stringExtra)) {
                    try {
                        jumpToRoom(Integer.parseInt(stringExtra));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * With a stream already open for a different room, a page-start event is posted, then a
     * page-end event carrying the new room id and source page. With no stream open, only the start
     * event is posted. With the same room, nothing is posted.
     */
    private void handleRoomId(String str) {
        MediaInfo mediaInfo = MediaEngine.getInstance().getMediaInfo();
        if (mediaInfo.isOpenStream()) {
            if (!TextUtils.equals(mediaInfo.getRoomId(), str)) {
                EventBusUtils.postObjectEvent("ON_VIEW_PAGE_START", new RoomViewPageBean(0));
                RoomViewPageBean roomViewPageBean = new RoomViewPageBean(0);
                roomViewPageBean.roomId = str;
                roomViewPageBean.sourcePage = this.sourcePage;
                EventBusUtils.postObjectEvent("ON_VIEW_PAGE_END", roomViewPageBean);
            }
        } else {
            EventBusUtils.postObjectEvent("ON_VIEW_PAGE_START", new RoomViewPageBean(0));
        }
    }

    @Override
    public void initView() {
        setStatusBarPlaceVisibility(View.GONE);
        // The presenter is attached before refresh so that results can reach this view.
        this.presenter.attachView(this);
        this.presenter.refresh();
        this.loadingDialog = DialogHelper.createLiveLoadingDialog(this);
        // The dialog stays up until ON_IN_CHATROOM_SUCCEED dismisses it.
        showLoadingDialog();
        this.fragments = new LinkedList<>();
        // The fragment list must be filled before initViewPager, because the adapter is built from
        // this list.
        initFragments();
        initViewPager();
        this.roomController = new ScreenshotDetector();
        this.roomController.startObserving(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.roomController != null) {
            this.roomController.setEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.roomController != null) {
            this.roomController.setEnabled(false);
        }
    }

    private void showLoadingDialog() {
        if (!isFinishing() && !isDestroyed() && this.loadingDialog != null && !this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    @Subscriber(tag = "ON_IN_CHATROOM_SUCCEED")
    public void onInChatroomSucceeD(int i) {
        // loadingDialog is created in initView, so it is expected to be non-null by the time the
        // event arrives.
        if (!isFinishing() && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Subscriber(tag = "ON_LEFT_MENU_STATUS")
    public void onLeftMenuStatus(int status) {
        // A status of 0 selects PART scrolling; any other value selects SCREEN.
        this.viewPager.setExtScrollMode(status == 0 ? VerticalViewPager.ExtScrollMode.PART : VerticalViewPager.ExtScrollMode.SCREEN);
    }

    @Subscriber(tag = "ON_CLOSE_LIVE")
    public void onCloseLive(String str) {
        // Casting page 1 relies on initFragments having placed an AudienceFragment in the middle.
        // A false result from handleBackPressed leaves the room open.
        if (!((AudienceFragment) this.fragments.get(1)).handleBackPressed()) {
            return;
        }
        CurrentLiveInfoBean currentLiveInfo = ((AudienceFragment) this.fragments.get(1)).getCurrentLiveInfo();
        if (currentLiveInfo == null) {
            finish();
        } else if (currentLiveInfo.liveState == 1) {
            leaveRoomAndFinish();
        } else {
            EventBusUtils.postObjectEvent("ON_USER_EXIT_ROOM", true);
            finish();
        }
    }

    private void leaveRoomAndFinish() {
        MediaEngine.getInstance().getMediaInfo().setMInRoom(false);
        finish();
    }

    @Override
    public void onBackPressed() {
        // With all three pages present, the middle fragment is asked first, and close is requested
        // only when it returns true.
        if (this.fragments.size() == 3) {
            if (((AudienceFragment) this.fragments.get(1)).handleBackPressed()) {
                requestCloseLive();
            }
        } else {
            requestCloseLive();
        }
    }

    private void requestCloseLive() {
        onCloseLive("");
    }

    /**
     * Pages 0 and 2 are LoadingFragments that receive their own index. Page 1 gets the activity's
     * intent extras, so it sees the room id passed to start.
     */
    private void initFragments() {
        this.fragments.clear();
        for (int i = 0; i < 3; i++) {
            Fragment loadingFragment;
            if (i == 1) {
                loadingFragment = new AudienceFragment();
                loadingFragment.setArguments(getIntent().getExtras());
            } else {
                loadingFragment = new LoadingFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("index", i);
                loadingFragment.setArguments(bundle);
            }
            this.fragments.add(loadingFragment);
        }
    }

    private void initViewPager() {
        // A limit of 3 keeps every page alive, so the middle room fragment is not destroyed while
        // an edge page is shown.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.setOnPageChangeListener(this);
        this.pagerAdapter = new AudienceFragmentAdapter(getSupportFragmentManager(), this.fragments);
        this.viewPager.setAdapter(this.pagerAdapter);
        // Opening on page 1 leaves a page to swipe to in each direction.
        this.viewPager.setCurrentItem(1);
        this.pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPage = position;
    }

    // Once scrolling settles on a neighbouring page, switch the room and return to the middle page
    @Override
    public void onPageScrollStateChanged(int state) {
        // Resetting pendingRoomPosition makes the next swipe fall back to adjacent switching.
        if (state == ViewPager.SCROLL_STATE_IDLE && this.currentPage != 1) {
            scrollToNextRoom(this.pendingRoomPosition);
            this.pendingRoomPosition = 0;
        }
    }

    /**
     * Moving to page 2 makes the idle callback call scrollToNextRoom with this id. Example:
     * jumpToRoom(1234) leads to switchRoom(2, 1234), the pending id returns to 0, and after 600 ms
     * the pager is back on page 1.
     */
    public void jumpToRoom(int roomId) {
        this.pendingRoomPosition = roomId;
        this.viewPager.setCurrentItem(2);
    }

    private void scrollToNextRoom(int roomId) {
        Log.d(TAG, "scrolledNextRoom: " + roomId);
        showLoadingDialog();
        if (this.fragments.size() > 2) {
            AudienceFragment audienceFragment = (AudienceFragment) this.fragments.get(1);
            // The page index that was reached is passed on, so the fragment knows which side the
            // swipe went to.
            if (roomId == 0) {
                audienceFragment.switchToAdjacentRoom(this.currentPage);
            } else {
                audienceFragment.switchRoom(this.currentPage, roomId);
            }
        }
        // Timer runs on a background thread, so the pager is moved through runOnUiThread. The
        // reset is non-animated and happens 600 ms later. Selecting page 1 sets currentPage back
        // to 1, so the idle check does not switch rooms again.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                AudienceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AudienceActivity.this.viewPager != null) {
                            AudienceActivity.this.viewPager.setCurrentItem(1, false);
                        }
                    }
                });
            }
        }, 600);
    }

    private void logNextRoomSwitchInfo() {
        CurrentLiveInfoBean currentLiveInfo = getCurrentLiveInfo();
        if (currentLiveInfo != null) {
            ((LoadingFragment) this.fragments.get(2)).logSwitchInfo(currentLiveInfo.nextRoomHead);
        }
    }

    @Nullable
    private CurrentLiveInfoBean getCurrentLiveInfo() {
        // Returns the middle fragment's live info, or null when it has none.
        if (this.fragments != null || this.fragments.size() >= 3) {
            CurrentLiveInfoBean currentLiveInfo = ((AudienceFragment) this.fragments.get(1)).getCurrentLiveInfo();
            if (currentLiveInfo == null) {
                return null;
            }
            return currentLiveInfo;
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Removing this screen keeps the app's activity list from holding a destroyed audience
        // screen. The detector is stopped to match startObserving in initView.
        if (App.getInstance().getActivities().contains(this)) {
            App.getInstance().getActivities().remove(this);
        }
        if (this.roomController != null) {
            this.roomController.stopObserving(this);
        }
        SvgaMemoryCache.getInstance().clearAll();
        InputMethodLeakFixer.clearLastServedView(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audience;
    }

    @Override
    public void initListener() {
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }
}
