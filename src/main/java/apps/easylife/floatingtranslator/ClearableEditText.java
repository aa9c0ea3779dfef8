/*
 * Shows the platform's delete icon as the right compound drawable only while the field holds text,
 * and empties the field when a touch is lifted over that icon. init loads the icon and registers a
 * watcher that re-runs showClear after every edit, so the icon follows the text.
 */
package apps.easylife.floatingtranslator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear control at its right end, shown while there is text.
 */
public class ClearableEditText extends EditText {
	private Drawable clear;

	public ClearableEditText(Context context) {
		super(context);
		init();
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		clear = getContext().getDrawable(android.R.drawable.ic_input_delete);
		addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				showClear();
			}
		});
		// Sets the icon for any text already supplied through XML attributes, because the watcher
		// fires only on later edits.
		showClear();
	}

	/**
	 * Keeps the left, top and bottom drawables and replaces only index 2, the right one.
	 */
	private void showClear() {
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], length() > 0 ? clear : null, d[3]);
	}

	/**
	 * The hit zone is a strip as wide as the icon, just inside the right padding. For example,
	 * width 400, padding 16 and icon 48 give x >= 336.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that ends on the clear control empties the field
		if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() >= getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
