package com.rootsoft.bitmaplibrary;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import anywheresoftware.b4a.BA;

/** Runtime replacement: bitmap operations. */
public class BitmapLibrary {
    public void Initialize(BA ba, String eventName) {
    }

    /** A copy of the bitmap turned clockwise by the degrees. */
    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
