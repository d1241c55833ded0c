/*
 * Scales every view, then fixes the toolbar height at 56 scaled units, raised to 64 when the
 * screen size exceeds 6.5.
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
public class LS_frmhome {

public static void LS_general(BA ba, View v, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> anchorsMap, int id, int anchorsCount, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
// scaleAll runs before the explicit heights, so the later setHeight calls replace whatever height
// it gave the toolbar.
LayoutBuilder.scaleAll(anchorsMap);
// Both branches set 56 * scale; with scale 1.5 that is 84, which the size check below turns into
// 96.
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
}
}
