package anywheresoftware.b4a.object;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

/** Runtime replacement: the app's resources by name. */
public class XmlLayoutBuilder {
    public Drawable GetDrawable(String name) {
        return BA.applicationContext.getDrawable(
                BA.applicationContext.getResources().getIdentifier(name, "drawable", BA.applicationContext.getPackageName()));
    }
}
