/*
 * Follows the launch path end to end. The starter service runs, a temporary bucket folder holds
 * the database, and main checks the connection against a loopback HTTP server, downloads the
 * database into the cache folder, opens it and starts home. Tests point the tunisia.check.url and
 * tunisia.ping.host system properties at hosts that answer or don't, so the connected, offline and
 * failed-download branches are reached without a real network. A server is started before each
 * test and stopped after it.
 */
package journal.fraction.tunisia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

public class StartFlowTest extends AppTest {
    static final String OFFLINE = "لا يوجد اتصال بالإنترنت";
    HttpServer server;
    File bucket;

    @Before
    public void loopback() throws Exception {
        server = okServer();
        System.setProperty("tunisia.check.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        bucket = Files.createTempDirectory("bucket").toFile();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** The starter, storage serving a database, and main shown. */
    main startMain() throws Exception {
        // The database is placed in storage before main is built, so that main's download can find
        // it.
        startStarter();
        storeDatabase(bucket);
        main m = Robolectric.buildActivity(main.class).setup().get();
        idle(10);
        return m;
    }

    @Test
    public void mainDownloadsOpensTheDatabaseAndStartsHome() throws Exception {
        main m = startMain();
        // Once home has been requested, the flag, the progress text, the opened database and a
        // byte-for-byte copy of the stored file are all checked.
        waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
        assertTrue(main._connected);
        assertEquals("100%", m._lblprogress.getText());
        assertEquals(home.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertTrue(db._database.IsInitialized());
        assertArrayEquals(Files.readAllBytes(new File(bucket, "public/databases/journal-fraction.data").toPath()),
                Files.readAllBytes(new File(m.getCacheDir(), "journal-fraction.data").toPath()));
    }

    @Test
    public void httpCheckWithNothingListeningSaysOffline() throws Exception {
        // Port 9 has nothing listening, and it overrides the loopback address before main starts,
        // so the check fails.
        System.setProperty("tunisia.check.url", "http://127.0.0.1:9/");
        main m = startMain();
        waitFor(() -> m._lblprogress.getText().equals(OFFLINE));
        assertFalse(main._connected);
        assertEquals(null, shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void downloadFailsWithoutPingOrObject() throws Exception {
        main m = startMain();
        waitFor(() -> main._connected);
        starter.currentPage = "";
        idle(1000);
        // With the cached copy deleted, a ping host that can't be resolved keeps the download from
        // creating the file again.
        new File(m.getCacheDir(), "journal-fraction.data").delete();
        System.setProperty("tunisia.ping.host", "host.invalid");
        starter.currentPage = "Main";
        starter._downloaddatabase("journal-fraction.data", 10);
        idle(1000);
        assertFalse(new File(m.getCacheDir(), "journal-fraction.data").exists());
        // With the ping answering but storage lacking the object, a file appears yet stays 0 bytes
        // long.
        System.setProperty("tunisia.ping.host", "127.0.0.1");
        starter._downloaddatabase("missing.data", 10);
        waitFor(() -> new File(m.getCacheDir(), "missing.data").exists());
        idle(1000);
        assertEquals(0, new File(m.getCacheDir(), "missing.data").length());
    }

    /** Waits, as the app's resumable subs do, for the ping check's answer. */
    static Boolean ping(String host) throws Exception {
        System.setProperty("tunisia.ping.host", host);
        final Boolean[] answer = {null};
        // WaitFor parks this resumable sub until the "complete" event from the ping check. The
        // event's first value is the Boolean answer, which the array hands back out of the
        // anonymous class.
        Common.WaitFor("complete", starter.processBA, new BA.ResumableSub() {
            public void resume(BA ba, Object[] result) {
                answer[0] = (Boolean) result[0];
            }
        }, starter.checkConnected());
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void pingCheckAnswersTrueOrFalse() throws Exception {
        startStarter();
        assertTrue(ping("127.0.0.1"));
        assertFalse(ping("host.invalid"));
        assertFalse(ping("240.0.0.1")); // no reply, nothing on stderr, exit value 1
    }

    @Test
    public void databaseOpensOnlyWhenItsFileIsThere() throws Exception {
        startStarter();
        // _process_globals resets the db module's static state, so a database opened by an earlier
        // test can't count.
        db._process_globals();
        db._initialize(starter.processBA);
        assertFalse(db._database.IsInitialized());
        // An empty SQLite file in the cache folder is enough for _initialize to open the database.
        SQLiteDatabase.openOrCreateDatabase(new File(BA.applicationContext.getCacheDir(), "journal-fraction.data"), null).close();
        db._initialize(starter.processBA);
        assertTrue(db._database.IsInitialized());
    }

    @Test
    public void homeShowsTheLabelAndOpensSettings() {
        startStarter();
        home h = Robolectric.buildActivity(home.class).setup().get();
        idle(100);
        assertEquals("مجلة الجماعات المحلية", h._toolbar.getObject().getTitle().toString());
        assertEquals(56, h._toolbar.getHeight());
        // Menu item 0 is the one that starts settings.
        h._toolbar.getObject().getMenu().performIdentifierAction(0, 0);
        idle(10);
        Intent next = shadowOf(h).getNextStartedActivity();
        assertEquals(settings.class.getName(), next.getComponent().getClassName());
    }
}
