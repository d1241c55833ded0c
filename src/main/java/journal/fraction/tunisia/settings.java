/*
 * An Android activity on the B4A runtime that shows a settings screen. The screen has three titled
 * list sections in a scroll view, a language-choice overlay, a bottom banner ad, and list rows
 * that open email, store, share and developer-page intents. The lifecycle callbacks create one
 * process-wide BA, wait for the first real layout, and then raise named events through processBA
 * ("activity_create", "activity_resume", key, menu, permission and ad events). Those events reach
 * the static underscore-prefixed handlers, which reach views through the static mostCurrent
 * instance. Activity_Create is a resumable state machine that suspends once with Sleep before it
 * builds the ad. Helpers called by reflection through JavaObject set an Arabic locale and clip
 * bitmaps to shapes.
 */
package journal.fraction.tunisia;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACRadioButtonWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class settings extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance whose views the static handlers use. onCreate and onResume set it; onPause
	 * clears it unless dontPause is set. Handlers that run while it is null cannot reach any view.
	 */
	public static settings mostCurrent;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
	/**
	 * Set false by onCreate and true by WaitForLayout once the layout has a non-zero width. A
	 * WaitForLayout still queued after that then returns at once, so afterFirstLayout runs only
	 * once per creation.
	 */
	static boolean afterFirstLayout;
    /**
     * Passed to activity_create as the firsttime flag, then set false after the first raise. Being
     * static, it stays false for later instances in the same process.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark
     * processBA paused; only the log text differs.
     */
    public static boolean dontPause;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes that
     * instance if it is still reachable and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, created by the first onCreate only. Every event in this class
	 * is raised through it, and static handlers also use it as the context for intents and timers.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA, created in afterFirstLayout. It is null before then, and onResume checks
	 * for that.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem and read once per menu build in onCreateOptionsMenu; while it
     * is null the options menu is not shown.
     */
    ArrayList<B4AMenuItem> menuItems;
	/**
	 * Cached result of the subExists lookup. Null means it has not been looked up yet, so the
	 * lookup runs at most once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;

/**
 * Static, so it outlives a single activity instance. Activity_Create reads it to decide whether
 * the language overlay starts visible, and the overlay's open and close paths keep it in step with
 * what is on screen.
 */
public static boolean _languagepanelshown;
/**
 * Made by _process_globals and initialized in Activity_Create with a 20000 ms interval and the
 * "tmrAd" prefix, but left disabled. Each banner result, received or failed, enables it, and every
 * tick then asks for a new ad.
 */
public static Timer _adtimer;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle3 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lvlist1 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lvlist2 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lvlist3 = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar = null;
public de.amberhome.objects.appcompat.ACActionBar _actionbar = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scvpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4j.object.JavaObject _javaobject = null;
public de.amberhome.objects.appcompat.AppCompatBase _appcompat = null;
public anywheresoftware.b4a.object.XmlLayoutBuilder _layoutbuilder = null;
public anywheresoftware.b4a.objects.StringUtils _stringutils = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _icondrawable = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmsgtitle = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllang = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllangchange = null;
public de.amberhome.objects.appcompat.ACRadioButtonWrapper _rblang1 = null;
public de.amberhome.objects.appcompat.ACRadioButtonWrapper _rblang2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncancel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnok = null;
public anywheresoftware.b4a.objects.IME _keyboard = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _bannerad = null;
public journal.fraction.tunisia.main _main = null;
public journal.fraction.tunisia.home _home = null;
public journal.fraction.tunisia.myfunctions _functions = null;
/**
 * The starter module supplies the shared styled-text builders (primaryStyledText,
 * secondaryStyledText), the bold and regular fonts, and the feedback email, store link and
 * developer id used below.
 */
public journal.fraction.tunisia.starter _starter = null;
public journal.fraction.tunisia.db _db = null;
public journal.fraction.tunisia.downloadservice _downloadservice = null;
public journal.fraction.tunisia.httputils2service _httpservice = null;

/**
 * Handles activity_create by running the resumable body from state 0 with a null parent. The body
 * reaches the static fields as parent.mostCurrent and parent._..., and in Java a static member
 * read through a null reference does not dereference it.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * Each case is one step, and state names the next one. "if (true) break" leaves the switch so the
 * while loop runs the new state, and a return suspends the body. Locals live in fields so their
 * values survive the suspension at Sleep.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(journal.fraction.tunisia.settings parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
journal.fraction.tunisia.settings parent;
boolean _firsttime;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd2 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd3 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd4 = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sld1 = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sld2 = null;
anywheresoftware.b4a.objects.collections.Map _adaptivesize = null;
int _height = 0;

/**
 * The runtime calls resume once at start and again when the Sleep timer fires. On that second call
 * it re-enters the loop at whatever state was stored before the return.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Must run first. It fills the view fields that _globals left as empty wrappers, and every later
// step in this state reads their sizes.
parent.mostCurrent._activity.LoadLayout("frmSettings",mostCurrent.activityBA);
// "IME" is the event prefix for keyboard events. Registering for height changes gives the activity
// IME_HeightChanged callbacks.
parent.mostCurrent._keyboard.Initialize("IME");
parent.mostCurrent._keyboard.AddHeightChangedEvent(mostCurrent.activityBA);
// Uses the shared builder: Initialize resets it, Typeface and Size open spans, Append adds the app
// label, PopAll closes the spans, and getObject returns the styled text. Each later Initialize
// throws away the previous content.
parent.mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.boldFont.getObject()).Size((int) (18)).Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName())).PopAll().getObject()));
parent.mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.regularFont.getObject()).Size((int) (16)).Append(BA.ObjectToCharSequence("الإعدادات")).PopAll().getObject()));
parent.mostCurrent._toolbar.setElevation(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
parent.mostCurrent._toolbar.SetAsActionBar(mostCurrent.activityBA);
// A tap on this icon raises toolbar_navigationitemclick, which closes the screen below.
parent.mostCurrent._toolbar.setNavigationIconDrawable(parent.mostCurrent._layoutbuilder.GetDrawable("ic_arrow_forward_white_24dp"));
parent.mostCurrent._toolbar.InitMenuListener();
// Both bar colours come from the theme's colorPrimaryDark, the same value later used for the title
// and button text.
parent.mostCurrent._functions._setbarscolor(mostCurrent.activityBA,parent.mostCurrent._appcompat.GetThemeAttribute(mostCurrent.activityBA,"colorPrimaryDark"));
parent.mostCurrent._functions._applyactivitystyle(mostCurrent.activityBA);
// Switches the locale to Arabic with a right-to-left layout direction before the texts below are
// laid out.
_applylocale();
// panel1 is hidden and detached from its layout parent so it can be re-added inside the scroll
// view's inner panel. It is faded back in once its final height is known.
parent.mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._panel1.RemoveView();
// The scroll view fills the area under the toolbar. For example, an activity 800 px tall with a 56
// px toolbar gives top 56 and height 744. The ad handlers later shrink or restore this height.
parent.mostCurrent._scvpanel.SetLayout((int) (0),parent.mostCurrent._toolbar.getHeight(),parent.mostCurrent._activity.getWidth(),(int) (parent.mostCurrent._activity.getHeight()-parent.mostCurrent._toolbar.getHeight()));
// The inner panel starts at the viewport height so panel1 can be added at full size. It is grown
// to the content height further down so the content can scroll.
parent.mostCurrent._scvpanel.getPanel().setHeight(parent.mostCurrent._scvpanel.getHeight());
parent.mostCurrent._scvpanel.getPanel().AddView((android.view.View)(parent.mostCurrent._panel1.getObject()),(int) (0),(int) (0),parent.mostCurrent._scvpanel.getWidth(),parent.mostCurrent._scvpanel.getHeight());
// The three section titles use the bold font at size 14. Their heights are measured later from the
// builder's last content.
parent.mostCurrent._lbltitle1.setText(BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.boldFont.getObject()).Size((int) (14)).Append(BA.ObjectToCharSequence("لغة العرض")).PopAll().getObject()));
parent.mostCurrent._lbltitle2.setText(BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.boldFont.getObject()).Size((int) (14)).Append(BA.ObjectToCharSequence("إدعمنا")).PopAll().getObject()));
parent.mostCurrent._lbltitle3.setText(BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.boldFont.getObject()).Size((int) (14)).Append(BA.ObjectToCharSequence("حول التطبيق")).PopAll().getObject()));
// Each title spans panel1 with 10 dip of padding on both sides. Its left is forced to 0 so the
// width alone sets its extent.
parent.mostCurrent._lbltitle1.setWidth(parent.mostCurrent._panel1.getWidth());
parent.mostCurrent._lbltitle1.setLeft((int) (0));
parent.mostCurrent._lbltitle1.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))});
parent.mostCurrent._lbltitle2.setWidth(parent.mostCurrent._panel1.getWidth());
parent.mostCurrent._lbltitle2.setLeft((int) (0));
parent.mostCurrent._lbltitle2.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))});
parent.mostCurrent._lbltitle3.setWidth(parent.mostCurrent._panel1.getWidth());
parent.mostCurrent._lbltitle3.setLeft((int) (0));
parent.mostCurrent._lbltitle3.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))});
// the heights are measured with the text currently held by the shared builder
parent.mostCurrent._lbltitle1.setHeight(parent.mostCurrent._stringutils.MeasureMultilineTextHeight((android.widget.TextView)(parent.mostCurrent._lbltitle1.getObject()),BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.getObject())));
// By this point the shared builder holds the third title's text (the titles are set in order), so
// all three titles get the height of that one text.
parent.mostCurrent._lbltitle2.setHeight(parent.mostCurrent._stringutils.MeasureMultilineTextHeight((android.widget.TextView)(parent.mostCurrent._lbltitle2.getObject()),BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.getObject())));
parent.mostCurrent._lbltitle3.setHeight(parent.mostCurrent._stringutils.MeasureMultilineTextHeight((android.widget.TextView)(parent.mostCurrent._lbltitle3.getObject()),BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.getObject())));
// The same theme colour is fetched once per label; each call returns the colorPrimaryDark value.
parent.mostCurrent._lbltitle1.setTextColor(parent.mostCurrent._appcompat.GetThemeAttribute(mostCurrent.activityBA,"colorPrimaryDark"));
parent.mostCurrent._lbltitle2.setTextColor(parent.mostCurrent._appcompat.GetThemeAttribute(mostCurrent.activityBA,"colorPrimaryDark"));
parent.mostCurrent._lbltitle3.setTextColor(parent.mostCurrent._appcompat.GetThemeAttribute(mostCurrent.activityBA,"colorPrimaryDark"));
// The gravity constants are bit flags, so adding the two gives RIGHT | CENTER_VERTICAL:
// right-aligned, vertically centred text for right-to-left content.
parent.mostCurrent._lbltitle1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
parent.mostCurrent._lbltitle2.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
parent.mostCurrent._lbltitle3.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
// The section stack starts here. Each list sits right under its title, and each next title sits
// under the previous list, so the order of these assignments matters. Moving a block changes every
// top after it.
parent.mostCurrent._lvlist1.setWidth(parent.mostCurrent._panel1.getWidth());
parent.mostCurrent._lvlist1.setLeft((int) (0));
parent.mostCurrent._lvlist1.setTop(parent.mostCurrent._lbltitle1.getTop()+parent.mostCurrent._lbltitle1.getHeight());
// A 70 dip row holds a 40 dip first line plus a 30 dip second line, so the two labels fill the row
// exactly.
parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().Label.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().SecondLabel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// The icon is shrunk to half its default width and then made square. For example, 60px
// becomes 30x30.
parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().ImageView.setWidth((int) (parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().ImageView.getWidth()*1/(double)2));
parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().ImageView.setHeight(parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().ImageView.getWidth());
// Keeps the icon at the right edge with a 10dip gap. The text labels below get the remaining
// width minus 20dip, so the text stops before the icon.
parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().ImageView.setLeft((int) (parent.mostCurrent._lvlist1.getWidth()-parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().ImageView.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
// Centres the icon vertically in the row. At density 1 with the 30 px icon, the top is (70 - 30) /
// 2 = 20.
parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().ImageView.setTop((int) ((parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().getItemHeight()-parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().ImageView.getHeight())/(double)2));
parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().Label.setLeft((int) (0));
// Example at density 1 with a 400 px list and a 30 px icon: the label is 400 - 30 - 20 = 350 wide.
// The icon sits at left 360, so 10 px of space stays between text and icon.
parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().Label.setWidth((int) (parent.mostCurrent._lvlist1.getWidth()-parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().ImageView.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().SecondLabel.setLeft((int) (0));
parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().SecondLabel.setWidth(parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().Label.getWidth());
// One drawable field is reused for every row. AddTwoLinesAndBitmap receives the Bitmap reference
// itself, so reassigning the wrapper afterwards does not change rows already added.
parent.mostCurrent._icondrawable = (anywheresoftware.b4a.objects.drawable.BitmapDrawable) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.BitmapDrawable(), (android.graphics.drawable.BitmapDrawable)(parent.mostCurrent._layoutbuilder.GetDrawable("ic_translate_black_24dp")));
// The only row of the first list, position 0, which _lvlist1_itemclick uses to open the language
// overlay.
parent.mostCurrent._lvlist1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.boldFont.getObject()).Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Size((int) (14)).Append(BA.ObjectToCharSequence("إختيار لغة العرض")).PopAll().getObject()),BA.ObjectToCharSequence(parent.mostCurrent._starter.secondaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.regularFont.getObject()).Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Size((int) (14)).Append(BA.ObjectToCharSequence("العربية (اللغات الأخرى غير مدعومة)")).PopAll().getObject()),(android.graphics.Bitmap)(parent.mostCurrent._icondrawable.getBitmap()));
parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().ImageView.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// The list is exactly as tall as its rows, one 70 dip row here, so the outer scroll view scrolls
// the content instead of the list.
parent.mostCurrent._lvlist1.setHeight((int) (parent.mostCurrent._lvlist1.getTwoLinesAndBitmap().getItemHeight()*1));
// title2 starts where lvlist1 ends, keeping the stack continuous.
parent.mostCurrent._lbltitle2.setTop(parent.mostCurrent._lvlist1.getTop()+parent.mostCurrent._lvlist1.getHeight());
parent.mostCurrent._lvlist2.setWidth(parent.mostCurrent._panel1.getWidth());
parent.mostCurrent._lvlist2.setLeft((int) (0));
parent.mostCurrent._lvlist2.setTop(parent.mostCurrent._lbltitle2.getTop()+parent.mostCurrent._lbltitle2.getHeight());
parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().Label.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().SecondLabel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().ImageView.setWidth((int) (parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().ImageView.getWidth()*1/(double)2));
parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().ImageView.setHeight(parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().ImageView.getWidth());
parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().ImageView.setLeft((int) (parent.mostCurrent._lvlist2.getWidth()-parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().ImageView.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().ImageView.setTop((int) ((parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().getItemHeight()-parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().ImageView.getHeight())/(double)2));
parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().Label.setLeft((int) (0));
parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().Label.setWidth((int) (parent.mostCurrent._lvlist2.getWidth()-parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().ImageView.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().SecondLabel.setLeft((int) (0));
parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().SecondLabel.setWidth(parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().Label.getWidth());
parent.mostCurrent._icondrawable = (anywheresoftware.b4a.objects.drawable.BitmapDrawable) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.BitmapDrawable(), (android.graphics.drawable.BitmapDrawable)(parent.mostCurrent._layoutbuilder.GetDrawable("ic_feedback_black_24dp")));
// Position 0 of this list. _lvlist2_itemclick maps 0 to the feedback email, 1 to the store listing
// and 2 to sharing, so the rows must be added in this order.
parent.mostCurrent._lvlist2.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.boldFont.getObject()).Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Size((int) (14)).Append(BA.ObjectToCharSequence("تعليقات")).PopAll().getObject()),BA.ObjectToCharSequence(parent.mostCurrent._starter.secondaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.regularFont.getObject()).Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Size((int) (14)).Append(BA.ObjectToCharSequence("أرسل لنا اقتراحاتك وملاحظاتك حول التطبيق")).PopAll().getObject()),(android.graphics.Bitmap)(parent.mostCurrent._icondrawable.getBitmap()));
parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().ImageView.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
parent.mostCurrent._icondrawable = (anywheresoftware.b4a.objects.drawable.BitmapDrawable) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.BitmapDrawable(), (android.graphics.drawable.BitmapDrawable)(parent.mostCurrent._layoutbuilder.GetDrawable("ic_star_black_24dp")));
// Position 1, which opens the store listing for this package.
parent.mostCurrent._lvlist2.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.boldFont.getObject()).Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Size((int) (14)).Append(BA.ObjectToCharSequence("تقييم التطبيق")).PopAll().getObject()),BA.ObjectToCharSequence(parent.mostCurrent._starter.secondaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.regularFont.getObject()).Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Size((int) (14)).Append(BA.ObjectToCharSequence("قم بتقييم التطبيق على متجر جوجل")).PopAll().getObject()),(android.graphics.Bitmap)(parent.mostCurrent._icondrawable.getBitmap()));
parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().ImageView.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
parent.mostCurrent._icondrawable = (anywheresoftware.b4a.objects.drawable.BitmapDrawable) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.BitmapDrawable(), (android.graphics.drawable.BitmapDrawable)(parent.mostCurrent._layoutbuilder.GetDrawable("ic_share_black_24dp")));
// Position 2, which starts the share chooser.
parent.mostCurrent._lvlist2.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.boldFont.getObject()).Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Size((int) (14)).Append(BA.ObjectToCharSequence("مشاركة التطبيق")).PopAll().getObject()),BA.ObjectToCharSequence(parent.mostCurrent._starter.secondaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.regularFont.getObject()).Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Size((int) (14)).Append(BA.ObjectToCharSequence("شارك التطبيق مع أصدقائك")).PopAll().getObject()),(android.graphics.Bitmap)(parent.mostCurrent._icondrawable.getBitmap()));
parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().ImageView.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Three 70dip rows plus 10dip give 220dip. The next title is moved up by those 10dip, so the
// title overlaps the spare strip, and it is painted white so it covers that strip.
parent.mostCurrent._lvlist2.setHeight((int) ((parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().getItemHeight()*3)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
parent.mostCurrent._lbltitle3.setTop((int) (parent.mostCurrent._lvlist2.getTop()+parent.mostCurrent._lvlist2.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
parent.mostCurrent._lbltitle3.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
parent.mostCurrent._lvlist3.setWidth(parent.mostCurrent._panel1.getWidth());
parent.mostCurrent._lvlist3.setLeft((int) (0));
parent.mostCurrent._lvlist3.setTop(parent.mostCurrent._lbltitle3.getTop()+parent.mostCurrent._lbltitle3.getHeight());
parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().Label.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().SecondLabel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().ImageView.setWidth((int) (parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().ImageView.getWidth()*1/(double)2));
parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().ImageView.setHeight(parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().ImageView.getWidth());
parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().ImageView.setLeft((int) (parent.mostCurrent._lvlist3.getWidth()-parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().ImageView.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().ImageView.setTop((int) ((parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().getItemHeight()-parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().ImageView.getHeight())/(double)2));
parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().Label.setLeft((int) (0));
parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().Label.setWidth((int) (parent.mostCurrent._lvlist2.getWidth()-parent.mostCurrent._lvlist2.getTwoLinesAndBitmap().ImageView.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().SecondLabel.setLeft((int) (0));
parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().SecondLabel.setWidth(parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().Label.getWidth());
parent.mostCurrent._icondrawable = (anywheresoftware.b4a.objects.drawable.BitmapDrawable) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.BitmapDrawable(), (android.graphics.drawable.BitmapDrawable)(parent.mostCurrent._layoutbuilder.GetDrawable("ic_info_black_24dp")));
// Position 0 of the third list shows the version name from Application.getVersionName.
// _lvlist3_itemclick gives this row no action.
parent.mostCurrent._lvlist3.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.boldFont.getObject()).Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Size((int) (14)).Append(BA.ObjectToCharSequence("مجلة الجماعات المحلية")).PopAll().getObject()),BA.ObjectToCharSequence(parent.mostCurrent._starter.secondaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.regularFont.getObject()).Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Size((int) (14)).Append(BA.ObjectToCharSequence(("الإصدار "+anywheresoftware.b4a.keywords.Common.Application.getVersionName()))).PopAll().getObject()),(android.graphics.Bitmap)(parent.mostCurrent._icondrawable.getBitmap()));
parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().ImageView.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
parent.mostCurrent._icondrawable = (anywheresoftware.b4a.objects.drawable.BitmapDrawable) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.BitmapDrawable(), (android.graphics.drawable.BitmapDrawable)(parent.mostCurrent._layoutbuilder.GetDrawable("ic_google_play_black_24dp")));
// Position 1, the only row of this list that _lvlist3_itemclick reacts to; it opens the developer
// page.
parent.mostCurrent._lvlist3.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.boldFont.getObject()).Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Size((int) (14)).Append(BA.ObjectToCharSequence("تطبيقاتنا")).PopAll().getObject()),BA.ObjectToCharSequence(parent.mostCurrent._starter.secondaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.regularFont.getObject()).Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Size((int) (14)).Append(BA.ObjectToCharSequence("إكتشف المزيد من تطبيقاتنا على متجر جوجل")).PopAll().getObject()),(android.graphics.Bitmap)(parent.mostCurrent._icondrawable.getBitmap()));
parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().ImageView.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Two rows plus 5 dip: 145 dip in all. This list's bottom edge sets panel1's final height.
parent.mostCurrent._lvlist3.setHeight((int) ((parent.mostCurrent._lvlist3.getTwoLinesAndBitmap().getItemHeight()*2)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
// The overlay covers the whole activity, toolbar included, and is raised above the views created
// so far.
parent.mostCurrent._pnllang.SetLayout((int) (0),(int) (0),parent.mostCurrent._activity.getWidth(),parent.mostCurrent._activity.getHeight());
parent.mostCurrent._pnllang.BringToFront();
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Initialize2 takes fill colour, corner radius, border width and border colour. Here that is a
// black fill at alpha 40 of 255 (a light dim), with no corners and no border.
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (40),(int) (0),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.Colors.White);
parent.mostCurrent._pnllang.setBackground(_cd.getObject());
// Ends the first state; state 1 then picks the dialog width by orientation.
if (true) break;

case 1:
this.state = 6;
// Portrait uses 80% of the width, and landscape 80% of the height, so the dialog uses the short
// side. For example, 1080x1920 portrait and 1920x1080 landscape both give 864 px.
if (parent.mostCurrent._activity.getWidth()<parent.mostCurrent._activity.getHeight()) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.mostCurrent._pnllangchange.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA));
// setWidth runs first so the centring math reads the new width. On a 1080 px wide overlay, left =
// (1080 - 864) / 2 = 108; the top is centred the same way with the layout height.
parent.mostCurrent._pnllangchange.SetLayout((int) ((parent.mostCurrent._pnllang.getWidth()-parent.mostCurrent._pnllangchange.getWidth())/(double)2),(int) ((parent.mostCurrent._pnllang.getHeight()-parent.mostCurrent._pnllangchange.getHeight())/(double)2),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),parent.mostCurrent._pnllangchange.getHeight());
 if (true) break;

case 5:
this.state = 6;
parent.mostCurrent._pnllangchange.setWidth(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),mostCurrent.activityBA));
// Same centring as the portrait branch, using the width based on the height.
parent.mostCurrent._pnllangchange.SetLayout((int) ((parent.mostCurrent._pnllang.getWidth()-parent.mostCurrent._pnllangchange.getWidth())/(double)2),(int) ((parent.mostCurrent._pnllang.getHeight()-parent.mostCurrent._pnllangchange.getHeight())/(double)2),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),mostCurrent.activityBA),parent.mostCurrent._pnllangchange.getHeight());
 if (true) break;

case 6:
this.state = 7;
// _cd is reinitialized as a white fill with 10 dip rounded corners and given to the dialog panel
// as its background.
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.Colors.White);
parent.mostCurrent._pnllangchange.setBackground(_cd.getObject());
parent.mostCurrent._pnllangchange.setElevation(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
// Re-styles each radio button's layout text with the regular font, black, size 14 and bold,
// keeping the words it already had.
parent.mostCurrent._rblang1.setText(BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.regularFont.getObject()).Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Size((int) (14)).Bold().Append(BA.ObjectToCharSequence(parent.mostCurrent._rblang1.getText())).PopAll().getObject()));
parent.mostCurrent._rblang2.setText(BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.regularFont.getObject()).Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Size((int) (14)).Bold().Append(BA.ObjectToCharSequence(parent.mostCurrent._rblang2.getText())).PopAll().getObject()));
// The styled title is built here but not assigned; lblmsgtitle's text and height read it back
// with getObject(), so no other use of the shared builder may come between these lines.
parent.mostCurrent._starter.primaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.boldFont.getObject()).Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Size((int) (18)).Bold().Append(BA.ObjectToCharSequence(parent.mostCurrent._lblmsgtitle.getText())).PopAll();
// The dialog title is inset 10 dip on each side and 10 dip from the top. Its width is the dialog
// width minus 20 dip.
parent.mostCurrent._lblmsgtitle.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
parent.mostCurrent._lblmsgtitle.setWidth((int) (parent.mostCurrent._pnllangchange.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
parent.mostCurrent._lblmsgtitle.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
parent.mostCurrent._lblmsgtitle.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
parent.mostCurrent._lblmsgtitle.setText(BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.getObject()));
parent.mostCurrent._lblmsgtitle.setHeight(parent.mostCurrent._stringutils.MeasureMultilineTextHeight((android.widget.TextView)(parent.mostCurrent._lblmsgtitle.getObject()),BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.getObject())));
// The radio buttons are inset 20 dip on each side, so they are 40 dip narrower than the dialog.
parent.mostCurrent._rblang1.setWidth((int) (parent.mostCurrent._pnllangchange.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
parent.mostCurrent._rblang1.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
parent.mostCurrent._rblang2.setWidth((int) (parent.mostCurrent._pnllangchange.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
parent.mostCurrent._rblang2.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// Each button takes a third of the dialog width. With an 864 px dialog, each is 288 px wide.
parent.mostCurrent._btncancel.setWidth((int) (parent.mostCurrent._pnllangchange.getWidth()/(double)3));
parent.mostCurrent._btnok.setWidth((int) (parent.mostCurrent._pnllangchange.getWidth()/(double)3));
parent.mostCurrent._btnok.setText(BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.regularFont.getObject()).Size((int) (14)).Append(BA.ObjectToCharSequence("موافـق")).PopAll().getObject()));
parent.mostCurrent._btncancel.setText(BA.ObjectToCharSequence(parent.mostCurrent._starter.primaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.regularFont.getObject()).Size((int) (14)).Append(BA.ObjectToCharSequence("إلغـاء")).PopAll().getObject()));
parent.mostCurrent._btnok.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
parent.mostCurrent._btncancel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
parent.mostCurrent._rblang1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
parent.mostCurrent._rblang2.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
// Cancel is anchored to the right and OK to the left, each with a 20 dip margin. With 864 and 288
// at density 1, cancel's left is 864 - 288 - 20 = 556.
parent.mostCurrent._btncancel.setLeft((int) (parent.mostCurrent._pnllangchange.getWidth()-parent.mostCurrent._btncancel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
parent.mostCurrent._btnok.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_cd1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Transparent fills with a 60 dip radius and a 2 dip border: white for the idle state (cd1, cd3)
// and light gray for the pressed state (cd2, cd4). Each button gets its own pair.
_cd1.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.Colors.White);
_cd2.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_cd3 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd4 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd3.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.Colors.White);
_cd4.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_sld1 = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sld2 = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sld1.Initialize();
// Pressed is added before enabled because a StateListDrawable uses the first entry that matches. A
// pressed button is also enabled, so the reverse order would never show the pressed look.
_sld1.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_cd2.getObject()));
_sld1.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_cd1.getObject()));
_sld2.Initialize();
_sld2.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_cd4.getObject()));
_sld2.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_cd3.getObject()));
parent.mostCurrent._btncancel.setBackground((android.graphics.drawable.Drawable)(_sld1.getObject()));
parent.mostCurrent._btnok.setBackground((android.graphics.drawable.Drawable)(_sld2.getObject()));
parent.mostCurrent._btnok.setTypeface(parent.mostCurrent._starter.regularFont.getObject());
parent.mostCurrent._btnok.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Both button labels use the theme's colorPrimaryDark, the same colour as the section titles.
parent.mostCurrent._btnok.setTextColor(parent.mostCurrent._appcompat.GetThemeAttribute(mostCurrent.activityBA,"colorPrimaryDark"));
parent.mostCurrent._btncancel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
parent.mostCurrent._btncancel.setTextColor(parent.mostCurrent._appcompat.GetThemeAttribute(mostCurrent.activityBA,"colorPrimaryDark"));
parent.mostCurrent._btncancel.setTypeface(parent.mostCurrent._starter.regularFont.getObject());
// panel1 ends at the bottom of the last list, and the scroll view's inner panel is resized to
// match. This replaces the viewport height set earlier, so the scroll range covers all the
// content.
parent.mostCurrent._panel1.setHeight((int) (parent.mostCurrent._lvlist3.getTop()+parent.mostCurrent._lvlist3.getHeight()));
parent.mostCurrent._scvpanel.getPanel().setHeight(parent.mostCurrent._panel1.getHeight());
// The settings content fades in over 500 ms only after every size and position above is final.
parent.mostCurrent._panel1.SetVisibleAnimated((int) (500),anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._panel1.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
parent.mostCurrent._scvpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
parent.mostCurrent._scvpanel.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
if (true) break;

case 7:
this.state = 12;
// Restores the overlay as it was when the previous instance ended. For example, after a rotation
// with the dialog open, it fades back in over 100 ms.
if (_languagepanelshown) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
parent.mostCurrent._pnllang.SetVisibleAnimated((int) (100),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
// With the flag clear, the overlay is hidden at once with no animation.
parent.mostCurrent._pnllang.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 12:
this.state = 13;
// Suspends for 1000 ms. The state is set to 31 after the Sleep call and before the return, so the
// next resume continues with the ad setup.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (1000));
this.state = 31;
return;

case 31:
this.state = 13;
// The map from _getadaptiveadsize is read with the keys "native", "width" and "height". Only
// "native" is needed here, as the ad size passed to Initialize2.
_adaptivesize = new anywheresoftware.b4a.objects.collections.Map();
_adaptivesize = parent.mostCurrent._functions._getadaptiveadsize(mostCurrent.activityBA);
// "BannerAd" is the event prefix, so the results arrive at _bannerad_receivead and
// _bannerad_failedtoreceivead below.
parent.mostCurrent._bannerad.Initialize2(mostCurrent.activityBA,"BannerAd","ca-app-pub-0000000000000000/0000000000",(Object)(_adaptivesize.Get((Object)("native"))));
_height = 0;
if (true) break;

case 13:
this.state = 26;
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) { 
this.state = 15;
}else {
this.state = 25;
}if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 23;
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 23;
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
 if (true) break;

case 20:
this.state = 23;
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 if (true) break;

case 23:
this.state = 26;
 if (true) break;

case 25:
this.state = 26;
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 if (true) break;

case 26:
this.state = 27;
// The timer only gets its interval and tick event here. It stays disabled until one of the ad
// handlers enables it.
_adtimer.Initialize(processBA,"tmrAd",(long) (20000));
_adaptivesize = new anywheresoftware.b4a.objects.collections.Map();
_adaptivesize = parent.mostCurrent._functions._getadaptiveadsize(mostCurrent.activityBA);
// Centres the ad horizontally and anchors it to the bottom edge. For a 1080 px activity and a 1000
// px ad, left = (1080 - 1000) / 2 = 40, and top = activity height minus ad height.
parent.mostCurrent._activity.AddView((android.view.View)(parent.mostCurrent._bannerad.getObject()),(int) (((parent.mostCurrent._activity.getWidth()-(double)(BA.ObjectToNumber(_adaptivesize.Get((Object)("width")))))/(double)2)),(int) ((parent.mostCurrent._activity.getHeight()-(double)(BA.ObjectToNumber(_adaptivesize.Get((Object)("height")))))),(int) (BA.ObjectToNumber(_adaptivesize.Get((Object)("width")))),(int) (BA.ObjectToNumber(_adaptivesize.Get((Object)("height")))));
parent.mostCurrent._bannerad.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Kept hidden until _bannerad_receivead shows it and shrinks the scroll view to make room.
parent.mostCurrent._bannerad.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 27:
this.state = 30;
// LoadAd is called only if Initialize2 left the view initialized; otherwise no request is made and
// the timer is never enabled.
if (parent.mostCurrent._bannerad.IsInitialized()) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
// The first ad request. Later requests come from tmrAd ticks.
parent.mostCurrent._bannerad.LoadAd();
if (true) break;

case 30:
this.state = -1;
// The banner, added last, sits above earlier views, so the language overlay is raised again to
// stay on top of it.
parent.mostCurrent._pnllang.BringToFront();
if (true) break;

            }
        }
    }
}

/**
 * Posted by onResume to raise activity_resume later. The weak reference does not keep the activity
 * reachable while the message waits in the queue.
 */
private static class ResumeMessage implements Runnable {
    private final WeakReference<Activity> activity;
    public ResumeMessage(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }
	public void run() {
        settings mc = mostCurrent;
		// Nothing is raised when the posting instance is no longer the current one by the time the
		// message runs.
		if (mc == null || mc != activity.get())
			return;
		// Clears the paused flag before activity_resume so handlers can run as a resumed activity.
		processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (settings) Resume **");
        if (mc != mostCurrent)
			return;
		processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
	}
}
    /**
     * Stores a menu item for onCreateOptionsMenu to add; items added after the menu is built
     * appear only when it is built again.
     */
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
	/**
	 * Builds the options menu. The home button is enabled by reflection when a home-click handler
	 * exists. A hook can take over the whole build, and each stored item gets an icon if it has
	 * one, "show if room" when flagged, and a click listener.
	 */
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true stops the default build, and the menu is still reported as shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;
        for (final B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            // setShowAsAction is called by reflection, and only when the item asked to be placed
            // on the bar.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased with BA.cul, so an item with event "Save" raises
            // "save_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
		
		return true;
	}
 /**
  * The home or up button raises activity_actionbarhomeclick. All other items fall back to the
  * platform, and the stored items are handled by their own click listeners.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Lets a hook adjust the menu each time before it is shown; the menu is always reported as shown.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
}
 /**
  * Runs the "onstart" hook after the platform's start.
  */
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * Raises activity_windowfocuschanged with hasFocus only when that handler exists.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu click into "<eventName>_click" with the item's title as the sender, raised from
	 * the UI thread, and always reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the activity class itself, for runtime code that needs the class rather than an
     * instance.
     */
    public static Class<?> getObject() {
		return settings.class;
	}
    /**
     * Returns a tri-state value: true when the key is consumed, or null when the platform should
     * handle it. A hook runs first. The activity_keypress lookup is cached, and when that handler
     * is missing every key goes to the platform.
     */
    private Boolean onKeyDownHandler(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, Back is handed to a posted HandleKeyDelayed and reported as
			// consumed at once. The handler's answer is applied later, when that message runs.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// A null or true answer consumes the key. A false answer for Back finishes the
				// activity, and a false answer for any other key falls through to return null. For
				// example, _activity_keypress returns true for Back while the overlay is visible,
				// so the overlay hides and the screen stays.
				Boolean res =  (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
				if (res == null || res == true)
                    return true;
                else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
					finish();
					return true;
				}
			}
		}
        return null;
	}
    /**
     * Runs activity_keypress for a posted key. It applies the same rules as the direct path: true
     * or null consumes the key, and false with Back finishes the activity.
     */
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		public void run() {
			runDirectly(kc);
		}
        public boolean runDirectly (int keyCode) {
			Boolean res =  (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
    	
    }
	/**
	 * Maps the handler's null to the platform's default key handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        Boolean res = onKeyDownHandler(keyCode, event);
        if (res == null)
            return super.onKeyDown(keyCode, event);
        else
            return res;
	}
    /**
     * A hook runs first. Then an existing activity_keyup handler consumes the key unless it
     * returns false; otherwise the platform handles it.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so later getIntent calls see it, then runs the hook.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Pause handling runs only for the current, fully created instance. activity_pause is raised
     * before mostCurrent is cleared, so _activity_pause can still reach the keyboard through it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (settings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (settings) Pause event (activity is not paused). **");
        // The userclosed argument is isFinishing: true when the activity is closing, false when it
        // is only going to the background.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause unset, the process is marked paused and mostCurrent is cleared, so later
        // handlers do not touch this instance's views.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so that a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Drops the previous-instance reference and runs the destroy hook.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * This instance becomes current at once. activity_resume itself is raised through a posted
     * ResumeMessage, which checks again that the instance is still current.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Passes the result to processBA and then runs the hook with only the two codes; the intent is
     * not included.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the "globals" event, which runs _globals for this instance.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Turns each permission in the result into a separate activity_permissionresult event, paired
     * with its granted flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // One activity_permissionresult event is raised per permission.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
/**
 * Hides the soft keyboard whenever the activity pauses.
 */
public static String _activity_pause (boolean _userclosed) throws Exception{
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Hides the soft keyboard on every resume, so it does not come back with the screen.
 */
public static String _activity_resume() throws Exception{
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Back with the overlay visible fades the overlay out over 200 ms, clears the flag and consumes
 * the key. Any other case returns false, which lets the Back path finish the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._pnllang.getVisible()) { 
mostCurrent._pnllang.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.False);
_languagepanelshown = anywheresoftware.b4a.keywords.Common.False;
return anywheresoftware.b4a.keywords.Common.True;
 };
 };
return false;
}
/**
 * Clears the overlay flag before finishing, so the next time this screen opens the overlay starts
 * hidden.
 */
public static String  _toolbar_navigationitemclick() throws Exception{
_languagepanelshown = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
return "";
}
/**
 * A received ad enables the refresh timer and shortens the scroll view by the ad's height so the
 * last rows stay reachable. Example: 800 - 56 - 50 gives a 694 px viewport.
 */
public static String  _bannerad_receivead() throws Exception{
_adtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._scvpanel.SetLayout((int) (0),mostCurrent._toolbar.getHeight(),mostCurrent._activity.getWidth(),(int) (mostCurrent._activity.getHeight()-mostCurrent._toolbar.getHeight()-mostCurrent._bannerad.getHeight()));
mostCurrent._bannerad.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Requests a new ad on every tick while the view is initialized.
 */
public static String  _tmrad_tick() throws Exception{
if (mostCurrent._bannerad.IsInitialized()) { 
mostCurrent._bannerad.LoadAd();};
return "";
}
/**
 * On failure the error is logged, and the timer is still enabled so a later tick retries. The
 * scroll view gets its full height back and the banner is hidden.
 */
public static String  _bannerad_failedtoreceivead(String _error) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("53866625","FailedToReceiveAd"+_error,0);
_adtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._scvpanel.SetLayout((int) (0),mostCurrent._toolbar.getHeight(),mostCurrent._activity.getWidth(),(int) (mostCurrent._activity.getHeight()-mostCurrent._toolbar.getHeight()));
mostCurrent._bannerad.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _bannerad_adscreendismissed() throws Exception{
return "";
}
public static String  _bannerad_presentscreen() throws Exception{
return "";
}
public static String  _pnllang_click() throws Exception{
return "";
}
/**
 * Fades the overlay out over 200 ms and clears the flag. The cancel handler below does the same.
 */
public static String  _btnok_click() throws Exception{
mostCurrent._pnllang.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.False);
_languagepanelshown = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _btncancel_click() throws Exception{
mostCurrent._pnllang.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.False);
_languagepanelshown = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Only position 0, the single row of the first list, opens the language overlay with a 500 ms fade
 * and records it as shown.
 */
public static String  _lvlist1_itemclick(int _position,Object _value) throws Exception{
if (_position==0) { 
mostCurrent._pnllang.SetVisibleAnimated((int) (500),anywheresoftware.b4a.keywords.Common.True);
_languagepanelshown = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * The positions match the row order in Activity_Create: 0 feedback email, 1 store listing, 2
 * share.
 */
public static String  _lvlist2_itemclick(int _position,Object _value) throws Exception{
if (_position==0) { 
_sendfeedbackemail();
 }else 
if (_position==1) { 
_openstorelisting();
 }else 
if (_position==2) { 
_shareapp();
 };
return "";
}
/**
 * Only position 1 has an action. Position 0, the version row, ignores clicks.
 */
public static String  _lvlist3_itemclick(int _position,Object _value) throws Exception{
if (_position==1) { 
_opendeveloperpage();
 };
return "";
}
/**
 * Builds an email intent from Phone.Email and forces the Gmail compose component. Any exception
 * while building or starting it is caught, recorded on processBA with setLastException, and
 * replaced by a toast, so the caller never sees it.
 */
public static String  _sendfeedbackemail() throws Exception{
anywheresoftware.b4a.phone.Phone.Email _e = null;
anywheresoftware.b4a.objects.IntentWrapper _ig = null;

try {
_e = new anywheresoftware.b4a.phone.Phone.Email();
_ig = new anywheresoftware.b4a.objects.IntentWrapper();
_e.Subject = "تطبيق مجلة الجماعات المحلية";
_e.Body = "";
// The recipient comes from the starter module's feedbackEmail; the body is left empty.
_e.To.Add((Object)(mostCurrent._starter.feedbackEmail));
_ig = (anywheresoftware.b4a.objects.IntentWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (android.content.Intent)(_e.GetIntent()));
// SetComponent sends the intent straight to that one component instead of letting the system
// choose; if it cannot be started, the catch branch runs.
_ig.SetComponent("com.google.android.gm/.ComposeActivityGmailExternal");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_ig.getObject()));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter.primaryStyledText.Initialize().Typeface(mostCurrent._starter.regularFont.getObject()).Append(BA.ObjectToCharSequence("فتح تطبيق البريد الإلكتروني GMAIL...")).PopAll().getObject()),anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter.primaryStyledText.Initialize().Typeface(mostCurrent._starter.regularFont.getObject()).Append(BA.ObjectToCharSequence("تطبيق GMAIL غير متاح...")).PopAll().getObject()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Shares plain text through ACTION_SEND wrapped in a chooser. This method has no try block, so a
 * failure to start propagates to the click handler.
 */
public static String  _shareapp() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;

_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize(_in.ACTION_SEND,"");
_in.SetType("text/plain");
// The shared text is a fixed message followed by a newline and the starter's storeLink.
_in.PutExtra("android.intent.extra.TEXT","أقترح عليك أن تقوم بتحميل تطبيق مجلة الجماعات المحلية من متجر جوجل\n"+mostCurrent._starter.storeLink);
_in.WrapAsIntentChooser("Partager avec");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
return "";
}
/**
 * Opens the Play store page for this app's own package with a VIEW intent, so the link always
 * matches the installed package name.
 */
public static String  _openstorelisting() throws Exception{
String _url = "";
anywheresoftware.b4a.objects.IntentWrapper _intent1 = null;

_url = "https://play.google.com/store/apps/details?id="+anywheresoftware.b4a.keywords.Common.Application.getPackageName();
_intent1 = new anywheresoftware.b4a.objects.IntentWrapper();
_intent1.Initialize("android.intent.action.VIEW",_url);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intent1.getObject()));
return "";
}
/**
 * Builds the developer page link from the starter's developerId and opens it with a VIEW intent.
 */
public static String  _opendeveloperpage() throws Exception{
String _url = "";
anywheresoftware.b4a.objects.IntentWrapper _intent1 = null;

_url = "https://play.google.com/store/apps/dev?id="+mostCurrent._starter.developerId;
_intent1 = new anywheresoftware.b4a.objects.IntentWrapper();
_intent1.Initialize("android.intent.action.VIEW",_url);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intent1.getObject()));
return "";
}
/**
 * Resets the overlay flag and makes a new, uninitialized timer. Activity_Create later initializes
 * that timer.
 */
public static String  _process_globals() throws Exception{
_languagepanelshown = false;
_adtimer = new Timer();
return "";
}
/**
 * Creates fresh, empty wrappers for this instance. afterFirstLayout runs this before
 * activity_create, so LoadLayout has wrappers to fill and handlers never find these fields null.
 */
public static String  _globals() throws Exception{
mostCurrent._lbltitle1 = new LabelWrapper();
mostCurrent._lbltitle2 = new LabelWrapper();
mostCurrent._lbltitle3 = new LabelWrapper();
mostCurrent._lvlist1 = new ListViewWrapper();
mostCurrent._lvlist2 = new ListViewWrapper();
mostCurrent._lvlist3 = new ListViewWrapper();
mostCurrent._toolbar = new ACToolbarLightWrapper();
mostCurrent._actionbar = new ACActionBar();
mostCurrent._scvpanel = new ScrollViewWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._javaobject = new JavaObject();
mostCurrent._appcompat = new AppCompatBase();
mostCurrent._layoutbuilder = new XmlLayoutBuilder();
mostCurrent._stringutils = new StringUtils();
mostCurrent._icondrawable = new BitmapDrawable();
mostCurrent._lblmsgtitle = new LabelWrapper();
mostCurrent._pnllang = new PanelWrapper();
mostCurrent._pnllangchange = new PanelWrapper();
mostCurrent._rblang1 = new ACRadioButtonWrapper();
mostCurrent._rblang2 = new ACRadioButtonWrapper();
mostCurrent._btncancel = new ButtonWrapper();
mostCurrent._btnok = new ButtonWrapper();
mostCurrent._keyboard = new IME();
mostCurrent._bannerad = new AdViewWrapper();
return "";
}
// calls setLocale on this activity through a JavaObject
public static String  _applylocale() throws Exception{
JavaObject _jo = new JavaObject();
_jo.InitializeContext(processBA);
// Common.Null as the argument array calls the no-argument setLocale.
_jo.RunMethod("setLocale",(Object[])(Common.Null));
return "";
}
/**
 * Calls getBubbleBitmap by reflection on the current context and wraps the 300x300 result.
 */
public static CanvasWrapper.BitmapWrapper  _bubblebitmap(CanvasWrapper.BitmapWrapper _bmp) throws Exception{
mostCurrent._javaobject.InitializeContext(processBA);
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(mostCurrent._javaobject.RunMethod("getBubbleBitmap",new Object[]{(Object)(_bmp.getObject())})));
}
/**
 * Calls getHexagonShape by reflection and wraps the returned bitmap.
 */
public static CanvasWrapper.BitmapWrapper  _hexagonbitmap(CanvasWrapper.BitmapWrapper _bmp) throws Exception{
mostCurrent._javaobject.InitializeContext(processBA);
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(mostCurrent._javaobject.RunMethod("getHexagonShape",new Object[]{(Object)(_bmp.getObject())})));
}
/**
 * Calls getRoundBitmap by reflection and wraps the 300x300 round result.
 */
public static CanvasWrapper.BitmapWrapper  _roundbitmap(CanvasWrapper.BitmapWrapper _bmp) throws Exception{
mostCurrent._javaobject.InitializeContext(processBA);
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(mostCurrent._javaobject.RunMethod("getRoundBitmap",new Object[]{(Object)(_bmp.getObject())})));
}
/**
 * Has no body. The ContextMenuClick listener below raises the contextmenuclick_event event, and
 * the context-menu sub receives it through WaitFor.
 */
public static void _contextmenuclick_event(String _methodname,Object[] _args) throws Exception{
}
/**
 * Raised from onActionModeStarted with the action mode and the focused view. It starts the
 * resumable sub with a null parent, like Activity_Create.
 */
public static void _contextmenu_create(anywheresoftware.b4j.object.JavaObject _actionmode,anywheresoftware.b4a.objects.ConcreteViewWrapper _focusedview) throws Exception{
ResumableSub_ContextMenu_Create rsub = new ResumableSub_ContextMenu_Create(null,_actionmode,_focusedview);
rsub.resume(processBA, null);
}
/**
 * Restyles every item of the text-selection action mode with the regular font and attaches one
 * shared click listener. It then suspends until an item is clicked, reads the method name and
 * arguments, and closes the action mode.
 */
public static class ResumableSub_ContextMenu_Create extends BA.ResumableSub {
public ResumableSub_ContextMenu_Create(journal.fraction.tunisia.settings parent,anywheresoftware.b4j.object.JavaObject _actionmode,anywheresoftware.b4a.objects.ConcreteViewWrapper _focusedview) {
this.parent = parent;
this._actionmode = _actionmode;
this._focusedview = _focusedview;
}
journal.fraction.tunisia.settings parent;
anywheresoftware.b4j.object.JavaObject _actionmode;
anywheresoftware.b4a.objects.ConcreteViewWrapper _focusedview;
int _size = 0;
anywheresoftware.b4j.object.JavaObject _menu = null;
Object _event = null;
int step5;
int limit5;
int _i = 0;
anywheresoftware.b4j.object.JavaObject _item = null;
String _title = "";
String _methodname = "";
Object[] _args = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_size = 0;
_menu = new anywheresoftware.b4j.object.JavaObject();
// The menu is taken from the ActionMode by reflection, through getMenu.
_menu = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_actionmode.RunMethod("getMenu",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))));
// The last argument is the listener's default return value. True makes onMenuItemClick report each
// click as handled.
_event = _menu.CreateEvent(processBA,"android.view.MenuItem.OnMenuItemClickListener","ContextMenuClick",(Object)(anywheresoftware.b4a.keywords.Common.True));
// Taken once, before the loop starts.
_size = (int) (BA.ObjectToNumber(_menu.RunMethod("size",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
if (true) break;

case 1:
this.state = 4;
// A for loop from 0 to size - 1 with step 1. If the menu is empty, limit5 is -1, the test in state
// 5 fails at once, and the sub goes straight to the wait.
step5 = 1;
limit5 = (int) (_size-1);
_i = (int) (0) ;
this.state = 5;
if (true) break;

case 5:
this.state = 4;
if ((step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5)) this.state = 3;
if (true) break;

case 6:
this.state = 5;
// Moves to the next index. State 5 then checks it against limit5.
_i = ((int)(0 + _i + step5)) ;
if (true) break;

case 3:
this.state = 6;
_item = new anywheresoftware.b4j.object.JavaObject();
_item = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_menu.RunMethod("getItem",new Object[]{(Object)(_i)}))));
// Resetting _size has no effect on the loop, because the bound was already copied into limit5.
_size = 0;
_title = "";
_title = BA.ObjectToString(_item.RunMethod("getTitle",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// The styled title is built in the shared builder and read back with getObject on the next line.
// Nothing may touch primaryStyledText between these two lines.
parent.mostCurrent._starter.primaryStyledText.Initialize().Typeface(parent.mostCurrent._starter.regularFont.getObject()).Append(BA.ObjectToCharSequence(_title)).PopAll();
_item.RunMethodJO("setTitle",new Object[]{(Object)(parent.mostCurrent._starter.primaryStyledText.getObject())});
_item.RunMethod("setOnMenuItemClickListener",new Object[]{_event});
if (true) break;

case 4:
this.state = -1;
// Suspends until contextmenuclick_event is raised. The state is set to 7 after the call and before
// the return, so the wakeup continues below.
anywheresoftware.b4a.keywords.Common.WaitFor("contextmenuclick_event", processBA, this, null);
this.state = 7;
return;

case 7:
this.state = -1;
// result holds the listener's callback: result[0] is the method name and result[1] its argument
// array.
_methodname = (String) result[0];
_args = (Object[]) result[1];
// Finishing the action mode after any item click closes the selection bar.
_actionmode.RunMethod("finish",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
if (true) break;

            }
        }
    }

}
    /**
     * Raises contextmenu_create before the platform's own handling, passing the mode and the view
     * that has focus, both wrapped.
     */
    @Override
    public void onActionModeStarted(ActionMode mode) {
        processBA.raiseEvent(this, "contextmenu_create", AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mode),
                AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getCurrentFocus()));
        super.onActionModeStarted(mode);
    }
    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
    }
    /**
     * The selection end minus its start. When there is no selection both are -1, so the result is
     * 0.
     */
    public static int getSelectionLength(EditText text) {
        return Selection.getSelectionEnd(text.getText()) - Selection.getSelectionStart(text.getText());
    }
    /**
     * Sets the default locale and this resources' configuration to Arabic, with the matching
     * layout direction. The base context's resources are updated too, so lookups through either
     * context use the same configuration.
     */
    public void setLocale() {
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        // Takes the direction from the locale, which is right-to-left for Arabic.
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, displayMetrics);
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
    }
    /**
     * Scales the whole source into a 300x300 transparent bitmap clipped to a flat-topped hexagon
     * with 150 px sides.
     */
    public Bitmap getHexagonShape(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Path path = new Path();
        double side = 150.0F;
        // Half the height is sqrt(3) * 150 / 2, about 129.9. The path runs (0,129.9), (75,0),
        // (225,0), (300,129.9), (225,259.8), (75,259.8) and back, so about the bottom 40 rows stay
        // transparent.
        path.moveTo(0.0F, (float) (Math.sqrt(3.0) * side / 2.0));
        path.rLineTo(75.0F, -(float) (Math.sqrt(3.0) * side / 2.0));
        path.rLineTo(150.0F, 0.0F);
        path.rLineTo(75.0F, (float) (Math.sqrt(3.0) * side / 2.0));
        path.rLineTo(-75.0F, (float) (Math.sqrt(3.0) * side / 2.0));
        path.rLineTo(-150.0F, 0.0F);
        path.rLineTo(-75.0F, -(float) (side * Math.sqrt(3.0) / 2.0));
        canvas.clipPath(path);
        // The source rectangle is the whole input, whatever its size. The target is the full
        // 300x300, so the image is stretched, not cropped, before clipping.
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, 300, 300), null);
        return output;
    }
    /**
     * Clips the scaled input to a circle inscribed in a 300x300 transparent bitmap.
     */
    public static Bitmap getRoundBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Path path = new Path();
        float size = 300;
        // The centre is (300 - 1) / 2 = 149.5 with a radius of 150, so the circle touches all four
        // edges.
        float center = (size - 1.0F) / 2.0F;
        path.addCircle(center, center, Math.min(size, size) / 2.0F, Path.Direction.CCW);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, 300, 300), null);
        return output;
    }
    /**
     * Clips the scaled input to a triangle with its apex at the top centre (150,0) and its base
     * along the bottom edge.
     */
    public Bitmap getTriangleShape(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Path path = new Path();
        path.moveTo(150.0F, 0.0F);
        path.lineTo(300.0F, 300.0F);
        path.lineTo(0.0F, 300.0F);
        path.lineTo(150.0F, 0.0F);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, 300, 300), null);
        return output;
    }
    /**
     * Clips the scaled input to a speech-bubble shape. A triangle fills the top-right corner, from
     * (150,0) to (300,0) to (300,150). The arc covers the other three quarters of the circle,
     * giving a circle with one square corner.
     */
    public static Bitmap getBubbleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Path path = new Path();
        float size = 300;
        path.moveTo(size / 2.0F, 0.0F);
        path.lineTo(size, 0.0F);
        path.lineTo(size, 150);
        RectF oval = new RectF();
        oval.set(0.0F, 0.0F, size, size);
        // Android measures arc angles clockwise from the x-axis, so 0 to 270 degrees runs right,
        // bottom, left, top. The arc's closing chord from (150,0) to (300,150) meets the
        // triangle's hypotenuse, so the two shapes leave no gap.
        path.addArc(oval, 0.0F, 270.0F);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, 300, 300), null);
        return output;
    }
    /**
     * processBA is created only once per process. Later creations finish a paused earlier
     * instance. Every creation installs a new BALayout, then waits for the starter service and the
     * first real layout before raising any event.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        if (processBA == null) {
            // The density read next is stored with BALayout.setDeviceScale as the scale for this
            // process's layouts.
            processBA = new BA(this.getApplicationContext(), null, null, "journal.fraction.tunisia", "journal.fraction.tunisia.settings");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// Only an instance that is still reachable and is not this one is finished.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (settings).");
				p.finish();
			}
		}
        // Kept marked paused until afterFirstLayout has finished activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Cleared so nothing uses the previous instance's BA before this instance creates its own.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the helper returns true, WaitForLayout is posted after 5 ms. When it returns false,
        // this method posts nothing itself.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the layout has a width. It stops early if the layout is already done
	 * or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the measured pixel size, so the size the handlers read
			// stays the same.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation in a fixed order: new activityBA, shell-mode events, process globals,
	 * per-instance globals, activity_create, then resume and a menu rebuild. The globals must
	 * exist before activity_create reads any field.
	 */
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "journal.fraction.tunisia", "journal.fraction.tunisia.settings");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime receives SHELL once, on the first creation, and CREATE every
        // time. The activity wrapper is then set up again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "journal.fraction.tunisia.settings", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come from the main module's initializeProcessGlobals, called by
        // reflection.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (settings) Create " + (isFirst ? "(first time)" : "") + " **");
        // Activity_Create runs synchronously up to its Sleep. The ad setup therefore happens after
        // the resume event below has already been raised.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current during activity_create, this one raises no resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (settings) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so the menu is rebuilt with items that
        // activity_create may have added.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

/**
 * Calls main.initializeProcessGlobals by reflection and wraps any failure, including a missing
 * class or method, in a RuntimeException.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}}
