package anywheresoftware.b4a.keywords.constants;

/** Runtime replacement: Android's gravity values. */
public class Gravity {
    /**
     * B4A's Gravity also has BOTTOM and FILL.
     */
    public static final int TOP = android.view.Gravity.TOP;
    public static final int LEFT = android.view.Gravity.LEFT;
    public static final int RIGHT = android.view.Gravity.RIGHT;
    public static final int CENTER = android.view.Gravity.CENTER;
    public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
}
