/*
 * Shows the favourite languages as a drag-to-reorder list and saves the new order whenever it
 * changes. The list is read from Prefs as a comma string and wrapped in a StableArrayAdapter. A
 * DataSetObserver writes the adapter's current order back through saveArray. The change-language
 * row and its button both open FavouriteLanguagesActivity; on return, onRestart rebuilds the
 * adapter from the stored list and registers the same observer on it.
 */
package apps.easylife.floatingtranslator;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import apps.easylife.translator.R;

import com.google.analytics.tracking.android.EasyTracker;

import dravaVik.DynamicListView;
import dravaVik.StableArrayAdapter;

import java.util.ArrayList;

import utilities.FavouritesHelper;

public class OrderOfFavoriteLangActivity extends Activity{
	
	DynamicListView lv;
	RelativeLayout changeLang;
	ImageButton changeLangButton;
    StableArrayAdapter adapter;
    /**
     * Kept in a field so onRestart can register the same observer on the replacement adapter.
     */
    DataSetObserver orderObserver;
    ArrayList<String> rows ;
	
    String[] llistaProva ={"elem1","elem2","elem3"};
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_of_favorite_lang);

        lv = (DynamicListView) findViewById(R.id.dynamic_lv_favorites);
        
        changeLang = (RelativeLayout) findViewById(R.id.change_lang_layout);
        changeLangButton = (ImageButton) findViewById(R.id.add_lang_button);
        
        // One listener is shared by the layout and the button, so both open the language picker.
        View.OnClickListener clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(OrderOfFavoriteLangActivity.this, FavouriteLanguagesActivity.class);
				startActivity(i);
			}
		};
        changeLang.setOnClickListener(clickListener);
        changeLangButton.setOnClickListener(clickListener);

        rows = new ArrayList<String>(FavouritesHelper.toArrayList(Prefs.getFavouriteList(this)));
        Log.d("Favlist", rows.toString());
        adapter = new StableArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, rows);
        if(lv == null) Log.d("prova","lv es null");
        if(rows == null) Log.d("prova","rows es null");
        if(adapter == null) Log.d("prova","adapter es null");
        lv.setAdapter(adapter);
        
        // Persist the new order whenever the list is rearranged
        adapter.registerDataSetObserver(orderObserver = new DataSetObserver() {
  	    	  @Override
  	  	    public void onChanged() {
  	    		  super.onChanged();
  	    		  ArrayList<String> languages = new ArrayList<String>();
  	    		  // This reads the field adapter, not the adapter that notified, so after
  	    		  // onRestart swaps adapters the observer saves the list currently shown.
  	    		  for(int i = 0;i<adapter.getCount();i++){
  	    			  // Items are read in display order, so the saved comma string follows the
  	    			  // order the user dragged them into.
  	    			  languages.add(adapter.getItem(i).toString());
  	    		  }
  	    		  Log.d("prova", FavouritesHelper.toCommaString(languages));
	  	    	saveArray(languages);

  	  	    }

  	  	});
	}

	@Override
	protected void onStop() {
		Log.d("Metodes", "onStop");
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onStart() {
		Log.d("Metodes", "onStart");
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onResume() {
		Log.d("Metodes", "onResume");
		super.onResume();
		// Only the rows field is replaced here; the list view is not given a new adapter.
		rows = new ArrayList<String>(FavouritesHelper.toArrayList(Prefs.getFavouriteList(this)));
		
	}
	
	/**
	 * On the way back from the picker, the stored list is read again into a fresh adapter, so
	 * added or removed favourites appear; the same observer saves its new order.
	 */
	@Override
	protected void onRestart() {
		Log.d("Metodes", "onRestart");
		super.onRestart();
		rows = new ArrayList<String>(FavouritesHelper.toArrayList(Prefs.getFavouriteList(this)));
        adapter = new StableArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, rows);
        if(lv == null) Log.d("prova","lv es null");
        if(rows == null) Log.d("prova","rows es null");
        if(adapter == null) Log.d("prova","adapter es null");
        lv.setAdapter(adapter);
        adapter.registerDataSetObserver(orderObserver);
	}
	
	private void saveArray(ArrayList<String> nouArray){
		// Overwrites the whole stored favourites list with the given order.
		Prefs.setFavouriteList(this, FavouritesHelper.toCommaString(nouArray));
	}
	

}
