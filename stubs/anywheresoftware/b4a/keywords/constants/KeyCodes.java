package anywheresoftware.b4a.keywords.constants;

/** Runtime replacement: Android's key codes. */
public class KeyCodes {
    public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
}
