/*
 * Menu action for flagging a wall post, showing one of two dialogs depending on the adapter's
 * reviewed state. An already-reviewed post gets an informational dialog; any other post gets a
 * yes/no confirmation that runs ConfirmFlagRunnable on yes.
 */
package app.social.group;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.WallPost;

import utils.ViewUtils;

class FlagPostRunnable implements Runnable {

    final WallPostAdapter adapter;
    final WallPost wallPost;

    FlagPostRunnable(WallPostAdapter adapter, WallPost wallPost) {
        this.adapter = adapter;
        this.wallPost = wallPost;
    }

    @Override
    public void run() {
        Boolean reviewed = adapter.getReviewedState(wallPost);

        ViewUtils.DialogParams dialogBuilder;
        // getReviewedState may return null, and Boolean.TRUE.equals treats null like false, so an
        // unknown state falls through to the confirmation without unboxing a null.
        if (Boolean.TRUE.equals(reviewed)) {
            // This dialog sets no buttons or positive action, so it only informs.
            dialogBuilder = new ViewUtils.DialogParams(adapter.session.getMainActivity())
                    .setTitleResId(R.string.community_post_already_reviewed_title)
                    .setMessageResId(R.string.community_post_already_reviewed_message);
        } else {
            Runnable confirmRunnable = new ConfirmFlagRunnable(FlagPostRunnable.this);
            dialogBuilder = new ViewUtils.DialogParams(adapter.session.getMainActivity())
                    .setTitleResId(R.string.question_confirm_flag_post_title)
                    .setMessageResId(R.string.question_confirm_flag_post_message)
                    .setPositiveButtonTextResId(R.string.yes).setNegativeButtonTextResId(R.string.no).setPositiveButtonAction(confirmRunnable);
        }

        ViewUtils.showDialog(dialogBuilder);
    }
}
