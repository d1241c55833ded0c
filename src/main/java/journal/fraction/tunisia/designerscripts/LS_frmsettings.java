/*
 * Scales every view, sets the toolbar to 56 scaled units or to 64 when the screen size exceeds
 * 6.5, then makes pnltoolbar match the toolbar's final height.
 */
package journal.fraction.tunisia.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

//B4X Layout Script file

@SuppressWarnings("all")
public class LS_frmsettings {

public static void LS_general(BA ba, View v, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> anchorsMap, int id, int anchorsCount, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
// The explicit heights below overwrite what scaleAll gives; pnltoolbar is copied last, so it
// matches the toolbar after the size check, for example 128 at scale 2 on a large screen.
LayoutBuilder.scaleAll(anchorsMap);
// Both orientations give 56 * scale.
if (BA.ObjectToBoolean(String.valueOf(!LayoutBuilder.isPortrait()))){
 //toolbar.Height = 56 * scale
((ViewWrapper<View>)(anchorsMap.get("toolbar").vw)).setHeight((int) (56.0 * scale));
}else {
 //toolbar.Height = 56 * scale
((ViewWrapper<View>)(anchorsMap.get("toolbar").vw)).setHeight((int) (56.0 * scale));
};
 //If ScreenSize > 6.5 Then
if (LayoutBuilder.getScreenSize()>6.5d)
{
 //toolbar.Height = 64 * scale
((ViewWrapper<View>)(anchorsMap.get("toolbar").vw)).setHeight((int) (64.0 * scale));
 };
 //pnlToolbar.Height = toolbar.Height
((ViewWrapper<View>)(anchorsMap.get("pnltoolbar").vw)).setHeight((int) (((ViewWrapper<View>)(anchorsMap.get("toolbar").vw)).getHeight()));
}
}
