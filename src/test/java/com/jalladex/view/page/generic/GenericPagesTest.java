/*
 * Drives the generic pages inside a Robolectric-built MainView. Each test opens a page on the
 * activity's page stack, runs the main looper so that posted work happens, and then checks views,
 * callbacks and which page is on top. Image pages load from a local HTTP server that makes PNGs
 * whose width comes from the requested path, so the width of the shown bitmap tells which URL was
 * loaded. Asynchronous results are awaited with waitFor, which polls and idles the main looper
 * between checks. Other tests cover list selection, camera results, text entry saving and the
 * YouTube page.
 */
package com.jalladex.view.page.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.uicomponents.webimageview.WebPhotoView;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adapters.BaseListAdapter;
import adapters.SelectionAdapter;
import callback.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import utils.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class GenericPagesTest {

    /**
     * A fresh activity for each test, created in startApp; every page is opened on it.
     */
    private MainView activity;
    /**
     * Set only by servePngs; it stays null in tests that need no images, which is why stopServer
     * checks it.
     */
    private HttpServer server;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainView.class).setup().get();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /** Serves a PNG of the given width (and height 2) at /<width>.png on a free loopback port. */
    private String servePngs() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into the returned URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // All non-digits are stripped from the path, so /3.png gives width 3.
            int width = Integer.parseInt(exchange.getRequestURI().getPath().replaceAll("\\D", ""));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // The height is fixed at 2; only the width is used to tell the images apart.
            Bitmap.createBitmap(width, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                png.writeTo(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 checks, 20 ms apart, which is about five seconds in all.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling the main looper lets callbacks that background work posted to the UI thread
            // run before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never became true within the tries.
        assertTrue(condition.getAsBoolean());
    }

    private static int shownWidth(WebPhotoView photoView) {
        Drawable drawable = photoView.getImageView().getDrawable();
        // Gives -1 when no drawable or a non-bitmap drawable is shown, which never matches the
        // positive widths the server makes.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    private void open(Page page) {
        activity.openPage(page);
        // Idling right after openPage lets the page finish building its view before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fullImagePageLoadsTheUrlAndAnEditableSourceReloadsAfterItsLoad() throws Exception {
        String base = servePngs();
        FullImagePage urlPage = new FullImagePage(activity, base + "3.png");
        open(urlPage);
        View urlView = urlPage.getView();
        // A page built from a plain URL shows no edit button and the default title Image.
        assertEquals(View.GONE, urlView.findViewById(R.id.header_edit_button).getVisibility());
        assertEquals("Image", ((TextView) urlView.findViewById(R.id.header_title_textview)).getText().toString());
        WebPhotoView urlPhoto = urlView.findViewById(R.id.subpage_full_image_display_imageview);
        waitFor(() -> shownWidth(urlPhoto) == 3);
        // Closing the sub page takes it off the top of the stack.
        urlPage.closeSubPage();
        assertFalse(activity.getPageStack().getTopPage() instanceof FullImagePage);

        // This ImageSource's load switches the URL from 5.png to 7.png and asks the bound page to
        // refresh, so a reload shows up as a width change from 5 to 7.
        FullImagePage.ImageSource editable = new FullImagePage.ImageSource() {
            String url = base + "5.png";
            Page host;

            @Override protected String getUrl() { return url; }

            @Override protected void load() {
                url = base + "7.png";
                host.refreshUI();
            }

            // The page hands itself in here; load uses host, so bind must have run before the edit
            // button is clicked.
            @Override protected void bind(Page host) { this.host = host; }
        };
        FullImagePage editablePage = new FullImagePage(activity, new FullImagePage.ImageSourceBuilder(editable).setTitle("Cover"));
        open(editablePage);
        WebPhotoView photo = editablePage.getView().findViewById(R.id.subpage_full_image_display_imageview);
        waitFor(() -> shownWidth(photo) == 5);
        View editButton = editablePage.getView().findViewById(R.id.header_edit_button);
        // An editable source shows the edit button; clicking it runs load, which changes the URL
        // and refreshes the page.
        assertEquals(View.VISIBLE, editButton.getVisibility());
        editButton.performClick();
        waitFor(() -> shownWidth(photo) == 7);
    }

    @Test
    public void listSubPageShowsItemsStartsUnselectedAndReportsTheClickedItem() {
        List<String> selected = new ArrayList<>();
        open(new ListSubPage<String>(activity) {
            @Override protected SelectionAdapter<String> createAdapter() {
                BaseListAdapter<String> adapter = new BaseListAdapter<String>(activity) {
                    @Override protected View getItemView(String item, View convertView, ViewGroup parent) {
                        TextView row = new TextView(activity);
                        row.setText(item);
                        return row;
                    }
                };
                adapter.addItem("red");
                adapter.addItem("blue");
                // red is marked selected in the adapter, but because hasPreselection returns
                // false, the first row must stay unactivated.
                adapter.setSelectedItem("red");
                return adapter;
            }

            @Override protected void onItemSelected(String item) { selected.add(item); }

            @Override protected boolean hasPreselection() { return false; }
        });
        ListView list = activity.getPageStack().getTopPage().getView().findViewById(R.id.subpage_list_and_close_listview);
        // Robolectric does not lay out the ListView on its own; populateItems creates the rows so
        // that getChildAt works.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        assertEquals("blue", ((TextView) list.getChildAt(1)).getText().toString());
        assertFalse(list.getChildAt(0).isActivated());

        // Clicking the second row reports exactly its item, blue, to onItemSelected.
        list.getChildAt(1).performClick();
        assertEquals(List.of("blue"), selected);
    }

    @Test
    public void imageRequestDeliversOnlyTheResultOfItsOwnRequest() {
        List<Bitmap> received = new ArrayList<>();
        ActivityImageRequest request = new ActivityImageRequest(activity, activity.getPageStack().getTopPage());
        Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        Intent cameraResult = new Intent().putExtra("data", photo);
        ShadowActivity shadow = shadowOf(activity);

        // A result that arrives before any request was started must be ignored.
        shadow.callOnActivityResult(5, Activity.RESULT_OK, cameraResult);
        // Camera request with request code 5 and received::add as the callback; it must start an
        // image capture intent.
        request.requestImage(ViewUtils.ImageSourceType.CAMERA, 5, false, received::add);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        // A result with another code, 6, is not delivered either, so received stays empty.
        shadow.callOnActivityResult(6, Activity.RESULT_OK, cameraResult);
        assertTrue(received.isEmpty());

        // Only the result that answers the started intent reaches the callback, and it hands over
        // the very bitmap from the data extra.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, cameraResult);
        assertEquals(1, received.size());
        assertSame(photo, received.get(0));
    }

    /** The first view under root that is a TextView showing the text, or of the class when text is null. */
    private static <V extends View> V find(View root, Class<V> viewClass, String text) {
        // When text is given, root is cast to TextView, so viewClass must then be TextView or a
        // subclass.
        if (viewClass.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return viewClass.cast(root);
        }
        // Depth first: children are searched in order, and the first match in a subtree wins; null
        // comes back when nothing matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), viewClass, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The smallest subclass: it keeps the save callback for the test to answer. */
    private static class NoteEntryPage extends TextEntrySubPage<String> {
        /**
         * The callback from the last startSave; the test calls result on it to finish or fail the
         * save.
         */
        ResultCallback<Result<String>> save;
        final List<Result<String>> results = new ArrayList<>();

        NoteEntryPage(MainView activity) { super(activity); }

        @Override protected int getHintResId() { return R.string.image; }

        @Override protected int getButtonTextResId() { return R.string.validate; }

        /**
         * Returning true after storing the callback means a save has started and its result will
         * come later.
         */
        @Override protected boolean startSave(ResultCallback<Result<String>> callback) {
            save = callback;
            return true;
        }

        /**
         * Every Result passed to onResult is collected, so the test can count failures and
         * successes.
         */
        @Override protected void onResult(Result<String> result) { results.add(result); }
    }

    @Test
    public void textEntryCountsLocksWhileSavingUnlocksOnFailureAndClosesOnSuccess() throws Exception {
        NoteEntryPage page = new NoteEntryPage(activity);
        open(page);
        View root = page.getView();
        page.editText.setText("hello");
        // After the five characters of hello are entered, some TextView must read exactly 220.
        assertTrue(find(root, TextView.class, "220") != null);

        View overlay = root.findViewById(R.id.subpage_bottom_sheet_ui_loading_overlay);
        find(root, TextView.class, "Done").performClick();
        // While a save runs, the loading overlay is shown.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The failure comes from another thread with code 404; after idling, the overlay is
        // hidden, a toast shows the not-available message and the page stays open.
        Thread failure = new Thread(() -> page.save.result(new TextEntrySubPage.Result<>(null, false, 404)));
        failure.start();
        failure.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("This content is no longer available.", ShadowToast.getTextOfLatestToast());
        assertSame(page, activity.getPageStack().getTopPage());

        find(root, TextView.class, "Done").performClick();
        // A success delivered on the test thread closes the page, and onResult has seen both the
        // failure and the success.
        page.save.result(new TextEntrySubPage.Result<>("saved", true, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page == activity.getPageStack().getTopPage());
        assertEquals(2, page.results.size());

        NoteEntryPage other = new NoteEntryPage(activity);
        open(other);
        // A tap on the transparent background closes the page without any save.
        other.getView().findViewById(R.id.subpage_transparent_background_bgview).performClick();
        assertFalse(other == activity.getPageStack().getTopPage());
    }

    @Test
    public void youTubePageGivesThePlayerTheVideoAndBackLeavesFullScreenAndCloses() {
        boolean[] closedHook = {false};
        YouTubeFullScreenPage page = new YouTubeFullScreenPage(activity, "dQw4w9WgXcQ") {
            @Override protected void onYoutubeFullScreenPlayerPageClosed() { closedHook[0] = true; }
        };
        open(page);
        WebView player = find(page.getView(), WebView.class, null);
        // The WebView must have loaded an embed URL that ends with the given video id.
        assertTrue(shadowOf(player).getLastLoadedUrl().endsWith("/embed/dQw4w9WgXcQ"));

        // Back must close the page and call the closed hook.
        activity.onBackPressed();
        assertFalse(page == activity.getPageStack().getTopPage());
        assertTrue(closedHook[0]);
    }
}
