package com.jalladex.studentlifemobileapi.resource;

/**
 * Something whose attendance the user checks in to.
 */
public interface AttendanceEntryInterface {

    /** How the attendance is proved; sent as intCode with its data. */
    enum AttendanceMethod {
        QR_CODE(1), PIN_CODE(2);

        public final int intCode;

        AttendanceMethod(int intCode) {
            this.intCode = intCode;
        }
    }
}
