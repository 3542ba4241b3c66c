/*
 * Creates and versions the local SQLite database "xn_db", which holds queued gift messages and
 * unread markers for audience rooms and chat rooms. onCreate builds all four tables when the
 * database is first opened. onUpgrade runs when the stored version is below 3; it drops every
 * table and rebuilds it, so any queued rows are lost when the version is raised.
 */
package com.cybetra.yami.ui.live.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class GiftDBHelper extends SQLiteOpenHelper {
    public GiftDBHelper(Context context) {
        // Raising the version number 3 is what triggers onUpgrade on existing installs; the null
        // factory means the default cursors are used.
        super(context, "xn_db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //观众礼物消息队列
        db.execSQL("create table audience_gift_table(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "allInGiftNum TEXT  NOT NULL," +
                        "anchorId TEXT  NOT NULL," +
                        "anchorUid TEXT  NOT NULL," +
                        "assembleNo TEXT  NOT NULL," +
                        "customerId TEXT  NOT NULL," +
                        "customerUid TEXT  NOT NULL," +
                        "giftBaseNo TEXT  NOT NULL," +
                        "giftCategoryNo TEXT  NOT NULL," +
                        "hitIndex INTEGER  NOT NULL," +
                        "liveDetailId TEXT," +
                        "receiveHeadUrl TEXT  NOT NULL," +
                        "receiveNickName TEXT  NOT NULL," +
                        "roomId TEXT," +
                        "sendHeadUrl TEXT  NOT NULL," +
                        "sendNickName TEXT  NOT NULL," +
                        "bannerMsgNo TEXT  NOT NULL," +
                        "uniqueFlag TEXT  NOT NULL" +
                        ")");
        // The unread tables hold only uniqueFlag with no UNIQUE constraint, so duplicate flags are
        // stored as separate rows.
        db.execSQL("create table audience_unread_table(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uniqueFlag TEXT  NOT NULL" +
                ")");
        db.execSQL("create table chatroom_unread_table(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uniqueFlag TEXT  NOT NULL" +
                ")");
        //客聊房的礼物
        db.execSQL("create table chatroom_gift_table(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "allInGiftNum TEXT  NOT NULL," +
                        "assembleNo TEXT  NOT NULL," +
                        "customerId TEXT  NOT NULL," +
                        "customerUid TEXT  NOT NULL," +
                        "giftBaseNo TEXT  NOT NULL," +
                        "giftCategoryNo TEXT  NOT NULL," +
                        "hitIndex INTEGER  NOT NULL," +

                        "receiverList TEXT  NOT NULL," +
                        "roomId TEXT  NOT NULL," +
                        "sendHeadUrl TEXT  NOT NULL," +
                        "bannerMsgNo TEXT  NOT NULL," +
                        "allMacFlag TEXT  NOT NULL," +
                        "sendNickName TEXT  NOT NULL," +
                        "uniqueFlag TEXT  NOT NULL" +
                        ")");
        Log.e("rrr", "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // "if exists" lets the upgrade succeed even when a table was never created; oldVersion and
        // newVersion are not consulted.
        db.execSQL("drop table if exists audience_gift_table");
        db.execSQL("drop table if exists chatroom_gift_table");
        db.execSQL("drop table if exists audience_unread_table");
        db.execSQL("drop table if exists chatroom_unread_table");
        // Rebuilding through onCreate keeps the upgraded schema identical to a fresh install.
        onCreate(db);
        Log.e("rrr", "onUpgrade");
    }
}
