/*
 * Creates and opens the icity.db database holding a single user table, built in onCreate from the
 * column-name constants declared here. The same constants are read by ICityDbOperate, which writes
 * and queries rows by these names, so renaming one changes both the schema and every query that
 * uses it.
 */
package com.caldanor.linyi.yidengji.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class ICityDbHelper extends SQLiteOpenHelper {
    /**
     * onUpgrade has no body, so raising this number alone changes no table.
     */
    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "icity.db";

    // 数据库表数据
    public static final String TABLE_USER = "table_user";
    /**
     * A text key separate from the autoincrement _ID; ICityDbOperate fills it with a random UUID
     * string and matches on it when setting UP_FLAG.
     */
    public static final String ID = "ID";
    public static final String CARD_NO = "CARD_NO";
    public static final String NAME = "NAME";
    public static final String GENDER = "GENDER";
    public static final String NATION = "NATION";
    public static final String BIRTH = "BIRTH";
    public static final String ADDRESS = "ADDRESS";
    public static final String RESIDENCE = "RESIDENCE";
    public static final String PHONE = "PHONE";
    public static final String RECORD_TIME = "RECORD_TIME";
    /**
     * USER_ID, TMP_STATUS and BEEN_HUBEI are the only INTEGER columns and are read back with
     * getInt; every other column is TEXT.
     */
    public static final String USER_ID = "USER_ID";
    public static final String TMP_STATUS = "TMP_STATUS";
    public static final String TEMPERATURE = "TEMPERATURE";
    public static final String BEEN_HUBEI = "BEEN_HUBEI";
    public static final String DEPARTURE = "DEPARTURE";
    public static final String DESTINATION = "DESTINATION";
    public static final String ORGAN = "ORGAN";
    public static final String TRANSPORTATION = "TRANSPORTATION";
    public static final String PROVINCE_CODE = "PROVINCE_CODE";
    public static final String CITY_CODE = "CITY_CODE";
    public static final String COUNTY_CODE = "COUNTY_CODE";
    public static final String STREET_CODE = "STREET_CODE";
    public static final String POSITION = "POSITION";
    public static final String COMPANY = "COMPANY";
    public static final String REMARK = "REMARK";
    /**
     * Holds "0" after ICityDbOperate inserts a row and "1" once updateUpflag has run on it.
     */
    public static final String UP_FLAG = "UP_FLAG";

    public ICityDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here does not have to match the insert, which names each column it fills.
        String sql = "CREATE TABLE " + TABLE_USER + " ( "
                + BaseColumns._ID + " integer primary key autoincrement "
                + ", "+ID + " TEXT "
                + ", "+CARD_NO + " TEXT "
                + ", "+NAME + " TEXT "
                + ", "+GENDER + " TEXT "
                + ", "+NATION + " TEXT "
                + ", "+BIRTH + " TEXT "
                + ", "+ADDRESS + " TEXT "
                + ", "+RESIDENCE + " TEXT "
                + ", "+PHONE + " TEXT "
                + ", "+RECORD_TIME + " TEXT "
                + ", "+USER_ID + " INTEGER "
                + ", "+TMP_STATUS + " INTEGER "
                + ", "+TEMPERATURE + " TEXT "
                + ", "+BEEN_HUBEI + " INTEGER "
                + ", "+DEPARTURE + " TEXT "
                + ", "+DESTINATION + " TEXT "
                + ", "+ORGAN + " TEXT "
                + ", "+TRANSPORTATION + " TEXT "
                + ", "+PROVINCE_CODE + " TEXT "
                + ", "+CITY_CODE + " TEXT "
                + ", "+COUNTY_CODE + " TEXT "
                + ", "+STREET_CODE + " TEXT "
                + ", "+POSITION + " TEXT "
                + ", "+COMPANY + " TEXT "
                + ", "+REMARK + " TEXT "
                + ", "+UP_FLAG + " TEXT "
                + ") ";
        // Runs only when icity.db is first created.
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
