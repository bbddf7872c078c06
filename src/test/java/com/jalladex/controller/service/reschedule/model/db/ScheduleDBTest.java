/*
 * Robolectric tests of the Room database ScheduleDB. They check that getInstance returns one
 * shared instance, the stored schema hash and the column count, that rows persist across a close
 * and reopen, and that clearAllTables refuses the main thread. They also check that an existing
 * file with a differing table fails to open. Before each test, reflection clears the static
 * instance field so that getInstance builds a fresh database.
 */
package com.jalladex.controller.service.reschedule.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScheduleDBTest {

    private Context context;

    @Before
    public void resetSingleton() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Without this reset, the singleton would outlive the test that created it. The next test
        // would then get a database bound to an earlier test's closed or different file.
        Field instance = ScheduleDB.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Returns the first column of the first row, which for a COUNT(*) query always exists.
     */
    private static int count(SupportSQLiteDatabase db, String sql) {
        try (Cursor c = db.query(sql)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void getInstanceOpensOneDatabaseWithTheEntityTableAndHash() {
        ScheduleDB db = ScheduleDB.getInstance(context);
        assertSame(db, ScheduleDB.getInstance(context));
        assertSame(db.getScheduleDao(), db.getScheduleDao());
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        assertTrue(context.getDatabasePath("schedule-db-v2").exists());
        // Room keeps its schema identity hash in room_master_table under id 42. Pinning the string
        // makes any change to the entity schema fail here.
        try (Cursor c = sql.query("SELECT identity_hash FROM room_master_table WHERE id = 42")) {
            assertTrue(c.moveToFirst());
            assertEquals("97c451ad9c0c7c71677469a51bf1bc13", c.getString(0));
        }
        try (Cursor c = sql.query("PRAGMA table_info(`ScheduleDBItem`)")) {
            // table_info returns one row per column, so the entity table has five columns.
            assertEquals(5, c.getCount());
        }
    }

    @Test
    public void rowsSurviveReopenAndClearAllTablesEmptiesTheTable() throws Exception {
        ScheduleDB db = ScheduleDB.getInstance(context);
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        sql.execSQL("INSERT INTO ScheduleDBItem (user_id, resource_type, resource_id, resource_json) VALUES (?, ?, ?, ?)",
                new Object[]{7, 2, 99, "{\"id\":99}"});
        // Closing and then building a new Room instance on the same file name shows the row was
        // written to disk. Its id is 1 because the first row is given id 1 when no id is supplied.
        db.close();

        ScheduleDB reopened = Room.databaseBuilder(context, ScheduleDB.class, "schedule-db-v2").build();
        SupportSQLiteDatabase again = reopened.getOpenHelper().getWritableDatabase();
        try (Cursor c = again.query("SELECT id, user_id, resource_json FROM ScheduleDBItem")) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
            assertEquals(7, c.getInt(1));
            assertEquals("{\"id\":99}", c.getString(2));
        }

        try {
            reopened.clearAllTables();
            // On the main thread, clearAllTables throws IllegalStateException before touching the
            // data. It is then run on a worker thread, and the count is read through the
            // connection that is still open.
            fail("clearAllTables must refuse the main thread");
        } catch (IllegalStateException expected) {
        }
        Thread worker = new Thread(reopened::clearAllTables);
        worker.start();
        worker.join();
        assertEquals(0, count(again, "SELECT COUNT(*) FROM ScheduleDBItem"));
    }

    @Test
    public void aTableThatDiffersFailsValidation() {
        // Writes a version-1 file whose ScheduleDBItem has a different column set. The failure
        // message must name that table.
        SQLiteDatabase legacy = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("schedule-db-v2"), null);
        legacy.execSQL("CREATE TABLE ScheduleDBItem (id INTEGER PRIMARY KEY, user_id TEXT)");
        legacy.setVersion(1);
        legacy.close();

        ScheduleDB db = ScheduleDB.getInstance(context);
        try {
            db.getOpenHelper().getWritableDatabase();
            fail("a differing table must not open");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("ScheduleDBItem"));
        }
    }
}
