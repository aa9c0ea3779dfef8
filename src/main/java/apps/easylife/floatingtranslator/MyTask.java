/*
 * Reads the whole response body of the first URL into memory before decoding it as UTF-8. Only
 * urls[0] is used. The connection is disconnected in finally, whether reading succeeds or throws.
 */
package apps.easylife.floatingtranslator;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the URL and returns the response body (UTF-8); a failure is thrown as a RuntimeException.
 */
public class MyTask extends AsyncTask<String, Void, String> {

	@Override
	public String doInBackground(String... urls) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(urls[0]).openConnection();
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
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
