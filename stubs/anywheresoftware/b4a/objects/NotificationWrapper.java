package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Runtime replacement: a notification on the services' channel; a click opens the given activity. */
public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    private int icon;
    private boolean vibrate, sound, light;

    public void Initialize() {
        vibrate = sound = light = true;
    }

    public void setIcon(String drawable) {
        icon = BA.applicationContext.getResources().getIdentifier(drawable, "drawable", BA.applicationContext.getPackageName());
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    @SuppressWarnings("deprecation")
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        Context context = BA.applicationContext;
        Notification.Builder b = new Notification.Builder(context, ServiceHelper.CHANNEL).setSmallIcon(icon)
                .setContentTitle(title).setContentText(body)
                .setDefaults((vibrate ? Notification.DEFAULT_VIBRATE : 0) | (sound ? Notification.DEFAULT_SOUND : 0)
                        | (light ? Notification.DEFAULT_LIGHTS : 0));
        if (activity instanceof Class && Activity.class.isAssignableFrom((Class<?>) activity))
            b.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, (Class<?>) activity),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        setObject(b.build());
    }
}
