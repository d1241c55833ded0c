/*
 * Drives the settings screen under Robolectric. Each test builds the activity through open(),
 * which starts the starter service first. It then clicks list rows, presses buttons or keys, or
 * moves the lifecycle through the stored controller, and checks views, started intents, toasts and
 * static fields of settings and starter. Static values such as AdViewWrapper.failWith and
 * settings._languagepanelshown live longer than one activity. The language test relies on that,
 * and noFailure clears the ad failure after each test.
 */
package journal.fraction.tunisia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Selection;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.view.menu.MenuBuilder;

import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics draw real pixels into bitmaps, which the pixel checks in shapesClipA300PixelCopy
 * read back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends AppTest {
    /**
     * Kept so a test can pause, resume or destroy the same activity that open() built.
     */
    ActivityController<settings> controller;

    /**
     * The starter must run before the activity is set up; the short idle then lets work that the
     * setup posted run before the test looks at views.
     */
    settings open() {
        startStarter();
        controller = Robolectric.buildActivity(settings.class).setup();
        idle(10);
        return controller.get();
    }

    /**
     * failWith is static, so a failure set by one test would otherwise reach the banners of every
     * later test.
     */
    @After
    public void noFailure() {
        AdViewWrapper.failWith = null;
    }

    /**
     * Clicks a row through the ListView itself and idles briefly so that what the click posts has
     * happened before the caller checks it.
     */
    static void click(anywheresoftware.b4a.objects.ListViewWrapper list, int row) {
        shadowOf(list.getObject()).performItemClick(row);
        idle(10);
    }

    @Test
    public void opensWithToolbarListsAndStyle() {
        settings s = open();
        assertEquals("مجلة الجماعات المحلية", s._toolbar.getObject().getTitle().toString());
        assertEquals("الإعدادات", s._toolbar.getObject().getSubtitle().toString());
        assertNotNull(s._toolbar.getObject().getNavigationIcon());
        // A blue status bar and a right-to-left decor view are set by the activity, not by
        // defaults.
        assertEquals(0xFF0D47A1, s.getWindow().getStatusBarColor());
        assertEquals(View.LAYOUT_DIRECTION_RTL, s.getWindow().getDecorView().getLayoutDirection());
        assertEquals("حول التطبيق", s._lbltitle3.getText());
        assertEquals(1, s._lvlist1.getObject().getCount());
        assertEquals(3, s._lvlist2.getObject().getCount());
        assertEquals(2, s._lvlist3.getObject().getCount());
        // The scroll view's inner panel holds panel1, and its height ends exactly at the bottom of
        // lvlist3, so scrolling stops at the last list.
        assertEquals(s._scvpanel.getPanel().getObject(), s._panel1.getObject().getParent());
        assertEquals(s._lvlist3.getTop() + s._lvlist3.getHeight(), s._scvpanel.getPanel().getHeight());
        // The default screen is mdpi with density 1, so the 56-dip toolbar is 56 pixels and the
        // scroll view starts right below it.
        assertEquals(56, s._toolbar.getHeight());
        assertEquals(56, s._scvpanel.getTop());
        assertFalse(s._pnllang.getVisible());
    }

    @Test
    @Config(qualifiers = "w600dp-h1000dp-xhdpi")
    public void largeScreenToolbarIs64Dip() {
        settings s = open();
        assertEquals(128, s._toolbar.getHeight());
        assertEquals(128, ((View) s.findViewById(R.id.pnltoolbar)).getLayoutParams().height);
    }

    @Test
    public void languagePanelOpensAndClosesAndComesBack() {
        settings s = open();
        // Each of the three closings is checked in turn (OK, Cancel, and null standing for the
        // back key), and each must both hide the panel and clear the static flag.
        for (View close : new View[] {s._btnok.getObject(), s._btncancel.getObject(), null}) {
            click(s._lvlist1, 0);
            assertTrue(s._pnllang.getVisible() && settings._languagepanelshown);
            if (close == null)
                s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            else
                close.performClick();
            idle(300);
            assertFalse(s._pnllang.getVisible() || settings._languagepanelshown);
        }
        // Back closed only the panel, so the activity must still be running.
        assertFalse(s.isFinishing());
        click(s._lvlist1, 0);
        // The panel is left open when the activity is destroyed; because _languagepanelshown is
        // static, the new instance shows the panel again.
        controller.pause().stop().destroy();
        settings again = open();
        assertTrue(again._pnllang.getVisible());
        // The navigation button is found as the toolbar's ImageButton child; clicking it clears
        // the flag and finishes the activity.
        for (int i = 0; i < again._toolbar.getObject().getChildCount(); i++)
            if (again._toolbar.getObject().getChildAt(i) instanceof android.widget.ImageButton)
                again._toolbar.getObject().getChildAt(i).performClick();
        assertFalse(settings._languagepanelshown);
        assertTrue(again.isFinishing());
    }

    @Test
    public void supportRowsStartFeedbackRateAndShare() {
        settings s = open();
        // The static starter fields are set before any click so that the intents built from them
        // can be checked.
        starter.feedbackEmail = "team@example.org";
        starter.storeLink = "https://example.org/app";
        click(s._lvlist2, 0);
        Intent mail = shadowOf(s).getNextStartedActivity();
        assertEquals("com.google.android.gm", mail.getComponent().getPackageName());
        assertArrayEquals(new String[] {"team@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("GMAIL..."));
        click(s._lvlist2, 1);
        // The store page is built from the package name, not from storeLink.
        assertEquals("https://play.google.com/store/apps/details?id=journal.fraction.tunisia",
                shadowOf(s).getNextStartedActivity().getDataString());
        click(s._lvlist2, 2);
        // The started intent carries the share intent as its EXTRA_INTENT; the shared text ends
        // with a newline and storeLink.
        Intent share = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://example.org/app"));
        // From here Robolectric throws ActivityNotFoundException for intents no activity resolves,
        // so the mail row takes its failing path and shows the other toast.
        shadowOf(s.getApplication()).checkActivities(true);
        click(s._lvlist2, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("غير متاح"));
    }

    @Test
    public void aboutRowsShowVersionAndOpenDeveloperPage() {
        settings s = open();
        starter.developerId = "42";
        // The version text is read from the list's first child view.
        View versionRow = s._lvlist3.getObject().getChildAt(0);
        assertTrue(RunApp.text(versionRow).contains("الإصدار 1.0"));
        click(s._lvlist3, 0);
        // The version row starts nothing, while the second row opens the developer page with
        // developerId.
        assertEquals(null, shadowOf(s).getNextStartedActivity());
        click(s._lvlist3, 1);
        assertEquals("https://play.google.com/store/apps/dev?id=42", shadowOf(s).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerShowsWhenReceivedAndHidesWhenFailing() {
        settings s = open();
        // No banner view exists right after opening; one is there and visible after idling 1000
        // ms.
        assertEquals(null, s._bannerad.getObjectOrNull());
        idle(1000);
        assertTrue(s._bannerad.getVisible());
        assertEquals(s._bannerad.getObject().getParent(), s._activity.getObject());
        // The default screen is 470 pixels high, so a banner 50 pixels high, for example, leaves
        // the scroll view 470 − 56 − 50 = 364.
        assertEquals(470 - 56 - s._bannerad.getHeight(), s._scvpanel.getHeight());
        // Once failWith is set, a later load fails. After 20 s of idling the banner is hidden and
        // the scroll view gets all 414 pixels below the toolbar.
        AdViewWrapper.failWith = "no fill";
        idle(20000);
        assertFalse(s._bannerad.getVisible());
        assertEquals(470 - 56, s._scvpanel.getHeight());
    }

    @Test
    public void shapesClipA300PixelCopy() throws Exception {
        settings s = open();
        CanvasWrapper.BitmapWrapper red = new CanvasWrapper.BitmapWrapper();
        // A plain 60 × 30 red source makes every kept pixel red and every cut one 0, and each
        // shape must still come back 300 pixels wide.
        red.InitializeMutable(60, 30);
        red.getObject().eraseColor(Color.RED);
        Bitmap hexagon = settings._hexagonbitmap(red).getObject();
        Bitmap round = settings._roundbitmap(red).getObject();
        Bitmap bubble = settings._bubblebitmap(red).getObject();
        Bitmap triangle = s.getTriangleShape(red.getObject());
        for (Bitmap b : new Bitmap[] {hexagon, round, bubble, triangle}) {
            assertEquals(300, b.getWidth());
            // Point (150, 200) lies inside every shape and the corner (2, 2) outside all of them.
            assertEquals(Color.RED, b.getPixel(150, 200));
            assertEquals(0, b.getPixel(2, 2));
        }
        // These points tell the shapes apart: the hexagon cuts the bottom middle, the bubble keeps
        // the top-right corner that the round shape cuts, and the triangle cuts the left side.
        assertEquals(0, hexagon.getPixel(150, 290));
        assertEquals(Color.RED, bubble.getPixel(297, 2));
        assertEquals(0, round.getPixel(297, 2));
        assertEquals(0, triangle.getPixel(20, 200));
    }

    @Test
    public void contextMenuTitlesTakeTheFontAndAClickFinishesTheMode() {
        settings s = open();
        // A real MenuBuilder with one item gives onActionModeStarted a menu whose titles it can
        // restyle.
        final MenuBuilder menu = new MenuBuilder(s);
        menu.add(0, 7, 0, "Copy");
        // A one-element array lets the anonymous ActionMode record that finish() was called.
        final boolean[] finished = {false};
        s.onActionModeStarted(new ActionMode() {
            public Menu getMenu() { return menu; }
            public void finish() { finished[0] = true; }
            public void setTitle(CharSequence t) {}
            public void setTitle(int r) {}
            public void setSubtitle(CharSequence t) {}
            public void setSubtitle(int r) {}
            public void setCustomView(View v) {}
            public void invalidate() {}
            public CharSequence getTitle() { return null; }
            public CharSequence getSubtitle() { return null; }
            public View getCustomView() { return null; }
            public MenuInflater getMenuInflater() { return null; }
        });
        MenuItem copy = menu.findItem(7);
        // The title now carries one TypefaceSpan over "Copy", characters 0 to 4.
        assertEquals(1, ((Spanned) copy.getTitle()).getSpans(0, 4, TypefaceSpan.class).length);
        assertFalse(finished[0]);
        menu.performIdentifierAction(7, 0);
        assertTrue(finished[0]);
        EditText text = new EditText(s);
        text.setText("selection");
        // Selecting from 2 to 7 gives a length of 7 − 2 = 5.
        Selection.setSelection(text.getText(), 2, 7);
        assertEquals(5, settings.getSelectionLength(text));
    }

    @Test
    public void keyboardHidesOnPauseAndResume() {
        settings s = open();
        InputMethodManager imm = (InputMethodManager) s.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is shown for a view before each lifecycle step, and both pausing and
        // resuming must hide it.
        imm.showSoftInput(s._lblmsgtitle.getObject(), 0);
        controller.pause();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        imm.showSoftInput(s._lblmsgtitle.getObject(), 0);
        controller.resume();
        idle(10);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
