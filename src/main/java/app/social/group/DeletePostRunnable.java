/*
 * Menu action for deleting a wall post. It does not delete at once: it shows a yes/no dialog whose
 * positive button runs ConfirmDeleteRunnable, which reads this object's adapter and post.
 */
package app.social.group;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.WallPost;

import utils.ViewUtils;

class DeletePostRunnable implements Runnable {

    final WallPostAdapter adapter;
    final WallPost wallPost;

    DeletePostRunnable(WallPostAdapter adapter, WallPost wallPost) {
        this.adapter = adapter;
        this.wallPost = wallPost;
    }

    @Override
    public void run() {
        // Passing this object lets the confirm step reach the same adapter and post when the user
        // taps yes.
        Runnable confirmRunnable = new ConfirmDeleteRunnable(DeletePostRunnable.this);
        ViewUtils.showDialog(new ViewUtils.DialogParams(adapter.session.getMainActivity())
                .setTitleResId(R.string.question_confirm_delete_title)
                .setMessageResId(R.string.question_confirm_delete_message)
                .setPositiveButtonTextResId(R.string.yes).setNegativeButtonTextResId(R.string.no).setPositiveButtonAction(confirmRunnable));
    }
}
