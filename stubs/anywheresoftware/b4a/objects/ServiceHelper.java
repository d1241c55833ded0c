package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

/** Runtime replacement (written for this project): a service's foreground state, and the starter's order of start. */
public class ServiceHelper {
    static final String CHANNEL = "default";
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** Creates the notification channel that the services' notifications use. */
    public static void init() {
        if (Build.VERSION.SDK_INT >= 26)
            BA.applicationContext.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, Common.Application.getLabelName(), NotificationManager.IMPORTANCE_LOW));
    }

    public void StartForeground(int id, NotificationWrapper notification) {
        service.startForeground(id, notification.getObject());
    }

    public void StopForeground(int id) {
        service.stopForeground(true);
    }

    /**
     * The starter service is created before any other component does its work: what comes earlier
     * waits here, and starts when the starter has been created.
     */
    public static class StarterHelper {
        private static final ArrayList<Runnable> waiting = new ArrayList<>();

        private static Class<?> starter() throws ClassNotFoundException {
            return Class.forName(BA.applicationContext.getPackageName() + ".starter");
        }

        private static boolean starterReady(Context context) {
            try {
                if (BA.ofModule(starter()) != null)
                    return true;
                context.startService(new Intent(context, starter()));
                return false;
            } catch (ClassNotFoundException e) {
                return true;
            }
        }

        public static boolean startFromActivity(Activity activity, BA processBA, Runnable afterStarter, boolean b) {
            if (starterReady(activity))
                return true;
            waiting.add(afterStarter);
            return false;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean b) {
            return starterReady(BA.applicationContext);
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterReady(BA.applicationContext))
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        public static void removeWaitForLayout() {
        }

        /** Runs, on the main thread, what waited for the starter. */
        public static boolean runWaitForLayouts() {
            for (Runnable r : waiting)
                BA.handler.post(r);
            waiting.clear();
            return true;
        }

        /** The intent that a receiver forwarded, or the service's own start intent. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            Intent forwarded = intent == null ? null : intent.getParcelableExtra("b4a_internal_intent");
            return AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), forwarded != null ? forwarded : intent);
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
            context.startService(intent);
        }
    }
}
