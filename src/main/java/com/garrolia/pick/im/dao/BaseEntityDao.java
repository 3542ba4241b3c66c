/*
 * Supplies the parts of greenDAO's base DAO that every text-keyed IM table shares. The key is read
 * from the cursor column at the entity's offset. An entity is built through newEntity and then
 * filled by the subclass's readEntity, and the plain SQLite bind is routed to the subclass's
 * DatabaseStatement bind. Keys come from the entity itself, so an insert never swaps them for the
 * row id.
 */
package com.garrolia.pick.im.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * What the IM tables' DAOs share: each table's first column is its text primary key.
 */
abstract class BaseEntityDao<T> extends AbstractDao<T, String> {

    BaseEntityDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    static String text(Cursor cursor, int index) {
        // The null check makes an SQL NULL read back as a Java null.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    static void bind(DatabaseStatement stmt, int index, String value) {
        // A null is skipped rather than bound; the DAOs shown clear bindings first, so that column
        // is written as NULL.
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return text(cursor, offset);
    }

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        T entity = newEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    abstract T newEntity();

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected String updateKeyAfterInsert(T entity, long rowId) {
        // The insert's row id is ignored and the entity's own text key is returned.
        return getKey(entity);
    }

    @Override
    protected boolean hasKey(T entity) {
        // An entity with no key counts as not yet stored.
        return getKey(entity) != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
