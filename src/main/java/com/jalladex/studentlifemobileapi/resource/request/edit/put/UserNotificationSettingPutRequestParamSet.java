/*
 * Builds a PUT on one notification setting whose sub-settings live in a plain list rather than a
 * request param. The getRequestJSON override turns that list into a JSON array and adds it to the
 * JSON the base class produces.
 */
package com.jalladex.studentlifemobileapi.resource.request.edit.put;

import com.jalladex.studentlifemobileapi.resource.UserNotificationSetting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserNotificationSettingPutRequestParamSet extends AbstractPutRequestParamSet<UserNotificationSetting> {

    /** One sub-setting turned on or off. */
    public static class NotificationSettingParamEntry {

        public final int id;
        public final boolean is_enabled;

        public NotificationSettingParamEntry(int id, boolean isEnabled) {
            this.id = id;
            this.is_enabled = isEnabled;
        }
    }

    /** Sent as "sub_items": [{"id": .., "is_enabled": ..}, ...]. */
    public final List<NotificationSettingParamEntry> sub_items = new ArrayList<>();

    public UserNotificationSettingPutRequestParamSet(int id) {
        super(UserNotificationSetting.class, id);
    }

    @Override
    protected JSONObject getRequestJSON() throws JSONException {
        // Entries keep list order: (4, true) then (9, false) give
        // [{"id":4,"is_enabled":true},{"id":9,"is_enabled":false}]. An empty list still adds an
        // empty array.
        final JSONArray items = new JSONArray();
        for (NotificationSettingParamEntry entry : sub_items)
            items.put(new JSONObject().put("id", entry.id).put("is_enabled", entry.is_enabled));
        // The org.json put call replaces any sub_items key that the base JSON already holds.
        return super.getRequestJSON().put("sub_items", items);
    }
}
