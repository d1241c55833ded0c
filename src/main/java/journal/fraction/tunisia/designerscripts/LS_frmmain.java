/*
 * Applies the layout's general script by setting the scale rate and scaling every view in
 * anchorsMap, with no per-view adjustments.
 */
package journal.fraction.tunisia.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

//B4X Layout Script file

@SuppressWarnings("all")
public class LS_frmmain {

public static void LS_general(BA ba, View v, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> anchorsMap, int id, int anchorsCount, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(anchorsMap);
}
}
