package apps.easylife.floatingtranslator;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import apps.easylife.translator.R;

import com.inscription.ChangeLogDialog;

/**
 * Shows the changelog in a page of its own, with the HTML that ChangeLogDialog builds.
 */
public class CustomChangelogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_changelog);
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.loadDataWithBaseURL(null, new ChangeLogDialog(this).getHTML(), "text/html", "utf-8", null);
	}
}
