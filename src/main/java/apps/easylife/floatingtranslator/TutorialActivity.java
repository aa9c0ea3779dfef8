/*
 * Runs a three-step guided tour of the floating translator layout and then opens SettingsActivity.
 * Each step highlights a view in red and lays a ShowcaseView over it. Hiding that overlay calls
 * back into onShowcaseViewHide, which clears the old highlight, shows the next step and advances
 * showCaseNum.
 */
package apps.easylife.floatingtranslator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import apps.easylife.translator.R;

import com.github.espiandev.showcaseview.ShowcaseView;

import wei.mark.standout.StandOutWindow;

public class TutorialActivity extends Activity implements ShowcaseView.OnShowcaseEventListener{
	private ShowcaseView sv;
	TextView textL ;
	TextView textR ;
	View view;
	Context context;
	EditText editText;
	ShowcaseView.ConfigOptions co;
	/**
	 * Counts hidden overlays: 0 while the first is up, 1 during the second, 2 during the third.
	 */
	private int showCaseNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floating_user_interface_tutorial);
		// Closes all FloatingUserInterface windows first, so only this activity's layout is on
		// screen during the tour.
		StandOutWindow.closeAll(this, FloatingUserInterface.class);
		context=this;
		showCaseNum=0;
		editText= (EditText) findViewById(R.id.editText);
		co = new ShowcaseView.ConfigOptions();
		 // Taps outside the overlay do not hide it, so the tour advances through the overlay's own
		 // hide events.
		 co.hideOnClickOutside = false; 
		textL= (TextView) findViewById(R.id.selectLeft);
		textR=(TextView) findViewById(R.id.selectRight);
	    view=findViewById(R.id.action_bar);
     textL.setBackgroundColor(Color.RED);
     textR.setBackgroundColor(Color.RED);
		sv=ShowcaseView.insertShowcaseView(R.id.buttonSwap, this,
				getResources().getString(R.string.Titol1),
				getResources().getString(R.string.Cos1), co);
		sv.setOnShowcaseEventListener(this);
		// Keep the soft keyboard hidden
		this.getWindow().setSoftInputMode(
		          WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	@Override
	public void onShowcaseViewHide(ShowcaseView showcaseView) {
	// Trace: the first hide sees 0 and shows the action-bar step, the second sees 1 and shows the
	// edit-text step, and the third sees 2 and opens settings. The counter is incremented after
	// every branch, including the last.
	if (showCaseNum==0)
		{
		textL.setBackgroundColor(Color.TRANSPARENT);
		textR.setBackgroundColor(Color.TRANSPARENT);
		view.setBackgroundColor(Color.RED);
		sv=ShowcaseView.insertShowcaseView(R.id.action_bar, this,
				getResources().getString(R.string.Titol2),
				getResources().getString(R.string.Cos2), co);
		sv.setOnShowcaseEventListener(this);
		}
	else if (showCaseNum==1)
		{
		// The action bar gets the royal_blue color resource back rather than transparency.
		view.setBackgroundResource(R.color.royal_blue);
		textR.setBackgroundColor(Color.TRANSPARENT);
		editText.setBackgroundColor(Color.RED);
		sv=ShowcaseView.insertShowcaseView(R.id.editText, this,
				getResources().getString(R.string.Titol3),
				getResources().getString(R.string.Cos3), co);
		sv.setOnShowcaseEventListener(this);
	}
	else{
		editText.setBackgroundColor(Color.TRANSPARENT);
		  Intent intent = new Intent(this, SettingsActivity.class);
		    startActivity(intent);
	}
	showCaseNum++;
	}
	@Override
	public void onShowcaseViewShow(ShowcaseView showcaseView) {
		// Keep the soft keyboard hidden
		this.getWindow().setSoftInputMode(
		          WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		
	}
	

	
	

}
