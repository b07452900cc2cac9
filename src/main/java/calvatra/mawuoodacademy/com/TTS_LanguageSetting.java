/*
 * Lets the user pick the speech language from a single-choice list and stores the chosen index in
 * the "pgfile" preferences under "clang", the key TTS_Enterwords reads. The list opens checked at
 * the stored index, and each tap only updates clPos. The value is written when the done button
 * runs tback, and again in onDestroy. tback then starts TTS_Enterwords with the caption it was
 * given and finishes, so the entry screen rebuilds with the new language.
 */
package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

public class TTS_LanguageSetting extends Activity {
	
	 String message;
	 /**
	  * Same order as the arrays in TTS_Enterwords, since only the index is stored.
	  */
	 String[] languages = {"French", "English UK", "English US","German","Italian", "Chinese"};
	 String[] lcode = {"fr","en_GB","en_US","de","it", "zh"};
	 /**
	  * Static, so the last selection outlives this instance; onCreate reloads it from preferences.
	  */
	 static int clPos = 0;
	 String cpage = "";
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.popup_2);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, languages);
		
		
       
        Button abar_text = findViewById(R.id.rm);
        abar_text.setText(aaHolder.meMap.get("done").toString());
        
        SharedPreferences settings = getSharedPreferences("pgfile", MODE_PRIVATE);
		 clPos =settings.getInt("clang", 0);
		 
		 Intent intent = getIntent();
		 cpage = intent.getStringExtra("cpage");
         
			ListView listView = findViewById(R.id.listView);
			        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					listView.setAdapter(adapter);
					listView.setItemChecked(clPos, true);
					OnItemClickListener myListViewClicked = new OnItemClickListener(){

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							
                         // The position indexes languages and lcode, range 0..5.
                         clPos = position;
							
						}
			       	};
			  
						listView.setOnItemClickListener(myListViewClicked);
	    
	 }
	 
	 public void tback(View v){
			
			SharedPreferences settings = getSharedPreferences("pgfile", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			  editor.putInt("clang", clPos);
			  // commit() writes synchronously, so the value is stored before TTS_Enterwords reads
			  // it in its onCreate.
			  editor.commit(); 
			  Intent intent = new Intent(this,TTS_Enterwords.class);
		      intent.putExtra("cpage", cpage);
				startActivity(intent);
				overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
				finish();
	  }
	 
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
         // Inflate the menu; this adds items to the action bar if it is present.
		 getMenuInflater().inflate(R.menu.menu_main, menu);
		 return true;
	   }

	   @Override
	   public boolean onOptionsItemSelected(MenuItem item) {
			 // Handle action bar item clicks here.
			   int id = item.getItemId();

			   if (id == R.id.action_settings) {
			            return true;
			    }

			  return super.onOptionsItemSelected(item);
	  }
	   
	   @Override
	   public void onDestroy() {
		   // Writes clPos again, so a selection survives leaving without pressing done.
		   SharedPreferences settings = getSharedPreferences("pgfile", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			  editor.putInt("clang", clPos);
			  editor.commit();
		   super.onDestroy();
		   }
	 }
