package app.social.group;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.WallPost;

import app.util.UIUtils;

/**
 * Shows a yes/no delete confirmation. Nothing runs unless the user picks yes.
 */
class DeletePostRunnable implements Runnable {

    final WallPostAdapter adapter;
    final WallPost wallPost;

    DeletePostRunnable(WallPostAdapter adapter, WallPost wallPost) {
        this.adapter = adapter;
        this.wallPost = wallPost;
    }

    @Override
    public void run() {
        Runnable confirmRunnable = new ConfirmDeleteRunnable(DeletePostRunnable.this);
        UIUtils.showDialog(new UIUtils.DialogParams(adapter.session.getMainActivity())
                .setTitle(R.string.question_confirm_delete_title)
                .setMessage(R.string.question_confirm_delete_message)
                .setYesButtonText(R.string.yes).setNoButtonText(R.string.no).setYesAction(confirmRunnable));
    }
}
