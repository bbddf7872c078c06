/*
 * Lists the signed-in user's events under the my-upcoming-events title. load asks the API
 * repository for the user's events and passes listCallback() to receive them, and each row is
 * titled with the event's name.
 */
package upcomingevents;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.view.MainView;

import profile.ItemListPage;

/**
 * The events in the signed-in user's calendars.
 */
public class MyUpcomingEventsPage extends ItemListPage<UserEvent> {

    public MyUpcomingEventsPage(@NonNull MainView host) {
        super(host);
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.my_upcoming_events;
    }

    @Override
    protected void load() {
        // The call only starts the request; the rows come from whatever listCallback() receives.
        controller.getApiRepository().getUserEvents(listCallback());
    }

    @Nullable
    @Override
    protected String getRowTitle(@NonNull UserEvent event) {
        return event.name;
    }
}
