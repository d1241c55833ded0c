package anywheresoftware.b4j.object;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

/**
 * Runtime replacement (written for this project): calls Java members by name. A class set by
 * InitializeStatic gives its static members, any other object its instance members.
 */
public class JavaObject extends AbsObjectWrapper<Object> {
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        return this;
    }

    /** The current activity of the module, or its own context where no activity is shown. */
    public JavaObject InitializeContext(BA ba) {
        BA activityBA = ba.activityBA();
        Activity activity = activityBA == null ? ba.activity : activityBA.activity;
        setObject(activity != null ? activity : ba.context);
        return this;
    }

    private boolean isStatic() {
        return getObject() instanceof Class;
    }

    private Class<?> type() {
        return isStatic() ? (Class<?>) getObject() : getObject().getClass();
    }

    public Object GetField(String field) throws Exception {
        Field f = type().getField(field);
        return f.get(Modifier.isStatic(f.getModifiers()) ? null : getObject());
    }

    public Object RunMethod(String method, Object[] params) throws Exception {
        Object[] args = params == null ? new Object[0] : params;
        for (Method m : type().getMethods()) {
            if (m.getName().equals(method) && fits(m.getParameterTypes(), args)) {
                m.setAccessible(true);
                return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : getObject(), args);
            }
        }
        throw new NoSuchMethodException(type().getName() + "." + method);
    }

    public JavaObject RunMethodJO(String method, Object[] params) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new JavaObject(), RunMethod(method, params));
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null) {
                if (types[i].isPrimitive())
                    return false;
            } else if (!box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive())
            return c;
        if (c == int.class)
            return Integer.class;
        if (c == float.class)
            return Float.class;
        if (c == boolean.class)
            return Boolean.class;
        if (c == long.class)
            return Long.class;
        if (c == double.class)
            return Double.class;
        return c == short.class ? Short.class : c == byte.class ? Byte.class : Character.class;
    }

    /**
     * An object of the interface whose every call raises "eventName_event(methodName, args)" on
     * the module and returns the given value.
     */
    public Object CreateEvent(final BA ba, String interfaceName, String eventName, final Object defaultReturn)
            throws ClassNotFoundException {
        final String event = eventName.toLowerCase(BA.cul) + "_event";
        return Proxy.newProxyInstance(JavaObject.class.getClassLoader(), new Class<?>[] {interfaceClass(interfaceName)},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class)
                        return method.invoke(this, args);
                    ba.raiseEvent(proxy, event, method.getName(), args);
                    // Every call returns defaultReturn in this stub and ignores what the event sub
                    // returns, whereas the library's JavaObject returns the sub's value and falls
                    // back to the default only when the sub gives none.
                    return defaultReturn;
                });
    }

    /** A class by its dotted name, nested classes included (a.b.C.D is a.b.C$D). */
    private static Class<?> interfaceClass(String name) throws ClassNotFoundException {
        String n = name;
        while (true) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0)
                    throw e;
                n = n.substring(0, dot) + "$" + n.substring(dot + 1);
            }
        }
    }
}
