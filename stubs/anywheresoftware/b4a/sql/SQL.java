package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Runtime replacement: an SQLite database file. */
public class SQL extends AbsObjectWrapper<SQLiteDatabase> {
    /**
     * Unlike B4A's SQL, this stub has no ExecNonQuery, transactions or database Close, so only
     * queries run through it.
     */
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        setObject(SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).toString(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE));
    }

    public CursorWrapper ExecQuery(String query) {
        return ExecQuery2(query, null);
    }

    public CursorWrapper ExecQuery2(String query, String[] args) {
        return AbsObjectWrapper.ConvertToWrapper(new CursorWrapper(), getObject().rawQuery(query, args));
    }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int position) {
            getObject().moveToPosition(position);
        }

        public String GetString2(int column) {
            return getObject().getString(column);
        }

        public byte[] GetBlob2(int column) {
            return getObject().getBlob(column);
        }

        public void Close() {
            getObject().close();
        }
    }
}
