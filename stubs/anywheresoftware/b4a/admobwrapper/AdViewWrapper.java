package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Stand-in for the mobile ads service (not the real ad network): the banner is a plain
 * placeholder view. LoadAd raises "eventName_receivead", or "eventName_failedtoreceivead(error)"
 * while a test has set failWith.
 */
public class AdViewWrapper extends ViewWrapper<View> {
    /** Set only by a test's own call: the error that every load then fails with. */
    public static String failWith;

    public void Initialize2(BA ba, String eventName, String adUnitId, Object adSize) {
        TextView banner = new TextView(ba.context);
        banner.setText("Ad");
        banner.setTextColor(Color.DKGRAY);
        banner.setGravity(Gravity.CENTER);
        setObject(banner);
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public void LoadAd() {
        final String error = failWith;
        BA.handler.post(() -> {
            if (error == null)
                ba.raiseEvent(getObject(), eventName + "_receivead");
            else
                ba.raiseEvent(getObject(), eventName + "_failedtoreceivead", error);
        });
    }

    /** Stand-in for the ads service's start: records that it was started. */
    public static class MobileAdsWrapper {
        public static boolean initialized;

        public void Initialize(BA ba) {
            initialized = true;
        }
    }
}
