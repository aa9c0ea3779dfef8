/*
 * Runs a floating translator window as a StandOut service that shows either a full translation
 * panel or a small bubble. onCreate must run first: it builds the handler and animations that the
 * other methods use. createAndAttachView then inflates the layout, wires the language selectors,
 * editor and menu, and registers the configuration receiver. Translations run on background
 * threads and post their results back through the handler, and the language choices live in Prefs.
 * Losing focus collapses the window into a bubble (ferBoleta) or hides it, and a tap on the bubble
 * expands it again (ferFinestra); mWindows holds the fullSize flag that keeps the two in step.
 * Position and size are saved to Prefs on drag, resize and rotation, and getParams reads them
 * back.
 */
package apps.easylife.floatingtranslator;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import apps.easylife.translator.R;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import utilities.FavouritesHelper;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

/**
 * Floating translator window. It can collapse into a bubble and expand back
 * into the full window.
 */
public class FloatingUserInterface extends StandOutWindow implements View.OnClickListener {
	private static final String TAG = "FloatingUserInterface";
	Spinner spinnerLeft;
	Spinner spinnerRight;
	/**
	 * The two bubble animations are loaded from animation resources in onCreate; the two window
	 * animations are built there in code, pivoting on a point scaled from bubblePositionY.
	 */
	Animation scaleBoletaOut;
	Animation scaleBoletaIn;
	Animation scaleFinestraOut;
	Animation scaleFinestraIn;
	Animation textFadeIn;
	Animation textFadeOut;
	/**
	 * Maps a window id to its FloatingModel, whose fullSize flag tells ferBoleta and ferFinestra
	 * whether the window is currently expanded or collapsed.
	 */
	SparseArray<FloatingModel> mWindows;
	/*Static Window and windowId variables*/
	static Context context;
	/**
	 * Static so the configuration receiver can reach the window through windowId, which
	 * createAndAttachView sets.
	 */
	private static Window window;
	/**
	 * Starts at -1 and is set by createAndAttachView; the menu, the mWindows lookups and the
	 * bubble resizing all use it as the window key.
	 */
	private int id = -1;
	private static int windowId;
	/**
	 * Recomputed on every focus change from the prefMode setting: true when the mode is "bubble",
	 * so losing focus collapses the window instead of hiding it.
	 */
	boolean boletaActivada = true;
	/**
	 * Raw sizes that getParams passes through getSizeToDP; at 480 dpi they become 493 and 650
	 * pixels.
	 */
	private static final int MIN_HEIGHT = 360;
	private static final int MIN_WIDTH = 474;

	ClearableEditText editText;
	Button buttonTranslate;
	Button swapButon;
	TextView textView;
	ImageButton options;
	PopupWindow menuPopupWindow;
	TextView selectLeft;
	TextView selectRight;
	TextView tvSynonyms;
	TextView tvSynTitle;
	LayoutInflater inflater;
	/**
	 * The inflated window content; later lookups for the progress bar, resize handle, scroll view
	 * and content area search under it.
	 */
	View v;
	private static final String BCAST_CONFIGCHANGED = Intent.ACTION_CONFIGURATION_CHANGED;
	private static final String BUBBLE_DEFAULT_SIZE = "regular";
	
	/*Defining a Translator instance and a handler*/
	TranslatorOnline translator;
	Handler handler;
	/**
	 * Set to false by the behaviour-mode runnables so that the drop-down click handler refreshes
	 * the mode row in place instead of closing the menu.
	 */
	boolean dismissDropDown;
	
	SharedPreferences prefs;
	
	/*
	 * This is where you create your actual window view. Here you have the id
	 * and frame of the window, where anonymous subclasses can build on to the
	 * base window view without modification.
	 */
	private int posicioYFinestra;
	/**
	 * Must run after onCreate, because it relies on the handler and animations built there. The
	 * locale is applied before inflating so the layout's strings use the chosen interface
	 * language.
	 */
	@Override
	public void createAndAttachView(int id, FrameLayout frame) {
		//Create the window view here
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setInterfaceLanguage();
		this.id = id;
		windowId = id;
		// Stored in a static so that the anonymous runnables, the receiver and the Prefs calls
		// share one Context.
		context = this;
		Log.d("tutorial", Prefs.isFirstTime(context) + "");
		dismissDropDown = true;
		
		
		v = inflater.inflate(
				R.layout.floating_user_interface, frame, true);
		
		/*LAYOUT_ID -----------------------------------------------------------*/
		IntentFilter filter = new IntentFilter();
		filter.addAction(BCAST_CONFIGCHANGED);
		// The receiver follows configuration changes while the window is open; onClose unregisters it.
		registerReceiver(mBroadcastReceiver, filter);
		// Records the current orientation so the receiver can tell a real rotation from other
		// configuration changes.
		setIsPortrait(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
		
		/*Prefs-----------------------------------------------------*/
		prefs = getSharedPreferences("floatingclipboard", Context.MODE_PRIVATE);
		// Arms hiding so that the next focus loss collapses or hides the window (see
		// onFocusChange).
		Prefs.setHidingTrue(context);
		/*Layout---------------------------------------------------*/
		//Get buttons and EditText and TextVIews
		selectLeft = (TextView) v.findViewById(R.id.selectLeft);
		selectRight = (TextView) v.findViewById(R.id.selectRight);
		swapButon = (Button) v.findViewById(R.id.buttonSwap);
		String languageFrom = Prefs.getCurrentLanguageFROM(context);
		String languageTo = Prefs.getCurrentLanguageTO(context);
		
		// Shows the stored source and target codes on the two selector labels before any menu is
		// opened.
		setSelector("from", languageFrom);
		setSelector("to", languageTo);
		
		selectLeft.setOnClickListener(this);
		selectRight.setOnClickListener(this);
		swapButon.setOnClickListener(this);
		
		editText = (ClearableEditText) v.findViewById(R.id.clearableEditText);
		textView = (TextView) v.findViewById(R.id.textView);
		tvSynonyms = (TextView) v.findViewById(R.id.textViewSynonyms);
		tvSynTitle = (TextView) v.findViewById(R.id.textViewSynonymTitle);
		
		
		editText.setOnClickListener(this);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Pressing Done, Search or Enter hides the soft keyboard and starts a translation, so the
		// user never needs a separate button.
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// The key event is read only when the action id is neither Search nor Done,
				// because || stops at the first true test.
				if (actionId == EditorInfo.IME_ACTION_SEARCH    
					    || actionId == EditorInfo.IME_ACTION_DONE       
					    || (event.getAction() == KeyEvent.ACTION_DOWN     
					    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){ 
					
					InputMethodManager imm = (InputMethodManager)getSystemService(
						      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					buttonTranslateClicked();
					handled = true;
				}
				return handled;
			}
		});
		options = (ImageButton)v.findViewById(R.id.buttonOptions);
		options.setOnClickListener(this);
		
		
		/*--------------------------------------------*/
		if(mWindows == null){
			loadAllWindows();
		}else{
			mWindows.get(id).fullSize = true;
		}
		// Scrolling starts locked; onTouchBody unlocks it only while a touch that began inside the
		// content area is in progress.
		LockableScrollView scroll = (LockableScrollView) v.findViewById(R.id.scrollView);
		scroll.setIsScrollable(false);
		isScrolling = false;
	}

	
	
	
	
	/**
	 * Creates the map with one model for the current id. It is called only while mWindows is still
	 * null.
	 */
	private void loadAllWindows() {
		mWindows = new SparseArray<FloatingModel>();
		FloatingModel window = new FloatingModel();
		window.id = this.id;
		mWindows.put(window.id, window);		
	}
	
	/**
	 * The Handler binds to the thread that runs onCreate, which is the service's main thread, so
	 * runOnUiThread can post view updates to it from worker threads.
	 */
	@Override
	public void onCreate() {
		handler = new Handler();
		super.onCreate();
		scaleBoletaOut = AnimationUtils.loadAnimation(this, R.anim.scale_boleta_out);
		scaleBoletaIn = AnimationUtils.loadAnimation(this, R.anim.scale_boleta_in);
		// Example at 480 dpi: 480*68/350 truncates to 93, so both window scale animations pivot at
		// (93, 93) pixels.
		int yValue = getSizeToDP(bubblePositionY);
		scaleFinestraOut = new ScaleAnimation(1, 0f, 1.0f, 0f,Animation.ABSOLUTE,yValue,Animation.ABSOLUTE, yValue);
		scaleFinestraIn = new ScaleAnimation(0f, 1.0f, 0f, 1f,Animation.ABSOLUTE,yValue,Animation.ABSOLUTE,yValue);
		scaleFinestraOut.setDuration(250);
		scaleFinestraIn.setDuration(250);
		
		// setFillAfter keeps the final alpha after a fade ends, so faded-out text stays invisible
		// until the fade-in runs.
		textFadeIn = new AlphaAnimation(0f, 1.0f);
		textFadeIn.setDuration(300);
		textFadeIn.setFillAfter(true);
		
		textFadeOut = new AlphaAnimation(1.0f, 0f);
		textFadeOut.setDuration(300);
		textFadeOut.setFillAfter(true);
		
	}
	
	/**
	 * Shows the spinner, fades out the old result and hides the synonyms, then fetches the new
	 * result off the UI thread and posts it back through the handler.
	 */
	private void buttonTranslateClicked() {
		final ProgressBar pb = (ProgressBar) v.findViewById(R.id.progressbar);
		pb.setVisibility(View.VISIBLE);
		textView.startAnimation(textFadeOut);
		tvSynTitle.startAnimation(textFadeOut);
		tvSynonyms.startAnimation(textFadeOut);
		tvSynonyms.setVisibility(View.GONE);
		tvSynTitle.setVisibility(View.GONE);
		Log.i("Maintrans", "Button clicked");
		Log.i("Maintrans", "set text");
		
		// A new TranslatorOnline is made for each request; the worker threads below read it
		// through this field.
		translator = new TranslatorOnline(context);
		Log.i("Maintrans", "Vaig a traduir");
		
		String languageFrom = Prefs.getCurrentLanguageFROM(context);
		if(languageFrom.equalsIgnoreCase("en"))
			languageFrom = "english";
		if(languageFrom.equalsIgnoreCase("de"))
			languageFrom = "deutsch";
		if(languageFrom.equalsIgnoreCase("sp"))
			languageFrom = "spanish";	
		
		if(languageFrom.equalsIgnoreCase("ENG"))
			languageFrom = "english";
		if(languageFrom.equalsIgnoreCase("DEU"))
			languageFrom = "deutsch";
		if(languageFrom.equalsIgnoreCase("SPA"))
			languageFrom = "spanish";	
	
		String languageTo = Prefs.getCurrentLanguageTO(context);
		if(languageTo.equalsIgnoreCase("en"))
			languageTo = "english";
		if(languageTo.equalsIgnoreCase("de"))
			languageTo = "deutsch";
		if(languageTo.equalsIgnoreCase("sp"))
			languageTo = "spanish";	
		
		if(languageTo.equalsIgnoreCase("ENG"))
			languageTo = "english";
		if(languageTo.equalsIgnoreCase("DEU"))
			languageTo = "deutsch";
		if(languageTo.equalsIgnoreCase("SPA"))
			languageTo = "spanish";	
				
		
	     Log.d("Definition", "Start");
	     Log.d("Definition","Resource: " +  getResources().getString(R.string.Definicion));
	     Log.d("Definition", Prefs.getCurrentLanguageTO(context));
	     
	     // When the target is the Definicion entry, two requests run in parallel: definitions fill
	     // textView and clear the spinner, and synonyms fill the synonyms view and make it and its
	     // title visible.
	     if(Prefs.getCurrentLanguageTO(context)
		.equalsIgnoreCase(getResources().getString(R.string.Definicion))){
			// The network lookup runs on a plain thread, and the text is sent back with
			// runOnUiThread, which posts to the handler.
			new Thread(new Runnable(){
				public void run(){
					//This is the code that will run in the background thread
					final String text;
					text = translator.getDefinitions(editText.getText().toString().toLowerCase());
					Log.d("Definition", "GetDefinition DONE");
					
					runOnUiThread(new Runnable(){
						public void run(){
							//This is the code that will run in the UI thread
							textView.setText(text);
							textView.startAnimation(textFadeIn);
							pb.setVisibility(View.GONE);
							
						}
					});
				}	
			}).start(); 
		
			// Clears the old synonyms at once, so stale text can't show before the new result
			// arrives.
			tvSynonyms.setText(null);
			new Thread(new Runnable(){
				public void run(){
					//This is the code that will run in the background thread
					final String text;
					text = translator.getSynonyms(editText.getText().toString().toLowerCase());
					Log.d("Synonyms", "getSynonyms DONE");
					
					runOnUiThread(new Runnable(){
						public void run(){
							//This is the code that will run in the UI thread
							tvSynonyms.setText(text);
							/* GOOGLE ANALYTICS tracking*/
							EasyTracker easyTracker = EasyTracker.getInstance(context);
							easyTracker.send(MapBuilder
							    .createEvent("ui_action",
							                 "translation",    
							                 Prefs.getCurrentLanguageFROM(context) + " "
							                 + Prefs.getCurrentLanguageTO(context),    
							                 null)    
							   .build()
							  );
							/* ----END----    GOOGLE ANALYTICS tracking*/
							tvSynTitle.startAnimation(textFadeIn);
							tvSynonyms.startAnimation(textFadeIn);
							tvSynonyms.setVisibility(View.VISIBLE);
							tvSynTitle.setVisibility(View.VISIBLE);		
						}
					});
				}	
			}).start(); 
			
			
		}else{
				// Ordinary translation uses a single request whose result replaces textView,
				// clears the spinner and logs the language pair to analytics.
				new Thread(new Runnable(){
					public void run(){
						//This is the code that will run in the background thread
						final String text;
						text = translator.translate(editText.getText().toString().toLowerCase());
						Log.d("Definition", "Translation DONE");
						
						runOnUiThread(new Runnable(){
							public void run(){
								//This is the code that will run in the UI thread
								textView.setText(text);
								/* GOOGLE ANALYTICS tracking*/
								EasyTracker easyTracker = EasyTracker.getInstance(context);
								easyTracker.send(MapBuilder
								    .createEvent("ui_action",
								                 "translation",    
								                 Prefs.getCurrentLanguageFROM(context) + " "
								                 + Prefs.getCurrentLanguageTO(context),    
								                 null)    
								   .build()
								  );
								/* ----END----    GOOGLE ANALYTICS tracking*/
								textView.startAnimation(textFadeIn);
								pb.setVisibility(View.GONE);
							}
						});
					}	
				}).start(); 
	     	}
	 }	

	
	
	/**
	 * Routes clicks from the selectors, the options button, the swap button and the editor; every
	 * other id is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {  
        case R.id.selectLeft:  
        	Log.d("prova", "clicat selectLeft");
        	PopupWindow selectLeftDD = getDropDown(R.id.selectLeft);
        	if (selectLeftDD != null) {  
		        selectLeftDD.showAsDropDown(v);  
        	}  
            break;
        case R.id.selectRight:
        	Log.d("prova", "clicat selectLeft");
        	PopupWindow selectRightDD = getDropDown(R.id.selectRight);
        	if (selectRightDD != null) {  
        		selectRightDD.showAsDropDown(v);  
        	}
        	break;
        case R.id.buttonOptions:
        	// Passing the window id instead of a view id makes getDropDownItems take its default
        	// branch: settings, quit and the mode toggle.
        	PopupWindow dropDown = getDropDown(id);
        	if (dropDown != null) {  
        		dropDown.showAsDropDown(v);  
        	}
        	break;
        case R.id.buttonSwap:
        	// Swapping is skipped while the target is the Definicion entry, because that entry
        	// appears only in the target list.
        	if(!Prefs.getCurrentLanguageTO(context)
        	.equalsIgnoreCase(getResources().getString(R.string.Definicion))){
        		String toOLD = Prefs.getCurrentLanguageTO(context);
        		String fromOLD    = Prefs.getCurrentLanguageFROM(context);
        		//Swap selectors
        		selectLeft.setText(toOLD);
        		selectRight.setText(fromOLD);
        		//Swap prefs
        		Prefs.setCurrentLanguageFROM(context, toOLD);
        		Prefs.setCurrentLanguageTO(context, fromOLD);
        	}
        	break;
        // When the editor is tapped, a window whose bottom lies below mid-screen is raised so the
        // soft keyboard will not cover it.
        case R.id.clearableEditText:
        	Window window = getWindow(id);
        	if (isWindowBelowHalfScreen(window))
        		moveWindowAboveKeyboard(window);
        	break;
        default:  
            break;  
		}
	}
	/**
	 * Example: y=1000 and height=822 on a 1920-pixel screen give a bottom of 1822, which is above
	 * 960, so the result is true.
	 */
	private boolean isWindowBelowHalfScreen(Window window) {
		StandOutLayoutParams params = window.getLayoutParams();
		int windowHeight = params.height;
		int windowPosition = params.y;
		int windowBottom = windowHeight + windowPosition;
		if (windowBottom > (getScreenHeight()/2)){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * The previous y is kept in posicioYFinestra before the window is moved.
	 */
	private void moveWindowAboveKeyboard(Window window){
		StandOutLayoutParams params = window.getLayoutParams();
		int windowHeight = params.height;
		posicioYFinestra = params.y;
		// Puts the window's bottom edge at mid-screen: with a 1920-pixel screen and a height of
		// 822, y becomes 960-822=138.
		int posicioY = (getScreenHeight()/2 - windowHeight);
		params.y = posicioY;
    	window.edit().setPosition(params.x, params.y).commit();
	}
	
	

	/**
	 * Gets the Screen height
	 */
	private int getScreenHeight(){
		// Returns the display height in pixels for the current orientation, so it changes after a
		// rotation.
		WindowManager window = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.y;
	}
	
    
	/**
	 * Returns the bottom-right corner: x=100, width=822 gives 922, and y=138, height=822 gives
	 * 960.
	 */
	private int[] getWindowFarCorner(Window window) {
    	int[] position = new int[2];
    	StandOutLayoutParams params = window.getLayoutParams();
    	position[0] = params.x + params.width;
    	position[1] = params.y + params.height;
    	return position;
    }
    /**
     * Transposes the position on rotation, so x=100, y=400 becomes x=400, y=100, then saves it so
     * getParams restores it later.
     */
    private void changeXandYofWindow(Window window) {
        StandOutLayoutParams params = window.getLayoutParams();
        window.edit().setPosition(params.y, params.x).commit();
        savePosition(window);
    }
       /**
        * Registered in createAndAttachView and unregistered in onClose.
        */
       public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {  
           public void onReceive(Context context, Intent myIntent) 
           {  
               // Both orientations take the same action, once per turn: Prefs holds the orientation
               // last seen, so other changes (locale, keyboard) leave the window where it is. The
               // screen size is refreshed first so the swapped position is checked against the new bounds.
               if (myIntent.getAction().equals(BCAST_CONFIGCHANGED)) {  
                    Log.d(TAG, "received->"+BCAST_CONFIGCHANGED);
                    // The static window is looked up again on each broadcast, because it may be
                    // gone; updateScreenSize runs before the position is changed.
                    window = getWindow(windowId);
                    if (window != null){
                    	window.updateScreenSize();
                    }
                    boolean landscape = getResources().getConfiguration().orientation
                    		== Configuration.ORIENTATION_LANDSCAPE;
                    // Stored isPortrait equals landscape only after a real turn. For example, if
                    // the stored value is portrait and the new orientation is landscape, both are
                    // true, so the code goes on.
                    if (landscape != Prefs.getIsPortrait(context))
                    	return;
                    setIsPortrait(!landscape);
                   
                    if (landscape) { 
                       Log.d(TAG, "LANDSCAPE");
                       if (window != null)
                    	   changeXandYofWindow(window);
                       else{
                    	   Log.d("prova", "window is null!!");
                       }
                       
                    }
                   else {  
                       Log.d(TAG, "PORTRAIT");
                       if (window != null)
                    	   changeXandYofWindow(window);
                       else{
                    	   Log.d("prova", "window is null!!");
                       }
                       
                    }           
               }  
           }  
       };
	
       
    /**
     * These setters only forward to Prefs, which holds the geometry that getParams reads when the
     * window is created or restored.
     */
    public void setWindowWidth(int width){
    	Prefs.setWindowWidth(context, width);
    }
       public void setWindowHeight(int height){
    	   Prefs.setWindowHeight(context, height);
       }
       
       public void setWindowX(int x){
    	   Prefs.setWindowPositionX(context, x);
       }
       
       public void setWindowY(int y){
    	   Prefs.setWindowPositionY(context, y);
       }
       public void setIsPortrait(boolean isPortrait){
    	   Prefs.setIsPortrait(context, isPortrait);
       }
	
	@Override
	public String getAppName() {
		return getString(R.string.app_name);
	}

	@Override
	public int getAppIcon() {
		return R.drawable.ic_launcher;
	}

	/**
	 * Appends the window id to the app name, for example the name followed by " 3".
	 */
	@Override
	public String getTitle(int id) {
		return getAppName() + " " + id;
	}

	/**
	 * Gives the window focus as it appears, so a later focus loss can trigger the bubble or hide
	 * logic.
	 */
	@Override
	public boolean onShow(int id, Window window) {

		setFocusedWindow(window);
		return false;
	}
	/**
	 * Clears the hiding flag and unregisters the receiver added in createAndAttachView.
	 */
	@Override
	public boolean onClose(int id, Window window) {
		Prefs.setHidingFalse(context);
		unregisterReceiver(mBroadcastReceiver);
		return false;
	}

	/**
	 * Does nothing in "block" mode. In other modes, a focus loss while hiding is armed either
	 * collapses the window into a bubble ("bubble" mode) or hides it; if hiding is not armed, the
	 * loss only re-arms it.
	 */
	@Override
	public boolean onFocusChange(int id, Window window, boolean focus) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		boletaActivada = settings.getString("prefMode", "bubble").equalsIgnoreCase("bubble");
		if (!(settings.getString("prefMode", "bubble").equalsIgnoreCase("block"))){
			if (!focus){
				// After onClose clears the flag, the first focus loss only sets it again, so the
				// second loss is the one that acts.
				if (Prefs.isHiding(context)){
				if (boletaActivada){
					ferBoleta(window);
				}else{
					hide(id);
				}
				}else{
					Prefs.setHidingTrue(context);
				}
			}
		}
		return false;
	}
	
	/**
	 * Builds the layout params from the saved geometry in Prefs, falling back to defaults scaled
	 * by getSizeToDP. ferFinestra also calls it to recover the expanded size.
	 */
	@Override
	public StandOutWindow.StandOutLayoutParams getParams(int id, Window window) {
		DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
		Log.i("screen_resolucio", Math.round(dm.densityDpi*600)+"");
		Log.i("screen_resolucio", Math.round(dm.densityDpi)+"");
		
		int width;
		int height;
		Log.d("prova", "height: " + Prefs.getWindowHeight(getApplicationContext()));
		// The saved size is used only when both width and height are non-zero; otherwise at 480
		// dpi the defaults are 822 by 548 pixels.
		if (Prefs.getWindowWidth(getApplicationContext())!=0 && Prefs.getWindowHeight(getApplicationContext())!=0){
        	width = Prefs.getWindowWidth(getApplicationContext());
        	height = Prefs.getWindowHeight(getApplicationContext());
        }else{
        	width = getSizeToDP(600);
        	height = getSizeToDP(400);
        }
		
		int xpos;
		int ypos;
		// The saved position is used only when neither coordinate is -1; otherwise
		// Integer.MIN_VALUE is passed and the StandOut constructor decides the placement.
		if (Prefs.getWindowPositionX(getApplicationContext())!=-1 && Prefs.getWindowPositionY(getApplicationContext())!=-1){
        	xpos = Prefs.getWindowPositionX(getApplicationContext());
        	ypos = Prefs.getWindowPositionY(getApplicationContext());
		}else{
        	xpos = Integer.MIN_VALUE;
        	ypos = Integer.MIN_VALUE;
		}
		StandOutWindow.StandOutLayoutParams params = new StandOutWindow.StandOutLayoutParams(id,width,height,xpos,ypos);
	    // Minimum sizes, scaled like the default size.
	    params.minHeight = getSizeToDP(MIN_HEIGHT);
	    params.minWidth = getSizeToDP(MIN_WIDTH);
		// XOR toggles FLAG_NOT_TOUCH_MODAL, clearing it if the base params had it set;
		// FLAG_WATCH_OUTSIDE_TOUCH is always added, which is what produces the ACTION_OUTSIDE
		// cases in onTouchBody.
		params.flags ^= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		return params;
		
	}
	
	//Pivot height of the window scale animations
	private static final int bubblePositionY = 68;
	/**
	 * Scales a size by the screen's densityDpi relative to 350. The product is divided as integers
	 * before Math.round sees it, so the result is truncated, not rounded.
	 */
	private int getSizeToDP(int originalSize){
		DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
		int originalScreen = 350;
		// Example: at 480 dpi, 600 gives 288000/350 = 822 (the .857 is dropped), and 400 gives
		// 548.
		return Math.round(dm.densityDpi*originalSize / originalScreen);
	}

	/**
	 * Adds body dragging, hiding, edge limits and no focus indicator to the base StandOut flags.
	 */
	@Override
	public int getFlags(int id) {

		return super.getFlags(id)
				| StandOutFlags.FLAG_BODY_MOVE_ENABLE
				| StandOutFlags.FLAG_WINDOW_HIDE_ENABLE
				| StandOutFlags.FLAG_WINDOW_FOCUS_INDICATOR_DISABLE
				| StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE;
	}

	@Override
	public String getPersistentNotificationMessage(int id) {
		return getString(R.string.click_close) + " " + getAppName();
	}

	@Override
	public String getPersistentNotificationTitle(int id) {
		return getAppName() + " " + getString(R.string.is_running);
	}

	/**
	 * Tapping the persistent notification closes this window id; tapping the hidden notification
	 * shows it again.
	 */
	@Override
	public Intent getPersistentNotificationIntent(int id) {
		return StandOutWindow.getCloseIntent(this, FloatingUserInterface.class,
				id);
	}

	@Override
	public int getHiddenIcon() {
		return R.drawable.ic_launcher;
	}

	@Override
	public String getHiddenNotificationTitle(int id) {
		return getAppName() + " " + getString(R.string.is_hidden);
	}

	@Override
	public String getHiddenNotificationMessage(int id) {
		return getString(R.string.click_restore) + " " + getAppName();
	}

	@Override
	public Intent getHiddenNotificationIntent(int id) {
		return StandOutWindow.getShowIntent(this, getClass(), id);
	}

	/**
	 * Builds the items for a drop-down. The left and right selector ids get language lists; any
	 * other id, such as the window id from the options button, gets the main menu.
	 */
	@Override
	public List<DropDownListItem> getDropDownItems(final int dropDownId) {
		//Creates a List of the Items
		List<DropDownListItem> items = new ArrayList<DropDownListItem>();
		switch(dropDownId){
			// The default case is written first but still matches only ids that no other case
			// names.
			default:
					items.add(new DropDownListItem(R.drawable.ic_action_overflow, context.getResources().getString(R.string.popup_mainmenu_settings), new Runnable() {
						public void run() {
							/* Settings clicked: close the windows and open the settings */
							closeAll();
							
								Intent dialogIntent = new Intent(getBaseContext(), SettingsActivity.class);
								dialogIntent.putExtra("id", id);
								dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getApplication().startActivity(dialogIntent);	
						}
					}));
					items.add(new DropDownListItem(R.drawable.ic_action_cancel, context.getResources().getString(R.string.popup_mainmenu_quit), new Runnable() {
						public void run() {
							/* Quit clicked: close all windows */
							closeAll();
						}
					}));
					// The third row reflects the current prefMode, and its action moves the mode
					// to the next one; getDropDown refreshes the row after a click.
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

					String behaviour = settings.getString("prefMode", "bubble");  
					int drawableId = getBehaviourDrawable(behaviour);
					String floatingMode = getBehaviourMode(behaviour);
					Runnable action = getBehaviourRunnable(behaviour);
					items.add(new DropDownListItem(drawableId, floatingMode, action));
					
					break;
			// Favourites come first, then the full languages_supported array; each row whose code
			// matches the current source language gets the selected icon.
			case R.id.selectLeft:
				String lang = Prefs.getCurrentLanguageFROM(context);
				//Create the arrayList of the most used languages
				ArrayList<String> favorites = new ArrayList<String>(FavouritesHelper.toArrayList(Prefs.getFavouriteList(context)));
				// The favourites block is skipped when the first stored entry is empty.
				if (!favorites.get(0).equals("")){
					
					for(int i=0; i< favorites.size(); i++){
						int drawable;
						if (FavouritesHelper.to3LetterConvert(favorites.get(i)).equalsIgnoreCase(lang)){
							drawable = wei.mark.standout.R.drawable.ic_selected_custom;
						}
						else{
							drawable = wei.mark.standout.R.drawable.ic__not_selected_custom;
						}
						
						// Favourites are converted to three-letter codes, so they can be compared
						// with the stored codes and the ones itemSelected accepts.
						final String language = FavouritesHelper.to3LetterConvert(favorites.get(i));
						items.add(new DropDownListItem(drawable, language, new Runnable() {
							public void run() {
								itemSelected("from",language);
								setSelector("from", language);
							}
						}));
					}
				}
				
				String[] languagesArray = getResources().getStringArray(R.array.languages_supported);
				
				for(int i=0; i<languagesArray.length; i++){
					int drawable;
					if (languagesArray[i].equalsIgnoreCase(lang)){
						drawable = wei.mark.standout.R.drawable.ic_selected_custom;
					}
					else{
						drawable = wei.mark.standout.R.drawable.ic__not_selected_custom;
					}
					
					final String language = languagesArray[i];
					items.add(new DropDownListItem(drawable, language, new Runnable() {
						public void run() {
							itemSelected("from",language);
							setSelector("from", language);
						}
					}));
				}
				break;
			// The target list has one more row than the source list: the Definicion entry always
			// comes first, then the favourites, then the full array.
			case R.id.selectRight:
				String[] languagesSupported = getResources().getStringArray(R.array.languages_supported);
				//Definicion is first
				String lang2 = Prefs.getCurrentLanguageTO(context);
				// The Definicion string is read from resources, so it matches whatever the
				// interface locale gives; the same string is compared in buttonTranslateClicked
				// and onClick.
				final String def = getResources().getString(R.string.Definicion);
				int drawable2;
				if (lang2.equalsIgnoreCase(def)){
					drawable2 = wei.mark.standout.R.drawable.ic_selected_custom;
				}
				else{
					drawable2 = wei.mark.standout.R.drawable.ic__not_selected_custom;
				}
				
				items.add(new DropDownListItem(drawable2, def, new Runnable() {
					public void run() {
						itemSelected("to",def);
						setSelector("to",def);
					}
				}));
				
				ArrayList<String> favorites2 = new ArrayList<String>(FavouritesHelper.toArrayList(Prefs.getFavouriteList(context)));
				if (!favorites2.get(0).equals("")){
					for(int i=0; i< favorites2.size(); i++){
						int drawable;
						if (FavouritesHelper.to3LetterConvert(favorites2.get(i)).equalsIgnoreCase(lang2)){
							drawable = wei.mark.standout.R.drawable.ic_selected_custom;
						}
						else{
							drawable = wei.mark.standout.R.drawable.ic__not_selected_custom;
						}
						
						final String language = FavouritesHelper.to3LetterConvert(favorites2.get(i));
						items.add(new DropDownListItem(drawable, language, new Runnable() {
							public void run() {
								itemSelected("to",language);
								setSelector("to", language);
							}
						}));
					}	
				}
				
				
				for(int i=0; i<languagesSupported.length; i++){
					int drawable;
					if (languagesSupported[i].equalsIgnoreCase(lang2)){
						drawable = wei.mark.standout.R.drawable.ic_selected_custom;
					}
					else{
						drawable = wei.mark.standout.R.drawable.ic__not_selected_custom;
					}
					
					final String language = languagesSupported[i];
					items.add(new DropDownListItem(drawable, language, new Runnable() {
						public void run() {
							itemSelected("to",language);
							setSelector("to", language);
						}
					}));
				}
				
			
				break;
		}

		return items;
	}

	/**
	 * Maps a mode to its icon: "bubble" gets the cloud icon, "block" the secure icon, and anything
	 * else the not-secure icon.
	 */
	private int getBehaviourDrawable(String behaviour) {
		return behaviour.equalsIgnoreCase("bubble") ? R.drawable.ic_action_cloud : behaviour.equalsIgnoreCase("block") ? R.drawable.ic_action_secure : R.drawable.ic_action_not_secure;
	}
	/**
	 * "bubble" uses the Bubble string, "block" uses floating_modes[0], and any other value uses
	 * floating_modes[2].
	 */
	private String getBehaviourMode(String behaviour) {
		return behaviour.equalsIgnoreCase("bubble") ? context.getResources().getString(R.string.Bubble) : behaviour.equalsIgnoreCase("block") ? context.getResources().getStringArray(R.array.floating_modes)[0] :context.getResources().getStringArray(R.array.floating_modes)[2];
	}
	/**
	 * Each runnable writes the next mode in the cycle bubble → block → fade → bubble and clears
	 * dismissDropDown, so the menu stays open.
	 */
	private Runnable getBehaviourRunnable(String behaviour) {
		return behaviour.equalsIgnoreCase("bubble") ? new Runnable() {
			public void run() {
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("prefMode", "block");
			    editor.commit();
			    dismissDropDown = false;
			}
		} : behaviour.equalsIgnoreCase("block") ? new Runnable() {
			public void run() {
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("prefMode", "fade");
				editor.commit();
				dismissDropDown = false;
			}
		} : 
			new Runnable() {
				public void run() {
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("prefMode", "bubble");
					editor.commit();
					dismissDropDown = false;
				}
			};
	}
	private void obtenirDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		CharSequence[] array = {"High", "Medium", "Low"};
		builder.setTitle("Select priority");
		builder.setSingleChoiceItems(array, 1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		builder.create();
	}
	
	/**
	 * Wraps the items in a vertical list inside a ScrollView, shown in a focusable PopupWindow; a
	 * null list gives an empty menu.
	 */
	@Override
	public PopupWindow getDropDown(int id)
	{
		//Desem el menu a popupWindow i s'inicia el popup dels settings
		final List<DropDownListItem> dropDownListItems = getDropDownItems(id);
		final List<DropDownListItem> items;
		if (dropDownListItems != null)
		{
			items = dropDownListItems;
		}
		else
		{
			items = new ArrayList<DropDownListItem>();
		}
		ScrollView scrollForDropDown = new ScrollView(this);
		final LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		scrollForDropDown.addView(list);
		// Focusable true lets the popup take touches and be dismissed from outside.
		final PopupWindow dropDown = new PopupWindow(scrollForDropDown, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		for (final DropDownListItem item : items)
		{
			final ViewGroup listItem = (ViewGroup)inflater.inflate(R.layout.drop_down_list_item, null);
			list.addView(listItem);
			final ImageView icon = ((ImageView)listItem.findViewById(R.id.icon));
			icon.setImageResource(item.icon);
			final TextView description = ((TextView)listItem.findViewById(R.id.description));
			description.setText(item.description);
			listItem.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// The action runs first. Only a mode toggle clears dismissDropDown; every
					// other item closes the menu.
					item.action.run();
					if (!dismissDropDown) {
						// The mode item was toggled: refresh it and keep the menu open
						dismissDropDown = true;
						SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(
								context);
						String behaviour = settings.getString("prefMode",
								"bubble");
						// The row is refreshed from the newly written prefMode, and its action is
						// replaced, so the next tap moves the cycle on one more step.
						icon.setImageResource(getBehaviourDrawable(behaviour));
						description.setText(getBehaviourMode(behaviour));
						item.action = getBehaviourRunnable(behaviour);
					} else
						dropDown.dismiss();
				}
			});
		}
		// make the drop down look good
		Drawable background = this.getResources().getDrawable(android.R.drawable.editbox_dropdown_dark_frame);
		dropDown.setBackgroundDrawable(background);
		dropDown.setAnimationStyle(R.style.Dropdown_Animation);
		return dropDown;
	
	}
	/**
	 * Stores the choice only when it matches one of the listed codes, or for the target the
	 * Definicion string. Other values leave Prefs as they were, while the calling runnable still
	 * updates the label.
	 */
	private void itemSelected(String from_to_selector, String language){
		Log.i("Shared_Prefs", "language actualitzant " + language);
		if (from_to_selector.equalsIgnoreCase("from")){
			Log.i("Shared_Prefs", Prefs.getCurrentLanguageFROM(context));
			if(language.equalsIgnoreCase("ENG"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("DEU"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("SPA"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("FRA"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("ITA"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("PORT"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("CAT"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("POL"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("RUS"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("CHI"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("ARB"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("HUN"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("JPN"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("LAT"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("TUR"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("KOR"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("HIN"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("BEN"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("IND"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("SWE"))
				Prefs.setCurrentLanguageFROM(context, language);
			if(language.equalsIgnoreCase("VIE"))
				Prefs.setCurrentLanguageFROM(context, language);
			Log.i("Shared_Prefs", Prefs.getCurrentLanguageFROM(context));
			Log.i("Shared_Prefs", "LANGUAGEFROM");
		}else if (from_to_selector.equalsIgnoreCase("to")){
			if(language.equalsIgnoreCase("ENG"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("DEU"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("SPA"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("FRA"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("ITA"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("PORT"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("CAT"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("POL"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("RUS"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("CHI"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("ARB"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("HUN"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("JPN"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("LAT"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("TUR"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("KOR"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("HIN"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("HIN"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("BEN"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("IND"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("SWE"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase("VIE"))
				Prefs.setCurrentLanguageTO(context, language);
			if(language.equalsIgnoreCase(getResources().getString(R.string.Definicion))){
				Prefs.setCurrentLanguageTO(context, language);
				Log.i("Shared_Prefs", "DEF SET");
			}else{
				Log.i("Shared_Prefs", "No Change");
			}
			Log.i("Shared_Prefs", "LANGUAGETO");
		}
	}
	
	/**
	 * "to" picks the right label; any other value, including "from", picks the left one.
	 */
	private void setSelector(String from_to_selector, String text){
		TextView selector;
		if (from_to_selector.equalsIgnoreCase("to")){
			selector = selectRight;
		}else{
			selector = selectLeft;
		}
		selector.setText(text);
	}
	
	/**
	 * Drags are ignored during a resize. A drag release saves the position before passing the
	 * event to the library, and while text is scrolling, move events are withheld so the window
	 * stays still.
	 */
	@Override
	public boolean onTouchHandleMove(int id, Window window, View view,
			MotionEvent event) {
		boolean retorno = false;
		if (!resizeTouched){
			if (event.getAction() == MotionEvent.ACTION_UP){
				savePosition(window);
				retorno = super.onTouchHandleMove(id, window, view, event);
			}else{	
				// Down and other non-move events still reach the library while scrolling; only
				// ACTION_MOVE is held back.
				if (!isScrolling || event.getAction() != MotionEvent.ACTION_MOVE){
					retorno = super.onTouchHandleMove(id, window, view, event);
				}
			}
		}
		return retorno;
	}
	
	
	/**
	 * Saves x and y to Prefs, then sends four analytics events using the stored position and size
	 * values.
	 */
	private void savePosition(Window window) {
    	StandOutLayoutParams params = window.getLayoutParams();
    	setWindowX(params.x);
        setWindowY(params.y);
        
        /* GOOGLE ANALYTICS tracking*/
		EasyTracker easyTracker = EasyTracker.getInstance(context);
		easyTracker.send(MapBuilder
		    .createEvent("user_settings",     // Event category (required)
		    			 "position_x",   // Event action (required)
		                 Prefs.getWindowPositionX(context)+"",      // Event label
		                 null)      // Event value
		   .build()
		  );
		easyTracker.send(MapBuilder
			    .createEvent("user_settings",     // Event category (required)
			    			 "position_y",   // Event action (required)
			                 Prefs.getWindowPositionY(context)+"",      // Event label
			                 null)      // Event value
			   .build()
			  );
		easyTracker.send(MapBuilder
			    .createEvent("user_settings",     // Event category (required)
			    			 "window_size_x",   // Event action (required)
			                 Prefs.getWindowWidth(context)+"",      // Event label
			                 null)      // Event value
			   .build()
			  );
		easyTracker.send(MapBuilder
			    .createEvent("user_settings",     // Event category (required)
			    			 "window_size_y",   // Event action (required)
			                 Prefs.getWindowHeight(context)+"",      // Event label
			                 null)      // Event value
			   .build()
			  );
		/* ----END----    GOOGLE ANALYTICS tracking*/
		
		Log.d("prova", "Guardant. x: " + params.x + " y: " + params.y);
    }
    /**
     * Called from onResize and when a resize ends, so getParams and ferFinestra restore the latest
     * size.
     */
    private void saveSize(Window window) {
    	StandOutLayoutParams params = window.getLayoutParams();
        setWindowHeight(params.height);
        setWindowWidth(params.width);
        Log.d("prova", "Guardant. width: " + params.width + " heigth: " + params.height);
    }
	
    /**
     * Expands the bubble back into the full window.
     */
    private void ferFinestra(final Window window) {
    	// The fullSize guard makes a tap on an already expanded window do nothing.
    	FloatingModel client = mWindows.get(id);
        if (!client.fullSize) {
        	client.fullSize = true;	
            final StandOutWindow.StandOutLayoutParams params = window.getLayoutParams();
            final View folderView = window.findViewById(R.id.window);
            final ImageView screenshot = (ImageView) window.findViewById(R.id.preview);
            
            // setAnimationListener replaces any earlier listener, so only this expansion's end
            // action runs.
            scaleBoletaOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    Log.d("FloatingFolder", "Animation started");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.d("FloatingFolder", "Animation ended");
                    // Hide the bubble before the window is restored
                    screenshot.setVisibility(View.GONE);
                    // The resize is posted so it runs after the animation callback returns; the
                    // window is then restored to the size from getParams and scales back in.
                    screenshot.post(new Runnable() {

                        @Override
                        public void run() {
                            // Set the parameters to the original window size
                            StandOutLayoutParams originalParams = getParams(id, window);
                            screenshot.getDrawable();
                            screenshot.setImageDrawable(null);
                            params.width = originalParams.width;
                            params.height = originalParams.height;
                            updateViewLayout(id, params);
                            // Show the folder view
                            folderView.setVisibility(View.VISIBLE);
                            folderView.startAnimation(scaleFinestraIn);
                        }
                    });
                }

            });
            screenshot.startAnimation(scaleBoletaOut);
        }
    }
    /**
     * Collapses only an expanded window: it draws a scaled launcher icon into the preview view,
     * shrinks the panel, then resizes the window to the bubble and scales the bubble in.
     */
    private void ferBoleta(final Window window){
    	FloatingModel client = mWindows.get(id);
    	Log.d("prova", "ferBoleta: fullSize=" + client.fullSize);
    	if (client.fullSize) {
        	client.fullSize = false;
        	Log.d("prova","fent boleta");
        	final StandOutWindow.StandOutLayoutParams params = window.getLayoutParams();
            final View folderView = window.findViewById(R.id.window);
            final ImageView screenshot = (ImageView) window.findViewById(R.id.preview);
            
            //      DO SCALED DRAWABLE
            final float ratio_size = getScaleConstant(); //The ratio is taken from prefBubbleSizes
    	    DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();

    	    // The bitmap side is 0.4 × ratio × densityDpi; with "regular" (1.3) at 480 dpi that is
    	    // 249.6, which rounds to 250 pixels square.
    	    float proportion=0.4f;
    	    float originalDrawableSize = proportion*ratio_size*dm.densityDpi;
    	    float destinyDrawableSize = proportion*ratio_size*dm.densityDpi;
    	    
    	    final Drawable d = getResources().getDrawable(R.drawable.ic_launcher);

    	    Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

    	    Resources resource = getResources();

    	    // The icon is cast to BitmapDrawable, so the launcher icon resource must be a bitmap.
    	    Bitmap resized = Bitmap.createScaledBitmap(bitmap, Math.round(originalDrawableSize), Math.round(destinyDrawableSize), true);

    	    Drawable drawable = new BitmapDrawable(resource, resized);
            
            screenshot.setImageDrawable(drawable);

            // As in ferFinestra, this listener replaces any earlier one on the shared animation.
            scaleFinestraOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hide the window before the bubble is shown
                    folderView.setVisibility(View.GONE);
                    screenshot.post(new Runnable() {

                        @Override
                        public void run() {
                        	// Bubble size follows the launcher icon scaled by the bubble size setting
                        	int width_bitmap = d.getIntrinsicWidth();
                        	int height_bitmap = d.getIntrinsicHeight();
                        	// The window size comes from the icon's intrinsic size and not the
                        	// bitmap above: with an intrinsic width of 144 and ratio 1.3, the
                        	// width becomes 187.
                        	params.width = Math.round(ratio_size*width_bitmap);
                        	params.height = Math.round(ratio_size*height_bitmap);
                            updateViewLayout(id, params);
                            // Show the bubble
                            screenshot.setVisibility(View.VISIBLE);
                            screenshot.startAnimation(scaleBoletaIn);
                        }
                    });
                }

            });
            folderView.startAnimation(scaleFinestraOut);
        }
    }
    
    /**
     * Maps prefBubbleSizes to a scale: very_small 1, small 1.15, regular 1.3 (the default), big
     * 1.45, very_big 1.6, and any other value 1.9.
     */
    private float getScaleConstant(){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
	    float ratio_size; 
	    	if (settings.getString("prefBubbleSizes", BUBBLE_DEFAULT_SIZE).equalsIgnoreCase("very_small")){
	    		ratio_size = 1f;
	    	}else{
	    		if (settings.getString("prefBubbleSizes", BUBBLE_DEFAULT_SIZE).equalsIgnoreCase("small")){
	    			ratio_size = 1.15f;
	    		}else{
	    			if (settings.getString("prefBubbleSizes", BUBBLE_DEFAULT_SIZE).equalsIgnoreCase("regular")){
	    				ratio_size = 1.3f;
	    			}else{
	    				if (settings.getString("prefBubbleSizes", BUBBLE_DEFAULT_SIZE).equalsIgnoreCase("big")){
	    					ratio_size = 1.45f;
	    				}else{
	    					if (settings.getString("prefBubbleSizes", BUBBLE_DEFAULT_SIZE).equalsIgnoreCase("very_big")){
	    						ratio_size = 1.6f;
	    					}else{
	    						ratio_size = 1.9f;
	    					}
	    				}
	    			}
	    		}
	    	}
		return ratio_size;

    }
    /**
     * Uses raw screen coordinates, because inViewBounds compares against the view's position on
     * screen.
     */
    private boolean isEventOnResize(MotionEvent event){
    	View resizeView = v.findViewById(R.id.resize);
		return inViewBounds(resizeView, (int) event.getRawX(), (int) event.getRawY());
    }
    /**
     * Example: a view at screen (40,300) that is 200×100 covers (40,300)-(240,400), so the point
     * (100,350) lies inside.
     */
    private boolean inViewBounds(View v, int x, int y){
    	Rect outRect = new Rect();
    	int[] location = new int[2];
    	v.getDrawingRect(outRect);
    	v.getLocationOnScreen(location);
    	outRect.offset(location[0], location[1]);
    	return outRect.contains(x, y);
    }
    /**
     * The coordinates of the last down event, compared on each move to tell a tap from a drag.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Stays true from a down event until a move goes past SCROLL_THRESHOLD; a release while it is
     * true counts as a tap.
     */
    boolean isOnClick;
    boolean isScrolling;
    /**
     * Moving more than 20 pixels on either axis turns a tap into a drag, so a move of 15 in x and
     * 25 in y stops it being a tap.
     */
    private final float SCROLL_THRESHOLD = 20;
    boolean resizeTouched = false;
	/**
	 * Handles touches on the window body. A press on the resize handle starts a resize that lasts
	 * until release; a press in the content area unlocks the scroll view and forwards events to
	 * it; and a release that never moved past the threshold expands the bubble.
	 */
	@Override
	public boolean onTouchBody(int id, Window window, final View view, MotionEvent event) {
		boolean retorno = false;
		LockableScrollView scroll = (LockableScrollView)v.findViewById(R.id.scrollView);
		switch(event.getAction() & MotionEvent.ACTION_MASK){
			case MotionEvent.ACTION_DOWN:
				// resizeTouched makes later moves go to the resize handler and keeps
				// onTouchHandleMove from dragging the window.
				if (isEventOnResize(event)){
					Log.d("prova","resize touched");
					retorno = onTouchHandleResize(id,window,view,event);
					resizeTouched = true;
				}else{
					if (!isEventOnScrollView(event)){
						Log.d("prova","not ScrollView");
					}else{
						Log.d("prova","yes ScrollView");
						scroll.setIsScrollable(true);
						isScrolling = true;
						scroll.onTouchEvent(event);
					}
					// Positions from getX and getY are relative to the view, which is enough for
					// the threshold test because only differences are used.
					mDownX = event.getX();
		            mDownY = event.getY();
		            isOnClick = true;
				}
				
				break;
			case MotionEvent.ACTION_UP:
				// ferFinestra returns at once when the window is already full size, so a tap on
				// the expanded panel does nothing.
				if (isOnClick){
					ferFinestra(window);
					Log.d("prova","clic detectat");
				}
				if (resizeTouched){ 
					resizeTouched = false;
				}
				isScrolling = false;
				scroll.setIsScrollable(false);
				break;
			case MotionEvent.ACTION_MOVE:
				if (resizeTouched){
					retorno = onTouchHandleResize(id,window,view,event);
				}else{
					if (isScrolling){
						scroll.onTouchEvent(event);
					}
					// Scrolling and tap detection both run on the same move event; a scroll longer
					// than 20 pixels also cancels the tap.
					if (isOnClick && ((Math.abs(mDownX - event.getX()) > SCROLL_THRESHOLD) || (Math.abs(mDownY - event.getY()) > SCROLL_THRESHOLD))){
						isOnClick = false;
						Log.d("prova", "moviment X: " + Math.abs(mDownX - event.getX()) + "moviment Y: " +  Math.abs(mDownY - event.getY()));
					}
				}
				break;
			// An outside touch is reported as handled.
			case MotionEvent.ACTION_OUTSIDE:
				Log.d("prova", "TOUCH OUTSIDE!");
				retorno = true;
			default:
					
				break;
		
		}
		return retorno;
	}
	/**
	 * Matches when the raw touch point falls inside the content layout on screen.
	 */
	private boolean isEventOnScrollView(MotionEvent event){
		// Content area where touches scroll the text
    	View contentView = v.findViewById(R.id.linear_layout_content);
		return inViewBounds(contentView, (int) event.getRawX(), (int) event.getRawY());
    }
	/**
	 * Saves the size when a resize touch is released, then lets the library apply the event.
	 */
	@Override
	public boolean onTouchHandleResize(int id, Window window, View view,
			MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP){
			saveSize(window);
		}
		return super.onTouchHandleResize(id, window, view, event);
	}
	@Override
	public void onResize(int id, Window window, View view, MotionEvent event) {
		saveSize(window);
	}
	/**
	 * Maps preflayout_language (default "english") to English, Spanish (es-ES), German or French.
	 * It must run before inflation so that resources resolve in that locale.
	 */
	public void setInterfaceLanguage(){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		String lang = settings.getString("preflayout_language", "english");
		Log.d("ChangingLanguage",lang);
		Configuration config = new Configuration();
 	   	if(lang.equalsIgnoreCase("english")){
 	   		config.locale = Locale.ENGLISH;
 	   	}	
 	   	if(lang.equalsIgnoreCase("spanish")){
 	   	    Locale locale = new Locale("es", "ES");
 	   	    config.locale = locale;
 	   	}
 	   	if(lang.equalsIgnoreCase("deutsch")){
 	   		config.locale = Locale.GERMAN;
 	   	}	
 	   	if(lang.equalsIgnoreCase("frances")){
 	   		config.locale = Locale.FRENCH;
 	   	}	
 	   	// Updates the shared Resources configuration in place, so later getString calls and layout
 	   	// inflation use the chosen locale.
 	   	getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}
	/**
	 * Posts to the main-thread handler made in onCreate, which is how the worker threads hand
	 * results back to the views.
	 */
	private void runOnUiThread(Runnable runnable){
		handler.post(runnable);
	}
	
	
}
