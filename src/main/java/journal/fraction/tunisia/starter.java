package journal.fraction.tunisia;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;
import anywheresoftware.b4x.objects.FirebaseStorageWrapper;

import java.lang.reflect.Method;

/**
 * A service is an application component similar to an activity, but it is not used to interact with the user but with other
 * components.
 */
public class starter extends Service {
    /**
     * Process-wide values shared by the pages and the resumable subs below; every one is reset by
     * _process_globals, so anything written here before that call is overwritten.
     */
    public static String developerId = "";
    public static TypefaceWrapper regularFont;
    public static TypefaceWrapper boldFont;
    /**
     * Both builders are created empty in _process_globals and nothing in this class fills them.
     */
    public static CSBuilder primaryStyledText;
    public static CSBuilder secondaryStyledText;
    public static String feedbackEmail = "";
    public static String storeLink = "";
    public static String downloadCheckUrl = "";
    /**
     * Written every 200 ms by ResumableSub_MonitorDownload and once more when
     * ResumableSub_downloadDataBase finishes, always as bytes counted divided by the expected size
     * times 100; for example, 1536 of 6144 bytes gives 25.0.
     */
    public static double downloadPercent;
    /**
     * ResumableSub_MonitorDownload pushes progress to main only while this equals "Main", so the
     * exact spelling matters.
     */
    public static String currentPage = "";
    /**
     * Replaced by a newly initialised instance each time createStorage runs, so a second download
     * drops the previous wrapper.
     */
    public static FirebaseStorageWrapper storage;
    public static String storageUrl = "";
    static starter mostCurrent;
    /**
     * Created on the first onCreate in the process and reused afterwards; every static method and
     * resumable sub here raises events, sleeps and waits through it.
     */
    public static BA processBA;
    private ServiceHelper _service;
    public Common __c = null;
    public main mainPage = null;
    public home homePage = null;
    public settings settingsPage = null;
    public myfunctions functionsModule = null;
    public db databaseModule = null;
    public downloadservice downloadModule = null;
    public httputils2service httpModule = null;

    /**
     * Handed to httpjob._initialize so the job's completion event targets this module.
     */
    public static Class<?> getObject() {
        return starter.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The process-level objects are built only once, so a service re-created in the same
        // process skips reflection and sub loading.
        if (starter.processBA == null) {
            if (BA.isShellModeRuntimeCheck(starter.processBA = new BA(this, null, null, "journal.fraction.tunisia",
                    "journal.fraction.tunisia.starter"))) {
                starter.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Runs main.initializeProcessGlobals by reflection before any event fires; any
                // failure is rethrown unchecked, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                        .invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs in htSubs, which raiseEvent and handleStart's lookup
            // depend on.
            starter.processBA.loadHtSubs(getClass());
            ServiceHelper.init();
        }
        // A new helper is made on every create, even when processBA already exists, and
        // handleStart passes it on when wrapping the start intent.
        _service = new ServiceHelper(this);
        starter.processBA.service = this;
        if (BA.isShellModeRuntimeCheck(starter.processBA)) {
            starter.processBA.raiseEvent2(null, true, "CREATE", true, "journal.fraction.tunisia.starter",
                    starter.processBA, _service, Common.Density);
        }
        starter.processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Raised before the layout check below, so service_create runs even when the service then
        // stops itself.
        starter.processBA.raiseEvent(null, "service_create");
        starter.processBA.runHook("oncreate", this, null);
        // When the helper reports no layout to wait for, the service was started without a request
        // and stops at once.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Forwards the start to onStartCommand with flags and startId both zero.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the helper accepts the start now it runs handleStart directly; otherwise the runnable
        // below is queued and later raises service_create a second time before handling the same
        // intent.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                starter.this.handleStart(intent);
            }
        })) {
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
                    starter.processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    starter.processBA.raiseEvent(null, "service_create");
                    starter.this.handleStart(intent);
                    // Removes the queued wait only after the start has been handled, so the helper
                    // does not run this start twice.
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[]{intent, flags, startId});
        // The system will not recreate this service on its own after killing it; only a new start
        // command brings it back.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }

    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (starter) Start **");
        // The start event is raised only if a service_start sub is registered; a sub that takes
        // parameters receives the intent wrapped by the helper, as _service_start does.
        Method method = processBA.htSubs.get("service_start");
        if (method != null) {
            if (method.getParameterTypes().length > 0) {
                IntentWrapper wrapper = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", wrapper);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No service_destroy event is raised here, so _service_destroy is not reached through this
        // path.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

    /**
     * Check if connected - returns true when the ping succeeded
     */
    public static Common.ResumableSubWrapper checkConnected() throws Exception {
        // resume runs the ping sub only up to its first wait and then returns, so the caller gets
        // the wrapper at once and must wait for its "complete" event to read the Boolean result.
        ResumableSub_CheckConnected connected = new ResumableSub_CheckConnected(null);
        connected.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(),
                connected);
    }

    public static void startConnectionCheck() throws Exception {
        // Fire and forget: the outcome arrives later through main._connected and main's
        // connection_checked sub.
        new ResumableSub_CheckConnection(null).resume(processBA, null);
    }

    public static FirebaseStorageWrapper createStorage() throws Exception {
        (storage = new FirebaseStorageWrapper()).Initialize("storage", storageUrl);
        return storage;
    }

    public static void _downloaddatabase(String vfile, long streamcount) throws Exception {
        // Starts the download sub; it runs until its first wait and then returns, so completion is
        // not signalled to the caller.
        new ResumableSub_downloadDataBase(null, vfile, streamcount).resume(processBA, null);
    }

    public static void monitorDownload(CountingStreams.CountingOutput stream, boolean[] stop, long streamcount,
            String vfile) throws Exception {
        new ResumableSub_MonitorDownload(null, stream, stop, streamcount, vfile).resume(processBA, null);
    }

    public static String _process_globals() throws Exception {
        // Each string comes from main.decodeString; the two fonts are loaded from assets named
        // this way.
        storageUrl = main.decodeString(new byte[]{}, 363521);
        storage = new FirebaseStorageWrapper();
        regularFont = new TypefaceWrapper();
        regularFont = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.CreateNew(
                TypefaceWrapper.LoadFromAssets(main.decodeString(new byte[]{}, 672203)), Typeface.NORMAL));
        boldFont = new TypefaceWrapper();
        boldFont = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.CreateNew(
                TypefaceWrapper.LoadFromAssets(main.decodeString(new byte[]{}, 241617)), Typeface.BOLD));
        primaryStyledText = new CSBuilder();
        secondaryStyledText = new CSBuilder();
        feedbackEmail = main.decodeString(new byte[]{}, 46708);
        storeLink = main.decodeString(new byte[]{}, 308958);
        developerId = main.decodeString(new byte[]{}, 712445);
        downloadCheckUrl = main.decodeString(new byte[]{}, 686943);
        downloadPercent = 0.0;
        currentPage = "";
        return "";
    }

    public static String _service_create() throws Exception {
        // Initialises the mobile ads SDK once the service_create event has been raised.
        new AdViewWrapper.MobileAdsWrapper().Initialize(processBA);
        return "";
    }

    public static boolean _application_error(B4AException e, String dt) throws Exception {
        // Returns true for every error and does nothing with the exception or its text.
        return true;
    }

    public static void _complete(boolean Success, int ExitValue, String StdOut, String StdErr) throws Exception {
    }

    public static void _jobdone(httpjob job) throws Exception {
    }

    public static String _service_destroy() throws Exception {
        return "";
    }

    public static String _service_start(IntentWrapper startingIntent) throws Exception {
        return "";
    }

    public static String _service_taskremoved() throws Exception {
        return "";
    }

    public static String _storage_deletecompleted(String vpath, boolean vsuccess) throws Exception {
        return "";
    }

    public static String _storage_downloadcompleted(String vpath, boolean vsuccess) throws Exception {
        return "";
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Updates the download percentage every 200 ms until stopped and reports it to the main page while it is shown.
     */
    public static class ResumableSub_MonitorDownload extends BA.ResumableSub {
        starter parent;
        CountingStreams.CountingOutput _stream;
        boolean[] _stop;
        long _streamcount;
        String _vfile;

        public ResumableSub_MonitorDownload(starter parent, CountingStreams.CountingOutput stream, boolean[] stop,
                long streamcount, String vfile) {
            this.parent = parent;
            _stream = stream;
            _stop = stop;
            _streamcount = streamcount;
            _vfile = vfile;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Flow: 0 goes to 1; 1 ends through 8 when the stop flag is set, otherwise goes to 3,
            // which sleeps; on waking, 9 recomputes the percent, 4 and 6 notify main when it is
            // shown, and 7 loops back to 1.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 8;
                        // The flag is a one-element array shared with the download sub, which sets
                        // it to true on completion; the loop notices at its next check, after one
                        // more sleep and update.
                        if (!_stop[0]) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // The state is set to 9 after scheduling the sleep and before returning,
                        // so the timer's resume enters the percent calculation.
                        Common.Sleep(starter.processBA, this, 200);
                        state = 9;
                        return;
                    case 4:
                        state = 7;
                        if (starter.currentPage.equals("Main")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        // The cast truncates, so 99.9 is shown as 99; a NaN percent becomes 0 and
                        // an infinite one becomes Integer.MAX_VALUE.
                        Common.CallSubDelayed2(starter.processBA, main.getObject(), "updateProgress",
                                (int) starter.downloadPercent);
                        continue;
                    case 7:
                        state = 1;
                        continue;
                    case 8:
                        state = -1;
                        continue;
                    case 9:
                        {
                            state = 4;
                            double count = _stream.getCount();
                            double total = _streamcount;
                            // Double division does not throw on a zero expected size: 0 of 0 gives
                            // NaN and 100 of 0 gives Infinity.
                            starter.downloadPercent = count / total * 100.0;
                            continue;
                        }
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Flow: wait for the ping result, and if connected open a counting file stream, start the
     * monitor, download from storage into the stream, wait for completion, then stop the monitor
     * and record the final percent.
     */
    public static class ResumableSub_downloadDataBase extends BA.ResumableSub {
        boolean _connected = false;
        CountingStreams.CountingOutput _stream = null;
        boolean[] _stop = null;
        String _serverpath = "";
        boolean _success = false;
        starter parent;
        String _vfile;
        long _streamcount;

        public ResumableSub_downloadDataBase(starter parent, String vfile, long streamcount) {
            this.parent = parent;
            _vfile = vfile;
            _streamcount = streamcount;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // The wait resumes in state 9 with result[0] holding the Boolean returned
                        // by checkConnected.
                        Common.WaitFor("complete", starter.processBA, this, starter.checkConnected());
                        state = 9;
                        return;
                    case 1:
                        state = 8;
                        // When the ping fails the sub ends without touching the file, the monitor
                        // or downloadPercent.
                        if (_connected) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        starter.storage = starter.createStorage();
                        _stream = new CountingStreams.CountingOutput();
                        // The append flag is false, so an existing cache file with this name is
                        // overwritten from the start.
                        _stream.Initialize(File.OpenOutput(File.getDirInternalCache(), _vfile, false).getObject());
                        // A fresh flag on each run keeps an earlier monitor from being stopped by
                        // this download, or this one by an earlier download.
                        _stop = new boolean[]{false};
                        // The monitor starts before the download so every byte written through the
                        // stream is counted; its first sample comes after 200 ms.
                        starter.monitorDownload(_stream, _stop, _streamcount, _vfile);
                        starter.storage.DownloadStream(starter.processBA, "/public/databases/" + _vfile,
                                _stream.getObject());
                        // Resumes in state 10 with result[0] as the server path and result[1] as
                        // the success flag.
                        Common.WaitFor("storage_downloadcompleted", starter.processBA, this, starter.storage);
                        state = 10;
                        return;
                    case 4:
                        state = 7;
                        // Success and failure both lead to the end state; neither branch does more
                        // work.
                        if (_success) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = -1;
                        continue;
                    case 9:
                        state = 1;
                        _connected = (Boolean) result[0];
                        continue;
                    case 10:
                        {
                            state = 4;
                            _serverpath = (String) result[0];
                            _success = (Boolean) result[1];
                            // Stopping the monitor and then recomputing here means the last stored
                            // percent reflects all bytes written, for example 100.0 when the file
                            // size equals streamcount.
                            _stop[0] = true;
                            double count = _stream.getCount();
                            double total = _streamcount;
                            starter.downloadPercent = count / total * 100.0;
                            // Logs the final percent as text.
                            Common.LogImpl("", BA.NumberToString(starter.downloadPercent), 0);
                            continue;
                        }
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Flow: start an HTTP download, wait for its jobdone, set main._connected from the job's
     * success flag, release the job, then tell main through connection_checked.
     */
    public static class ResumableSub_CheckConnection extends BA.ResumableSub {
        httpjob _j = null;
        starter parent;

        public ResumableSub_CheckConnection(starter parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _j = new httpjob();
                        _j._initialize(starter.processBA, "job", starter.getObject());
                        // The URL comes from the system property tunisia.check.url when set,
                        // otherwise from the default shown.
                        _j._download(System.getProperty("tunisia.check.url", "https://www.google.com"));
                        // Resumes in state 7 with result[0] holding the finished job.
                        Common.WaitFor("jobdone", starter.processBA, this, _j);
                        state = 7;
                        return;
                    case 1:
                        state = 6;
                        if (!_j._success) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        continue;
                    case 3:
                        state = 6;
                        main._connected = false;
                        continue;
                    case 5:
                        state = 6;
                        main._connected = true;
                        continue;
                    case 6:
                        state = -1;
                        // The job is released before main is notified, so main sees only the flag
                        // and not the job.
                        _j._release();
                        Common.CallSubDelayed(starter.processBA, main.getObject(), "connection_checked");
                        continue;
                    case 7:
                        state = 1;
                        _j = (httpjob) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Flow: run one ping as an asynchronous shell command, wait for "complete", then return true
     * or false to whoever waits on checkConnected.
     */
    public static class ResumableSub_CheckConnected extends BA.ResumableSub {
        Phone _p = null;
        boolean _success = false;
        int _exitvalue = 0;
        String _stdout = "";
        String _stderr = "";
        starter parent;

        public ResumableSub_CheckConnected(starter parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _p = new Phone();
                        Common.WaitFor("complete", starter.processBA, this,
                                Phone.ShellAsync(starter.processBA, "ping", new String[]{"-c", "1", System.getProperty("tunisia.ping.host", "8.8.8.8")}));
                        state = 7;
                        return;
                    case 1:
                        state = 6;
                        // All four checks must pass: exit value 1 for a lost packet, any stderr
                        // text, or an "unreachable" reply with exit value 0 each give false.
                        if (_success && _exitvalue == 0 && _stderr.equals("") && !_stdout.contains("Destination Host Unreachable")) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        continue;
                    case 3:
                        state = 6;
                        // Returning here delivers true to the waiting caller and ends the sub, so
                        // states 6 and -1 are not entered on this path.
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 5:
                        state = 6;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 1;
                        _success = (Boolean) result[0];
                        // The results arrive as success, exit value, stdout and stderr, the same
                        // order as the _complete parameters.
                        _exitvalue = (Integer) result[1];
                        _stdout = (String) result[2];
                        _stderr = (String) result[3];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Turns each broadcast into a start of the starter service, passing the broadcast intent along
     * as an extra.
     */
    public static class starter_BR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            Intent serviceIntent = new Intent(context, starter.class);
            // A null broadcast intent still starts the service, only without the extra.
            if (intent != null) {
                serviceIntent.putExtra("b4a_internal_intent", intent);
            }
            // The helper decides how the service is started from the receiver context.
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, serviceIntent, true, BA.class);
        }
    }
}
