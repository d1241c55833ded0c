package de.amberhome.objects.appcompat;

import android.widget.RadioButton;

import anywheresoftware.b4a.objects.TextViewWrapper;

/** Runtime replacement: an AppCompat radio button. */
public class ACRadioButtonWrapper extends TextViewWrapper<RadioButton> {
}
