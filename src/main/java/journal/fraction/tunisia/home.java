/*
 * The home screen's activity. onCreate installs an empty layout and polls through WaitForLayout
 * until the layout has a size. afterFirstLayout then builds the activity's BA, runs the process
 * globals and raises globals followed by activity_create. That handler loads frmHome, turns the
 * toolbar into the action bar and registers a settings item. Items registered with addMenuItem
 * become real menu entries in onCreateOptionsMenu, and a click raises "<event>_click" on
 * processBA. The static fields mostCurrent, processBA and afterFirstLayout are shared between the
 * instance, the runnable and the static event subs.
 */
package journal.fraction.tunisia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The home screen: its toolbar carries the app's label and the menu item that opens settings.
 */
public class home extends AppCompatActivity implements B4AActivity {
	/**
	 * The most recently created instance. WaitForLayout and the static subs reach the screen
	 * through it, and afterFirstLayout does nothing for an instance that is no longer this one.
	 */
	public static home mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process, which receives it as its
	 * firsttime argument.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	/**
	 * Null until addMenuItem is first called. While it is null, onCreateOptionsMenu returns false
	 * and no menu is shown.
	 */
	ArrayList<B4AMenuItem> menuItems;

/**
 * Replaced by new wrappers in _globals, which is raised before activity_create uses them.
 */
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar = null;
public de.amberhome.objects.appcompat.AppCompatBase _appcompat = null;

    public static Class<?> getObject() {
		return home.class;
	}
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (menuItems == null)
			return false;
        // Each item gets an entry with its title. The event name is the item's eventName
        // lowercased with BA.cul plus "_click", so "mnuSettings" becomes "mnusettings_click",
        // which is the name of _mnusettings_click.
        for (final B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            final String eventName = bmi.eventName.toLowerCase(BA.cul) + "_click";
            // Returning true marks the click as handled, and the entry's title is passed along
            // with the event name.
            mi.setOnMenuItemClickListener(item -> {
                processBA.raiseEventFromUI(item.getTitle(), eventName);
                return true;
            });
        }
		return true;
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // processBA is built only by the first onCreate in the process, and later instances reuse
        // it.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "journal.fraction.tunisia", "journal.fraction.tunisia.home");
            processBA.loadHtSubs(this.getClass());
        }
        // Until the layout has a size, the activity counts as paused and the shared activityBA
        // reference is cleared.
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The runnable is posted here, with a 5 ms delay, only when startFromActivity returns
        // true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops once the layout has been handled or when no instance is current.
			if (afterFirstLayout || mostCurrent == null)
				return;
			// A width of 0 means the layout has not been measured yet, so the runnable re-posts
			// itself every 5 ms until the width is nonzero.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the measured size into the layout params before the screen is built.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		// A newer instance may have been created during the wait, and only the current one goes
		// on.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "journal.fraction.tunisia", "journal.fraction.tunisia.home");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        // Runs every module's process globals once per process, so they are set even when this
        // screen is created before main.
        main.initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (home) Create " + (isFirst ? "(first time)" : "") + " **");
        // activity_create receives isFirst, which is then cleared so that later creations get
        // false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
        processBA.setActivityPaused(false);
        // Rebuilds the options menu so that the item added during activity_create appears.
        invalidateOptionsMenu();
    }
    @Override
	public void onPause() {
		super.onPause();
        if (this == mostCurrent)
            processBA.setActivityPaused(true);
	}
/**
 * Raised before activity_create on every creation, giving each instance fresh wrappers.
 */
public static String  _globals() throws Exception{
mostCurrent._toolbar = new ACToolbarLightWrapper();
mostCurrent._appcompat = new AppCompatBase();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout has to be loaded before the toolbar is used. The title is the app label in the bold
// font at size 18, SetAsActionBar comes before InitMenuListener, and the bars take the theme's
// colorPrimaryDark.
mostCurrent._activity.LoadLayout("frmHome",mostCurrent.activityBA);
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(starter.primaryStyledText.Initialize().Typeface(starter.boldFont.getObject()).Size((int) (18)).Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName())).PopAll().getObject()));
mostCurrent._toolbar.setElevation(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
mostCurrent._toolbar.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar.InitMenuListener();
myfunctions._setbarscolor(mostCurrent.activityBA,mostCurrent._appcompat.GetThemeAttribute(mostCurrent.activityBA,"colorPrimaryDark"));
myfunctions._applyactivitystyle(mostCurrent.activityBA);
// The event name "mnuSettings" becomes "mnusettings_click" in onCreateOptionsMenu and so reaches
// _mnusettings_click.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("الإعدادات"),"mnuSettings");
return "";
}
public static String  _mnusettings_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(settings.getObject()));
return "";
}
}
