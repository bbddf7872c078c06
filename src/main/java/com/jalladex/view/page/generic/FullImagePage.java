/*
 * Full-screen page that shows one image from the URL its ImageSource reports. A plain URL is
 * wrapped in a private source whose load and bind do nothing, and for that source the edit button
 * is hidden. Any other source shows the edit button, which calls load, and it is bound to the page
 * during initComponents. Every UI refresh reloads the photo view from getUrl, so a source that
 * changes its URL is shown at the next refresh.
 */
package com.jalladex.view.page.generic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.uicomponents.webimageview.WebPhotoView;
import com.jalladex.view.ReadyActivity;
import com.jalladex.view.page.Page;

import analytics.AnalyticsContext;
import utils.ViewUtils;

public class FullImagePage extends Page {
	
	@NonNull private final ImageSourceBuilder source;
	
	private WebPhotoView photoView;
	
	public FullImagePage(@NonNull ReadyActivity activity, @NonNull final ImageSourceBuilder source) {
		super(activity);
		this.source = source;
	}
	
	public FullImagePage(@NonNull ReadyActivity activity, @NonNull final String url) {
		this(activity, new ImageSourceBuilder(new UrlImageSource(url)));
	}
	
	@Override @NonNull public AnalyticsContext getAnalyticsCurrentContext() { return AnalyticsContext.IMAGE_FULL_SCREEN; }

	@Override public int getLayoutID() { return R.layout.subpage_full_image_display; }

	@Override public void initComponents(View mainPageView) {
		photoView = mainPageView.findViewById(R.id.subpage_full_image_display_imageview);
		
		// Only the URL-only source, whose load does nothing, hides the edit button.
		setEditButtonVisible(!(source.source instanceof UrlImageSource));
		setWaitViewVisible(false);
		
		// bind runs before the first refreshUI, so a source is attached to the page before its URL
		// is first read.
		source.source.bind(this);
		
		refreshUI();
	}
	
	@Override protected void refreshUIRun() { photoView.setBitmapUrlFullQuality(source.source.getUrl()); }
	
	@Override protected void actionEditButton(@NonNull ClickTracker clickTracker) { source.source.load(); clickTracker.clickHandled(); }

	@Override public int getInAnimation() { return ANIMATION_FADE; }

	@Override public int getOutAnimation() { return ANIMATION_FADE; }
	
	@Override
	public void viewAdded() {
		super.viewAdded();
		
		// Sized to the window only after the view is attached and the base viewAdded work is done.
		ViewUtils.fitViewToWindow(controller.getMainActivity(), getView());
	}
	
	@Override protected String getTitleString() {
		// The generic image string is used when the builder was given no title or a null one.
		return source.title != null ? source.title : controller.getMainActivity().getString(R.string.image);
	}
	
	private static final class UrlImageSource extends ImageSource {
		@NonNull final String url;
		
		UrlImageSource(@NonNull String url) { this.url = url; }
		
		@NonNull @Override protected String getUrl() { return url; }
		
		@Override protected void load() { }
		
		@Override protected void bind(@NonNull Page host) { }
	}
	
	
	
	/**
	 * Pairs a source with an optional page title; setTitle returns the builder so calls can be
	 * chained.
	 */
	public static final class ImageSourceBuilder {
		@NonNull private final ImageSource source;
		@Nullable private String title;
		
		public ImageSourceBuilder(@NonNull final ImageSource source) {
			this.source = source;
		}
		
		public ImageSourceBuilder setTitle(@Nullable final String title) {
			this.title = title;
			return this;
		}
	}
	
	public static abstract class ImageSource {
		@NonNull protected abstract String getUrl();
		
		protected abstract void load();
		
		protected abstract void bind(@NonNull Page host);
	}
}
