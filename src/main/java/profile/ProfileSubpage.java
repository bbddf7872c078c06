package profile;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import app.session.PageController;

/**
 * A page about one user, loaded from the web API by id. The subclass finds its views once
 * (bindViews) and shows the user (bindUser) each time pageData holds a newly loaded one; nothing is
 * bound before the user is loaded.
 */
public abstract class ProfileSubpage extends Page {

    /** The page host, to open other pages from. */
    @NonNull protected final MainView host;
    @NonNull protected final PageData pageData;

    /** The controller is the host's. */
    protected ProfileSubpage(@NonNull PageController controller, @NonNull MainView host, @NonNull ProfileSubpageArgs args) {
        super(host);
        this.host = host;
        this.pageData = new PageData(args.userId);
    }

    /** The profile page of a user other than the signed-in one. */
    @NonNull
    public static Page forOtherUser(@NonNull MainView host, int userId) {
        return new OtherUserProfilePage(host.getController(), host, new ProfileSubpageArgs(userId));
    }

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract void bindViews(@NonNull View inflatedView);

    /** Shows pageData.user, on the UI thread. */
    public abstract void bindUser();

    @Override
    protected final int getLayoutID() {
        return getLayoutResId();
    }

    @Override
    protected void initComponents(View view) {
        bindViews(view);
        pageData.refreshUI();
    }

    @Override
    protected void refreshUIRun() {
        if (pageData.user != null) {
            bindUser();
        }
    }

    /** The user the page shows. */
    public final class PageData {
        private final int userId;
        /** Null until the first load answers. */
        @Nullable public volatile User user;

        PageData(int userId) {
            this.userId = userId;
        }

        public void setWaitViewVisible(boolean visible) {
            ProfileSubpage.this.setWaitViewVisible(visible);
        }

        /** Loads the user again, then shows it; a failed load keeps the user shown. */
        public void refreshUI() {
            setWaitViewVisible(true);
            controller.getApiRepository().getUserById(userId, new GetRequestCallBack<User>() {
                @Override
                protected void requestResult(@Nullable User loaded) {
                    setWaitViewVisible(false);
                    if (loaded != null) {
                        user = loaded;
                        ProfileSubpage.this.refreshUI();
                    }
                }
            });
        }
    }
}
