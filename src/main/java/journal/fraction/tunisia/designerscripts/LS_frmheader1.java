/*
 * Centres headerlabel vertically within panel1 by moving only its top, after setting the scale
 * rate.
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
public class LS_frmheader1 {

public static void LS_general(BA ba, View v, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> anchorsMap, int id, int anchorsCount, float scale) throws Exception {
// Both halvings are int division, so odd heights round down; panel1 top 10, height 100 and label
// height 40 give 10 + 50 - 20 = 40.
LayoutBuilder.setScaleRate(0.3);
 //headerlabel.Top = panel1.Top + panel1.Height/2 - headerlabel.Height/2
((ViewWrapper<View>)(anchorsMap.get("headerlabel").vw)).setTop((int) (((ViewWrapper<View>)(anchorsMap.get("panel1").vw)).getTop() + ((ViewWrapper<View>)(anchorsMap.get("panel1").vw)).getHeight()/2-((ViewWrapper<View>)(anchorsMap.get("headerlabel").vw)).getHeight()/2));
}
}
