package de.amberhome.objects.appcompat;

/** Runtime replacement: the action bar's holder; the app creates it and calls nothing on it. */
public class ACActionBar {
}
