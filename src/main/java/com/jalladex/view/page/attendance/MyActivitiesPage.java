package com.jalladex.view.page.attendance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.Event;
import com.jalladex.view.MainView;

import profile.ItemListPage;

/**
 * The campus events the signed-in user's attendance was verified at.
 */
public class MyActivitiesPage extends ItemListPage<Event> {

    public MyActivitiesPage(@NonNull MainView host) {
        super(host);
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.my_activities;
    }

    @Override
    protected void load() {
        // The call gives no status code: a failure shows as no connection.
        controller.getApiRepository().getVerifiedAttendedEvents(events -> showItems(events, 0));
    }

    @Nullable
    @Override
    protected String getRowTitle(@NonNull Event event) {
        return event.name;
    }
}
