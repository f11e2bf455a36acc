/*
 * Exposes one SQLite table of cached notice records to other components through a ContentProvider
 * reached by content URIs under AUTHORITY. Each of delete, insert, query and update first passes
 * its URI to getTableName, which consults the static UriMatcher. It then runs the matching
 * SQLiteDatabase call on the writable database of the nested helper. That helper is built in
 * onCreate, so the CRUD methods rely on the provider having been created first. The nested
 * IDatabase class creates the table from the Cache_Notice column names when the database file is
 * first made, and alters it on an upgrade from version 1 to 2.
 */
package com.caldanor.linyi.yidengji.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

public class IDataProvider extends ContentProvider {
    /**
     * Passed to SQLiteOpenHelper; when an installed database has a lower version, onUpgrade
     * receives both numbers, and only the pair 1 to 2 is acted on.
     */
    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "zhengwuapp.db";
    public static final String AUTHORITY = "com.caldanor.linyi.yidengji";

    /**
     * The same string serves as the SQL table name and as the URI path, so the matcher path, the
     * content URI and the table stay in step.
     */
    public static final String TABLE_CACHE_SYS_NOTICE_GOV = "CACHE_SYS_TONGJI_GOV"; //统计
    public static final Uri CACHE_SYS_NOTICE_GOV = Uri.parse("content://" + AUTHORITY + "/" + TABLE_CACHE_SYS_NOTICE_GOV);

    public final static int NOTICE_GOV = 1;

    /**
     * Column names for the table, with _ID inherited from BaseColumns; two values are lower case,
     * which does not matter because SQLite compares column names without regard to case.
     */
    public interface Cache_Notice extends BaseColumns {
        public static final String URL = "URL";  //url
        public static final String ISREAD = "ISREAD";
        public static final String NEWSID = "NEWSID";
        public static final String CODE = "CODE";
        public static final String NAME = "NAME";
        public static final String TYPE = "TYPE";
        public static final String OPEN = "OPEN";
        public static final String ALERT = "ALERT";
        public static final String MSG_ID = "MSG_ID";
        public static final String PHONE = "PHONE";
        public static final String MSGTITLE = "msgtitle";
        public static final String PUSHTIME = "PUSHTIME";//推送时间
        public static final String RECEIVETIME = "receivetime";//拉取数据时间(时间搓)
    }

    /**
     * Set in onCreate and used by every CRUD method; it is null until then.
     */
    public IDatabase mHelper;
    /**
     * Static and filled once in the static block, so all provider instances share the same
     * mapping.
     */
    public static UriMatcher matcher;

    static {
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(AUTHORITY, TABLE_CACHE_SYS_NOTICE_GOV, NOTICE_GOV);
    }

    /**
     * The table starts as the notice table and the switch only reassigns it, so any URI resolves
     * to that table, even one the matcher rejects; e.g. a URI with path "other" matches as
     * NO_MATCH (-1) and still gets CACHE_SYS_TONGJI_GOV.
     */
    public String getTableName(Uri uri) {
        int tag = matcher.match(uri);
        String table = TABLE_CACHE_SYS_NOTICE_GOV;
        switch (tag) {
            case NOTICE_GOV:
                table = TABLE_CACHE_SYS_NOTICE_GOV;
                break;
        }
        return table;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns the number of rows removed; a null selection deletes every row of the table.
        return mHelper.getWritableDatabase().delete(getTableName(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Callers get back the new row's URI, or null when the insert fails.
        long id = mHelper.getWritableDatabase().insert(getTableName(uri), null, values);
        // For a new row id of 7 the result is the given URI with "/7" appended.
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public boolean onCreate() {
        // The null factory gives default cursors; the database file is not opened here but on the
        // first getWritableDatabase call.
        mHelper = new IDatabase(getContext(), null);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // No grouping or having clause is applied; the caller owns the returned cursor and must
        // close it.
        return mHelper.getWritableDatabase().query(getTableName(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Returns the count of rows changed, which is 0 when the selection matches nothing.
        return mHelper.getWritableDatabase().update(getTableName(uri), values, selection, selectionArgs);
    }

    /**
     * Both constructors open the same file name and version; only the cursor factory differs.
     */
    public static class IDatabase extends SQLiteOpenHelper {
        public IDatabase(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        public IDatabase(Context context, SQLiteDatabase.CursorFactory factory) {
            super(context, DB_NAME, factory, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet.
            doSQL(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any other version pair leaves the schema unchanged.
            if (oldVersion == 1 && newVersion == 2) {
                addColumn(db);
            }
        }

        /**
         * Builds the statement "ALTER TABLE CACHE_SYS_TONGJI_GOV ADD CODE", a column with no
         * declared type.
         */
        void addColumn(SQLiteDatabase db) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("ALTER TABLE ");
            buffer.append(IDataProvider.TABLE_CACHE_SYS_NOTICE_GOV);
            buffer.append(" ADD");
            buffer.append(" ");
            buffer.append(IDataProvider.Cache_Notice.CODE);
            String sql = buffer.toString();
            db.execSQL(sql);
        }

        void doSQL(SQLiteDatabase db) {

            // Builds one CREATE TABLE statement in which every column except _ID is TEXT and each
            // column after the first is preceded by a comma, so a new column needs its own comma
            // before it.
            StringBuffer docDataBuffer = new StringBuffer();
            docDataBuffer.append("CREATE");
            docDataBuffer.append(" ");
            docDataBuffer.append("TABLE");
            docDataBuffer.append(" ").append(IDataProvider.TABLE_CACHE_SYS_NOTICE_GOV).append("(");
            docDataBuffer.append(" ");
            // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so the row URIs
            // returned by insert are not handed out twice.
            docDataBuffer.append(IDataProvider.Cache_Notice._ID + " integer primary key autoincrement ");
            docDataBuffer.append(",");
            docDataBuffer.append(IDataProvider.Cache_Notice.MSG_ID + " TEXT");
            docDataBuffer.append(",");
            docDataBuffer.append(IDataProvider.Cache_Notice.PHONE + " TEXT");
            docDataBuffer.append(",");
            docDataBuffer.append(IDataProvider.Cache_Notice.TYPE + " TEXT");
            docDataBuffer.append(",");
            docDataBuffer.append(IDataProvider.Cache_Notice.OPEN + " TEXT");
            docDataBuffer.append(",");
            docDataBuffer.append(IDataProvider.Cache_Notice.NAME + " TEXT");
            docDataBuffer.append(",");
            docDataBuffer.append(IDataProvider.Cache_Notice.URL + " TEXT");
            docDataBuffer.append(",");
            docDataBuffer.append(IDataProvider.Cache_Notice.NEWSID + " TEXT");
            docDataBuffer.append(",");
            docDataBuffer.append(IDataProvider.Cache_Notice.CODE + " TEXT");
            docDataBuffer.append(",");
            docDataBuffer.append(IDataProvider.Cache_Notice.ISREAD + " TEXT");
            docDataBuffer.append(",");
            docDataBuffer.append(IDataProvider.Cache_Notice.ALERT + " TEXT");
            docDataBuffer.append(",");
            docDataBuffer.append(IDataProvider.Cache_Notice.MSGTITLE + " TEXT");
            docDataBuffer.append(",");
            docDataBuffer.append(IDataProvider.Cache_Notice.RECEIVETIME + " TEXT");//拉取数据时间
            docDataBuffer.append(",");
            docDataBuffer.append(IDataProvider.Cache_Notice.PUSHTIME + " TEXT "); //TXT后边记得加空格！
            docDataBuffer.append(");");
            String docsql = docDataBuffer.toString();
            // execSQL runs just this one statement.
            db.execSQL(docsql);

        }
    }


}
