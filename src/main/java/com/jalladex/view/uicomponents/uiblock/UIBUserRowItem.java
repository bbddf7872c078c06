/*
 * Fills an image row from a User: the username becomes the title, looking_for the description and
 * the avatar thumbnail the image.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalladex.studentlifemobileapi.resource.User;

/**
 * A user's row: their avatar thumbnail, username and status.
 */
public class UIBUserRowItem extends UIBImageRowItem {
    
    public UIBUserRowItem(@NonNull Context context) { super(context); }
    
    public static class Params extends UIBImageRowItem.Params {
        public Params(@NonNull Context context) { super(context); }
        
        public Params setUser(@NonNull User user) {
            setTitle(user.username);
            setDescription(user.looking_for);
            // The lambda reads the field each time it is called, not when setUser runs, so it sees
            // the user's thumbnail URL as it is then.
            setImage(() -> user.avatar_thumb_url);
            return this;
        }
    }
}
