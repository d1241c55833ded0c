package anywheresoftware.b4a.objects;

import android.view.View;

/** Runtime replacement: a view of any kind. */
public class ConcreteViewWrapper extends ViewWrapper<View> {
}
