/*
 * Checks the start order: the starter's process globals set up the process BA, ads, the regular
 * font, the db module and the download jobs.
 */
package journal.fraction.tunisia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.admobwrapper.AdViewWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {
    @Test
    public void starterRunsProcessGlobalsThenMainLoadsItsLayout() {
        starter s = startStarter();
        assertNotNull(starter.processBA);
        assertTrue(AdViewWrapper.MobileAdsWrapper.initialized);
        assertNotNull(starter.regularFont.getObject());
        assertNotNull(db._database);
        assertNotNull(downloadservice._jobs);
        // Main built afterwards binds _lblprogress to its layout view and records itself as the
        // current page.
        main m = Robolectric.buildActivity(main.class).setup().get();
        idle(10);
        assertEquals(m.findViewById(R.id.lblprogress), m._lblprogress.getObject());
        assertEquals("Main", starter.currentPage);
    }
}
