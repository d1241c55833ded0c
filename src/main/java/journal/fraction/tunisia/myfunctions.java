/*
 * Static helpers shared by the app's screens: bitmap scaling, flipping, rotation and saving,
 * right-to-left layout and font styling of view trees, toast placement, window bar colours,
 * network and locale checks, and an unpack of encrypted assets into a per-version internal folder.
 * Most routines take the caller's BA and switch to the process BA when they need a context or the
 * activity. _process_globals must run first, because it creates the image processor that
 * _rotatebitmap and _savebitmap reuse. _unpackencryptedassets runs as a resumable state machine
 * that sets _storagedir, removes folders of earlier versions, copies the asset store and writes
 * each decrypted entry as its own file, pausing between entries. _showtoastaboveview climbs the
 * view tree through _getviewposition, which stops at the root layout that _getactivity returns.
 */
package journal.fraction.tunisia;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.jpegutils.ExifUtils;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.rootsoft.bitmaplibrary.BitmapLibrary;
import com.rootsoft.imageprocessing.RSImageProcessing;

import njdude.fontawesome.lib.fontawesome;

/**
 * Code module: every routine is static and takes the caller's BA; the instance fields below only
 * hold references to the other modules.
 */
public class myfunctions{

/**
 * Module-level values that _process_globals resets; _ipro stays null until that routine has run.
 */
public static int _pendingcount = 0;
public static int _loadcount = 0;
public static JavaObject _jo = null;
public static RSImageProcessing _ipro = null;
public static int _counter = 0;
public static fontawesome _ic = null;
/**
 * Folder holding the unpacked asset files; empty until _unpackencryptedassets points it at the
 * internal folder named after the version.
 */
public static String _storagedir = "";

private static myfunctions mostCurrent = new myfunctions();
        
public Common __c = null;
public main _main = null;
public home _home = null;
public settings _settings = null;
public starter _starter = null;
public db _db = null;
public downloadservice _downloadservice = null;
public httputils2service _httputils2service = null;

/**
 * A code module has no wrapped object, so this always throws.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");}
/**
 * Wraps the bitmap in a BitmapDrawable for places that expect a drawable, such as a view
 * background.
 */
public static anywheresoftware.b4a.objects.drawable.BitmapDrawable  _bitmaptodrawable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd.Initialize((android.graphics.Bitmap)(_bmp.getObject()));
return _bd;
}
/**
 * Online means mobile data reports CONNECTED or the wifi_on system setting reads "1". Every other
 * state, including an unrecognised one, gives false.
 */
public static boolean  _isonline(BA _ba) throws Exception{
if (Phone.GetDataState().equals("CONNECTED")) {
return true;
}
if (Phone.GetSettings("wifi_on").equals(BA.NumberToString(1))) {
return true;
}
if (Phone.GetDataState().equals("DISCONNECTED")) {
return false;
}
if (Phone.GetDataState().equals("SUSPENDED")) {
return false;
}
return false;
}
/**
 * Draws the whole source bitmap, mirrored left to right (vertical flag False, horizontal True),
 * into a new mutable w×h bitmap. The result is stretched to w×h whatever the source's aspect
 * ratio, and the source bitmap is not changed.
 */
public static CanvasWrapper.BitmapWrapper  _flipbitmap(BA _ba,CanvasWrapper.BitmapWrapper _b,int _w,int _h) throws Exception{
CanvasWrapper.BitmapWrapper _bmp1 = null;
CanvasWrapper _cvs = null;
CanvasWrapper.RectWrapper _r = null;
_bmp1 = new CanvasWrapper.BitmapWrapper();
_bmp1.InitializeMutable(_w,_h);
_cvs = new CanvasWrapper();
_cvs.Initialize2((Bitmap)(_bmp1.getObject()));
_r = new CanvasWrapper.RectWrapper();
_r.Initialize((int) (0),(int) (0),_w,_h);
_cvs.DrawBitmapFlipped((Bitmap)(_b.getObject()),(Rect)(Common.Null),(Rect)(_r.getObject()),Common.False,Common.True);
return _bmp1;
}
/**
 * Sets right-to-left direction on the window's decor view, so child views that inherit their
 * direction follow it. Layout direction exists only from API 17, so at SDK_INT 16 or lower the
 * call is skipped and nothing changes.
 */
public static String  _setactivityrighttoleft(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _jome = null;
anywheresoftware.b4j.object.JavaObject _jview = null;
_jome = new anywheresoftware.b4j.object.JavaObject();
_jview = new anywheresoftware.b4j.object.JavaObject();
_jview.InitializeStatic("android.view.View");
if (BA.ObjectToNumber(_jome.InitializeStatic("android.os.Build$VERSION").GetField("SDK_INT"))>16) { 
_jome.InitializeContext(_ba.processBA == null ? _ba : _ba.processBA).RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethodJO("getDecorView",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("setLayoutDirection",new Object[]{_jview.GetField("LAYOUT_DIRECTION_RTL")});
 };
return "";
}
/**
 * Forces left-to-right on a single view, for example inside a right-to-left screen; skipped below
 * API 17 like the activity version, and _jome is only used to read the SDK level.
 */
public static String  _setviewlefttoright(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _p) throws Exception{
anywheresoftware.b4j.object.JavaObject _jome = null;
anywheresoftware.b4j.object.JavaObject _jview = null;
_jome = new anywheresoftware.b4j.object.JavaObject();
_jview = new anywheresoftware.b4j.object.JavaObject();
_jview.InitializeStatic("android.view.View");
if (BA.ObjectToNumber(_jome.InitializeStatic("android.os.Build$VERSION").GetField("SDK_INT"))>16) { 
((anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _p.getObject())).RunMethod("setLayoutDirection",new Object[]{_jview.GetField("LAYOUT_DIRECTION_LTR")});
 };
return "";
}
/**
 * Same as _setviewlefttoright, but sets LAYOUT_DIRECTION_RTL on the single view.
 */
public static String  _setviewrighttoleft(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _p) throws Exception{
anywheresoftware.b4j.object.JavaObject _jome = null;
anywheresoftware.b4j.object.JavaObject _jview = null;
_jome = new anywheresoftware.b4j.object.JavaObject();
_jview = new anywheresoftware.b4j.object.JavaObject();
_jview.InitializeStatic("android.view.View");
if (BA.ObjectToNumber(_jome.InitializeStatic("android.os.Build$VERSION").GetField("SDK_INT"))>16) { 
((anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _p.getObject())).RunMethod("setLayoutDirection",new Object[]{_jview.GetField("LAYOUT_DIRECTION_RTL")});
 };
return "";
}
/**
 * Looks up the AdSize class by name and asks it for an anchored adaptive banner as wide as the
 * screen in the current orientation. Returns a map holding "native" (the AdSize object itself) and
 * "width" and "height" in pixels.
 */
public static Map  _getadaptiveadsize(BA _ba) throws Exception{
JavaObject _ctxt = null;
JavaObject _adsizeclass = null;
JavaObject _adsize = null;
int _width = 0;
_ctxt = new JavaObject();
_ctxt.InitializeContext(_ba.processBA == null ? _ba : _ba.processBA);
_adsizeclass = new JavaObject();
// screen width in dip
_width = (int) (Common.PerXToCurrent(100f, _ba)/(double)Common.GetDeviceLayoutValues(_ba).Scale);
_adsize = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _adsizeclass.InitializeStatic("com.google.android.gms.ads.AdSize").RunMethod("getCurrentOrientationAnchoredAdaptiveBannerAdSize",new Object[]{_ctxt.getObject(),_width}));
return Common.createMap(new Object[]{"native",_adsize.getObject(),"width",_adsize.RunMethod("getWidthInPixels",new Object[]{_ctxt.getObject()}),"height",_adsize.RunMethod("getHeightInPixels",new Object[]{_ctxt.getObject()})});
}
/**
 * Reads the activity BA's "vg" field by reflection to get the activity's root layout and wraps it
 * as an ActivityWrapper. _getviewposition uses it as the point where its climb stops, and
 * _applyactivitystyle uses it as the root for the font walk.
 */
public static ActivityWrapper  _getactivity(BA _ba) throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _r.GetActivityBA(_ba.processBA == null ? _ba : _ba.processBA);
return (ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout)(_r.GetField("vg")));
}
/**
 * Display name of the default locale, in that locale's language, such as "English (United States)"
 * for en_US.
 */
public static String  _getlocalename(BA _ba) throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _r.RunStaticMethod("java.util.Locale","getDefault",(Object[])(Common.Null),(String[])(Common.Null));
return BA.ObjectToString(_r.RunMethod("getDisplayName"));
}
/**
 * Returns {x, y} relative to the activity's root layout by climbing the parents and adding each
 * left and top. Example: a view at (10, 20) inside a panel at (5, 100) that sits on the activity
 * gives (15, 120). The view must be attached to the activity's tree.
 */
public static int[]  _getviewposition(BA _ba,ConcreteViewWrapper _v) throws Exception{
int[] _pos = null;
ScrollViewWrapper _sv = null;
int[] _parentpos = null;
_pos = new int[2];
// When the direct parent is a ScrollView, the result is the ScrollView's own left, with its top
// moved up by the scroll offset.
if (_v.getParent() instanceof ScrollView) {
_sv = (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(), (ScrollView)(_v.getParent()));
_pos[0] = _sv.getLeft();
_pos[1] = _sv.getTop()-_sv.getScrollPosition();
return _pos;
}
// Base case: the parent is the root layout, so left and top are already relative to it.
if (_v.getParent().equals(_getactivity(_ba).getObject())) {
_pos[0] = _v.getLeft();
_pos[1] = _v.getTop();
return _pos;
}
// Any other parent: find that parent's position recursively, then add this view's offset within
// it.
_parentpos = _getviewposition(_ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_v.getParent())));
_pos[0] = _v.getLeft()+_parentpos[0];
_pos[1] = _v.getTop()+_parentpos[1];
return _pos;
}
/**
 * Loads the file through LoadBitmapSample with the requested w and h. When autorotate is set, it
 * then turns the bitmap upright using the file's EXIF orientation tag.
 */
public static CanvasWrapper.BitmapWrapper  _loadbitmapsample(BA _ba,String _dir,String _filename,int _w,int _h,boolean _autorotate) throws Exception{
CanvasWrapper.BitmapWrapper _bmp = null;
BitmapLibrary _bl = null;
ExifUtils _exif = null;
_bmp = Common.LoadBitmapSample(_dir,_filename,_w,_h);
if (_autorotate) {
_bl = new BitmapLibrary();
_bl.Initialize(_ba.processBA == null ? _ba : _ba.processBA,"bm2");
_exif = new ExifUtils();
// EXIF data that can't be read is not treated as an error: the exception is stored as the last
// exception and the unrotated bitmap is returned.
try {
_exif.Initialize(_dir,_filename);
// EXIF orientation: 3 = 180, 6 = 90, 8 = 270 degrees
switch (BA.switchObjectToInt(_exif.getAttribute("Orientation"),BA.NumberToString(3),BA.NumberToString(6),BA.NumberToString(8))) {
case 0: {
_bmp = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _bl.rotateBitmap((Bitmap)(_bmp.getObject()),(float) (180)));
break; }
case 1: {
_bmp = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _bl.rotateBitmap((Bitmap)(_bmp.getObject()),(float) (90)));
break; }
case 2: {
_bmp = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _bl.rotateBitmap((Bitmap)(_bmp.getObject()),(float) (270)));
break; }
}
}
catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
}
}
return _bmp;
}
/**
 * Resets each module-level variable. It must run before _rotatebitmap or _savebitmap, which call
 * Initialize on _ipro.
 */
public static String  _process_globals() throws Exception{
_pendingcount = (int) (0);
_loadcount = (int) (0);
_jo = new JavaObject();
_ipro = new RSImageProcessing();
_counter = 0;
_ic = new fontawesome();
_storagedir = "";
return "";
}
/**
 * Strips every backslash first, then puts a backslash before each single quote and percent sign.
 * This order keeps the newly added backslashes from being stripped. Example: a\b'c% becomes
 * ab\'c\%.
 */
public static String  _escape(anywheresoftware.b4a.BA _ba,String _s) throws Exception{
return _s.replace("\\","").replace("'","\\'").replace("%","\\%");
}
/**
 * Scales the bitmap to fit inside w×h while keeping its aspect ratio, and centres it on a
 * transparent w×h canvas, so any unused strips stay transparent.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _fitbitmapcenter(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b,int _w,int _h) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
float _ratio = 0f;
_ratio = 0f;
// If the target is wider than the source, height limits the scale; otherwise width does. Example:
// a 200×100 target (ratio 2) and a 400×400 source (ratio 1) give a ratio of 100/400 = 0.25, so the
// image is drawn at 100×100.
if (((float) (_w/(double)_h)>(float) (_b.getWidth()/(double)_b.getHeight()))) { 
_ratio = (float) (_h/(double)_b.getHeight());
 }else {
_ratio = (float) (_w/(double)_b.getWidth());
 };
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_bmp1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp1.InitializeMutable(_w,_h);
_cvs.Initialize2((android.graphics.Bitmap)(_bmp1.getObject()));
_cvs.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// Destination rectangle of the scaled size, centred on the canvas. Continuing the example: left
// 100-50 = 50, top 50-50 = 0, right 150, bottom 100.
_r.Initialize((int) (_w/(double)2-(int) (_b.getWidth()*_ratio)/(double)2),(int) (_h/(double)2-(int) (_b.getHeight()*_ratio)/(double)2),(int) (_w/(double)2+(int) (_b.getWidth()*_ratio)/(double)2),(int) (_h/(double)2+(int) (_b.getHeight()*_ratio)/(double)2));
_cvs.DrawBitmap((android.graphics.Bitmap)(_b.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()));
return _bmp1;
}
/**
 * Same fit and centring as _fitbitmapcenter, but the bitmap is drawn rotated 270 degrees (a
 * quarter turn left) about the centre of the rectangle. The scale and rectangle come from the
 * unrotated width and height.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _fitbitmaprotateleft(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b,int _w,int _h) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
float _ratio = 0f;
_ratio = 0f;
if (((float) (_w/(double)_h)>(float) (_b.getWidth()/(double)_b.getHeight()))) { 
_ratio = (float) (_h/(double)_b.getHeight());
 }else {
_ratio = (float) (_w/(double)_b.getWidth());
 };
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_bmp1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp1.InitializeMutable(_w,_h);
_cvs.Initialize2((android.graphics.Bitmap)(_bmp1.getObject()));
_cvs.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize((int) (_w/(double)2-(int) (_b.getWidth()*_ratio)/(double)2),(int) (_h/(double)2-(int) (_b.getHeight()*_ratio)/(double)2),(int) (_w/(double)2+(int) (_b.getWidth()*_ratio)/(double)2),(int) (_h/(double)2+(int) (_b.getHeight()*_ratio)/(double)2));
_cvs.DrawBitmapRotated((android.graphics.Bitmap)(_b.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()),(float) (270));
return _bmp1;
}
/**
 * Same as _fitbitmaprotateleft, but turns the image 90 degrees, a quarter turn right.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _fitbitmaprotateright(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b,int _w,int _h) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
float _ratio = 0f;
_ratio = 0f;
if (((float) (_w/(double)_h)>(float) (_b.getWidth()/(double)_b.getHeight()))) { 
_ratio = (float) (_h/(double)_b.getHeight());
 }else {
_ratio = (float) (_w/(double)_b.getWidth());
 };
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_bmp1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp1.InitializeMutable(_w,_h);
_cvs.Initialize2((android.graphics.Bitmap)(_bmp1.getObject()));
_cvs.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize((int) (_w/(double)2-(int) (_b.getWidth()*_ratio)/(double)2),(int) (_h/(double)2-(int) (_b.getHeight()*_ratio)/(double)2),(int) (_w/(double)2+(int) (_b.getWidth()*_ratio)/(double)2),(int) (_h/(double)2+(int) (_b.getHeight()*_ratio)/(double)2));
_cvs.DrawBitmapRotated((android.graphics.Bitmap)(_b.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()),(float) (90));
return _bmp1;
}
/**
 * Initializes the shared image processor again on each call and returns the new rotated bitmap it
 * produces; _ipro must already exist from _process_globals.
 */
public static CanvasWrapper.BitmapWrapper  _rotatebitmap(BA _ba,CanvasWrapper.BitmapWrapper _bmp,float _degrees) throws Exception{
_ipro.Initialize();
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _ipro.rotateBitmap((Bitmap)(_bmp.getObject()),_degrees));
}
/**
 * Writes the bitmap to dir/filename at quality 100 through the shared image processor; like
 * _rotatebitmap, it needs _ipro from _process_globals.
 */
public static String  _savebitmap(BA _ba,CanvasWrapper.BitmapWrapper _bmp,String _dir,String _filename) throws Exception{
_ipro.Initialize();
_ipro.writeBitmapToFile((Bitmap)(_bmp.getObject()),_dir,_filename,(int) (100));
return "";
}
/**
 * Gives the status bar and the navigation bar the same colour. The window setters exist from API
 * 21, so on older devices nothing changes.
 */
public static String  _setbarscolor(BA _ba,int _color) throws Exception{
JavaObject _ctxt = null;
JavaObject _window = null;
if (Phone.getSdkVersion()>=21) {
_ctxt = new JavaObject();
_ctxt.InitializeContext(_ba.processBA == null ? _ba : _ba.processBA);
_window = _ctxt.RunMethodJO("getWindow",(Object[])(Common.Null));
// The bar colours only show when the window draws its own system bar backgrounds and the status
// bar is not translucent, so the flags are changed before the colours are set.
_window.RunMethod("addFlags",new Object[]{WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS});
_window.RunMethod("clearFlags",new Object[]{WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS});
_window.RunMethod("setNavigationBarColor",new Object[]{_color});
_window.RunMethod("setStatusBarColor",new Object[]{_color});
}
return "";
}
/**
 * The style every screen shares: right-to-left direction and the regular font over all of the
 * activity's views.
 */
public static String  _applyactivitystyle(BA _ba) throws Exception{
_setactivityrighttoleft(_ba);
// Wraps the root layout as a plain view so that _setfont walks every descendant of the activity.
_setfont(_ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_getactivity(_ba).getObject())),"normal");
return "";
}
/**
 * Calls setShadowLayer by name on the underlying view, so the view must have that method, as a
 * TextView does. Radius, offsets and colour are passed through unchanged.
 */
public static String  _setshadowlayer(BA _ba,ConcreteViewWrapper _v,float _radius,float _dx,float _dy,int _color) throws Exception{
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _v.getObject())).RunMethod("setShadowLayer",new Object[]{_radius,_dx,_dy,_color});
return "";
}
/**
 * "normal" picks starter.regularFont and "bold" picks starter.boldFont. A container gets the
 * typeface on every descendant that is a TextView or EditText, found by GetAllViewsRecursive; a
 * single text view is set directly.
 */
public static String  _setfont(BA _ba,ConcreteViewWrapper _v,String _style) throws Exception{
TypefaceWrapper _tf = null;
PanelWrapper _pnl = null;
ConcreteViewWrapper _child = null;
_tf = new TypefaceWrapper();
if (_style.equals("normal")) {
_tf = starter.regularFont;
} else if (_style.equals("bold")) {
_tf = starter.boldFont;
}
// getObjectOrNull returns null for an uninitialised wrapper, so every instanceof test fails and
// nothing is changed.
if (_v.getObjectOrNull() instanceof ViewGroup) {
_pnl = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_v.getObject()));
BA.IterableList group = _pnl.GetAllViewsRecursive();
final int groupLen = group.getSize();
for (int index = 0; index < groupLen; index++) {
_child = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(group.Get(index)));
if (_child.getObjectOrNull() instanceof TextView) {
((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_child.getObject()))).setTypeface(_tf.getObject());
}
if (_child.getObjectOrNull() instanceof EditText) {
((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(_child.getObject()))).setTypeface(_tf.getObject());
}
}
}
if (_v.getObjectOrNull() instanceof TextView) {
((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_v.getObject()))).setTypeface(_tf.getObject());
}
if (_v.getObjectOrNull() instanceof EditText) {
((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(_v.getObject()))).setTypeface(_tf.getObject());
}
return "";
}
/**
 * Shows a toast with its top-left corner x and y pixels from the top-left of the screen,
 * LENGTH_LONG or LENGTH_SHORT, created through JavaObject with the activity's context.
 */
public static String  _showtoastat(BA _ba,int _x,int _y,String _text,boolean _longduration) throws Exception{
int _duration = 0;
Reflection _r = null;
JavaObject _toastclass = null;
JavaObject _toast = null;
_duration = _longduration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
_r = new Reflection();
_r.Target = _r.GetActivity(_ba.processBA == null ? _ba : _ba.processBA);
_toastclass = new JavaObject();
_toastclass.InitializeStatic("android.widget.Toast");
_toast = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _toastclass.RunMethod("makeText",new Object[]{_r.GetContext(_ba.processBA == null ? _ba : _ba.processBA),_text,_duration}));
// TOP | LEFT makes x and y offsets from the top-left corner instead of the default bottom-centre
// position.
_toast.RunMethod("setGravity",new Object[]{Bit.Or(Gravity.TOP,Gravity.LEFT),_x,_y});
_toast.RunMethod("show",(Object[])(Common.Null));
return "";
}
/**
 * Shows a short toast 60 dip above the view's top edge, lined up with the view's left edge found
 * by _getviewposition.
 */
public static String  _showtoastaboveview(BA _ba,ConcreteViewWrapper _v,String _text) throws Exception{
int _offset = 0;
int[] _pos = null;
int _top = 0;
int _y = 0;
_offset = Common.DipToCurrent((int) (60));
_pos = _getviewposition(_ba,_v);
_top = _pos[1];
// Example at scale 1: a top of 40 gives 40 - 60 = -20, so the toast moves to 40 + 60 = 100.
_y = _top-_offset;
// no room above the view: show it below instead
if (_y<0) {
_y = _top+_offset;
}
_showtoastat(_ba,_pos[0],_y,_text,false);
return "";
}
/**
 * Returns when the unpack ends or first pauses. The remaining steps run later as each Sleep ends,
 * so callers can't assume every file is written when this call returns.
 */
public static void  _unpackencryptedassets(BA _ba,String _storename,String _password,int _version) throws Exception{
new ResumableSub_UnpackEncryptedAssets(null,_ba,_storename,_password,_version).resume(_ba.processBA == null ? _ba : _ba.processBA,null);
}
public static String  _getasseturl(BA _ba,String _filename) throws Exception{
JavaObject _filejo = null;
_filejo = new JavaObject();
_filejo.InitializeStatic("anywheresoftware.b4a.objects.streams.File");
if (_filejo.GetField("virtualAssetsFolder") == null) {
return "file:///android_asset/"+_filename.toLowerCase();
}
return "file://"+File.Combine(BA.ObjectToString(_filejo.GetField("virtualAssetsFolder")),BA.ObjectToString(_filejo.RunMethod("getUnpackedVirtualAssetFile",new Object[]{_filename})));
}
/**
 * Writes the bitmap as PNG to dir/filename, replacing any existing file (append is false), then
 * closes the stream.
 */
public static String  _savebitmapaspng(BA _ba,CanvasWrapper.BitmapWrapper _bmp,String _dir,String _filename) throws Exception{
File.OutputStreamWrapper _out = null;
_out = File.OpenOutput(_dir,_filename,false);
_bmp.WriteToStream(_out.getObject(),(int) (50),BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
_out.Close();
return "";
}
/**
 * State machine behind _unpackencryptedassets. Each resume call runs states until a Sleep or the
 * end, and fields, not locals, hold everything that must survive between calls.
 */
public static class ResumableSub_UnpackEncryptedAssets extends BA.ResumableSub {
/**
 * Loop bookkeeping: group8 and index8 walk the files of one old version folder, group18 and
 * index18 walk the store's keys, and limit6 and step6 drive the loop over old version numbers.
 */
BA.IterableList group18;
BA.IterableList group8;
int groupLen18;
int groupLen8;
int index18;
int index8;
int limit6;
int step6;
int _i = 0;
String _f = "";
keyvaluestore _kvs = null;
String _key = "";
byte[] _blob = null;
File.OutputStreamWrapper _out = null;
myfunctions parent;
BA _ba;
String _storename;
String _password;
int _version;

public ResumableSub_UnpackEncryptedAssets(myfunctions parent,BA _ba,String _storename,String _password,int _version) {
this.parent = parent;
this._ba = _ba;
this._storename = _storename;
this._password = _password;
this._version = _version;
}

/**
 * Flow: state 0 creates and records the version folder; 1 exits early if the store file exists; 4,
 * 20 and 21 loop _i from 1 to version-1 and clear each old folder through 7 to 13, 22 and 23; 15
 * copies the store; 16, 24 and 25 loop over its keys; 18 writes one key; 19 ends.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0: {
state = 1;
// The folder is created before the existence check, so it exists even when the routine exits
// early.
File.MakeDir(File.getDirInternal(),BA.NumberToString(_version));
myfunctions._storagedir = File.Combine(File.getDirInternal(),BA.NumberToString(_version));
continue; }
case 1: {
state = 4;
// already unpacked for this version
if (File.Exists(myfunctions._storagedir,"529.db")) {
state = 3;
}
continue; }
case 3:
state = 4;
return;
case 4:
state = 15;
step6 = 1;
// With version 1 the limit is 0, so no old folder is touched.
limit6 = _version-1;
_i = 1;
state = 20;
continue;
case 6:
state = 7;
continue;
case 7: {
state = 14;
if (File.Exists(File.getDirInternal(),BA.NumberToString(_i))) {
state = 9;
}
continue; }
case 9:
state = 10;
continue;
case 10: {
state = 13;
group8 = File.ListFiles(File.Combine(File.getDirInternal(),BA.NumberToString(_i)));
index8 = 0;
groupLen8 = group8.getSize();
state = 22;
continue; }
case 12: {
state = 23;
// Files are deleted one at a time first, because File.Delete can't remove a directory that still
// holds files.
File.Delete(File.Combine(File.getDirInternal(),BA.NumberToString(_i)),_f);
continue; }
case 13: {
state = 14;
File.Delete(File.getDirInternal(),BA.NumberToString(_i));
continue; }
case 14:
state = 21;
continue;
case 15: {
state = 16;
Common.DoEvents();
// The store copy gets a fixed name in the version folder; its presence is what state 1 checks on
// the next run.
File.Copy(File.getDirAssets(),_storename,myfunctions._storagedir,"529.db");
_kvs = new keyvaluestore();
_kvs._initialize(_ba.processBA == null ? _ba : _ba.processBA,myfunctions._storagedir,"529.db");
continue; }
case 16: {
state = 19;
group18 = _kvs._listkeys();
index18 = 0;
groupLen18 = group18.getSize();
state = 24;
continue; }
case 18: {
state = 25;
// Each key's value is decrypted with the password and written as a file named after the key,
// overwriting any earlier file.
_blob = (byte[]) _kvs._getencrypted(_key,_password);
_out = File.OpenOutput(myfunctions._storagedir,_key,false);
_out.WriteBytes(_blob,(int) (0),_blob.length);
_out.Close();
// Pauses 50 ms between files; the next resume enters state 26, which moves on to the next key.
Common.Sleep(_ba,this,(int) (50));
state = 26;
return; }
case 19:
state = -1;
continue;
case 20: {
state = 15;
// Counted-loop test that handles either sign of step; with step fixed at 1, it continues while _i
// <= version-1.
if (step6 > 0 && _i <= limit6 || step6 < 0 && _i >= limit6) {
state = 6;
}
continue; }
case 21:
state = 20;
_i = _i+step6;
continue;
case 22:
state = 13;
if (index8 < groupLen8) {
state = 12;
_f = BA.ObjectToString(group8.Get(index8));
}
continue;
case 23:
state = 22;
index8++;
continue;
case 24:
state = 19;
if (index18 < groupLen18) {
state = 18;
_key = BA.ObjectToString(group18.Get(index18));
}
continue;
case 25:
state = 24;
index18++;
continue;
case 26:
state = 25;
continue;
default:
continue;
}
}
}
}
}
