/*
 * Two mode numbers, with getMode always answering the dictionary mode.
 */
package apps.easylife.floatingtranslator;

public class AppMode {

	public static int TRANSLATE = 1;
	public static int DICTIONARY = 2;
	
	public static int getMode(){
		return AppMode.DICTIONARY;
	}
	
}
