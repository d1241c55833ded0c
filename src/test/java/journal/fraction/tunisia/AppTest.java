package journal.fraction.tunisia;

import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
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

    /** Runs the main thread until the condition holds, while other threads work; fails after 20 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            idle(10);
        }
    }

    /** A server on this machine that answers every page with "OK"; the caller stops it. */
    static HttpServer okServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("OK".getBytes());
            ex.close();
        });
        server.start();
        return server;
    }

    /** Storage at the folder, holding a database of the size that main expects. */
    static File storeDatabase(File bucket) {
        File data = new File(bucket, "public/databases/journal-fraction.data");
        data.getParentFile().mkdirs();
        data.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(data, null);
        db.execSQL("CREATE TABLE journal(title TEXT)");
        String row = new String(new char[1000]).replace('\0', 'x');
        while (data.length() < main._databasesize)
            db.execSQL("INSERT INTO journal VALUES (?)", new Object[] {row});
        db.close();
        starter.storageUrl = bucket.getAbsolutePath();
        return data;
    }
}
