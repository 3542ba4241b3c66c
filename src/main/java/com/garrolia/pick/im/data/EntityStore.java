/*
 * Offers one shared access point for the IM tables: users, read receipts, background music caches
 * and music effects. Every method fetches the current per-user session from VoiceCacheManager on
 * each call, so results follow whichever user database is open at that moment. Saves use
 * insertOrReplace and return the row id; lookups wrap the query and turn any exception into null,
 * while saves, deletes and clears let exceptions propagate.
 */
package com.garrolia.pick.im.data;

import com.garrolia.pick.im.dao.LiveMusicCacheEntityDao;
import com.garrolia.pick.im.dao.LiveMusicEffectEntityDao;
import com.garrolia.pick.im.dao.MessageReadReceiptEntityDao;
import com.garrolia.pick.im.dao.UserEntityDao;
import com.garrolia.pick.im.model.LiveMusicCacheEntity;
import com.garrolia.pick.im.model.LiveMusicEffectEntity;
import com.garrolia.pick.im.model.MessageReadReceiptEntity;
import com.garrolia.pick.im.model.UserEntity;

import java.util.List;

/**
 * IM 数据仓库
 */
public class EntityStore {
    private static EntityStore instance;

    /**
     * Created lazily under a class lock; the store keeps no state of its own, so one instance
     * serves all callers.
     */
    public static EntityStore getInstance() {
        synchronized (EntityStore.class) {
            if (instance == null) {
                instance = new EntityStore();
            }
        }
        return instance;
    }

    /**
     * 添加用户信息
     */
    public long saveUser(UserEntity entity) {
        // insertOrReplace overwrites a row with the same key, so saving a user twice updates
        // rather than duplicates; a null session from VoiceCacheManager makes this throw.
        return VoiceCacheManager.getInstance().getDao().getUserEntityDao().insertOrReplace(entity);
    }

    /**
     * 获取用户信息
     */
    public UserEntity findUser(String userId) {
        UserEntity entity;
        try {
            // unique() gives null when nothing matches and throws when several rows match; the
            // catch turns that, and a null session, into null as well.
            entity = VoiceCacheManager.getInstance().getDao().getUserEntityDao().queryBuilder().where(UserEntityDao.Properties.UserId.eq(userId)).unique();
        } catch (Exception e) {
            entity = null;
        }
        return entity;
    }

    /**
     * 保存消息回执参数
     */
    public long saveReadReceipt(MessageReadReceiptEntity entity) {
        return VoiceCacheManager.getInstance().getDao().getMessageReadReceiptEntityDao().insertOrReplace(entity);
    }

    /**
     * 查找消息回执参数
     */
    public MessageReadReceiptEntity findReadReceipt(String sendId) {
        MessageReadReceiptEntity entity;
        try {
            // Same rule as findUser: zero rows, several rows or no open database all give null.
            entity = VoiceCacheManager.getInstance().getDao().getMessageReadReceiptEntityDao().queryBuilder().where(MessageReadReceiptEntityDao.Properties.SendId.eq(sendId)).unique();
        } catch (Exception e) {
            entity = null;
        }
        return entity;
    }

    /**
     * 保存背景音乐缓存
     */
    public long saveMusicCache(LiveMusicCacheEntity entity) {
        return VoiceCacheManager.getInstance().getDao().getLiveMusicCacheEntityDao().insertOrReplace(entity);
    }

    /**
     * 加载背景音乐缓存
     */
    public List<LiveMusicCacheEntity> loadMusicCaches() {
        List<LiveMusicCacheEntity> entities;
        try {
            // Results come back in ascending SortKey order; a failed query returns null rather
            // than an empty list, so callers must check for both.
            entities = VoiceCacheManager.getInstance().getDao().getLiveMusicCacheEntityDao().queryBuilder()
                    .orderAsc(LiveMusicCacheEntityDao.Properties.SortKey)
                    .list();
        } catch (Exception ex) {
            entities = null;
        }
        return entities;
    }

    /**
     * 删除背景音乐缓存
     */
    public void deleteMusicCache(LiveMusicCacheEntity entity) {
        VoiceCacheManager.getInstance().getDao().getLiveMusicCacheEntityDao().delete(entity);
    }

    /**
     * 清空背景音乐缓存
     */
    public void clearMusicCaches() {
        // Removes every cached music row, but only in the database of the user currently open.
        VoiceCacheManager.getInstance().getDao().getLiveMusicCacheEntityDao().deleteAll();
    }

    /**
     * 保存背景音乐效果缓存
     */
    public long saveMusicEffect(LiveMusicEffectEntity entity) {
        return VoiceCacheManager.getInstance().getDao().getLiveMusicEffectEntityDao().insertOrReplace(entity);
    }

    /**
     * 加载背景音乐效果缓存
     */
    public List<LiveMusicEffectEntity> loadMusicEffects() {
        List<LiveMusicEffectEntity> entities;
        try {
            // Same ordering and null-on-failure rule as loadMusicCaches.
            entities = VoiceCacheManager.getInstance().getDao().getLiveMusicEffectEntityDao().queryBuilder()
                    .orderAsc(LiveMusicEffectEntityDao.Properties.SortKey)
                    .list();
        } catch (Exception ex) {
            entities = null;
        }
        return entities;
    }

    /**
     * 清空背景音乐效果缓存
     */
    public void clearMusicEffects() {
        VoiceCacheManager.getInstance().getDao().getLiveMusicEffectEntityDao().deleteAll();
    }

}
