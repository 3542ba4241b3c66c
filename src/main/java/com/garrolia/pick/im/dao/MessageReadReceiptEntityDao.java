/*
 * Reads and writes MessageReadReceiptEntity rows in a table keyed by sender id, holding that
 * sender's read time and a belongs text. The same column order appears four times and must agree:
 * the Properties ordinals, the CREATE TABLE column list, the 1-based indices in bindValues and the
 * cursor offsets in readEntity.
 */
package com.garrolia.pick.im.dao;

import android.database.Cursor;

import com.garrolia.pick.im.model.MessageReadReceiptEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_READ_RECEIPT_ENTITY": the last read time per sender.
 */
public class MessageReadReceiptEntityDao extends BaseEntityDao<MessageReadReceiptEntity> {

    public static final String TABLENAME = "MESSAGE_READ_RECEIPT_ENTITY";

    public static class Properties {
        /**
         * SEND_ID is the primary key, so the table holds at most one row per sender id.
         */
        public final static Property SendId = new Property(0, String.class, "sendId", true, "SEND_ID");
        public final static Property ReadTime = new Property(1, Long.class, "readTime", false, "READ_TIME");
        public final static Property Belongs = new Property(2, String.class, "belongs", false, "BELONGS");
    }

    public MessageReadReceiptEntityDao(DaoConfig config, ImDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MESSAGE_READ_RECEIPT_ENTITY\" ("
                + "\"SEND_ID\" TEXT PRIMARY KEY NOT NULL,\"READ_TIME\" INTEGER,\"BELONGS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_READ_RECEIPT_ENTITY\"");
    }

    @Override
    MessageReadReceiptEntity newEntity() {
        return new MessageReadReceiptEntity();
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, MessageReadReceiptEntity entity) {
        // The statement can be reused, and a null read time skips binding index 2, so clearing
        // first leaves that column NULL instead of carrying the previous entity's value.
        stmt.clearBindings();
        bind(stmt, 1, entity.getSendId());
        if (entity.getReadTime() != null) {
            stmt.bindLong(2, entity.getReadTime());
        }
        bind(stmt, 3, entity.getBelongs());
    }

    @Override
    protected void readEntity(Cursor cursor, MessageReadReceiptEntity entity, int offset) {
        entity.setSendId(text(cursor, offset));
        // The isNull check keeps a stored NULL as a null Long rather than the number getLong would
        // return.
        entity.setReadTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBelongs(text(cursor, offset + 2));
    }

    @Override
    protected String getKey(MessageReadReceiptEntity entity) {
        // Rows are identified by sendId, matching the primary key column.
        return entity.getSendId();
    }
}
