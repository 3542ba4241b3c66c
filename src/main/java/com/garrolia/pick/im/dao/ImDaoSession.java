/*
 * Builds one DAO per IM table from the master's config map and gives each its own config copy with
 * the requested identity scope. It then registers each DAO under its entity class, so the base
 * session's generic methods find the right DAO by entity type. The DAOs are made once in the
 * constructor and handed out by the getters.
 */
package com.garrolia.pick.im.dao;

import com.garrolia.pick.im.model.LiveMusicCacheEntity;
import com.garrolia.pick.im.model.LiveMusicEffectEntity;
import com.garrolia.pick.im.model.MessageReadReceiptEntity;
import com.garrolia.pick.im.model.UserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session over the IM database: a DAO per table.
 */
public class ImDaoSession extends AbstractDaoSession {

    private final UserEntityDao userEntityDao;
    private final MessageReadReceiptEntityDao messageReadReceiptEntityDao;
    private final LiveMusicCacheEntityDao liveMusicCacheEntityDao;
    private final LiveMusicEffectEntityDao liveMusicEffectEntityDao;

    public ImDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        userEntityDao = new UserEntityDao(config(daoConfigMap, UserEntityDao.class, type), this);
        messageReadReceiptEntityDao = new MessageReadReceiptEntityDao(config(daoConfigMap, MessageReadReceiptEntityDao.class, type), this);
        liveMusicCacheEntityDao = new LiveMusicCacheEntityDao(config(daoConfigMap, LiveMusicCacheEntityDao.class, type), this);
        liveMusicEffectEntityDao = new LiveMusicEffectEntityDao(config(daoConfigMap, LiveMusicEffectEntityDao.class, type), this);
        // Each mapping from entity class to DAO is what lets the base session's generic insert,
        // load and delete calls find these DAOs.
        registerDao(UserEntity.class, userEntityDao);
        registerDao(MessageReadReceiptEntity.class, messageReadReceiptEntityDao);
        registerDao(LiveMusicCacheEntity.class, liveMusicCacheEntityDao);
        registerDao(LiveMusicEffectEntity.class, liveMusicEffectEntityDao);
    }

    /**
     * Cloning gives each session its own identity scope, so two sessions from one master do not
     * share cached entities; the class must be registered with the master, or there is no config
     * to clone.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = map.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    public MessageReadReceiptEntityDao getMessageReadReceiptEntityDao() {
        return messageReadReceiptEntityDao;
    }

    public LiveMusicCacheEntityDao getLiveMusicCacheEntityDao() {
        return liveMusicCacheEntityDao;
    }

    public LiveMusicEffectEntityDao getLiveMusicEffectEntityDao() {
        return liveMusicEffectEntityDao;
    }
}
