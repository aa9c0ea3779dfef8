/*
 * Robolectric tests for favourite languages: ticking them in FavouriteLanguagesActivity,
 * reordering them by dragging in OrderOfFavoriteLangActivity, and how the floating window's
 * drop-downs list them. Tests share state through Prefs. The drag helper calls the list's
 * long-click listener directly and sends raw touch events instead of real gestures. The last test
 * runs the same drag on the cheese sample list.
 */
package apps.easylife.floatingtranslator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;
import apps.easylife.translator.R;
import dravaVik.ListViewDraggingAnimation;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import wei.mark.standout.StandOutWindow;
import wei.mark.standout.StandOutWindow.DropDownListItem;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Icon id that the drop-downs give to the currently selected language.
	 */
	static final int SEL = wei.mark.standout.R.drawable.ic_selected_custom;

	/**
	 * Runs everything queued on the paused main looper, such as adapter loads and re-layouts.
	 */
	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	/**
	 * Joins the texts of the rows currently laid out, in screen order, so off-screen items are not
	 * included.
	 */
	static String shown(ListView lv) {
		List<String> s = new ArrayList<String>();
		for (int i = 0; i < lv.getChildCount(); i++) s.add(((TextView) lv.getChildAt(i)).getText().toString());
		return String.join(",", s);
	}

	// long press the first row, move onto the second, lift
	static void drag(ListView lv) {
		// Picks up row 0 through its listener. A MOVE two pixels below the second row's top then
		// crosses into that row, and UP ends the drag. idle lets the list redraw.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, lv.getItemIdAtPosition(0));
		int y = lv.getChildAt(1).getTop() + 2;
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
		idle();
	}

	void check(FavouriteLanguagesActivity a, String code, boolean on) {
		Preference p = a.findPreference(code);
		// Fires the change listener directly with the new value, the way a checkbox click would.
		p.getOnPreferenceChangeListener().onPreferenceChange(p, on);
	}

	@Test
	public void checksAndUnchecksFavouriteLanguages() {
		FavouriteLanguagesActivity a = Robolectric.buildActivity(FavouriteLanguagesActivity.class).setup().get();
		String[] codes = app.getResources().getStringArray(R.array.languages_supported);
		assertEquals(21, codes.length);
		for (String c : codes) assertTrue(c, a.findPreference(c) instanceof CheckBoxPreference);
		check(a, "ENG", true);
		check(a, "FRA", true);
		// The stored list holds full names in the order they were ticked, while the preference
		// keys are three-letter codes.
		assertEquals("English,French", Prefs.getFavouriteList(app));
		check(a, "ENG", false);
		assertEquals("French", Prefs.getFavouriteList(app));
	}

	@Test
	public void ordersFavouritesByDraggingAndReloadsOnReturn() {
		Prefs.setFavouriteList(app, "English,French,German");
		ActivityController<OrderOfFavoriteLangActivity> c = Robolectric.buildActivity(OrderOfFavoriteLangActivity.class).setup();
		OrderOfFavoriteLangActivity a = c.get();
		idle();
		ListView lv = a.findViewById(R.id.dynamic_lv_favorites);
		assertEquals("English,French,German", shown(lv));
		drag(lv);
		// The reorder is written straight back to the stored list.
		assertEquals("French,English,German", Prefs.getFavouriteList(app));
		for (int id : new int[] { R.id.change_lang_layout, R.id.add_lang_button }) {
			a.findViewById(id).performClick();
			assertEquals(FavouriteLanguagesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		Prefs.setFavouriteList(app, "Latin,Turkish");
		// Walks the activity through stop and restart, then checks that the rows come from the
		// newly stored list. The second drag shows that the reloaded adapter is the one being
		// reordered.
		c.pause().stop().restart().start().resume();
		idle();
		assertEquals("Latin,Turkish", shown(lv));
		drag(lv);
		assertEquals("Turkish,Latin", Prefs.getFavouriteList(app));
	}

	@Test
	public void dropDownsListFavouritesFirstWithTheCurrentMarked() {
		Prefs.setFavouriteList(app, "English,French");
		Prefs.setCurrentLanguageTO(app, "FRA");
		FloatingUserInterface s = Robolectric.buildService(FloatingUserInterface.class,
				StandOutWindow.getShowIntent(app, FloatingUserInterface.class, 0)).create().startCommand(0, 1).get();
		idle();
		String all = String.join(",", app.getResources().getStringArray(R.array.languages_supported));
		List<DropDownListItem> l = s.getDropDownItems(R.id.selectLeft);
		// The favourites come first as codes, followed by all supported codes, so favourites
		// appear twice. On the left the marked row is ENG, the default source, not the target FRA.
		assertEquals("ENG,FRA," + all, text(l));
		assertEquals(SEL, l.get(0).icon);
		assertNotEquals(SEL, l.get(1).icon);
		l = s.getDropDownItems(R.id.selectRight);
		// The definition entry comes first, shifting the favourites by one, so FRA, the current
		// target, is marked at index 2.
		assertEquals(app.getString(R.string.Definicion) + ",ENG,FRA," + all, text(l));
		assertNotEquals(SEL, l.get(1).icon);
		assertEquals(SEL, l.get(2).icon);
	}

	static String text(List<DropDownListItem> l) {
		List<String> s = new ArrayList<String>();
		for (DropDownListItem i : l) s.add(i.description);
		return String.join(",", s);
	}

	@Test
	public void dragsCheesesInTheSampleList() {
		ListViewDraggingAnimation a = Robolectric.buildActivity(ListViewDraggingAnimation.class).setup().get();
		idle();
		ListView lv = a.findViewById(R.id.listview);
		String[] ch = app.getResources().getStringArray(R.array.cheeses);
		assertEquals(String.join(",", ch), shown(lv));
		drag(lv);
		// Only the first two items are compared, since the drag swaps just rows 0 and 1.
		assertEquals(ch[1], lv.getAdapter().getItem(0));
		assertEquals(ch[0], lv.getAdapter().getItem(1));
	}
}
