/*
 * Opens a social group thread's comment list as its own page. The constructor only stores the
 * thread, the threads adapter and the optional comment id. initComponents runs with the inflated
 * social-list layout, builds a SocialGroupCommentsPage on that layout's list container from the
 * stored values, and starts its first load.
 */
package app.social.group;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

/**
 * A thread's comments, the thread last; a highlighted comment is scrolled to and flashed.
 */
public class ThreadCommentsPage extends Page {

    @NonNull private final SocialGroupThread thread;
    @NonNull private final WallPostAdapter<SocialGroupThread> threadsAdapter;
    /**
     * Null when no comment is to be highlighted; the thread list always opens this page with null.
     */
    @Nullable private final Integer highlightedCommentId;

    public ThreadCommentsPage(@NonNull MainView host, @NonNull SocialGroupThread thread, @NonNull WallPostAdapter<SocialGroupThread> threadsAdapter, @Nullable Integer highlightedCommentId) {
        super(host);
        this.thread = thread;
        this.threadsAdapter = threadsAdapter;
        this.highlightedCommentId = highlightedCommentId;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.page_social_list;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.comments_title;
    }

    @Override
    protected void initComponents(View view) {
        // refresh() is called at once because no later step of this page starts a load; without it
        // the container stays empty.
        new SocialGroupCommentsPage(mainView, this, view.findViewById(R.id.social_list_container), threadsAdapter, thread, highlightedCommentId).refresh();
    }
}
