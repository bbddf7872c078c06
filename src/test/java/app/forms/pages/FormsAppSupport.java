package app.forms.pages;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import webapi.WebApiStandIn;

/** The app under Robolectric against the web API stand-in, signed in as user 1. */
public abstract class FormsAppSupport {

    protected WebApiStandIn standIn;
    protected MainView main;

    @Before
    public void startSignedIn() throws Exception {
        standIn = new WebApiStandIn().start();
        System.setProperty("slm.api.url", standIn.url());
        main = Robolectric.buildActivity(MainView.class).setup().get();
        main.getController().getApiRepository().login("ada@example.edu", "secret");
        waitFor(() -> main.getController().getSessionModel().getStatus() == 2);
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    protected Page top() {
        return main.getPageStack().getTopPage();
    }

    /** Runs the main looper, and lets time pass, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static List<String> texts(Page page) {
        List<String> texts = new ArrayList<>();
        collect(page.getView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof TextView && ((TextView) view).getHint() != null) texts.add(((TextView) view).getHint().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The shown view whose text or hint is the given one, or null. */
    protected static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && (text.equals(((TextView) view).getText().toString())
                || ((TextView) view).getHint() != null && text.equals(((TextView) view).getHint().toString()))) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    protected static void click(Page page, String text) {
        find(page.getView(), text).performClick();
    }
}
