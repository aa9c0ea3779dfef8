package apps.easylife.floatingtranslator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import apps.easylife.translator.R;
import dictionaryserver.DictionaryServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import wei.mark.standout.StandOutWindow;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
	static DictionaryServer server;
	Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void up() throws Exception {
		server = DictionaryServer.start(0);
		System.setProperty("dictionary.url", "http://127.0.0.1:" + server.port());
	}

	@AfterClass
	public static void down() {
		server.stop();
		System.clearProperty("dictionary.url");
	}

	void langs(String from, String to) {
		Prefs.setCurrentLanguageFROM(app, from);
		Prefs.setCurrentLanguageTO(app, to);
	}

	FloatingUserInterface open() {
		FloatingUserInterface s = Robolectric.buildService(FloatingUserInterface.class,
				StandOutWindow.getShowIntent(app, FloatingUserInterface.class, 0)).create().startCommand(0, 1).get();
		shadowOf(Looper.getMainLooper()).idle();
		return s;
	}

	// Types word, presses Done, idles until the progress bar is gone and the synonyms have visibility syn.
	String ask(FloatingUserInterface s, String word, int syn) throws Exception {
		s.editText.setText(word);
		s.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		View pb = s.v.findViewById(R.id.progressbar);
		for (int i = 0; i < 200 && (pb.getVisibility() != View.GONE || s.tvSynonyms.getVisibility() != syn); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, pb.getVisibility());
		return s.textView.getText().toString();
	}

	@Test
	public void translatesAWordThroughTheDictionaryServer() throws Exception {
		langs("ENG", "SPA");
		FloatingUserInterface s = open();
		assertEquals("casa, hogar, ", ask(s, "house", View.GONE));
		langs("SPA", "ENG");
		assertEquals("house, home, ", ask(s, "casa", View.GONE));
		assertEquals("fast, quick, ", ask(s, "Rápido", View.GONE));
	}

	@Test
	public void showsDefinitionsAndSynonyms() throws Exception {
		langs("ENG", app.getString(R.string.Definicion));
		FloatingUserInterface s = open();
		String defs = ask(s, "house", View.VISIBLE);
		assertTrue(defs, defs.contains("a building that people live in") && defs.contains("the place where one lives"));
		assertEquals("home, ", s.tvSynonyms.getText().toString());
		assertEquals(View.VISIBLE, s.tvSynonyms.getVisibility());
		assertEquals(View.VISIBLE, s.tvSynTitle.getVisibility());
	}

	@Test
	public void errorBranchesGiveMessages() {
		String nf = app.getString(R.string.TranslationNotFound), nc = app.getString(R.string.NoConnection);
		TranslatorOnline t = new TranslatorOnline(app);
		assertEquals(nf, t.translate("zzz"));
		assertEquals(nf, t.getDefinitions("zzz"));
		langs("SPA", "SPA");
		// no definitions in the data: the second request's synonyms are shown instead
		assertEquals("can, ", t.getDefinitions(" perro "));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(nc, t.translate("house"));
		assertEquals(nc, t.getSynonyms("house"));
		assertEquals(nc, t.getDefinitions("house"));
	}
}
