package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

/** Runtime replacement: the soft keyboard. */
public class IME {
    private String eventName;
    private int lastHeight;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** Raises "eventName_heightchanged(newHeight, oldHeight)" when the visible height of the activity changes. */
    public void AddHeightChangedEvent(final BA ba) {
        final View root = ba.activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            if (r.height() != lastHeight) {
                int old = lastHeight;
                lastHeight = r.height();
                ba.raiseEvent(IME.this, eventName + "_heightchanged", lastHeight, old);
            }
        });
    }

    /**
     * B4A's IME also has ShowKeyboard; this stub can only hide the keyboard.
     */
    public void HideKeyboard(BA ba) {
        Activity activity = ba.activity;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
