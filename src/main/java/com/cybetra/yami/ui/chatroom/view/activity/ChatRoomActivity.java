/*
 * Hosts the party room screen: a ViewPager driven by ChatRoomPagerPresenter, a static or SVGA
 * animated background, and a receiver that reports wired and Bluetooth headset state over the
 * event bus. Callers enter through the start overloads, which pass the room id, source page and
 * gift bean as intent extras. onCreate and onNewIntent both report room view events through
 * trackRoomView. initView attaches the presenter, binds the pager and records the first roomId,
 * which onNewIntent later compares against before asking the presenter to switch rooms. onDestroy
 * unregisters the receiver and clears the shared SVGA cache.
 */
package com.cybetra.yami.ui.chatroom.view.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.InputMethodLeakFixer;
import com.cybetra.yami.common.utils.UserCache;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.chatroom.contract.ViewPagerContract;
import com.cybetra.yami.ui.chatroom.presenter.ChatRoomPagerPresenter;
import com.cybetra.yami.ui.chatroom.model.BackgroundBean;
import com.cybetra.yami.ui.home.bean.RoomViewPageBean;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;
import com.cybetra.yami.ui.live.utils.LiveDataSync;
import com.cybetra.yami.ui.live.utils.SvgaMemoryCache;
import com.cybetra.yami.ui.live.utils.VoiceGiftUtil;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class ChatRoomActivity extends BaseActivity<ChatRoomPagerPresenter> implements ViewPagerContract.ViewPagerView {

    @BindView(R.id.iv_live_background)
    ImageView ivLiveBackground;
    //加载房间背景的svga
    @BindView(R.id.svga_live_background)
    SVGAImageView mSvgaLiveBackground;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Last known headset state, starting false. Only headsetReceiver writes it, and it posts the
     * value after every broadcast it handles.
     */
    boolean headsetConnected = false;

    /**
     * Room currently shown. It is read from the launch intent in initView and replaced in
     * onNewIntent, where it is only used to skip re-selecting the same room.
     */
    private String roomId;

    /**
     * Both shorter overloads fill the missing source page and gift bean with null.
     */
    public static void start(Context mContext, String roomId) {
        start(mContext, roomId, null);
    }
    public static void start(Context mContext, String roomId, String sourcePage) {
        start(mContext, roomId, sourcePage, null);
    }
    /**
     * While LiveActivity.isLiving is true this only shows a toast and starts nothing.
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing ChatRoomActivity in
     * the task.
     */
    public static void start(Context mContext, String roomId, String sourcePage, MessageGiftAnimationBean bean) {
        if (LiveActivity.isLiving) {
            ToastHelper.showToast("正在直播,进入房间可能影响观众体验哦~");
            return;
        }
        Intent intent = new Intent(mContext, ChatRoomActivity.class)
                .putExtra("chat_room_id", roomId)
                .putExtra("room_gift_info",bean)
                .putExtra("source_page", sourcePage);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Added before super.onCreate, so the window carries the keep-screen-on flag from the
        // start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        LiveDataSync.syncPending();
        // The cast to ArrayList<String> selects that setTagList overload for the null argument.
        // The cached tag list is cleared on each creation.
        UserCache.getInstance().setTagList((ArrayList<String>) null);
        if (null!=getIntent()){
            trackRoomView(getIntent().getStringExtra("chat_room_id"));
        }
    }

    /**
     * Posts events based on MediaEngine's current stream. Example: a stream is open in room "A"
     * and roomId is "B", so START is posted, then END carrying "B" and the source page. If the
     * stream is already in "B", nothing is posted. If no stream is open, only START is posted.
     */
    private void trackRoomView(String roomId) {
        final MediaInfo info = MediaEngine.getInstance().getMediaInfo();
        if (info.isOpenStream()) {
            if (!TextUtils.equals(info.getRoomId(), roomId)) {
                EventBusUtils.postObjectEvent("ON_VIEW_PAGE_START", new RoomViewPageBean(1));
                RoomViewPageBean bean = new RoomViewPageBean(1);
                bean.roomId = roomId;
                bean.sourcePage = sourcePage;
                EventBusUtils.postObjectEvent("ON_VIEW_PAGE_END", bean);
            }
        } else {
            EventBusUtils.postObjectEvent("ON_VIEW_PAGE_START", new RoomViewPageBean(1));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null) {
            return;
        }
        // A missing or empty room id ends handling here, so no tracking, keyboard hide or room
        // switch happens.
        String stringExtra = intent.getStringExtra("chat_room_id");
        if (TextUtils.isEmpty(stringExtra)) {
            return;
        }

        trackRoomView(stringExtra);

        if (null != ivLiveBackground) {
            // ivLiveBackground only supplies a handler for the 300 ms delay. It is null-checked
            // because the bindings can be cleared.
            ivLiveBackground.postDelayed(this::hideKeyboardIfVisible, 300);
        }
        // If roomId is "A" and "A" arrives again, tracking and the keyboard hide have already run,
        // but the presenter is not asked to switch.
        if (TextUtils.equals(roomId, stringExtra)) {
            return;
        }
        roomId = stringExtra;
        if (presenter != null) {
            presenter.onTabSelected(stringExtra);
        }
    }

    private void hideKeyboardIfVisible() {
        if (KeyboardUtils.isSoftInputVisible(this) && !isFinishing()) {
            KeyboardUtils.hideSoftInput(getWindow().getDecorView());
        }
    }


    /**
     * Event bus subscriber. An empty bgUrl falls back to the layer shape drawable, and the image
     * is loaded at screen width.
     */
    @Subscriber(tag = "ON_ROOM_BACKGROUND_INFO_CHANGE")
    public void onRoomBackgroundChange(BackgroundBean bean) {
        if (!TextUtils.isEmpty(bean.getBgUrl())) {
            ImageLoader.loadImageWithOptions(ivLiveBackground, bean.getBgUrl(),
                    R.drawable.shape_fragment_live_layer_bg, R.drawable.shape_fragment_live_layer_bg, DensityUtils.getScreenWidth(context));
        } else {
            ivLiveBackground.setImageResource(R.drawable.shape_fragment_live_layer_bg);
        }
        // A non-empty SVGA url shows the animated layer and plays it through a fresh
        // VoiceGiftUtil. Otherwise any running animation is stopped and the layer hidden, and
        // failures are only printed.
        if (!TextUtils.isEmpty(bean.getBgUrlSvga())) {
            mSvgaLiveBackground.setVisibility(View.VISIBLE);
            VoiceGiftUtil voiceGiftUtil = new VoiceGiftUtil(this, mSvgaLiveBackground);
            voiceGiftUtil.displayGift(bean.getBgUrlSvga());
        } else {
            try {
                if (mSvgaLiveBackground.isAnimating()){
                    mSvgaLiveBackground.stopAnimation();
                }
                mSvgaLiveBackground.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView() {

        //统计参数初始化
        defaultSourcePage = "party_room_page";

        // Scans the app's activity list. Every AudienceActivity is finished, while the last
        // ChatRoomActivity found is only remembered.
        Activity roomActivity = null;
        for (Activity activity : App.getInstance().getActivities()) {
            if (activity != null && activity instanceof ChatRoomActivity) {
                roomActivity = activity;
            } else if (activity != null && activity instanceof AudienceActivity) {
                activity.finish();
            }
        }
        // The earlier room entry is removed from the list but not finished, then this instance is
        // added. Only one entry is removed even if several were present.
        if (roomActivity != null){
            App.getInstance().getActivities().remove(roomActivity);
        }
        App.getInstance().getActivities().add(this);
        setStatusBarPlaceVisibility(View.GONE);
        // The view is attached before the pager is bound, so the presenter has its view when it
        // sets up the pager.
        presenter.attachView(this);
        presenter.bindPager(viewpager);
        if (null != getIntent()) {
            roomId = getIntent().getStringExtra("chat_room_id");
        }
        // Registered here, and unregistered in onDestroy.
        registerHeadsetReceiver();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_singe_chatroom;
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    /**
     * Both filters use the same receiver. That is why onDestroy needs a single unregisterReceiver
     * call, which drops all of its filters.
     */
    private void registerHeadsetReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG); //有线耳机
        registerReceiver(headsetReceiver, intentFilter);

        IntentFilter intentFilter2 = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);  //蓝牙耳机
        registerReceiver(headsetReceiver, intentFilter2);
    }

    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // For Bluetooth, the adapter's current HEADSET profile state is queried rather than
            // the intent's extras. A null adapter yields false.
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {  //蓝牙耳机的连接状态发生变化
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

                headsetConnected = adapter != null
                        && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {  //如果是有线耳机
                // Wired plug state 0 means unplugged and 1 means plugged. Any other value, or a
                // missing extra, leaves the previous value.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        headsetConnected = false;
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        headsetConnected = true;
                    }
                }
            }
            // Posted for every received broadcast, even when the state did not change.
            EventBusUtils.postObjectEvent("ON_RECEIVE_HEADSET_CONNECT_STATUS", headsetConnected);
        }
    };

    @Override
    protected void onDestroy() {
        if (App.getInstance().getActivities() != null && App.getInstance().getActivities().contains(this)) {
            App.getInstance().getActivities().remove(this);
        }
        // One call removes both filters registered in registerHeadsetReceiver.
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }
        // Empties the shared SVGA cache and releases the input method's hold on this activity's
        // views before the base class tears down.
        SvgaMemoryCache.getInstance().clearAll();
        InputMethodLeakFixer.clearLastServedView(this);
        super.onDestroy();
    }
}
