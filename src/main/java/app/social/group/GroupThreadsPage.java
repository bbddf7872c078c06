/*
 * Shows a social group's threads under its name, and a search box whose query narrows the thread
 * list. The search parameters object is shared with the threads list, so changing the query and
 * refreshing loads only matching threads.
 */
package app.social.group;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.SocialGroup;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import app.social.threads.ThreadsSearchParams;

/**
 * A social group's threads under its name, with a search box that narrows them.
 */
public class GroupThreadsPage extends Page {

    @NonNull private final SocialGroup group;

    public GroupThreadsPage(@NonNull MainView host, @NonNull SocialGroup group) {
        super(host);
        this.group = group;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.page_social_list;
    }

    @Override
    protected String getTitleString() {
        return group.name;
    }

    @Override
    protected void initComponents(View view) {
        // Shared by reference: the query set below is what the threads list asks for on its next
        // refresh.
        final ThreadsSearchParams searchParams = new ThreadsSearchParams();
        // The threads list fills the layout's list container and shows the empty state view when
        // nothing is found.
        final SocialGroupThreadsPage threads = new SocialGroupThreadsPage(mainView, this, searchParams,
                view.findViewById(R.id.social_list_container), view.findViewById(R.id.social_list_empty_state), null);
        threads.setGroupId(group.id);
        EditText search = view.findViewById(R.id.social_list_search);
        search.setVisibility(View.VISIBLE);
        // Any editor action, such as pressing search on the keyboard, applies the current text and
        // reloads; returning true marks the action as handled.
        search.setOnEditorActionListener((v, actionId, event) -> {
            searchParams.setQuery(v.getText().toString());
            threads.refresh();
            return true;
        });
        // The first load runs with the initial parameters, before any query is typed.
        threads.refresh();
    }
}
