package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import middleware.MiddlewareStandIn;
import testing.AppTestSupport;

/**
 * The start: the web API and middleware stand-ins on loopback, then the app's Activity under
 * Robolectric; the first screen goes to target/start-screen.png and its visible texts to
 * target/start-screen.txt. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        MiddlewareStandIn middleware = new MiddlewareStandIn();
        System.out.println("middleware stand-in: " + middleware.start());
        launch();
        System.out.println("web API stand-in: " + standIn.url());
        System.out.println("first page: " + top().getClass().getName());

        View screen = mainView.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (OutputStream png = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        List<String> shown = texts(screen);
        shown.removeIf(String::isEmpty);
        String texts = String.join("\n", shown) + "\n";
        Files.write(new File("target/start-screen.txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
        System.out.print(texts);
        middleware.stop();
    }
}
