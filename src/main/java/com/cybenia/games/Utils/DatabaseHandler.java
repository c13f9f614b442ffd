/*
 * Keeps server messages in a local SQLite database, reads them back as VendorBean lists and tracks
 * a Y/N seen flag on each row. addNode creates the messages table if needed and inserts a bean,
 * while getAllNotifications and getAllMessages rebuild beans from rows through readNode.
 * getUnseenCount, updateSeenStatus and updateSeenSingle all work on the SeenStatus column. The
 * frequests and notifications tables are created only by resetDatabase, so getLastFreqId and
 * getLastNotifyId need that call to have run on the device first. The contacts table is checked by
 * ID in ifNoExists and ifExists.
 */
package com.cybenia.games.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cybenia.games.models.VendorBean;

import java.util.ArrayList;

/**
 * SQLite helper for MilnaaDB. addNode and the readers below map VendorBean fields to the messages
 * columns, so they must change together.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    SharedPreferences sharedpreferences;

    public static final String mypreference = "mypref";

    public static long lastIdFreq;
    public static long lastIdNotify;


    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "MilnaaDB";

    // Table names
    private static final String TABLE_CONTACTS = "contacts";
    private static final String TABLE_NODE_USER = "node_user";
    private static final String TABLE_MESSAGES = "messages";
    private static final String TABLE_FREQUEST = "frequests";
    private static final String TABLE_NOTIFICATION = "notifications";

    // Contacts Table Columns names
    private static final String KEY_NAME = "name";
    private static final String KEY_PH_NO = "phone_number";
    private static final String KEY_ID = "ID";

    Context ctx;

    Context context;

    /**
     * Only stores the context; SQLiteOpenHelper opens or creates the database file on the first
     * getWritableDatabase call.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        ctx = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // onCreate runs when the database file is first created and makes only contacts and
        // messages, not frequests or notifications.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,UserId VARCHAR,AuthorName VARCHAR," +
                "AvatarPath VARCHAR,CreationDate VARCHAR,ImagePath VARCHAR,LikeStaus VARCHAR,Title VARCHAR" +
                ");";

        // Same statement as in addNode; either one may be the one that creates the table, so the
        // two column lists must stay identical.
        String CREATE_NOTIF_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGES + "("
                + KEY_ID + " INTEGER PRIMARY KEY,note_id VARCHAR,title VARCHAR," +
                "message VARCHAR,image_url VARCHAR,expire_date VARCHAR,posted_date VARCHAR," +
                "guid VARCHAR,buy_url VARCHAR,couponcode VARCHAR,discount VARCHAR,type VARCHAR,timestamp VARCHAR," +
                "SeenStatus VARCHAR,IsAccepted VARCHAR" +
                ");";

        db.execSQL(CREATE_CONTACTS_TABLE);
        db.execSQL(CREATE_NOTIF_TABLE);
        ctx = context;

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        // Create tables again
        onCreate(db);
    }

    /**
     * Drops and recreates contacts, frequests and notifications, so all three come back empty; the
     * messages table and its rows are left as they are.
     */
    public void resetDatabase() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FREQUEST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);


        String CREATE_CONTACTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,UserId VARCHAR,AuthorName VARCHAR," +
                "AvatarPath VARCHAR,CreationDate VARCHAR,ImagePath VARCHAR,LikeStaus VARCHAR,Title VARCHAR" +
                ");";

        String CREATE_FREQUEST_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_FREQUEST + "("
                + KEY_ID + " INTEGER PRIMARY KEY,UserId VARCHAR,UserFullName VARCHAR," +
                "ProfilePicture VARCHAR,UserName VARCHAR,Country VARCHAR,Gender VARCHAR" +
                ",SeenStatus VARCHAR,IsAccepted VARCHAR" +
                ");";

        String CREATE_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATION + "("
                + KEY_ID + " INTEGER PRIMARY KEY,UserId VARCHAR,UserFullName VARCHAR," +
                "ProfilePicture VARCHAR,UserName VARCHAR,Country VARCHAR,Gender VARCHAR" +
                ",SeenStatus VARCHAR,IsAccepted VARCHAR" +
                ");";

        db.execSQL(CREATE_CONTACTS_TABLE);
        db.execSQL(CREATE_FREQUEST_TABLE);
        db.execSQL(CREATE_NOTIFICATION_TABLE);

        db.close();
    }


    /**
     * Returns the new row ID as text; SQLiteDatabase.insert gives -1 on error, so a failed insert
     * comes back as "-1", and the first row in an empty table normally comes back as "1".
     */
    public String addNode(VendorBean bean) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        String CREATE_NOTIF_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGES + "("
                + KEY_ID + " INTEGER PRIMARY KEY,note_id VARCHAR,title VARCHAR," +
                "message VARCHAR,image_url VARCHAR,expire_date VARCHAR,posted_date VARCHAR," +
                "guid VARCHAR,buy_url VARCHAR,couponcode VARCHAR,discount VARCHAR,type VARCHAR,timestamp VARCHAR," +
                "SeenStatus VARCHAR,IsAccepted VARCHAR" +
                ");";

        // IF NOT EXISTS makes this a no-op once the table exists, and lets the insert work even
        // when onCreate did not make it.
        db.execSQL(CREATE_NOTIF_TABLE);

        values.put("note_id", bean.getNoteId());
        values.put("title", bean.getTitle());
        values.put("message", bean.getMessage());
        values.put("image_url", bean.getImageUrl());
        values.put("expire_date", bean.getExpireDate());
        values.put("posted_date", bean.getPostedDate());
        values.put("guid", bean.getGuid());
        values.put("buy_url", bean.getBuyUrl());
        values.put("couponcode", bean.getCouponCode());
        values.put("discount", bean.getDiscount());
        values.put("type", bean.getType());
        values.put("timestamp", bean.getTimestamp());
        values.put("SeenStatus", bean.getSeenStatus());
        // IsAccepted is always stored as an empty string, and readNode never reads column 14.
        values.put("IsAccepted", "");
        long val = db.insert(TABLE_MESSAGES, null, values);
        db.close();
        return String.valueOf(val);
    }

    public ArrayList<VendorBean> getAllNotifications() {
        ArrayList<VendorBean> loadingList = new ArrayList<VendorBean>();
        // Highest ID first. Because ID is an INTEGER PRIMARY KEY assigned on insert, this normally
        // lists the newest rows first.
        String selectQuery = "SELECT  * FROM " + TABLE_MESSAGES + " ORDER BY " + KEY_ID + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                VendorBean loadingBean = readNode(cursor);
                // Column 13 (SeenStatus) is not used here; every returned bean reports "N".
                loadingBean.setSeenStatus("N");

                loadingList.add(loadingBean);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return loadingList;
    }

    public ArrayList<VendorBean> getAllMessages(String noteid) {
        ArrayList<VendorBean> loadingList = new ArrayList<VendorBean>();

        // Only the rows of one note_id, oldest first, with SeenStatus kept as stored.
        String selectQuery = "SELECT  * FROM " + TABLE_MESSAGES + " WHERE note_id = ? ORDER BY " + KEY_ID + " ASC";

        SQLiteDatabase db = this.getWritableDatabase();

        // String.valueOf turns a null noteid into the text "null", which then matches only rows
        // whose note_id is that literal text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(noteid)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                loadingList.add(readNode(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return loadingList;
    }

    /**
     * The messages row under the cursor as addNode stored it. Indexes follow the CREATE order
     * (0 ID, 1 note_id, 2 title, ... 13 SeenStatus, 14 IsAccepted); inserting a column mid-list
     * shifts every index.
     */
    private VendorBean readNode(Cursor cursor) {
        VendorBean loadingBean = new VendorBean();
        loadingBean.setNoteId(cursor.getString(1));
        loadingBean.setTitle(cursor.getString(2));
        loadingBean.setMessage(cursor.getString(3));
        loadingBean.setExpireDate(cursor.getString(5));
        // The cursor reads by index, so the order of these setters does not matter; by the CREATE
        // order, 5 is expire_date and 4 is image_url.
        loadingBean.setImageUrl(cursor.getString(4));
        loadingBean.setPostedDate(cursor.getString(6));
        loadingBean.setGuid(cursor.getString(7));
        loadingBean.setBuyUrl(cursor.getString(8));
        loadingBean.setCouponCode(cursor.getString(9));
        loadingBean.setDiscount(cursor.getString(10));
        loadingBean.setType(cursor.getString(11));
        loadingBean.setTimestamp(cursor.getString(12));
        loadingBean.setSeenStatus(cursor.getString(13));
        return loadingBean;
    }


    public String getLastFreqId() {

        // Walks every row in ascending ID order and keeps the last one, so IDs 1, 2 and 5 give "5"
        // and an empty table gives "".
        String selectQuery = "SELECT  * FROM " + TABLE_FREQUEST + " ORDER BY " + KEY_ID + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        String lastId = "";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // keep the ID of the last row
        if (cursor.moveToFirst()) {
            do {
                lastId = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return lastId;
    }


    public String getLastNotifyId() {
        // Same scan as getLastFreqId, but on the notifications table.
        String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATION + " ORDER BY " + KEY_ID + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        String lastId = "";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // keep the ID of the last row
        if (cursor.moveToFirst()) {
            do {
                lastId = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return lastId;
    }


    /**
     * Returns the number of unseen messages.
     */
    public int getUnseenCount() {
        // Counts by fetching every matching row and taking the cursor size. Only an exact "N" is
        // counted, so rows stored with a null or "n" SeenStatus are left out.
        String countQuery = "SELECT  * FROM " + TABLE_MESSAGES + " WHERE SeenStatus = 'N'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    public void updateSeenStatus() {
        // Marks every unseen row in one statement, so getUnseenCount returns 0 afterwards until
        // new rows with "N" are added.
        String query = "UPDATE " + TABLE_MESSAGES + " SET SeenStatus = 'Y' WHERE SeenStatus = 'N'";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query);
        db.close();
    }

    public void updateSeenSingle(String noteid) {
        // Every row with that note_id is marked, not only one; a note with three stored messages
        // gets all three set to "Y".
        String query = "UPDATE " + TABLE_MESSAGES + " SET SeenStatus = 'Y' WHERE note_id = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query, new Object[]{String.valueOf(noteid)});
        db.close();
    }


    public boolean ifNoExists(String nte) {
        // Matches on the ID primary key of contacts, not on a note id, and returns true when a row
        // with that ID exists.
        String countQuery = "SELECT * FROM " + TABLE_CONTACTS + " WHERE ID = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(nte)});
        int cnt = cursor.getCount();
        cursor.close();
        db.close();
        if (cnt > 0)
            return true;
        else
            return false;
    }

    /**
     * Same test as ifNoExists, but done through query() and fetching only the ID column.
     */
    public boolean ifExists(String _returnId) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_CONTACTS, new String[]{"ID"}, "ID=?", new String[]{_returnId},
                null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();

        return false;
    }
}
