/*
 * Translates between full language names and short uppercase codes in both directions, and turns a
 * list of codes into one comma-joined string and back. The two converters mirror each other, so a
 * name converted to a code and back comes out in its listed spelling, for example "english"
 * becomes "ENG" and then "English". Passing the output of toCommaString to toArrayList gives the
 * same items back, as long as no item itself contains a comma.
 */
package utilities;

import java.util.Arrays;
import java.util.List;

public class FavouritesHelper {
	  
	
	public static String to3LetterConvert(String fullname){
		// Matching ignores case, a name that is not listed yields the empty string, and a null
		// name throws NullPointerException. Portuguese maps to the four-letter "PORT".
		String langStr="";
		if(fullname.equalsIgnoreCase("Arabic"))
			langStr="ARB";
		else if(fullname.equalsIgnoreCase("Bengali"))
			langStr="BEN";
		else if(fullname.equalsIgnoreCase("Catalan"))
			langStr="CAT";
		else if(fullname.equalsIgnoreCase("Chinese"))
			langStr="CHI";
		else if(fullname.equalsIgnoreCase("German"))
			langStr="DEU";
		else if(fullname.equalsIgnoreCase("English"))
			langStr="ENG";
		else if(fullname.equalsIgnoreCase("French"))
			langStr="FRA";
		else if(fullname.equalsIgnoreCase("Hindi"))
			langStr="HIN";
		else if(fullname.equalsIgnoreCase("Hungarian"))
			langStr="HUN";
		else if(fullname.equalsIgnoreCase("Indonesian"))
			langStr="IND";
		else if(fullname.equalsIgnoreCase("Italian"))
			langStr="ITA";
		else if(fullname.equalsIgnoreCase("Japanese"))
			langStr="JPN";
		else if(fullname.equalsIgnoreCase("Korean"))
			langStr="KOR";
		else if(fullname.equalsIgnoreCase("Latin"))
			langStr="LAT";
		else if(fullname.equalsIgnoreCase("Polish"))
			langStr="POL";
		else if(fullname.equalsIgnoreCase("Portuguese"))
			langStr="PORT";
		else if(fullname.equalsIgnoreCase("Russian"))
			langStr="RUS";
		else if(fullname.equalsIgnoreCase("Spanish"))
			langStr="SPA";
		else if(fullname.equalsIgnoreCase("Swedish"))
			langStr="SWE";
		else if(fullname.equalsIgnoreCase("Turkish"))
			langStr="TUR";
		else if(fullname.equalsIgnoreCase("Vietnamese"))
			langStr="VIE";
		
		return langStr;
	}
	
	public static String toFullLangConverter(String letterCode){
		
		// Unlike the forward converter, an unknown code yields null rather than an empty string,
		// so callers must check for null.
		String fullname=null;
	if(letterCode.equalsIgnoreCase("ARB"))
		fullname="Arabic";
	else if(letterCode.equalsIgnoreCase("BEN"))
		fullname="Bengali";
	else if(letterCode.equalsIgnoreCase("CAT"))
		fullname="Catalan";
	else if(letterCode.equalsIgnoreCase("CHI"))
		fullname="Chinese";
	else if(letterCode.equalsIgnoreCase("DEU"))
		fullname="German";
	else if(letterCode.equalsIgnoreCase("ENG"))
		fullname="English";
	else if(letterCode.equalsIgnoreCase("FRA"))
		fullname="French";
	else if(letterCode.equalsIgnoreCase("HIN"))
		fullname="Hindi";
	else if(letterCode.equalsIgnoreCase("HUN"))
		fullname="Hungarian";
	else if(letterCode.equalsIgnoreCase("IND"))
		fullname="Indonesian";
	else if(letterCode.equalsIgnoreCase("ITA"))
		fullname="Italian";
	else if(letterCode.equalsIgnoreCase("JPN"))
		fullname="Japanese";
	else if(letterCode.equalsIgnoreCase("KOR"))
		fullname="Korean";
	else if(letterCode.equalsIgnoreCase("LAT"))
		fullname="Latin";
	else if(letterCode.equalsIgnoreCase("POL"))
		fullname="Polish";
	else if(letterCode.equalsIgnoreCase("PORT"))
		fullname="Portuguese";
	else if(letterCode.equalsIgnoreCase("RUS"))
		fullname="Russian";
	else if(letterCode.equalsIgnoreCase("SPA"))
		fullname="Spanish";
	else if(letterCode.equalsIgnoreCase("SWE"))
		fullname="Swedish";
	else if(letterCode.equalsIgnoreCase("TUR"))
		fullname="Turkish";
	else if(letterCode.equalsIgnoreCase("VIE"))
		fullname="Vietnamese";

	return fullname;
	}
	
	//convert list to comma string
     public static String toCommaString(List languageList){
    	 
    	 // The comma is added only when items remain after index i, so ["ENG","FRA"] gives
    	 // "ENG,FRA", and an empty list returns the empty string.
    	 String comString = "";
    	 for (int i = 0; i < languageList.size(); i++) {
    		    comString = comString  + languageList.get(i);

    		    if((languageList.size() - i - 1) != 0) {
    		      comString  = comString  + ",";
    		    }
    		  }
		return comString;
    	 
     }
     
   //split comma-separated 3 letter lang string and convert it to list
     public static List<String> toArrayList(String commaString){
    	   // Whitespace around each comma is dropped, so "ENG , FRA" gives ENG and FRA, while an
    	   // empty string yields a list holding one empty item. The returned list is fixed-size,
    	   // so add or remove throws UnsupportedOperationException.
    	   String[] items = commaString.split("\\s*,\\s*");
    		return Arrays.asList(items);
    	 
     }
	}
