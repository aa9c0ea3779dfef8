// A small stand-in for the StandOut floating-window library, written for this project
// from how the app uses it (not the library's code).
package wei.mark.standout;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.List;

import wei.mark.standout.ui.Window;

/** A Service that shows floating windows, one per id, over other apps. */
public abstract class StandOutWindow extends Service {
	public static final String ACTION_SHOW = "wei.mark.standout.action.SHOW";
	public static final String ACTION_CLOSE = "wei.mark.standout.action.CLOSE";
	public static final String ACTION_CLOSE_ALL = "wei.mark.standout.action.CLOSE_ALL";
	private static final String CHANNEL = "standout";

	private final SparseArray<Window> windows = new SparseArray<Window>();
	private final SparseBooleanArray hidden = new SparseBooleanArray();
	private Window focusedWindow;
	private float lastX, lastY;

	public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
		context.startService(getShowIntent(context, cls, id));
	}

	public static void closeAll(Context context, Class<? extends StandOutWindow> cls) {
		context.startService(new Intent(context, cls).setAction(ACTION_CLOSE_ALL));
	}

	public static Intent getShowIntent(Context context, Class<? extends StandOutWindow> cls, int id) {
		return new Intent(context, cls).setAction(ACTION_SHOW).putExtra("id", id);
	}

	public static Intent getCloseIntent(Context context, Class<? extends StandOutWindow> cls, int id) {
		return new Intent(context, cls).setAction(ACTION_CLOSE).putExtra("id", id);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int id = intent.getIntExtra("id", 0);
			if (ACTION_SHOW.equals(intent.getAction())) {
				show(id);
			} else if (ACTION_CLOSE.equals(intent.getAction())) {
				close(id);
			} else if (ACTION_CLOSE_ALL.equals(intent.getAction())) {
				closeAll();
			}
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private WindowManager windowManager() {
		return (WindowManager) getSystemService(WINDOW_SERVICE);
	}

	/** Shows window id: creates it, or puts a hidden one back on the screen. */
	public void show(int id) {
		Window window = windows.get(id);
		if (window == null) {
			window = new Window(this, id);
			windows.put(id, window);
		} else if (!hidden.get(id)) {
			return;
		}
		hidden.delete(id);
		windowManager().addView(window, window.getLayoutParams());
		onShow(id, window);
		notify(id, getAppIcon(), getPersistentNotificationTitle(id),
				getPersistentNotificationMessage(id), getPersistentNotificationIntent(id));
	}

	/** Takes window id off the screen, keeping it, and posts the hidden notification. */
	public void hide(int id) {
		Window window = windows.get(id);
		if (window == null || hidden.get(id)) {
			return;
		}
		windowManager().removeView(window);
		hidden.put(id, true);
		if (focusedWindow == window) {
			focusedWindow = null;
		}
		notify(id, getHiddenIcon(), getHiddenNotificationTitle(id),
				getHiddenNotificationMessage(id), getHiddenNotificationIntent(id));
	}

	public void close(int id) {
		Window window = windows.get(id);
		if (window == null) {
			return;
		}
		onClose(id, window);
		if (!hidden.get(id)) {
			windowManager().removeView(window);
		}
		windows.remove(id);
		hidden.delete(id);
		if (focusedWindow == window) {
			focusedWindow = null;
		}
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(id);
	}

	public void closeAll() {
		while (windows.size() > 0) {
			close(windows.keyAt(0));
		}
	}

	private void notify(int id, int icon, String title, String message, Intent intent) {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel(CHANNEL, getAppName(),
				NotificationManager.IMPORTANCE_LOW));
		Notification.Builder builder = new Notification.Builder(this, CHANNEL)
				.setSmallIcon(icon).setContentTitle(title).setContentText(message);
		if (intent != null) {
			builder.setContentIntent(PendingIntent.getService(this, id, intent,
					PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		}
		nm.notify(id, builder.build());
	}

	public Window getWindow(int id) {
		return windows.get(id);
	}

	public void updateViewLayout(int id, StandOutLayoutParams params) {
		Window window = windows.get(id);
		if (window == null) {
			return;
		}
		if (hidden.get(id)) {
			window.setLayoutParams(params);
		} else {
			windowManager().updateViewLayout(window, params);
		}
	}

	/** Focuses window (null: none); the window losing focus and the new one are told. */
	public void setFocusedWindow(Window window) {
		Window old = focusedWindow;
		if (old == window) {
			return;
		}
		focusedWindow = window;
		if (old != null) {
			onFocusChange(old.id, old, false);
		}
		if (window != null) {
			onFocusChange(window.id, window, true);
		}
	}

	/** Takes the focus from window if it has it; true if it had. */
	public boolean unfocus(Window window) {
		if (window == null || focusedWindow != window) {
			return false;
		}
		setFocusedWindow(null);
		return true;
	}

	public abstract void createAndAttachView(int id, FrameLayout frame);

	public abstract StandOutLayoutParams getParams(int id, Window window);

	public abstract String getAppName();

	public abstract int getAppIcon();

	public int getFlags(int id) {
		return 0;
	}

	public String getTitle(int id) {
		return getAppName();
	}

	public boolean onShow(int id, Window window) {
		return false;
	}

	public boolean onClose(int id, Window window) {
		return false;
	}

	public boolean onFocusChange(int id, Window window, boolean focus) {
		return false;
	}

	public boolean onTouchBody(int id, Window window, View view, MotionEvent event) {
		return false;
	}

	/** Moves the window by the raw drag. */
	public boolean onTouchHandleMove(int id, Window window, View view, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			StandOutLayoutParams params = window.getLayoutParams();
			window.edit().setPosition(params.x + Math.round(event.getRawX() - lastX),
					params.y + Math.round(event.getRawY() - lastY)).commit();
		}
		lastX = event.getRawX();
		lastY = event.getRawY();
		return true;
	}

	/** Resizes the window by the raw drag, not below minWidth / minHeight. */
	public boolean onTouchHandleResize(int id, Window window, View view, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			StandOutLayoutParams params = window.getLayoutParams();
			params.width = Math.max(params.minWidth, params.width + Math.round(event.getRawX() - lastX));
			params.height = Math.max(params.minHeight, params.height + Math.round(event.getRawY() - lastY));
			updateViewLayout(id, params);
			onResize(id, window, view, event);
		}
		lastX = event.getRawX();
		lastY = event.getRawY();
		return true;
	}

	public void onResize(int id, Window window, View view, MotionEvent event) {
	}

	public String getPersistentNotificationTitle(int id) {
		return getAppName();
	}

	public String getPersistentNotificationMessage(int id) {
		return "";
	}

	public Intent getPersistentNotificationIntent(int id) {
		return null;
	}

	public int getHiddenIcon() {
		return getAppIcon();
	}

	public String getHiddenNotificationTitle(int id) {
		return getAppName();
	}

	public String getHiddenNotificationMessage(int id) {
		return "";
	}

	public Intent getHiddenNotificationIntent(int id) {
		return getShowIntent(this, getClass(), id);
	}

	public PopupWindow getDropDown(int id) {
		return null;
	}

	public List<DropDownListItem> getDropDownItems(int id) {
		return null;
	}

	public static class StandOutLayoutParams extends WindowManager.LayoutParams {
		public int minWidth, minHeight;

		/** x / y Integer.MIN_VALUE: centred on the screen. */
		public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos) {
			super(w, h, TYPE_APPLICATION_OVERLAY, FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
			gravity = Gravity.TOP | Gravity.LEFT;
			DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
			x = xpos == Integer.MIN_VALUE ? (dm.widthPixels - w) / 2 : xpos;
			y = ypos == Integer.MIN_VALUE ? (dm.heightPixels - h) / 2 : ypos;
		}
	}

	public static class DropDownListItem {
		public int icon;
		public String description;
		public Runnable action;

		public DropDownListItem(int icon, String description, Runnable action) {
			this.icon = icon;
			this.description = description;
			this.action = action;
		}
	}
}
