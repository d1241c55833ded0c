package anywheresoftware.b4a.keywords.constants;

/** Runtime replacement: colour values. */
public class Colors {
    /**
     * Five colours only; B4A's Colors also has Red, Gray.
     */
    public static final int White = android.graphics.Color.WHITE;
    public static final int Black = android.graphics.Color.BLACK;
    public static final int DarkGray = android.graphics.Color.DKGRAY;
    public static final int LightGray = android.graphics.Color.LTGRAY;
    public static final int Transparent = android.graphics.Color.TRANSPARENT;

    public static int ARGB(int alpha, int red, int green, int blue) {
        return android.graphics.Color.argb(alpha, red, green, blue);
    }
}
