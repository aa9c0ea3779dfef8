/*
 * Decides on each call whether to show a rate-the-app dialog. Its state lives in the "apprater"
 * preferences: a launch counter, the time of the first counted launch and a dontshowagain flag.
 * Once the flag is set, calls return before counting. The rate button and the no-thanks button
 * both set the flag.
 */
package utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import apps.easylife.translator.R;

/**
 * Counts launches and, after LAUNCHES_UNTIL_PROMPT launches and DAYS_UNTIL_PROMPT days since the
 * first one, asks the user to rate the app.
 */
public class AppRater {
	private final static int DAYS_UNTIL_PROMPT = 2;
	private final static int LAUNCHES_UNTIL_PROMPT = 5;

	public static void app_launched(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		// The counter is committed before the threshold check, so the current launch counts. For
		// example, the fifth call sees launchCount 5.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", firstLaunch);
		}
		editor.commit();
		// Both conditions must hold. The 24L makes the arithmetic long, and 2 days come to
		// 172,800,000 ms after the first launch.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT && System.currentTimeMillis()
				>= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			showRateDialog(context, prefs);
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.rate_floating_translator)
				.setMessage(R.string.asking_for_rating)
				.setPositiveButton(R.string.rate_floating_translator, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The flag is committed before the store activity is started, so it stays
						// set even if that start throws.
						prefs.edit().putBoolean("dontshowagain", true).commit();
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
					}
				})
				// Remind later only closes the dialog; the next launch asks again.
				.setNeutralButton(R.string.remind_later, null)
				.setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).commit();
					}
				})
				.show();
	}
}
