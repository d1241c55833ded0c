package anywheresoftware.b4x.objects;

import anywheresoftware.b4a.BA;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Replacement for the cloud storage service (not the real service): the bucket is a folder on
 * this machine, given as a path or a file: url, and an object's path is a path inside it.
 * DownloadStream copies the object into the stream off the main thread, closes the stream, then
 * raises "eventName_downloadcompleted(path, success)"; a missing object gives success false.
 */
public class FirebaseStorageWrapper {
    private String eventName;
    private String bucket;

    public void Initialize(String eventName, String bucket) {
        this.eventName = eventName.toLowerCase(BA.cul);
        this.bucket = bucket.startsWith("file:") ? java.net.URI.create(bucket).getPath() : bucket;
    }

    public void DownloadStream(final BA ba, final String serverPath, final OutputStream out) {
        new Thread(() -> {
            boolean success;
            try (InputStream in = new FileInputStream(new java.io.File(bucket, serverPath)); OutputStream o = out) {
                in.transferTo(o);
                success = true;
            } catch (IOException e) {
                success = false;
            }
            ba.raiseEventFromDifferentThread(FirebaseStorageWrapper.this, null, 0, eventName + "_downloadcompleted",
                    false, new Object[] {serverPath, success});
        }).start();
    }
}
