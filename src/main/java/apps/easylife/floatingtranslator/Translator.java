/*
 * Translates a word through two language databases: the source database maps the trimmed word to
 * meaning ids, and the target database maps those ids to words. translate reads both languages
 * from Prefs on every call and turns their codes into names with getFormatedLanguage. It opens
 * each database through DatabaseHelper and closes it after use.
 */
package apps.easylife.floatingtranslator;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Translator {

	DatabaseHelper dbFrom;
	DatabaseHelper dbTo;
	String languageFrom;
	String languageTo;
	Context context;

	public Translator(Context context) {
		super();
		this.context = context;
	}

	public void setlanguages(String from, String to) {
		languageFrom = from;
		languageTo = to;
	}

	public ArrayList<String> translate(String word) {
		word = removeSpaces(word);

		// These reads overwrite whatever setlanguages stored, so the Prefs values always win.
		languageTo = Prefs.getCurrentLanguageTO(context);
		languageFrom = Prefs.getCurrentLanguageFROM(context);

		languageTo = getFormatedLanguage(languageTo);
		languageFrom = getFormatedLanguage(languageFrom);
		Log.i("Idioma", languageTo);
		Log.i("Idioma", languageFrom);
		Log.i("translation", "Crida metode translate");

		ArrayList<String> words = new ArrayList<String>();
		dbFrom = DatabaseHelper.getInstanceOf(context, languageFrom);
		Log.i("translation", "Instance of DBFROM");
		ArrayList<Integer> meanings = dbFrom.getMeanings(word);
		Log.i("translation", "Meanings: " + meanings.toString());
		
		
		dbFrom.close();
		Log.i("translation", "Database english closed");

		if (meanings.isEmpty()) {
			// Failures come back as a one-item list holding a message, never as an empty list.
			words.add("word doesnt exist");
			return words;
		} else {
			dbTo = DatabaseHelper.getInstanceOf(context, languageTo);

			Log.i("translations", "Second Db open");
			Log.i("translations", dbTo.getDatabaseName());
			words = dbTo.getWords(meanings);

			Log.i("translations", "Translations" + words.toString());

			if (words.isEmpty()) {
				Log.i("translations", "No translations");
				words.add("Translation not possible");
				dbTo.close();
				return words;
			} else {
				dbTo.close();
				return words;
			}
		}
	}

	public String removeSpaces(String text) {
		String[] transf = text.split(" ");
		List<String> Strings = new ArrayList<String>(Arrays.asList(transf));

		String textFinal;

		// This check is needed because "".split(" ") yields one empty element, which the loop
		// below would remove before reading index 0 again.
		if (text.equalsIgnoreCase(""))
			return "";
		else {
			if (Strings.size() == 0)
				return "";
			else {
				// split drops trailing empty strings, so a non-empty array ends in a word and this
				// loop stops; "  hello world  " becomes "hello world", while inner runs of spaces
				// are kept.
				while (Strings.get(0).isEmpty()) {
					Strings.remove(0);
				}
				textFinal = Strings.remove(0);

				for (int i = 0; i < Strings.size(); i++) {
					textFinal += " " + Strings.get(i);
				}
				return textFinal;
			}

		}

	}

	public String getFormatedLanguage(String language) {
		String aux = language;
		// Codes not listed pass through unchanged, and the names produced match those getLangCode
		// accepts.
		if (aux.equalsIgnoreCase("ENG")) {
			aux = "english";
		} else if(aux.equalsIgnoreCase("DEU")) {
			aux = "deutsch";
		}else if(aux.equalsIgnoreCase("SPA")) {
			aux = "spanish";
		}else if(aux.equalsIgnoreCase("FRA")) {
			aux = "frances";
		}else if(aux.equalsIgnoreCase("ITA")) {
			aux = "italiano";
		}else if(aux.equalsIgnoreCase("PORT")) {
			aux = "portugues";
		}
		
		return aux;

	}
}
