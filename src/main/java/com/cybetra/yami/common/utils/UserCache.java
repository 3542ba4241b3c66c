package com.cybetra.yami.common.utils;

import android.content.Context;

import com.cybetra.yami.ui.live.im.bean.EmojiCateBean;
import com.cybetra.yami.ui.user.bean.UserVcarBean;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory cache of the signed-in user's room extras: the worn mount and the server time offset,
 * the floating-window room tags, the emoji lists; the dress-up bubbles are kept in Hawk.
 */
public class UserCache {
    private static final UserCache INSTANCE = new UserCache();

    private UserVcarBean userVcar;
    private long timestamp;
    private ArrayList<String> tagList;
    private String tagText;
    private List<EmojiCateBean> emojiCateList;
    private final Map<Integer, List<EmojiCateBean>> emojiLists = new HashMap<>();

    public static UserCache getInstance() {
        return INSTANCE;
    }

    public static UserCache get() {
        return INSTANCE;
    }

    public UserVcarBean getUserVcar() { return userVcar; }

    public void setUserVcar(UserVcarBean userVcar) { this.userVcar = userVcar; }

    /** Local time minus server time, in ms. */
    public long getTimestamp() { return timestamp; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public ArrayList<String> getTagList() { return tagList; }

    public void setTagList(ArrayList<String> tagList) { this.tagList = tagList; }

    public String getTagText() { return tagText; }

    public void setTagText(String tagText) { this.tagText = tagText; }

    public List<EmojiCateBean> getCachedEmojiCateList() { return emojiCateList; }

    public List<EmojiCateBean> getEmojiList(int parentId) { return emojiLists.get(parentId); }

    public void saveBubbleList(Context context, List<?> bubbles) {
        Hawk.put("USER_BUBBLE_LIST_" + UserSession.getCustomerId(), bubbles);
    }

    public void saveBubbles(Context context, List<?> bubbles) {
        saveBubbleList(context, bubbles);
    }
}
