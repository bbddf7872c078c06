/*
 * Declares the Room database that stores ScheduleDBItem rows and hands out one shared instance per
 * process, through which callers reach the DAO via getScheduleDao.
 */
package com.jalladex.controller.service.reschedule.model.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import schedule.ScheduleDBItem;
import schedule.ScheduleDao;

@Database(entities = {ScheduleDBItem.class}, version = 1, exportSchema = false)
public abstract class ScheduleDB extends RoomDatabase {

    private static volatile ScheduleDB instance = null;

    public abstract ScheduleDao getScheduleDao();

    // Double-checked locking on the volatile field builds the database at most once, so the
    // Context from the first call is the one used and later arguments are ignored.
    public static ScheduleDB getInstance(@NonNull Context applicationContext) {
        if (instance == null) {
            synchronized (ScheduleDB.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(applicationContext,
                            ScheduleDB.class, "schedule-db-v2").
                                    build();
                }
            }
        }
        return instance;
    }

}
