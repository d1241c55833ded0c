package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Runtime replacement: an exception, as the error events hand it on. */
public class B4AException extends AbsObjectWrapper<Exception> {
}
