/*
 * Shows one word list from the database in a list and plays each entry's sound, either for a
 * tapped row or in sequence from a background task. onCreate fills static parallel arrays (text,
 * translation, sound name, row id, flag) and a CommonPlayAdapter from the same cursor, so an array
 * index equals the list position. PlaylistTask walks positions and hands each one to the UI
 * thread, which highlights the row, records it with updateFav and calls PlaySound; the task then
 * spins until the MediaPlayer completion listener sets mflag to 0. stopPlay sets mflag back to 1,
 * and playState holds the position shared by row taps, the Play button and the task. The text size
 * tsize is read from and saved to the "pgfile" preferences, and changing it rebuilds the list with
 * a new adapter.
 */
package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CommonPlayActivity   extends Activity {
	 /**
	  * Parallel arrays indexed by list position; they are static, so they belong to the class
	  * rather than one activity, and each list rebuild replaces them.
	  */
	 static String []eng;
	 static String []eng1;
	 static String []sound;
	 static String []arb;
	 static String cpage;
	 static int [] pid;
	 static int [] flagImage;
	 DataBaseHelper dbhelper ;
	 TextToSpeech t1;
	 MediaPlayer mediaPlr;
	 /**
	  * Table the rows come from; the adapter reads it for FavAddActivity. For an "all" request
	  * onCreate replaces it with the table that was actually queried.
	  */
	 static String table;
	 static String message;
	 private CommonPlayAdapter mAdapter;
	 /**
	  * Position the playlist starts from or last reached: a row tap sets it, PlaylistTask updates
	  * it, and Play resumes from it.
	  */
	 static int playState=0;
	 ListView lv;
	 /**
	  * When true PlaylistTask wraps back to position 0 instead of ending after the last row.
	  */
	 boolean replay=false;
	 /**
	  * True after play() has started a run and the button shows the pause icon.
	  */
	 boolean plays=false;
	 int tsize=18;
	 int lv_size=0;
	 /**
	  * Base translation column; the column read is trans_col plus MainActivity_List.current_lang,
	  * so language 0 reads column 5 and language 2 reads column 7.
	  */
	 int trans_col=5;
	 /**
	  * Last seekbar progress, read only when the user lets go of the bar.
	  */
	 int prog;
	 int k=0;
	 int dflag=0;
	 boolean showpop=false;
	 boolean dismiss=false;  
	 int flag =0;
	 private PlaylistTask mTask;
	 /**
	  * Handshake with PlaylistTask: 0 means the current sound finished and the task may move on;
	  * the task and stopPlay set it back to 1. Volatile so the background loop sees writes made on
	  * the UI thread.
	  */
	 volatile int mflag =1;
	 SeekBar seekBar;
	 PopupWindow pw;
	 private PopupWindow pwindo;
	 /**
	  * Set for an "all" request so the bar colors chosen per table are skipped.
	  */
	 boolean color_falg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.common_playlist);
		//load shared preferences
		SharedPreferences settings = getSharedPreferences("pgfile", MODE_PRIVATE);
		// A missing preference gives 0, which the adapter treats as keeping the layout's own text
		// size.
		tsize= settings.getInt("pg", 0);
		if(Variables.test_ad){
		AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(getText(R.string.device_id).toString())  
            .build();
        mAdView.loadAd(adRequest);
		}else{
			AdView mAdView = findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder()
	            .build();
	        mAdView.loadAd(adRequest);
		}
        //END AD REQUEST
       playState=0;
	   TextView abar_text=findViewById(R.id.abarT);
	   dbhelper = new DataBaseHelper(this);
	   
	   mTask = new  PlaylistTask();
	   Intent intent = getIntent();
	   message=intent.getStringExtra("pk");
	   //get the type of table(which type of words)
	   table = intent.getStringExtra("table");
	   //get the title of the list
	    cpage=intent.getStringExtra("cpage");
         // Titles over 17 characters are cut to their first 10 plus "..", so a 20-character title
         // shows as 12 characters.
         if(cpage.length()>17){
     		cpage =cpage.substring(0, 10)+"..";
     	}
        abar_text.setText(cpage);
	   dbhelper.openDataBase();
	   Cursor c=null;
	   color_falg=false;
	   RelativeLayout actionbar=findViewById(R.id.abar);
	   RelativeLayout bootom_actionbar=findViewById(R.id.bottom_actionbar);
	   // For "all" the tables are tried in order vocabulary, phrases, conversations_keywords; the
	   // first with rows wins, and the last is used even if empty. Each rejected cursor is closed
	   // before the next query.
	   if(table.equalsIgnoreCase("all")){
		   
		   color_falg=true;
		   c=dbhelper.getWords("vocabulary", message);
		   //get item from this table
		  if( c.getCount()>0){
			  table="vocabulary";
		  }else{
			  c.close();
			  //get item from this table
		    c=dbhelper.getWords("phrases", message);
		    //again check if zero then go to other table
		    if( c.getCount()>0){
				  table="phrases";
			  }else{
				   c.close();
				   //check other table
					 c=dbhelper.getWords("conversations_keywords", message);
					//get item from this table
					 table="conversations_keywords";
				  }
			 }
		   
	   }else{
		   //get item from this table
		    c=dbhelper.getWords(table, message);
		   }
	   //change title background color depend on the type of table
	   if(!color_falg){
		   if(table.equalsIgnoreCase("conversations_keywords")){
			   actionbar.setBackgroundColor(Color.parseColor("#ff6600"));
			   bootom_actionbar.setBackgroundColor(Color.parseColor("#ff6600"));
				}else if(table.equalsIgnoreCase("phrases")){
					 actionbar.setBackgroundColor(Color.parseColor("#993399"));
					 bootom_actionbar.setBackgroundColor(Color.parseColor("#993399"));
				}else if(table.equalsIgnoreCase("grammar")){
					actionbar.setBackgroundColor(Color.parseColor("#66cc00"));
					bootom_actionbar.setBackgroundColor(Color.parseColor("#66cc00"));
				}else if(table.equalsIgnoreCase("phonotics")){
					actionbar.setBackgroundColor(Color.parseColor("#0099ff"));
					bootom_actionbar.setBackgroundColor(Color.parseColor("#0099ff"));
				}else if(table.equalsIgnoreCase("vocabulary")){
					actionbar.setBackgroundColor(Color.parseColor("#0066ff"));
					bootom_actionbar.setBackgroundColor(Color.parseColor("#0066ff"));
				}else if(table.equalsIgnoreCase("synonyms")){
					actionbar.setBackgroundColor(Color.parseColor("#ff9900"));
					bootom_actionbar.setBackgroundColor(Color.parseColor("#ff9900"));
				}else if(table.equalsIgnoreCase("short_forms")){
					actionbar.setBackgroundColor(Color.parseColor("#996633"));
					bootom_actionbar.setBackgroundColor(Color.parseColor("#996633"));
				}
	   }
	  
	   
		 mAdapter = new CommonPlayAdapter(this,tsize);
		 
		 // Arrays are sized to the row count before reading, and l advances once per row, so index
		 // l matches the adapter position.
		 eng=new String[c.getCount()];
		 eng1=new String[c.getCount()];
		 arb=new String[c.getCount()];
		 sound=new String[c.getCount()];
		 flagImage=new int[c.getCount()];
		 pid=new int[c.getCount()];
		 String title; 
		 int l=0;
		  if (c!=null) {
			  
			   while(c.moveToNext()){
				   // Synonym rows use their own column layout: column 2 joined to column 3 with "
				   // = " as the text, column 4 as translation, column 6 as flag. Other tables take
				   // the text from column 4 and the flag from column 3; column 0 is the row id and
				   // column 1 the sound name in both.
				   if(table.equalsIgnoreCase("synonyms")){
			      title = c.getString(2);
			       sound[l]=c.getString(1);
			       pid[l]=c.getInt(0);
			        eng[l]=title+" = "+c.getString(3);
			        arb[l]=c.getString(4);
			        flagImage[l]=c.getInt(6);
			       mAdapter.addItem(eng[l],arb[l],flagImage[l],sound[l],pid[l]);
			       l++;
			      }else{
			    	  title = c.getString(4);
				       sound[l]=c.getString(1);
				       pid[l]=c.getInt(0);
				       eng[l]=title;
				       arb[l]=c.getString(trans_col+MainActivity_List.current_lang);
				      flagImage[l]=c.getInt(3);
				     mAdapter.addItem(eng[l],arb[l],flagImage[l],sound[l],pid[l]);
				     l++;
			      }
			  }
		     }
		  c.close();
		  lv =findViewById(R.id.listView);
		  // Assign adapter to ListView
		  lv.setAdapter(mAdapter); 
		 
		  // PlaylistTask uses this count as its end bound.
		  lv_size =lv.getCount();
		  lv.setOnItemClickListener(new OnItemClickListener() {
			    
			    public void onItemClick(AdapterView<?> arg0, View arg1,
			      int position, long arg3) {
			 	
			    // Tapping a row stops the automatic playlist. A running or finished task is
			    // replaced because it cannot be started again, so Play begins at this row.
			    if(mTask.getStatus()!=AsyncTask.Status.PENDING){
			    	mTask.cancel(true);
			    	mTask = new  PlaylistTask();	
			    	
			    }
			    
			 	
			 	arg1.setSelected(true);
				setColor(-1);
				dbhelper.updateFav(table, pid[position], 1);
				arg1.setBackgroundResource(R.drawable.color2);
				 
				  mAdapter.getItem(position);
				  // Releases any sound in progress and resets mflag before the tapped entry
				  // starts.
				  stopPlay();
				  PlaySound(sound[position]);
				
				  // The button goes back to the play icon and plays is cleared, so the next Play
				  // press starts a new run from this row.
				  Button bb=findViewById(R.id.button2);
				  bb.setBackgroundResource(R.mipmap.play);
				  plays=false;
				 playState=position;
				 
			    }
			   });
		  //set position 
		  lv.setSelection(playState);
		  // Highlights the starting row, which is 0 here because playState was reset earlier in
		  // onCreate.
		  setColor(playState);
	}
	
	
	/**
	 * Returns the on-screen child for a visible position. For a position outside firstVisible to
	 * firstVisible+childCount-1 the adapter builds a new view that is not attached to the list.
	 * Example: with rows 3 to 9 visible, position 5 gives child index 2.
	 */
	public View getViewByPosition(int pos, ListView listView) {
	    final int firstListItemPosition = listView.getFirstVisiblePosition();
	    final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
	    
	    View child;
	    if (pos < firstListItemPosition || pos > lastListItemPosition ) {
	        child =   listView.getAdapter().getView(pos, null, listView);
	    } else {
	        final int childIndex = pos - firstListItemPosition;
	        child = listView.getChildAt(childIndex);
	    }
	    return child;
	}
	/**
	 * showpop records whether the popup is open, so each call either creates it or dismisses the
	 * same pwindo.
	 */
	public void changeText(View v) {
		if (!showpop) {
			initiatePopupWindow();
		} else {
			pwindo.dismiss();
		}

		showpop = !showpop;
	}

	private void initiatePopupWindow() {

		try {
			// We need to get the instance of the LayoutInflater
			LayoutInflater inflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.popup,
					findViewById(R.id.pbar1));
			// find the abr bar
			RelativeLayout rl = findViewById(R.id.abar);
			// y is the bottom edge of the top bar, so the popup appears just below it.
			int y = rl.getTop() + rl.getHeight();
			pwindo = new PopupWindow(layout, 
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, false);
			pwindo.showAtLocation(layout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);

			SeekBar seekBar = layout.findViewById(R.id.progressBar3);
			//set font size text
			TextView fsizet = layout.findViewById(R.id.bb);
			fsizet.setText(aaHolder.meMap.get("fontsize_text").toString());
			
			 
			 //get saved value
			 seekBar.setProgress((tsize-16)*5);
				 
			 // Only onStopTrackingTouch acts, so the list is rebuilt once when the user lets go,
			 // not on every step.
			 seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				     // Inverts the (tsize-16)*5 setting of the bar. prog/5 is integer division, so
				     // Math.ceil has no effect: progress 23 gives 4+16 = 20 sp.
				     tsize=  (int)Math.ceil((prog/5))+16;
					   dbhelper.openDataBase();
					   // The list is requeried and a new adapter built instead of resizing the old
					   // one; the static arrays are replaced too so indices stay aligned. Synonym
					   // text is joined with " : " here.
					   Cursor c =dbhelper.getWords(table, message);
					  
						 mAdapter = new CommonPlayAdapter(CommonPlayActivity.this,tsize);
						 
						 eng=new String[c.getCount()];
						 eng1=new String[c.getCount()];
						 arb=new String[c.getCount()];
						 sound=new String[c.getCount()];
						 flagImage=new int[c.getCount()];
						 pid=new int[c.getCount()];
						 String title; 
						 int l=0;
						  if (c!=null) {
							   while(c.moveToNext()){
								   if(table.equalsIgnoreCase("synonyms")){
							      title = c.getString(2);
							       sound[l]=c.getString(1);
							       pid[l]=c.getInt(0);
							        eng[l]=title+" : "+c.getString(3);
							        arb[l]=c.getString(4);
							        flagImage[l]=c.getInt(6);
							       mAdapter.addItem(eng[l],arb[l],flagImage[l],sound[l],pid[l]);
							       l++;
								  }else{
									  title =c.getString(4);
								       sound[l]=c.getString(1);
								       pid[l]=c.getInt(0);
								        eng[l]=title;
								        arb[l]=c.getString(trans_col+MainActivity_List.current_lang);
								       flagImage[l]=c.getInt(3);
								      mAdapter.addItem(eng[l],arb[l],flagImage[l],sound[l],pid[l]);
								      l++;
									  }
							     } 
						     }
						  c.close();
						  lv =findViewById(R.id.listView);
						  // Assign adapter to ListView
						  lv.setAdapter(mAdapter); 
						 lv.setSelection(playState);
						  lv_size =lv.getCount();
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
					
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					 prog=progress;
					  
				}
			});
			
		} catch (Exception e) {
			// Any failure while building the popup is only printed.
			e.printStackTrace();

		}
	
	}
	/**
	 * Shrinks the text by 2 sp while it is above 14, e.g. 18 becomes 16, then rebuilds the list
	 * like the seekbar; a stored size of 0 stays 0. It opens and closes its own local
	 * DataBaseHelper, leaving the field's connection open.
	 */
	public void smallText(View v){
		
		if(tsize>14){
			tsize=tsize-2;
		}
		DataBaseHelper dbhelper = new DataBaseHelper(this);
		dbhelper.openDataBase();
		 
		Cursor c =dbhelper.getWords(table, message);
		 
		 
		mAdapter = new CommonPlayAdapter(this,tsize);
		 
		 eng=new String[c.getCount()];
		 eng1=new String[c.getCount()];
		 arb=new String[c.getCount()];
		 sound=new String[c.getCount()];
		 flagImage=new int[c.getCount()];
		 pid=new int[c.getCount()];
		 String title; 
		 int l=0;
		  if (c!=null) {
			 
			   while(c.moveToNext()){
				   if(table.equalsIgnoreCase("synonyms")){
				      title = c.getString(2);
				       sound[l]=c.getString(1);
				       pid[l]=c.getInt(0);
				        eng[l]=title+" : "+c.getString(3);
				        arb[l]=c.getString(4);
				        flagImage[l]=c.getInt(6);
				       mAdapter.addItem(eng[l],arb[l],flagImage[l],sound[l],pid[l]);
				       l++;
				      }else{
				    	  title = c.getString(4);
					       sound[l]=c.getString(1);
					       pid[l]=c.getInt(0);
					       eng[l]=title;
					       arb[l]=c.getString(trans_col+MainActivity_List.current_lang);
					      flagImage[l]=c.getInt(3);
					     mAdapter.addItem(eng[l],arb[l],flagImage[l],sound[l],pid[l]);
					     l++;
				      }
			  }
		     }
		  c.close();
		  dbhelper.close();
		  lv =findViewById(R.id.listView);
		  // Assign adapter to ListView
		  lv.setAdapter(mAdapter); 
		  // Keeps the list scrolled to the current playlist position after the new adapter is set.
		  lv.setSelection(playState);
	}
	/**
	 * Toggles between stopping and starting the playlist and flips plays at the end. An AsyncTask
	 * can run only once, so a running or finished task is cancelled and replaced before execute;
	 * after a finished run playback restarts from position 0.
	 */
	public void play(View v){
		if(plays){
			if(mTask.getStatus()==AsyncTask.Status.RUNNING){
				mTask.cancel(true);
			 	mTask = new  PlaylistTask();	
			}
			setColor(-1);
			stopPlay();
		 	Button bb=findViewById(R.id.button2);
		 	bb.setBackgroundResource(R.mipmap.play);
		 	
			lv.setSelection(playState);
			 
		}else{
		                setColor(-1);
				        stopPlay();
					    Button bb=findViewById(R.id.button2);
					    bb.setBackgroundResource(R.mipmap.n_pause);
					    //cancel the thread if running
					 	 if(mTask.getStatus()==AsyncTask.Status.RUNNING){
						    	mTask.cancel(true);	
						 	 	mTask = new  PlaylistTask();	 
						  }else if(mTask.getStatus()==AsyncTask.Status.FINISHED){
						    	mTask.cancel(true);	
							 	mTask = new  PlaylistTask();	 
						    	playState=0;
						 }
					 	// Starts from playState, which a row tap may have moved; mflag is set to 1
					 	// so the task waits for the next completion.
					 	mTask.execute(playState);
						mflag=1;
		}
		plays=!plays;
	}
	 /**
	  * Walks positions from 0: rows before k get the plain background, row k gets the highlight
	  * and the loop stops there, leaving rows after k untouched. With k = -1 no position matches,
	  * so every row is cleared.
	  */
	 public void setColor(final int k){
		 	  
			for(int i=0;i<lv.getCount();i++){
		 	   if(i == k){	 
		 		
		 		    getViewByPosition(k, lv).setBackgroundResource(R.drawable.color2);
					break;	 
		 	     
		 	    }else{
		 	    	getViewByPosition(i, lv).setBackgroundResource(R.drawable.white_color);
		 	     }  
		 	  
		 	 }
	}
	 
	 
	 
	/**
	 * Toggles looping for PlaylistTask and swaps the loop icon to match.
	 */
	public void replay(View v){
		  replay=!(replay);
		  Button bb=findViewById(R.id.button3);
		  if(replay){
		   bb.setBackgroundResource(R.mipmap.loop);
		 
		 
		  }else{
			  bb.setBackgroundResource(R.mipmap.noloop_b);
			   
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

		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	//sounds
	public void PlaySound(String  st){
		  
		  
		// The previous player is reset and released before a new one replaces the field.
		if(mediaPlr != null) {
			  mediaPlr.reset();
			  mediaPlr.release();
			  
		  }
		 
	   // Looks up a raw resource by the stored sound name; 0 means none exists, and the raw
	   // resource "beach2" is played instead, so a completion still arrives and the playlist
	   // advances.
	   int soundID = getResources().getIdentifier(st, "raw",getPackageName());
	     
	     if(soundID!=0){
	       mediaPlr = MediaPlayer.create(this, soundID);
	      
	       
	       // This sets mflag to 0, which releases the wait in PlaylistTask and moves the
	       // playlist on.
	       mediaPlr.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
			//reset row colors after finish and let the playlist go on
 		     setColor(-1);
			mflag=0;
			}
		});
	       
		    mediaPlr.start();
		    
	     }else{
	 	   	  
		     soundID = getResources().getIdentifier("beach2", "raw",getPackageName());
		     mediaPlr = MediaPlayer.create(this, soundID);
		     mediaPlr.setOnCompletionListener(new OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
				//reset row colors after finish and let the playlist go on
	 		     setColor(-1);
				 mflag=0;
				}
			});
		  
		     mediaPlr.start();
	     }
	}
	 /**
	  * Stopping does not fire the completion listener, so mflag is set to 1 here directly; nothing
	  * happens when no player is loaded.
	  */
	 public void stopPlay(){
		  
		  if (mediaPlr!= null) {
			    mediaPlr.stop();//stop the current play
			    mediaPlr.release(); //free the music player
			    mediaPlr=null;
			    mflag=1;//allow next 
			   }  
		 
	}
	@Override
	public void onDestroy(){
	  
			// The task is cancelled before the player is released so its wait loop ends, then
			// tsize is saved under "pgfile"/"pg" where onCreate reads it.
			mTask.cancel(true);
			mflag=1;
			stopPlay();
			   
		  //save font size
		  SharedPreferences settings = getSharedPreferences("pgfile", MODE_PRIVATE);
          SharedPreferences.Editor editor = settings.edit();
          editor.putInt("pg", tsize);
          editor.commit();
			dbhelper.close();
			
			 super.onDestroy();
  }
	
	/**
	 * Plays from the start position passed to execute. Each step goes to the UI thread through
	 * publishProgress, while the background thread only waits.
	 */
	private class PlaylistTask extends AsyncTask<Integer, Integer, Integer> {
	     
	    protected Integer  doInBackground(Integer... params) {
	    	int i =params[0];
	    	// playState past the last row is reset to 0, but the loop index i only wraps when
	    	// replay is on.
	    	if(playState == lv_size){
	    		playState=0;
	    	}
	        if(replay && i==lv_size){
	        	i=0;
	        }
	        // Example with 3 rows: replay on gives positions 0,1,2,0,1,... until cancelled; replay
	        // off stops after 2 and returns 3.
	        while(i<lv_size){
	        	playState=i;   
	        	publishProgress(i);
	        	
	        	i++;
	        	if(replay && i==lv_size){
		        	i=0;
		        }
	        	 
	     	   if(isCancelled())return null;
	     	  // wait until the completion listener reports the current sound has finished
	     	  while(true){
	     		 // Spins, checking cancellation on every pass, until the completion listener
	     		 // writes 0, then puts the flag back to 1 for the next row.
	     		 if(isCancelled())return null;
	     		 if(mflag == 0){
	     			 mflag=1;
	     			 break;
	     		 }
	     	  }
	     	 
	        }
	        return i;
	      
	       
	    }

	    /**
	     * Runs on the UI thread for each position: scrolls to it, records it with updateFav,
	     * highlights it and starts its sound.
	     */
	    protected void onProgressUpdate(Integer... progress) {
	    	
	    		lv.setSelection(progress[0]);
	    		  
	    		    dbhelper.updateFav(table, pid[progress[0]], 1);
	    			
	    			
	    			
	    			setColor(progress[0]);
	    			
	    			PlaySound(sound[progress[0]]);
	    		  
	    	    	
	    }

	    /**
	     * Reached only when the loop ends without cancellation, so with replay off; cancelled
	     * tasks skip it. Resets scroll, highlight and the play button.
	     */
	    protected void onPostExecute(Integer result) {
	    	lv.setSelection(0);
	    	setColor(-1);
	 	  	Button bb=findViewById(R.id.button2);
		  	bb.setBackgroundResource(R.mipmap.play);
		  	plays=false;
	    }
	}
 
}
