/*
 * Names the four IM tables in three lists that must match: table creation, table dropping and DAO
 * registration. Sessions built here share the database and the per-DAO configs registered in the
 * constructor. DropAllOpenHelper opens the database at SCHEMA_VERSION and manages the tables
 * through the static create and drop methods.
 */
package com.garrolia.pick.im.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry to the IM database (schema version 1): creates the tables and hands out sessions.
 */
public class ImDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, tables that already exist are left as they are; the helper passes
     * false on first creation.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        UserEntityDao.createTable(db, ifNotExists);
        MessageReadReceiptEntityDao.createTable(db, ifNotExists);
        LiveMusicCacheEntityDao.createTable(db, ifNotExists);
        LiveMusicEffectEntityDao.createTable(db, ifNotExists);
    }

    /**
     * With ifExists true, missing tables are skipped, which the upgrade path relies on.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        UserEntityDao.dropTable(db, ifExists);
        MessageReadReceiptEntityDao.dropTable(db, ifExists);
        LiveMusicCacheEntityDao.dropTable(db, ifExists);
        LiveMusicEffectEntityDao.dropTable(db, ifExists);
    }

    public ImDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * ImDaoSession looks up each DAO class in the config map filled here, so every DAO it builds
     * must be registered in this constructor.
     */
    public ImDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserEntityDao.class);
        registerDaoClass(MessageReadReceiptEntityDao.class);
        registerDaoClass(LiveMusicCacheEntityDao.class);
        registerDaoClass(LiveMusicEffectEntityDao.class);
    }

    public ImDaoSession newSession() {
        // Session identity scope caches loaded entities per session, so the same key gives back
        // the same object within one session.
        return new ImDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public ImDaoSession newSession(IdentityScopeType type) {
        return new ImDaoSession(db, type, daoConfigMap);
    }

    public ImDaoSession createSession() {
        // Returns the same kind of session as newSession() with no arguments.
        return newSession();
    }

    /**
     * Creates the tables on first open and, on a schema change, drops and creates them again.
     */
    public static class DropAllOpenHelper extends DatabaseOpenHelper {
        public DropAllOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every upgrade, from any old version, drops all four tables and creates them again
            // empty, so stored rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
