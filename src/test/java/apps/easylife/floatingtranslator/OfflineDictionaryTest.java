/*
 * Tests Translator's word-database path. The source and target codes are stored in Prefs, and
 * translate returns the matching words for the trimmed word, or a one-item message when there is
 * no match.
 */
package apps.easylife.floatingtranslator;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineDictionaryTest {
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Stores both languages first, because translate depends on the languages held in Prefs.
	 */
	Object tr(String from, String to, String word) {
		Prefs.setCurrentLanguageFROM(app, from);
		Prefs.setCurrentLanguageTO(app, to);
		return new Translator(app).translate(word);
	}

	@Test
	public void translatesOfflineThroughTheWordDatabases() {
		assertEquals(asList("casa", "hogar"), tr("ENG", "SPA", "  house "));
	}

	@Test
	public void otherLanguagesAndMissingWords() {
		assertEquals(asList("chien"), tr("DEU", "FRA", "Hund"));
		assertEquals(asList("word doesnt exist"), tr("ENG", "SPA", "zzz"));
		assertEquals(asList("Translation not possible"), tr("ENG", "FRA", "nap"));
	}
}
