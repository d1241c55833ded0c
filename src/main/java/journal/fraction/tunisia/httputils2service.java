package journal.fraction.tunisia;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs the HTTP jobs: each body is streamed on its own thread into a file named after the task id
 * in the internal cache, and the job is completed with _success set. A blank or unreachable url,
 * or an answer other than 2xx, fails the job.
 */
public class httputils2service extends Service {
public static String _tempfolder = "";
public static int _taskcounter = 0;
public static Object getObject() {
return httputils2service.class;
}
@Override
public android.os.IBinder onBind(android.content.Intent intent) {
return null;
}
public static String  _process_globals() throws Exception{
_tempfolder = "";
_taskcounter = 0;
return "";
}
public static String  _submitjob(final httpjob _job) throws Exception{
if (_tempfolder.equals("")) {
_tempfolder = File.getDirInternalCache();
}
_taskcounter = _taskcounter+1;
final int _taskid = _taskcounter;
new Thread(() -> _execute(_job,_taskid)).start();
return "";
}
/**
 * For a download job of downloadservice, a blanked url means it was cancelled before streaming;
 * otherwise the tag's counting stream wraps the file and Total is the content length.
 */
private static void _execute(httpjob _job,int _taskid) {
try {
HttpURLConnection connection = (HttpURLConnection) new URL(_job._link).openConnection();
connection.setConnectTimeout(30000);
connection.setReadTimeout(30000);
int code = connection.getResponseCode();
if (code < 200 || code > 299) {
throw new IOException("HTTP " + code);
}
OutputStream out = File.OpenOutput(_tempfolder,BA.NumberToString(_taskid),false).getObject();
if (_job._tag instanceof downloadservice._jobtag) {
downloadservice._jobtag _jt = (downloadservice._jobtag) _job._tag;
if (_jt.Data.url.equals("")) {
out.close();
throw new IOException("Cancelled");
}
_jt.CountingStream.Initialize(out);
_jt.Total = connection.getContentLengthLong();
out = _jt.CountingStream.getObject();
}
try (InputStream in = connection.getInputStream(); OutputStream o = out) {
in.transferTo(o);
}
_job._success = true;
} catch (Exception e) {
_job._success = false;
_job._errormessage = e.toString();
}
try {
_job._complete(_taskid);
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}
