package schedule;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cached schedule resource of a user, stored as its JSON.
 */
@Entity
public class ScheduleDBItem {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "user_id")
    public int userId;

    @ColumnInfo(name = "resource_type")
    public int resourceType;

    @ColumnInfo(name = "resource_id")
    public int resourceId;

    @Nullable
    @ColumnInfo(name = "resource_json")
    public String resourceJson;
}
