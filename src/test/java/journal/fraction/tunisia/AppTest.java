package journal.fraction.tunisia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts each test in a new process: no module created yet, the starter service first. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void newProcess() {
        starter.processBA = null;
        main.processBA = null;
        home.processBA = null;
        settings.processBA = null;
        downloadservice.processBA = null;
        main.processGlobalsRun = false;
        // the connection checks go to this machine only: nothing listens on port 9
        System.setProperty("tunisia.check.url", "http://127.0.0.1:9/");
        System.setProperty("tunisia.ping.host", "127.0.0.1");
    }

    static starter startStarter() {
        return Robolectric.buildService(starter.class).create().get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main thread until the condition holds, while other threads work; fails after 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            idle(10);
        }
    }
}
