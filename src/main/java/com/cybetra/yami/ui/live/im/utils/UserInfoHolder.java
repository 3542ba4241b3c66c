/*
 * Holds process-wide chat state in static fields: the message profile of the signed-in user, the
 * profile of the current anchor, and ids for the current room. The anchor profile is saved to Hawk
 * under a key built from currentAnchorUid and read back when the in-memory copy has no uid. The
 * user profile is rebuilt from UserSession in the same case.
 */
package com.cybetra.yami.ui.live.im.utils;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.cybetra.yami.ui.user.bean.User;

public class UserInfoHolder {


    private static MessageUserBean currentUserBean = new MessageUserBean();
    private static CurrentAnchorInfo currentAnchorInfo = new CurrentAnchorInfo();
    /**
     * Part of the Hawk key for the anchor profile, so it must be set before setCurrentAnchorInfo
     * or getCurrentAnchorInfo is used for a new anchor.
     */
    public static volatile String currentAnchorUid = "";
    public static volatile String currentRoomId = "";
    public static String nobleName = "";
    public static String defaultChatType = "10";
    /** The customer at the top of the current party room's rank. */
    public static String topRankCustomerId = "";
    private static String cachedChannelId = "";
    private static String cachedHostId = "";

    public static String getCachedChannelId(){
        // Read from UserSession on first use and then cached; an empty result is read again on
        // every call, and clearCachedChannelId forces a new read.
        return TextUtils.isEmpty(cachedChannelId) ? (cachedChannelId = UserSession.getCustomerId()) : cachedChannelId;
    }

    public static String getCachedHostId(){
        return TextUtils.isEmpty(cachedHostId) ? (cachedHostId = UserSession.getAppId()) : cachedHostId;
    }

    public static void clearCachedChannelId(){
        cachedChannelId = "";
    }

    public static CurrentAnchorInfo getCurrentAnchorInfo() {
        if (currentAnchorInfo == null || TextUtils.isEmpty(currentAnchorInfo.getUid())) {
            // Hawk falls back to the current object when nothing is stored under this key.
            currentAnchorInfo = Hawk.get("currentAnchorInfo_" + currentAnchorUid, currentAnchorInfo);
        }
        return currentAnchorInfo;
    }

    public static void setCurrentAnchorInfo(CurrentAnchorInfo anchorInfo) {
        // Fields are copied into the existing object rather than replacing it, so callers holding
        // the old reference see the new values; identity is always set to 5.
        currentAnchorInfo.setAnchorLevel(anchorInfo.getAnchorLevel());
        currentAnchorInfo.setCustomerId(anchorInfo.getCustomerId());
        currentAnchorInfo.setGrade(anchorInfo.getGrade());
        currentAnchorInfo.setIdentity(5);
        currentAnchorInfo.setName(anchorInfo.getName());
        currentAnchorInfo.setPortrait(anchorInfo.getPortrait());
        currentAnchorInfo.setUid(anchorInfo.getUid());
        currentAnchorInfo.setHeadFrameUrl(anchorInfo.getHeadFrameUrl());
        Hawk.put("currentAnchorInfo_" + currentAnchorUid, currentAnchorInfo);

    }

    public static MessageUserBean getCurrentUserBean() {
        // Until UserSession has a user, the bean has no uid and a fresh one is made on every call,
        // so values set through the setters below do not last.
        if (currentUserBean == null || TextUtils.isEmpty(currentUserBean.getUid())) {
            currentUserBean = new MessageUserBean();
            User user = UserSession.getUser();
            if (user != null) {
                currentUserBean.setName(user.nickName);
                currentUserBean.setUid(user.uid);
                currentUserBean.setCustomerId(user.customerId);
                currentUserBean.setPortrait(user.headPortraitUrl);
                currentUserBean.setGrade(user.customerLevel);
                currentUserBean.setHeadFrameUrl(user.headFrameUrl);
                currentUserBean.setIdentity(0);
                currentUserBean.setSex(user.sex);
                currentUserBean.setAge(user.age);
                currentUserBean.setAppId(user.appId);
            }
        }
        return currentUserBean;
    }

    public static void setCurrentUserBean(MessageUserBean userBean) {
        currentUserBean = userBean;
    }

    public static void setBubbleColor(int bubbleColor) {
        MessageUserBean bean = getCurrentUserBean();
        bean.setBubbleColor(bubbleColor);
        // Bubble color and bubble type exclude each other: setting one zeroes the other.
        bean.setBubbleType(0);
    }

    public static void setBubbleType(int bubbleType) {
        MessageUserBean bean = getCurrentUserBean();
        bean.setBubbleType(bubbleType);
        bean.setBubbleColor(0);
    }

    public static void setFansMedal(String url, String alias) {
        MessageUserBean bean = getCurrentUserBean();
        bean.setFansAlias(alias);
        bean.setFansMedalUrl(url);
    }

    public static void setNobleInfo(int level, String iconUrl, String nobleName) {
        MessageUserBean bean = getCurrentUserBean();
        bean.setNobleIconUrl(iconUrl);
        bean.setNobleLevel(level);
        bean.setNobleName(nobleName);
    }

    /** The chat bubble picked last in the bubble list. */
    public static String bubbleImageUrl = "";

    public static void setBubbleImageUrl(String url) {
        bubbleImageUrl = url;
    }

    public static String getNobleName() {
        // A null name, which the public field can hold, reads as empty.
        if (nobleName == null) {
            return "";
        }
        return nobleName;
    }
}
