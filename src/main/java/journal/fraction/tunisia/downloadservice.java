/*
 * Runs url downloads as an Android service on the B4A runtime. _startdownload first fetches the
 * starter's downloadCheckUrl to set main._connected; if connected and no job for that url exists,
 * it starts an httpjob tracked in _jobs by url. While jobs run, the service keeps a foreground
 * notification, a one-second progress timer and a partial wake lock, and _jobdone drops all three
 * once _jobs is empty. The lifecycle methods build one shared processBA and forward create, start
 * and destroy to the _service_ subs through it.
 */
package journal.fraction.tunisia;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;

public class downloadservice extends Service {
	/**
	 * Relays any broadcast by starting this service, attaching the received intent under the extra
	 * "b4a_internal_intent" when it is not null.
	 */
	public static class downloadservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (downloadservice) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, downloadservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    static downloadservice mostCurrent;
	public static BA processBA;
	/**
	 * Maps each download url to its running httpjob so a second request for the same url is turned
	 * away; entries are put by url and removed in _jobdone by the job's _jobname.
	 */
	public static anywheresoftware.b4a.objects.collections.Map _jobs = null;
/**
 * Enabled only between _shownotification and _stopservice, so its Enabled state also tells whether
 * the foreground notification is up.
 */
public static anywheresoftware.b4a.objects.Timer _progresstimer = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _wakestate = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public journal.fraction.tunisia.main _main = null;
public journal.fraction.tunisia.home _home = null;
public journal.fraction.tunisia.settings _settings = null;
public journal.fraction.tunisia.myfunctions _myfunctions = null;
public journal.fraction.tunisia.starter _starter = null;
public journal.fraction.tunisia.db _db = null;
public journal.fraction.tunisia.httputils2service _httputils2service = null;

    public static Class<?> getObject() {
		return downloadservice.class;
	}
 
    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static and built once per process; later creations of the service reuse it
        // and skip the set-up below.
        if (processBA == null) {
            processBA = new BA(this, null, null, "journal.fraction.tunisia", "journal.fraction.tunisia.downloadservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "journal.fraction.tunisia.downloadservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // service_create is raised here only when startFromServiceCreate returns true; the
        // deferred branch of onStartCommand raises it itself before handling the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
                processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (downloadservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
        
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When StarterHelper.onStartCommand returns true nothing more is done here; otherwise the
    	// start is queued with addWaitForLayout, whose runnable raises service_create, handles the
    	// start and then removes the wait.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
        	;
        else {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (downloadservice) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (downloadservice) Start **");
    	// If the service_start sub declares a parameter, as _service_start does, the intent is
    	// first wrapped in an IntentWrapper.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (downloadservice) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}private anywheresoftware.b4a.objects.ServiceHelper _service;

	/**
	 * Runs StartDownload as a state machine: resume is re-entered on the same object, state says
	 * where to continue, and -1 means finished.
	 */
	public static class ResumableSub_StartDownload extends BA.ResumableSub {
		public ResumableSub_StartDownload(journal.fraction.tunisia.downloadservice parent,journal.fraction.tunisia.downloadservice._downloaddata data) {
			this.parent = parent;
			this.data = data;
		}
		journal.fraction.tunisia.downloadservice parent;
		journal.fraction.tunisia.downloadservice._downloaddata data;
journal.fraction.tunisia.downloadservice._jobtag _jobt = null;
journal.fraction.tunisia.httpjob _job = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
if (true) break;

case 1:
state = 4;
// A url already in _jobs ends the sub at once, before any connection check.
if (parent._jobs.ContainsKey(data.url)) {
state = 3;
}
if (true) break;

case 3:
state = 4;
 // a download for this url is already running
return;

case 4:
this.state = 5;
_jobt = new journal.fraction.tunisia.downloadservice._jobtag();
 // first job only checks the connection against the starter's url
_job = new journal.fraction.tunisia.httpjob();
_job._initialize(processBA,parent.mostCurrent._starter.downloadCheckUrl,downloadservice.getObject());
_jobt.Initialize();
_jobt.Data = data;
_job._tag = _jobt;
_job._download(parent.mostCurrent._starter.downloadCheckUrl);
// Suspends until jobdone is raised for this job; state 25 then takes the finished job from
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 25;
return;
case 25:
this.state = 5;
_job = (journal.fraction.tunisia.httpjob) result[0];
if (true) break;

case 5:
this.state = 10;
// The check result goes to main._connected, which state 11 reads to choose between starting the
// download and reporting failure.
if (_job._success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
parent.mostCurrent._main._connected = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._main._connected = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 10:
this.state = 11;
_job._release();
if (true) break;

case 11:
this.state = 22;
// A request for the same url may have registered its job while this check ran: that job is kept.
if (parent._jobs.ContainsKey(data.url)) {
this.state = 3;
}else if (parent.mostCurrent._main._connected) { 
this.state = 13;
}else {
this.state = 21;
}if (true) break;

case 13:
this.state = 14;
// The check's httpjob and tag are reused: Initialize gives the tag a fresh CountingStream, and
// Data is then set back to the caller's object, which _canceljob and the events therefore share.
_job._initialize(processBA,data.url,downloadservice.getObject());
_jobt.Initialize();
_jobt.Data = data;
_job._tag = _jobt;
// The job enters _jobs before _download starts it, so the timer and _canceljob can find it by url.
parent._jobs.Put((Object)(data.url),(Object)(_job));
_job._download(data.url);
if (true) break;

case 14:
this.state = 19;
// A disabled timer means no download is in the foreground yet, so only the first of several
// concurrent jobs shows the notification.
if (parent._progresstimer.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 19;
_shownotification(data.Target);
 if (true) break;

case 19:
this.state = 22;
 if (true) break;

case 21:
this.state = 22;
// With no connection nothing is registered, and main's "Failed" sub is called after the current
// code finishes.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(parent.mostCurrent._main.getObject()),"Failed");
 if (true) break;

case 22:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Returns once the sub first suspends at WaitFor or ends. The parent is null: the sub reaches only
 * static members through it, which Java resolves without dereferencing the reference.
 */
public static void  _startdownload(journal.fraction.tunisia.downloadservice._downloaddata _data) throws Exception{
ResumableSub_StartDownload rsub = new ResumableSub_StartDownload(null,_data);
rsub.resume(processBA, null);
}
public static String  _canceljob(String _url) throws Exception{
journal.fraction.tunisia.downloadservice._jobtag _jt = null;
if (_jobs.ContainsKey((Object)(_url))==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_jt = (journal.fraction.tunisia.downloadservice._jobtag)(((journal.fraction.tunisia.httpjob)(_jobs.Get((Object)(_url))))._tag);
// If the job's counting stream is initialized it is closed; otherwise the url of the shared
// _downloaddata is set to an empty string.
if (_jt.CountingStream.IsInitialized()) { 
_jt.CountingStream.Close();
 }else {
_jt.Data.url = "";
 };
return "";
}
public static String  _jobdone(httpjob _job) throws Exception{
journal.fraction.tunisia.downloadservice._jobtag _jobt = null;
// The finished job leaves _jobs first, so an empty map means this was the last download and the
// foreground state, timer and wake lock are dropped.
_jobs.Remove((Object)(_job._jobname));
_jobt = (journal.fraction.tunisia.downloadservice._jobtag)(_job._tag);
if (_jobs.getSize()==0) { 
_stopservice();};
// On success a last _Progress is queued before _Complete, e.g. EventName "dl" gives
// dl_Progress(count, Total) then dl_Complete(job); a failed job gets only _Complete. Both reach
// Data.Target after the current code ends.
if (_job._success) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_jobt.Data.Target,_jobt.Data.EventName+"_Progress",(Object)(_jobt.CountingStream.getCount()),(Object)(_jobt.Total));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_jobt.Data.Target,_jobt.Data.EventName+"_Complete",(Object)(_job));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_jobt.Data.Target,_jobt.Data.EventName+"_Complete",(Object)(_job));
 };
return "";
}
public static String  _process_globals() throws Exception{
_jobs = new anywheresoftware.b4a.objects.collections.Map();
_progresstimer = new anywheresoftware.b4a.objects.Timer();
_wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
public static String  _service_create() throws Exception{
_jobs.Initialize();
// timer1_tick runs every 1000 ms, but only while _shownotification has the timer enabled.
_progresstimer.Initialize(processBA,"timer1",1000L);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Shows the notification in the foreground, enables the progress timer and takes a partial wake
 * lock; _stopservice undoes all three.
 */
public static String  _shownotification(Object _target) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notification1 = null;
_notification1 = new anywheresoftware.b4a.objects.NotificationWrapper();
_notification1.Initialize();
_notification1.setIcon("icon");
_notification1.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_notification1.setSound(anywheresoftware.b4a.keywords.Common.False);
_notification1.setLight(anywheresoftware.b4a.keywords.Common.False);
_notification1.SetInfoNew(processBA,BA.ObjectToCharSequence("Downloading file..."),BA.ObjectToCharSequence(""),_target);
// Notification id 1 puts the service in the foreground; _stopservice removes it with the same id.
mostCurrent._service.StartForeground((int) (1),_notification1);
_progresstimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_wakestate.PartialLock(processBA);
return "";
}
public static String  _stopservice() throws Exception{
mostCurrent._service.StopForeground((int) (1));
_progresstimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_wakestate.ReleasePartialLock();
return "";
}
public static String  _timer1_tick() throws Exception{
journal.fraction.tunisia.downloadservice._jobtag _jt = null;
journal.fraction.tunisia.httpjob _job = null;
anywheresoftware.b4a.BA.IterableList values;
int index;
int count;
 // reports the progress of every running job
values = _jobs.Values();
index = 0;
count = values.getSize();
for (;index < count;index++) {
_job = (journal.fraction.tunisia.httpjob)(values.Get(index));
_jt = (journal.fraction.tunisia.downloadservice._jobtag)(_job._tag);
if (_jt.CountingStream.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,_jt.Data.Target,_jt.Data.EventName+"_Progress",(Object)(_jt.CountingStream.getCount()),(Object)(_jt.Total));
 }
 }
return "";
}
/**
 * Per-job state kept as the httpjob's tag: the request data, the counting stream read for
 * progress, and the Total passed beside it.
 */
public static class _jobtag{
public boolean IsInitialized;
public journal.fraction.tunisia.downloadservice._downloaddata Data;
public CountingStreams.CountingOutput CountingStream;
public long Total;
public void Initialize() {
IsInitialized = true;
Data = new journal.fraction.tunisia.downloadservice._downloaddata();
CountingStream = new CountingStreams.CountingOutput();
Total = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * One download request: the url, the object whose subs receive the events, and the EventName
 * prefix that _Progress and _Complete are appended to.
 */
public static class _downloaddata{
public boolean IsInitialized;
public String url;
public Object Target;
public String EventName;
public void Initialize() {
IsInitialized = true;
url = "";
Target = new Object();
EventName = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
