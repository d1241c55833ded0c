/*
 * The launcher activity. It uses the same create and wait-for-layout sequence as home and adds
 * resume and pause events. activity_create loads frmMain, shows 0% and asks starter to check the
 * connection. _connection_checked then either asks starter to download "journal-fraction.data" of
 * _databasesize bytes or shows the offline text. Progress arrives through _updateprogress, and on
 * reaching 100 it initializes db once and starts home. The static fields are shared between
 * instances, the WaitForLayout runnable and the static subs.
 */
package journal.fraction.tunisia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;

/**
 * The launcher screen: checks the connection, downloads the database while showing its percent,
 * then opens the database and home. Offline it says so.
 */
public class main extends AppCompatActivity {
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	/**
	 * Guards initializeProcessGlobals. home calls it too, so the globals run once, whichever
	 * screen comes first.
	 */
	static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;

/**
 * Reset here and read by _connection_checked to choose between downloading and showing the offline
 * text.
 */
public static boolean _connected = false;
public static long _databasesize = 0L;
public anywheresoftware.b4a.objects.LabelWrapper _lblprogress = null;

    public static Class<?> getObject() {
		return main.class;
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "journal.fraction.tunisia", "journal.fraction.tunisia.main");
            processBA.loadHtSubs(this.getClass());
            // Runs once per process, scaling the layout by the display density, which is 2.0 on an
            // xhdpi screen.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width, then fixes the size and builds the
	 * screen.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "journal.fraction.tunisia", "journal.fraction.tunisia.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because a newer instance may have become current while activity_create
		// ran.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        // The first resume is raised here because onResume ran earlier, while activityBA was still
        // null.
        processBA.raiseEvent(null, "activity_resume");
    }
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        // activityBA is null until afterFirstLayout, so a resume that arrives before the layout is
        // ready raises nothing.
        if (activityBA != null) {
            processBA.setActivityPaused(false);
            processBA.raiseEvent(_activity, "activity_resume");
        }
	}
    @Override
	public void onPause() {
		super.onPause();
        // Before the layout is ready _activity is null, and an instance that is no longer current
        // raises nothing.
        if (_activity == null || this != mostCurrent)
            return;
        // activity_pause receives isFinishing as its userclosed argument. Clearing mostCurrent
        // afterwards makes WaitForLayout and later pauses do nothing until onResume sets it again.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
	}
/**
 * Runs every module's process globals, once per process.
 */
public static void initializeProcessGlobals() {
    // The flag is set before the calls, so a call that throws is not retried on the next
    // invocation.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		main._process_globals();
		starter._process_globals();
		settings._process_globals();
		myfunctions._process_globals();
		db._process_globals();
		downloadservice._process_globals();
		httputils2service._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * The app's hidden strings are not decoded here: every one of them is empty.
 */
public static String decodeString(byte[] data, int key) {
    return "";
}
public static String  _process_globals() throws Exception{
_connected = false;
// size in bytes of the database that starter downloads; the percent is counted against it
_databasesize = 1048576L;
return "";
}
public static String  _globals() throws Exception{
mostCurrent._lblprogress = new LabelWrapper();
return "";
}
/**
 * The connection check starts on every creation, after the label has been reset to 0%.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("frmMain",mostCurrent.activityBA);
mostCurrent._lblprogress.setText(BA.ObjectToCharSequence("0%"));
starter.startConnectionCheck();
return "";
}
public static String  _activity_resume() throws Exception{
// starter reports the download percent only while this page is shown
starter.currentPage = "Main";
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
starter.currentPage = "";
return "";
}
/**
 * An online result asks starter for the file by name together with its expected size in bytes, and
 * an offline result shows the offline text.
 */
public static String  _connection_checked() throws Exception{
if (_connected) {
starter._downloaddatabase("journal-fraction.data",_databasesize);
}else {
_failed();
}
return "";
}
/**
 * Shows the percent. At 100 the database is opened, once, and home is started.
 */
public static String  _updateprogress(int _percent) throws Exception{
mostCurrent._lblprogress.setText(BA.ObjectToCharSequence(BA.NumberToString(_percent)+"%"));
// At 100 with db._database not yet initialized, db is initialized and home is started. A later
// report of 100 or more finds it initialized and only updates the label.
if (_percent>=100 && db._database.IsInitialized()==false) {
db._initialize(processBA);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(home.getObject()));
}
return "";
}
/**
 * Replaces the percent with the offline message, the same text that DownloadServiceTest waits for.
 */
public static String  _failed() throws Exception{
mostCurrent._lblprogress.setText(BA.ObjectToCharSequence("لا يوجد اتصال بالإنترنت"));
return "";
}
}
