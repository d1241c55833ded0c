package com.rootsoft.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

/** Runtime replacement: image processing. */
public class RSImageProcessing {
    public void Initialize() {
    }

    /** A copy of the bitmap turned clockwise by the degrees. */
    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** Writes the bitmap as PNG when the name ends with .png, else as JPEG at the quality. */
    public void writeBitmapToFile(Bitmap bitmap, String dir, String fileName, int quality) throws IOException {
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
                : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
            bitmap.compress(format, quality, out);
        }
    }
}
