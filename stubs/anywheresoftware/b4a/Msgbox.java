package anywheresoftware.b4a;

import android.app.Dialog;

/** Runtime replacement: keeps the open message box, if any, so that a pausing activity closes it. */
public class Msgbox {
    public static boolean isDismissing;
    public static Dialog current;

    public static void dismiss(boolean force) {
        if (current != null) {
            isDismissing = true;
            current.dismiss();
            current = null;
        }
    }
}
