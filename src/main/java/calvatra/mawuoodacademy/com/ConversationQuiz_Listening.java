/*
 * Runs a listening quiz over the conversation questions that a DataBaseHelper cursor returns for
 * the key passed in the "pk" extra. For each cursor row it fills four option rows, then
 * PlaySound(String[]) plays the question sound followed by the four option sounds, chaining
 * through MediaPlayer completion listeners and tinting the list rows as each one plays.
 * readyToanswer becomes true only after the last sound, so the list's click listener then scores a
 * tap, advances the cursor and loads the next row, or calls the static showResult once the cursor
 * runs out. The cursor, the question index i, the track index mtrack and the static player are the
 * state these steps pass between them.
 */
package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class ConversationQuiz_Listening extends Activity  {
	Button qbutton;
	TextView chooseans;
	static ArrayList<Integer>   index_suffle=new ArrayList<Integer>();
	/**
	 * Held in a static field, so one player is shared by every instance of this activity; each
	 * play path releases the previous player before creating the next.
	 */
	static   MediaPlayer mediaPlr;
	 Random rand;
	 /**
	  * Sound resource names of the current row: sq is the question, sa to sd are options A to D,
	  * read from cursor columns 1 to 5.
	  */
	 static String sq,sa,sb,sc,sd;
	/**
	 * Per-question lists that each grow by one entry as a cursor row is loaded; answer holds
	 * column 11, the correct option text, and Uanswer holds the texts the user tapped.
	 */
	private ArrayList<String> answer=new ArrayList<String>(),optionA=new ArrayList<String>(),optionB=new ArrayList<String>(),
			optionC=new ArrayList<String>(),optionD=new ArrayList<String>(),query=new ArrayList<String>(),
			Uanswer=new ArrayList<String>();
	private ArrayList<Integer> result =new ArrayList<Integer>();
	/**
	 * Holds the current row's four option texts in A to D order; they are copied into options so
	 * that a tapped list position maps to its option text.
	 */
	private ArrayList<String> ans_suffle=new ArrayList<String>();
	   private ArrayList<String> sound_suffle=new ArrayList<String>();
	   Cursor c;
	   ProgressBar pgbar;
	/**
	 * progess is the whole-number percentage one question is worth, e.g. 8 rows give 100/8 = 12;
	 * correct and wrong count the scored answers.
	 */
	int progess, current, correct, wrong;
	  String wqn=" ";
	   /**
	    * 0-based index of the question on screen; it indexes answer and is bumped after each
	    * scored tap.
	    */
	   int  i=0;
	 TextView question;
	 /**
	  * Play order for one question: slot 0 holds the question sound and slots 1 to 4 the option
	  * sounds; mtrack points at the slot now playing.
	  */
	 String[] sound_m=new String[5];
	 String  message = "Coversations";
	 TextView pgtext;
	String 	 query_text="Q1", cpage;
	  ArrayList<String> options=new ArrayList<String>();
	ConversationquizzAdapter mAdapter;
	 /**
	  * Alpha, out of 255, used for the row and header tints.
	  */
	 int alfa=80;
	ListView lv;  int mtrack=0;
	double q_diff;
	 /**
	  * False while sounds play; until the whole sequence has finished, the click listener shows a
	  * toast instead of scoring.
	  */
	 Boolean readyToanswer=false;
	/**
	 * Random header tint for the current question; q_diff is its weighted luminance.
	 */
	int q_red,q_green,q_blue;
 	RelativeLayout q_background;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.conversation_quizz_list_listening);

		qbutton =findViewById(R.id.qvol);
		chooseans=findViewById(R.id.choose);
		q_background=findViewById(R.id.abar1);
		
		
		qbutton.setVisibility(View.INVISIBLE);
		index_suffle.add(0);
		index_suffle.add(1);
		index_suffle.add(2);
		index_suffle.add(3);
	 rand =new Random();
			 TextView abar_text=findViewById(R.id.abarT);
			 abar_text.setText(aaHolder.meMap.get("conversation_result_title").toString());
			 
				// Test builds register the emulator and the device id from resources as test
				// devices; other builds send a plain request.
				if (Variables.test_ad)
				{
					AdView mAdView = findViewById(R.id.adView);
					AdRequest adRequest = new AdRequest.Builder()
							.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
							.addTestDevice(getText(R.string.device_id).toString())
							.build();
					mAdView.loadAd(adRequest);
				}else{
					AdView mAdView = findViewById(R.id.adView);
					AdRequest adRequest = new AdRequest.Builder().build();
					mAdView.loadAd(adRequest);
				}


		Intent intent=getIntent();
		 message=intent.getStringExtra("pk");
		 cpage=intent.getStringExtra("cpage");
		 // Replaces the aaHolder title with the "cpage" extra, which showResult also prints.
		 abar_text.setText(cpage);
		dbhelper = new DataBaseHelper(this);
		dbhelper.openDataBase();
		c=dbhelper.getConversationsQuizz(message);
 		// With no rows the share stays 0; with 3 rows it is 33.
 		if (c.getCount()>0)
		progess=100/c.getCount();
		current=progess;
		
		
			 question=findViewById(R.id.textView);
		 
			lv =findViewById(R.id.listView); 
			mAdapter = new ConversationquizzAdapter(this,false);
			
			
		if(c!=null){
			// Moves the cursor onto the first row before its columns are read; column 6 is the
			// question text and columns 7 to 11 are the four options and the answer.
			c.moveToNext();
			chooseans.setText(aaHolder.meMap.get("please_listen_sounds"));
	question.setText("Q "+(i+1));
					query.add(c.getString(6));
					mAdapter.addItem("A");
					optionA.add(c.getString(7));
					mAdapter.addItem("B");
					optionB.add(c.getString(8));
					mAdapter.addItem("C");
					optionC.add(c.getString(9));
					mAdapter.addItem("D");
					optionD.add(c.getString(10));
					answer.add(c.getString(11));
					sq=c.getString(1);
					sa=c.getString(2);
					sb=c.getString(3);
					sc=c.getString(4);
					sd=c.getString(5);
					sound_m[0]=sq;
					ans_suffle.add(c.getString(7));
					ans_suffle.add(c.getString(8));
					ans_suffle.add(c.getString(9));
					ans_suffle.add(c.getString(10));
					   for(int i=0; i < ans_suffle.size(); i++){
						   options.add(ans_suffle.get(i));
					   }
 				
						sound_m[1] = sa;

						sound_m[2] = sb;
						sound_m[3] = sc;
						sound_m[4] = sd;
						
					 
					 
						 // Restarts at slot 0 so the sequence begins with the question sound.
						 mtrack=0;
				PlaySound(sound_m);
						qbutton.setVisibility(View.VISIBLE);
				q_background.setBackgroundColor(Color.WHITE);
				// nextInt(255) gives 0 to 254 per channel. For example, 200, 100 and 50 give 59.8
				// + 58.7 + 5.7 = 124.2, which is above 105, so the completion listener draws the
				// header text white.
				q_red=rand.nextInt(255);
				q_green=rand.nextInt(255);
				q_blue=rand.nextInt(255);
				q_diff=q_red * 0.299 + q_green * 0.587 + q_blue * 0.114;
		}
		
				
			lv.setAdapter(mAdapter) ;
			
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					

					if (readyToanswer) {	
	
						stopPlay();
					   // options is in A to D order, so position 0 is option A's text; it is
					   // matched case-insensitively against the stored answer for question i.
					   String msg = options.get(position);
					   Uanswer.add(msg);
					   if (msg.equalsIgnoreCase(answer.get(i))){
							correct++;
							result.add(1);
					   }else {
						   result.add(0);
						   wrong++;
						   // wqn collects 1-based question numbers after its leading space, e.g.
						   // misses on questions 2 and 4 give " 2,4,".
						   wqn+=(i+1)+",";
					   }
				if (i<c.getCount())	{	         
					// moveToNext returns false once past the last row, which sends control to
					// showResult instead of loading another question.
					if (c.moveToNext()) { 
				if (c!=null){
					options=new ArrayList<String>();
					ans_suffle.clear();
						// A fresh adapter with the four letter rows is built and set on the list
						// for each question.
						mAdapter = new ConversationquizzAdapter(ConversationQuiz_Listening.this,false);
					// i still holds the previous index here, so i + 2 is the 1-based number of the
					// new question.
					question.setText("Q "+(i+2));
					chooseans.setText(aaHolder.meMap.get("please_listen_sounds"));
					query.add(c.getString(6));
					mAdapter.addItem("A");
					optionA.add(c.getString(7));
					mAdapter.addItem("B");
					optionB.add(c.getString(8));
					mAdapter.addItem("C");
					optionC.add(c.getString(9));
					mAdapter.addItem("D");
					optionD.add(c.getString(10));
					answer.add(c.getString(11));
					sq=c.getString(1);
					sa=c.getString(2);
					sb=c.getString(3);
					sc=c.getString(4);
					sd=c.getString(5);
					sound_m[0]=sq;
					ans_suffle.add(c.getString(7));
ans_suffle.add(c.getString(8));
ans_suffle.add(c.getString(9));
ans_suffle.add(c.getString(10));
			 				
   for(int i=0; i < ans_suffle.size(); i++){
	   options.add(ans_suffle.get(i));
   }
	
	
					lv.setAdapter(mAdapter) ;
					
					sound_m[1] = sa;
					sound_m[2] = sb;
					sound_m[3] = sc;
					sound_m[4] = sd;
					 
					 mtrack=0;
					PlaySound(sound_m);
							qbutton.setVisibility(View.VISIBLE);
							q_background.setBackgroundColor(Color.WHITE);
							q_red=rand.nextInt(255);
							q_green=rand.nextInt(255);
							q_blue=rand.nextInt(255);
							q_diff=q_red * 0.299 + q_green * 0.587 + q_blue * 0.114;
				} 
						}else{

							stopPlay();
							showResult(ConversationQuiz_Listening.this, cpage, c.getCount(), correct, wrong, wqn);
							}  
												// Incremented after the branch so that answer.get(i)
												// on the next tap refers to the newly loaded row.
												i++;
												
				}
					}
					else {Toast.makeText(ConversationQuiz_Listening.this, aaHolder.meMap.get("cquiz_pleaselisten_allsounds").toString(), Toast.LENGTH_LONG).show();}
			}
				});
	 				
	}

	/**
	 * Shows the result screen of a finished quiz of count questions: the totals, the numbers of
	 * the wrong questions, the date and time, the final score and the yes or no image. The text
	 * and sound quizzes and the spelling choice tests end here too.
	 */
	static void showResult(Activity a, String cpage, int count, int correct, int wrong, String wqn) {
			 Calendar calander = Calendar.getInstance();
			 
			 // Replaces the caller's whole layout, so the quiz views found earlier are no longer
			 // on screen.
			 a.setContentView(R.layout.conversation_result);


				if (Variables.test_ad)
				{
					AdView mAdView = a.findViewById(R.id.adView);
					AdRequest adRequest = new AdRequest.Builder()
							.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
							.addTestDevice(a.getText(R.string.device_id).toString())
							.build();
					mAdView.loadAd(adRequest);
				}else{
					AdView mAdView = a.findViewById(R.id.adView);
					AdRequest adRequest = new AdRequest.Builder().build();
					mAdView.loadAd(adRequest);
				}


							TextView total=a.findViewById(R.id.textView1);
							 TextView name=a.findViewById(R.id.name);
				TextView ncor=a.findViewById(R.id.textView2);
				TextView nwq=a.findViewById(R.id.textView3);	
				TextView wqnn=a.findViewById(R.id.textView4);	
				TextView tdate=a.findViewById(R.id.textView5);
				TextView ttime=a.findViewById(R.id.textView6);

				
				TextView score=a.findViewById(R.id.tr);
				 name.setText(cpage);			
				 total.setText("Total quentions: "+count);		
				 ncor.setText("Correct answers: "+correct);	
				 nwq.setText("Wrong answers: "+wrong);	
				 wqnn.setText("wrongs: "+wqn);
				 tdate.setText("Date: "+calander.get(Calendar.DAY_OF_MONTH)+"/"+(calander.get(Calendar.MONTH)+1)+"/"+calander.get(Calendar.YEAR));
				 // Calendar.HOUR is the 12-hour clock value, and no AM/PM is shown.
				 ttime.setText("Time: "+calander.get(Calendar.HOUR)+":"+calander.get(Calendar.MINUTE)+":"+calander.get(Calendar.SECOND));
				 // Each correct answer counts 10 points, e.g. 6 of 8 gives 60/80.
				 score.setText("Final score: "+(correct*10)+"/"+(count*10));
				 ImageView trimage=a.findViewById(R.id.trimage);
				// An integer percentage picks the image: 3 of 7 gives 300/7 = 42, below 50, so the
				// no image; 4 of 8 gives exactly 50 and the yes image.
				if (((correct*100)/count)<50){
				 trimage.setImageResource(R.mipmap.no);
				}else {
					trimage.setImageResource(R.mipmap.yes);
				
						}
	}

 
	/**
	 * Replays the whole sequence from the question sound by resetting mtrack; the array PlaySound
	 * also sets readyToanswer false until the last sound ends.
	 */
	public void playqq(View v){
		mtrack=0;
		PlaySound(sound_m);
	}

	DataBaseHelper dbhelper;
	
	/**
	 * Plays one raw resource by name with no completion listener, so unlike the array version it
	 * neither advances mtrack nor changes readyToanswer; a name getIdentifier cannot find makes it
	 * play "beach2" instead.
	 */
	public void PlaySound(String fileName){
	     if(mediaPlr != null){
	            mediaPlr.reset();
	            mediaPlr.release();
	        }
	   
    int sound_id = getResources().getIdentifier(fileName, "raw", getPackageName()); 

    if(sound_id != 0){
       mediaPlr =  MediaPlayer.create(this, sound_id);
        mediaPlr.start();
    }else {
     sound_id = getResources().getIdentifier("beach2", "raw", getPackageName());
      
       mediaPlr =  MediaPlayer.create(this, sound_id);
       mediaPlr.start();
    	}
	}
	/**
	 * Nulls the field after release, so later stopPlay calls and the release step at the start of
	 * either PlaySound skip an already released player.
	 */
	public void stopPlay() {

		if (mediaPlr != null) {
			mediaPlr.stop();
			mediaPlr.release(); 
		mediaPlr = null;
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

		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}



	@Override
	public void onDestroy(){
		super.onDestroy();
		
		stopPlay();
		// Closes the cursor and database opened in onCreate once playback has stopped.
		c.close();
		dbhelper.close();

	}




	/**
	 * Returns the row view for adapter position pos. Visible rows are list children offset by the
	 * first visible position: with first visible 2 and 4 children, positions 2 to 5 are on screen
	 * and pos 3 is child 1. Any other position gets a view newly built by the adapter rather than
	 * one the list holds.
	 */
	public   View getViewByPosition(int pos,
			ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition
				+ listView.getChildCount() - 1;

		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}





   // Tints the rows before k with their colours and highlights row k; k = -1 tints every row.
   public void   setColor(int k) {
	 
	   // Colours come from ConversationquizzAdapter's static red, green and blue lists indexed by
	   // row, so those lists need at least lv.getCount() entries.
	   for (int i1=0;i1<lv.getCount();i1++) {
		   if (i1==k){
				View v=getViewByPosition(k, lv);
				 Button bb=v.findViewById(R.id.vol);
				 bb.setVisibility(View.VISIBLE);
					v.setBackgroundColor(Color.WHITE);
					TextView tv=v.findViewById(R.id.textView1);
					tv.setTextColor(Color.BLACK);
					
					// Rows after k keep whatever colour they had.
					break;	    
		   } else {
					View v=getViewByPosition(i1, lv);
					 Button bb=v.findViewById(R.id.vol);
					 bb.setVisibility(View.INVISIBLE);
				 v.setBackgroundColor(Color.argb(alfa,ConversationquizzAdapter.red.get(i1), ConversationquizzAdapter.green.get(i1),ConversationquizzAdapter.blue.get(i1))); 
				
				double diff=ConversationquizzAdapter.red.get(i1) * 0.299 + ConversationquizzAdapter.green.get(i1) * 0.587 + ConversationquizzAdapter.blue.get(i1) * 0.114;
		  
		   	TextView tv=v.findViewById(R.id.textView1);
		   	// Text is white when the row's luminance is below 150 and black otherwise.
		   	if ((255-diff)>105)
				tv.setTextColor(Color.WHITE);
		   	else tv.setTextColor(Color.BLACK);
		   		      }
		  
				}	
	} 
    
	  /**
	   * Plays fileNa[mtrack] and works through the rest of the array from its completion listener,
	   * which calls this method again with mtrack one higher. Trace: mtrack 0 plays the question;
	   * when it ends, mtrack becomes 1, option A's sound starts and setColor(0) highlights row A.
	   * This repeats until option D at mtrack 4 ends; mtrack then reaches 5, every row is tinted
	   * and answers are accepted.
	   */
	  public void PlaySound(final String[] fileNa) {
	        if (mediaPlr != null) {
	            mediaPlr.reset();
	            mediaPlr.release();
	        }
	       readyToanswer=false;
	        int  sound_id = getResources().getIdentifier(fileNa[mtrack], "raw",
	                getPackageName());

	        if (sound_id != 0) {
	            mediaPlr = MediaPlayer.create(ConversationQuiz_Listening.this, sound_id);

	            mediaPlr
	                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	                        @Override
	                        public void onCompletion(MediaPlayer mp) {
	                        	// Hides the replay button once the first sound ends; it is shown
	                        	// again only when a question loads.
	                        	qbutton.setVisibility(View.INVISIBLE);
	                        	mtrack++;
	                            if (mtrack < (fileNa.length)) {

	                            	// After the question sound, tints the header with the random
	                            	// colour and picks the text colour from q_diff.
	                            	q_background.setBackgroundColor(Color.argb(alfa,q_red,q_green,q_blue));
	                        		if (q_diff>105){
	    	                        	question.setTextColor(Color.WHITE);
	    	                           	chooseans.setTextColor(Color.WHITE);
	    	                        	   }
	    	                        	else { 
	    	                        			question.setTextColor(Color.BLACK);
	    	                        			 chooseans.setTextColor(Color.BLACK);
	    	                        		} 
	                            	 
	    	                        	PlaySound(fileNa);
	    		                    if (mtrack > 0)  
	    		                     setColor(mtrack -1);
	                              } else {
	                            	 setColor(-1);
	                            	 chooseans.setText(aaHolder.meMap.get("choose_your_answer"));
									   q_background.setBackgroundColor(Color.WHITE);
	                            	  question.setTextColor(Color.BLACK);
	                            	 	 chooseans.setTextColor(Color.BLACK);
	                                 	readyToanswer=true;
								
	                            }
	                        }
	                    });
	            mediaPlr.start();
	        } else {

	            // When a track name isn't found among the raw resources, "a1" plays in its place.
	            // This listener advances mtrack and continues the sequence, or after the last track
	            // accepts answers as the one above does.
	            sound_id = getResources().getIdentifier("a1", "raw",
	                    getPackageName());

	            mediaPlr = MediaPlayer.create(ConversationQuiz_Listening.this, sound_id);
	            mediaPlr
	                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	                        @Override
	                        public void onCompletion(MediaPlayer mp) {
	                        	mtrack++;
	                            if (mtrack < (fileNa.length)) {
	                                PlaySound(fileNa);
	                            } else {
	                            	setColor(-1);
	                            	chooseans.setText(aaHolder.meMap.get("choose_your_answer"));
	                            	q_background.setBackgroundColor(Color.WHITE);
	                            	question.setTextColor(Color.BLACK);
	                            	chooseans.setTextColor(Color.BLACK);
	                            	readyToanswer=true;
	                            }
	                        }
	                    });
	            mediaPlr.start();
	        }
	    }

	  /**
	   * Back stops the static player before finishing, so no sound keeps playing after the
	   * activity closes.
	   */
	  @Override
      public boolean onKeyDown(int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
    	  stopPlay();
    	  finish();
      } return super.onKeyDown(keyCode, event);
      }
	


	}
