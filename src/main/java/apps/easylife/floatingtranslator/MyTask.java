package apps.easylife.floatingtranslator;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * GETs the URL and returns the response body (UTF-8); a failure is thrown as a RuntimeException.
 */
public class MyTask extends AsyncTask<String, Void, String> {

	@Override
	public String doInBackground(String... urls) {
		try {
			// The word goes into the URL as typed, so letters such as "á" and spaces are encoded here.
			URL u = new URL(urls[0]);
			URI uri = new URI(u.getProtocol(), null, u.getHost(), u.getPort(), u.getPath(), u.getQuery(), null);
			HttpURLConnection con = (HttpURLConnection) new URL(uri.toASCIIString()).openConnection();
			try {
				InputStream in = con.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;)
					body.write(buf, 0, n);
				in.close();
				return body.toString("UTF-8");
			} finally {
				con.disconnect();
			}
		} catch (IOException | URISyntaxException e) {
			throw new RuntimeException(e);
		}
	}
}
