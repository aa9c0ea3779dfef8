/*
 * Robolectric tests of the floating translator window run by FloatingUserInterface: language
 * selectors and swap, the options menu, bubble and fade modes, moving and resizing, rotation and
 * the persistent notification. Each test opens window id 0 through a StandOutWindow show intent.
 * It then drives the window with synthetic touches and looper time and checks both the views and
 * what Prefs stored. The touch helpers take screen coordinates, so a test can aim at a sub-view
 * such as the resize handle by its on-screen location.
 */
package apps.easylife.floatingtranslator;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import apps.easylife.translator.R;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import wei.mark.standout.StandOutWindow;
import wei.mark.standout.StandOutWindow.DropDownListItem;
import wei.mark.standout.StandOutWindow.StandOutLayoutParams;
import wei.mark.standout.ui.Window;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {
	Application app = RuntimeEnvironment.getApplication();
	FloatingUserInterface s;

	/**
	 * Creates the service, delivers the show intent as start id 1 and runs posted work, so window
	 * 0 is attached before getWindow.
	 */
	Window open() {
		s = Robolectric.buildService(FloatingUserInterface.class,
				StandOutWindow.getShowIntent(app, FloatingUserInterface.class, 0)).create().startCommand(0, 1).get();
		idle(0);
		return s.getWindow(0);
	}

	/**
	 * Moves the paused main looper's clock forward by ms, so delayed work such as collapsing or
	 * expanding becomes due.
	 */
	void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	int vis(Window w, int id) {
		return w.findViewById(id).getVisibility();
	}

	int[] at(View v) {
		int[] l = new int[2];
		v.getLocationOnScreen(l);
		return l;
	}

	// x, y are raw (screen) coordinates
	void touch(View v, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		// Shifts by the view's screen location, turning the given screen coordinates into the
		// view-local ones that dispatchTouchEvent expects. For example, (120, 80) on a view at
		// (100, 50) arrives as (20, 30).
		e.offsetLocation(-at(v)[0], -at(v)[1]);
		v.dispatchTouchEvent(e);
	}

	/**
	 * Uses a single MOVE, so handlers see the whole displacement dx, dy in one step.
	 */
	void drag(Window w, float x, float y, float dx, float dy) {
		touch(w, ACTION_DOWN, x, y);
		touch(w, ACTION_MOVE, x + dx, y + dy);
		touch(w, ACTION_UP, x + dx, y + dy);
	}

	void mode(String m) {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefMode", m).commit();
	}

	/**
	 * The popup's rows are the children of its content view's first child.
	 */
	View row(PopupWindow p, int i) {
		return ((ViewGroup) ((ViewGroup) p.getContentView()).getChildAt(0)).getChildAt(i);
	}

	/**
	 * Returns the Intent saved in notification 0's PendingIntent, so a test can replay a tap on
	 * the notification through onStartCommand.
	 */
	Intent notified() {
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		return shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
	}

	@Test
	public void opensTheWindowWithDefaultLanguages() {
		// Sets the interface language before opening, to check that the service's resources follow
		// this preference.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("preflayout_language", "deutsch").commit();
		Window w = open();
		assertEquals(java.util.Locale.GERMAN, s.getResources().getConfiguration().getLocales().get(0));
		assertTrue(w.isAttachedToWindow());
		assertNotNull(w.findViewById(R.id.clearableEditText));
		assertEquals("ENG", text(w, R.id.selectLeft));
		assertEquals("SPA", text(w, R.id.selectRight));
	}

	@Test
	public void swapsLanguagesExceptDefinition() {
		Window w = open();
		w.findViewById(R.id.buttonSwap).performClick();
		assertEquals("SPA", Prefs.getCurrentLanguageFROM(app));
		assertEquals("ENG", Prefs.getCurrentLanguageTO(app));
		assertEquals("SPA", text(w, R.id.selectLeft));
		assertEquals("ENG", text(w, R.id.selectRight));
		String def = app.getString(R.string.Definicion);
		// With the target set to the definition entry, swap leaves both sides unchanged.
		Prefs.setCurrentLanguageTO(app, def);
		w.findViewById(R.id.buttonSwap).performClick();
		assertEquals("SPA", Prefs.getCurrentLanguageFROM(app));
		assertEquals(def, Prefs.getCurrentLanguageTO(app));
		assertEquals("SPA", text(w, R.id.selectLeft));
	}

	@Test
	public void picksLanguagesFromTheSelectorDropDowns() {
		Window w = open();
		String[] codes = app.getResources().getStringArray(R.array.languages_supported);
		String def = app.getString(R.string.Definicion);
		List<DropDownListItem> r = s.getDropDownItems(R.id.selectRight);
		// 22 is the definition entry plus the 21 codes, so index 4 holds codes[3], which is FRA
		// here.
		assertEquals(22, r.size());
		assertEquals(def, r.get(0).description);
		for (int i = 0; i < 21; i++)
			assertEquals(codes[i], r.get(i + 1).description);
		r.get(4).action.run();
		assertEquals("FRA", Prefs.getCurrentLanguageTO(app));
		assertEquals("FRA", text(w, R.id.selectRight));
		r.get(0).action.run();
		assertEquals(def, Prefs.getCurrentLanguageTO(app));
		w.findViewById(R.id.selectLeft).performClick();
		PopupWindow p = shadowOf(app).getLatestPopupWindow();
		// The left popup has one row per code and no definition entry. Row 1 is DEU.
		assertEquals(21, ((ViewGroup) row(p, 0).getParent()).getChildCount());
		row(p, 1).performClick();
		assertFalse(p.isShowing());
		assertEquals("DEU", Prefs.getCurrentLanguageFROM(app));
		assertEquals("DEU", text(w, R.id.selectLeft));
	}

	@Test
	public void optionsMenuCyclesModeQuitsAndOpensSettings() {
		Window w = open();
		w.findViewById(R.id.buttonOptions).performClick();
		PopupWindow p = shadowOf(app).getLatestPopupWindow();
		String[] fm = app.getResources().getStringArray(R.array.floating_modes);
		// Each click on row 2 moves to the next mode, starting from the default bubble, and
		// updates the row's label while the menu stays open.
		String[][] cycle = {{"block", fm[0]}, {"fade", fm[2]}, {"bubble", app.getString(R.string.Bubble)}};
		for (String[] c : cycle) {
			row(p, 2).performClick();
			assertEquals(c[0], PreferenceManager.getDefaultSharedPreferences(app).getString("prefMode", ""));
			assertEquals(c[1], text(row(p, 2), R.id.description));
			assertTrue(p.isShowing());
		}
		// Row 1 quits: the window is closed and detached, and the hiding flag stays false.
		row(p, 1).performClick();
		idle(0);
		assertFalse(p.isShowing());
		assertNull(s.getWindow(0));
		assertFalse(w.isAttachedToWindow());
		assertFalse(Prefs.isHiding(app));
		open();
		// The first item for id 0 closes the window and opens SettingsActivity.
		s.getDropDownItems(0).get(0).action.run();
		assertNull(s.getWindow(0));
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bubbleModeCollapsesOnFocusLossAndATapExpands() {
		Window w = open();
		// An outside touch counts as losing focus. After 600 ms, bubble mode hides the panel,
		// shows the preview and narrows the window to 1.3 times the launcher icon width; for
		// example, 48 px gives 62.
		touch(w, ACTION_OUTSIDE, 0, 0);
		idle(600);
		assertEquals(View.GONE, vis(w, R.id.window));
		assertEquals(View.VISIBLE, vis(w, R.id.preview));
		int iw = s.getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicWidth();
		assertEquals(Math.round(1.3f * iw), w.getLayoutParams().width);
		// A down and an up at the same point form a tap, which expands the window and restores the
		// width from getParams.
		touch(w, ACTION_DOWN, at(w)[0] + 9, at(w)[1] + 9);
		touch(w, ACTION_UP, at(w)[0] + 9, at(w)[1] + 9);
		idle(600);
		assertEquals(View.VISIBLE, vis(w, R.id.window));
		assertEquals(View.GONE, vis(w, R.id.preview));
		assertEquals(s.getParams(0, w).width, w.getLayoutParams().width);
	}

	@Test
	public void fadeHidesUntilTheNotificationBlockStays() {
		mode("fade");
		Window w = open();
		// Clears the flag so the check below proves that losing focus in fade mode sets it while
		// the window stays attached.
		Prefs.setHidingFalse(app);
		s.onFocusChange(0, w, false);
		idle(0);
		assertTrue(w.isAttachedToWindow());
		assertTrue(Prefs.isHiding(app));
		// In block mode, losing focus changes nothing visible, even after 600 ms.
		mode("block");
		s.onFocusChange(0, w, false);
		idle(600);
		assertTrue(w.isAttachedToWindow());
		assertEquals(View.VISIBLE, vis(w, R.id.window));
		mode("fade");
		// With fade mode and the flag set, an outside touch detaches the window. Replaying the
		// notification intent re-attaches it.
		touch(w, ACTION_OUTSIDE, 0, 0);
		idle(0);
		assertFalse(w.isAttachedToWindow());
		s.onStartCommand(notified(), 0, 2);
		idle(0);
		assertTrue(w.isAttachedToWindow());
	}

	@Test
	public void dragMovesResizeHandleResizesBothSaved() {
		Window w = open();
		StandOutLayoutParams p = w.getLayoutParams();
		int dpi = s.getResources().getDisplayMetrics().densityDpi;
		// The default size scales with density. At 350 dpi it is 600 by 400 px; at 160 dpi,
		// integer division gives 274 by 182.
		assertEquals(dpi * 600 / 350, p.width);
		assertEquals(dpi * 400 / 350, p.height);
		int x = p.x, y = p.y, wd = p.width, h = p.height;
		int[] r = at(w.findViewById(R.id.resize));
		// A press on the window's left edge, level with the resize handle, moves the window by
		// (10, 20) instead of resizing it, and the new position is stored.
		drag(w, at(w)[0] + 5, r[1] + 5, 10, 20);
		p = w.getLayoutParams();
		assertEquals(x + 10, p.x);
		assertEquals(y + 20, p.y);
		assertEquals(p.x, Prefs.getWindowPositionX(app));
		assertEquals(p.y, Prefs.getWindowPositionY(app));
		// Lets the layout catch up, so the handle's screen location reflects the moved window.
		idle(0);
		r = at(w.findViewById(R.id.resize));
		// A press on the handle itself resizes the window by (30, 40). getParams then returns the
		// saved position and size.
		drag(w, r[0] + 5, r[1] + 5, 30, 40);
		p = w.getLayoutParams();
		assertEquals(wd + 30, p.width);
		assertEquals(h + 40, p.height);
		assertEquals(p.width, Prefs.getWindowWidth(app));
		assertEquals(p.height, Prefs.getWindowHeight(app));
		StandOutLayoutParams n = s.getParams(0, w);
		assertEquals(p.x, n.x);
		assertEquals(p.y, n.y);
		assertEquals(p.width, n.width);
		assertEquals(p.height, n.height);
	}

	@Test
	public void configurationChangeSwapsXAndYAlsoAfterReopen() {
		open();
		// Closing and showing again checks that the rotation handling still works after the window
		// is reopened.
		s.close(0);
		s.show(0);
		Window w = s.getWindow(0);
		w.edit().setPosition(40, 20).commit();
		// A configuration broadcast without a change of orientation leaves x alone. After
		// switching to landscape, x and y are exchanged, (40, 20) becoming (20, 40), and both are
		// stored.
		app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
		idle(0);
		assertEquals(40, w.getLayoutParams().x);
		RuntimeEnvironment.setQualifiers("+land");
		app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
		idle(0);
		assertEquals(20, w.getLayoutParams().x);
		assertEquals(40, w.getLayoutParams().y);
		assertEquals(20, Prefs.getWindowPositionX(app));
		assertEquals(40, Prefs.getWindowPositionY(app));
	}

	@Test
	public void persistentNotificationClosesTheWindow() {
		Window w = open();
		// Replaying the notification's intent while the window is open closes it.
		s.onStartCommand(notified(), 0, 2);
		idle(0);
		assertNull(s.getWindow(0));
		assertFalse(w.isAttachedToWindow());
	}

	@Test
	public void myWindowClaimsOutsideTouchOnlyWhileIntercepting() {
		// Built with true, the window claims outside touches until setToNotIntercept is called.
		myWindow m = new myWindow(app, true);
		MotionEvent e = MotionEvent.obtain(0, 0, ACTION_OUTSIDE, 0, 0, 0);
		assertTrue(m.onInterceptTouchEvent(e));
		m.setToNotIntercept();
		assertFalse(m.onInterceptTouchEvent(e));
	}
}
