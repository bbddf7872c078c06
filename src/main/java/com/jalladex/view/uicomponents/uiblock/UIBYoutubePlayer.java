/*
 * createView builds a WebView with JavaScript on and a WebChromeClient and keeps it in a field;
 * bindParams loads the embed address for the params' video id; the back handler reads the last
 * params to step back through the web view's history or end full screen. createView has to run
 * before bindParams or the back handler, since both dereference the webView field it sets.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Plays a YouTube video in a web view on the video's embed address.
 */
public class UIBYoutubePlayer extends AbstractUIB {
    
    /**
     * The video id is appended directly with no separator added, so an id of abc123 loads this
     * prefix followed by abc123.
     */
    static final String EMBED_URL = "https://www.youtube.com/embed/";
    
    private WebView webView;
    
    public UIBYoutubePlayer(@NonNull Context context) { super(context); }
    
    @SuppressLint("SetJavaScriptEnabled")
    @NonNull
    @Override
    protected View createView() {
        webView = new WebView(context);
        // The embed page is a script-driven player, so JavaScript must be enabled for the video to
        // play.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        return webView;
    }
    
    @Override
    protected void bindParams(@NonNull AbstractUIBParams<?> uibParams) {
        final Params params = (Params) uibParams;
        // A null id loads nothing, so the web view keeps whatever it showed before, if anything.
        if (params.videoId != null) webView.loadUrl(EMBED_URL + params.videoId);
    }
    
    /**
     * Back goes to the previous page of the player; with none, a full-screen player leaves full
     * screen.
     */
    public void onSystemBackButtonClicked() {
        // this.params holds the last params set on the block and may be null before any were set;
        // the cast assumes they are this class's Params.
        final Params params = (Params) this.params;
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (params != null && params.fullScreenView && params.onFullScreenExited != null) {
            params.onFullScreenExited.run();
        }
    }
    
    /**
     * Each setter returns this so calls can be chained; the fields are package-private so the
     * player reads them directly.
     */
    public static class Params extends AbstractUIBParams<Params> {
        @Nullable String videoId;
        boolean fullScreenView = false;
        @Nullable Runnable onFullScreenExited;
        
        public Params(@NonNull Context context) { super(context); }
        
        public Params setVideoId(@Nullable String videoId) {
            this.videoId = videoId;
            return this;
        }
        
        public Params setFullScreenView(boolean fullScreenView) {
            this.fullScreenView = fullScreenView;
            return this;
        }
        
        public Params setOnFullScreenExited(@Nullable Runnable onFullScreenExited) {
            this.onFullScreenExited = onFullScreenExited;
            return this;
        }
    }
}
