package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Runtime replacement: a typeface, loaded from the assets by file name. */
public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    /** An empty name gives the system's default typeface. */
    public static Typeface LoadFromAssets(String fileName) {
        if (fileName.length() == 0)
            return Typeface.DEFAULT;
        return Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
    }

    public static Typeface CreateNew(Typeface typeface, int style) {
        return Typeface.create(typeface, style);
    }
}
