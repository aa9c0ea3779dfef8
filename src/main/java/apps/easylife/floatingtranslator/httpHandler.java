/*
 * Runs the request via MyTask.doInBackground on the caller's thread; any exception returns a fixed
 * error string.
 */
package apps.easylife.floatingtranslator;

public class httpHandler {

	public String post(String posturl) {
		String response="";
		try {

			MyTask executor = new MyTask(); 
			response = executor.doInBackground(posturl);

		}
		catch(Exception e){
			e.printStackTrace();
			response ="error metode POST";
		}
		return response;
	}
}
