/*
 * Preference screen where the user ticks favourite languages, keeping a comma-separated list in
 * Prefs in step with each toggle. onCreate registers this activity as listener on one preference
 * per supported language. onPreferenceChange then rewrites the whole stored list on every change.
 */
package apps.easylife.floatingtranslator;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.widget.Toast;

import apps.easylife.translator.R;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utilities.FavouritesHelper;

public class FavouriteLanguagesActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.favourite_languages);
		String[] languageArray = getResources().getStringArray(R.array.languages_supported);
		List<String> languages = Arrays.asList(languageArray);
		ArrayList<Preference> preferenceList = new ArrayList<Preference>();
		for (int i = 0; i < languages.size(); i++) {
			// Every entry of languages_supported must be a preference key in favourite_languages,
			// or findPreference returns null and the next line throws.
			preferenceList.add(findPreference(languages.get(i)));
			preferenceList.get(i).setOnPreferenceChangeListener(this);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String list = Prefs.getFavouriteList(this);
		Log.d("Favorites", "Actual list:" + list );
		ArrayList<String> languageList = new ArrayList<String>(
				FavouritesHelper.toArrayList(list));
		// Empty entries are dropped so they are never written back into the stored list.
		if (languageList.contains("")){
			Log.d("Favorites","Te basura");
			languageList.remove("");
		}
		// The cast assumes a two-state preference; the key is converted to the full language name
		// that the list holds.
		if ((Boolean) newValue) {
			Log.d("Favorites","isTrue");
			languageList.add(FavouritesHelper.toFullLangConverter(preference
					.getKey()));
		}
		if (!(Boolean) newValue) {
			Log.d("Favorites","isfalse");
			languageList.remove(FavouritesHelper.toFullLangConverter(preference.getKey()));
		}
		list = FavouritesHelper.toCommaString(languageList);
		Prefs.setFavouriteList(this, list);
		Log.d("Favorites", languageList.toString());
		Log.d("Favorites", "Pref: " + Prefs.getFavouriteList(this));
		Toast.makeText(this, list, Toast.LENGTH_SHORT).show();
		// Returning true lets the preference keep its new checked state.
		return true;
	}
}
