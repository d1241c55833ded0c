package anywheresoftware.b4a.keywords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runtime replacement (written for this project): loads a layout from res/layout by its name in
 * lower case into a panel, binds each named view to the module's field "_name" and its events to
 * the subs "name_...", then runs the layout's designer script.
 */
public class LayoutBuilder {
    private static double scaleRate;
    private static LayoutValues values;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    /**
     * B4A reads layouts from .bal files in the assets; this stub inflates an Android XML layout
     * resource instead, so a name with no such resource gets identifier 0 and the inflate throws.
     */
    public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        String layout = name.toLowerCase(BA.cul);
        int id = ba.context.getResources().getIdentifier(layout, "layout", BA.applicationContext.getPackageName());
        int before = parent.getChildCount();
        LayoutInflater.from(ba.context).inflate(id, parent, true);
        ArrayList<View> views = new ArrayList<>();
        for (int i = before; i < parent.getChildCount(); i++)
            collect(parent.getChildAt(i), views);
        Map<String, ViewWrapperAndAnchor> anchors = new HashMap<>();
        for (View v : views)
            if (v.getId() != View.NO_ID) {
                String viewName = ba.context.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
                anchors.put(viewName, new ViewWrapperAndAnchor(bind(ba, viewName, v)));
            }
        values = LayoutValues.of(ba.context.getResources().getDisplayMetrics());
        Class.forName(BA.applicationContext.getPackageName() + ".designerscripts.LS_" + layout)
                .getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class,
                        int.class, float.class)
                .invoke(null, ba, parent, values, new HashMap<>(), anchors, 0, anchors.size(), values.Scale);
    }

    private static void collect(View v, ArrayList<View> views) {
        views.add(v);
        if (v instanceof BALayout)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), views);
    }

    @SuppressWarnings("unchecked")
    private static ViewWrapper<?> bind(BA ba, String name, View v) throws Exception {
        Object module = ba.activity;
        Field f = null;
        if (module != null) {
            try {
                f = module.getClass().getField("_" + name);
            } catch (NoSuchFieldException e) {
                f = null;
            }
        }
        if (f == null || !ViewWrapper.class.isAssignableFrom(f.getType()))
            return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), v);
        ViewWrapper<View> vw = (ViewWrapper<View>) f.get(module);
        if (vw == null)
            vw = (ViewWrapper<View>) f.getType().getDeclaredConstructor().newInstance();
        vw.setObject(v);
        vw.innerInitialize(ba, name);
        f.set(module, vw);
        return vw;
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    public static double getScreenSize() {
        return values.getApproximateScreenSize();
    }

    public static boolean isPortrait() {
        return values.Height >= values.Width;
    }

    /**
     * Scales every view's position and size with the screen: by 1 + rate * (diagonal / 3.6 - 1),
     * where 3.6 inches is the 320 x 480 dip screen that layouts are designed on.
     */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> anchors) {
        double factor = 1 + scaleRate * (getScreenSize() / 3.6 - 1);
        for (ViewWrapperAndAnchor a : anchors.values()) {
            ViewWrapper<?> vw = a.vw;
            vw.setLeft((int) Math.round(vw.getLeft() * factor));
            vw.setTop((int) Math.round(vw.getTop() * factor));
            if (vw.getObject().getLayoutParams().width >= 0)
                vw.setWidth((int) Math.round(vw.getWidth() * factor));
            if (vw.getObject().getLayoutParams().height >= 0)
                vw.setHeight((int) Math.round(vw.getHeight() * factor));
        }
    }
}
