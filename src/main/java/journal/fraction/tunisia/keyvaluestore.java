package journal.fraction.tunisia;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keys and values in an SQLite file, table main(key TEXT PRIMARY KEY, value BLOB). An encrypted
 * value is a 16-byte salt, a 16-byte IV and the AES/CBC/PKCS5Padding cipher text, under a 128-bit
 * key derived from the password and the salt with PBKDF2WithHmacSHA1, 1000 iterations.
 */
public class keyvaluestore {
public BA ba;
public SQL _sql = null;
public String  _initialize(BA _ba,String _dir,String _filename) throws Exception{
ba = _ba;
_sql = new SQL();
_sql.Initialize(_dir,_filename,anywheresoftware.b4a.keywords.Common.True);
_sql.getObject().execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value BLOB)");
return "";
}
public List  _listkeys() throws Exception{
List _keys = new List();
SQL.CursorWrapper _c = _sql.ExecQuery("SELECT key FROM main");
_keys.Initialize();
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
_keys.Add(_c.GetString2(0));
}
_c.Close();
return _keys;
}
/**
 * The value of the key decrypted with the password, or null where the key is missing. A wrong
 * password throws.
 */
public Object  _getencrypted(String _key,String _password) throws Exception{
SQL.CursorWrapper _c = _sql.ExecQuery2("SELECT value FROM main WHERE key = ?",new String[]{_key});
if (_c.getRowCount() == 0) {
_c.Close();
return null;
}
_c.setPosition(0);
byte[] _data = _c.GetBlob2(0);
_c.Close();
byte[] _salt = java.util.Arrays.copyOfRange(_data,0,16);
SecretKeySpec _secret = new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(_password.toCharArray(),_salt,1000,128)).getEncoded(),"AES");
Cipher _cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
_cipher.init(Cipher.DECRYPT_MODE,_secret,new IvParameterSpec(_data,16,16));
return _cipher.doFinal(_data,32,_data.length-32);
}
}
