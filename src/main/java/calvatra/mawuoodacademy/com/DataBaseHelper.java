/*
 * The SQLiteOpenHelper base class calls onCreate the first time the database is opened and no file
 * exists yet. It runs the script there, one statement at a time. After that, every public method
 * goes through query or exec. Cursor-returning methods hand back open cursors that the caller must
 * close. getMenuText and searchWords choose the translation column from the current app language.
 */
package calvatra.mawuoodacademy.com;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's database. It is built on first use from the script assets/database.sql, which holds
 * the schema and the data. Every query opens the database itself, so callers may skip
 * openDataBase. Table names come from the callers; every value is a parameter.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	static final String DB_NAME = "mawuoodacademy.db";
	Context context;

	public DataBaseHelper(Context context) {
		// Version 1 with an empty onUpgrade means onCreate runs only once per install, so later
		// edits to database.sql never reach an existing database file.
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			InputStream in = context.getAssets().open("database.sql");
			// The whole script is read into memory and decoded as UTF-8.
			String script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			in.close();
			// One statement per ";" at a line end.
			for (String statement : script.split(";\\s*\n")) {
				// String.split drops trailing empty pieces, so "a;\nb;\n" gives ["a","b"];
				// "a;\nb;\n  " also gives a blank third piece, which this check skips. A ";" at a
				// line end inside a quoted value would also split there.
				if (statement.trim().length() > 0)
					db.execSQL(statement);
			}
		} catch (IOException e) {
			// The open helper runs onCreate in a transaction, so an exception here rolls the
			// schema back and the next open runs the script again.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The opened database is kept by the helper and reused by later calls, so the returned handle
	 * is not needed.
	 */
	public void openDataBase() {
		getWritableDatabase();
	}

	/**
	 * Every value is turned into text; a null value becomes the string "null", not SQL NULL.
	 */
	private Cursor query(String sql, Object... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++)
			args[i] = String.valueOf(values[i]);
		return getWritableDatabase().rawQuery(sql, args);
	}

	/**
	 * Unlike query, the values go to execSQL as objects, so integers are bound as integers.
	 */
	private void exec(String sql, Object... values) {
		getWritableDatabase().execSQL(sql, values);
	}

	public Cursor getVariables() {
		return query("SELECT * FROM variables");
	}

	public Cursor getData() {
		// The home menu is the set of menu rows whose parent is "home".
		return getSubMenu("home");
	}

	public Cursor getSubMenu(String pk) {
		return query("SELECT * FROM menu WHERE parent = ? ORDER BY _id", pk);
	}

	/** The text in the app language of the menu row pk under parent, or "" if there is none. */
	public String getMenuText(String pk, String parent) {
		// A column name cannot be a bound parameter, so the translation column is concatenated in;
		// current_lang must be a valid index into Variables.translations.
		Cursor c = query("SELECT " + Variables.translations[MainActivity_List.current_lang]
				+ " FROM menu WHERE pk = ? AND parent = ?", pk, parent);
		// This method closes its own cursor because it returns only a string.
		String text = c.moveToFirst() ? c.getString(0) : "";
		c.close();
		return text;
	}

	public Cursor getWords(String table, String key) {
		return query("SELECT * FROM " + table + " WHERE category = ? ORDER BY _id", key);
	}

	public Cursor getnoItems(String key, String table) {
		// The arguments are in the reverse order from getWords.
		return getWords(table, key);
	}

	public Cursor getConversations(String key) {
		return getWords("conversations", key);
	}

	public Cursor getConversationsQuizz(String key) {
		return query("SELECT * FROM conversations_quiz WHERE category = ? ORDER BY _id", key);
	}

	/**
	 * Words of the table whose word, or translation in the app language, contains text.
	 */
	public Cursor searchWords(String table, String text) {
		String trans = Variables.translations[MainActivity_List.current_lang];
		// The same pattern is bound twice, e.g. "chat" becomes "%chat%" for both the word and the
		// translation. A "%" or "_" typed by the user acts as a wildcard.
		return query("SELECT * FROM " + table + " WHERE word LIKE ? OR " + trans + " LIKE ? ORDER BY _id",
				"%" + text + "%", "%" + text + "%");
	}

	public void updateFav(String table, int id, int value) {
		// The values are bound in placeholder order: value to fav, then id to _id.
		exec("UPDATE " + table + " SET fav = ? WHERE _id = ?", value, id);
	}

	public Cursor getCurrentTrans(String table, int id) {
		return query("SELECT * FROM " + table + " WHERE _id = ?", id);
	}

	/** Practised (fav 1) vocabulary. */
	public Cursor getspelling() {
		return query("SELECT * FROM vocabulary WHERE fav = 1");
	}

	/** Practised phrases. */
	public Cursor getspelling1() {
		return query("SELECT * FROM phrases WHERE fav = 1");
	}

	/** Practised conversation keywords. */
	public Cursor getspelling2() {
		return query("SELECT * FROM conversations_keywords WHERE fav = 1");
	}

	public Cursor four_getspelling1() {
		// Each call returns a new random set of four rows, or every row if the table holds fewer.
		return query("SELECT * FROM vocabulary ORDER BY RANDOM() LIMIT 4");
	}

	public Cursor getFavMenu() {
		return query("SELECT * FROM favmenu ORDER BY _id");
	}

	public Cursor getFavMenuWithName(String name) {
		return query("SELECT * FROM favmenu WHERE name = ?", name);
	}

	public void insertFavMenu(String name, String title, String total) {
		exec("INSERT INTO favmenu (name, title, total) VALUES (?, ?, ?)", name, title, total);
	}

	/** Deletes the list and its words. */
	public void deleteFavmenu(String name) {
		// The list's words are deleted before the list row itself.
		exec("DELETE FROM fav WHERE list = ?", name);
		exec("DELETE FROM favmenu WHERE name = ?", name);
	}

	public Cursor getFav(String list) {
		return query("SELECT * FROM fav WHERE list = ? ORDER BY _id", list);
	}

	public Cursor checkFavword(String tbname, String list, int pid) {
		return query("SELECT * FROM fav WHERE tbname = ? AND list = ? AND pid = ?", tbname, list, pid);
	}

	public void insertFav(String sound, String one, String two, String list, String tbname, int pid) {
		exec("INSERT INTO fav (sound, one, two, list, tbname, pid) VALUES (?, ?, ?, ?, ?, ?)",
				sound, one, two, list, tbname, pid);
	}

	public void deleteFavwordnew(int id) {
		exec("DELETE FROM fav WHERE _id = ?", id);
	}

	public Cursor gettMenu() {
		return query("SELECT * FROM tmenu ORDER BY _id");
	}

	public Cursor getTMenuWithName(String name) {
		return query("SELECT * FROM tmenu WHERE name = ?", name);
	}

	public void insertTmenu(String name, String title, String note) {
		exec("INSERT INTO tmenu (name, title, note) VALUES (?, ?, ?)", name, title, note);
	}

	public Cursor getTwords(String list) {
		return query("SELECT * FROM twords WHERE list = ? ORDER BY _id", list);
	}

	public void insertTwords(String one, String two, String list, String cl) {
		exec("INSERT INTO twords (one, two, list, cl) VALUES (?, ?, ?, ?)", one, two, list, cl);
	}

	public void deleteTwordnew(int id) {
		exec("DELETE FROM twords WHERE _id = ?", id);
	}

	/** The French text-to-speech words. */
	public Cursor getspelling_tts() {
		return query("SELECT * FROM twords WHERE cl = ?", "fr");
	}

	public void insertResult(String correct, String wrong, String score, String name, String date,
			String hour, String type) {
		exec("INSERT INTO results (correct, wrong, score, name, date, hour, type) VALUES (?, ?, ?, ?, ?, ?, ?)",
				correct, wrong, score, name, date, hour, type);
	}

	public Cursor getResults(String type) {
		return query("SELECT * FROM results WHERE type = ? ORDER BY _id", type);
	}

	public void deleteResults(String date, String hour, String table) {
		// This removes every row of the table whose date and hour both match.
		exec("DELETE FROM " + table + " WHERE date = ? AND hour = ?", date, hour);
	}

	public void spell_insertResultReview(String code, String question, String uanswer, String answer,
			String type) {
		exec("INSERT INTO spelling (code, question, uanswer, answer, type) VALUES (?, ?, ?, ?, ?)",
				code, question, uanswer, answer, type);
	}

	public void deleteResultReview(String code, String table) {
		// This removes every row of the table with this code.
		exec("DELETE FROM " + table + " WHERE code = ?", code);
	}
}
