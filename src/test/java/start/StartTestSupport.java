package start;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalladex.studentlifemobileapi.SLMAPIBridgeProperties;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import webapi.WebApiStandIn;

/**
 * The app started against the web API stand-in on a free loopback port, as the start does it.
 */
public class StartTestSupport {

    public final WebApiStandIn standIn;
    public final MainView mainView;

    public StartTestSupport() throws Exception {
        standIn = new WebApiStandIn().start();
        System.setProperty(SLMAPIBridgeProperties.SERVICE_URL_PROPERTY, standIn.url());
        mainView = Robolectric.buildActivity(MainView.class).setup().get();
        await(() -> top() != null);
    }

    public void signIn(String email) {
        mainView.getController().getApiRepository().login(email, "secret");
        await(() -> mainView.getController().getSessionModel().getStatus() == 2);
    }

    /** Runs the main looper until the condition holds, while the request threads answer. */
    public void await(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    public Page top() {
        return mainView.getPageStack().getTopPage();
    }

    public void stop() {
        mainView.finish();
        standIn.stop();
        System.clearProperty(SLMAPIBridgeProperties.SERVICE_URL_PROPERTY);
    }
}
