/*
 * Runs a spelling test: onCreate loads every word from three database queries, shuffles them,
 * keeps at most limit of them and plays the first word's sound. The learner types each word, and
 * next scores it against the stored spelling. The arrays quer, ans, sound and uns are aligned by
 * position and indexed by count, which next advances one answer at a time. splay replays the
 * current word up to three times, and PlaySound and stopPlay share one MediaPlayer field that each
 * replaces or releases. After the last answer, next saves the score and a per-word review to the
 * database and opens ResultActivity.
 */
package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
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
import java.util.Random;

public class SpellingActivity extends Activity
{

	/**
	 * Kept as doubles so that correct/(correct+wrong) is a floating-point division when the
	 * percentage is saved.
	 */
	double wrong,correct;

	/**
	 * These sizes are placeholders; onCreate replaces all four arrays with ones sized to the
	 * chosen word count, and uns holds the learner's answer at the same index as ans.
	 */
	String[] quer=new String[10];
	String[] ans=new String[10];
	String[] uns=new String[10];
	String[] sound=new String[10];
	
	
	
	String[] d_quer=new String[10];
	String[] d_ans=new String[10];
	String[] d_sound=new String[10];
	
	/**
	 * Every row from the three spelling queries, in query order; the question and answer lists
	 * receive the same column, so each word serves as both the prompt text and the expected
	 * spelling.
	 */
	private ArrayList<String> dd_quer = new ArrayList<String>();
	private ArrayList<String> dd_ans = new ArrayList<String>();
	private ArrayList<String> dd_sound = new ArrayList<String>();

	/**
	 * Shared by PlaySound, stopPlay and onDestroy; it is null before the first sound and after
	 * stopPlay.
	 */
	MediaPlayer mediaPlr;


	private ArrayList<String> ps=new ArrayList<String>();

	/**
	 * Upper bound on the number of words in one test.
	 */
	int limit=20;
	
	/**
	 * count is the index of the current word and playCount the replays used on it; both are
	 * doubles and are cast to int for indexing and display.
	 */
	double count=0,playCount=0;

	String message;
	String addTrans,yest,cancelt,savet;
	showAlert alert=new showAlert(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.question1);
		
		TextView lt = findViewById(R.id.textView56);
		TextView rt = findViewById(R.id.textView57);
	


	
		
		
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
		
		lt.setText(aaHolder.meMap.get("play").toString());
		rt.setText(aaHolder.meMap.get("times").toString());
		
		
		addTrans=aaHolder.meMap.get("add_translation").toString();
		yest=aaHolder.meMap.get("yes").toString();
		cancelt=aaHolder.meMap.get("cancel").toString();
		savet=aaHolder.meMap.get("save").toString();
		Intent intent =getIntent();

		message = intent.getStringExtra("pk");
		
		
		TextView abar_T=findViewById(R.id.abarT);
		String cpage=intent.getStringExtra("cpage");
		// Uses a fixed title when the launching intent sends no cpage.
		if(cpage==null)cpage="Spelling test";
		abar_T.setText(cpage);
		
		
		DataBaseHelper dbhelper = new DataBaseHelper(this);
		dbhelper.openDataBase();

		Cursor c1 = dbhelper.getspelling();
		Cursor c2 = dbhelper.getspelling1();
		Cursor c3 = dbhelper.getspelling2();
		if (c1!= null) {
			while(c1.moveToNext())
			{
				
				// Column 4 is stored twice, and column 1 is the sound resource name that PlaySound
				// looks up.
				dd_quer.add(c1.getString(4));
				dd_ans.add(c1.getString(4));
				dd_sound.add(c1.getString(1));
			}
		}
		if (c2!= null) {
			while(c2.moveToNext())
			{
				
				dd_quer.add(c2.getString(4));
				dd_ans.add(c2.getString(4));
				dd_sound.add(c2.getString(1));
			}
		}
		if (c3!= null) {
			while(c3.moveToNext())
			{
				
				dd_quer.add(c3.getString(4));
				dd_ans.add(c3.getString(4));
				dd_sound.add(c3.getString(1));
			}
		}
		c1.close();
		c2.close();
		c3.close();
		dbhelper.close();
		Random r = new Random();

		Random random = new Random(r.nextInt());
		String ss="";
		// With more than limit words, a shuffled index list picks limit distinct rows; otherwise
		// every row is used in shuffled order. For example, 35 rows give the indexes 0..34
		// shuffled, and the first twenty are taken.
		if(dd_sound.size()>limit){
			
			quer=new String[limit];
			uns=new String[limit];
			ans=new String[limit];
			sound=new String[limit];
			
		ArrayList<Integer> number = new ArrayList<Integer>();
		
		for(int i=0;i<dd_ans.size();i++){
			number.add(i);
		}
		Collections.shuffle(number);
		
		for(int i=0;i<limit;i++){
			int index= number.get(i);
			
			quer[i]=dd_quer.get(index);
			ans[i]=dd_ans.get(index);
			sound[i]=dd_sound.get(index);
			ps.add(dd_sound.get(index));
			ss=ss+""+index+"\n";
			
		}
		}
		else{
			ArrayList<Integer> number = new ArrayList<Integer>();
			
			for(int i=0;i<dd_ans.size();i++){
				number.add(i);
			}
			Collections.shuffle(number);
			
			quer=new String[dd_ans.size()];
			uns=new String[dd_ans.size()];
			ans=new String[dd_ans.size()];
			sound=new String[dd_ans.size()];
			
			for(int i=0;i<dd_ans.size();i++){
				int index= number.get(i);
				ss=ss+""+index+"\n";
				
				quer[i]=dd_quer.get(index);
				ans[i]=dd_ans.get(index);
				sound[i]=dd_sound.get(index);
				ps.add(dd_sound.get(index));
				
			}
		}
	
		
		// Warns when the test holds fewer than limit-1 words: 12 words trigger it since 12 < 19,
		// while 19 or more do not.
		if(ans.length<(limit-1)){
			showAlert less_alert=new showAlert(this);
			less_alert.showAlert(aaHolder.meMap.get("spelling_you_need_to_practise_more").toString());
		}
		playCount=0;
		TextView syn=findViewById(R.id.textView3);
		TextView progress=findViewById(R.id.textView4);
		EditText text=findViewById(R.id.editText);
		progress.setText(((int)count+1)+"/"+quer.length);
		// The counter shows the replays left; the first sound plays here without using one.
		syn.setText("3");
		PlaySound(sound[(int)count]);
		
	}
	/**
	 * Each tap stops the current sound and replays it while playCount is below 3. Taps with
	 * playCount 0, 1 and 2 show 2, 1 and 0, and a fourth tap shows the no-more-hints alert
	 * instead. playCount grows on every tap, including refused ones.
	 */
	public void splay(View v){
		stopPlay();
		TextView syn=findViewById(R.id.textView3);
		if(playCount<3){
			PlaySound(sound[(int)count]);
			syn.setText((""+(int)(3-(playCount+1))));
		}
		else{
			alert.showAlert(aaHolder.meMap.get("no_more_hint_spelling").toString());
		}
		
		playCount++;
	}
	public void next(View v){
		EditText inp=findViewById(R.id.editText);
		// Input is trimmed and lower-cased before the case-insensitive comparison; blank input
		// only shows a toast and leaves count unchanged.
		String userInput=inp.getText().toString().trim().toLowerCase();
		if(userInput.length()>0)
		{
	
		// count advances first, so the answer just typed belongs to index count-1 in both branches
		// below.
		count++;
		playCount=0;
		// When this is not the last word, the next sound starts before the previous answer is
		// scored.
		if(count<quer.length)
		{
			
			
			TextView syn=findViewById(R.id.textView3);
			TextView progress=findViewById(R.id.textView4);
			progress.setText(((int)count+1)+"/"+quer.length);
			syn.setText("3");
			inp.setText("");
			PlaySound(sound[(int)count]);
			
			
			
				uns[(int)count-1]=userInput;
			
				if(userInput.equalsIgnoreCase(ans[(int)count-1])){
				correct++;
			}else{
				wrong++;
			}
			}else{
				// On the last word the answer is scored and the test is saved; at least one answer
				// has been counted by now, so correct+wrong is never zero.
				uns[(int)count-1]=userInput;
				if(userInput.equalsIgnoreCase(ans[(int)count-1])){
					correct++;
				}else{
					wrong++;
				}
			Calendar calander =Calendar.getInstance();
			DataBaseHelper dbhelper = new DataBaseHelper(this);
			 dbhelper.openDataBase();
			 // The saved score is the percentage truncated to an int, e.g. 14 correct and 6 wrong
			 // give 14/20*100 = 70. The date is day/month/year with the zero-based month shifted
			 // by one, and the time uses Calendar.HOUR, the 12-hour field.
			 dbhelper.insertResult((int)correct+"",
					 (int)wrong+"",
					 (int)((correct/(correct+wrong))*100)+"",
					 "spell",
					 calander.get(Calendar.DAY_OF_MONTH)+"/"+(calander.get(Calendar.MONTH)+1)+"/"+calander.get(Calendar.YEAR), 
					 calander.get(Calendar.HOUR)+":"+calander.get(Calendar.MINUTE)+":"+calander.get(Calendar.SECOND),"two");
			 
			
			 // Writes one review row per word; the first argument joins "two", the date and the
			 // time with no separator between date and time, and all rows from one test share it.
			 for(int k=0;k<uns.length;k++){
				dbhelper.spell_insertResultReview(
						"two"+
						calander.get(Calendar.DAY_OF_MONTH)+"/"+(calander.get(Calendar.MONTH)+1)+"/"+calander.get(Calendar.YEAR)+
						calander.get(Calendar.HOUR)+":"+calander.get(Calendar.MINUTE)+":"+calander.get(Calendar.SECOND),
						ans[k],
						uns[k],
						ans[k],
						"two");
				
				
			}
			dbhelper.close();
			// ResultActivity is opened with pk "two", and finish removes the completed test from
			// the back stack.
			Intent intent=new Intent(this,ResultActivity.class);
			intent.putExtra("pk","two");
			startActivity(intent);
			finish();
			
		
		}
	
		
		}
		else{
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
		int id = item.getItemId();

		
		// The settings item is consumed with no action; other items go to the default handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
		
		
		
	}
	
	/**
	 * Releases any previous player, then plays the raw resource named fileName; an unknown name
	 * falls back to the a1 resource. Any exception is swallowed, so a failed sound does not stop
	 * the test.
	 */
	public void PlaySound(String fileName)
	{
	if(mediaPlr != null)
	{
			mediaPlr.reset();
			mediaPlr.release();
			
	}
	
	try
	{
		int sound=0;		
		int resID=0;
		

		// getIdentifier returns 0 when no raw resource has that name, which selects the fallback
		// branch.
		resID=getResources().getIdentifier(fileName, "raw", getPackageName());
		if(resID!=0){
		sound=resID;
		mediaPlr = MediaPlayer.create(this, sound);
		mediaPlr.start();
		} 
		else
		{
			 sound=0;		
			    resID=0;
			    
			// fall back to the default sound when the file is missing
			resID=getResources().getIdentifier("a1", "raw", getPackageName());
			sound=resID;
			mediaPlr = MediaPlayer.create(this, sound);

			mediaPlr.start();			
		}
	}
	catch(Exception e)
	{
		
	}
	}
	
	/**
	 * Setting the field to null makes later calls skip the released player.
	 */
	public void stopPlay()
	{
		if (mediaPlr != null) {
			mediaPlr.stop();
			mediaPlr.release();
			mediaPlr = null;
		}
	}

	/**
	 * Releases the player when the activity is destroyed, so the sound ends with the screen.
	 */
	@Override
	public void onDestroy() {
		stopPlay();
		super.onDestroy();
	}
	

}
