package app.actions;

import androidx.annotation.NonNull;

import app.social.group.WallPostAdapter;

/**
 * What a wall item's confirmed delete does, on the adapter that shows the item.
 */
public interface PostAction {

    void perform(@NonNull WallPostAdapter<?> adapter);
}
