/*
 * Concrete Room database behind ScheduleDB: it tells Room how to create, drop, validate and open
 * the single ScheduleDBItem table, watches that table for change notifications, and builds the DAO
 * lazily. createOpenHelper wraps a RoomOpenHelper delegate in the open-helper factory from the
 * configuration, so the delegate's callbacks run when the SQLite file is created, opened or
 * migrated. The identity hash written into room_master_table at creation is the same string handed
 * to RoomOpenHelper, which compares the two on open to detect a stored schema that does not match
 * this code.
 */
package com.jalladex.controller.service.reschedule.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import schedule.ScheduleDao;
import schedule.ScheduleDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ScheduleDB_Impl extends ScheduleDB {
    /**
     * Cached DAO, made on first use by getScheduleDao; volatile so the unlocked fast-path read
     * sees a fully built object.
     */
    private volatile ScheduleDao _scheduleDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to Delegate is the schema version and must match version = 1 in the
        // @Database annotation on ScheduleDB.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // resource_json is the only nullable column; id comes from AUTOINCREMENT, so
                // SQLite does not reuse the ids of deleted rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ScheduleDBItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `resource_type` INTEGER NOT NULL, `resource_id` INTEGER NOT NULL, `resource_json` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash is kept in row 42, and INSERT OR REPLACE keeps that a single row even
                // if creation runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '97c451ad9c0c7c71677469a51bf1bc13')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used for destructive migration; each registered callback is told after the table
                // is gone, in registration order.
                _db.execSQL("DROP TABLE IF EXISTS `ScheduleDBItem`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before the invalidation tracker starts, since the tracker
                // needs it, and before user callbacks run, so they see an initialized database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Room drops its full-text-search sync triggers before migrating; no FTS tables
                // are declared in this schema.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Rebuilds the expected table column by column; the third argument says whether
                // NOT NULL applies, and the fourth is the primary-key position, 1 only for id.
                final HashMap<String, TableInfo.Column> _columnsScheduleDBItem = new HashMap<String, TableInfo.Column>(5);
                _columnsScheduleDBItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleDBItem.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleDBItem.put("resource_type", new TableInfo.Column("resource_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleDBItem.put("resource_id", new TableInfo.Column("resource_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleDBItem.put("resource_json", new TableInfo.Column("resource_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleDBItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesScheduleDBItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoScheduleDBItem = new TableInfo("ScheduleDBItem", _columnsScheduleDBItem, _foreignKeysScheduleDBItem, _indicesScheduleDBItem);
                final TableInfo _existingScheduleDBItem = TableInfo.read(_db, "ScheduleDBItem");
                // Any difference in columns, types, nullability, keys, foreign keys or indices
                // fails validation, and the message prints both descriptions so the mismatch is
                // visible.
                if (!_infoScheduleDBItem.equals(_existingScheduleDBItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "ScheduleDBItem(com.jalladex.controller.service.reschedule.model.db.ScheduleDBItem).\n"
                            + " Expected:\n" + _infoScheduleDBItem + "\n"
                            + " Found:\n" + _existingScheduleDBItem);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "97c451ad9c0c7c71677469a51bf1bc13", "d26aef09c1fa80ce34e79236bb90a09d");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the builder configuration, so whoever calls Room.databaseBuilder
        // chooses the SQLite implementation.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only ScheduleDBItem is observed; there are no shadow tables or views to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ScheduleDBItem");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the delete, the checkpoint and VACUUM all block on
        // disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ScheduleDBItem`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes pending pages to the main
            // file; VACUUM is skipped while an outer transaction is still open, since SQLite
            // cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ScheduleDao getScheduleDao() {
        // Once the DAO exists no lock is taken; the synchronized block checks again, so threads
        // racing on first use share one ScheduleDao_Impl.
        if (_scheduleDao != null) {
            return _scheduleDao;
        } else {
            synchronized (this) {
                if (_scheduleDao == null) {
                    _scheduleDao = new ScheduleDao_Impl(this);
                }
                return _scheduleDao;
            }
        }
    }
}
