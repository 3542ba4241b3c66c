/*
 * Maps LiveMusicCacheEntity to an eight-column table keyed by path. Column positions are fixed in
 * places that must all agree: the Properties ordinals, the CREATE TABLE column order, the 1-based
 * bind indexes and the 0-based cursor offsets. The base class supplies key reading and entity
 * building, and this class supplies the SQL and the field mapping.
 */
package com.garrolia.pick.im.dao;

import android.database.Cursor;

import com.garrolia.pick.im.model.LiveMusicCacheEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIVE_MUSIC_CACHE_ENTITY": the room music list, one row per file path.
 */
public class LiveMusicCacheEntityDao extends BaseEntityDao<LiveMusicCacheEntity> {

    public static final String TABLENAME = "LIVE_MUSIC_CACHE_ENTITY";

    /**
     * Each ordinal is the column's position, so Duration at ordinal 5 is bound at index 6 and read
     * at offset + 5.
     */
    public static class Properties {
        public final static Property Path = new Property(0, String.class, "path", true, "PATH");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Artist = new Property(2, String.class, "artist", false, "ARTIST");
        public final static Property Album = new Property(3, String.class, "album", false, "ALBUM");
        public final static Property DisplayName = new Property(4, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property Duration = new Property(5, long.class, "duration", false, "DURATION");
        public final static Property Size = new Property(6, long.class, "size", false, "SIZE");
        public final static Property SortKey = new Property(7, long.class, "sortKey", false, "SORT_KEY");
    }

    public LiveMusicCacheEntityDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // PATH is the only text column declared NOT NULL; the three long columns are NOT NULL too,
        // matching their primitive types.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"LIVE_MUSIC_CACHE_ENTITY\" ("
                + "\"PATH\" TEXT PRIMARY KEY NOT NULL,\"TITLE\" TEXT,\"ARTIST\" TEXT,\"ALBUM\" TEXT,\"DISPLAY_NAME\" TEXT,"
                + "\"DURATION\" INTEGER NOT NULL,\"SIZE\" INTEGER NOT NULL,\"SORT_KEY\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_MUSIC_CACHE_ENTITY\"");
    }

    @Override
    LiveMusicCacheEntity newEntity() {
        return new LiveMusicCacheEntity();
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, LiveMusicCacheEntity entity) {
        // Clearing first means a null text field binds as NULL instead of a value left from an
        // earlier row, because bind skips nulls.
        stmt.clearBindings();
        // Statement indexes start at 1, one above the property ordinal.
        bind(stmt, 1, entity.getPath());
        bind(stmt, 2, entity.getTitle());
        bind(stmt, 3, entity.getArtist());
        bind(stmt, 4, entity.getAlbum());
        bind(stmt, 5, entity.getDisplayName());
        // The long fields are primitives, so they are bound directly with no null case.
        stmt.bindLong(6, entity.getDuration());
        stmt.bindLong(7, entity.getSize());
        stmt.bindLong(8, entity.getSortKey());
    }

    @Override
    protected void readEntity(Cursor cursor, LiveMusicCacheEntity entity, int offset) {
        // The offset is where this entity's columns start in the cursor; each property ordinal is
        // added to it.
        entity.setPath(text(cursor, offset));
        entity.setTitle(text(cursor, offset + 1));
        entity.setArtist(text(cursor, offset + 2));
        entity.setAlbum(text(cursor, offset + 3));
        entity.setDisplayName(text(cursor, offset + 4));
        // These columns are NOT NULL, so getLong reads them without a null check.
        entity.setDuration(cursor.getLong(offset + 5));
        entity.setSize(cursor.getLong(offset + 6));
        entity.setSortKey(cursor.getLong(offset + 7));
    }

    @Override
    protected String getKey(LiveMusicCacheEntity entity) {
        // The path is both the primary key and the entity key, so entries with the same path map
        // to one row.
        return entity.getPath();
    }
}
