package apps.easylife.floatingtranslator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import apps.easylife.translator.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {
	View d;

	String text(int id) { return ((TextView) d.findViewById(id)).getText().toString(); }
	int bg(int id) { return ((ColorDrawable) d.findViewById(id).getBackground()).getColor(); }
	void step(String title, String body, int red) {
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(title, text(R.id.showcase_title_text));
		assertEquals(body, text(R.id.showcase_sub_text));
		assertEquals(Color.RED, bg(red));
	}
	void touch(int action) {
		long t = SystemClock.uptimeMillis();
		d.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, d.getHeight() / 2, 0));
	}

	@Test // three steps in order, outside touches ignored, settings at the end
	public void tutorialRunsThreeStepsThenOpensSettings() {
		TutorialActivity a = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		d = a.getWindow().getDecorView();
		step(a.getString(R.string.Titol1), a.getString(R.string.Cos1), R.id.selectLeft);
		assertEquals(Color.RED, bg(R.id.selectRight));
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_UP);
		step(a.getString(R.string.Titol1), a.getString(R.string.Cos1), R.id.selectLeft);
		d.findViewById(R.id.showcase_button).performClick();
		step(a.getString(R.string.Titol2), a.getString(R.string.Cos2), R.id.action_bar);
		assertEquals(Color.TRANSPARENT, bg(R.id.selectLeft));
		d.findViewById(R.id.showcase_button).performClick();
		step(a.getString(R.string.Titol3), a.getString(R.string.Cos3), R.id.editText);
		assertEquals(a.getColor(R.color.royal_blue), bg(R.id.action_bar));
		assertNull(shadowOf(a).getNextStartedActivity());
		d.findViewById(R.id.showcase_button).performClick();
		assertNull(d.findViewById(R.id.showcase_title_text));
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
