/*
 * Tests downloadservice against a loopback HttpServer whose /slow responses are paced by a
 * semaphore. Each test starts starter and then a downloadservice, and points
 * starter.downloadCheckUrl at the server. Downloads are started through download() with Module as
 * the target, and results are read from Module's recorded calls, from _jobs and the job tags'
 * counting streams, and from the progress timer, wake lock and foreground notification. The main
 * looper is driven by idle, waitFor or step while server and job threads run.
 */
package journal.fraction.tunisia;

import static journal.fraction.tunisia.downloadservice._canceljob;
import static journal.fraction.tunisia.downloadservice._jobs;
import static journal.fraction.tunisia.downloadservice._progresstimer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

public class DownloadServiceTest extends AppTest {
    /**
     * /slow declares a content length of 3000 bytes and every other path 1000.
     */
    static final int CHUNK = 1000;
    /** The downloads' target module. */
    public static class Module {
        /**
         * Each entry records one raised event in order, for example "dl 1000/3000" for a progress
         * event or "dl true" for a successful completion.
         */
        static final List<String> calls = new ArrayList<>();
        /**
         * The job passed to the last dl completion, which tests wait on to know a download has
         * ended.
         */
        static httpjob done;
        public static void _dl_progress(long count, long total) { calls.add("dl " + count + "/" + total); }
        public static void _dl_complete(httpjob job) { calls.add("dl " + job._success); done = job; }
        public static void _x_progress(long count, long total) { calls.add("x " + count + "/" + total); }
        public static void _x_complete(httpjob job) { calls.add("x " + job._success); }
    }

    HttpServer server;
    ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Starts with no permits. Each permit lets one further /slow chunk be sent, and stop releases
     * 100 permits so that no handler stays blocked.
     */
    final Semaphore gate = new Semaphore(0);
    String base;
    downloadservice service;

    /** Loopback server: /missing is 404, /slow sends 3 chunks (the 2nd and 3rd each after a gate permit), others 1. */
    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(pool);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            int n = path.equals("/slow") ? 3 : 1;
            // /missing answers 404 but still declares and sends one chunk.
            ex.sendResponseHeaders(path.equals("/missing") ? 404 : 200, n * CHUNK);
            try (OutputStream o = ex.getResponseBody()) {
                for (int i = 0; i < n; i++) {
                    // If no permit arrives within 5 s, the response ends short.
                    if (i > 0 && !gate.tryAcquire(5, TimeUnit.SECONDS))
                        return;
                    o.write(new byte[CHUNK]);
                    o.flush();
                }
            } catch (InterruptedException e) {
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Module.calls.clear();
        Module.done = null;
        // The starter service has to exist before downloadservice is created.
        startStarter();
        service = Robolectric.buildService(downloadservice.class).create().get();
        // /check answers 200, so the download's connection check finds the device online.
        starter.downloadCheckUrl = base + "/check";
    }

    @After
    public void stop() {
        // Permits are released before the server stops, so handlers blocked in tryAcquire finish.
        gate.release(100);
        server.stop(0);
        pool.shutdownNow();
        System.clearProperty("tunisia.check.url");
    }

    /**
     * Returns the url, which is also the job's key in _jobs.
     */
    String download(String path, String event) throws Exception {
        downloadservice._downloaddata data = new downloadservice._downloaddata();
        data.Initialize();
        data.url = base + path;
        data.Target = Module.class;
        data.EventName = event;
        downloadservice._startdownload(data);
        return data.url;
    }

    static downloadservice._jobtag tag(Object job) {
        return (downloadservice._jobtag) ((httpjob) job)._tag;
    }

    /** Bytes streamed so far for a registered job, else -1. */
    static long count(String url) {
        // Returns -1 until the job is registered and its counting stream has been initialized,
        // which happens only when streaming begins.
        return _jobs.ContainsKey(url) && tag(_jobs.Get(url)).CountingStream.IsInitialized()
                ? tag(_jobs.Get(url)).CountingStream.getCount() : -1;
    }

    /** Runs the main looper's tasks one by one until the condition holds. */
    static void step(BooleanSupplier condition) throws InterruptedException {
        // Runs one task per pass, so a test can act between two tasks, for example after a job is
        // registered and before it starts streaming. Fails after 10 s.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle())
                Thread.sleep(5);
            else
                shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    boolean foreground() {
        return _progresstimer.getEnabled() && ShadowPowerManager.getLatestWakeLock().isHeld()
                && shadowOf(service).getLastForegroundNotification() != null && !shadowOf(service).isForegroundStopped();
    }

    /**
     * The second call comes before the check finishes and the third after registration. An
     * unchanged _taskcounter shows no extra check job was submitted, and the 200 ms wait lets any
     * duplicate completion appear before exactly one "dl true" is required.
     */
    @Test
    public void onlineStartRegistersJobGoesForegroundAndIgnoresSameUrl() throws Exception {
        String url = download("/file", "dl");
        download("/file", "dl"); // while the first still waits on its check
        waitFor(() -> _jobs.ContainsKey(url));
        assertTrue(foreground());
        Object job = _jobs.Get(url);
        int tasks = httputils2service._taskcounter;
        download("/file", "dl");
        assertSame(job, _jobs.Get(url));
        idle(10);
        assertEquals(tasks, httputils2service._taskcounter); // no second check job
        waitFor(() -> Module.done != null);
        Thread.sleep(200);
        idle(10);
        assertEquals(1, Collections.frequency(Module.calls, "dl true"));
    }

    @Test
    public void offlineRaisesMainsFailedAndRegistersNothing() throws Exception {
        // The socket's port is freed when the block closes, so connections to it are refused.
        // main's own check and the download's check both fail, and nothing is registered.
        try (ServerSocket s = new ServerSocket(0)) {
            starter.downloadCheckUrl = "http://127.0.0.1:" + s.getLocalPort() + "/"; // closed below
        }
        System.setProperty("tunisia.check.url", starter.downloadCheckUrl);
        main m = Robolectric.buildActivity(main.class).setup().get();
        String offline = "لا يوجد اتصال بالإنترنت";
        waitFor(() -> offline.equals(m._lblprogress.getText())); // main's own check
        m._lblprogress.setText("0%");
        download("/file", "dl");
        waitFor(() -> offline.equals(m._lblprogress.getText()));
        assertEquals(0, _jobs.getSize());
    }

    /**
     * While the looper's clock is advanced 1000 ms, the count stays at 1000 and then at 2000, so
     * the progress events report those counts against the content length of 3000, in that order.
     */
    @Test
    public void ticksReportGrowingCountAgainstContentLength() throws Exception {
        String url = download("/slow", "dl");
        waitFor(() -> count(url) == CHUNK);
        idle(1000);
        gate.release();
        waitFor(() -> count(url) == 2 * CHUNK);
        idle(1000);
        gate.release();
        waitFor(() -> Module.done != null);
        int first = Module.calls.indexOf("dl 1000/3000");
        assertTrue(first >= 0 && first < Module.calls.indexOf("dl 2000/3000"));
    }

    /**
     * The 404 job produces only its complete event with false and no progress. Foreground stays on
     * while /slow runs. After two permits the final events are 3000/3000 and then true, and the
     * last finished job turns the timer, the wake lock and the foreground off.
     */
    @Test
    public void lastJobDoneStopsServiceAndFailureReportsCompleteAlone() throws Exception {
        String url = download("/slow", "dl");
        waitFor(() -> count(url) == CHUNK);
        download("/missing", "x");
        waitFor(() -> Module.calls.contains("x false"));
        assertEquals(1, Module.calls.stream().filter(c -> c.startsWith("x")).count());
        assertTrue(foreground());
        gate.release(2);
        waitFor(() -> Module.done != null);
        int n = Module.calls.size();
        assertEquals(List.of("dl 3000/3000", "dl true"), Module.calls.subList(n - 2, n));
        assertEquals(0, _jobs.getSize());
        assertFalse(_progresstimer.getEnabled());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    /**
     * Cancelling an unknown url leaves the one job in place. Cancelling while streaming makes the
     * job fail, and 3000/3000 is never reported.
     */
    @Test
    public void cancelWhileStreamingClosesStreamAndJobFails() throws Exception {
        String url = download("/slow", "dl");
        waitFor(() -> count(url) == CHUNK);
        _canceljob(base + "/unknown");
        assertEquals(1, _jobs.getSize());
        _canceljob(url);
        gate.release(2);
        waitFor(() -> Module.done != null);
        assertFalse(Module.done._success);
        assertFalse(Module.calls.contains("dl 3000/3000"));
    }

    /**
     * step stops right after registration, before streaming. Cancelling blanks the url, so
     * httputils2service._execute closes the file and fails the job without initializing the
     * counting stream, and the only event raised is "dl false".
     */
    @Test
    public void cancelBeforeStreamingBlanksUrlAndJobFailsUnstreamed() throws Exception {
        String url = download("/file", "dl");
        step(() -> _jobs.ContainsKey(url));
        _canceljob(url);
        assertEquals("", tag(_jobs.Get(url)).Data.url);
        waitFor(() -> Module.done != null);
        assertFalse(Module.done._success);
        assertFalse(tag(Module.done).CountingStream.IsInitialized());
        assertEquals(List.of("dl false"), Module.calls);
    }

    /**
     * Each receiver starts its own service, first downloadservice and then starter, carrying the
     * received intent as the extra "b4a_internal_intent".
     */
    @Test
    public void receiversStartTheirServiceWithTheIntent() {
        Application context = RuntimeEnvironment.getApplication();
        Intent sent = new Intent("journal.fraction.tunisia.TEST");
        new downloadservice.downloadservice_BR().onReceive(context, sent);
        new starter.starter_BR().onReceive(context, sent);
        for (Class<?> c : new Class<?>[] {downloadservice.class, starter.class}) {
            Intent started = shadowOf(context).getNextStartedService();
            assertEquals(c.getName(), started.getComponent().getClassName());
            assertSame(sent, started.getParcelableExtra("b4a_internal_intent"));
        }
    }
}
