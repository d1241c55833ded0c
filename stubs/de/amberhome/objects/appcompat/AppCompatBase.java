package de.amberhome.objects.appcompat;

import android.util.TypedValue;

import anywheresoftware.b4a.BA;

/** Runtime replacement: the activity's theme. */
public class AppCompatBase {
    /** The value of a theme attribute, such as a colour, by its name. */
    public int GetThemeAttribute(BA ba, String name) {
        int attr = ba.context.getResources().getIdentifier(name, "attr", BA.applicationContext.getPackageName());
        TypedValue value = new TypedValue();
        ba.context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
