package anywheresoftware.b4a.objects;

/** Runtime replacement: a Button. */
public class ButtonWrapper extends TextViewWrapper<android.widget.Button> {
}
