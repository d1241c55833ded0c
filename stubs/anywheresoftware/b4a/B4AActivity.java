package anywheresoftware.b4a;

/** Runtime replacement: an activity of the app that takes menu items from Activity.AddMenuItem. */
public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
