/*
 * open pushes an ExtraDataPage for one extra data id onto the host. The page finds its title by
 * scanning every integration's extra data for that id. It loads by fetching all the user's events
 * and keeping those whose extra_id matches, and its rows show the event names.
 */
package extradata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.subresource.IntegrationExtraData;
import com.jalladex.view.MainView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import integrations.Integration;
import profile.ItemListPage;

/**
 * Opens an integration's extra data: the signed-in user's events that came from it.
 */
public final class ExtraDataOpener {

    private ExtraDataOpener() {
    }

    /** Opens the events of the extra data; every caller passes a null refId. */
    public static void open(@NonNull MainView host, @Nullable Integer refId, int extraDataId) {
        // refId does not reach the page; only the extra data id does.
        host.openPage(new ExtraDataPage(host, extraDataId));
    }

    static class ExtraDataPage extends ItemListPage<UserEvent> {
        private final int extraDataId;

        ExtraDataPage(@NonNull MainView host, int extraDataId) {
            super(host);
            this.extraDataId = extraDataId;
        }

        /** The extra data's name, as the user's integrations give it. */
        @Nullable
        @Override
        protected String getTitleString() {
            // This is a linear search over all integrations and their extra data: the first id
            // match gives the title, and with no match the title is null.
            for (Integration integration : controller.getIntegrationManager().getIntegrations()) {
                final List<IntegrationExtraData> extraData = integration.getIntegrationData().extra_data;
                // A null extra_data list is treated as empty, so an integration without extra data
                // is skipped instead of throwing.
                for (IntegrationExtraData extra : extraData == null ? Collections.<IntegrationExtraData>emptyList() : extraData) {
                    if (extra.id == extraDataId) {
                        return extra.short_name;
                    }
                }
            }
            return null;
        }

        @Override
        protected void load() {
            controller.getApiRepository().getUserEvents(new GetRequestCallBack<ResourcesListResource<UserEvent>>() {
                @Override
                protected void requestResult(@Nullable ResourcesListResource<UserEvent> events, int httpResponseCode, @Nullable String body) {
                    // This stays null when the request returned nothing, so showItems gets null
                    // for a failed request and an empty list when no event matches; both come with
                    // the response code.
                    List<UserEvent> fromExtraData = null;
                    if (events != null) {
                        fromExtraData = new ArrayList<>();
                        for (UserEvent event : events.resourcesList) {
                            // Objects.equals boxes extraDataId and compares by value; a null
                            // extra_id gives false instead of throwing. For example, extra_id 7
                            // matches extraDataId 7.
                            if (Objects.equals(event.extra_id, extraDataId)) {
                                fromExtraData.add(event);
                            }
                        }
                    }
                    showItems(fromExtraData, httpResponseCode);
                }
            });
        }

        @Nullable
        @Override
        protected String getRowTitle(@NonNull UserEvent event) {
            return event.name;
        }
    }
}
