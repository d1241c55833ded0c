/*
 * Widens two labels to nearly fill panel1 on large screens, leaving a 24-unit scaled margin on
 * each side, while smaller screens keep the designer positions.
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
public class LS_frmheader {

/**
 * Looks up views by lower-case name in anchorsMap; if a key is missing, get returns null and the
 * cast call throws.
 */
public static void LS_general(BA ba, View v, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> anchorsMap, int id, int anchorsCount, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
// Example: scale 2 and panel1 width 720 give a left of 48 and a width of 720 - 48 - 48 = 624; the
// int cast truncates any fraction.
if (LayoutBuilder.getScreenSize()>6.5d)
{
 //label1.Left = 24 * scale
((ViewWrapper<View>)(anchorsMap.get("label1").vw)).setLeft((int) (24.0 * scale));
 //label1.Width = panel1.Width - 24 * scale - 24 * scale
((ViewWrapper<View>)(anchorsMap.get("label1").vw)).setWidth((int) (((ViewWrapper<View>)(anchorsMap.get("panel1").vw)).getWidth() - 24.0*scale - 24.0*scale));
 //label2.Left = 24 * scale
((ViewWrapper<View>)(anchorsMap.get("label2").vw)).setLeft((int) (24.0 * scale));
 //label2.Width = panel1.Width - 24 * scale - 24 * scale
((ViewWrapper<View>)(anchorsMap.get("label2").vw)).setWidth((int) (((ViewWrapper<View>)(anchorsMap.get("panel1").vw)).getWidth() - 24.0*scale - 24.0*scale));
 };
}
}
