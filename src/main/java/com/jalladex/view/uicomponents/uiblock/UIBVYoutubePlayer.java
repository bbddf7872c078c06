/*
 * Building this view from a layout creates a UIBYoutubePlayer and adds its view filling the frame;
 * params and system back presses are passed through to the player unchanged, so the player's
 * history and full-screen handling work only if the host calls these methods.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A {@link UIBYoutubePlayer} as a view, for layouts.
 */
public class UIBVYoutubePlayer extends FrameLayout {
    
    @NonNull private final UIBYoutubePlayer player;
    
    public UIBVYoutubePlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        player = new UIBYoutubePlayer(context);
        // MATCH_PARENT in both directions makes the player's web view take the frame's whole size.
        addView(player.getInflatedView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    
    public void setParams(@NonNull UIBYoutubePlayer.Params params) { player.setParams(params); }
    
    public void onSystemBackButtonClicked() { player.onSystemBackButtonClicked(); }
}
