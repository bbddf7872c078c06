/*
 * Hosts a UserSearchAdapter. initComponents hands it the search box and the list from the layout,
 * and the page reports the adapter's analytics context as its own.
 */
package profile.header;

import android.view.View;

import androidx.annotation.NonNull;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import analytics.AnalyticsContext;

/**
 * Finds people by name: a search box over the users it finds, each opening that user's profile.
 */
public class UserSearchPage extends Page {

    @NonNull private final UserSearchAdapter adapter;

    public UserSearchPage(@NonNull MainView mainView) {
        super(mainView);
        // Made in the constructor, before any view exists, so getAnalyticsCurrentContext has an
        // adapter to ask even before initComponents runs.
        adapter = new UserSearchAdapter(mainView);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.subpage_user_search;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.search_users;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return adapter.getAnalyticsCurrentContext();
    }

    @Override
    protected void initComponents(View view) {
        // Both views come from subpage_user_search, and attach wires them up again each time the
        // view is built.
        adapter.attach(view.findViewById(R.id.subpage_user_search_edittext), view.findViewById(R.id.subpage_user_search_listview));
    }
}
