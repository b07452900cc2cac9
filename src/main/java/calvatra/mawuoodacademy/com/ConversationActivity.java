/*
 * Shows one conversation as a list of rows, each with source text and a translation, loaded from
 * the database by the "pk" extra. Tapping a row plays that row's raw sound resource; the play
 * button plays the rows in order. A background PlaylistTask walks the row indices and publishes
 * each one to the UI thread, where PlaySound starts the sound. The task then waits until the
 * MediaPlayer completion listener sets mflag to 0, which moves it to the next row. playState,
 * mflag, replay and plays are shared by the task, the player callbacks and the button handlers; a
 * popup seek bar rebuilds the list at a new text size, which is saved on destroy.
 */
package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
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
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressWarnings("deprecation")
public class ConversationActivity extends Activity implements OnItemClickListener{

	/**
	 * Index of the row being played, or the row to resume from; the playlist task updates it and
	 * onCreate resets it to 0.
	 */
	static int playState=0;
	MediaPlayer mediaPlr;
	DataBaseHelper dbhelper;
	private PlaylistTask mTask;
	ListView lv1;
	SeekBar seekBar;
	private PopupWindow pwindo;
	ListView lv;
	boolean replay=false,plays=false;
	/**
	 * tsize is the row text size in sp, read from the "pg" preference; prog is the last seek bar
	 * progress; trans_col is the first translation column, offset by the current language.
	 */
	int tsize=18,prog,lv_size=0,trans_col=5,alfa=30;
	static String[] eng;
	static String[] arb;

	String[] quizTypes=new String[3];
	int[] pid;

	String qtitle;

	int dflag=0;

	boolean showpop=false;
	private ConversationAdapter mAdapter;
	static String message="";
	static String table="conversations";
	static String cpage="";
	static String cpage1="";

	ListPopupWindow listPopupWindow;
	boolean dismiss=false;

	int k=0,flag=0;
	/**
	 * Volatile because the UI thread writes it (completion listener, stopPlay) while the playlist
	 * task reads it; 0 means the current sound has finished, 1 means still waiting.
	 */
	volatile int mflag=1;
	TextToSpeech t1;

	protected PowerManager.WakeLock mWakeLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.conversations_playlist);
		
		
		if(Variables.test_ad){
			// Look up the AdView as a resource and load a request.
			AdView mAdView =findViewById(R.id.adView);
			
			AdRequest request = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)       // All emulators
		    .addTestDevice(getText(R.string.device_id).toString())
		    .build();
			mAdView.loadAd(request);
		}else{
			// Look up the AdView as a resource and load a request.
			AdView mAdView =findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
		
		
		quizTypes[0]=aaHolder.meMap.get("conversation_listenonly").toString();
		quizTypes[1]=aaHolder.meMap.get("conversation_textonly").toString();
		quizTypes[2]=aaHolder.meMap.get("conversation_both").toString();
		qtitle=aaHolder.meMap.get("conversation_quiz_popup_title").toString();
		Button close=findViewById(R.id.bb);
		close.setText(aaHolder.meMap.get("conversation_close").toString());

		cpopadapter popadap=new cpopadapter(this,false);
		for(int i=0;i<quizTypes.length;i++){
			popadap.addItem(quizTypes[i]);
		}
		lv1 = findViewById(R.id.listView1);
		TextView  textView = new TextView(this);
		textView.setText(qtitle);
		textView.setPadding(0, 10, 0, 10);
		textView.setGravity(Gravity.CENTER);
		// The header takes list position 0, so the three quiz choices sit at positions 1 to 3,
		// which is why onItemClick subtracts one.
		lv1.addHeaderView(textView);
		lv1.setAdapter(popadap);
		lv1.setOnItemClickListener(ConversationActivity.this);

		playState=0;
		SharedPreferences settings=getSharedPreferences("pgfile", MODE_PRIVATE);
		tsize=settings.getInt("pg", tsize);
		TextView abar_text=findViewById(R.id.abarT);

		mTask=new PlaylistTask();

		Intent intent=getIntent();
		message=intent.getStringExtra("pk");
		cpage=intent.getStringExtra("cpage");
		cpage1=intent.getStringExtra("cpage");
		// Long titles are shortened for the top bar: a 20-character title becomes its first 10
		// characters plus "..", 12 in all; cpage1 keeps the full title for the quiz screens.
		if(cpage.length()>16)
			cpage=cpage.substring(0, 10)+"..";
		abar_text.setText(cpage);
		dbhelper=new DataBaseHelper(this);
		dbhelper.openDataBase();
		Cursor c=dbhelper.getConversations(message);
		mAdapter=new ConversationAdapter(this,tsize);
		// The arrays are sized to the cursor's row count and filled in the same order as the
		// adapter, so pid[position] is the id of the row at that list position.
		eng=new String[c.getCount()];
		arb=new String[c.getCount()];
		pid=new int[c.getCount()];
		int l=0;
		if(c!=null){
			while(c.moveToNext()){
				String title=c.getString(4);
				pid[l]=c.getInt(0);
				eng[l]=title;
				// The translation column is trans_col plus the current language index, so language
				// 1 reads column 6.
				arb[l]=c.getString(trans_col+MainActivity_List.current_lang);
				mAdapter.addItem(eng[l], arb[l], c.getInt(3), c.getString(1), c.getInt(0));
				l++;
			}
		}
		c.close();
		lv=findViewById(R.id.listView);


		lv.setAdapter(mAdapter);

		// lv_size bounds the playlist loop in PlaylistTask.
		lv_size=lv.getCount();

		/******** Click on List Item **********/
		lv.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// A running playlist is cancelled so a tap plays only this row; an AsyncTask runs
				// only once, so a fresh task is kept ready for the next play.
				if(mTask.getStatus()==AsyncTask.Status.RUNNING){
					mTask.cancel(true);
					mTask=new PlaylistTask();
				}
				arg1.setSelected(true);
				setColor(position);
				String msg=mAdapter.getItem(position);
				stopPlay();
				// The tapped row is passed to updateFav with value 1, as the playlist does for
				// each row it plays.
				dbhelper.updateFav(table, pid[position], 1);
				plays=false;
				PlaySound(msg);
				Button bb=findViewById(R.id.button2);
				bb.setBackgroundResource(R.mipmap.play);
			}
		});

		lv.setSelection(playState);
		setColor(playState);

	}

	/**
	 * showpop tracks whether the font-size popup is open, so each call either opens or dismisses
	 * it.
	 */
	public void changeText(View v){
		if(showpop==false){
			initiatePopupWindow();
		}else{
			pwindo.dismiss();
		}
		showpop=!showpop;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		RelativeLayout rr=findViewById(R.id.cqqbar);

		// Each quiz choice hides the quiz bar and passes the full title and the conversation key
		// to its quiz activity.
		if(position-1==0){
			rr.setVisibility(View.INVISIBLE);
			Intent intent = new Intent(this,ConversationQuiz_Listening.class);
			intent.putExtra("cpage", cpage1);
			intent.putExtra("pk", message);
			startActivity(intent);
		}
		else if(position-1==1){
			rr.setVisibility(View.INVISIBLE);
			Intent intent = new Intent(this, ConversationQuiz_Text.class);
			intent.putExtra("cpage", cpage1);
			intent.putExtra("pk", message);
			startActivity(intent);
		}
		else if(position-1==2){
			rr.setVisibility(View.INVISIBLE);
			Intent intent = new Intent(this, ConversationQuizActivity_Both.class);
			intent.putExtra("cpage", cpage1);
			intent.putExtra("pk", message);
			startActivity(intent);
		}
	}

	@SuppressWarnings("deprecation")
	private void initiatePopupWindow() {
		try {
			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.popup,
					findViewById(R.id.pbar1));
			RelativeLayout rl=findViewById(R.id.abar);
			// The popup is placed just below the top bar.
			int y=rl.getTop()+rl.getHeight();
			pwindo = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
			pwindo.showAtLocation(layout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
			seekBar=layout.findViewById(R.id.progressBar3);
			TextView fsizet=layout.findViewById(R.id.bb);
			fsizet.setText(aaHolder.meMap.get("fontsize_text").toString());
			// This is the inverse of the mapping in onStopTrackingTouch: size 18 gives progress
			// 10.
			seekBar.setProgress((tsize-16)*5);

			seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// prog/5 is integer division, so progress 12 gives 2 and a size of 18.
					tsize=(int) Math.ceil(prog/5)+16;
					// The adapter fixes its text size when it is built, so the rows are read again
					// into a new adapter and arrays.
					dbhelper.openDataBase();
					Cursor c=dbhelper.getConversations(message);
					mAdapter=new ConversationAdapter(ConversationActivity.this,tsize);
					eng=new String[c.getCount()];
					arb=new String[c.getCount()];
					pid=new int[c.getCount()];
					int l=0;
					if(c!=null){
						while(c.moveToNext()){
							String title=c.getString(4);
							pid[l]=c.getInt(0);
							eng[l]=title;
							arb[l]=c.getString(trans_col+MainActivity_List.current_lang);
							mAdapter.addItem(eng[l], arb[l], c.getInt(3), c.getString(1), c.getInt(0));
							l++;
						}
					}
					c.close();
					lv=findViewById(R.id.listView);


					lv.setAdapter(mAdapter);
					lv.setSelection(playState);
					lv_size=lv.getCount();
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
			e.printStackTrace();    
		}
	}

	/**
	 * Visible positions return the attached child view; any other position gets a newly built view
	 * from the adapter, and that view is not attached to the list.
	 */
	public View getViewByPosition(int pos, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

		if (pos < firstListItemPosition || pos > lastListItemPosition ) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	/**
	 * plays is true while a playlist is running: that branch stops it, and the other starts it
	 * again from playState.
	 */
	public void play(View v){


		/*********** Add Playing fuction in background ************/
		if(plays){
			if(mTask.getStatus()==AsyncTask.Status.RUNNING){
				mTask.cancel(true);
				mTask=new PlaylistTask();
			}
			stopPlay();
			Button bb=findViewById(R.id.button2);
			bb.setBackgroundResource(R.mipmap.play);
			lv.setSelection(playState);
			setColor(-1);
		}else{
			setColor(-1);
			stopPlay();
			Button bb=findViewById(R.id.button2);
			bb.setBackgroundResource(R.mipmap.n_pause);
			
			if(mTask.getStatus()==AsyncTask.Status.RUNNING){
				mTask.cancel(true);
				mTask=new PlaylistTask();
			}else if(mTask.getStatus()==AsyncTask.Status.FINISHED){
				mTask.cancel(true);
				mTask=new PlaylistTask();
				playState=0;
			}
			mTask.execute(playState);
			mflag=1;
		}
		plays=!plays;
	}

	/**
	 * The background task reads replay to decide whether to wrap to row 0 after the last row.
	 */
	public void replay(View v){
		replay = !replay;
		Button bb=findViewById(R.id.button3);
		if(replay)
			bb.setBackgroundResource(R.mipmap.loop);
		else
			bb.setBackgroundResource(R.mipmap.noloop_b);
	}

	private class PlaylistTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {

			// Trace with 3 rows, starting at 0, no replay: rows 0, 1 and 2 are published, each
			// after the previous sound finishes, then the loop ends and 3 is returned. With replay
			// on, i wraps from 3 to 0 and the loop runs until it is cancelled.
			int i=params[0];
			if(playState==lv_size)
				playState=0;
			if(replay==true && i==lv_size)
				i=0;
			
			outer:
			while(i<lv_size){
				playState=i;
				publishProgress(i);
				i=i+1;
				if(replay==true && i==lv_size)
					i=0;
				if(isCancelled()){
					return null;
				}
				// Wait until the current sound has finished playing
				while(!isCancelled()){
					if(mflag==0){
						mflag=1;
						continue outer;
					}
				}
				// Reached only when the task is cancelled while it waits.
				return null;
			}
			return i;

		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Runs on the UI thread: scrolls to the row, highlights it, records it through
			// updateFav and plays its sound, which getItem gives by name.
			lv.setSelection(progress[0]);
			setColor(progress[0]);
			dbhelper.updateFav(table, pid[progress[0]], 1);
			String msg=mAdapter.getItem(progress[0]);

			PlaySound(msg);
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Called only when the task was not cancelled; it clears the highlight and resets the
			// play button and the plays flag.
			lv.setSelection(0);
			setColor(-1);
			Button bb=findViewById(R.id.button2);
			bb.setBackgroundResource(R.mipmap.play);
			plays=false;

		}
	}

	/*************Changing color of Speaking Item**************/
	public void setColor(int k){
		for(int i=0;i<lv.getCount();i++){
			if(i!=k)
				getViewByPosition(i, lv).setBackgroundResource(R.drawable.white_color);
			else
				getViewByPosition(k,lv).setBackgroundResource(R.drawable.color2);
		}
	}

	/**
	 * Stops playback, then opens the keyword player only if the keywords table has rows for this
	 * conversation; otherwise it shows a toast. The shortened title is passed.
	 */
	public void qq(View v){
		mTask.cancel(true);
		mflag=1;
		stopPlay();
		Cursor c=dbhelper.getWords("conversations_keywords", message);
		if(c.getCount()>0){
			Intent intent=new Intent(this, CommonPlayActivity.class);
			intent.putExtra("pk", message);
			intent.putExtra("cpage", cpage);
			intent.putExtra("table", "conversations_keywords");
			startActivity(intent);
		}
		else{
			Toast.makeText(this, aaHolder.meMap.get("no_keywords_conversation").toString(), Toast.LENGTH_LONG).show();
		}
		c.close();
	}
	
	public void hidepop(View v){
		RelativeLayout rr=findViewById(R.id.cqqbar);
		rr.setVisibility(View.INVISIBLE);
		
	}

	/**
	 * The quiz bar is shown only when this conversation has quiz rows.
	 */
	public void info(View v){
		mTask.cancel(true);
		mflag=1;
		stopPlay();
		Cursor c=dbhelper.getConversationsQuizz(message);
		if(c.getCount()>0){
			RelativeLayout rr=findViewById(R.id.cqqbar);
			rr.setVisibility(View.VISIBLE);
		}
		else{
			Toast.makeText(this, aaHolder.meMap.get("no_quiz_conversation").toString(), Toast.LENGTH_LONG).show();
		}
		c.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		//noinspection SimplifiableIfStatement
		if (item.getItemId() == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Looks up a raw resource by the sound name and releases any previous player first. The
	 * completion listener clears the highlight and sets mflag to 0, which lets the playlist move
	 * on.
	 */
	public void PlaySound(String fileName){
		if(mediaPlr != null){
			mediaPlr.reset();
			mediaPlr.release();
		}
		int sound_id = getResources().getIdentifier(fileName, "raw", getPackageName());
		if(sound_id != 0){
			mediaPlr = MediaPlayer.create(this, sound_id);
			mediaPlr.setOnCompletionListener(new OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer arg0) {
					setColor(-1);
					mflag=0;
				}
			});
			mediaPlr.start();
		} else {
			// A missing sound falls back to the raw resource "a1", whose completion ends the row
			// in the same way.
			sound_id = getResources().getIdentifier("a1", "raw", getPackageName());
			mediaPlr = MediaPlayer.create(this, sound_id);
			mediaPlr.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {
					setColor(-1);
					mflag=0;
				}
			});
			mediaPlr.start();
		}
	}

	public void stopPlay(){
		if(mediaPlr != null){
			mediaPlr.stop();
			mediaPlr.release();
			mediaPlr = null;
			// Resetting mflag keeps a stopped sound from counting as finished.
			mflag=1;
		}
	}

	/**
	 * Cancels the playlist and releases the player and database, then saves tsize under "pg" in
	 * "pgfile", where onCreate reads it back.
	 */
	@Override
	public void onDestroy(){
		mTask.cancel(true);
		mflag=1;
		stopPlay();
		dbhelper.close();
		SharedPreferences settings=getSharedPreferences("pgfile", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("pg", tsize);
		editor.commit(); 
		super.onDestroy();
	}
}
