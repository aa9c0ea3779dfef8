package dravaVik;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Collections;

/**
 * A ListView whose rows can be reordered: a long press picks a row up, moving the pointer onto a
 * neighbour row swaps the two items in the StableArrayAdapter's list, and lifting drops it.
 */
public class DynamicListView extends ListView {

	private int picked = INVALID_POSITION;

	public DynamicListView(Context context) {
		super(context);
		init();
	}

	public DynamicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DynamicListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				picked = position;
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (picked != INVALID_POSITION) {
				dragTo((int) event.getY());
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			picked = INVALID_POSITION;
			break;
		}
		return super.onTouchEvent(event);
	}

	// getChildAt gives null for a position that has no row on screen.
	private void dragTo(int y) {
		View above = getChildAt(picked - 1 - getFirstVisiblePosition());
		View below = getChildAt(picked + 1 - getFirstVisiblePosition());
		if (below != null && y > below.getTop())
			swapWith(picked + 1);
		else if (above != null && y < above.getBottom())
			swapWith(picked - 1);
	}

	// Collections.swap uses set, so a fixed-size list works too.
	private void swapWith(int position) {
		StableArrayAdapter<?> adapter = (StableArrayAdapter<?>) getAdapter();
		Collections.swap(adapter.list, picked, position);
		picked = position;
		adapter.notifyDataSetChanged();
	}
}
