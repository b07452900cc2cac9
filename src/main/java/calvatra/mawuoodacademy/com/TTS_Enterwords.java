/*
 * Lets the user type text, hear it read by text-to-speech in a stored language, optionally add a
 * translation, and pass both to TTSAddActivity. The language index lives in the "pgfile"
 * preferences under "clang". onCreate reads it into lposition and maps it through lcode to a code
 * and a localized label; the engine applies that code in onInit once it has started. Changing
 * language goes through TTS_LanguageSetting, which writes the same key and starts this activity
 * again, so this one finishes when it leaves for that screen. add() and hide() switch the screen
 * between the plain entry state and one with a translation field.
 */
package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Locale;

public class TTS_Enterwords extends Activity {
	private TextToSpeech mTts;
	private TextToSpeech mTts1;
	/**
	 * Engine created in onCreate and shut down in onDestroy; tplay and tplay1 speak through it.
	 */
	private TextToSpeech m_TTS ;

	private static final int REQ_TTS_STATUS_CHECK = 0;
	private static final String TAG = "TTS Demo";
	/**
	 * These are static, so they outlive this instance. lposition indexes lcode and languages,
	 * which share one order; lang has a different order.
	 */
	static int lposition = 0; static String currentLanguage = "en_US";
	static String cpage = "";
	
	 Button addb;
	 Button doneb;
	 Button saveb;
	 Button cancelb;
	 EditText arbe;
	 EditText enge;
	 TextView mtext;
	 private PopupWindow pwindo;
	 TextView ltext;
	 TextToSpeech t1;
	 TextToSpeech t2;
	 String message; 
	 int prog;
	 Spinner spinnerDropDown;
	 Spinner spinnerDropDown1;
	 
	 String[] lang={"English US","English UK","French", "German","Italian", "Chinese"};
	 /**
	  * Labels for the language list, in the same order as lcode.
	  */
	 String[] languages = {"French", "English UK", "English US","German","Italian", "Chinese"};
	 /**
	  * Order must match languages, the label chain in onCreate and the arrays in
	  * TTS_LanguageSetting, because only the index is stored.
	  */
	 String[] lcode = {"fr","en_GB","en_US","de","it", "zh"}; 
	  ImageView im_arb;
	  
	 private int uttCount = 0;
	  private int lastUtterance = -1;
	  private HashMap<String, String> params = new HashMap<String, String>();
	  int dflag = 0;
	 
	  SeekBar seekBar;
	  boolean showpop = false;
	  boolean dismiss = false;
	  
	  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.tspeech);
		
		if(Variables.test_ad){
			   AdView mAdView = findViewById(R.id.adView);
				AdRequest request = new AdRequest.Builder()
			    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			    .addTestDevice(getText(R.string.device_id).toString())
			    .build();
				mAdView.loadAd(request);				   
				   
			   }else {
				   AdView mAdView = findViewById(R.id.adView);
					AdRequest adRequest = new AdRequest.Builder().build();
					mAdView.loadAd(adRequest);
			   }

		 Button bbd = findViewById(R.id.saveb);
		 bbd.setText(aaHolder.meMap.get("tts_save").toString());
		 
		 TextView abar_text = findViewById(R.id.abarT);
		 Intent intent = getIntent();
		 // Page caption from the caller, forwarded unchanged to the settings and add screens.
		 cpage = intent.getStringExtra("cpage");
	 abar_text.setText(cpage);
		
		
	    SharedPreferences prfs2 = getSharedPreferences("pgfile", MODE_PRIVATE);  
		
	    // The stored index must lie in 0..5 because it indexes lcode directly. A missing key gives
	    // 0, which is French; a stored 2 selects en_US and the "usa" label.
	    lposition = prfs2.getInt("clang", 0);
	    currentLanguage = lcode[lposition];	    
		ltext = findViewById(R.id.ltext);
	
		String ar_language = "";
		// Follows lcode order: 0 French, 1 UK, 2 US, 3 German, 4 Italian, 5 Chinese.
		if(lposition == 0){
			ar_language = aaHolder.meMap.get("french").toString();
		}else if(lposition == 1){
			ar_language = aaHolder.meMap.get("uk").toString();
		}else if(lposition == 2){
			ar_language = aaHolder.meMap.get("usa").toString();
		}else if(lposition == 3){
			ar_language = aaHolder.meMap.get("german").toString();
		}else if(lposition == 4){
			ar_language = aaHolder.meMap.get("italian").toString();
		}else if(lposition == 5){
			ar_language = aaHolder.meMap.get("chinees").toString();
		}
		
		ltext.setText(aaHolder.meMap.get("current_language_is").toString()+" "+ar_language);
		
		
		
		String s = getText(R.string.current_language_is).toString()+" "+ar_language;
		
		
		im_arb = findViewById(R.id.imageView2);	
		addb = findViewById(R.id.addb);
		saveb = findViewById(R.id.saveb);
		arbe = findViewById(R.id.arbe);
		enge = findViewById(R.id.enge);
		cancelb = findViewById(R.id.cancel);
		mtext = findViewById(R.id.mtext);
		doneb = findViewById(R.id.ssaveb);
		
		
		
		
		mtext.setText(aaHolder.meMap.get("textTospeech_Besides_AddButon"));
		
		enge.setHint(aaHolder.meMap.get("tts_enter_language_hint").toString());
		arbe.setHint(aaHolder.meMap.get("translation_write_hint").toString());

		// The engine starts asynchronously, and the language is applied only when onInit reports a
		// status other than ERROR.
		m_TTS=new TextToSpeech(getApplicationContext(),new TextToSpeech.OnInitListener(){

			@Override
			public void onInit(int status) {
			if(status != TextToSpeech.ERROR)
			{
				  setLanguage(currentLanguage);
			       
			       
			}
			}
				
                        
		});
		
		
				                
	}
	
	
	  public void tmenu(View v){
			Intent intent = new Intent(this,TTSMenuActivity.class);
			startActivity(intent);
			 overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
					
		}
	  
	  /**
	   * Finishes this screen because the settings screen starts a fresh instance when it is done.
	   */
	  public void tset(View v){
		    Intent intent = new Intent(this, TTS_LanguageSetting.class);
		    intent.putExtra("cpage",cpage);
		    startActivity(intent);
		    overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
		    finish();
		}
	  
	  /**
	   * Sends the trimmed text with "---" as the translation placeholder, the current language
	   * code and remove "n". Blank text shows a toast instead.
	   */
	  public void sendtosave(View v){
		   if(enge.getText().toString().trim().length() > 0){
		    Intent intent = new Intent(this, TTSAddActivity.class);
		    intent.putExtra("one",enge.getText().toString().trim());
		    intent.putExtra("two","---");
		    intent.putExtra("cl",currentLanguage);
		    intent.putExtra("remove","n");
		    intent.putExtra("cpage",cpage);
		    startActivity(intent);
		    finish();
		   }else{
			   Toast.makeText(this,aaHolder.meMap.get("please_enter_texttospecch").toString(),Toast.LENGTH_LONG).show();
		   }
	  }
	

	   /**
	    * Shows the language list in a popup placed under the bar at the bar's current height, with
	    * the stored index checked. A tap only reports the position in a toast and leaves lposition
	    * unchanged.
	    */
	   private void initiatePopupWindow() {
	        try {
	            //We need to get the instance of the LayoutInflater

	            LayoutInflater inflater = (LayoutInflater) getBaseContext()
	                    .getSystemService(LAYOUT_INFLATER_SERVICE);
	            View layout = inflater.inflate(R.layout.popup_2,
	                    findViewById(R.id.tbar));

	            RelativeLayout rl = findViewById(R.id.abar);
	            int y = rl.getHeight();
	            
	            // Show the popup just below the action bar

	            pwindo = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
	             pwindo.showAtLocation(layout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
	            
	            // Listview  with singlechoice style
	            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_single_choice, languages);
	            
	           

				ListView listView = layout.findViewById(R.id.listView);
				        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
						listView.setAdapter(adapter);
						listView.setItemChecked(lposition, true);
						OnItemClickListener myListViewClicked = new OnItemClickListener(){
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
								Toast.makeText(TTS_Enterwords.this, "Clicked at positon = " + position, Toast.LENGTH_SHORT).show();
							}
				       	};
			  
						listView.setOnItemClickListener(myListViewClicked);
	                
	        } catch (Exception e) {
	            e.printStackTrace();

	        }
	    }

	   public void setLanguage(String l){
		   // forLanguageTag expects hyphens, so codes stored with underscores are converted first:
		   // "en_GB" becomes the tag en-GB.
		   Locale ll = Locale.forLanguageTag(l.replace('_', '-'));
		   m_TTS.setLanguage(ll);
	   }
	   
	   public void tplay(View view){
		   if(enge.getText().toString().trim().length() > 0){
			   // The blank check uses the trimmed text, but the untrimmed text is spoken.
			   // QUEUE_FLUSH drops anything still being read.
			   m_TTS.speak(enge.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
		   }else{
			   Toast.makeText(this,aaHolder.meMap.get("please_enter_texttospecch").toString(),Toast.LENGTH_LONG).show();
		   }
		   
	   }
	   
	   public void tplay1(View view){
		   
		   // The translation field is spoken with no empty check.
		   m_TTS.speak(arbe.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
	   }
	   
	   /**
	    * Shows the translation field with save and cancel, and hides the add button, hint text and
	    * done button; hide() reverses this.
	    */
	   public void add(View v){
		   
			   addb.setVisibility(View.INVISIBLE);
			   mtext.setVisibility(View.INVISIBLE);
			   arbe.setVisibility(View.VISIBLE);
			   saveb.setVisibility(View.VISIBLE);
			   cancelb.setVisibility(View.VISIBLE);
			   im_arb.setVisibility(View.INVISIBLE);
			   doneb.setVisibility(View.INVISIBLE);
		   
	   }
	   
	   public void hide(View v){
			   
			   addb.setVisibility(View.VISIBLE);
			   mtext.setVisibility(View.VISIBLE);
			   arbe.setVisibility(View.INVISIBLE);
			   saveb.setVisibility(View.INVISIBLE);
			   cancelb.setVisibility(View.INVISIBLE);
			   im_arb.setVisibility(View.INVISIBLE);
			   doneb.setVisibility(View.VISIBLE);
			   
	   }
	   
	   public void save(View v){
		   if(enge.getText().toString().trim().length() > 0){
		   Intent intent = new Intent(this, TTSAddActivity.class);
		   intent.putExtra("one",enge.getText().toString().trim());
		   // If the translation is blank, the next line replaces this value with the "---"
		   // placeholder, the same one sendtosave uses.
		   intent.putExtra("two",""+arbe.getText().toString().trim());
		   if(arbe.getText().toString().trim().length() == 0)
		   intent.putExtra("two","---");
		   intent.putExtra("cl",currentLanguage);
		   intent.putExtra("remove","n");
		   intent.putExtra("cpage",cpage);
		   startActivity(intent);
		   finish();
		   }else{
			   Toast.makeText(this,aaHolder.meMap.get("please_enter_texttospecch").toString(),Toast.LENGTH_LONG).show();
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
			 // Handle action bar item clicks here.
			   int id = item.getItemId();

			   if (id == R.id.action_settings) {
			            return true;
			    }

			  return super.onOptionsItemSelected(item);
	  }
	   
	   @Override
	   public void onPause() {
		   super.onPause();
		   // mTts is stopped only when it is set.
		   if (mTts != null) {
	            mTts.stop();
	        }
		   }
	   
	   /**
	    * lposition is written back so the last index persists. commit() writes synchronously
	    * before the activity is torn down, and the speech engine is shut down.
	    */
	   @Override
	   public void onDestroy() {
		   SharedPreferences settings = getSharedPreferences("pgfile", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			  editor.putInt("clang", lposition);
			  editor.commit();
			  m_TTS.shutdown();
		   super.onDestroy();
		   }
}
