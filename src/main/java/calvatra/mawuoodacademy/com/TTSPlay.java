/*
 * Shows the saved word pairs for the code passed in the launching intent, reads each row aloud
 * with the text-to-speech engine in that row's own locale, and highlights the row being spoken. A
 * background PlaylistTask walks the rows: it hands each index to the UI thread, which scrolls to,
 * colours and speaks that row, then it spins until onUtteranceCompleted clears the shared volatile
 * mflag before it moves on. The play button starts or cancels that task, and the loop button makes
 * it wrap from the last row back to row 0. A popup seek bar rebuilds the list at a new text size,
 * which onDestroy stores in preferences. Edit mode is switched by restarting the activity with the
 * "remove" extra flipped between "s" and "n".
 */
package calvatra.mawuoodacademy.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Locale;

public class TTSPlay extends Activity implements TextToSpeech.OnUtteranceCompletedListener {
    private PopupWindow pwindo;
    private PlaylistTask mTask;
    private TextToSpeech mTts,mTts1;
    private static final String TAG = "TTS Demo";
    static String sound[];
    /**
     * Index of the row last handed to the speech loop; play resumes from it and the list scrolls
     * back to it.
     */
    int playState=0;
    private int uttCount = 0;
    private int lastUtterance = -1;
    /**
     * Static so TTSPlayAdapter can read the list code and the edit mode; edit mode is on when
     * remove equals "s", ignoring case.
     */
    static String sendto,remove="n";
    private TTSPlayAdapter mAdapter;
    private static final int REQ_TTS_STATUS_CHECK = 0;
    String eng,arb;
    DataBaseHelper dbhelper;
    ListView lv;int tsize=18;
    /**
     * Locale tag for each row, read from cursor column 4 and kept index-aligned with the adapter
     * rows so speak(text, pos) can switch language per row.
     */
    static String[] cl;
    Spinner spinnerDropDown,spinnerDropDown1;
    /**
     * Handshake with the speech engine: the task waits while this is 1 and onUtteranceCompleted
     * sets it to 0; it is volatile so the background thread sees the write made on the engine's
     * callback thread.
     */
    volatile int mflag=0;
    /**
     * When true the task wraps from the last row to row 0 and keeps playing until it is cancelled.
     */
    boolean replay=false;
    /**
     * True while playback runs; play() flips it on every press.
     */
    boolean plays=false;
    /**
     * Row count used as the task's loop bound; it is refreshed whenever the list is rebuilt.
     */
    int lv_size=0;
    TextToSpeech t1;int prog;
    SeekBar seekBar;
    private HashMap<String, String> params = new HashMap<String, String>();
    /**
     * showpop records whether the font-size popup is currently open.
     */
    int dflag=0;boolean showpop=false;
    boolean dismiss=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tts_playlist);

        if (Variables.test_ad) {
            AdView mAdView1 = findViewById(R.id.adView);

            AdRequest adRequest1 = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(getText(R.string.device_id).toString())
                    .build();

            mAdView1.loadAd(adRequest1);
        }
        else {
            AdView mAdView1 = findViewById(R.id.adView);
            AdRequest adRequest1 = new AdRequest.Builder()
                    .build();
            mAdView1.loadAd(adRequest1);
        }

        TextView abar_text=findViewById(R.id.abarT);
        playState = 0;
        SharedPreferences settings = getSharedPreferences("pgfile", MODE_PRIVATE);
        // A default of 0 means no size was saved yet; the adapter then keeps the layout's own text
        // size.
        tsize=settings.getInt("pg", 0);

        mTask = new PlaylistTask();
        Intent intent=getIntent();
        String message=intent.getStringExtra("code");
        sendto=message;
        remove = intent.getStringExtra("remove");
        abar_text.setText(message);
        if(remove==null) {
            remove = "n";
        }

        dbhelper =new DataBaseHelper(this);
        dbhelper.openDataBase();
        // Cursor columns used: 0 is the row id, 1 the word, 2 the translation and 4 the locale
        // tag.
        Cursor c = dbhelper.getTwords(message);
        mAdapter = new TTSPlayAdapter(this,tsize);
        cl = new String[c.getCount()];
        int i=0;
        if(c!=null){
            while (c.moveToNext()){
                eng = c.getString(1);
                arb = c.getString(2);
                cl[i]=c.getString(4);
                mAdapter.addItem(eng, arb, c.getInt(0));i++;
            }}
        // With no rows there is nothing to play, so the menu screen is opened.
        if(c.getCount()==0){
            Intent intent1 = new Intent(this , TTSMenuActivity.class);
            startActivity(intent1);
        }
        c.close();

        lv=findViewById(R.id.listView);
        lv.setAdapter(mAdapter);
        lv_size=lv.getCount();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Tapping a row stops a running playlist so it does not speak over the chosen row;
                // a new task is created because an AsyncTask can be executed only once.
                if(mTask.getStatus()== AsyncTask.Status.RUNNING){
                    mTask.cancel(true);
                    mTask = new PlaylistTask();
                }
                arg1.setSelected(true);
                setColor(position);
                String msg=mAdapter.getItem(position);
                playState=position;
                speak(msg,position);
            }
        });
		// The completion listener is registered here because the playlist only advances when
		// onUtteranceCompleted fires; "en" is just the starting language, since each row sets its
		// own in speak.
		t1=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status != TextToSpeech.ERROR) {
					Locale lc = new Locale("en");
					t1.setLanguage(lc);
					 t1.setOnUtteranceCompletedListener(TTSPlay.this);
				}
			}
		});
        Button rtx=findViewById(R.id.rm);
        // The button label shows the action it will take: "done" while in edit mode, "edit"
        // otherwise.
        if(remove.equalsIgnoreCase("s")){
            rtx.setText(aaHolder.meMap.get("done").toString());
        }else{
            rtx.setText(aaHolder.meMap.get("edit").toString());
        }
    }

    /**
     * Opens the font-size popup when it is closed and dismisses it when it is open.
     */
    public void changeText(View v){
        if(showpop==false){
            initiatePopupWindow();
        }else{
            pwindo.dismiss();
        }
        showpop=!showpop;
    }

    private void initiatePopupWindow() {
        try {
            LayoutInflater inflater = (LayoutInflater) TTSPlay.this
                    .getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup,
                    findViewById(R.id.pbar1));
            RelativeLayout rl = findViewById(R.id.abar);
            // y places the popup just below the top bar.
            int y= rl.getTop()+rl.getHeight();

            pwindo = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
            pwindo.showAtLocation(layout, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0,y);

            TextView fsizet = layout.findViewById(R.id.bb);
            fsizet.setText(aaHolder.meMap.get("fontsize_text"));

            SeekBar seekBar = layout.findViewById(R.id.progressBar3);
            // Maps text size to progress at 5 steps per size unit above 16, so a size of 20 gives
            // progress 20.
            seekBar.setProgress((tsize - 16) * 5);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    prog = progress;
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Integer division truncates before ceil, so progress 23 gives 4 and a size of
                    // 20.
                    tsize=(int) Math.ceil(prog/5)+16;
                    // The adapter is rebuilt from the database at the new size, and cl and lv_size
                    // with it, so the task's loop bound and its locale lookups match the new rows.
                    dbhelper.openDataBase();
                    Cursor c = dbhelper.getTwords(sendto);
                    mAdapter = new TTSPlayAdapter(TTSPlay.this,tsize);
                    cl = new String[c.getCount()];
                    int i=0;
                    if(c!=null){
                        while (c.moveToNext()){
                            eng = c.getString(1);
                            arb = c.getString(2);
                            cl[i]=c.getString(4);
                            mAdapter.addItem(eng, arb, c.getInt(0));
                            i++;
                        }
                    }
                    c.close();
                    lv=findViewById(R.id.listView);
                    lv.setAdapter(mAdapter);
                    // Keeps the list scrolled to the row being played.
                    lv.setSelection(playState);
                    lv_size=lv.getCount();
                }});

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Toggles edit mode by relaunching this activity with the same code and the opposite "remove"
     * flag, then finishing this instance; the adapter shows delete icons only when the flag is
     * "s".
     */
    public void remove(View v){
        if(remove.equalsIgnoreCase("s")){
            Intent intent = new Intent(this , TTSPlay.class);
            intent.putExtra("code", sendto);
            intent.putExtra("remove","n");
            startActivity(intent);
            finish();
        }else{
            Intent intent = new Intent(this, TTSPlay.class);
            intent.putExtra("code", sendto);
            intent.putExtra("remove","s");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns the on-screen row view when pos is visible, and otherwise a freshly built adapter
     * view that is not attached to the list. Example: if the first visible position is 5 and there
     * are 4 children, positions 5 to 8 are visible, so pos 6 gives child 1.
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
     * Flips the loop option and swaps the button icon; a running task reads replay on every step,
     * so the change takes effect without a restart.
     */
    public void replay(View v){
        replay=!replay;
        Button bb=findViewById(R.id.button3);
        if(replay){
            bb.setBackgroundResource(R.mipmap.loop);
        }else{
            bb.setBackgroundResource(R.mipmap.noloop_b);
        }
    }
    
    /**
     * Each press flips plays. While playing, it cancels the task, clears the highlights and
     * flushes speech with an empty utterance; otherwise it starts a task at playState.
     */
    public void play(View v) {
    	
    	if (plays) {
            if(mTask.getStatus()== AsyncTask.Status.RUNNING){
                mTask.cancel(true);
                mTask = new PlaylistTask();
            }
            setColor(-1);
            t1.speak("", TextToSpeech.QUEUE_FLUSH, null);
            Button play=findViewById(R.id.button2);
            play.setBackgroundResource(R.mipmap.play);
            lv.setSelection(playState);
        }
    	else {setColor(-1);
            t1.speak("", TextToSpeech.QUEUE_FLUSH, null);
    		Button play=findViewById(R.id.button2);
    		play.setBackgroundResource(R.mipmap.n_pause);
    		if(mTask.getStatus()== AsyncTask.Status.RUNNING){
    			mTask.cancel(true);
    			mTask = new PlaylistTask();
    		}else if(mTask.getStatus()== AsyncTask.Status.FINISHED){
    			mTask.cancel(true);
    			mTask = new PlaylistTask();
    			playState=0;
    		}
    		// Set before the task starts, so its wait loop never sees a 0 left from an earlier
    		// row and skips the first one.
    		mflag=1;
    		mTask.execute(playState);
    	}
    	plays=!plays;
    }
    
    /**
     * Runs in the background and paces playback: it publishes one row index at a time and waits
     * for the engine to finish that row.
     */
    private class PlaylistTask extends AsyncTask<Integer, Integer, Integer> {
        protected Integer doInBackground(Integer... params) {
            int count = params[0];
            if(playState==lv_size){
            	playState=0;
            }
            // With loop on, a start index one past the last row wraps to 0.
            if(replay){
            	if(count==lv_size){
            		count=0;
            	}
            }
            playLoop:
            while (count<lv_size) {
            	
            	// playState follows the loop so that a stop and a later play resume at this row.
            	playState=count;
                // The actual speaking happens in onProgressUpdate on the UI thread.
                publishProgress(count);
                count++;
                if(replay){
                	if(count==lv_size){
                		count=0;
                	}
                }
                
                
                if (this.isCancelled()) {
                    return null;
                }
                // wait until the current utterance has been spoken
                while (!this.isCancelled()) {
                    // mflag becomes 0 when onUtteranceCompleted fires; it is set back to 1 before
                    // the next row is published, so the next wait blocks again.
                    if (mflag==0) {
                        try {
                            if (this.isCancelled()) { //was thread cancelled?
                                return null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mflag=1; //reset the flag
                        continue playLoop;
                    }
                }
                // Reached only after cancellation; a cancelled AsyncTask does not get
                // onPostExecute, so play() resets the button itself.
                return null;
            }
            // Returned when the loop runs past the last row, which never happens while loop is on.
            return count;
        }

        /**
         * Scrolls first so the row is likely on screen, then reads the word from the row view and
         * speaks it in that row's locale.
         */
        protected void onProgressUpdate(Integer... progress) {
            lv.setSelection(progress[0]);
            View rowView=getViewByPosition(progress[0], lv);
            setColor(progress[0]);
            TextView eng=rowView.findViewById(R.id.eng);
            speak((eng.getText().toString()),progress[0]);
        }

        @SuppressWarnings("deprecation")
        protected void onPostExecute(Integer result) {
        	lv.setSelection(0);
        	setColor(-1);
            
        	Button b=findViewById(R.id.button2);
        	b.setBackgroundResource(R.mipmap.play);
        	plays=false;
        }
    }
    /**
     * Highlights row k and whitens every other row; k of -1 matches no row, which clears them all.
     * Off-screen rows get detached views from getViewByPosition, so only the visible rows show the
     * change.
     */
    public void setColor(int k){
    	for(int i=0;i<lv.getCount();i++){
    		if(i==k){
    			 getViewByPosition(k,lv).setBackgroundResource(R.drawable.color2);
    		}else{
    			 getViewByPosition(i,lv).setBackgroundResource(R.drawable.white_color);
    		}
    	}
    }
    


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause(){
        super.onPause();    
    }
    @Override
    public void onDestroy(){
        // Cancelling ends the task's wait loop. The text size is saved under "pg" so the next
        // onCreate reads it back, and the speech engine is shut down.
        mflag=1;
        mTask.cancel(true);
        t1.shutdown();
        SharedPreferences settings = getSharedPreferences("pgfile", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("pg", tsize);
        editor.commit();
        dbhelper.close();
        super.onDestroy();    
    }
    /**
     * Called by the engine for utterances that carry an utterance id; clearing mflag releases the
     * task's wait loop.
     */
    public void onUtteranceCompleted(String uttId) {
        mflag=0;
    }
    @SuppressLint("NewApi")
	private void speak(String text) {
        if (text != null) {
            HashMap<String, String> myHashAlarm = new HashMap<String, String>();
            myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM));
            myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "SOME MESSAGE");
            t1.speak(text, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
        }
    }


	@SuppressLint("NewApi")
	private void speak(String text,int pos){

        if(text!=null){
           HashMap <String,String>myHashAlarm=new HashMap<String, String>();myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM,
                   String.valueOf(AudioManager.STREAM_ALARM));myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
                            "SOME MESSAGE");
			Locale ll= Locale.forLanguageTag(cl[pos].replace('_', '-'));
			t1.setLanguage(ll);
			t1.speak(text,TextToSpeech.QUEUE_FLUSH,myHashAlarm);

        }
    }

}
