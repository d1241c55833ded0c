/*
 * Tests myfunctions' static helpers under Robolectric with native graphics. ba() starts starter
 * and main and returns main's activityBA. The tests cover bitmap moves, saving and loading,
 * connectivity state, layout direction, adaptive ad size, on-screen view positions and toasts,
 * locale names, escaping and asset urls, fonts and bar colours. They also cover unpacking a
 * keyvaluestore-format database of encrypted values into a numbered folder.
 */
package journal.fraction.tunisia;

import static journal.fraction.tunisia.myfunctions.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.*;
import android.media.ExifInterface;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.*;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;
import anywheresoftware.b4a.objects.streams.File;

import com.google.android.gms.ads.AdSize;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.*;
import javax.crypto.spec.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics give bitmaps real pixels, so getPixel, compress and decode return actual data.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFunctionsTest extends AppTest {
    main act;

    BA ba() {
        startStarter();
        act = Robolectric.buildActivity(main.class).setup().get();
        idle(10);
        return act.activityBA;
    }

    /** 2x2, red at the top-left corner, blue elsewhere. */
    static BitmapWrapper corner() {
        // The pixel array is row-major, so the first value is pixel (0, 0).
        int B = Color.BLUE;
        return AbsObjectWrapper.ConvertToWrapper(new BitmapWrapper(),
                Bitmap.createBitmap(new int[] {Color.RED, B, B, B}, 2, 2, Bitmap.Config.ARGB_8888));
    }

    static int px(BitmapWrapper b, int x, int y) {
        return b.getObject().getPixel(x, y);
    }

    static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void bitmapsMoveTheirPixelsAndSaveAndLoad() throws Exception {
        BA ba = ba();
        // A horizontal flip moves red from (0, 0) to (1, 0).
        assertEquals(Color.RED, px(_flipbitmap(ba, corner(), 2, 2), 1, 0));
        // The 2x2 bitmap is scaled to height 2 and centred in width 4 with an offset of 1. Red
        // lands at (1, 0) and (0, 0) stays transparent. In a 2x4 target the offset is vertical,
        // giving (0, 1).
        BitmapWrapper c = _fitbitmapcenter(ba, corner(), 4, 2);
        assertEquals(Color.RED, px(c, 1, 0));
        assertEquals(0, px(c, 0, 0));
        assertEquals(Color.RED, px(_fitbitmapcenter(ba, corner(), 2, 4), 0, 1));
        // Turning left moves red to the bottom left, which the offset of 1 places at (1, 1).
        // Turning right moves it to the top right, which becomes (2, 0). A 90-degree rotation puts
        // it at (1, 0).
        assertEquals(Color.RED, px(_fitbitmaprotateleft(ba, corner(), 4, 2), 1, 1));
        assertEquals(Color.RED, px(_fitbitmaprotateright(ba, corner(), 4, 2), 2, 0));
        assertEquals(Color.RED, px(_rotatebitmap(ba, corner(), 90), 1, 0));
        // The drawable holds the same Bitmap object, not a copy.
        assertSame(c.getObject(), _bitmaptodrawable(ba, c).getObject().getBitmap());

        String dir = File.getDirInternal();
        // The PNG is saved under a name without an extension and still decodes with red at (1, 0),
        // and the JPEG keeps a width of 4.
        _savebitmapaspng(ba, c, dir, "a");
        _savebitmap(ba, c, dir, "c.jpg");
        assertEquals(Color.RED, decode(dir + "/a").getPixel(1, 0));
        assertEquals(4, decode(dir + "/c.jpg").getWidth());

        // EXIF orientation 6 is a quarter turn. The 40x20 JPEG loaded with 10, 5 and true comes
        // back 5 wide and 10 high.
        try (FileOutputStream out = new FileOutputStream(dir + "/e.jpg")) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(dir + "/e.jpg");
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        BitmapWrapper s = _loadbitmapsample(ba, dir, "e.jpg", 10, 5, true);
        assertEquals(5, s.getWidth());
        assertEquals(10, s.getHeight());
    }

    /**
     * Only DATA_CONNECTED counts as online among these data states. Setting wifi_on to "1" makes
     * the result true even while data is connecting.
     */
    @Test
    public void isOnlineFromDataStateOrWifiSetting() throws Exception {
        startStarter();
        TelephonyManager tm = BA.applicationContext.getSystemService(TelephonyManager.class);
        shadowOf(tm).setDataState(TelephonyManager.DATA_CONNECTED);
        assertTrue(_isonline(null));
        for (int state : new int[] {TelephonyManager.DATA_DISCONNECTED, TelephonyManager.DATA_SUSPENDED,
                TelephonyManager.DATA_CONNECTING}) {
            shadowOf(tm).setDataState(state);
            assertFalse(_isonline(null));
        }
        Settings.System.putString(BA.applicationContext.getContentResolver(), "wifi_on", "1");
        assertTrue(_isonline(null));
    }

    @Test
    public void layoutDirectionOfWindowAndView() throws Exception {
        BA ba = ba();
        _setactivityrighttoleft(ba);
        assertEquals(View.LAYOUT_DIRECTION_RTL, act.getWindow().getDecorView().getLayoutDirection());
        ConcreteViewWrapper v = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), new View(act));
        _setviewrighttoleft(ba, v);
        assertEquals(View.LAYOUT_DIRECTION_RTL, v.getObject().getLayoutDirection());
        _setviewlefttoright(ba, v);
        assertEquals(View.LAYOUT_DIRECTION_LTR, v.getObject().getLayoutDirection());
    }

    /**
     * At xhdpi, where density is 2, a height of 100 px is 50 dp, and the width matches main's
     * layout width.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void adaptiveAdSizeInPixels() throws Exception {
        Map m = _getadaptiveadsize(ba());
        assertTrue(m.Get("native") instanceof AdSize);
        assertEquals(act.layout.getWidth(), m.Get("width"));
        assertEquals(100, m.Get("height"));
    }

    static <T extends View> T add(PanelWrapper p, T v, int left, int top, int w, int h) {
        p.AddView(v, left, top, w, h);
        return v;
    }

    static ConcreteViewWrapper cv(View v) {
        return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), v);
    }

    static PanelWrapper pw(View v) {
        return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), v);
    }

    @Test
    public void viewPositionsAndToastAboveOrBelow() throws Exception {
        BA ba = ba();
        PanelWrapper root = _getactivity(ba);
        assertSame(act.layout, root.getObject());
        // The inner content starts at (10, 100), and scrolling by 40 gives (10, 60). v adds the
        // offsets (10, 20), (5, 7) and (1, 2) to reach (16, 29).
        ScrollView sv = add(root, new ScrollView(act), 10, 100, 200, 100);
        BALayout inner = new BALayout(act);
        sv.addView(inner, new FrameLayout.LayoutParams(200, 1000));
        BALayout a = add(root, new BALayout(act), 10, 20, 300, 300);
        BALayout b = add(pw(a), new BALayout(act), 5, 7, 100, 100);
        View v = add(pw(b), new View(act), 1, 2, 10, 10);
        idle(50);
        sv.scrollTo(0, 40);
        assertArrayEquals(new int[] {10, 60}, _getviewposition(ba, cv(inner)));
        assertArrayEquals(new int[] {16, 29}, _getviewposition(ba, cv(v)));

        // The toast is placed at the top left with x 16 and y 29 + 60. For inner, whose position
        // is (10, 60), y is 0.
        _showtoastaboveview(ba, cv(v), "x");
        Toast t = ShadowToast.getLatestToast();
        assertEquals(android.view.Gravity.TOP | android.view.Gravity.LEFT, t.getGravity());
        assertEquals(16, t.getXOffset());
        assertEquals(29 + 60, t.getYOffset());
        _showtoastaboveview(ba, cv(inner), "x");
        assertEquals(0, ShadowToast.getLatestToast().getYOffset());
    }

    @Test
    public void localeNameEscapeAndAssetUrl() throws Exception {
        // "a\b'c%d" becomes "ab\'c\%d": the backslash is dropped and the quote and percent sign
        // are each escaped with a backslash. Asset names are lowercased and placed under
        // android_asset, or under virtualAssetsFolder when it is set. The folder is static, so it
        // is reset in finally.
        Locale.setDefault(Locale.FRANCE);
        assertEquals("français (France)", _getlocalename(null));
        assertEquals("ab\\'c\\%d", _escape(null, "a\\b'c%d"));
        assertEquals("file:///android_asset/a.html", _getasseturl(null, "A.html"));
        File.virtualAssetsFolder = "/v";
        try {
            assertEquals("file:///v/a.html", _getasseturl(null, "A.html"));
        } finally {
            File.virtualAssetsFolder = null;
        }
    }

    @Test
    public void barsColorShadowFontsAndActivityStyle() throws Exception {
        BA ba = ba();
        // _setfont reaches the EditText two panels down. _applyactivitystyle then gives both text
        // views the regular font and sets the window to right-to-left.
        _setbarscolor(ba, Color.RED);
        assertEquals(Color.RED, act.getWindow().getStatusBarColor());
        TextView l = add(pw(act.layout), new TextView(act), 0, 0, 10, 10);
        _setshadowlayer(ba, cv(l), 3f, 1f, 2f, Color.BLACK);
        assertEquals(3f, l.getShadowRadius(), 0);
        assertEquals(Color.BLACK, l.getShadowColor());

        BALayout p = add(pw(act.layout), new BALayout(act), 0, 0, 10, 10);
        EditText e = add(pw(add(pw(p), new BALayout(act), 0, 0, 10, 10)), new EditText(act), 0, 0, 10, 10);
        e.setTypeface(Typeface.MONOSPACE);
        _setfont(ba, cv(p), "bold");
        assertSame(starter.boldFont.getObject(), e.getTypeface());
        l.setTypeface(Typeface.MONOSPACE);
        _applyactivitystyle(ba);
        assertSame(starter.regularFont.getObject(), l.getTypeface());
        assertSame(starter.regularFont.getObject(), e.getTypeface());
        assertEquals(View.LAYOUT_DIRECTION_RTL, act.getWindow().getDecorView().getLayoutDirection());
    }

    /** Salt and IV (16 bytes each, here zero), then the cipher text, as keyvaluestore reads it. */
    static byte[] encrypt(String text) throws Exception {
        // Follows the layout read by keyvaluestore._getencrypted: salt in bytes 0-15, IV in bytes
        // 16-31 and cipher text from byte 32, with the key derived from "pw".
        byte[] head = new byte[32];
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec("pw".toCharArray(), new byte[16], 1000, 128)).getEncoded(), "AES"),
                new IvParameterSpec(head, 16, 16));
        byte[] enc = c.doFinal(text.getBytes());
        byte[] all = Arrays.copyOf(head, 32 + enc.length);
        System.arraycopy(enc, 0, all, 32, enc.length);
        return all;
    }

    /**
     * The first call with version 2 deletes folder 1 and writes each key's decrypted value to
     * 2/<key>. The second call finds folder 2 present and does nothing, so 2/a is not restored and
     * the new folder 1 remains. idle gives work posted to the main looper time to run.
     */
    @Test
    public void unpackEncryptedAssetsIntoVersionFolder() throws Exception {
        BA ba = ba();
        Path assets = act.getCacheDir().toPath(), in = act.getFilesDir().toPath();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(assets.resolve("store.db").toFile(), null);
        db.execSQL("CREATE TABLE main(key TEXT PRIMARY KEY, value BLOB)");
        for (String k : new String[] {"a", "b"}) {
            ContentValues cv = new ContentValues();
            cv.put("key", k);
            cv.put("value", encrypt("text " + k));
            db.insert("main", null, cv);
        }
        db.close();
        Files.createDirectories(in.resolve("1"));
        Files.write(in.resolve("1/old"), new byte[1]);
        File.virtualAssetsFolder = assets.toString();
        try {
            _unpackencryptedassets(ba, "Store.db", "pw", 2);
            idle(200);
            assertFalse(Files.exists(in.resolve("1")));
            assertEquals("text a", Files.readString(in.resolve("2/a")));
            assertEquals("text b", Files.readString(in.resolve("2/b")));
            Files.delete(in.resolve("2/a"));
            Files.createDirectories(in.resolve("1"));
            _unpackencryptedassets(ba, "Store.db", "pw", 2);
            idle(200);
            assertFalse(Files.exists(in.resolve("2/a")));
            assertTrue(Files.exists(in.resolve("1")));
        } finally {
            File.virtualAssetsFolder = null;
        }
    }
}
