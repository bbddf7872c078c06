package app.session;

import androidx.annotation.Nullable;

import com.jalladex.view.page.Page;

/**
 * The sign-up flow under way: the page of its current step, null when none runs.
 */
public class RegistrationFlow {

    @Nullable private volatile Page current;

    public boolean isActive() {
        return current != null;
    }

    public void setCurrent(@Nullable Page page) {
        current = page;
    }
}
