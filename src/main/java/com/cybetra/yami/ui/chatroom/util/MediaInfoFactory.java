/*
 * Creates a new MediaInfo for the media engine from one of three beans: a chat room, a live start,
 * or a live being watched. Each builder sets the app context, room id, source page, client role,
 * in-room flag and a new empty MediaMusicInfo, then adds fields specific to its path. The two live
 * builders turn a string uid into an int, stripping four leading characters when the whole string
 * does not parse.
 */
package com.cybetra.yami.ui.chatroom.util;

import com.blankj.utilcode.util.TimeUtils;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.bean.MediaMusicInfo;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.live.model.CurrentLiveInfoBean;
import com.cybetra.yami.ui.live.model.LiveToStartBean;

/**
 * 构建MediaInfo
 */
public class MediaInfoFactory {

    //进入聊天室
    public static MediaInfo buildMediaInfo(CRBean crBean, String sourcePage) {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setContext(App.getInstance());
        mediaInfo.setSourcePage(sourcePage);
        mediaInfo.setRoomId(crBean.roomId);
        mediaInfo.setMEngineType(1);
        mediaInfo.setMAttendedId(crBean.customerId);
        mediaInfo.setMHeadPortraitUrl(crBean.cover);
        mediaInfo.setMClientRole(2);
        mediaInfo.setMRoomMode(1);
        mediaInfo.setMInRoom(true);//用户已经在房间
        mediaInfo.setMLiveUid(crBean.agoraUserId + "");
        mediaInfo.setMediaMusicInfo(new MediaMusicInfo());//设置音乐信息对象
        return mediaInfo;
    }

    //主播开始直播
    public static MediaInfo buildMediaInfoForStart(LiveToStartBean liveToStartBean, String sourcePage) {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setContext(App.getInstance());
        mediaInfo.setRoomId(liveToStartBean.roomId);
        mediaInfo.setSourcePage(sourcePage);
        mediaInfo.setMEngineType(1);
        // The head portrait comes from the session user, not the bean, and client role 1 differs
        // from the 2 used by the other builders.
        mediaInfo.setMHeadPortraitUrl(UserSession.getHeadPortraitUrl());
        mediaInfo.setMClientRole(1);
        mediaInfo.setBypassPush(true);//开启旁路推流
        mediaInfo.setMPushUrl(liveToStartBean.rtmpPublishUrl);
        mediaInfo.setMInRoom(true);//用户已经在房间
        int uid;
        // Example: "123456" parses directly, while "abcd2048" fails and substring(4) yields 2048.
        // A uid shorter than four characters, or a remainder that still fails to parse, throws to
        // the caller.
        try {
            uid = Integer.parseInt(UserSession.getUid());
        } catch (NumberFormatException e) {//uid 无法解析为int时去掉前4位
            uid = Integer.parseInt(UserSession.getUid().substring(4));
        }
        mediaInfo.setMLiveUid(uid + "");
        mediaInfo.setMLoginUid(UserSession.getUid());
        mediaInfo.setMediaMusicInfo(new MediaMusicInfo());//设置音乐信息对象
        return mediaInfo;
    }

    //观众观看直播
    public static MediaInfo buildMediaInfoForLive(CurrentLiveInfoBean currentLiveInfoBean, String sourcePage) {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setContext(App.getInstance());
        mediaInfo.setRoomId(currentLiveInfoBean.roomId);
        mediaInfo.setSourcePage(sourcePage);
        // The engine type is taken from the bean's channel instead of the fixed 1 set by the other
        // builders.
        mediaInfo.setMEngineType(currentLiveInfoBean.channel);
        mediaInfo.setMHeadPortraitUrl(currentLiveInfoBean.headPortraitUrl);
        mediaInfo.setMAttendedId(currentLiveInfoBean.anchorCustomerId);
        // Only this builder records a join time, in epoch milliseconds.
        mediaInfo.setJoinTime(TimeUtils.getNowMills());
        mediaInfo.setMClientRole(2);
        mediaInfo.setMPullUrl(currentLiveInfoBean.rtmpPlayUrl);
        mediaInfo.setMInRoom(true);//用户已经在房间
        int uid;
        try {
            uid = Integer.parseInt(currentLiveInfoBean.anchorUid);
        } catch (NumberFormatException e) {//uid 无法解析为int时去掉前4位
            uid = Integer.parseInt(currentLiveInfoBean.anchorUid.substring(4));
        }
        mediaInfo.setMLiveUid(uid + "");
        mediaInfo.setMLoginUid(UserSession.getUid());
        mediaInfo.setMediaMusicInfo(new MediaMusicInfo());//设置音乐信息对象
        return mediaInfo;
    }

}
