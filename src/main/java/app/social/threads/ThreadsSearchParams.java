package app.social.threads;

import androidx.annotation.Nullable;

/**
 * The search that narrows a thread list; no query lists every thread.
 */
public class ThreadsSearchParams {

    @Nullable private volatile String query;

    @Nullable
    public String getQuery() {
        return query;
    }

    public void setQuery(@Nullable String query) {
        this.query = query;
    }
}
