package anywheresoftware.b4a.agraham.jpegutils;

import android.media.ExifInterface;

import java.io.IOException;

/** Runtime replacement: reads a JPEG file's EXIF attributes. */
public class ExifUtils {
    private ExifInterface exif;

    public void Initialize(String dir, String fileName) throws IOException {
        exif = new ExifInterface(new java.io.File(dir, fileName).toString());
    }

    public String getAttribute(String tag) {
        return exif.getAttribute(tag);
    }
}
