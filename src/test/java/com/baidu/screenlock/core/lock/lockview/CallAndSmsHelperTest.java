/*
 * Registers two in-memory TableProvider instances, one under the call log authority and one under
 * the sms authority, fills them with rows, and checks the counts and latest dates that
 * CallAndSmsHelper reads back. TableProvider takes its table name and column list from static
 * fields during onCreate, so each pair must be set just before its setupContentProvider call. Each
 * instance copies the name into its own field, so reassigning the static afterwards does not
 * affect a provider already created. Queries pass the selection and arguments straight to SQLite,
 * so any filter the helper sends is applied literally.
 */
package com.baidu.screenlock.core.lock.lockview;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The lock screen's missed-call and unread-SMS counts, read from the phone's providers.
 */
@RunWith(RobolectricTestRunner.class)
public class CallAndSmsHelperTest {

    /** A provider over one table, answering queries with their selection. */
    public static class TableProvider extends ContentProvider {
        /**
         * Read only in onCreate; reassigned before each provider is created.
         */
        static String table;
        static String columns;
        SQLiteDatabase db;
        String name;

        @Override
        public boolean onCreate() {
            name = table;
            // A null path gives an in-memory database that lives as long as this provider object.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE " + name + " (" + columns + ")");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is ignored and there is no grouping; projection, selection, arguments and
            // order go straight to the single table.
            return db.query(name, projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Also ignores the URI, which lets the test call it directly with null.
            db.insert(name, null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Builds one call-log row with the given type, new flag and date.
     */
    private static ContentValues call(int type, int isNew, long date) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.NEW, isNew);
        v.put(CallLog.Calls.DATE, date);
        return v;
    }

    @Test
    public void countsNewMissedCallsAndUnreadMessagesWithTheLatestDates() {
        TableProvider.table = "calls";
        TableProvider.columns = "type INTEGER, new INTEGER, date INTEGER";
        TableProvider calls = Robolectric.setupContentProvider(TableProvider.class, CallLog.AUTHORITY);
        calls.insert(null, call(CallLog.Calls.MISSED_TYPE, 1, 1000));
        calls.insert(null, call(CallLog.Calls.MISSED_TYPE, 1, 3000));
        // Missed but no longer new, so it must not be counted, and its later date of 5000 must not
        // win either.
        calls.insert(null, call(CallLog.Calls.MISSED_TYPE, 0, 5000));
        // New but incoming, so it is left out of missed calls even though its date of 7000 is the
        // latest.
        calls.insert(null, call(CallLog.Calls.INCOMING_TYPE, 1, 7000));

        TableProvider.table = "sms";
        TableProvider.columns = "read INTEGER, date INTEGER";
        TableProvider sms = Robolectric.setupContentProvider(TableProvider.class, "sms");
        ContentValues unread = new ContentValues();
        unread.put("read", 0);
        unread.put("date", 4000);
        sms.insert(null, unread);
        ContentValues read = new ContentValues();
        read.put("read", 1);
        read.put("date", 9000);
        sms.insert(null, read);

        CallAndSmsHelper helper = CallAndSmsHelper.getInstance(RuntimeEnvironment.getApplication());
        // Only the rows dated 1000 and 3000 are both missed and new, giving a count of 2 and a
        // latest date of 3000. For messages only the unread row at 4000 qualifies, because the
        // read row at 9000 is excluded.
        assertEquals(2, helper.checkMissCallNumber());
        assertEquals("3000", helper.getLastMissCallDate());
        assertEquals(1, helper.getUnreadSMSCount());
        assertEquals("4000", helper.getLastMissSmsDate());
    }
}
