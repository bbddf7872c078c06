/*
 * Holds the controller and the comment it was built for. Both fields are package-visible, so code
 * in app.wall reads them directly. The class adds no behaviour to WallContentDisplayHelper.
 */
package app.wall;

import androidx.annotation.NonNull;

import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;

import app.session.PageController;

/**
 * How a comment of a social group thread is shown.
 */
public class SocialGroupCommentDisplayHelper extends WallContentDisplayHelper {

    @NonNull final PageController controller;
    @NonNull final SocialGroupComment comment;

    public SocialGroupCommentDisplayHelper(@NonNull PageController controller, @NonNull SocialGroupComment comment) {
        this.controller = controller;
        this.comment = comment;
    }
}
