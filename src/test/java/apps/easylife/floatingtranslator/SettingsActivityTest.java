/*
 * Robolectric tests of SettingsActivity: its preference list, a changelog shown once per version,
 * the AppRater prompt, opening the floating window and the changelog views. The tests share the
 * app's preferences. So after changing them, each test starts a fresh activity and reads the
 * latest dialog or started intent from Robolectric's shadows.
 */
package apps.easylife.floatingtranslator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import apps.easylife.translator.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import wei.mark.standout.StandOutWindow;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	Application app = RuntimeEnvironment.getApplication();

	SettingsActivity start() { return Robolectric.buildActivity(SettingsActivity.class).setup().get(); }
	/**
	 * Robolectric keeps only the latest dialog, so an unchanged value after a new start means no
	 * dialog was shown.
	 */
	AlertDialog last() { return ShadowAlertDialog.getLatestAlertDialog(); }
	Intent next() { return shadowOf(app).getNextStartedActivity(); }
	String html(WebView w) { return shadowOf(w).getLastLoadDataWithBaseURL().data; }
	/**
	 * Seeds the counter and the first-launch time, with 86,400,000 ms per day. start adds one
	 * launch, so a seeded count of 4 reaches the threshold of 5.
	 */
	void rater(long count, long daysAgo) {
		app.getSharedPreferences("apprater", 0).edit().putLong("launch_count", count)
				.putLong("date_firstlaunch", System.currentTimeMillis() - daysAgo * 86400000L).commit();
	}
	/**
	 * Idles the main looper so that work posted by the click runs before the checks.
	 */
	void press(AlertDialog d, int b) { d.getButton(b).performClick(); shadowOf(Looper.getMainLooper()).idle(); }
	/**
	 * Passes the row view, with pos as both position and id.
	 */
	void click(ListView lv, int pos) { lv.performItemClick(lv.getChildAt(pos), pos, pos); }

	@Test // preferences listed; changelog once per versionCode
	public void showsPreferencesAndChangelogOncePerVersion() {
		ListView lv = start().getListView();
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < lv.getChildCount(); i++)
			t.add(((TextView) lv.getChildAt(i).findViewById(android.R.id.title)).getText().toString());
		assertEquals(List.of(app.getString(R.string.OpenClose), app.getString(R.string.favorites),
				app.getString(R.string.floating_behaviour), app.getString(R.string.bubble_size)), t);
		AlertDialog d = last();
		assertEquals(app.getString(R.string.Changelog), shadowOf(d).getMessage().toString());
		assertTrue(d.isShowing());
		// A second start on the same version shows no changelog, so the latest dialog is still the
		// first one.
		start();
		assertSame(d, last());
	}

	@Test // AppRater threshold, remind later, rate, no thanks
	public void appRaterAsksPastThresholdUntilRatedOrRefused() {
		// Marking version 1 as seen keeps the changelog dialog from showing, so last() reports
		// only the rater's dialog.
		Prefs.setLastVersion(app, 1);
		// 3 launches over 3 days gives count 4, below 5. 10 launches over 1 day is under 2 days. 4
		// launches over 3 days gives count 5 after 2 days, which prompts.
		rater(3, 3);
		start();
		assertNull(last());
		rater(10, 1);
		start();
		assertNull(last());
		rater(4, 3);
		start();
		AlertDialog d = last();
		assertEquals(app.getString(R.string.rate_floating_translator), shadowOf(d).getTitle().toString());
		// Remind later sets no flag, so the next start counts again and shows a new dialog.
		press(d, AlertDialog.BUTTON_NEUTRAL);
		start();
		AlertDialog d2 = last();
		assertNotSame(d, d2);
		// Rating opens this package's store page and sets the flag, so the next start shows
		// nothing new.
		press(d2, AlertDialog.BUTTON_POSITIVE);
		Intent i = next();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=apps.easylife.translator", i.getDataString());
		start();
		assertSame(d2, last());
		SharedPreferences p = app.getSharedPreferences("apprater", 0);
		// Clearing all rater preferences resets the flag, so the refusal path can be tested.
		p.edit().clear().commit();
		rater(4, 3);
		start();
		AlertDialog d3 = last();
		press(d3, AlertDialog.BUTTON_NEGATIVE);
		start();
		assertSame(d3, last());
		assertTrue(p.getBoolean("dontshowagain", false));
	}

	@Test // tutorial first, then close-all and show id 0; favorites opens the order screen
	public void openWindowRunsTutorialFirstThenShowsWindow() {
		ListView lv = start().getListView();
		// The first click on the first row only opens the tutorial, resets the first-time value to
		// 0 and starts no service.
		click(lv, 0);
		assertEquals(TutorialActivity.class.getName(), next().getComponent().getClassName());
		assertEquals(0f, Prefs.isFirstTime(app), 0);
		assertNull(shadowOf(app).getNextStartedService());
		// The second click sends close-all and then show for window id 0, both to
		// FloatingUserInterface, and starts no activity.
		click(lv, 0);
		Intent s = shadowOf(app).getNextStartedService();
		assertEquals(StandOutWindow.ACTION_CLOSE_ALL, s.getAction());
		assertEquals(FloatingUserInterface.class.getName(), s.getComponent().getClassName());
		s = shadowOf(app).getNextStartedService();
		assertEquals(StandOutWindow.ACTION_SHOW, s.getAction());
		assertEquals(FloatingUserInterface.class.getName(), s.getComponent().getClassName());
		assertEquals(0, s.getIntExtra("id", -1));
		assertNull(next());
		click(lv, 1);
		assertEquals(OrderOfFavoriteLangActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test // changelog dialog, styled dialog, changelog activity
	public void showsChangelogReleasesInDialogAndActivity() {
		SettingsActivity a = start();
		a.onShowChangeLogClick(null);
		String h = html((WebView) shadowOf(last()).getView());
		// Releases appear newest first, 1.1 before 1.0, and the plain dialog carries no style
		// block.
		assertTrue(h, h.indexOf("<h1>1.1</h1>") < h.indexOf("<h1>1.0</h1>") && h.indexOf("<h1>1.1</h1>") >= 0);
		assertTrue(h.contains("<li>Choose the size of the bubble.</li>") && !h.contains("<style>"));
		a.onCustomStyleClick(null);
		h = html((WebView) shadowOf(last()).getView());
		// The custom-style variant puts a style element before the same releases.
		assertTrue(h.startsWith("<style>h1 { margin-left: 10px;") && h.contains("<h1>1.0</h1>"));
		a.onShowChangeLogActivityClick(null);
		Intent i = next();
		assertEquals(CustomChangelogActivity.class.getName(), i.getComponent().getClassName());
		// Starts CustomChangelogActivity from the captured intent and checks that its WebView gets
		// the changelog HTML.
		h = html((WebView) Robolectric.buildActivity(CustomChangelogActivity.class, i).setup().get().findViewById(R.id.webView1));
		assertTrue(h.contains("<h1>1.1</h1>") && h.contains("<li>Translate words in a floating window over any app.</li>"));
	}
}
