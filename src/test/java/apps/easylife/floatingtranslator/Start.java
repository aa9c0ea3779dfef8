package apps.easylife.floatingtranslator;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.inputmethod.EditorInfo;

import dictionaryserver.DictionaryServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import wei.mark.standout.StandOutWindow;

/** The README's start: the launcher screen, then the floating window translating -Dword (default house). */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		DictionaryServer server = DictionaryServer.start(0);
		System.setProperty("dictionary.url", "http://127.0.0.1:" + server.port());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		PreferenceScreen screen = settings.getPreferenceScreen();
		System.out.println("== " + settings.getTitle());
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference p = screen.getPreference(i);
			System.out.println("[" + p.getKey() + "] " + p.getTitle() + " - " + p.getSummary());
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null)
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
		FloatingUserInterface window = Robolectric.buildService(FloatingUserInterface.class, StandOutWindow.getShowIntent(
				RuntimeEnvironment.getApplication(), FloatingUserInterface.class, 0)).create().startCommand(0, 1).get();
		window.editText.setText(System.getProperty("word", "house"));
		window.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		for (int i = 0; i < 100 && window.textView.getText().length() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("== floating window " + window.selectLeft.getText() + " -> " + window.selectRight.getText()
				+ ": " + window.editText.getText() + " = " + window.textView.getText());
		server.stop();
	}
}
