package app.actions;

import androidx.annotation.NonNull;

import app.social.group.WallPostAdapter;

/**
 * What a wall item's like button does, on the adapter that shows the item.
 */
public interface CommentAction {

    void perform(@NonNull WallPostAdapter<?> adapter);
}
