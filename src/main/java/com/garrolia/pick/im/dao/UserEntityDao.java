/*
 * Reads and writes UserEntity rows in a table keyed by user id, holding display names, picture
 * texts and three integer fields. The Properties ordinals, the CREATE TABLE column order, the
 * 1-based bind indices and the cursor offsets all follow the same eight-column order, so a column
 * added or moved in one place must be changed in all four.
 */
package com.garrolia.pick.im.dao;

import android.database.Cursor;

import com.garrolia.pick.im.model.UserEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ENTITY".
 */
public class UserEntityDao extends BaseEntityDao<UserEntity> {

    public static final String TABLENAME = "USER_ENTITY";

    public static class Properties {
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property RemarkName = new Property(2, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property Portrait = new Property(3, String.class, "portrait", false, "PORTRAIT");
        public final static Property HeadFrame = new Property(4, String.class, "headFrame", false, "HEAD_FRAME");
        /**
         * Sex, age and noble level are primitive ints, so an entity can never hold null for them.
         */
        public final static Property Sex = new Property(5, int.class, "sex", false, "SEX");
        public final static Property Age = new Property(6, int.class, "age", false, "AGE");
        public final static Property NobleLevel = new Property(7, int.class, "nobleLevel", false, "NOBLE_LEVEL");
    }

    public UserEntityDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The three integer columns are NOT NULL, which matches the primitive fields that
        // bindValues binds on every call.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"USER_ENTITY\" (\"USER_ID\" TEXT PRIMARY KEY NOT NULL,"
                + "\"NAME\" TEXT,\"REMARK_NAME\" TEXT,\"PORTRAIT\" TEXT,\"HEAD_FRAME\" TEXT,"
                + "\"SEX\" INTEGER NOT NULL,\"AGE\" INTEGER NOT NULL,\"NOBLE_LEVEL\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"");
    }

    @Override
    UserEntity newEntity() {
        return new UserEntity();
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // Clearing first means no value from a previously bound entity can remain on the reused
        // statement.
        stmt.clearBindings();
        bind(stmt, 1, entity.getUserId());
        bind(stmt, 2, entity.getName());
        bind(stmt, 3, entity.getRemarkName());
        bind(stmt, 4, entity.getPortrait());
        bind(stmt, 5, entity.getHeadFrame());
        // The int fields are bound without a null check because a primitive cannot be null; a new
        // user's 0 is stored as 0.
        stmt.bindLong(6, entity.getSex());
        stmt.bindLong(7, entity.getAge());
        stmt.bindLong(8, entity.getNobleLevel());
    }

    @Override
    protected void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 0 USER_ID is read from 0
        // and NOBLE_LEVEL from 7.
        entity.setUserId(text(cursor, offset));
        entity.setName(text(cursor, offset + 1));
        entity.setRemarkName(text(cursor, offset + 2));
        entity.setPortrait(text(cursor, offset + 3));
        entity.setHeadFrame(text(cursor, offset + 4));
        entity.setSex(cursor.getInt(offset + 5));
        entity.setAge(cursor.getInt(offset + 6));
        entity.setNobleLevel(cursor.getInt(offset + 7));
    }

    @Override
    protected String getKey(UserEntity entity) {
        // Rows are identified by userId, matching the primary key column.
        return entity.getUserId();
    }
}
