/*
 * Keeps an audience member's room audio in step with chat-room messages, phone calls and a local
 * music playlist. start registers a media-engine listener, this object as an EventBus subscriber,
 * a chat-room message callback and a call-state listener, and destroy removes those same
 * registrations. Type 303 room messages addressed to the current customer change the client role
 * or mute the microphone, and type 311 stops the engine after a toast. The playlist is filled
 * through the ON_USER_UPDATE_MUSIC event and shared by findMusicByPath, playMusicAt and the
 * mixing-finished callback, which picks the next track from LiveMusicPopup.loopMode.
 */
package com.cybetra.yami.ui.chatroom.audience;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.model.LiveMusicCacheEntity;
import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.bean.MediaMusicInfo;
import com.quatatec.mediaEngine.adapter.NoOpListener;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.view.im.ChatRoomMessageHelper;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageAnchorMicBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageUserMicBean;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.live.im.utils.MessageCallback;
import com.cybetra.yami.ui.live.widget.LiveMusicPopup;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AudienceService {
    public static final String TAG = "AudienceService";
    private Context context;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    /**
     * Playlist used for auto-advance. It is null until start runs; after that, onUserUpdateMusic
     * replaces its contents but keeps the same list object.
     */
    private List<LiveMusicCacheEntity> musicList;// 音乐列表
    /**
     * Shared generator for the random-play mode (103) in onAudioMixingFinished.
     */
    private Random random = new Random();


    /**
     * The context is stored before registerPhoneListener runs because that method reads it to get
     * the TelephonyManager. musicList is also created here, so onUserUpdateMusic ignores events
     * until start has run.
     */
    public void start(Context context) {
        Log.d(TAG, "onCreate: " );
        if (MediaEngine.getInstance() != null) {
            MediaEngine.getInstance().addListener(playerListener);
        }

        musicList = new ArrayList<>();

        EventBus.getDefault().register(this);
        this.context = context;

        ChatRoomManager.addListener(roomMessageListener);
        registerPhoneListener();
    }

    /**
     * Handles incoming chat-room messages. Only onMessageReceived does any work; the completion,
     * send-failure and cancel callbacks are empty.
     */
    private MessageCallback roomMessageListener =  new MessageCallback(){

        @Override
        public void onMessageReceived(Message message) {
            BaseBean messageBean = ChatRoomMessageHelper.parseBaseBean(message);
            MediaInfo mediaInfo = MediaEngine.getInstance().getMediaInfo();
            // A message is dropped when it cannot be parsed, when the engine has no media info, or
            // when getMInRoom reports true.
            if (messageBean == null || mediaInfo == null || mediaInfo.getMInRoom()) {
                return;
            }
            // Only messages whose target id matches the engine's current room id go further.
            if (!TextUtils.equals(message.getTargetId(), mediaInfo.getRoomId())) {
                return;
            }
            if (messageBean.getType() == 302) {
                MessageUserMicBean bean = (MessageUserMicBean) messageBean;
            } else if (messageBean.getType() == 303) {
                MessageAnchorMicBean messageAnchorMicBean = (MessageAnchorMicBean) messageBean;
                // A 303 message acts only when its customer id equals the logged-in customer's.
                // Action type 2 sets client role 2 through updateClientRole, and action types 3 or
                // 4 mute the local audio stream.
                if (messageAnchorMicBean == null || !TextUtils.equals(messageAnchorMicBean.getCustomerId(), UserSession.getCustomerId())) {
                    return;
                }
                if (messageAnchorMicBean.getActionType() == 2) {
                    updateClientRole(mediaInfo, 2);
                } else if (messageAnchorMicBean.getActionType() == 3 || messageAnchorMicBean.getActionType() == 4) {
                    muteLocalAudio(true);
                }
            }else if (messageBean.getType() == 311) {//被禁播
                ToastHelper.showToast("当前房间被禁播");
                // The engine is stopped right after the toast, ending playback for this room.
                MediaEngine.getInstance().stop();
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onSendFailed(Message message, int code) {

        }

        @Override
        public void onCancel(Message message) {

        }
    };

    /**
     * 通过音乐路径找到对应的音乐对象
     */
    private LiveMusicCacheEntity findMusicByPath(String path) {
        // Linear scan that skips null entries and returns the first entry whose path matches, or
        // null when none does. Because TextUtils.equals treats two nulls as equal, a null path
        // matches an entry whose path is null.
        for (LiveMusicCacheEntity entity : musicList) {
            if (entity != null) {
                if (TextUtils.equals(entity.getPath(), path)) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * Updates the client role if it differs from the current one.
     */
    public void updateClientRole(MediaInfo mediaInfo, int pushRole) {
        Log.d(TAG, "updateChatRoomClientRole: " + pushRole);
        // setClientRole is called only when the role differs, so repeated messages asking for the
        // current role make no engine call.
        if (mediaInfo.getMClientRole() != pushRole) {
            MediaEngine.getInstance().setClientRole(mediaInfo.getRoomId(), pushRole);
        }
    }

    /**
     * Mutes the local audio stream.
     */
    public void muteLocalAudio(boolean mute) {
        Log.d(TAG, "muteLocalAudioStream: " + mute);
        MediaEngine.getInstance().muteLocalAudioStream(mute);
    }


    /**
     * 用户更新音乐
     */
    @Subscriber(tag = "ON_USER_UPDATE_MUSIC")
    public void onUserUpdateMusic(List<LiveMusicCacheEntity> musics) {
        // Events that arrive before start (musicList still null) or carry a null payload are
        // ignored. Otherwise the list is replaced in place, so an empty payload clears the
        // playlist.
        if (musicList == null || musics == null) {
            return;
        }
        musicList.clear();
        musicList.addAll(musics);
    }

    /**
     * 用户退出房间
     */
    @Subscriber(tag = "ON_USER_EXIT_ROOM")
    public void onUserExitRoom(int customerId) {

    }

    /**
     * 注册电话监听
     */
    private void registerPhoneListener() {
        // Needs the context stored by start.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager == null) {
            return;
        }
        phoneStateListener = new PhoneStateListener() {
            // inCall is set on RINGING and cleared on every IDLE, so the music restart below runs
            // only on an IDLE that follows a ringing state. An outgoing call goes from IDLE to
            // OFFHOOK without RINGING, so it leaves inCall false and triggers no restart.
            boolean inCall = false;
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (inCall) { //call end
                            MediaInfo mediaInfo = MediaEngine.getInstance().getMediaInfo();
                            if (mediaInfo != null) {
                                MediaMusicInfo mediaMusicInfo = mediaInfo.getMediaMusicInfo();
                                // On call end, music restarts only for play status 1 with a
                                // non-empty path. The mixing position is read before startAudioMixing and
                                // passed to setAudioMixingPosition afterwards so the restart keeps it.
                                if (mediaMusicInfo != null && mediaMusicInfo.getPlayStatus() == 1 && !TextUtils.isEmpty(mediaMusicInfo.getPath())) {
                                    int pathMode = MediaEngine.getInstance().getAudioMixingCurrentPosition();
                                    MediaEngine.getInstance().startAudioMixing(mediaMusicInfo.getPath(), 0);
                                    MediaEngine.getInstance().setAudioMixingPosition(pathMode);
                                }
                            }
                        }
                        inCall = false;
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        inCall = true;
                        break;
                }
            }
        };
        // Any exception from listen is caught and printed. The service then keeps running without
        // call-state handling.
        try {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除电话监听
     */
    private void unregisterPhoneListener() {
        // The guard makes repeated calls harmless: after the first call both fields are null, so a
        // second destroy does nothing here.
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
            phoneStateListener = null;
        }
    }


    /**
     * 播放音乐
     */
    private void playMusicAt(int index) {
        // Marks only the entry at index as selected and clears the flag on every other entry, then
        // starts mixing that entry's path. An out-of-range index, including -1, still clears all
        // selections but starts nothing.
        for (int i = 0; i < musicList.size(); i++) {
            LiveMusicCacheEntity entity = musicList.get(i);
            if (i == index) {
                entity.isSelect = true;
            } else {
                if (entity.isSelect) {
                    entity.isSelect = false;
                }
            }
        }

        // For example, with three tracks, index 3 fails this check, while indexes 0 to 2 start
        // playback.
        if (musicList.size() > 0 && musicList.size() > index) {
            LiveMusicCacheEntity entity = musicList.get(index);
            if (null == entity) {
                return;
            }
            MediaEngine.getInstance().startAudioMixing(entity.getPath(), 0);
        }
    }

    /**
     * Undoes each registration made in start. None of these steps clears the playlist.
     */
    public void destroy() {
        Log.d(TAG, "onDestroy: ");
        ChatRoomManager.removeListener(roomMessageListener);
        unregisterPhoneListener();
        MediaEngine.getInstance().removeListener(playerListener);
        EventBus.getDefault().unregister(this);
    }


    // 音频流回调
    NoOpListener playerListener = new NoOpListener() {

        @Override
        public void onUserJoined(int uid) {

        }

        @Override
        public void onUserOffline(int uid) {

        }

        @Override
        public void onAudioMixingFinished(String path) {
            super.onAudioMixingFinished(path);
            if (path != null) {
                LiveMusicCacheEntity entity = findMusicByPath(path);
                // A path that is not in the list gives a null entity, and indexOf(null) then
                // returns -1 unless the list holds a null entry.
                int index = musicList.indexOf(entity);

                // 本地音乐列表的播放方式
                int loopMode = LiveMusicPopup.loopMode;

                // Example with three tracks. In mode 101, finishing index 2 gives index 3, which
                // equals the size, so the finished entry is deselected and index 0 plays; an
                // unknown path gives -1 + 1 = 0 and also plays the first track. Mode 102 replays
                // the same index only when the path was found. Mode 103 picks any index from 0 to
                // size - 1, which may be the same track again.
                switch (loopMode) {
                    case 101://列表循环
                        index += 1;
                        if (musicList.size() == index) {
                            if (entity != null) {
                                entity.isSelect = false;
                            }
                            playMusicAt(0);
                        } else {
                            playMusicAt(index);
                        }
                        break;
                    case 102://单曲循环
                        if (index >= 0) {
                            playMusicAt(index);
                        }
                        break;
                    case 103://随机播放
                        if (musicList.size() > 0) {
                            int randomNum = random.nextInt(musicList.size());
                            playMusicAt(randomNum);
                        }
                        break;

                }
            }
        }

        @Override
        public void onEvent(String path, int event) {

        }

    };

}
