/*
 * Extends the StandOut Window so that whether touches outside the window are swallowed can be
 * switched at run time. Both constructors take the initial setting, and setToIntercept and
 * setToNotIntercept change it later. onInterceptTouchEvent reads it for each ACTION_OUTSIDE event;
 * every other action goes to the base Window unchanged.
 */
package apps.easylife.floatingtranslator;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.ui.Window;

public class myWindow extends Window{
	private boolean interceptTouchOutside;
	public myWindow(Context context, boolean intercept) {
		super(context);
		this.interceptTouchOutside= intercept;
	}

	public myWindow(StandOutWindow context, int id, boolean intercept) {
		super(context, id);
			this.interceptTouchOutside= intercept;
	}
	
	public void setToIntercept(){
		this.interceptTouchOutside= true;

	}
	public void setToNotIntercept(){
		this.interceptTouchOutside=false;

	}



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handled = false;
      
        switch (ev.getAction()) {
        	// ACTION_OUTSIDE is claimed here only while interceptTouchOutside is set (else the
        	// base Window behaviour); returning true keeps the event from child views.
        	case MotionEvent.ACTION_OUTSIDE:
            Log.d("prova", "Action Outside interceptada desde myWindow");
            // When the flag is set, the base class is not asked at all, because the or
            // short-circuits.
            handled = interceptTouchOutside || super.onInterceptTouchEvent(ev);

                break;

            default:
                handled = super.onInterceptTouchEvent(ev);
        }

        return handled;
    }

	
}
