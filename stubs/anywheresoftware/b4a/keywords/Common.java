package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.InputStream;
import java.lang.reflect.Method;

/** Runtime replacement (written for this project from its callers): the language's keywords. */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    /**
     * Starts at 1, so DipToCurrent returns its argument unchanged (10 dip gives 10) until
     * something sets it; in B4A, Density is the device's scale.
     */
    public static float Density = 1f;
    public static final Gravity Gravity = new Gravity();
    public static final Colors Colors = new Colors();
    public static final KeyCodes KeyCodes = new KeyCodes();
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();

    public static int DipToCurrent(int dip) {
        return Math.round(dip * Density);
    }

    /** A percentage of the activity's width, or of the screen's where no activity is laid out. */
    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * size(ba)[0]);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * size(ba)[1]);
    }

    private static int[] size(BA ba) {
        BA activityBA = ba.vg != null ? ba : ba.activityBA();
        if (activityBA != null && activityBA.vg.getWidth() > 0)
            return new int[] {activityBA.vg.getWidth(), activityBA.vg.getHeight()};
        LayoutValues lv = GetDeviceLayoutValues(ba);
        return new int[] {lv.Width, lv.Height};
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        return LayoutValues.of(ba.context.getResources().getDisplayMetrics());
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Starts an activity given as an intent or a module class. */
    public static void StartActivity(BA ba, Object activity) {
        BA activityBA = ba.activityBA();
        Context context = activityBA != null && activityBA.activity != null ? activityBA.activity : ba.context;
        Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(context, (Class<?>) activity);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The waiting sub goes on when the time has passed, on the main thread. */
    public static void Sleep(final BA ba, final BA.ResumableSub sub, int milliseconds) {
        BA.handler.postDelayed(() -> BA.resume(sub, ba, null), milliseconds);
    }

    /** The sub waits for the event, from that sender only when one is given. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
        if (sender instanceof AbsObjectWrapper)
            sender = ((AbsObjectWrapper<?>) sender).getObjectOrNull();
        BA.addWaiter(event, sender, sub, ba);
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    /** Raises "complete" with the value for the sub that waits for this one. */
    public static void ReturnFromResumableSub(final BA.ResumableSub sub, final Object value) {
        BA.handler.post(() -> BA.resumeWaiter("complete", sub, new Object[] {value}));
    }

    /**
     * Does nothing here; B4A's DoEvents processes the messages waiting in the main thread's queue.
     */
    public static void DoEvents() {
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callDelayed(component, sub, new Object[0]);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callDelayed(component, sub, new Object[] {arg});
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        callDelayed(component, sub, new Object[] {arg1, arg2});
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        return callSub(component, sub, new Object[] {arg1, arg2});
    }

    /**
     * Only posts the call to the main thread; B4A's CallSubDelayed also starts the target activity
     * or service when it is not running.
     */
    private static void callDelayed(final Object component, final String sub, final Object[] args) {
        BA.handler.post(() -> callSub(component, sub, args));
    }

    /** Calls a sub of a module through its runtime context, or straight on its class where it has none. */
    private static Object callSub(Object component, String sub, Object[] args) {
        BA target = BA.ofModule(component);
        if (target != null)
            return target.raiseEvent2(null, true, sub, false, args);
        Method m = BA.findSub(component instanceof Class ? (Class<?>) component : component.getClass(), sub);
        return m == null ? null : BA.invoke(m, args);
    }

    public static Map createMap(Object[] keysAndValues) {
        Map map = new Map();
        map.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.Put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** Loads a bitmap subsampled by the largest power of two that keeps it at least width x height. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int width, int height)
            throws java.io.IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject()) {
            BitmapFactory.decodeStream(in, null, o);
        }
        int sample = 1;
        while (o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height)
            sample *= 2;
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = sample;
        try (InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject()) {
            return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), BitmapFactory.decodeStream(in, null, o2));
        }
    }

    public static class Application {
        public static String getPackageName() {
            return BA.applicationContext.getPackageName();
        }

        public static String getLabelName() {
            return String.valueOf(BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()));
        }

        public static String getVersionName() throws Exception {
            PackageInfo info = BA.applicationContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        }
    }
}
