/*
 * Single Activity that shows every screen as a Page inside one FrameLayout. PageStack holds the
 * pages bottom to top, and pageFrames maps each page to its view, which sits at the same index
 * among the container's children. onCreate builds the container and starts the PageController's
 * services, and showFirstPage then picks the first page. Opening, replacing and closing all go
 * through addPage and closePage, which keep the stack, the map and the container in step and then
 * refresh visibility and the top page's window settings. Lifecycle callbacks go to the
 * controller's model events and to the app event listeners, and image picks return through
 * onActivityResult.
 */
package com.jalladex.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.view.page.Page;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

import accessibility.AccessibilityUtils;
import app.session.PageController;
import callbacks.ListenerCollection;
import events.ActivityEvents;
import events.AppEventListener;
import home.HomeTabPage;
import school.SchoolSelectionPage;

/**
 * The app's Activity. It shows the open pages one above the other, the top page last: pages open
 * over the top one, close from any place in the stack, and the back button goes to the top page.
 */
public class MainView extends ReadyActivity {

    /**
     * Used both as every animation's length and as the delay before the follow-up step, so the two
     * must stay equal.
     */
    private static final long ANIMATION_DURATION_MS = 250;

    private PageController controller;
    private FrameLayout pagesContainer;
    private final PageStack pageStack = new PageStack();
    /**
     * Keyed by reference, so two distinct page objects that compare equal still keep separate
     * frames.
     */
    private final Map<Page, View> pageFrames = new IdentityHashMap<>();

    /** Set while an image pick asks for the compressed image. */
    private boolean compressPickedImage;
    private final ListenerCollection<AppEventListener> appEventListeners = new ListenerCollection<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessibilityUtils.init(this);
        pagesContainer = new FrameLayout(this);
        setContentView(pagesContainer);
        controller = new PageController(this);
        controller.startServices();
    }

    /**
     * The first page, once the services are up: the home tab when signed in (a kept session, which
     * may be reconnecting), else school selection.
     */
    public void showFirstPage() {
        // A non-zero session status opens HomeTabPage and zero opens SchoolSelectionPage. Either
        // one replaces any current main page.
        setMainPage(controller.getSessionModel().getStatus() != 0 ? new HomeTabPage(this) : new SchoolSelectionPage(this));
    }

    @Override
    public PageController getController() {
        return controller;
    }

    public void addAppEventListener(@NonNull AppEventListener listener) {
        appEventListeners.addListener(listener);
    }

    public void removeAppEventListener(@NonNull AppEventListener listener) {
        appEventListeners.removeListener(listener);
    }

    public PageStack getPageStack() {
        return pageStack;
    }

    /** Opens the page over the top one, unless the top one is the same screen. */
    public void openPage(@NonNull Page page) {
        Page top = pageStack.getTopPage();
        // Only the top page is compared, so a page with the same ID deeper in the stack does not
        // stop the open.
        if (top != null && top.getPageUniqueID().equals(page.getPageUniqueID())) return;
        addPage(page, pageStack.size());
        View frame = pageFrames.get(page);
        Animation animation = createAnimation(page.getInAnimation(), true);
        if (animation != null) {
            frame.startAnimation(animation);
            // Hiding the covered pages waits until the in animation ends, so the page underneath
            // stays visible while the new one slides or fades in.
            frame.postDelayed(this::updatePagesVisibility, ANIMATION_DURATION_MS);
        } else {
            updatePagesVisibility();
        }
        page.viewAdded();
    }

    /** Opens the page in place of the top one. */
    public void replacePage(@NonNull Page page) {
        Page top = pageStack.getTopPage();
        openPage(page);
        // The old top is closed only if openPage really pushed the new page. For example, with [A,
        // B], replacePage(C) gives [A, B, C] and then [A, C], while replacing B with a page of the
        // same ID leaves [A, B].
        if (top != null && pageStack.getTopPage() == page) closePage(top, false);
    }

    /** Ends the session and shows the signed-out first page, with no page above it. */
    public void logout() {
        controller.getApiRepository().getBridge().logout();
        while (pageStack.size() > 1) closePage(pageStack.getTopPage(), false);
        setMainPage(new SchoolSelectionPage(this));
    }

    /** Makes the page the main one, at the bottom of the stack, in place of the current one. */
    public void setMainPage(@NonNull Page page) {
        // The old main is read before addPage, because inserting at index 0 shifts it to index 1.
        Page oldMain = pageStack.size() > 0 ? pageStack.pages.get(0) : null;
        addPage(page, 0);
        // The new page is added before the old main is closed, so the stack never empties and
        // closePage does not call finish().
        if (oldMain != null) closePage(oldMain, false);
        updatePagesVisibility();
        page.viewAdded();
    }

    private void addPage(@NonNull Page page, int index) {
        pageStack.pages.add(index, page);
        View frame = page.createView();
        pageFrames.put(page, frame);
        // The same index is used for the stack and for the container's children, which keeps
        // drawing order equal to stack order; index 0 puts the frame beneath all others.
        pagesContainer.addView(frame, index);
        applyTopPageWindowSettings();
    }

    /** Takes the page off the stack; the top page leaves with its out animation when animated. */
    public void closePage(@NonNull Page page, boolean animated) {
        // Taken before removal, because afterwards the next page becomes the top.
        boolean wasTop = pageStack.getTopPage() == page;
        // A page that is not on the stack is ignored, so a second close of the same page does
        // nothing.
        if (!pageStack.pages.remove(page)) return;
        page.onClosed();
        final View frame = pageFrames.remove(page);
        // Visibility is updated before the frame leaves, so the page this close uncovers is
        // already shown while the closed one animates out.
        updatePagesVisibility();
        applyTopPageWindowSettings();
        // Only the top page animates out; a page closed from deeper in the stack has its frame
        // removed at once.
        Animation animation = animated && wasTop ? createAnimation(page.getOutAnimation(), false) : null;
        if (animation != null) {
            frame.startAnimation(animation);
            frame.postDelayed(() -> pagesContainer.removeView(frame), ANIMATION_DURATION_MS);
        } else {
            pagesContainer.removeView(frame);
        }
        // Closing the last page ends the Activity.
        if (pageStack.size() == 0) finish();
    }

    /** Pages under an opaque page are hidden. */
    private void updatePagesVisibility() {
        // Walks from the top down, and the first opaque page hides every page below it. For
        // example, [A opaque, B opaque, C transparent] shows C and B and hides A.
        boolean covered = false;
        for (int i = pageStack.size() - 1; i >= 0; i--) {
            Page page = pageStack.pages.get(i);
            pageFrames.get(page).setVisibility(covered ? View.GONE : View.VISIBLE);
            covered |= !page.isTransparent();
        }
    }

    private void applyTopPageWindowSettings() {
        Page top = pageStack.getTopPage();
        if (top != null) top.applyWindowSettings(this);
    }

    /**
     * Maps a page's animation code to a slide or a fade, and any other code gives null, meaning no
     * animation. Forward comes in from the right and leaves to the left, and back does the
     * reverse.
     */
    @Nullable
    private static Animation createAnimation(int code, boolean in) {
        Animation animation;
        switch (code) {
            case Page.ANIMATION_SLIDE_FORWARD:
                animation = in ? slide(1, 0, 0, 0) : slide(0, -1, 0, 0);
                break;
            case Page.ANIMATION_SLIDE_BACK:
                animation = in ? slide(-1, 0, 0, 0) : slide(0, 1, 0, 0);
                break;
            case Page.ANIMATION_FADE:
                animation = in ? new AlphaAnimation(0, 1) : new AlphaAnimation(1, 0);
                break;
            default:
                return null;
        }
        animation.setDuration(ANIMATION_DURATION_MS);
        // Only out animations keep their end state, so a closing frame stays off screen or faded
        // until its delayed removal.
        animation.setFillAfter(!in);
        return animation;
    }

    private static Animation slide(float fromX, float toX, float fromY, float toY) {
        // Values are fractions of the parent's size, so 1 means one full parent width.
        return new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
    }

    @Override
    public void onBackPressed() {
        Page top = pageStack.getTopPage();
        // The top page gets the first chance to consume the back press.
        if (top != null && top.interceptBackButtonAction()) return;
        if (top == null || pageStack.size() == 1) {
            super.onBackPressed();
        } else if (top.canBeClosedWithBackButton()) {
            // With two or more pages, the top page closes through its own closeSubPage. A page
            // that refuses back-button closing leaves the press unhandled.
            top.closeSubPage();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        controller.getModelEvents().onStart();
        for (AppEventListener listener : appEventListeners.getListeners()) listener.onForegroundChanged(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.getModelEvents().onResume();
    }

    @Override
    protected void onPause() {
        // On pause and stop the controller is told before super, the reverse of the order used in
        // onStart and onResume.
        controller.getModelEvents().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        controller.getModelEvents().onStop();
        for (AppEventListener listener : appEventListeners.getListeners()) listener.onForegroundChanged(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        controller.stopServices();
        super.onDestroy();
    }

    /** Starts an image pick; the result reaches the pages' activity listeners. */
    public void startImagePick(@NonNull Intent intent, int requestCode, boolean compressed) {
        // Only one pick's setting is held at a time, so a new pick overwrites it before the
        // earlier result returns.
        compressPickedImage = compressed;
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, or unreadable data, gives a null image that pages still
        // receive.
        Bitmap image = resultCode == RESULT_OK ? readImage(data) : null;
        if (image != null && compressPickedImage) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Round-trips the image through JPEG at quality 90 in memory, so the bitmap handed on
            // carries JPEG losses at unchanged dimensions.
            image.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            image = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        }
        ActivityEvents.ActivityResult result = new ActivityEvents.ActivityResult(requestCode, image);
        // Iterates over a copy, so a page that opens or closes pages while handling the result
        // does not disturb the loop.
        for (Page page : new ArrayList<>(pageStack.pages)) page.dispatchActivityResult(result);
        // App event listeners hear only about successfully decoded images.
        if (image != null) {
            AppEventListener.ImageResult imageResult = new AppEventListener.ImageResult(requestCode, image);
            for (AppEventListener listener : appEventListeners.getListeners()) listener.onImageSelected(imageResult);
        }
    }

    /** The camera's picture in the "data" extra, or the picked image's content. */
    @Nullable
    private Bitmap readImage(@Nullable Intent data) {
        if (data == null) return null;
        if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            return (Bitmap) data.getExtras().get("data");
        }
        Uri uri = data.getData();
        if (uri == null) return null;
        // try-with-resources closes the stream, and any failure opening or decoding yields null
        // instead of an exception.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
