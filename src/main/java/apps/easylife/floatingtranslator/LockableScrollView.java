/*
 * A ScrollView whose touch handling can be switched off. While scrollable is false, both touch
 * methods return false without calling the parent, so the view neither scrolls nor takes touches
 * away from its children.
 */
package apps.easylife.floatingtranslator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that ignores touches (does not scroll) while set not scrollable.
 */
public class LockableScrollView extends ScrollView {
	/**
	 * Starts true, so the view acts as a plain ScrollView until it is locked.
	 */
	private boolean scrollable = true;

	public LockableScrollView(Context context) {
		super(context);
	}

	public LockableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollable && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollable && super.onInterceptTouchEvent(ev);
	}
}
