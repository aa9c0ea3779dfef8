/*
 * Builds lookup URLs for an online dictionary and turns its JSON replies into display text. getUrl
 * converts two language names with getLangCode and appends the encoded phrase. getTranslation
 * reads translated phrases from a reply, and getDefinitions reads meanings, then deduplicates them
 * with removeDoubles and unescapes HTML entities. Nothing is kept between calls.
 */
package apps.easylife.floatingtranslator;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterMyMemoryTranslator {

	/**
	 * Unknown names fall back to "eng", and matching ignores case, so "Frances" and "FRANCES" both
	 * give "fra".
	 */
	public static String getLangCode(String idioma) {
		return idioma.equalsIgnoreCase("spanish") ? "spa" : idioma.equalsIgnoreCase("english") ? "eng"
				: idioma.equalsIgnoreCase("deutsch") ? "deu" : idioma.equalsIgnoreCase("catalan") ? "cat"
						: idioma.equalsIgnoreCase("Frances") ? "fra" : idioma.equalsIgnoreCase("Italiano") ? "ita"
								: idioma.equalsIgnoreCase("Polish") ? "pol" : idioma.equalsIgnoreCase("Portugues") ? "por"
										: idioma.equalsIgnoreCase("arabian") ? "arb" : idioma.equalsIgnoreCase("russian") ? "rus"
												: idioma.equalsIgnoreCase("chino") ? "zho" : idioma.equalsIgnoreCase("hungarian") ? "hun"
														: idioma.equalsIgnoreCase("japanese") ? "jpn" : idioma.equalsIgnoreCase("turkish") ? "tur"
																: idioma.equalsIgnoreCase("hindi") ? "hin" : idioma.equalsIgnoreCase("korean") ? "kor"
																		: idioma.equalsIgnoreCase("latin") ? "lat"
																				: idioma.equalsIgnoreCase("BEN") ? "ben"
																						: idioma.equalsIgnoreCase("IND") ? "ind"
																								: idioma.equalsIgnoreCase("SWE") ? "swe"
																										: idioma.equalsIgnoreCase("VIE") ? "vie" : 
																											"eng";
	}

	public static String getUrl(String word, String LanguageFrom, String LanguageTo) {
		// The phrase is URL-encoded, so spaces, "&", "#" and letters such as "á" reach the service whole.
		try {
			word = URLEncoder.encode(word, "UTF-8");
			Log.d("url", word);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The host comes from the dictionary.url system property when it is set; ("good day",
		// "english", "spanish") gives from=eng, dest=spa and phrase=good+day, since URLEncoder
		// turns spaces into "+".
		String url = System.getProperty("dictionary.url", "http://glosbe.com") + "/gapi/translate?from=" + getLangCode(LanguageFrom) + "&dest="
				+ getLangCode(LanguageTo) + "&format=json&phrase=" + word + "&pretty=true";
		Log.d("url", url);
		return url;
	}

	public static String getTranslation(String json) {
		Log.d("Translations", json);
		String result = "ERROR";
		JSONObject obj;
		try {
			obj = new JSONObject(json);
			// A reply that fails to parse or lacks "tuc" returns "ERROR"; once the array is found,
			// the result starts empty.
			JSONArray entries = obj.getJSONArray("tuc");
			result = "";
			for (int i = 0; i < entries.length(); i++) {
				try {

					JSONObject auxobj = entries.getJSONObject(i);
					if (auxobj != null) {
						auxobj = auxobj.getJSONObject("phrase");
						if (auxobj != null) {
							String aux;
							aux = auxobj.getString("text");
							if (aux != null) {
								// Each phrase gets a trailing ", ", so two entries give e.g.
								// "hola, buenos días, "; entries without a phrase throw inside the
								// inner try and are skipped.
								result += aux + ", ";
							}
						}
					}
				} catch (JSONException e) {
				}
			}
			Log.d("RESULTS", result);
			return result;
		} catch (JSONException e) {
			Log.d("Translations", "Error JSON");
			e.printStackTrace();
		}
		return result;

	}

public static String getDefinitions(String json) {
		Log.d("Translations", json);
		String result = "ERROR";
		JSONObject obj;
		Log.d("getDefinitions", "Start");
		try {
			obj = new JSONObject(json);
			Log.d("getDefinitions", "JSON Creats");
			JSONArray entries = obj.getJSONArray("tuc");
			Log.d("getDefinitions", "JSON TUC GET");
			result = "";
			for (int i = 0; i < entries.length(); i++) {

				Log.d("getDefinitions", "Start FOR, iteration" + i);
				try {

					JSONObject auxobj = entries.getJSONObject(i);
					Log.d("getDefinitions", auxobj.toString());
					if (auxobj != null) {
						JSONArray auxArray = auxobj.getJSONArray("meanings");
						
						// Only the first meaning of each entry is kept, each placed after a
						// newline, and entries without meanings are skipped by the inner catch.
						result += "\n" + auxArray.getJSONObject(0).getString("text") ;
					}
				} catch (JSONException e) {
				}
			}
			Log.d("RESULTS", result);
			
		} catch (JSONException e) {
			Log.d("Translations", "Error JSON");
			e.printStackTrace();
		}
		Log.d("getDefinitions", "END");
		Log.d("getDefinitions", "result: "+result);
		// This also runs after a parse failure, leaving "ERROR" unchanged; "\na &amp; b\na &amp;
		// b" becomes "a &amp; b" and then "a & b", since unescaping comes after deduplication.
		result = StringEscapeUtils.unescapeHtml4(removeDoubles(result));
		Log.d("getDefinitions", "result: "+result);
		return result;

	}

 public static String removeDoubles(String raw){
	String[] aux = raw.split("\n");
	Log.d("Special", aux.toString());
	// The HashSet drops repeated lines, but its iteration order is unspecified, so the output
	// order may differ from the input order.
	Set<String> mySet = new HashSet<String>(Arrays.asList(aux));
	Log.d("Special", mySet.toString());
	String result = "";
	Iterator<String> it = mySet.iterator();
	while (it.hasNext()) {
		String elem = it.next();
		if(elem != null && !elem.isEmpty()){
			// Empty lines, such as the one a leading newline produces, are skipped, and each kept
			// line is followed by a one-space gap line; trim removes the last gap.
			result += elem+"\n"+" " + "\n";
		}
	}
	result=result.trim();
	Log.d("Special", result);
	return result;
 }
}
