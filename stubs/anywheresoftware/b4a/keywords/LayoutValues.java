package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;

/** Runtime replacement: the screen's size in pixels and its scale (density). */
public class LayoutValues {
    public int Width, Height;
    public float Scale;

    public static LayoutValues of(DisplayMetrics dm) {
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    /** The screen's diagonal in inches, at 160 dots per inch per unit of scale. */
    public double getApproximateScreenSize() {
        return Math.sqrt((double) Width * Width + (double) Height * Height) / 160 / Scale;
    }
}
