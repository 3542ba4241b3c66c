/*
 * Owns the lazily opened GreenDao session for a per-user SQLite database. init stores the context
 * and user id, and the first getDao call opens a database named from that id and caches the
 * session. The cached session is reused until clear drops it and closes the helper, so changing
 * user needs clear, then setUserId, before the next getDao opens the new user's file.
 */
package com.garrolia.pick.im.data;

import android.content.Context;
import android.text.TextUtils;

import com.garrolia.pick.im.dao.ImDaoMaster;
import com.garrolia.pick.im.dao.ImDaoSession;

import java.util.Locale;

/**
 * 声优数据库缓存 （采用 GreenDao 数据库），按用户分库
 */
public class VoiceCacheManager {

    public static final String VOICE_DATA_PREFIX = "voice_data";
    private static VoiceCacheManager instance;
    private ImDaoSession dao;
    private ImDaoMaster.DropAllOpenHelper helper;
    private String userId;
    private Context context;

    public static VoiceCacheManager getInstance() {
        synchronized (VoiceCacheManager.class) {
            if (instance == null) {
                instance = new VoiceCacheManager();
            }
        }
        return instance;
    }

    /**
     * 初始化设置
     */
    public void init(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    /**
     * 重设用户
     */
    public void setUserId(String userId) {
        // Null and empty both become an empty string; this alone does not reopen anything while a
        // session is already cached.
        this.userId = TextUtils.isEmpty(userId) ? "" : userId;
    }

    public ImDaoSession getDao() {
        if (dao == null) {
            try {
                // Needs init first for the context. If opening fails, dao stays null, so this call
                // returns null and the next call tries again.
                helper = new ImDaoMaster.DropAllOpenHelper(context, buildDbName(this.userId), null);
                ImDaoMaster daoMaster = new ImDaoMaster(helper.getWritableDatabase());
                dao = daoMaster.createSession();
            } catch (Exception e) {
                // 打开失败时返回 null
            }
        }
        return dao;
    }

    private String buildDbName(String uid) {
        // For example user id 42 gives voice_data_42.
        return String.format(Locale.getDefault(), "%s_%s", VOICE_DATA_PREFIX, uid);
    }

    /**
     * 清理缓存
     */
    public void clear() {
        this.userId = "";
        // Nulling dao makes the next getDao open a fresh database rather than reuse the session of
        // the closed helper.
        this.dao = null;
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
