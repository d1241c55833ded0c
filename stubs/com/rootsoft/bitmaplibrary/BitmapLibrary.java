package com.rootsoft.bitmaplibrary;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

import com.rootsoft.imageprocessing.RSImageProcessing;

/** Runtime replacement: bitmap operations. */
public class BitmapLibrary {
    public void Initialize(BA ba, String eventName) {
    }

    /** A copy of the bitmap turned clockwise by the degrees. */
    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        return new RSImageProcessing().rotateBitmap(bitmap, degrees);
    }
}
