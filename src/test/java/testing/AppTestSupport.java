package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.studentlifemobileapi.SLMAPIBridgeProperties;
import com.jalladex.studentlifemobileapi.resource.request.callback.AbstractRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import app.session.PageController;
import webapi.WebApiStandIn;

/**
 * The app under Robolectric against the web API stand-in on a free loopback port (slm.api.url
 * points at it): start, sign-in, and the waits and looks at the top page the app tests share.
 */
public abstract class AppTestSupport {

    protected WebApiStandIn standIn;
    protected MainView mainView;
    protected PageController controller;

    @Before
    public void startStandIn() throws Exception {
        standIn = new WebApiStandIn().start();
        System.setProperty(SLMAPIBridgeProperties.SERVICE_URL_PROPERTY, standIn.url());
    }

    /**
     * Lets the requests still under way end first: one answered after the stand-in stopped would
     * fail, and its message would run in the next test.
     */
    @After
    public void stopStandIn() {
        try {
            int calm = 0;
            for (long end = System.currentTimeMillis() + 20000; calm < 3 && System.currentTimeMillis() < end; ) {
                step();
                calm = busyThreads().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle() ? calm + 1 : 0;
            }
            assertTrue("still at work: " + busyThreads(), calm == 3);
        } finally {
            standIn.stop();
            System.clearProperty(SLMAPIBridgeProperties.SERVICE_URL_PROPERTY);
        }
    }

    /** The app's worker threads that are running a task rather than waiting for one. */
    private static List<String> busyThreads() {
        List<String> busy = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (!thread.getKey().getName().matches("SLMAPIB-.*|pool-.*|web-image-download|MWAPI worker")) continue;
            for (StackTraceElement frame : thread.getValue()) {
                if (!frame.getClassName().matches("(java|jdk|sun)\\..*|threading\\.SessionQueue.*")) {
                    busy.add(thread.getKey().getName() + " at " + frame);
                    break;
                }
            }
        }
        return busy;
    }

    protected MainView launch() {
        return launch(MainView.class);
    }

    /** Starts the activity and waits for its first page, shown once the ApiRepository has its bridge. */
    protected MainView launch(Class<? extends MainView> activity) {
        mainView = Robolectric.buildActivity(activity).setup().get();
        controller = mainView.getController();
        until(() -> top() != null);
        return mainView;
    }

    protected void signIn(String email) {
        controller.getApiRepository().login(email, "secret");
        until(() -> controller.getSessionModel().getStatus() == 2);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        LockSupport.parkNanos(10_000_000);
    }

    /** Runs the main looper, while the request threads answer, until the condition holds (20 s at most). */
    protected void until(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            step();
        }
        idle();
        assertTrue(top() == null ? "no page" : top().getClass().getSimpleName() + " shows " + texts(), condition.getAsBoolean());
    }

    /** Waits for the request of the callback to be answered. */
    protected <C extends AbstractRequestCallBack<?>> C done(C callback) {
        CompletableFuture<Void> done = CompletableFuture.runAsync(callback::waitForRequestCompletion);
        until(done::isDone);
        return callback;
    }

    protected JSONObject item(String path, int id) {
        return standIn.items(path).stream().filter(i -> i.optInt("id") == id).findFirst().orElse(null);
    }

    protected Page top() {
        return mainView.getPageStack().getTopPage();
    }

    /** The texts the top page shows (an empty field's hint), its lists' rows included. */
    protected List<String> texts() {
        return texts(top().getView());
    }

    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            text = text.length() == 0 && view instanceof EditText ? ((EditText) view).getHint() : text;
            if (text != null) texts.add(text.toString());
        }
        if (view instanceof ListView) {
            texts.addAll(rowTexts((ListView) view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    protected static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view whose text or hint is the given one, or null. */
    protected static TextView find(View view, String text) {
        return (TextView) find(view, v -> v instanceof TextView && v.isShown() && (text.equals(((TextView) v).getText().toString())
                || ((TextView) v).getHint() != null && text.equals(((TextView) v).getHint().toString())));
    }

    /** Clicks the view showing the text on the top page, or the list row it is on, as the app would. */
    protected void click(String text) {
        idle();
        View view = find(top().getView(), text);
        ListView list = (ListView) find(top().getView(), v -> v instanceof ListView);
        for (int i = 0; view == null && list != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            view = texts(row).contains(text) ? row : null;
        }
        View target = view;
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        (target != null ? target : view).performClick();
    }
}
