/*
 * Fills a linear layout with one checkbox per campus link once the server returns the links,
 * tagging each box with its CampusLink. Next reads the ticked boxes, turns them into favorites of
 * the campus-link kind and posts them in a single request. The step completes and moves on only
 * after that post succeeds, or at once when nothing is ticked. A failed post shows a message for
 * its status code and keeps the user on this step.
 */
package app.onboarding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.listeners.TrackedClickListener;
import com.jalladex.studentlifemobileapi.resource.CampusLink;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.UserFavorite;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsAction;
import data.OnboardingProgress;

/**
 * The favorites step: the school's campus links, a box each; Next adds the ones ticked to the
 * user's favorites, then the next step follows.
 */
public class FavoritesOnboardingPage extends OnboardingStepPage {

    /** The favorite kind of a campus link. */
    static final int CAMPUS_LINK_OBJ_TYPE = 1;

    /**
     * Holds only the checkboxes added by showLinks; addTickedFavorites relies on every child being
     * a CheckBox tagged with a CampusLink.
     */
    private LinearLayout list;

    FavoritesOnboardingPage(@NonNull MainView mainView_) {
        super(mainView_);
    }

    @NonNull
    @Override
    OnboardingProgress.Step getOnboardingStep() {
        return OnboardingProgress.Step.FAVORITES;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.subpage_onboarding_favorites;
    }

    @Override
    protected void initComponents(View view) {
        list = view.findViewById(R.id.subpage_onboarding_favorites_list);
        view.findViewById(R.id.subpage_onboarding_favorites_next_button).setOnClickListener(new TrackedClickListener(AnalyticsAction.WELCOME_SETUP_NEXT) {
            @Override
            public void onClickImpl(View v, @NonNull ClickTracker clickTracker) {
                addTickedFavorites();
                // The tracker is told at once, while the favorites post may still be running.
                clickTracker.clickHandled();
            }
        });
        // If the links fail to load, no boxes are shown, and Next then moves on with nothing to
        // post.
        controller.getApiRepository().getCampusLinks(1, 20, null, new GetRequestCallBack<ResourcesListResource<CampusLink>>() {
            @Override
            protected void requestResult(@Nullable ResourcesListResource<CampusLink> links) {
                if (links != null) {
                    // The response callback may run off the UI thread, so the boxes are added
                    // through runOnUiThread.
                    mainView.runOnUiThread(() -> showLinks(links.resourcesList));
                }
            }
        });
    }

    private void showLinks(List<CampusLink> links) {
        for (CampusLink link : links) {
            CheckBox box = new CheckBox(mainView);
            box.setText(link.name);
            // The tag carries the link so its id can be read back when the box is ticked.
            box.setTag(link);
            list.addView(box);
        }
    }

    private void addTickedFavorites() {
        List<UserFavorite> favorites = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = (CheckBox) list.getChildAt(i);
            if (box.isChecked()) {
                UserFavorite favorite = new UserFavorite();
                favorite.obj_type = CAMPUS_LINK_OBJ_TYPE;
                // A favorite names its target by kind and id; here that is the ticked campus
                // link's id.
                favorite.obj_id = ((CampusLink) box.getTag()).id;
                favorites.add(favorite);
            }
        }
        if (favorites.isEmpty()) {
            // With nothing ticked there is no request to make, so the step ends without showing
            // the wait view.
            next();
            return;
        }
        setWaitViewVisible(true);
        controller.getApiRepository().addUserFavorites(favorites, new PostRequestCallBack<ResourcesListResource<UserFavorite>>() {
            @Override
            protected void requestResult(@Nullable ResourcesListResource<UserFavorite> added, int httpResponseCode, @Nullable String httpResponseBody) {
                // The wait view is hidden on both outcomes, before the result is acted on.
                setWaitViewVisible(false);
                if (added == null) {
                    controller.showMessage(httpResponseCode);
                } else {
                    // Only a successful post moves on; next runs on the UI thread because it
                    // changes pages.
                    mainView.runOnUiThread(FavoritesOnboardingPage.this::next);
                }
            }
        });
    }

    /**
     * Both ways out of the step end here: nothing ticked, or a successful post.
     */
    private void next() {
        completeStep();
        advanceOrExit(mainView, this, false);
    }
}
