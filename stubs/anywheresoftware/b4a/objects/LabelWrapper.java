package anywheresoftware.b4a.objects;

/** Runtime replacement: a TextView. */
public class LabelWrapper extends TextViewWrapper<android.widget.TextView> {
}
