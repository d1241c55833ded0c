package anywheresoftware.b4a.objects;

/** Runtime replacement: a EditText. */
public class EditTextWrapper extends TextViewWrapper<android.widget.EditText> {
}
