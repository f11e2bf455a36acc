/*
 * Wraps ICityDbHelper's user table in a single shared object that inserts records, finds them by
 * UP_FLAG, by a RECORD_TIME prefix or by card number, flags them and deletes them. initDb must run
 * before any other method, since each one starts by asking mICityDbHelper for a writable database
 * and that field stays null until then. Every method opens the database, runs its statements and
 * closes it before returning, so no connection is held between calls. Rows move through UP_FLAG:
 * insertUserData stores "0", updateUpflag sets "1" by ID, and the no-argument deleteTable removes
 * the rows holding "1". The three query methods copy each cursor row into a UserBean, column by
 * column by name.
 */
package com.caldanor.linyi.yidengji.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ICityDbOperate {
    private static final String TAG = "DbOperate";
    /**
     * Null until initDb assigns it; every method dereferences it.
     */
    private ICityDbHelper mICityDbHelper;

    /**
     * Created eagerly when the class loads, so all callers share one instance and one helper.
     */
    private static final ICityDbOperate mICityDbOperate = new ICityDbOperate();

    public static ICityDbOperate getInstance() {
        return mICityDbOperate;
    }

    /**
     * Only constructs the helper; the file is opened, and the table created if needed, on the
     * first getWritableDatabase call, and calling this again replaces the helper for later calls.
     */
    public void initDb(Context context) {
        mICityDbHelper = new ICityDbHelper(context);
    }

    public void insertUserData(String cardNo, UserBean userBean) {
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();
        // Names 26 columns and binds 26 values in the same order; _ID is left out so SQLite
        // assigns it.
        String sql = "insert into " + ICityDbHelper.TABLE_USER + " ( ID,"
                + "CARD_NO,"
                + "NAME,"
                + "GENDER,"
                + "NATION,"
                + "BIRTH,"
                + "ADDRESS,"
                + "RESIDENCE,"
                + "PHONE,"
                + "RECORD_TIME,"
                + "USER_ID,"
                + "TMP_STATUS,"
                + "TEMPERATURE,"
                + "BEEN_HUBEI,"
                + "DEPARTURE,"
                + "DESTINATION,"
                + "ORGAN,"
                + "TRANSPORTATION,"
                + "PROVINCE_CODE,"
                + "CITY_CODE,"
                + "COUNTY_CODE,"
                + "STREET_CODE,"
                + "POSITION,"
                + "COMPANY,"
                + "REMARK,"
                + "UP_FLAG) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // The first value is a fresh random UUID for the ID column and the last is the literal "0"
        // for UP_FLAG, so every new row starts unflagged and query(0) will find it; the 24 values
        // between come from the bean's getters.
        db.execSQL(sql, new Object[]{UUID.randomUUID().toString(),
                userBean.getCardNo(), userBean.getName(),
                userBean.getGender(), userBean.getNation(),
                userBean.getBirth(), userBean.getAddress(),
                userBean.getResidence(), userBean.getPhone(),
                userBean.getRecordTime(), userBean.getUserId(),
                userBean.getTmpStatus(), userBean.getTemperature(),
                userBean.getBeenHubei(), userBean.getDeparture(),
                userBean.getDestination(), userBean.getOrgan(),
                userBean.getTransportation(), userBean.getProvinceCode(),
                userBean.getCityCode(), userBean.getCountyCode(),
                userBean.getStreetCode(), userBean.getPosition(),
                userBean.getCompany(), userBean.getRemark(), "0"});
        // Closing here means the next call reopens the database through the helper.
        db.close();
    }


    /**
     * Removes every row whose CARD_NO equals cardNo, not just the latest one, with the value bound
     * as a parameter rather than pasted into the SQL.
     */
    public void deleteData(String cardNo) {
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();

        String table = ICityDbHelper.TABLE_USER;
        String where = "CARD_NO=?";
        String[] whereValue = {cardNo};

        db.delete(table, where, whereValue);
        db.close();
    }

    /**
     * flag is turned into text to match the TEXT column UP_FLAG: query(0) returns rows stored by
     * insertUserData and not yet flagged, query(1) returns those passed to updateUpflag, and the
     * result is an empty list, not null, when nothing matches.
     */
    public List<UserBean> query(int flag) {
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();

        String table = ICityDbHelper.TABLE_USER;
        String selection = ICityDbHelper.UP_FLAG + "=?";
        String[] selectionArgs = {String.valueOf(flag)};
        // A null projection returns every column, so each getColumnIndex lookup below finds its
        // name; no order is given, so row order is whatever SQLite returns.
        Cursor userCursor = db.query(table, null, selection, selectionArgs, null, null, null);
        List<UserBean> userList = new ArrayList<UserBean>();
        // moveToFirst returns false on an empty cursor, so the loop body is skipped and the empty
        // list is returned.
        if (userCursor.moveToFirst()) {
            do {
                UserBean userBean = new UserBean();
                userBean.setId(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.ID)));
                userBean.setCardNo(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.CARD_NO)));
                userBean.setName(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.NAME)));
                userBean.setGender(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.GENDER)));
                userBean.setNation(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.NATION)));
                userBean.setBirth(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.BIRTH)));
                userBean.setAddress(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.ADDRESS)));
                userBean.setResidence(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.RESIDENCE)));
                userBean.setPhone(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.PHONE)));
                userBean.setRecordTime(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.RECORD_TIME)));
                // USER_ID, TMP_STATUS and BEEN_HUBEI are read with getInt to match their INTEGER
                // columns; every other field is read as a string.
                userBean.setUserId(userCursor.getInt(userCursor.getColumnIndex(ICityDbHelper.USER_ID)));
                userBean.setTmpStatus(userCursor.getInt(userCursor.getColumnIndex(ICityDbHelper.TMP_STATUS)));
                userBean.setTemperature(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.TEMPERATURE)));
                userBean.setBeenHubei(userCursor.getInt(userCursor.getColumnIndex(ICityDbHelper.BEEN_HUBEI)));
                userBean.setDeparture(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.DEPARTURE)));
                userBean.setDestination(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.DESTINATION)));
                userBean.setOrgan(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.ORGAN)));
                userBean.setTransportation(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.TRANSPORTATION)));
                userBean.setProvinceCode(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.PROVINCE_CODE)));
                userBean.setCityCode(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.CITY_CODE)));
                userBean.setCountyCode(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.COUNTY_CODE)));
                userBean.setStreetCode(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.STREET_CODE)));
                userBean.setPosition(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.POSITION)));
                userBean.setCompany(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.COMPANY)));
                userBean.setRemark(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.REMARK)));
                userBean.setUpFlag(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.UP_FLAG)));
                userList.add(userBean);
            } while (userCursor.moveToNext());
        }
        // The cursor is closed before the database it reads from.
        userCursor.close();
        db.close();
        return userList;
    }

    /**
     * Issues one UPDATE per bean, matching on the ID column, so only each bean's ID matters; a
     * bean whose ID is in no row changes nothing, and an empty list opens and closes the database
     * without writing. No transaction is opened, so each statement commits on its own and a
     * failure partway leaves the earlier rows already flagged.
     */
    public void updateUpflag(List<UserBean> userList) {
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();
        for (int i = 0; i < userList.size(); i++) {
            String sql = "update table_user set UP_FLAG='1' where ID=?";
            db.execSQL(sql, new Object[]{userList.get(i).getId()});
        }
        db.close();
    }

    /**
     * Matches RECORD_TIME by prefix: a date of "abc" becomes the pattern "abc%", while an empty
     * date gives "%", which matches every row with a non-null RECORD_TIME. A "%" or "_" inside
     * date acts as a LIKE wildcard, and SQLite's LIKE ignores case for ASCII letters.
     */
    public List<UserBean> queryByDate(String date) {
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();

        String table = ICityDbHelper.TABLE_USER;
        String selection = ICityDbHelper.RECORD_TIME + " like ?";
        String whereValue = date + "%";
        String[] selectionArgs = {whereValue};
        // The sort is on the TEXT value, so rows come back in descending string order of
        // RECORD_TIME.
        String orderBy = ICityDbHelper.RECORD_TIME + " desc";
        Cursor userCursor = db.query(table, null, selection, selectionArgs, null, null, orderBy);
        List<UserBean> userList = new ArrayList<UserBean>();
        if (userCursor.moveToFirst()) {
            do {
                UserBean userBean = new UserBean();
                userBean.setId(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.ID)));
                userBean.setCardNo(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.CARD_NO)));
                userBean.setName(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.NAME)));
                userBean.setGender(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.GENDER)));
                userBean.setNation(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.NATION)));
                userBean.setBirth(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.BIRTH)));
                userBean.setAddress(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.ADDRESS)));
                userBean.setResidence(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.RESIDENCE)));
                userBean.setPhone(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.PHONE)));
                userBean.setRecordTime(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.RECORD_TIME)));
                userBean.setUserId(userCursor.getInt(userCursor.getColumnIndex(ICityDbHelper.USER_ID)));
                userBean.setTmpStatus(userCursor.getInt(userCursor.getColumnIndex(ICityDbHelper.TMP_STATUS)));
                userBean.setTemperature(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.TEMPERATURE)));
                userBean.setBeenHubei(userCursor.getInt(userCursor.getColumnIndex(ICityDbHelper.BEEN_HUBEI)));
                userBean.setDeparture(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.DEPARTURE)));
                userBean.setDestination(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.DESTINATION)));
                userBean.setOrgan(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.ORGAN)));
                userBean.setTransportation(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.TRANSPORTATION)));
                userBean.setProvinceCode(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.PROVINCE_CODE)));
                userBean.setCityCode(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.CITY_CODE)));
                userBean.setCountyCode(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.COUNTY_CODE)));
                userBean.setStreetCode(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.STREET_CODE)));
                userBean.setPosition(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.POSITION)));
                userBean.setCompany(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.COMPANY)));
                userBean.setRemark(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.REMARK)));
                userBean.setUpFlag(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.UP_FLAG)));
                userList.add(userBean);
            } while (userCursor.moveToNext());
        }
        userCursor.close();
        db.close();
        return userList;
    }

    /**
     * Removes only the rows whose UP_FLAG is '1', that is, those already passed to updateUpflag;
     * rows still holding '0' stay.
     */
    public void deleteTable() {
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();
        String sql = "delete from " + ICityDbHelper.TABLE_USER
                + " where " + ICityDbHelper.UP_FLAG + "='1'";
        db.execSQL(sql);
        db.close();
    }

    /**
     * The table name is concatenated into the statement because SQL parameters cannot stand for
     * identifiers. Dropping TABLE_USER removes the table itself, and ICityDbHelper.onCreate runs
     * only when the file is first made, so the helper does not rebuild it.
     */
    public void dropTable(String table) {
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();
        String sql = "drop table " + table;
        db.execSQL(sql);
        db.close();
    }

    /**
     * Unlike the no-argument overload, empties the named table of every row regardless of UP_FLAG
     * while keeping the table itself.
     */
    public void deleteTable(String table) {
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();
        String sql = "delete from " + table;
        db.execSQL(sql);
        db.close();
    }

    /**
     * Returns the row for cardNo with the greatest RECORD_TIME in text order; when there is none
     * it returns a new empty UserBean rather than null, so callers test its fields instead of
     * checking for null.
     */
    public UserBean queryByCardNo(String cardNo) {
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();

        String table = ICityDbHelper.TABLE_USER;
        String selection = ICityDbHelper.CARD_NO + "= ?";
        String[] selectionArgs = {cardNo};
        String orderBy = ICityDbHelper.RECORD_TIME + " desc";
        // The limit of 1 with the descending sort keeps the list to at most one bean; e.g. two
        // rows for the same card with RECORD_TIME "b" and "a" yield only the "b" row.
        String limit = "1";
        Cursor userCursor = db.query(table, null, selection, selectionArgs, null, null, orderBy, limit);
        // The list and the loop mirror the other query methods, but here they can hold at most one
        // bean.
        List<UserBean> userList = new ArrayList<UserBean>();
        if (userCursor.moveToFirst()) {
            do {
                UserBean userBean = new UserBean();
                userBean.setId(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.ID)));
                userBean.setCardNo(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.CARD_NO)));
                userBean.setName(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.NAME)));
                userBean.setGender(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.GENDER)));
                userBean.setNation(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.NATION)));
                userBean.setBirth(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.BIRTH)));
                userBean.setAddress(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.ADDRESS)));
                userBean.setResidence(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.RESIDENCE)));
                userBean.setPhone(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.PHONE)));
                userBean.setRecordTime(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.RECORD_TIME)));
                userBean.setUserId(userCursor.getInt(userCursor.getColumnIndex(ICityDbHelper.USER_ID)));
                userBean.setTmpStatus(userCursor.getInt(userCursor.getColumnIndex(ICityDbHelper.TMP_STATUS)));
                userBean.setTemperature(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.TEMPERATURE)));
                userBean.setBeenHubei(userCursor.getInt(userCursor.getColumnIndex(ICityDbHelper.BEEN_HUBEI)));
                userBean.setDeparture(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.DEPARTURE)));
                userBean.setDestination(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.DESTINATION)));
                userBean.setOrgan(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.ORGAN)));
                userBean.setTransportation(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.TRANSPORTATION)));
                userBean.setProvinceCode(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.PROVINCE_CODE)));
                userBean.setCityCode(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.CITY_CODE)));
                userBean.setCountyCode(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.COUNTY_CODE)));
                userBean.setStreetCode(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.STREET_CODE)));
                userBean.setPosition(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.POSITION)));
                userBean.setCompany(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.COMPANY)));
                userBean.setRemark(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.REMARK)));
                userBean.setUpFlag(userCursor.getString(userCursor.getColumnIndex(ICityDbHelper.UP_FLAG)));
                userList.add(userBean);
            } while (userCursor.moveToNext());
        }
        userCursor.close();
        db.close();

        if (userList.size() > 0) {
            return userList.get(0);
        } else {
            return new UserBean();
        }
    }
}
