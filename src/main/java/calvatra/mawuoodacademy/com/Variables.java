/*
 * Static settings read across the app: site addresses for each language pair, rating and purchase
 * strings, the package name, the ad switch that makes activities build a test ad request, and
 * language and translation keys.
 */
package calvatra.mawuoodacademy.com;

public class Variables {
	 
	static String en_website = "http://www.lingua-org.example/french-to-english/index.php";
	static String en_nwebsite = "http://www.lingua-com.example/french-to-english/index.php";
	static String ar_website = "http://www.lingua-org.example/French/index.php";
	static String ar_nwebsite = "http://www.lingua-com.example/French/index.php";
	
	static String webRate = "";
	static String buy = "";
	static String appPakage = "mawuoodacademy.learn.french";
	
	static boolean test_ad = false;
	static String language = "en";
	static int lang_mode = 0;
	
	static String translations[] = {"trans1","trans2","trans3", "trans4"};
	

}
