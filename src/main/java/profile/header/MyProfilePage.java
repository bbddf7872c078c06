package profile.header;

import android.view.View;

import androidx.annotation.NonNull;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import sessionmanager.SessionManagerListener;

/**
 * The signed-in user's own profile: the profile section, shown again whenever the user changes.
 */
public class MyProfilePage extends Page {

    @NonNull private final ProfileSection profileSection;

    public MyProfilePage(@NonNull MainView mainView) {
        super(mainView);
        profileSection = new ProfileSection(mainView);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.subpage_my_profile;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.profile;
    }

    @Override
    protected void initComponents(View view) {
        // Listens before the first bind, so a user update that lands while it binds is not lost.
        addSessionManagerListener(new SessionManagerListener() {
            @Override
            public void currentUserUpdated() {
                profileSection.refreshOnUiThread();
            }
        });
        profileSection.attachView(view);
    }

    @Override
    protected void refreshUIRun() {
        profileSection.refreshOnUiThread();
    }
}
