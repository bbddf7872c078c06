/*
 * Full-screen, immersive landscape page that hosts one YouTube player block for the given video
 * ID. The player is configured as a full-screen view, and when it reports leaving full screen the
 * page closes itself. The back button is always handed to the player instead of closing the page.
 * Each closeSubPage call runs the base close and then onYoutubeFullScreenPlayerPageClosed for
 * subclasses.
 */
package com.jalladex.view.page.generic;

import android.view.View;

import androidx.annotation.NonNull;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.view.ReadyActivity;
import com.jalladex.view.page.Page;
import com.jalladex.view.uicomponents.uiblock.UIBVYoutubePlayer;
import com.jalladex.view.uicomponents.uiblock.UIBYoutubePlayer;

import analytics.AnalyticsContext;

public class YouTubeFullScreenPage extends Page {
	
	@NonNull private final String videoId;
	private UIBVYoutubePlayer uibvYouTubePlayer;
	
	public YouTubeFullScreenPage(final @NonNull ReadyActivity activity, final @NonNull String videoId) {
		super(activity);
		this.videoId = videoId;
	}

	@Override protected int getLayoutID() { return R.layout.subpage_youtube_fullscreen_player; }

	@Override @NonNull public AnalyticsContext getAnalyticsCurrentContext() { return AnalyticsContext.YOUTUBE_FULLSCREEN_PLAYER; }
	
	/**
	 * Always returns true after passing the back press to the player.
	 */
	@Override public boolean interceptBackButtonAction() {
		uibvYouTubePlayer.onSystemBackButtonClicked();
		return true;
	}

	@Override protected void initComponents(View mainPageView) {
		uibvYouTubePlayer = mainPageView.findViewById(R.id.subpage_youtube_fullscreen_player_uib);
		uibvYouTubePlayer.setParams(new UIBYoutubePlayer.Params(controller.getMainActivity())
				.setFullScreenView(true)
				.setVideoId(videoId)
				.setOnFullScreenExited(new Runnable() {
					@Override public void run() {
						closeSubPage();
					}
		}));
	}
	
	@Override public int getInAnimation() { return ANIMATION_FADE; }

	@Override public int getOutAnimation() { return ANIMATION_FADE; }
	
	@Override public boolean isFullScreen() { return true; }
	
	@Override protected boolean isImmersiveLandscapeFullScreen() { return true; }
	
	/**
	 * Every close, whether from the full-screen-exit runnable or elsewhere, runs the hook after
	 * the base close.
	 */
	@Override public void closeSubPage() {
		super.closeSubPage();
		onYoutubeFullScreenPlayerPageClosed();
	}
	
	protected void onYoutubeFullScreenPlayerPageClosed() { /* override if needed */ }
}
