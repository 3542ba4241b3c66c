/*
 * Floating mini-player that stays on screen while a room's audio stream is open. It mirrors the
 * shared MediaEngine's MediaInfo into a head image and a play/mute checkbox, and lets the user
 * mute, reopen the room or close it. Input arrives three ways: clicks that the binding class
 * routes into onViewClicked, engine callbacks on mediaListener, and tagged EventBus events handled
 * by the @Subscriber methods. A checked checkbox goes with a paused engine and an unchecked one
 * with resumed sound. register must run before events or engine callbacks can reach the view, and
 * before openRoom or releaseRoom use the stored activity.
 */
package com.cybetra.yami.ui.live.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.adapter.NoOpListener;
import com.cybetra.yami.R;
import com.cybetra.yami.common.listener.DurationTimer;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserCache;
import com.cybetra.yami.ui.chatroom.util.ChatRoomImHelper;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.home.bean.RoomViewPageBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.utils.LiveRoomRequestHelper;
import com.cybetra.yami.ui.live.utils.VoiceGiftUtil;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/*
 *  直播间小悬浮窗口
 */
public class LiveFloatView extends FrameLayout {
    private final String tag = "LiveFloatView";
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.cbPlay)
    CheckBox mVoicePlay;
    @BindView(R.id.musicAnima)
    SVGAImageView musicAnima;
    @BindView(R.id.iv_headImage)
    RadiusImageView ivHeadImage;
    private final View rootView;
    private Activity activity;

    /**
     * Set by togglePlay when the user mutes and by ON_HAND_MUTE_STREAM_VOICE events; while it is
     * true, muteVoice ignores stream-driven changes, so an automatic unmute cannot undo the user's
     * choice.
     */
    boolean handMuted = false;

    /**
     * Acts only when the room mode is 0, one of the modes that openRoom sends to AudienceActivity,
     * and keeps the checkbox in step with the engine.
     */
    NoOpListener mediaListener = new NoOpListener() {
        @Override
        public void onError(int code) {
            super.onError(code);
            MediaInfo info=MediaEngine.getInstance().getMediaInfo();
            if (info != null) {
                if (info.getMRoomMode() == 0) {
                    // After an error on engine type 2 with the stream closed, the checkbox shows
                    // the paused (checked) state.
                    if (info.getMEngineType() == 2 && !info.isOpenStream()) {
                        mVoicePlay.setChecked(true);
                    }
                }
            }
        }

        @Override
        public void onStateChanged(int preState) {
            super.onStateChanged(preState);
            MediaInfo info=MediaEngine.getInstance().getMediaInfo();
            if (info != null) {
                if (info.getMRoomMode() == 0) {
                    // Engine type 2 shows sound playing only while the stream is open; any other
                    // engine type shows paused after every state change.
                    if (info.getMEngineType() == 2) {
                        if (info.isOpenStream()) {
                            mVoicePlay.setChecked(false);
                        } else {
                            mVoicePlay.setChecked(true);
                        }
                    } else {
                        mVoicePlay.setChecked(true);
                    }
                }
            }
        }
    };

    /**
     * 根据播放信息刷新显示与播放状态
     */
    public void refreshPlayState() {
        MediaInfo info= MediaEngine.getInstance().getMediaInfo();
        Log.d("LiveFloatView", "onResume: isPlaying "+info.isPlaying());
        // A closed stream hides the view and skips the timer, image and checkbox updates.
        if(!info.isOpenStream()){
            setVisibility(View.INVISIBLE);
            return;
        }
        // The timer starts only on the change from not visible to visible, so repeated refreshes
        // while shown do not restart it.
        if(getVisibility()!=View.VISIBLE){
            streamController.start();
        }
        setVisibility(View.VISIBLE);
        loadHeadImage(info.getMHeadPortraitUrl(), ivHeadImage);
        // isPlaying returning 1, or a stream mute recorded by muteVoice, gives a checked box.
        // mutedByStream is then cleared, so one stream mute affects only the next refresh.
        if (info.isPlaying() == 1||mutedByStream) {
            mVoicePlay.setChecked(true);
        }else {
            mVoicePlay.setChecked(false);
        }
        mutedByStream = false;
    }

    /**
     * 循环播放 SVGA 动画
     */
    public void playGiftAnimation(SVGAImageView image, String svgaUrl) {
        // Keeps the last frame when stopped; Integer.MAX_VALUE loops make the animation repeat for
        // as long as the view lives. It uses the activity stored by register.
        image.setClearsAfterStop(false);
        VoiceGiftUtil voiceGiftUtil = new VoiceGiftUtil(activity, image);
        voiceGiftUtil.setLoops(Integer.MAX_VALUE);
        voiceGiftUtil.playAsset(svgaUrl, null);
    }
    private void loadHeadImage(String headImage, ImageView ivHeadImage) {
        // icon_man serves as both the placeholder and the error image; 120 is passed to the loader
        // unchanged.
        ImageLoader.loadImageWithOptions(ivHeadImage, headImage, R.mipmap.icon_man, R.mipmap.icon_man, 120);
    }

    public LiveFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout directly, and binding must follow
        // at once so the fields are set before any click or event uses them.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_live_float_box, this);
        ButterKnife.bind(this, rootView);
        streamController=new DurationTimer(playerCallback);
    }
    /**
     * Set by muteVoice when the stream asks for a mute; read and reset by refreshPlayState.
     */
    boolean mutedByStream = false;
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

    }
    @OnClick({R.id.iv_close, R.id.cbPlay,R.id.iv_headImage})
    public void onViewClicked(View view) {
        MediaInfo info=MediaEngine.getInstance().getMediaInfo();
        switch (view.getId()) {
            case R.id.iv_close:
                // Close tears the room down and resets the current anchor uid to an empty string.
                releaseRoom();
                UserInfoHolder.currentAnchorUid = "";
                StatisticsUtils.trackClickWithPages("close_player_home_click", "播放器关闭", "", "home_page");
                break;
            case R.id.cbPlay:
                togglePlay(info);
                break;
            case R.id.iv_headImage:
                // Head taps reopen the room only while the stream is open. For modes other than 1
                // the box shows playing, but the engine resumes only on Wi-Fi or Ethernet. The
                // timer stops in every case.
                if(info.isOpenStream()){
                    if(info.getMRoomMode()!=1) {
                        mVoicePlay.setChecked(false);
                        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
                        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI || networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                            MediaEngine.getInstance().resume();
                        }
                    }
                    openRoom(info, activity);
                }
                streamController.stop();
            break;
        }
    }
    private void togglePlay(MediaInfo info){
        // Repeat clicks that CommonUtils.isQuickClick reports as too quick are dropped.
        if (CommonUtils.isQuickClick()) return;
        if(!info.isOpenStream()){
            mVoicePlay.setChecked(false);
            this.setVisibility(View.INVISIBLE);
            return;
        }
        if(info.isOpenStream()){
            // The CheckBox has already toggled when the click arrives, so checked here means the
            // user just asked to mute.
            boolean isChecked = mVoicePlay.isChecked();
            if (isChecked) {//关闭声音
                handMuted = true;
                MediaEngine.getInstance().pause();
            } else {//开启声音
                handMuted = false;
                MediaEngine.getInstance().resume();
            }
        }else {  // 打开关闭的播放
            mVoicePlay.setChecked(false);
            openRoom(info, activity);
            streamController.stop();
        }
    }

    /**
     * 进入房间
     */
    public void openRoom(MediaInfo info, Context context) {
        // Mode 1 opens ChatRoomActivity with chat_room_id; any other mode clears handMuted and
        // opens AudienceActivity with live_room_id. FLAG_ACTIVITY_NEW_TASK allows a non-activity
        // context, and setPackage keeps the intent inside this app.
        if (info.getMRoomMode() == 1) {
            Intent intent = new Intent(context, ChatRoomActivity.class);
            intent.putExtra("chat_room_id", info.getRoomId());
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else{
            handMuted = false;
            Intent intent = new Intent(context, AudienceActivity.class);
            intent.putExtra("live_room_id", info.getRoomId());
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 更新本地缓存
     */
    @Subscriber(tag = "live_local_cache_change")
    public void liveLocalCacheChange(ArrayList<String> tagList) {
        UserCache.getInstance().setTagList(tagList);
    }
    @Subscriber(tag = "ON_VIEW_PAGE_START")
    public void onViewPageStart(RoomViewPageBean bean) {
        // from 0 records a live-room page and from 1 a party-room page; any other value records
        // nothing.
        if(bean.from==0){
            StatisticsUtils.pageStartWithTitle("live_room_view_page", "直播间浏览");
        }else if(bean.from==1){
            StatisticsUtils.pageStartWithTitle("party_room_view_page", "聊天室（派对）浏览");
        }
    }
    @Subscriber(tag = "ON_VIEW_PAGE_END")
    public void onViewPageEnd(RoomViewPageBean bean) {
        if(bean.from==0){
            StatisticsUtils.pageEndWithPages("live_room_view_page", "直播间浏览", bean.sourcePage, "live_room_page", NSMap.create().put("room_id",""+bean.roomId).get());
        }else if(bean.from==1){
            StatisticsUtils.pageEndWithPages("party_room_view_page", "聊天室（派对）浏览", bean.sourcePage, "party_room_page", NSMap.create().put("room_id",""+bean.roomId).get());
        }
    }
    @Subscriber(tag = "ON_EXIT_ROOM_CHECK")
    public void onUserExitRoomCheck(boolean finishing) {
        refreshPlayState();
    }
    @Subscriber(tag = "ON_HAND_MUTE_STREAM_VOICE")
    public void handMute(boolean mute) {
        // Only records the flag; muteVoice reads it on the next stream mute event.
        handMuted=mute;
    }
    @Subscriber(tag = "ON_MUTE_STREAM_VOICE")
    public void muteVoice(boolean mute) {
        // The engine is paused or resumed only when the checkbox state actually changes, so
        // repeating the same event does not call the engine twice.
        if(handMuted)return;
        this.mutedByStream=mute;
        if(mute){
            if(!mVoicePlay.isChecked()){
                mVoicePlay.setChecked(true);
                MediaEngine.getInstance().pause();
            }
        }else{
            if(mVoicePlay.isChecked()){
                mVoicePlay.setChecked(false);
                MediaEngine.getInstance().resume();
            }
        }
    }

    @Subscriber(tag = "ON_USER_EXIT_ROOM")
    public void onUserExitRoom(boolean finish) {
        releaseRoom();
    }
    @Subscriber(tag = "EVENT_LOGIN_OUT")
    public void onUserLoginOut(Bundle bundle) {
        releaseRoom();
    }
    private void releaseRoom() {
        // The checkbox, visibility, tag cache and page-end statistic are reset even with no open
        // stream. Room exit, IM leave, engine stop and timer stop run only while the stream is
        // open.
        AppLogger.debug("退出房间,关闭声音");
        mVoicePlay.setChecked(false);
        this.setVisibility(View.INVISIBLE);
        UserCache.getInstance().setTagList((ArrayList<String>)null);
        MediaInfo mediaInfo = MediaEngine.getInstance().getMediaInfo();
        // Building the bean from the room mode lets onViewPageEnd pick live (0) or party (1)
        // statistics.
        RoomViewPageBean bean = new RoomViewPageBean(mediaInfo.getMRoomMode());
        bean.sourcePage = mediaInfo.getSourcePage();
        bean.roomId = mediaInfo.getRoomId();
        onViewPageEnd(bean);
        if(!mediaInfo.isOpenStream())return;
        LiveRoomRequestHelper requestHelper = new LiveRoomRequestHelper();
        // Party rooms (mode 1) also quit through ChatRoomManager. Other rooms first check for a
        // follow prompt using join time and attended id, then leave through ChatRoomImHelper.
        if (mediaInfo.getMRoomMode() == 1) {
            requestHelper.exitRoom(mediaInfo.getRoomId(), mediaInfo.getMRoomMode());
            ChatRoomManager.quitRoom(mediaInfo.getRoomId(),null);
        } else {
            requestHelper.exitRoom(mediaInfo.getRoomId(), mediaInfo.getMRoomMode());
            //判断是否弹出关注弹框
            requestHelper.checkFollowPrompt(mediaInfo.getJoinTime(),mediaInfo.getMAttendedId(),activity);
            ChatRoomImHelper.leaveRoom(mediaInfo.getRoomId());
        }
        // The music play status is reset to 0 after the engine stops.
        MediaEngine.getInstance().stop();
        mediaInfo.getMediaMusicInfo().setPlayStatus(0);
        streamController.stop();
    }
    public void onReset(){

    }
    /**
     * Must be paired with unregister. Otherwise EventBus and the engine keep references to this
     * view and the activity.
     */
    public void register(Activity activity){
        // The stored activity is used by openRoom, playGiftAnimation and the follow prompt in
        // releaseRoom; EventBus registration turns on every @Subscriber method.
        this.activity=activity;
        EventBus.getDefault().register(this);
        if(MediaEngine.getInstance()!=null&&mediaListener!=null)
            MediaEngine.getInstance().addListener(mediaListener);
    }
    public void unregister(){
        // Drops the activity reference and stops events and engine callbacks, so the view no
        // longer holds the activity or reacts to engine changes.
        this.activity=null;
        EventBus.getDefault().unregister(this);
        if(MediaEngine.getInstance()!=null&&mediaListener!=null)
            MediaEngine.getInstance().removeListener(mediaListener);
    }

    /**
     * Started in refreshPlayState when the view becomes visible; stopped on head taps and in
     * releaseRoom.
     */
    private DurationTimer streamController;
    DurationTimer.DurationListener playerCallback = new DurationTimer.DurationListener() {
        @Override
        public void onDuration(long duration) {

        }
    };
}
