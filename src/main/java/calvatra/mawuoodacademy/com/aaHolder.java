/*
 * Builds the static text lookup used across screens. Each cursor row maps column 1 to the column
 * at current_lang plus transcol, so language 1 reads column 3. Each call replaces the map and
 * closes the cursor.
 */
package calvatra.mawuoodacademy.com;

import android.database.Cursor;

import java.util.HashMap;

public class aaHolder {
	
	static HashMap<String, String> meMap = new HashMap<String, String>();
	DataBaseHelper dbb;
	static int transcol = 2;
	
	public static void initVariables(Cursor c){
		
		meMap = new HashMap<String, String>();
		
	        if(c != null){
			while (c.moveToNext()) {
				meMap.put(c.getString(1), c.getString(MainActivity_List.current_lang+transcol));
				 
			}
			c.close();
	        }
	    
	}
		
	

}
