// A small stand-in for the ShowcaseView library, written for this project (not the library's code).
// It lays a dark overlay over the activity, rings the target view, and shows a title, a detail
// text and an OK button that hides it.
package com.github.espiandev.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ShowcaseView extends RelativeLayout {

	public static class ConfigOptions {
		public boolean hideOnClickOutside = false;
	}

	public interface OnShowcaseEventListener {
		void onShowcaseViewHide(ShowcaseView showcaseView);

		void onShowcaseViewShow(ShowcaseView showcaseView);
	}

	private final View target;
	private final ConfigOptions options;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnShowcaseEventListener listener;

	private ShowcaseView(Context context, View target, String title, String detail, ConfigOptions options) {
		super(context);
		this.target = target;
		this.options = options == null ? new ConfigOptions() : options;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		paint.setColor(Color.WHITE);
		int pad = 24;
		setPadding(pad, pad, pad, pad);

		TextView titleView = new TextView(context);
		titleView.setId(R.id.showcase_title_text);
		titleView.setText(title);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(22);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_TOP);
		addView(titleView, lp);

		TextView detailView = new TextView(context);
		detailView.setId(R.id.showcase_sub_text);
		detailView.setText(detail);
		detailView.setTextColor(Color.WHITE);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(BELOW, R.id.showcase_title_text);
		addView(detailView, lp);

		Button button = new Button(context);
		button.setId(R.id.showcase_button);
		button.setText("OK");
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hide();
			}
		});
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(ALIGN_PARENT_RIGHT);
		addView(button, lp);
	}

	public static ShowcaseView insertShowcaseView(int viewId, Activity activity, String title,
			String detail, ConfigOptions options) {
		final ShowcaseView sv = new ShowcaseView(activity, activity.findViewById(viewId), title, detail, options);
		((ViewGroup) activity.getWindow().getDecorView()).addView(sv,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Posted, so a listener set right after this call still hears of the show.
		sv.post(new Runnable() {
			public void run() {
				if (sv.listener != null && sv.getParent() != null) {
					sv.listener.onShowcaseViewShow(sv);
				}
			}
		});
		return sv;
	}

	public void setOnShowcaseEventListener(OnShowcaseEventListener listener) {
		this.listener = listener;
	}

	public void hide() {
		if (getParent() == null) {
			return;
		}
		((ViewGroup) getParent()).removeView(this);
		if (listener != null) {
			listener.onShowcaseViewHide(this);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawColor(0xB0000000);
		if (target != null) {
			int[] t = new int[2];
			int[] me = new int[2];
			target.getLocationInWindow(t);
			getLocationInWindow(me);
			float cx = t[0] - me[0] + target.getWidth() / 2f;
			float cy = t[1] - me[1] + target.getHeight() / 2f;
			canvas.drawCircle(cx, cy, Math.max(target.getWidth(), target.getHeight()) / 2f + 12, paint);
		}
		super.dispatchDraw(canvas);
	}

	// Touches outside the button never reach the activity; they hide only if the options say so.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (options.hideOnClickOutside && event.getAction() == MotionEvent.ACTION_DOWN) {
			hide();
		}
		return true;
	}
}
