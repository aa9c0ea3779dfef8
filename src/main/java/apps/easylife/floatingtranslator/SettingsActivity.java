/*
 * Main settings screen that opens the floating window or the favourites ordering screen, and shows
 * a changelog once per app version. onCreate hands the launch to AppRater, loads user_settings,
 * registers itself on the two preferences it acts on, and calls showChangelog. onPreferenceChange
 * treats those preferences as buttons and starts the matching screen. The click handlers open the
 * changelog dialog, a styled variant or its activity.
 */
package apps.easylife.floatingtranslator;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.View;

import apps.easylife.translator.R;

import com.google.analytics.tracking.android.EasyTracker;
import com.inscription.ChangeLogDialog;

import utilities.AppRater;

import wei.mark.standout.StandOutWindow;

@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("TUTORIAL", "Value pref: " + Prefs.isFirstTime(this));
		Log.d("Prova1","msg");
		AppRater.app_launched(this);
			addPreferencesFromResource(R.layout.user_settings);
			Log.d("Prova2","msg");
			// Both keys must exist in user_settings, or findPreference returns null and setting
			// the listener throws.
			Preference openORclose = findPreference("prefOpenWindow");
			openORclose.setOnPreferenceChangeListener(this);
			Preference favorites = findPreference("favorites");
			favorites.setOnPreferenceChangeListener(this);
			 
			showChangelog();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		Log.d("Prova4","onPrefenceChange");
		Log.d("PrefChanfed", preference.getKey());
		if(preference.getKey().equalsIgnoreCase("prefOpenWindow")){
			// The first time, the tutorial opens instead of the window and is not shown again.
			if (Prefs.isFirstTime(this) == 1) {
				Prefs.NotFirstTime(this);
				startActivity(new Intent(this, TutorialActivity.class));
			} else {
			// Closing every window before showing id 0 leaves a single floating window open.
			StandOutWindow.closeAll(this, FloatingUserInterface.class);
			StandOutWindow.show(this, FloatingUserInterface.class, 0);
			}
		}else if(preference.getKey().equalsIgnoreCase("favorites")){
			Intent i = new Intent(this, OrderOfFavoriteLangActivity.class);
			startActivity(i);
		}
		// Returning false keeps the preference from storing the new value, so it acts as a button
		// on every tap.
		return false;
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

	/**
	 * Takes a View so it matches the signature Android uses for onClick handlers named in layouts.
	 */
	public void onShowChangeLogClick(View v) {
		ChangeLogDialog changeLogDialog = new ChangeLogDialog(this);
		changeLogDialog.show();
	}

	public void onCustomStyleClick(View v) {
		ChangeLogDialog changeLogDialog = new ChangeLogDialog(this);
		// The style string is CSS for the changelog's headings, list items, and summary and date
		// lines.
		changeLogDialog
				.setStyle("h1 { margin-left: 10px; font-size: 12pt; color: #006b9a; margin-bottom: 0px;}"
						+ "li { margin-left: 0px; font-size: 12pt; padding-top: 10px; }"
						+ "ul { padding-left: 30px; margin-top: 0px; }"
						+ ".summary { margin-left: 10px; font-size: 10pt; color: #006b9a; margin-top: 5px; display: block; clear: left; }"
						+ ".date { margin-left: 10px; font-size: 10pt; color: #006b9a; margin-top: 5px; display: block; }");
		changeLogDialog.show();
	}

	public void onShowChangeLogActivityClick(View v) {
		Intent intent = new Intent(this, CustomChangelogActivity.class);
		startActivity(intent);
	}

	public void showChangelog() {
		// It stays 0 if the package lookup fails, which matches the stored default and shows nothing.
		int versionCode = 0;
		try {
			versionCode = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// The new version is saved before the dialog is built, so the changelog appears once per
		// change of version code.
		if(versionCode != Prefs.getLastVersion(this)){
			Prefs.setLastVersion(this, versionCode);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.Changelog).setTitle(
					R.string.title_changelog);
			builder.setPositiveButton("OK", null);
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
}
