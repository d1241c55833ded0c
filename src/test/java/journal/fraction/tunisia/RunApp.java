package journal.fraction.tunisia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host would: the starter service, then the launcher activity, with the
 * connection checks pointed at a loopback server and storage at a folder holding a database.
 * Goes on to home and, through its menu, to settings. Prints what each screen shows and saves
 * target/main.png, target/home.png and target/settings.png.
 * Run: mvn -B test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 * (-Dtunisia.check.url=http://127.0.0.1:9/ shows the offline screen).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTest {
    /** The check url given on the command line, read before each test points it at this machine. */
    static final String CHECK_URL = System.getProperty("tunisia.check.url");

    @Test
    public void run() throws Exception {
        HttpServer server = okServer();
        System.setProperty("tunisia.check.url", CHECK_URL != null ? CHECK_URL : "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            startStarter();
            storeDatabase(new File("target/storage"));
            main m = Robolectric.buildActivity(main.class).setup().get();
            try {
                waitFor(() -> Shadows.shadowOf(m).peekNextStartedActivity() != null || m._lblprogress.getText().length() > 4);
            } catch (AssertionError e) {
                // shows what the screen shows when it gets no further
            }
            show(m, "main");
            Intent next = Shadows.shadowOf(m).peekNextStartedActivity();
            if (next == null)
                return;
            home h = Robolectric.buildActivity(home.class, next).setup().get();
            show(h, "home");
            idle(100);
            h._toolbar.getObject().getMenu().performIdentifierAction(0, 0);
            idle(100);
            settings s = Robolectric.buildActivity(settings.class, Shadows.shadowOf(h).getNextStartedActivity()).setup().get();
            idle(1500);
            show(s, "settings");
        } finally {
            server.stop(0);
        }
    }

    static void show(Activity a, String name) throws Exception {
        idle(100);
        View root = a.getWindow().getDecorView();
        System.out.println("== " + name + " ==");
        System.out.print(text(root));
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts that the view and those inside it show, a line each. */
    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE)
            return "";
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
