package schedule;

import androidx.room.Dao;

/**
 * Access to the ScheduleDBItem table.
 */
@Dao
public interface ScheduleDao {
}
