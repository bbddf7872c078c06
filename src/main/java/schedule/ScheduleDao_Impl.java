/*
 * Implements the ScheduleDao interface, keeping the Room database it is given at construction.
 */
package schedule;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduleDao_Impl implements ScheduleDao {
    private final RoomDatabase __db;

    public ScheduleDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
