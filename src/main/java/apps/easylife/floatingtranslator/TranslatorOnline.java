/*
 * Turns a word or line into a translation, a same-language lookup or a definition by calling an
 * online translation service through httpHandler. Each public method first checks connectivity. It
 * then reads the current source language from Prefs (and the target too in translate), maps the
 * short code to a name with getFormatedLanguage, builds the request URL with
 * AdapterMyMemoryTranslator, posts it and parses the reply. Failures are not returned as null: no
 * network, or an empty parse, gives a localized message string instead, so callers get text either
 * way.
 */
package apps.easylife.floatingtranslator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import apps.easylife.translator.R;

public  class 	TranslatorOnline {
	Context context;
	httpHandler handler;
	public TranslatorOnline(Context context){
		this.context= context;
		this.handler= new httpHandler();
	}
	
	/**
	 * Returns the translation of the trimmed line, or else the NoConnection or TranslationNotFound
	 * message. The language pair is read from Prefs on every call, so a change of settings applies
	 * to the next request.
	 */
	public  String translate(String line) {
		 String translation="";
		 if (this.isNetworkAvailable()){
			String lineFROM= this.getFormatedLanguage(Prefs.getCurrentLanguageFROM(context));
			String lineTO= this.getFormatedLanguage(Prefs.getCurrentLanguageTO(context));
			String CLEARLINE= line.trim();
			
			String result= handler.post(AdapterMyMemoryTranslator.getUrl(CLEARLINE, lineFROM, lineTO));
			translation= AdapterMyMemoryTranslator.getTranslation(result);		
			if (translation.isEmpty())
				translation= context.getResources().getString(R.string.TranslationNotFound);
			
		}
		else{
			translation= context.getResources().getString(R.string.NoConnection);

			}
		 return translation;
	}

	
	public  String  getSynonyms(String line) {
		 String synonym="";
		 if (this.isNetworkAvailable()){
			String lineFROM= this.getFormatedLanguage(Prefs.getCurrentLanguageFROM(context));
			// Source and target are the same language, so the service is asked to map the word
			// within its own language.
			String lineTO= lineFROM;
			String CLEARLINE= line.trim();
			String result= handler.post(AdapterMyMemoryTranslator.getUrl(CLEARLINE, lineTO, lineFROM));
			synonym= AdapterMyMemoryTranslator.getTranslation(result);		
			if (synonym.isEmpty())
				synonym= context.getResources().getString(R.string.TranslationNotFound);
			
		}
		else{
			synonym= context.getResources().getString(R.string.NoConnection);

			}
		 return synonym;
	}
	@SuppressLint("NewApi")
	public  String  getDefinitions(String line) {
		 String definitions="";
		 if (this.isNetworkAvailable()){
			Log.d("Definitiom", "Start inside Tranlator");
			String lineFROM= this.getFormatedLanguage(Prefs.getCurrentLanguageFROM(context));
			String lineTO= lineFROM;
			String CLEARLINE= line.trim();
			String result= handler.post(AdapterMyMemoryTranslator.getUrl(CLEARLINE, lineTO, lineFROM));
			// The reply is parsed for definitions first. Only if that comes back empty is a second
			// request made, again with the same language on both sides, and its reply is read with
			// getTranslation instead.
			definitions= AdapterMyMemoryTranslator.getDefinitions(result);	
			Log.d("Definitiom", "Definitions"+definitions);
			if (definitions.isEmpty()){
			     result= handler.post(AdapterMyMemoryTranslator.getUrl(CLEARLINE, lineFROM, lineTO));
			     definitions= AdapterMyMemoryTranslator.getTranslation(result);	
				Log.d("Sinonim", "Found");
			}

			if (definitions.isEmpty())
				definitions= context.getResources().getString(R.string.TranslationNotFound);
			
		}
		else{
			definitions= context.getResources().getString(R.string.NoConnection);

			}
		 return definitions;
	}
	
	 public String getFormatedLanguage(String language){
			// Matching ignores case, so eng and ENG both give english; any code not listed here is
			// returned unchanged.
			if (language.equalsIgnoreCase("ENG"))
				language="english";
			else if (language.equalsIgnoreCase("DEU"))
				language="deutsch";
			else if (language.equalsIgnoreCase("SPA"))
				language="spanish";
			else if (language.equalsIgnoreCase("FRA"))
				language="frances";
			else if (language.equalsIgnoreCase("ITA"))
				language="italiano";
			else if (language.equalsIgnoreCase("PORT"))
				language="portugues";
			else if (language.equalsIgnoreCase("CAT"))
				language="catalan";
			else if (language.equalsIgnoreCase("POL"))
				language="polish";
			else if (language.equalsIgnoreCase("ARB"))
				language="arabian";
			else if (language.equalsIgnoreCase("RUS"))
				language="russian";
			else if (language.equalsIgnoreCase("CHI"))
				language="chino";
			else if (language.equalsIgnoreCase("HUN"))
				language="hungarian";
			else if (language.equalsIgnoreCase("JPN"))
				language="japanese";
			else if (language.equalsIgnoreCase("LAT"))
				language="latin";
			else if (language.equalsIgnoreCase("TUR"))
				language="turkish";
			else if (language.equalsIgnoreCase("KOR"))
				language="korean";
			else if (language.equalsIgnoreCase("HIN"))
				language="hindi";
			else if (language.equalsIgnoreCase("BEN"))
				language="ben";
			else if (language.equalsIgnoreCase("IND"))
				language="ind";
			else if (language.equalsIgnoreCase("SWE"))
				language="swe";
			else if (language.equalsIgnoreCase("VIE"))
				language="vie";
			return language;
		}
	 
		/**
	     * Check if there is any connectivity
	     */
	    private boolean isNetworkAvailable() {
	        ConnectivityManager connectivityManager
	              = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	        // A null active network, as when no network is up, counts as offline.
	        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	    }
}
