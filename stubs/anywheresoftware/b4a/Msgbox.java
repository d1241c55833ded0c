package anywheresoftware.b4a;

/** Runtime replacement: message boxes; the app shows none, so a pausing activity has none to close. */
public class Msgbox {
    public static boolean isDismissing;

    public static void dismiss(boolean force) {
    }
}
