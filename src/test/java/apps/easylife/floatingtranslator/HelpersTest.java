/*
 * Function-level tests for the language-name helpers, the dictionary adapter's JSON parsing and
 * URL building, and Translator's whitespace rule. They run under Robolectric to get an application
 * context.
 */
package apps.easylife.floatingtranslator;

import static apps.easylife.floatingtranslator.AdapterMyMemoryTranslator.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static utilities.FavouritesHelper.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	/**
	 * Wraps the entries in the {"tuc":[...]} envelope that the adapter parses.
	 */
	static String tuc(String entries) {
		return "{\"tuc\":[" + entries + "]}";
	}

	@Test
	public void favouritesHelperConvertsNamesCodesAndLists() {
		assertEquals("French", toFullLangConverter(to3LetterConvert("FRENCH")));
		assertEquals("PORT", to3LetterConvert("portuguese"));
		assertEquals("", to3LetterConvert("Klingon"));
		assertNull(toFullLangConverter("XYZ"));
		assertEquals("ENG,FRA,SPA", toCommaString(asList("ENG", "FRA", "SPA")));
		assertEquals("", toCommaString(asList()));
		assertEquals(asList("ENG", "FRA"), toArrayList("ENG , FRA"));
		assertEquals(asList(""), toArrayList(""));
	}

	@Test
	public void adapterParsesTheDictionaryAnswers() {
		// Each phrase text gets ", " appended, even the last one, and entries without a phrase are
		// skipped.
		assertEquals("casa, hogar, ", getTranslation(tuc("{\"phrase\":{\"text\":\"casa\"}},{\"meanings\":[]},{\"phrase\":{\"text\":\"hogar\"}}")));
		assertEquals("ERROR", getTranslation("<html>"));
		assertEquals("", getTranslation(tuc("")));
		String m = "{\"meanings\":[{\"text\":\"fish &amp; chips\"}]}";
		assertEquals("fish & chips", getDefinitions(tuc(m + "," + m)));
		String r = removeDoubles("\na\nb\na");
		// The order of the distinct lines is not fixed, so both orders are accepted.
		assertTrue(r, r.equals("a\n \nb") || r.equals("b\n \na"));
		assertEquals("eng", getLangCode("Klingon"));
		assertEquals("ita", getLangCode("ITALIANO"));
		// The base URL is taken from the dictionary.url property here. finally clears it so later
		// tests see the default.
		System.setProperty("dictionary.url", "http://127.0.0.1:9");
		try {
			assertEquals("http://127.0.0.1:9/gapi/translate?from=spa&dest=eng&format=json&phrase=casa&pretty=true",
					getUrl("casa", "spanish", "english"));
			// The phrase is form-encoded: a space becomes +, & becomes %26 and # becomes %23.
			assertTrue(getUrl("rock & roll#1", "english", "english").endsWith("&phrase=rock+%26+roll%231&pretty=true"));
		} finally {
			System.clearProperty("dictionary.url");
		}
	}

	@Test
	public void translatorAndAppModeRules() {
		Translator t = new Translator(RuntimeEnvironment.getApplication());
		assertEquals("hi  there", t.removeSpaces("  hi  there "));
		assertEquals("", t.removeSpaces("   "));
		assertEquals(AppMode.DICTIONARY, AppMode.getMode());
	}
}
