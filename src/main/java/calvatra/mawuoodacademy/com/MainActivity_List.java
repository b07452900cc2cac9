/*
 * Builds the home menu screen: it loads a banner ad, seeds default preference values, reads the
 * app-language setting, then copies menu rows from the database into a MainActivity_ListAdapter.
 * Each row's title comes from a language-dependent column, and its image is the mipmap resource
 * named after the row key. Blank "hh" spacer rows are mixed in between the entries, and one more
 * closes the list. A tap on a real row goes to the static open method, which picks the next screen
 * by the row key. changeview stores cview=1 and switches to the grid screen, while changelang
 * opens the language screen; both finish this activity.
 */
package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity_List extends Activity {
    ListView lv;
    // the adapter holding the data
    private MainActivity_ListAdapter mAdapter;
    // menu titles and the matching image resource ids
    public static String[] titles; 
    /**
     * Parallel to keys: index n in titles, images and keys describes the same database row; each
     * onCreate replaces all three arrays.
     */
    public static int[] images;
 
 
    /**
     * Opened and closed within onCreate, so no other method of this class can rely on an open
     * connection.
     */
    DataBaseHelper dbb; 
    String[] keys;
    /**
     * Offset added to trans_col to pick the title column; it is read from the "applang" preference
     * on every onCreate.
     */
    static int current_lang=0;
    /**
     * Column of the first translated title; with current_lang 2 the title is read from cursor
     * column 5.
     */
    int trans_col=3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.n_list);
        
        TextView abar_text=findViewById(R.id.abarT);
        
        // In test mode the emulator and the device id from the string resources are registered as
        // test devices before the ad request is built.
        if(Variables.test_ad==true){
			 AdView mAdView = findViewById(R.id.adView);
			 AdRequest request = new AdRequest.Builder()
			 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR) // Emulator
              .addTestDevice(getText(R.string.device_id).toString())
              .build();
              mAdView.loadAd(request);

		}
		else {
			 AdView mAdView = findViewById(R.id.adView);
			 AdRequest adRequest = new AdRequest.Builder().build();
			 mAdView.loadAd(adRequest);
		}
        
        
         // Each default below applies when the stored value is missing or 0.
         SharedPreferences settings = getSharedPreferences("pgfile", MODE_PRIVATE); 
        	// Each block below writes its default only when the stored value reads 0; pg becomes
        	// 18 on the first launch.
        	if(settings.getInt("pg", 0)==0){//first run 
        	   	SharedPreferences.Editor editor = settings.edit();
            	editor.putInt("pg", 18);
            	editor.commit();  
            } 
        	// Writing 0 here stores the key explicitly with the same value it already reads as.
        	if(settings.getInt("clang", 0)==0){//first run 
        	   	SharedPreferences.Editor editor = settings.edit();
            	editor.putInt("clang", 0);
            	editor.commit(); 
            } 
	     	if(settings.getInt("applang", 0)==0){//first run 
        	   	SharedPreferences.Editor editor = settings.edit();
            	editor.putInt("applang", 0);
            	editor.commit(); 
            } 
	     	// cview 2 is the default, and changeview later sets 1 when switching to the grid.
	     	if(settings.getInt("cview", 0)==0){//first run 
        	   	SharedPreferences.Editor editor = settings.edit();
            	editor.putInt("cview", 2);
            	editor.commit(); 
            } 
	     	// firstrun becomes 5, so the language screen is started only on the first launch; this
	     	// activity keeps building its list underneath it.
	     	if(settings.getInt("firstrun", 0)==0){//for first run 
        	   	SharedPreferences.Editor editor = settings.edit();
            	editor.putInt("firstrun", 5);
            	editor.commit(); 
            	
            	Intent intent = new Intent(this,LanguageSetting.class);
        		startActivity(intent);
            } 
        	
         // Read after the defaults above, so on a first launch this is 0 and titles come from
         // column trans_col.
         current_lang=settings.getInt("applang", 0);
        
        dbb=new DataBaseHelper (this);
	    dbb.openDataBase();
	    // Fills aaHolder.meMap from the database; this must run before the "home_menu_title"
	    // lookup on the next line.
	    aaHolder.initVariables(dbb.getVariables());
	    
        abar_text.setText(aaHolder.meMap.get("home_menu_title").toString());
      Cursor c=dbb.getData();  
  	    titles=new String[c.getCount()];
  	    keys=new String[c.getCount()];
  	    images=new int[c.getCount()];
  	    int l=0;
	  	 if(c!=null)
			{
	  	        	// Extract data.
		 	 		while(c.moveToNext())
		 	 		{
		 	 			// title column depends on the current app language
		 	 			String res=c.getString(trans_col+current_lang);
		 	 			titles[l]=res;
		 	 			// Column 1 holds the row key, used both as the mipmap resource name below
		 	 			// and as the routing key in open.
		 	 			keys[l]=c.getString(1);
		 	 			
		 	 			// getIdentifier returns 0 when no mipmap has this key's name.
		 	 			images[l]=this.getResources().getIdentifier(this.getPackageName()+":mipmap/"+keys[l],null, null);
		 	 			l++;
		 	 		}
		 	 		c.close();
			}
        
  	// get a reference to the listview
        lv = findViewById(R.id.listView);

        // initialize the adapter
        mAdapter = new MainActivity_ListAdapter(this);

        // fill the menu with items, inserting a gap row after every fourth row
        int j=0; 
        // Runs until the break below; i counts every row, including spacers. With 6 titles: i 0..3
        // add titles 0..3, i 4 adds a spacer, i 5..6 add titles 4..5, then j reaches 6 and the
        // loop breaks.
        for (int i = 0; i > -1; ++i) {
        	int imagename;
        	if(i<images.length) {
        	imagename=images[i];	
        	}
        	else {imagename=images[1];}
        	// Spacers fall at row indexes 4, 8, 12 and so on, so after the first four entries the
        	// following groups hold three entries each.
        	if (i > 0 && i % 4 == 0) { 
                mAdapter.addItem(" ", imagename,"hh");
            } 
        	else {
        		
                // j indexes the database arrays separately from i, because i also counts spacer
                // rows.
                mAdapter.addItem(titles[j], images[j],keys[j]);
            j++;
            if(j>=titles.length){break;}
        	}
            
        
        }
        // add constant white background to last
	 mAdapter.addItem(" ", 1,"hh");
        
        // assign the adapter to the listview
        lv.setAdapter(mAdapter);

        // set a new listener to react when items are clicked
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // get the selected menu item
            	String msg = mAdapter.getItem(position);
                
                // Spacer rows carry the text " " of length 1, so taps on them do nothing; a title
                // needs more than two characters to react.
                if(msg.length()>2){
                	view.setSelected(true); // Set the item at the given position
                	view.setBackgroundColor(Color.BLUE);
                     // The adapter and position are passed rather than the title, so open can read
                     // the key, title and image for that row.
                     open(MainActivity_List.this, mAdapter, position);

                }
            }
        });
        
        // The cursor's data is already copied into the arrays, so the database can be closed
        // before any tap happens.
        this.dbb.close();
		
    }

    /**
     * Opens the screen that the menu row at position leads to. The grid view routes its taps here
     * too.
     */
    static void open(final Activity a, MainActivity_ListAdapter mAdapter, int position) {
                     // Keys are matched case-insensitively. Most branches pass the row title as
                     // "cpage", and any key not listed here falls through to SubMenuActivity.
                     if(mAdapter.getPk(position).equalsIgnoreCase("shortcut")){
                    	 Intent intent = new Intent(a,CommonPlayActivity.class);
                 		intent.putExtra("imagename", mAdapter.getImage(position));
                 		intent.putExtra("pk", "all");
                 		intent.putExtra("table", "short_forms");
                         intent.putExtra("cpage", mAdapter.getItem(position));
                         a.startActivity(intent);	 
                    }
                     else if(mAdapter.getPk(position).equalsIgnoreCase("playlists")){
                    	 Intent intent = new Intent(a,FavMenuActivity.class);
                		intent.putExtra("pk", mAdapter.getPk(position));
                		intent.putExtra("remove", "n");
                        intent.putExtra("cpage", mAdapter.getItem(position));
                        a.startActivity(intent);	 
                    }
                    else if(mAdapter.getPk(position).equalsIgnoreCase("search")){
                    	 Intent intent = new Intent(a,SearchActivity.class);
                       
                        intent.putExtra("cpage", mAdapter.getItem(position));
                        intent.putExtra("resetpage", "yes");
                        a.startActivity(intent);	 
                    }
                    else if(mAdapter.getPk(position).equalsIgnoreCase("texttospeech_playlists")){
                   	 Intent intent = new Intent(a,TTSMenuActivity.class);
                 	intent.putExtra("cpage", mAdapter.getItem(position));
                     
                        a.startActivity(intent);	 
                   }
                    else if(mAdapter.getPk(position).equalsIgnoreCase("globe")){
                   	 // Starting the language screen and then finishing the calling activity
                   	 // removes this menu from the back stack.
                   	 Intent intent = new Intent(a,LanguageSetting.class);
                     
                        a.startActivity(intent);
                        a.overridePendingTransition(R.anim.flip_in, R.anim.flip_out);		 
                        a.finish(); 
                   }
                    
                    else if(mAdapter.getPk(position).equalsIgnoreCase("site")){
                   	 Intent intent = new Intent(a,SiteActivity.class);
                        intent.putExtra("cpage", mAdapter.getItem(position));
                       
                       a.startActivity(intent);	 
                   }
                    
                    else if(mAdapter.getPk(position).equalsIgnoreCase("game")){
                       	 Intent intent = new Intent(a,StartQuiz.class);
                         
                           a.startActivity(intent);	 
                       }
                    
                    else if(mAdapter.getPk(position).equalsIgnoreCase("copyright")){
                       	 Intent intent = new Intent(a,CopyRights.class);
                       	intent.putExtra("cpage", mAdapter.getItem(position));
                         
                           a.startActivity(intent);	 
                       }
                    
                    else if(mAdapter.getPk(position).equalsIgnoreCase("buy")){
                    	 // A market: URI for this app's own package; ActivityNotFoundException is
                    	 // raised when no installed app handles that scheme, and a toast is shown
                    	 // instead.
                    	 Uri uri = Uri.parse("market://play_item?id="+ a.getPackageName());
                          Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                          try {
                                a.startActivity(myAppLinkToMarket);
                            } catch (ActivityNotFoundException e) {
                            Toast.makeText(a, " Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if(mAdapter.getPk(position).equalsIgnoreCase("developer")){
                   	 Uri uri = Uri.parse("market://search?q=pub:Example Studio"); 
                         Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                         try {
                               a.startActivity(myAppLinkToMarket);
                           } catch (ActivityNotFoundException e) {
                           Toast.makeText(a, " Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                       }
                   }
                    
                    else if(mAdapter.getPk(position).equalsIgnoreCase("texttospeech")){
                      	 Intent intent = new Intent(a,TTS_Enterwords.class);
                    	intent.putExtra("cpage", mAdapter.getItem(position));
                        
                          a.startActivity(intent);	 
                      }
                    
                    else if(mAdapter.getPk(position).equalsIgnoreCase("rate")){
                      Uri uri = Uri.parse("market://play_item?id="+ a.getPackageName());
                      Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                      try {
                            a.startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                        Toast.makeText(a, " Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                        }
                  }
                    
                    else{
                    	 // Fallback for every other key: the submenu receives the key, title and
                    	 // image of the tapped row.
                    	 Intent intent = new Intent(a,SubMenuActivity.class);
                		intent.putExtra("cpage", mAdapter.getItem(position));
                		intent.putExtra("imagename", mAdapter.getImage(position));
                		intent.putExtra("pk", mAdapter.getPk(position));
                         a.startActivity(intent);
                    }
    }

    private class SelectionTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
		protected Integer doInBackground(Integer... params) {
            // count is returned unchanged; the result does not depend on the loop.
            int count=5;
            // Publishes 0 through 8 with a 3-second sleep after each, so onProgressUpdate moves
            // the list selection down one row about every 3 seconds, roughly 27 seconds in total.
            for (int i = 0; i <9; i++) {
                publishProgress(i);
                try {
                	 Thread.sleep(3000); 
                } catch (InterruptedException e) {
                    // Clears the interrupt flag, so the loop carries on with the next step instead
                    // of stopping.
                    Thread.interrupted();
                }
            }
        	return count;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        	lv.setSelection(progress[0]);
        }
        
        protected void onPostExecute(Long result) {
            lv.setSelection(0);
        }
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
        // The settings item is marked as handled without doing anything else.
        if (id == R.id.action_settings) {
            return true; 
        }
        return super.onOptionsItemSelected(item);
    } 
    
    
    /**
     * The single View parameter matches the signature Android requires for layout onClick
     * handlers.
     */
    public void changelang(View v){
  		 Intent intent = new Intent(this,LanguageSetting.class);
  		startActivity(intent);
  		overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
		 finish();
  	 }    
    public void changeview(View v){
		 SharedPreferences settings = getSharedPreferences("pgfile", MODE_PRIVATE);
   		SharedPreferences.Editor editor = settings.edit();
      	// 1 selects the grid view; the list screen's first-run default is 2.
      	editor.putInt("cview", 1);
      	editor.commit();
      	 Intent intent = new Intent(this,MainActivity_Grid.class);
   		startActivity(intent);
   		overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
		 finish();
	 }  
}
