/*
 * Hosts a Unity game view inside an Android activity and passes JSON messages both ways between
 * the game and the app's voice, social and navigation features. Intent extras set the launch mode
 * (operaType) and the room, mic and role values. Once the game reports a start (msgId 8001),
 * sendMatchMessage sends the request built for that mode through sendToUnity. Game messages arrive
 * as strings on the EVENT_UNITY_MESSAGE bus tag and are routed by msgId. Presenter callbacks reply
 * to the game with further messages, and the static isTaskLaunched flag gates whether onNewIntent
 * re-parses.
 */
package com.zenbevio.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zenbevio.bean.AttentionBean;
import com.zenbevio.bean.AttentionBean;
import com.zenbevio.bean.BaseUnityBean;
import com.zenbevio.bean.GameEndBean;
import com.zenbevio.bean.GameReconnectBean;
import com.zenbevio.bean.GameStartBean;
import com.zenbevio.bean.GuanZhanUnityBean;
import com.zenbevio.bean.JoinRoomBean;
import com.zenbevio.bean.KeyBoardShowBean;
import com.zenbevio.bean.MatchUnityBean;
import com.zenbevio.bean.SendChannelBean;
import com.zenbevio.bean.SpeakBean;
import com.zenbevio.bean.SpeakState;
import com.zenbevio.bean.UnityCloseMicBean;
import com.zenbevio.bean.JoinRoomBean;
import com.zenbevio.bean.UserLeaveBean;
import com.zenbevio.bean.WolfPrivateChatBean;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.garrolia.pick.core.json.GsonUtil;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.util.MediaInfoFactory;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.KeyboardUtils;
import com.cybetra.yami.common.utils.ChannelUtils;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.community.utils.KeyboardWatcher;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.home.hotchat.RelationChatFragment;
import com.cybetra.yami.ui.msg.bean.AttentionStatus;
import com.cybetra.yami.ui.user.bean.User;

import game.mvp.contract.GameContract;
import game.mvp.presenter.GamePresenter;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * The activity implements the presenter's view contract, so results from GamePresenter come back
 * through onJoinRoom, onFocusAttention and onAttentionStatusChanged. It implements the Unity
 * lifecycle callbacks, so unloading the player sends the task to the back.
 */
public class UnityGameActivity extends BaseActivity<GamePresenter> implements GameContract.View, IUnityPlayerLifecycleEvents {

    /**
     * Container that initView fills with unityPlayer at MATCH_PARENT in both directions.
     */
    @BindView(R.id.unity_game_content)
    LinearLayout mUnityGameContent;
    /**
     * Made visible in initView, where a LoadingTimeoutTask is also posted to run 4000 ms later.
     */
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    /**
     * Created in getLayoutId rather than initView. initView and every lifecycle forwarder below
     * dereference it, so it must exist before any of them runs.
     */
    private UnityPlayer unityPlayer;
    private LinearLayout.LayoutParams contentLayoutParams;


    /**
     * Intent extra keys read by parseIntent. The two static starters each fill only some of them,
     * and parseIntent reads any key that is absent as 0, false or null.
     */
    public static final String EXTRA_OPERA_TYPE = "UNITY_GAME_OPERA_TYPE";
    public static final String EXTRA_SEARCH_CONTENT = "UNITY_GAME_SEARCH_CONTENT";
    public static final String EXTRA_ROOM_ID = "UNITY_GAME_ROOM_ID";
    public static final String EXTRA_AGORA_ID = "UNITY_GAME_AGORA_ID";
    public static final String EXTRA_GAME_ROOM_ID = "UNITY_GAME_GAME_ROOM_ID";
    public static final String EXTRA_GAME_ACCESS_TOKEN = "UNITY_GAME_GAME_ACCESS_TOKEN";
    public static final String EXTRA_ROLE = "UNITY_GAME_ROLE";
    public static final String EXTRA_MIC_ID = "INTENT_EXTRA_MIC_ID";
    public static final String EXTRA_START_MODE = "INTENT_START_MODE";
    public static final String EXTRA_TASK_ID = "INTENT_EXTRA_TASK_ID";

    /**
     * Passed into every match message. In mode 5 it also picks the identity: mic 9 or 10 gives
     * identity 2, any other gives 5.
     */
    private int micId;

    /**
     * 匹配类型
     */
    private int operaType,role,startMode;
    /**
     * Sent as the group room id only in mode 3. parseIntent replaces the empty default with
     * getStringExtra, which yields null when the extra is absent.
     */
    private String searchContent = "";
    private String roomId = "";
    /**
     * Starts as the string extra from the intent. It is then overwritten in onJoinRoom with the
     * uid the presenter returns, and is sent as vId in modes 4, 5 and 8.
     */
    String agoraId = "";
    /**
     * Sent as the group room id in modes 4 and 5. Only startGameActivity supplies it.
     */
    private String gameRoomId = "";
    /**
     * Read only by the spectate request (mode 6). Only startGameActivityWithRole fills it; every
     * other mode uses UserSession.getTokenCode() directly.
     */
    private String accessToken = "";
    /**
     * Set to true when the game reports a start with gStart true.
     */
    private boolean gameStarted;
    /**
     * Holds the most recently shown private chat dialog from msgId 20001.
     */
    private RelationChatFragment relationChatFragment;
    /**
     * Static, so it is shared by every instance of this activity. parseIntent sets it from
     * EXTRA_TASK_ID, and game end (8002) clears it. While it is true, onNewIntent ignores incoming
     * intents.
     */
    public static boolean isTaskLaunched;


    /**
     * Builds the UnityPlayer as a side effect of returning the layout id. initView relies on
     * unityPlayer already being set when it adds the view.
     */
    @Override
    public int getLayoutId() {
        unityPlayer = new UnityPlayer(this);
        return R.layout.activity_unity_game_activity;
    }

    @Override
    public boolean shouldShowTitleBar() {
        return false;
    }

    /**
     * Forwards the new configuration so the Unity view can react to it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        unityPlayer.configurationChanged(newConfig);
    }

    /**
     * Removes micStateListener first, so the media engine stops calling back into this activity.
     * It then leaves the voice channel unless the mode is 4, 5 or 6, and quits the Unity player
     * only after the base teardown.
     */
    @Override
    protected void onDestroy() {
        com.quatatec.mediaEngine.MediaEngine.getInstance().removeListener(micStateListener);
        //麦位申请，观战，布置场景不去离开频道，在首页结束语音
        if (operaType != 4 && operaType != 5 && operaType != 6) {
            com.quatatec.mediaEngine.MediaEngine.getInstance().stop();
        }
        super.onDestroy();
        unityPlayer.quit();
    }

    /**
     * Delivers the string to the method UnityReceivePlatformMsg on the GameMain object in the
     * Unity scene. Every caller in this class sends a JSON bean whose msgId tells the game its
     * meaning.
     */
    final void sendToUnity(String msg) {
        UnityPlayer.UnitySendMessage("GameMain", "UnityReceivePlatformMsg", msg);
    }

    /**
     * With true, keeps the first app task in recents and hides the second; false reverses the two.
     * It acts only on API 21 and later, and returns early when there is no ActivityManager or the
     * task list is null or empty.
     */
    private void setTasksExcludedFromRecents(boolean black) {
        android.app.ActivityManager activityManager = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks == null || appTasks.size() <= 0) return;
            if (black) {
                appTasks.get(0).setExcludeFromRecents(false);
                if (appTasks.size() > 1) appTasks.get(1).setExcludeFromRecents(true);
            } else {  //复原
                appTasks.get(0).setExcludeFromRecents(true);
                if (appTasks.size() > 1) appTasks.get(1).setExcludeFromRecents(false);

            }
        }
    }

    /**
     * When the activity is reused, it re-reads the extras from the new intent and sends the match
     * request at once, without waiting for a start message from the game. If isTaskLaunched is
     * still true from the earlier intent, the new intent is ignored entirely.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!isTaskLaunched) {
            parseIntent(intent);
            sendMatchMessage();
        }
    }


    @Override
    protected void onPause() {
        // Pauses the Unity player together with the activity.
        super.onPause();
        unityPlayer.pause();
    }

    @Override
    protected void onResume() {
        // Resumes the Unity player together with the activity.
        super.onResume();
        unityPlayer.resume();
    }

    /**
     * Restores recents visibility and sends the whole task to the back, without bringing another
     * task forward as game end does.
     */
    @Override
    public void onUnityPlayerUnloaded() {
        setTasksExcludedFromRecents(false);
        moveTaskToBack(true);
    }

    /**
     * Quitting needs no handling here, because onDestroy already calls quit.
     */
    @Override
    public void onUnityPlayerQuitted() {

    }

    /**
     * Window focus is forwarded so the player gains and loses focus with the window.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        unityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * super is not called, so the back key never finishes this activity.
     */
    @Override
    public void onBackPressed() {
        //禁止返回键

    }

    /**
     * Attaches this view to the presenter, so the presenter's callbacks reach this activity.
     */
    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
        setTitleBarVisibility(View.GONE);
    }

    @Override
    public void initView() {
        // Shows the loading image and posts LoadingTimeoutTask with the default Handler to run
        // after 4000 ms.
        mIvLoading.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new LoadingTimeoutTask(this), 4000);
        // A single SpeakBean with msgId 9001 is created here and kept for the life of the
        // activity.
        speakBean = new SpeakBean();
        speakBean.setMsgId("9001");
        contentLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Places the Unity view in the container. requestFocus then gives it input focus.
        mUnityGameContent.addView(unityPlayer, contentLayoutParams);
        unityPlayer.requestFocus();

        // Only stores the launch values here. The match request itself waits for the game's start
        // message (8001).
        parseIntent(getIntent());

        KeyboardWatcher.attach(this, new CommunityCallback(this));
    }

    /**
     * Each message is parsed twice: first as BaseUnityBean to read msgId, then as the bean type
     * for that id. A msgId that is not a decimal integer makes Integer.valueOf throw, and ids with
     * no case are ignored.
     */
    @Subscriber(tag = "EVENT_UNITY_MESSAGE")
    public void unityMessage(String msg) {
        BaseUnityBean bubBean = GsonUtil.fromJsonToClass(msg, BaseUnityBean.class);
        int msgId = Integer.valueOf(bubBean.getMsgId());
        switch (msgId) {
            case 3001:  //加入话筒
                // A non-empty room id makes the presenter join; its result arrives in onJoinRoom.
                JoinRoomBean joinBean = GsonUtil.fromJsonToClass(msg, JoinRoomBean.class);
                if (!TextUtils.isEmpty(joinBean.getRoomId())) {
                    mPresenter.requestJoinRoom(joinBean.getRoomId());
                }
                break;
            case 4001: //结束匹配、用户离开
                // Only the match modes 1, 2, 3 and 7 tear down voice here. The listener is always
                // removed. An open stream exits a chat room when room mode is 0 (also resetting
                // playing to 0) or a live room otherwise, and then leaves the channel.
                if (operaType == 1 || operaType == 2 || operaType == 3|| operaType == 7) {
                    UserLeaveBean userLeaveBean = GsonUtil.fromJsonToClass(msg, UserLeaveBean.class);
                    /**检查语音，关闭语音**/
                    MediaInfo mediaInfo = com.quatatec.mediaEngine.MediaEngine.getInstance().getMediaInfo();
                    com.quatatec.mediaEngine.MediaEngine.getInstance().removeListener(micStateListener);
                    if (mediaInfo.isOpenStream()) {
                        if (mediaInfo.getMRoomMode() == 0) {
                            mediaInfo.setPlaying(0);
                            mPresenter.exitChatRoom(mediaInfo.getRoomId());
                        } else {
                            mPresenter.exitLiveRoom(mediaInfo.getRoomId());
                        }
                        com.quatatec.mediaEngine.MediaEngine.getInstance().stop();
                    }
                }
                break;
            case 5001:
                // isOpen false mutes the local microphone stream, and isOpen true unmutes it.
                UnityCloseMicBean userLeaveBean = GsonUtil.fromJsonToClass(msg, UnityCloseMicBean.class);
                com.quatatec.mediaEngine.MediaEngine.getInstance().muteLocalAudioStream(!userLeaveBean.isOpen());
                break;
            case 8003:    //游戏开始
                // Re-posted on EVENT_UNITY_GAME_START for other subscribers; a null parse is
                // dropped.
                BaseUnityBean baseUnityBean = GsonUtil.fromJsonToClass(msg, BaseUnityBean.class);
                if (baseUnityBean != null) {
                    EventBusUtils.postObjectEvent("EVENT_UNITY_GAME_START",baseUnityBean);
                }
                break;
            case 8002:    //游戏结束
                GameEndBean endBean = GsonUtil.fromJsonToClass(msg, GameEndBean.class);
                // Clearing isTaskLaunched lets a later onNewIntent re-parse. The task is then
                // restored in recents and sent back, and another task from this app is brought
                // forward. Modes 4 to 6 keep the channel and pass endBean on; the other modes drop
                // the listener and leave.
                if (endBean.isgEnd()) {
                    isTaskLaunched = false;
                    setTasksExcludedFromRecents(false);  //取消后台管理
                    moveTaskToBack(true);
                    bringAppToFront(UnityGameActivity.this);

                    //麦位申请，观战，布置场景不去离开频道，在首页结束语音
                    if(operaType == 4 || operaType == 5 || operaType == 6) {
                        EventBusUtils.postObjectEvent("EVENT_UNITY_MIC_STATE", endBean);
                    }else {
                        com.quatatec.mediaEngine.MediaEngine.getInstance().removeListener(micStateListener);
                        com.quatatec.mediaEngine.MediaEngine.getInstance().stop();
                    }
                }
                break;
            case 15001:  // 关注
                AttentionBean attBean = GsonUtil.fromJsonToClass(msg, AttentionBean.class);
                // Asks the presenter to follow uId on behalf of the current user, passing type
                // "1". Success is reported back to the game from onFocusAttention.
                mPresenter.focusUser("1", UserSession.getUid(), attBean.getuId());
                break;
            case 15003:  //关注
                AttentionBean matchBean = GsonUtil.fromJsonToClass(msg, AttentionBean.class);
                // Queries the follow status of uId; the answer goes back to the game from
                // onAttentionStatusChanged.
                mPresenter.requestAttentionStatus(matchBean.getuId());
                break;
            case 17001: //键盘点击
                KeyBoardShowBean  keyBoardShowBean = GsonUtil.fromJsonToClass(msg, KeyBoardShowBean.class);
                // Shows or hides the soft keyboard for this activity, as the game asks.
                if (keyBoardShowBean.isKeyBoard()) {
                    KeyboardUtils.showKeyboard(this);
                } else {
                    KeyboardUtils.hideKeyboard(this);
                }
                break;
            case 20001:  //私聊
                WolfPrivateChatBean openBean = GsonUtil.fromJsonToClass(msg, WolfPrivateChatBean.class);
                // Opens a new RelationChatFragment built with empty strings, and keeps it in
                // relationChatFragment.
                if (openBean.isOpenPLetter()) {
                    Fragment chatroomFragment = UnityGameActivity.this.getSupportFragmentManager().findFragmentByTag(UnityGameActivity.class.getName());
                    if (chatroomFragment == null || !chatroomFragment.isVisible()) {
                        relationChatFragment = RelationChatFragment.newInstance("", "", "");
                        relationChatFragment.show(getSupportFragmentManager(), UnityGameActivity.class.getName());
                    }
                }
                break;
            case 6001:
                UnityCloseMicBean mixMusicBean = GsonUtil.fromJsonToClass(msg, UnityCloseMicBean.class);
                // Mutes or unmutes one remote user's audio, picked by vId converted with
                // Integer.valueOf. A non-numeric vId throws.
                com.quatatec.mediaEngine.MediaEngine.getInstance().muteRemoteAudioStream(Integer.valueOf(mixMusicBean.getvId()), !mixMusicBean.isOpen());
                break;
            case 6002:  //关闭麦克风Micro
                UnityCloseMicBean microBean = GsonUtil.fromJsonToClass(msg, UnityCloseMicBean.class);
                // Only the current user's own entry changes the engine: open resumes it and closed
                // pauses it. Entries for other users only pass through to the start check below.
                if (microBean.getuId().equals(UserSession.getUid())) {  //自己关闭的
                    if (microBean.isOpen()) {
                        com.quatatec.mediaEngine.MediaEngine.getInstance().pauseAudioMixing();
                    } else {
                        com.quatatec.mediaEngine.MediaEngine.getInstance().stopAudioMixing();
                    }
                }
                //继续执行游戏开始检查
            case 8001:
                // The same JSON is read again as GameStartBean, so a 6002 message that also
                // carries gStart true starts the match as well.
                GameStartBean gameStartBean = GsonUtil.fromJsonToClass(msg, GameStartBean.class);
                if (gameStartBean.isgStart()) {
                    // The channel message 13001, holding the install channel and app name "102",
                    // is sent before the match request. A repeated start message sends both again.
                    gameStarted = true;
                    //发送渠道消息
                    SendChannelBean sendChannelBean = new SendChannelBean();
                    sendChannelBean.setMsgId("13001");
                    sendChannelBean.setChannel(ChannelUtils.getChannel(UnityGameActivity.this));
                    sendChannelBean.setAppName("102");
                    sendToUnity(GsonUtil.toJson(sendChannelBean));
                    sendMatchMessage();
                }
                break;
            case 12001:
                // Records a statistics event; nothing is sent back to the game.
                StatisticsUtils.trackClickWithPages(
                        "wolf_play",
                        "\u6e38\u620f\u8fdb\u884c\u4e2d",
                        "wolf_game",
                        "wolf_game");
                break;
            case 1002:  //游戏断线重连结束
                GameReconnectBean gameReconnectBean = GsonUtil.fromJsonToClass(msg, GameReconnectBean.class);
                // Only a successful reconnect is re-posted on EVENT_UNITY_RECONNECT; failures and
                // null parses are dropped.
                if(gameReconnectBean != null && gameReconnectBean.isReconnectSuccess()){
                    EventBusUtils.postObjectEvent("EVENT_UNITY_RECONNECT", gameReconnectBean);
                }
                break;


        }
    }

    /**
     * Created once in initView.
     */
    SpeakBean speakBean;
    List<SpeakState> speakStates = new ArrayList<SpeakState>();
    /**
     * Created along with the activity. It is registered in parseIntent and onJoinRoom, and removed
     * in onDestroy and on the leave (4001) and game-end (8002) paths.
     */
    com.quatatec.mediaEngine.MediaCallback micStateListener = new MicStateListener(this);

    /**
     * Hands the volume array to VolumeChangedTask on the UI thread, because this callback can
     * arrive off the main thread.
     */
    public void onAudioVolumeChanged(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos) {
        this.runOnUiThread(new VolumeChangedTask(this, audioVolumeInfos));

    }

    /**
     * Called after requestJoinRoom. If a stream is already open in the same room, it only marks
     * the user in-room and clears the portrait. If it is open in another room, it exits that room
     * and leaves the channel without joining the new one. With no stream, it joins as client role
     * 1 with local audio off and sends 3002 with the room and vId.
     */
    @Override
    public void onJoinRoom(String uid, final String roomId) {
        agoraId = uid;
        MediaInfo mediaInfo = com.quatatec.mediaEngine.MediaEngine.getInstance().getMediaInfo();
        if (mediaInfo.isOpenStream()) {
            if (TextUtils.equals(roomId,mediaInfo.getRoomId())) {
                mediaInfo.setMInRoom(true);
                mediaInfo.setMHeadPortraitUrl("");
            }else {
                if (mediaInfo.getMRoomMode() == 0) {
                    mediaInfo.setPlaying(0);
                    mPresenter.exitChatRoom(mediaInfo.getRoomId());
                } else {
                    mPresenter.exitLiveRoom(mediaInfo.getRoomId());
                }
                com.quatatec.mediaEngine.MediaEngine.getInstance().stop();
            }
        }else {
            CRBean bean = new CRBean();
            bean.roomId = roomId;
            bean.chatRoomId = UserSession.getUid();
            bean.cover = "";
            // uid must be numeric: for example "12345" becomes agoraUserId 12345 and then vId
            // "12345". A non-numeric uid throws here.
            bean.agoraUserId = Integer.valueOf(uid);
            MediaInfo info = MediaInfoFactory.buildMediaInfo(bean, sourcePage);
            info.setMClientRole(1);
            com.quatatec.mediaEngine.MediaEngine.getInstance().setMediaInfo(info);
            com.quatatec.mediaEngine.MediaEngine.getInstance().start();
            com.quatatec.mediaEngine.MediaEngine.getInstance().muteLocalAudioStream(true);
            JoinRoomBean joinBean = new JoinRoomBean();
            joinBean.setMsgId("3002");
            joinBean.setRoomId(roomId);
            joinBean.setvId(bean.agoraUserId + "");
            sendToUnity(GsonUtil.toJson(joinBean));
        }
        // Re-registers the listener on every path, including the ones that just left a channel.
        com.quatatec.mediaEngine.MediaEngine.getInstance().addListener(micStateListener);
    }



    /**
     * Always replies to the game with a 15002 message of type 1 and result true for the followed
     * uId.
     */
    @Override
    public void onFocusAttention(FocusBean attBean, String uId) {
        AttentionBean attentionBean = new AttentionBean();
        attentionBean.setMsgId("15002");
        attentionBean.setuId(uId);
        attentionBean.setMsgType(1);
        attentionBean.setResult(true);
        sendToUnity(GsonUtil.toJson(attentionBean));
    }

    /**
     * Replies with a type 2 message for uId. The result is true for any status other than "0": "1"
     * gives true, "0" gives false, and a null status also gives true.
     */
    @Override
    public void onAttentionStatusChanged(AttentionStatus attentionStatus, String uId) {
        AttentionBean attentionBean = new AttentionBean();
        attentionBean.setMsgId("15002");
        attentionBean.setuId(uId);
        attentionBean.setMsgType(2);
        attentionBean.setResult(!TextUtils.equals("0", attentionStatus.attentionStatus));
        sendToUnity(GsonUtil.toJson(attentionBean));
    }

    /**
     * Same UI-thread hand-off as onAudioVolumeChanged, but through VolumeUpdateTask.
     */
    public void onAudioVolumeUpdate(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        this.runOnUiThread(new VolumeUpdateTask(this, speakers));
    }

    /**
     * Builds the platform identity list from the user: 1 if official, 2 if vStatus is 2, 3 if isPp
     * is 1. For example, an official user with vStatus 2 gets [1, 2]. adult is age >= 18, so age
     * 17 gives false. Mode 0 or any mode without a case sends nothing.
     */
    private void sendMatchMessage() {
        ArrayList<Integer> platformIdentity = new ArrayList<>();
        User user = UserSession.getUser();
        if (UserSession.isOfficial()) {
            platformIdentity.add(1);
        }
        if (user != null && user.vStatus == 2) {
            platformIdentity.add(2);
        }
        if (user != null && user.isPp == 1) {
            platformIdentity.add(3);
        }
        int serverAddress = getServerAddress();
        boolean adult = UserSession.getAge() >= 18;
        // Modes 1 to 3 send no room or vId. Mode 1 uses room type 1 with the intent micId. Mode 2
        // uses room type 0, start mode 1, game mode 1, mic 0 and search type 0. Mode 3 sends
        // searchContent as the group room id.
        switch (operaType) {
            case 1:
                MatchUnityBean matchBean = new MatchUnityBean();
                matchBean.setMsgId("1001");
                matchBean.setRoomId("");
                matchBean.setvId("");
                matchBean.setIdentity(3);
                matchBean.setuId(UserSession.getUid());
                matchBean.setGender(UserSession.getSex());
                matchBean.setRoomType(1);
                matchBean.setName(UserSession.getNickName());
                matchBean.setGroomId("");
                matchBean.setStartMode(3);
                matchBean.setGameName("lrpd");
                matchBean.setPlatformIdentity(platformIdentity);
                matchBean.setSearchType(2);
                matchBean.setMicId(micId);
                matchBean.setAccessToken(UserSession.getTokenCode());
                matchBean.setAdult(adult);
                matchBean.setServerAddress(serverAddress);
                sendToUnity(GsonUtil.toJson(matchBean));
                break;
            case 2:
                MatchUnityBean matchUnityBean = new MatchUnityBean();
                matchUnityBean.setMsgId("1001");
                matchUnityBean.setRoomId("");
                matchUnityBean.setvId("");
                matchUnityBean.setIdentity(3);
                matchUnityBean.setuId(UserSession.getUid());
                matchUnityBean.setGender(UserSession.getSex());
                matchUnityBean.setRoomType(0);
                matchUnityBean.setName(UserSession.getNickName());
                matchUnityBean.setGroomId("");
                matchUnityBean.setStartMode(1);
                matchUnityBean.setGameMode(1);
                matchUnityBean.setMicId(0);
                matchUnityBean.setGameName("lrpd");
                matchUnityBean.setPlatformIdentity(platformIdentity);
                matchUnityBean.setSearchType(0);
                matchUnityBean.setAccessToken(UserSession.getTokenCode());
                matchUnityBean.setAdult(adult);
                matchUnityBean.setServerAddress(serverAddress);
                sendToUnity(GsonUtil.toJson(matchUnityBean));
                break;
            case 3:
                MatchUnityBean mUnityBean = new MatchUnityBean();
                mUnityBean.setMsgId("1001");
                mUnityBean.setRoomId("");
                mUnityBean.setvId("");
                mUnityBean.setIdentity(3);
                mUnityBean.setuId(UserSession.getUid());
                mUnityBean.setGender(UserSession.getSex());
                mUnityBean.setRoomType(3);
                mUnityBean.setName(UserSession.getNickName());
                mUnityBean.setGroomId(searchContent);
                mUnityBean.setStartMode(3);
                mUnityBean.setGameName("lrpd");
                mUnityBean.setMicId(micId);
                mUnityBean.setPlatformIdentity(platformIdentity);
                mUnityBean.setSearchType(2);
                mUnityBean.setAccessToken(UserSession.getTokenCode());
                mUnityBean.setAdult(adult);
                mUnityBean.setServerAddress(serverAddress);
                sendToUnity(GsonUtil.toJson(mUnityBean));
                break;
            case 5:  //申请麦位
                MatchUnityBean applyMatchBean = new MatchUnityBean();
                applyMatchBean.setMsgId("1001");
                applyMatchBean.setRoomId(roomId);
                applyMatchBean.setvId(agoraId);
                // Mic 9 or 10 gives identity 2; any other mic, such as 3, gives 5.
                if (micId == 9 || micId == 10) {
                    applyMatchBean.setIdentity(2);
                } else {
                    applyMatchBean.setIdentity(5);
                }
                applyMatchBean.setuId(UserSession.getUid());
                applyMatchBean.setGender(UserSession.getSex());
                applyMatchBean.setRoomType(3);
                applyMatchBean.setStartMode(3);
                applyMatchBean.setGameName("lrpd");
                applyMatchBean.setPlatformIdentity(platformIdentity);
                applyMatchBean.setSearchType(2);
                applyMatchBean.setName(UserSession.getNickName());
                applyMatchBean.setGroomId(gameRoomId);
                applyMatchBean.setMicId(micId);
                applyMatchBean.setAccessToken(UserSession.getTokenCode());
                applyMatchBean.setAdult(adult);
                applyMatchBean.setServerAddress(serverAddress);
                sendToUnity(GsonUtil.toJson(applyMatchBean));
                break;
            case 4:  //布置场景  进入游戏房间
                // Mode 4 always sends identity 1, with the room, vId and group room id taken from
                // the intent.
                MatchUnityBean developUnityBean = new MatchUnityBean();
                developUnityBean.setMsgId("1001");
                developUnityBean.setRoomId(roomId);
                developUnityBean.setvId(agoraId);
                developUnityBean.setIdentity(1);
                developUnityBean.setuId(UserSession.getUid());
                developUnityBean.setGender(UserSession.getSex());
                developUnityBean.setRoomType(3);
                developUnityBean.setStartMode(3);
                developUnityBean.setGameName("lrpd");
                developUnityBean.setPlatformIdentity(platformIdentity);
                developUnityBean.setSearchType(2);
                developUnityBean.setAccessToken(UserSession.getTokenCode());
                developUnityBean.setName(UserSession.getNickName());
                developUnityBean.setMicId(micId);
                developUnityBean.setGroomId(gameRoomId);
                developUnityBean.setAdult(adult);
                developUnityBean.setServerAddress(serverAddress);
                sendToUnity(GsonUtil.toJson(developUnityBean));
                break;
            case 6:  //观战
                // The spectate request uses msgId 10001 instead of 1001, sends the token from the
                // intent, and sets no adult flag.
                GuanZhanUnityBean guanZhanUnityBean = new GuanZhanUnityBean();
                guanZhanUnityBean.setMsgId("10001");
                guanZhanUnityBean.setuId(UserSession.getUid());
                guanZhanUnityBean.setRoomId(roomId);
                guanZhanUnityBean.setAccessToken(accessToken);
                guanZhanUnityBean.setStartMode(3);
                guanZhanUnityBean.setGender(UserSession.getSex());
                guanZhanUnityBean.setIdentity(4);
                guanZhanUnityBean.setGameName("lrpd");
                guanZhanUnityBean.setPlatformIdentity(platformIdentity);
                guanZhanUnityBean.setSearchType(2);
                guanZhanUnityBean.setMicId(micId);
                guanZhanUnityBean.setName(UserSession.getNickName());
                guanZhanUnityBean.setServerAddress(serverAddress);
                sendToUnity(GsonUtil.toJson(guanZhanUnityBean));
                break;
            case 7: //竞技场
                MatchUnityBean arenaBean = new MatchUnityBean();
                arenaBean.setMsgId("1001");
                // The arena room id is sent only for start mode 3; for any other start mode it is
                // empty. Both the identity and the start mode come straight from the intent.
                if (startMode == 3) {
                    arenaBean.setRoomId(roomId);
                } else {
                    arenaBean.setRoomId("");
                }
                arenaBean.setvId("");
                arenaBean.setIdentity(role);
                arenaBean.setuId(UserSession.getUid());
                arenaBean.setGender(UserSession.getSex());
                arenaBean.setRoomType(4);
                arenaBean.setName(UserSession.getNickName());
                arenaBean.setGroomId("");
                arenaBean.setStartMode(startMode);
                arenaBean.setGameName("lrpd");
                arenaBean.setPlatformIdentity(platformIdentity);
                arenaBean.setSearchType(2);
                arenaBean.setMicId(micId);
                arenaBean.setAccessToken(UserSession.getTokenCode());
                arenaBean.setAdult(adult);
                arenaBean.setServerAddress(serverAddress);
                sendToUnity(GsonUtil.toJson(arenaBean));
                break;
            case 8:  //狼人杀布置场景
                // Mode 8 sends the intent role as identity, the joined vId and room type 4, with
                // start mode fixed at 3.
                MatchUnityBean jsGameBean = new MatchUnityBean();
                jsGameBean.setMsgId("1001");
                jsGameBean.setRoomId(roomId);
                jsGameBean.setvId(agoraId);
                jsGameBean.setIdentity(role);
                jsGameBean.setuId(UserSession.getUid());
                jsGameBean.setGender(UserSession.getSex());
                jsGameBean.setRoomType(4);
                jsGameBean.setName(UserSession.getNickName());
                jsGameBean.setGroomId("");
                jsGameBean.setStartMode(3);
                jsGameBean.setGameName("lrpd");
                jsGameBean.setPlatformIdentity(platformIdentity);
                jsGameBean.setSearchType(2);
                jsGameBean.setMicId(micId);
                jsGameBean.setAccessToken(UserSession.getTokenCode());
                jsGameBean.setAdult(adult);
                jsGameBean.setServerAddress(serverAddress);
                sendToUnity(GsonUtil.toJson(jsGameBean));
                break;
        }
    }

    /**
     * Reads the stored environment flag, defaulting to 4, and maps it: 1 or 3 gives 1, 2 gives 2,
     * 4 or 5 gives 3, anything else gives 0. So a device with no stored flag sends 3.
     */
    private int getServerAddress() {
        int id = SharedPrefs.getInt(mContext, "sp_environment_flag", 4);
        int address;
        switch (id) {
            case 1:
            case 3:
                address = 1;
                break;
            case 2:
                address = 2;
                break;
            case 4:
            case 5:
                address = 3;
                break;
            default:
                address = 0;
                break;
        }
        return address;
    }

    /**
     * Scans up to 100 running tasks and moves the first one forward whose top activity is in this
     * package and whose short class name differs from this activity's local class name. If none
     * match, nothing moves.
     */
    private void bringAppToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        String localClassName = getLocalClassName();
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : taskList) {
            String appPackageName = task.topActivity.getPackageName();
            String appClassName = task.topActivity.getShortClassName();
            if (appPackageName.equals(packageName) && !appClassName.equals(localClassName)) {
                activityManager.moveTaskToFront(task.id, 0);
                break;
            }
        }
    }

    /**
     * agoraId is sent as a string, so 12345 becomes "12345". This starter sets no start mode, role
     * or token, so parseIntent reads 0, 0 and null for them. Any exception from startActivity is
     * printed and swallowed.
     */
    public static void startGameActivity(Context context, int operaType, String roomId,
                                         int agoraId, String gameRoomId, boolean isTaskLaunched, int micId) {
        try {
            Intent intent = new Intent(context, UnityGameActivity.class);
            intent.putExtra(EXTRA_OPERA_TYPE, operaType);
            intent.putExtra(EXTRA_ROOM_ID, roomId);
            intent.putExtra(EXTRA_AGORA_ID, agoraId + "");
            intent.putExtra(EXTRA_GAME_ROOM_ID, gameRoomId);
            intent.putExtra(EXTRA_TASK_ID, isTaskLaunched);
            intent.putExtra(EXTRA_MIC_ID, micId);
            context.startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the current user token as the game access token. No agora id or game room id is set,
     * so parseIntent reads both as null.
     */
    public static void startGameActivityWithRole(Context context, boolean isTaskLaunched ,int operaType, String roomId,int startMode,int micId,int role) {
        try {
            Intent intent = new Intent(context, UnityGameActivity.class);
            intent.putExtra(EXTRA_OPERA_TYPE, operaType);
            intent.putExtra(EXTRA_ROOM_ID, roomId);
            intent.putExtra(EXTRA_GAME_ACCESS_TOKEN, UserSession.getTokenCode());
            intent.putExtra(EXTRA_TASK_ID, isTaskLaunched);
            intent.putExtra(EXTRA_MIC_ID, micId);
            intent.putExtra(EXTRA_START_MODE,startMode);
            intent.putExtra(EXTRA_ROLE, role);
            context.startActivity(intent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers micStateListener before reading the extras. Every field is overwritten, so values
     * from an earlier intent never survive. It ends by adjusting the recents entries with true.
     */
    private void parseIntent(Intent intent) {
        com.quatatec.mediaEngine.MediaEngine.getInstance().addListener(micStateListener);
        operaType = intent.getIntExtra(EXTRA_OPERA_TYPE, 0);
        micId = intent.getIntExtra(EXTRA_MIC_ID, 0);
        searchContent = intent.getStringExtra(EXTRA_SEARCH_CONTENT);
        roomId = intent.getStringExtra(EXTRA_ROOM_ID);
        agoraId = intent.getStringExtra(EXTRA_AGORA_ID);
        gameRoomId = intent.getStringExtra(EXTRA_GAME_ROOM_ID);
        accessToken = intent.getStringExtra(EXTRA_GAME_ACCESS_TOKEN);
        role =  intent.getIntExtra(EXTRA_ROLE, 0);
        startMode =  intent.getIntExtra(EXTRA_START_MODE, 0);
        isTaskLaunched = intent.getBooleanExtra(EXTRA_TASK_ID, false);
        setTasksExcludedFromRecents(true);  //设置后台管理
    }

}
