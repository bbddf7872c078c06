/*
 * Lists an integration's extra data from the IntegrationData it is given, without a network
 * request. load shows the stored list at once, and a click opens that extra data's events through
 * ExtraDataOpener.
 */
package integrationdetails;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.subresource.IntegrationExtraData;
import com.jalladex.view.MainView;

import java.util.Collections;

import extradata.ExtraDataOpener;
import integrations.Integration;
import profile.ItemListPage;

/**
 * An integration: its name and the extra data it provides, each opening that data.
 */
public class IntegrationDetailsPage extends ItemListPage<IntegrationExtraData> {

    @NonNull private final IntegrationData data;

    public IntegrationDetailsPage(@NonNull MainView host, @NonNull Integration integration, @NonNull IntegrationData data) {
        super(host);
        this.data = data;
    }

    @Nullable
    @Override
    protected String getTitleString() {
        return data.integration_short_name;
    }

    @Override
    protected void load() {
        // A null extra_data list shows as empty; 0 is passed as the response code because no
        // request was made.
        showItems(data.extra_data == null ? Collections.<IntegrationExtraData>emptyList() : data.extra_data, 0);
    }

    @Nullable
    @Override
    protected String getRowTitle(@NonNull IntegrationExtraData extra) {
        return extra.short_name;
    }

    @Override
    protected void onItemClicked(@NonNull IntegrationExtraData extra) {
        // refId is passed as null, and ExtraDataOpener opens the page by the extra data's id
        // alone.
        ExtraDataOpener.open(mainView, null, extra.id);
    }
}
