/*
 * Runs one notice row through the provider via the app's ContentResolver: insert, query by MSG_ID,
 * update, then delete. Each step reads the NAME column back to show the previous step took effect.
 * The final empty query shows the delete removed the only row.
 */
package com.caldanor.linyi.yidengji.data;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IDataProviderTest {

    /**
     * Projection of one column, so cursor index 0 is always NAME.
     */
    private static final String[] NAME = {IDataProvider.Cache_Notice.NAME};

    @Test
    public void insertQueryUpdateDeleteThroughTheResolver() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(IDataProvider.Cache_Notice.MSG_ID, "m1");
        values.put(IDataProvider.Cache_Notice.NAME, "通知");
        resolver.insert(IDataProvider.CACHE_SYS_NOTICE_GOV, values);

        try (Cursor cursor = resolver.query(IDataProvider.CACHE_SYS_NOTICE_GOV, NAME, "MSG_ID=?", new String[]{"m1"}, null)) {
            cursor.moveToFirst();
            assertEquals("通知", cursor.getString(0));
        }
        ContentValues read = new ContentValues();
        read.put(IDataProvider.Cache_Notice.NAME, "已读");
        // update returns the number of rows matched, which here is exactly the one inserted row.
        assertEquals(1, resolver.update(IDataProvider.CACHE_SYS_NOTICE_GOV, read, "MSG_ID=?", new String[]{"m1"}));
        // Queried without a selection; the table holds only this row, so the first row is it.
        try (Cursor cursor = resolver.query(IDataProvider.CACHE_SYS_NOTICE_GOV, NAME, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("已读", cursor.getString(0));
        }
        // A null selection deletes every row, and a count of 1 shows the insert made just one.
        assertEquals(1, resolver.delete(IDataProvider.CACHE_SYS_NOTICE_GOV, null, null));
        try (Cursor cursor = resolver.query(IDataProvider.CACHE_SYS_NOTICE_GOV, NAME, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
