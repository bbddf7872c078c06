package app.wall;

import androidx.annotation.NonNull;

import app.social.group.WallPostAdapter;

/**
 * The operations on one wall item, each redrawing the adapter that shows it once done.
 */
public abstract class WallContentActions {

    /** Likes the item, or takes the like back. */
    public abstract void like(@NonNull WallPostAdapter<?> adapter);

    /** Deletes the item, then loads the list again. */
    public abstract void delete(@NonNull WallPostAdapter<?> adapter);
}
