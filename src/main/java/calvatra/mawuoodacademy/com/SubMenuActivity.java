/*
 * Builds a submenu list for the key passed as pk. Each submenu row read from the database yields a
 * title in the current language, a key, a category and, for most categories, the number of items
 * it holds. These fill parallel arrays that SubMenuAdapter shows together with the image id and pk
 * from the intent, while cpage from the intent becomes the header title.
 */
package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SubMenuActivity extends Activity {
	
	ListView lv;
	Context context;
	/**
	 * Static, so the last page title set here stays on the class after this activity is gone.
	 */
	static String cpage="";
	
	public String[] titles;
	 /**
	  * Index of the first title column; the current language index is added to it, so language 0
	  * reads column 3 and language 1 reads column 4.
	  */
	 int trans_col=3;
	/**
	 * These arrays are replaced on every onCreate and are aligned by row index with titles.
	 */
	public static String[] cater;
	public static String[] keys;
	public static String[] noOf;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		            WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.list);
		
		
		
		 if(Variables.test_ad==true)
		    {
		    	 AdView mAdView = findViewById(R.id.adView);
		        AdRequest adRequest = new AdRequest.Builder()
		        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		        .addTestDevice(getText(R.string.device_id).toString())
		        .build();
		        mAdView.loadAd(adRequest);
		    }
		    else
		    {
		    	 AdView mAdView = findViewById(R.id.adView);
		        AdRequest adRequest = new AdRequest.Builder()
		        .build();
		        mAdView.loadAd(adRequest);
		    }
		
		TextView abar_text=findViewById(R.id.abarT);
		
		context = this;
		
		
		Intent intent =getIntent();
		
		String pk = intent.getStringExtra("pk");
		cpage=intent.getStringExtra("cpage");
		abar_text.setText(cpage);
		// Image resource id passed straight to the adapter; it is 0 when the intent carries none.
		int img = intent.getIntExtra("imagename", 0);
		 
		DataBaseHelper dbhelper = new DataBaseHelper(this);
		 dbhelper.openDataBase();
		 Cursor c= dbhelper.getSubMenu(pk);
		 int l=0;
		 // All four arrays are sized from the cursor count, so index l stays in range while rows
		 // are copied.
		 titles=new String[c.getCount()];
		 cater=new String[c.getCount()];
		 keys=new String[c.getCount()];
		 noOf=new String[c.getCount()];
		
		 if(c!= null){
				while(c.moveToNext()){
					
					titles[l]=c.getString(trans_col+MainActivity_List.current_lang);
					keys[l]=c.getString(1);
					cater[l]=c.getString(2);
				
					// Quiz and results entries, in any letter case, get the marker "no" instead of
					// a count. Other entries run getnoItems with their key and category and store
					// the number of rows as text.
					if(!cater[l].equalsIgnoreCase("quiz")&&!cater[l].equalsIgnoreCase("results")){
						 Cursor cc= dbhelper.getnoItems(keys[l],cater[l]);
						 noOf[l]=""+cc.getCount();
						 cc.close();
					}
					else{
						noOf[l]="no";
					}
					l++;
						
				}
			}
		 	// The count cursors are closed inside the loop; here the submenu cursor and the
		 	// database are closed before the adapter is built.
		 	c.close();
		 	dbhelper.close();
		
		lv = findViewById(R.id.listView);
		// The adapter receives the parallel arrays, so entry i of titles pairs with noOf[i].
		lv.setAdapter(new SubMenuAdapter(this,titles,img,pk,noOf));
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
		
		
		
	}

	
}
