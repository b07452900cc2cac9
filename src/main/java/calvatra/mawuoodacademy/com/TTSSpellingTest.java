/*
 * Runs a spelling test by text-to-speech: onCreate loads every spelling row from the database,
 * picks up to 20 in shuffled order, and speaks the first word once the French speech engine is
 * ready. The user can replay the current word up to three times with splay(). Each typed answer
 * goes through next(), which moves count forward, speaks the following word and scores the
 * previous answer. After the last word, next() stores a summary row and one review row per word,
 * then opens ResultActivity. The word arrays, count, playCount and the tallies are shared state
 * that these methods read and advance in that order.
 */
package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class TTSSpellingTest extends Activity {
	
	/**
	 * Per-test arrays, one slot per chosen word in test order. onCreate replaces these 10-slot
	 * arrays with arrays sized to the word count, and uns fills with the typed answers as next()
	 * scores each word.
	 */
	String[] quer = new String[10];
	String[] ans = new String[10];
	String[] uns = new String[10];
	String sound[] = new String[10];
	
	String[] d_quer = new String[10];
	String[] d_ans = new String[10];
	String d_sound[] = new String[10];
	
	/**
	 * All rows loaded in onCreate, before a subset is chosen.
	 */
	private ArrayList<String> dd_quer = new ArrayList<String>();
	private ArrayList<String> dd_ans = new ArrayList<String>();
	private ArrayList<String> dd_sound = new ArrayList<String>();
	
	private ArrayList<String> ps = new ArrayList<String>();
			
	/**
	 * Running tallies. Because both are doubles, the percentage in next() divides without
	 * truncation.
	 */
	double correct = 0;
	double wrong = 0;
	
	/**
	 * count is the zero-based index of the word now being asked and is cast to int wherever it
	 * indexes. playCount is the number of replay presses made for that word.
	 */
	double count =0;
	double playCount = 0;
	
	 String message; 
	 /**
	  * The most words one test asks. With more rows than this, a random subset is taken.
	  */
	 int limit = 20;
	
	 MediaPlayer mediaPlr ;
	 showAlert alert = new showAlert(this);
	 TextToSpeech t1; 
	
		@Override
		        protected void onCreate(Bundle savedInstanceState) 
		        { 
		                super.onCreate(savedInstanceState); 
		                requestWindowFeature(Window.FEATURE_NO_TITLE);
		                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
		                                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		                setContentView(R.layout.question1); 
		                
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
		                TextView lt = findViewById(R.id.textView56);
		                TextView rt = findViewById(R.id.textView57);
		                if(MainActivity_List.current_lang == 0){
		                	lt.setText("Play "); rt.setText("times");
		                }else{
		                	lt.setText(R.string.left_spelling); rt.setText(R.string.right_spelling);
		                }
		                // These texts from the localized map replace whatever the language branch
		                // above set, so they are what shows.
		                lt.setText(aaHolder.meMap.get("play").toString());rt.setText(aaHolder.meMap.get("times").toString());
		                Intent intent = getIntent();
		                    message = intent.getStringExtra("pk");	
		                    TextView abar_T = findViewById(R.id.abarT);
		                    String cpage = intent.getStringExtra("cpage");
		                    // Without a caption extra, the bar falls back to a fixed title.
		                    if(cpage == null)
		                	cpage = "Spelling test";
		                   abar_T.setText(cpage);
		                  
		                DataBaseHelper  dbhelper = new DataBaseHelper(this);
		                dbhelper.openDataBase();
		                Cursor c1 = dbhelper.getspelling_tts();
		                if(c1 != null){
		                	while(c1.moveToNext()){
		                		// All three lists take column 1, so the spoken text and the
		                		// expected answer are the same string.
		                		dd_quer.add(c1.getString(1));
		                		 dd_ans.add(c1.getString(1));
		                		 dd_sound.add(c1.getString(1));
		                	}
		                }
		                c1.close();
		                dbhelper.close();
		                
		                Random r = new Random();
		                r = new  Random(r.nextInt());
		                String ss = "";
		                // Both branches shuffle the row indexes 0..n-1 and copy the rows in that
		                // order. With more than 20 rows, only the first 20 shuffled indexes are
		                // used: 35 rows give a 20-word test, while 12 rows give a 12-word test in
		                // random order.
		                if(dd_sound.size() > limit){ 							 
		                   
		                	quer = new String[limit];
		                	uns = new String[limit];
			                 ans = new String[limit];
			                 sound = new String[limit];
			                ArrayList<Integer> number = new ArrayList<Integer>();
			                for(int i=0;i<dd_ans.size();i++){
			                	number.add(i);
			                	
			                }
			                Collections.shuffle(number);
			                
			                 for(int i=0;i<limit;i++){
			                	int index = number.get(i);
			             		ss += index+"\n";
			                	
			                	quer[i] = dd_quer.get(index);
			                	ans[i] = dd_ans.get(index);
			                	sound[i] = dd_sound.get(index);
			                	ps.add(dd_sound.get(index));
			                	
			                } 	
			            
		                	
		                }else{
		                	
		                	ArrayList<Integer> number = new ArrayList<Integer>();
			                for(int i=0;i<dd_ans.size();i++){
			                	number.add(i);
			                	
			                }
			                Collections.shuffle(number);
			                   quer = new String[dd_ans.size()];
	                           uns = new String[dd_ans.size()];
	                           ans = new String[dd_ans.size()];
	                           sound = new String[dd_ans.size()];
			                for(int i=0;i<dd_ans.size();i++){
			                	int index = number.get(i);
			             		ss += index+"\n";
			                	
                                 quer[i] = dd_quer.get(index);
                                 ans[i] = dd_ans.get(index);
                           	    sound[i] = dd_sound.get(index);
                           	    ps.add(dd_sound.get(index));
			               
			            
			             }
			                
		                }
		                
		                // Warns when the test has fewer than 19 words: 18 rows show the alert, and
		                // 19 or more do not. The test still runs either way.
		                if(ans.length < 19){
		                	showAlert less_alert = new showAlert(this);
		                	less_alert.showAlert(aaHolder.meMap.get("less_words_ttsspelling").toString());
		                }
		                playCount = 0;
		                TextView syn = findViewById(R.id.textView3);
					    TextView progress = findViewById(R.id.textView4);
					    // Progress is one-based, so the first word shows 1/N.
					    progress.setText(((int)(count+1))+"/"+quer.length);
					    
					  
				        EditText text = findViewById(R.id.editText);
				             
				       
				            // Remaining replays shown to the user, reset to 3 for each new word.
				            syn.setText("3");
				          // The engine starts asynchronously, so the first word is spoken from
				          // onInit once the engine is ready rather than here. If init reports
				          // ERROR, nothing is spoken automatically.
				          t1=new TextToSpeech(getApplicationContext(),new TextToSpeech.OnInitListener(){
				        	    @Override
								public void onInit(int status) {
								if(status != TextToSpeech.ERROR)
								{
									  Locale lc = new Locale("fr");
								       t1.setLanguage(lc);
								       
								       PlaySound(sound[(int)count]); 
								          
								}
								}
				        	
				        });
				            
				      
		       	  
		                    
		        } 
		
		/**
		 * Speaks on the alarm stream with QUEUE_FLUSH, so a new word cuts off anything still being
		 * read. Null text is ignored.
		 */
		private void speak(String text){
		      if(text == null) return;
		      HashMap<String, String> myHashAlarm = new HashMap<String, String>();
		      myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM,
		        String.valueOf(AudioManager.STREAM_ALARM));
		      myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
		        "SOME MESSAGE");
		      t1.speak(text,TextToSpeech.QUEUE_FLUSH, myHashAlarm);
		      
		  }

		
		  /**
		   * playCount rises on every press, and the automatic plays from onInit and next() do not
		   * count, so the user hears each word once plus up to three replays. Presses made with
		   * playCount 0, 1 and 2 show 2, 1 and 0; a fourth press shows the no-more-hints alert
		   * instead.
		   */
		  public void splay(View v){
			  stopPlay();
			  TextView syn = findViewById(R.id.textView3);
		    if(playCount < 3){
		    PlaySound(sound[(int)count]);  
		    syn.setText(""+(int)(3-(playCount+1)));
		    }else{
		    	alert.showAlert(aaHolder.meMap.get("no_more_hint_spelling").toString());
		    }
		    playCount++;
		  	
		  }
		  
		  public void next(View v){
			  EditText inp = findViewById(R.id.editText);
			  // Input is trimmed and lowercased, and the check below also ignores case, so
			  // "Bonjour " matches "bonjour".
			  String userInput = inp.getText().toString().trim().toLowerCase();
			  if(userInput.length() > 0){
			  // count is advanced before scoring, so the answer just typed belongs to index
			  // count-1. playCount resets for the next word.
			  count ++; playCount = 0;
			  
			  // While words remain, the next word is shown and spoken before the previous answer
			  // is stored and scored. The last answer takes the else branch.
			  if(count < quer.length){
				  TextView syn = findViewById(R.id.textView3);			 
				  TextView progress = findViewById(R.id.textView4);
				  
			  progress.setText(((int)(count+1))+"/"+quer.length);
			  syn.setText("3");
			  inp.setText("");
			  PlaySound(sound[(int)count]); 
			    uns[(int)count-1] = userInput;
				    if(userInput.equalsIgnoreCase(ans[(int)count-1])){ 
					   correct++; 
					   }else{ 
						   wrong++;
						   
					   }
			  }else{
				  uns[(int)count-1] = userInput;
			 if(userInput.equalsIgnoreCase(ans[(int)count-1])){ 
				   correct++; 
				   }else{ 
					   wrong++; 
					   }
			 Calendar calander = Calendar.getInstance();
			 DataBaseHelper  dbhelper = new DataBaseHelper(this);
			 dbhelper.openDataBase();
			 // Stores the totals, the integer percentage, the date as day/month/year and the
			 // 12-hour time from Calendar.HOUR. For example, 7 correct and 3 wrong give (7/10)*100
			 // = 70. At least one answer has been scored by now, so correct+wrong is not zero.
			 dbhelper.insertResult(""+(int)correct,""+(int)wrong,
					                ""+(int)((correct/(correct+wrong))*100),"spell",
					                calander.get(Calendar.DATE)+"/"+(calander.get(Calendar.MONTH)+1)+"/"+calander.get(Calendar.YEAR),
					                calander.get(Calendar.HOUR)+":"+calander.get(Calendar.MINUTE)+":"+calander.get(Calendar.SECOND),
					                "three");
		        // One review row per word, keyed by the test tag followed by the date and time,
		        // with no separator between year and hour. The expected answer is passed both as
		        // the word and as the correct answer, with the typed answer between them.
		        for(int k=0;k<uns.length;k++){
		        	 dbhelper.spell_insertResultReview("three"+(calander.get(Calendar.DATE))+"/"+(calander.get(Calendar.MONTH)+1)+
		        			                                     "/"+calander.get(Calendar.YEAR)+
								                                 calander.get(Calendar.HOUR)+":"+calander.get(Calendar.MINUTE)+":"+calander.get(Calendar.SECOND),
								                                 ans[k],uns[k],ans[k],"three");
		        	
		        }
		        dbhelper.close();

		        // finish() removes the test from the back stack, so pressing back on the result
		        // screen does not return to the finished test.
		        Intent newActivity = new Intent(this, ResultActivity.class);
		        newActivity.putExtra("pk", "three");
		        startActivity(newActivity);
		        finish();
			  
			  }
		  }else{
			  Toast.makeText(this,aaHolder.meMap.get("please_enter_your_answer"),Toast.LENGTH_LONG).show(); 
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
		
		 /**
		  * Every word is spoken through text-to-speech; the argument is the text to read.
		  */
		 public void PlaySound(String fileName){
			speak(fileName);
		}  
		
		/**
		 * Releases the media player if one is held, and nulls it so that a second call does
		 * nothing.
		 */
		public void stopPlay() {
			   if (mediaPlr != null) {
				   mediaPlr.stop();
				   mediaPlr.release();
				   mediaPlr = null;
               }
		}

		@Override
		public void onDestroy() {
			// Releases the speech engine created in onCreate.
			t1.shutdown();
			super.onDestroy();
		}
	
}
