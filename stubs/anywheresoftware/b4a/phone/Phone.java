package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

/** Runtime replacement: the device, its settings, shell commands, e-mail intents and wake locks. */
public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** CONNECTED, CONNECTING, SUSPENDED or DISCONNECTED: the state of mobile data. */
    public static String GetDataState() {
        TelephonyManager tm = (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getDataState()) {
            case TelephonyManager.DATA_CONNECTED:
                return "CONNECTED";
            case TelephonyManager.DATA_CONNECTING:
                return "CONNECTING";
            case TelephonyManager.DATA_SUSPENDED:
                return "SUSPENDED";
            default:
                return "DISCONNECTED";
        }
    }

    /** A system setting's value, or "" where it has none. */
    public static String GetSettings(String name) {
        String value = Settings.System.getString(BA.applicationContext.getContentResolver(), name);
        return value == null ? "" : value;
    }

    /**
     * Runs the command off the main thread, then raises "complete(success, exitValue, stdOut,
     * stdErr)" from the returned object; success is false when the command could not run.
     */
    public static Object ShellAsync(final BA ba, String command, String[] args) {
        final Object sender = new Object();
        final ArrayList<String> cmd = new ArrayList<>();
        cmd.add(command);
        cmd.addAll(Arrays.asList(args));
        new Thread(() -> {
            Object[] result;
            try {
                Process p = new ProcessBuilder(cmd).start();
                CompletableFuture<String> err = CompletableFuture.supplyAsync(() -> read(p.getErrorStream()));
                String out = read(p.getInputStream());
                result = new Object[] {true, p.waitFor(), out, err.join()};
            } catch (IOException | InterruptedException e) {
                result = new Object[] {false, -1, "", String.valueOf(e.getMessage())};
            }
            ba.raiseEventFromDifferentThread(sender, null, 0, "complete", false, result);
        }).start();
        return sender;
    }

    private static String read(InputStream in) {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            s.transferTo(out);
            return out.toString();
        } catch (IOException e) {
            return "";
        }
    }

    /** An e-mail to send through the user's mail app. */
    public static class Email {
        public String Subject = "", Body = "";
        /**
         * Only To, Subject and Body go into the intent in this stub, while the library's Email
         * also has CC, BCC and Attachments lists.
         */
        public final List To = new List();

        public Email() {
            To.Initialize();
        }

        public Object GetIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, To.getObject().toArray(new String[0]));
            intent.putExtra(Intent.EXTRA_SUBJECT, Subject);
            intent.putExtra(Intent.EXTRA_TEXT, Body);
            return intent;
        }
    }

    /** Keeps the processor running while the screen is off. */
    public static class PhoneWakeState {
        private PowerManager.WakeLock partial;

        public void PartialLock(BA ba) {
            if (partial == null)
                partial = ((PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
            if (!partial.isHeld())
                partial.acquire();
        }

        public void ReleasePartialLock() {
            if (partial != null && partial.isHeld())
                partial.release();
        }
    }
}
