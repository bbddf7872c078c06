/*
 * Fills a list with three row params when the components are set up, and maps a selection to a
 * page by comparing it by identity with the params it kept. The profile and find-people rows are
 * kept in fields for that comparison. The settings row is not kept, so any other non-null
 * selection opens the settings. The page has no back button and no preselected row.
 */
package home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.ListSubPage;
import com.jalladex.view.uicomponents.UIBlockListAdapter;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;
import com.jalladex.view.uicomponents.uiblock.UIBBaseRowItem;

import adapters.SelectionAdapter;
import profile.header.MyProfilePage;
import profile.header.UserSearchPage;
import settings.SettingsNavigator;

/**
 * The main page when signed in: a row for the user's own profile, one for finding people and one
 * for the settings.
 */
public class HomeTabPage extends ListSubPage<AbstractUIBParams> {

    private UIBBaseRowItem.Params myProfile;
    private UIBBaseRowItem.Params findPeople;

    public HomeTabPage(@NonNull MainView mainView) {
        super(mainView);
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.home;
    }

    @NonNull
    @Override
    protected SelectionAdapter<AbstractUIBParams> createAdapter() {
        // The adapter is built for UIBBaseRowItem params, the only kind this page adds.
        return new UIBlockListAdapter(controller.getMainActivity(), UIBBaseRowItem.Params.class);
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        setBackButtonVisibility(View.GONE);
        myProfile = new UIBBaseRowItem.Params(mainView).setTitle(R.string.my_profile);
        findPeople = new UIBBaseRowItem.Params(mainView).setTitle(R.string.find_people);
        adapter.addItem(myProfile);
        adapter.addItem(findPeople);
        adapter.addItem(new UIBBaseRowItem.Params(mainView).setTitle(R.string.settings));
        // The rows are added to the adapter directly, so it must be told that the data changed
        // before the list shows them.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onItemSelected(@Nullable AbstractUIBParams item) {
        // Compared by reference: only the exact objects added above match, not equal-looking
        // params made elsewhere.
        if (item == myProfile) {
            openPage(new MyProfilePage(mainView));
        } else if (item == findPeople) {
            openPage(new UserSearchPage(mainView));
        } else if (item != null) {
            SettingsNavigator.openSettings(mainView);
        }
    }

    @Override
    protected boolean hasPreselection() {
        return false;
    }
}
