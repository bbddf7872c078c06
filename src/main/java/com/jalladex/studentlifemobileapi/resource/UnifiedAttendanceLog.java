package com.jalladex.studentlifemobileapi.resource;

public class UnifiedAttendanceLog extends AbstractResource {

    public static final String RESOURCE_PATH = "/unified_attendance_logs";

    /** The kind of attended object, sent as the path of its resource. */
    public enum UnifiedAttendanceLogType {
        ATTENDANCE_ACTIVITY_TYPE_CAMPUS_EVENT(Event.RESOURCE_PATH);

        public final String resourcePath;

        UnifiedAttendanceLogType(String resourcePath) {
            this.resourcePath = resourcePath;
        }
    }
}
