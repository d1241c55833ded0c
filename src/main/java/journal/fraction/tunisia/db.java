/*
 * Holds a shared SQL database handle and five cursor wrappers as static process globals.
 * _process_globals allocates them, and _initialize later opens journal-fraction.data from the
 * internal cache over that same handle, so it has to run after _process_globals, once _database is
 * no longer null.
 */
package journal.fraction.tunisia;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class db {
	/**
	 * A code module has no instance to hand out, so asking for its object always fails.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	 private static db mostCurrent = new db();
        
	public static SQL _database=null;

	public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor=null;

	public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1=null;

	public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor2=null;

	public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor3=null;

	public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor4=null;
public anywheresoftware.b4a.keywords.Common __c = null;
public journal.fraction.tunisia.main _main = null;
public journal.fraction.tunisia.home _home = null;
public journal.fraction.tunisia.settings _settings = null;
public journal.fraction.tunisia.myfunctions _myfunctions = null;
public journal.fraction.tunisia.starter _starter = null;
public journal.fraction.tunisia.downloadservice _downloadservice = null;
public journal.fraction.tunisia.httputils2service _httputils2service = null;
public static String  _initialize(BA ba) throws Exception{
 // the database is only opened when its file already exists in the internal cache
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"journal-fraction.data")) {
// CreateIfNecessary is False, so an absent file is never created; in that case _database stays
// allocated but unopened, and the caller gets the same empty return.
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"journal-fraction.data",anywheresoftware.b4a.keywords.Common.False);
 }
return "";
}
public static String  _process_globals() throws Exception{
_database = new SQL();
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor4 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
return "";
}
}
