// A small stand-in for the ChangeLogDialog library, written for this project (not the library's code).
// It reads the app's res/xml/changelog.xml and shows its releases as HTML.
package com.inscription;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.webkit.WebView;

import org.xmlpull.v1.XmlPullParser;

public class ChangeLogDialog {
	private final Context context;
	private String style = "";

	public ChangeLogDialog(Context context) {
		this.context = context;
	}

	public void setStyle(String css) {
		style = css;
	}

	public String getHTML() {
		StringBuilder html = new StringBuilder();
		if (style.length() > 0) {
			html.append("<style>").append(style).append("</style>");
		}
		Resources res = context.getResources();
		int id = res.getIdentifier("changelog", "xml", context.getPackageName());
		if (id == 0) {
			return html.toString();
		}
		XmlResourceParser parser = res.getXml(id);
		try {
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				if (e == XmlPullParser.START_TAG && parser.getName().equals("release")) {
					html.append("<h1>").append(enc(parser.getAttributeValue(null, "version"))).append("</h1>")
							.append("<span class=\"date\">").append(enc(parser.getAttributeValue(null, "date"))).append("</span>")
							.append("<span class=\"summary\">").append(enc(parser.getAttributeValue(null, "summary"))).append("</span><ul>");
				} else if (e == XmlPullParser.START_TAG && parser.getName().equals("change")) {
					html.append("<li>").append(enc(parser.nextText())).append("</li>");
				} else if (e == XmlPullParser.END_TAG && parser.getName().equals("release")) {
					html.append("</ul>");
				}
			}
		} catch (Exception ex) {
			throw new RuntimeException("Cannot read changelog", ex);
		} finally {
			parser.close();
		}
		return html.toString();
	}

	public void show() {
		WebView webView = new WebView(context);
		webView.loadDataWithBaseURL(null, getHTML(), "text/html", "utf-8", null);
		new AlertDialog.Builder(context)
				.setTitle(string("title_changelog", "Changelog"))
				.setView(webView)
				.setPositiveButton(string("changelog_close", "Close"), null)
				.show();
	}

	private static String enc(String s) {
		return s == null ? "" : TextUtils.htmlEncode(s);
	}

	// A library does not know the app's R, so app strings are found by name.
	private String string(String name, String fallback) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? fallback : context.getString(id);
	}
}
