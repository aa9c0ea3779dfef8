// A small stand-in for the StandOut floating-window library, written for this project
// from how the app uses it (not the library's code).
package wei.mark.standout.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.StandOutWindow.StandOutLayoutParams;
import wei.mark.standout.constants.StandOutFlags;

/** A floating window: a body frame holding the app's view, shown by a StandOutWindow. */
public class Window extends FrameLayout {
	public int id;
	private StandOutWindow service;
	private int screenWidth, screenHeight;

	public Window(Context context) {
		super(context);
		updateScreenSize();
	}

	public Window(final StandOutWindow service, final int id) {
		super(service);
		this.service = service;
		this.id = id;
		FrameLayout body = new FrameLayout(service);
		addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		service.createAndAttachView(id, body);
		setLayoutParams(service.getParams(id, this));
		updateScreenSize();
		// Touches the app's views leave unhandled go to onTouchBody, then (if enabled) move the window
		body.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					service.setFocusedWindow(Window.this);
				}
				boolean handled = service.onTouchBody(id, Window.this, view, event);
				if ((service.getFlags(id) & StandOutFlags.FLAG_BODY_MOVE_ENABLE) != 0) {
					handled |= service.onTouchHandleMove(id, Window.this, view, event);
				}
				return handled;
			}
		});
	}

	/** An outside touch (FLAG_WATCH_OUTSIDE_TOUCH) takes the focus from this window. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (service != null && event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
			service.onTouchBody(id, this, this, event);
			service.unfocus(this);
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public StandOutLayoutParams getLayoutParams() {
		return (StandOutLayoutParams) super.getLayoutParams();
	}

	public Editor edit() {
		return new Editor();
	}

	public void updateScreenSize() {
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public class Editor {
		private int x, y;

		public Editor setPosition(int x, int y) {
			this.x = x;
			this.y = y;
			return this;
		}

		/** Applies the position, kept on the screen with FLAG_WINDOW_EDGE_LIMITS_ENABLE. */
		public void commit() {
			StandOutLayoutParams params = getLayoutParams();
			if (service != null && (service.getFlags(id) & StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE) != 0) {
				x = Math.max(0, Math.min(x, screenWidth - params.width));
				y = Math.max(0, Math.min(y, screenHeight - params.height));
			}
			params.x = x;
			params.y = y;
			if (service != null) {
				service.updateViewLayout(id, params);
			}
		}
	}
}
