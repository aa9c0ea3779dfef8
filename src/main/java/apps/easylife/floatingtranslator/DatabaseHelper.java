/*
 * Looks words up in a per-language SQLite file. getMeanings maps a word to its meaning ids, and
 * getWords maps ids back to words, so ids read from one language's helper can be passed to
 * another's getWords. On first open, onCreate fills the database by running an asset script one
 * line at a time, so each statement must fit on one line. The version stays 1 and onUpgrade does
 * nothing, so the schema is never rebuilt.
 */
package apps.easylife.floatingtranslator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * One word database per language (language + ".db"), created from assets/dictionary/<language>.sql.
 * Table words (word, meaning); meaning ids are shared across languages.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private final Context context;
	private final String language;

	private DatabaseHelper(Context context, String language) {
		super(context, language + ".db", null, 1);
		this.context = context;
		this.language = language;
	}

	/** A new helper per call; the caller closes it after use. */
	public static DatabaseHelper getInstanceOf(Context context, String language) {
		return new DatabaseHelper(context.getApplicationContext(), language);
	}

	/**
	 * Runs only when the database file is first created. Each non-blank line is executed as one
	 * statement, and a read failure is rethrown unchecked, so the open itself fails.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					context.getAssets().open("dictionary/" + language + ".sql"), "UTF-8"));
			try {
				for (String line; (line = in.readLine()) != null;)
					if (!line.trim().isEmpty())
						db.execSQL(line);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Matches the word text exactly with =, so an unknown word gives an empty list.
	 */
	public ArrayList<Integer> getMeanings(String word) {
		ArrayList<Integer> meanings = new ArrayList<Integer>();
		Cursor c = getReadableDatabase().rawQuery("SELECT meaning FROM words WHERE word = ?", new String[] { word });
		while (c.moveToNext())
			meanings.add(c.getInt(0));
		c.close();
		return meanings;
	}

	/**
	 * Builds one placeholder per id and binds the ids as strings. For example, ids [3, 7] give "IN
	 * (?,?)" with args {"3", "7"}, and an empty list gives "IN ()".
	 */
	public ArrayList<String> getWords(ArrayList<Integer> meanings) {
		StringBuilder marks = new StringBuilder();
		String[] args = new String[meanings.size()];
		for (int i = 0; i < args.length; i++) {
			marks.append(i == 0 ? "?" : ",?");
			args[i] = String.valueOf(meanings.get(i));
		}
		ArrayList<String> words = new ArrayList<String>();
		Cursor c = getReadableDatabase().rawQuery("SELECT word FROM words WHERE meaning IN (" + marks + ")", args);
		while (c.moveToNext())
			words.add(c.getString(0));
		c.close();
		return words;
	}
}
