package anywheresoftware.b4a.keywords;

/** Runtime replacement: bitwise operations. */
public class Bit {
    public static int Or(int a, int b) {
        return a | b;
    }
}
