package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Runtime replacement: reads fields and calls methods of the Target object by name. */
public class Reflection {
    public Object Target;

    public BA GetActivityBA(BA ba) {
        return ba.activityBA();
    }

    public Object GetActivity(BA ba) {
        BA activityBA = GetActivityBA(ba);
        return activityBA == null ? null : activityBA.activity;
    }

    public Context GetContext(BA ba) {
        return BA.applicationContext;
    }

    /** A field of the Target, declared in its class or a superclass, whatever its access. */
    public Object GetField(String field) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(Target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(field);
    }

    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }

    /** A static method; the types are class names, such as "java.lang.String" (no arguments when null). */
    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        Class<?>[] classes = new Class<?>[types == null ? 0 : types.length];
        for (int i = 0; i < classes.length; i++)
            classes[i] = Class.forName(types[i]);
        Method m = Class.forName(className).getMethod(method, classes);
        return m.invoke(null, args == null ? new Object[0] : args);
    }
}
