/*
 * Shows the health pass on a list page. load fetches the single pass through ItemListPage's
 * itemCallback, and the row shows the pass name with its status as the description; either may be
 * null.
 */
package healthwellness;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.HealthPass;
import com.jalladex.view.MainView;

import profile.ItemListPage;

/**
 * Health and wellness: the signed-in user's health pass and its status.
 */
public class HealthWellnessPage extends ItemListPage<HealthPass> {

    public HealthWellnessPage(@NonNull MainView host) {
        super(host);
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.health_and_wellness;
    }

    @Override
    protected void load() {
        // getHealthPass returns one resource instead of a list, hence itemCallback here in place
        // of listCallback.
        controller.getApiRepository().getHealthPass(itemCallback());
    }

    @Nullable
    @Override
    protected String getRowTitle(@NonNull HealthPass pass) {
        return pass.name;
    }

    @Nullable
    @Override
    protected String getRowDescription(@NonNull HealthPass pass) {
        return pass.status;
    }
}
