/*
 * Loads designer layouts into a fresh panel on main's screen and checks the positions set by their
 * scripts: on a 600dp-wide xhdpi screen the header labels get margins and the header label is
 * centred, while on the default screen the designer values stay.
 */
package journal.fraction.tunisia;

import static org.junit.Assert.assertEquals;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class LayoutScriptTest extends AppTest {
    static main act() {
        startStarter();
        main act = Robolectric.buildActivity(main.class).setup().get();
        idle(10);
        return act;
    }

    /** The layout loaded into a new panel of main's screen. */
    static View load(main act, String layout) throws Exception {
        BALayout panel = new BALayout(act);
        // The panel is 1000 by 1000 px at the top left, and the layout is loaded into it with
        // main's activityBA.
        act.layout.addView(panel, new BALayout.LayoutParams(0, 0, 1000, 1000));
        AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), panel).LoadLayout(layout, act.activityBA);
        return panel;
    }

    static BALayout.LayoutParams lp(View root, int id) {
        return (BALayout.LayoutParams) root.findViewById(id).getLayoutParams();
    }

    /**
     * Each label sits 48 px from the left and is 96 px narrower than panel1, leaving 48 px on each
     * side. In frmHeader1 the 80 px label is centred in the 200 px panel: (200 - 80) / 2 = 60.
     */
    @Test
    @Config(qualifiers = "w600dp-h1000dp-xhdpi")
    public void headerScriptsOnALargeScreenSetMarginsAndCentre() throws Exception {
        main act = act();
        View p = load(act, "frmHeader");
        int width = lp(p, R.id.panel1).width;
        for (int id : new int[] {R.id.label1, R.id.label2}) {
            assertEquals(48, lp(p, id).left);
            assertEquals(width - 96, lp(p, id).width);
        }
        p = load(act, "frmHeader1");
        // panel1 top 0, height 200; headerlabel height 80
        assertEquals(60, lp(p, R.id.headerlabel).top);
    }

    /**
     * On the default screen the designer values stay, left 10 and width 300.
     */
    @Test
    public void headerOnASmallScreenKeepsItsLayout() throws Exception {
        View p = load(act(), "frmHeader");
        assertEquals(10, lp(p, R.id.label1).left);
        assertEquals(300, lp(p, R.id.label2).width);
    }
}
