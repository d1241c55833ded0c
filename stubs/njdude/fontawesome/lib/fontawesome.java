package njdude.fontawesome.lib;

/** Runtime replacement: the icon font's holder; the app creates it and uses no icon. */
public class fontawesome {
}
