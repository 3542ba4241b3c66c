/*
 * Maps LiveMusicEffectEntity to a three-column table keyed by path, laid out like the music cache
 * DAO. The Properties ordinals, the CREATE TABLE order, the 1-based bind indexes and the 0-based
 * cursor offsets must agree. The base class supplies key reading and entity building.
 */
package com.garrolia.pick.im.dao;

import android.database.Cursor;

import com.garrolia.pick.im.model.LiveMusicEffectEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIVE_MUSIC_EFFECT_ENTITY": the room sound effects, one row per file path.
 */
public class LiveMusicEffectEntityDao extends BaseEntityDao<LiveMusicEffectEntity> {

    public static final String TABLENAME = "LIVE_MUSIC_EFFECT_ENTITY";

    /**
     * Ordinals 0 to 2 fix the column order, so SortKey at ordinal 2 is bound at index 3 and read
     * at offset + 2.
     */
    public static class Properties {
        public final static Property Path = new Property(0, String.class, "path", true, "PATH");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property SortKey = new Property(2, long.class, "sortKey", false, "SORT_KEY");
    }

    public LiveMusicEffectEntityDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // NAME is the only column that may hold NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"LIVE_MUSIC_EFFECT_ENTITY\" ("
                + "\"PATH\" TEXT PRIMARY KEY NOT NULL,\"NAME\" TEXT,\"SORT_KEY\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_MUSIC_EFFECT_ENTITY\"");
    }

    @Override
    LiveMusicEffectEntity newEntity() {
        return new LiveMusicEffectEntity();
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, LiveMusicEffectEntity entity) {
        // Clearing first means a null name binds as NULL rather than a value from the statement's
        // last use.
        stmt.clearBindings();
        bind(stmt, 1, entity.getPath());
        bind(stmt, 2, entity.getName());
        stmt.bindLong(3, entity.getSortKey());
    }

    @Override
    protected void readEntity(Cursor cursor, LiveMusicEffectEntity entity, int offset) {
        entity.setPath(text(cursor, offset));
        entity.setName(text(cursor, offset + 1));
        // SORT_KEY is NOT NULL, so it is read without a null check.
        entity.setSortKey(cursor.getLong(offset + 2));
    }

    @Override
    protected String getKey(LiveMusicEffectEntity entity) {
        // The path is also the key, so each file path holds at most one effect row.
        return entity.getPath();
    }
}
