package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Runtime replacement: text measuring. */
public class StringUtils {
    /** The height the text takes in the label's width, less its side padding, with the label's paint. */
    public int MeasureMultilineTextHeight(TextView label, CharSequence text) {
        int width = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), label).getWidth() - label.getPaddingLeft()
                - label.getPaddingRight();
        return StaticLayout.Builder.obtain(text, 0, text.length(), label.getPaint(), Math.max(width, 1)).build().getHeight();
    }
}
