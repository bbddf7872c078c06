/*
 * Lists the calendars getAllUserCalendars returns, a row each titled by the calendar's name. There
 * is no description, since getRowDescription is not overridden.
 */
package schedule;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.view.MainView;

import profile.ItemListPage;

/**
 * My calendar: the signed-in user's calendars.
 */
public class AllSchedulePage extends ItemListPage<UserCalendar> {

    public AllSchedulePage(@NonNull MainView host) {
        super(host);
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.my_calendar;
    }

    @Override
    protected void load() {
        // A failed call closes the page with the HTTP error; an empty list leaves the page empty.
        controller.getApiRepository().getAllUserCalendars(listCallback());
    }

    @Nullable
    @Override
    protected String getRowTitle(@NonNull UserCalendar calendar) {
        return calendar.name;
    }
}
