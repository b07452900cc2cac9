/*
 * Shows the favourites stored under the code passed in the launching intent and plays each row's
 * raw sound resources, either for one tapped row or as a playlist. onCreate reads rows from getFav
 * into parallel static arrays and a PlayFavAdapter. A row's second text is replaced by the
 * translation column chosen by MainActivity_List.current_lang. A PlaylistTask walks the row
 * indices in the background and publishes each one, so the UI thread highlights that row and
 * starts its sound; the completion listener sets mflag to 0, which the task polls before it moves
 * on. Text size is read from the "pg" preference in onCreate and saved back in onDestroy.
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
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

public class PlayFavList extends Activity {
	TextToSpeech t1;
	static String cpage;
	/**
	 * Mode flag taken from the "remove" extra: "s" gives the button the "done" label and anything
	 * else gives "edit"; remove() restarts the activity with it flipped.
	 */
	static String remove = "n";
	/**
	 * Index of the row now playing or last tapped, shared by the click handler, the play button
	 * and the background task; onCreate resets it to 0.
	 */
	static int playState=0;
	Cursor getTrans;
	boolean replay = false;
	boolean plays = false;
	MediaPlayer mediaPlr;
	MediaPlayer mediaPlr1;
    private PopupWindow pwindo;

    private PlayFavAdapter mAdapter;
	private PlaylistTask mTask;
	String[] tsounds;
	DataBaseHelper dbhelper;
	static String sendto;
	ListView lv;
	/**
	 * Overwritten in onCreate by the "pg" preference, which yields 0 when nothing has been saved
	 * yet.
	 */
	int tsize = 18;
	int lv_size = 0;
    /**
     * Base column of the translation cursor; the column read is this plus the current language,
     * e.g. language 2 reads column 7.
     */
    int trans_col = 5;
	int dflag = 0;
    String message;
	SeekBar seekBar;
	static String[] eng, arb,tbname,sound;
	static int []pid;
	boolean showpop = false;
	/**
	 * Last progress from the font seek bar, turned into a text size only when the touch ends.
	 */
	int prog;
	boolean dismiss = false;
	int k = 0;
	int flag = 0;
	/**
	 * Written by the completion listener on the UI thread and polled by the background task; 0
	 * means the current sound has finished, and volatile lets the polling loop see the change.
	 */
	volatile int mflag=1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.tts_playlist);

        SharedPreferences settings = getSharedPreferences("pgfile", MODE_PRIVATE);
        if (Variables.test_ad)
        {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest request = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(getText(R.string.device_id).toString())
                    .build();
            mAdView.loadAd(request);
        }
        else
        {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }



		tsize = settings.getInt("pg", 0);
		playState=0;

		TextView abar_text = findViewById(R.id.abarT);
		mTask = new PlaylistTask();
		Intent intent = getIntent();
        cpage=intent.getStringExtra("cpage");
        if(cpage==null)
            cpage = "Favourite";
        // The code filters getFav, is shown as the title and is kept in sendto so that remove()
        // can restart with the same list.
        message =intent.getStringExtra("code");
        sendto=message;
        abar_text.setText(message);
		remove = intent.getStringExtra("remove");
		if (remove == null)
			remove = "n";

	
		dbhelper = new DataBaseHelper(this);
		dbhelper.openDataBase();
		Cursor c = dbhelper.getFav(message);

        mAdapter = new PlayFavAdapter(this,tsize);

        // All five arrays are filled at the same index l, so eng[l], arb[l], tbname[l], sound[l]
        // and pid[l] together describe one row.
        eng = new String[c.getCount()];
		arb = new String[c.getCount()];
        tbname = new String[c.getCount()];
        sound = new String[c.getCount()];
        pid = new int[c.getCount()];

		int l = 0;
        String title;
		if(c!=null)
		{
		while (c.moveToNext()) {

			// Column use: 1 holds the sound name(s), 2 the title, 3 the default second text, 5 the
			// table name, 6 the row id, and column 0 is passed last to addItem.
			title = c.getString(2);
			sound[l] = c.getString(1);
			eng[l] = title;
			arb[l] = c.getString(3);
            pid[l] = c.getInt(6);
            tbname[l] = c.getString(5);
            // When a translation cursor comes back, its language column overrides the column-3
            // text for this row.
            getTrans=dbhelper.getCurrentTrans(tbname[l], pid[l]);
            if(getTrans!=null) {
                getTrans.moveToNext();
                arb[l] = getTrans.getString(trans_col+MainActivity_List.current_lang);
                getTrans.close();
            }
            mAdapter.addItem(eng[l],arb[l],tbname[l],pid[l],sound[l],c.getInt(0));

			l++;
		}
		}

        // With no favourites, FavMenuActivity is opened and this activity finishes; the cursor is
        // still closed below.
        if(c.getCount()==0)
        {
            Intent i = new Intent(this, FavMenuActivity.class);
            i.putExtra("remove", "n");
            i.putExtra("cpage", cpage);
            startActivity(i);
            finish();
        }
        c.close();

        lv = findViewById(R.id.listView);
        lv.setAdapter(mAdapter);
		// Used by PlaylistTask as its end bound.
		lv_size = lv.getCount();

		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// An AsyncTask instance can be executed only once, so a running or finished task is
				// replaced before any later execute, which then begins at this row.
				if (mTask.getStatus() != AsyncTask.Status.PENDING) {
					mTask.cancel(true);
					mTask = new PlaylistTask();
				}
				stopPlay();
				arg1.setSelected(true);
				setColor(position);
				String msg = mAdapter.getItem(position);
				// A comma-separated entry means two sounds played back to back; only the first two
				// parts are used.
				if (msg.contains(",")) {
					tsounds = msg.split(",");
					PlaySoundtwo(tsounds[0], tsounds[1]);
				}

				else
					PlaySound(msg);

				// A tap plays only that row, so the button returns to the play icon and the next
				// play starts from the tapped row.
				final Button bb = findViewById(R.id.button2);
				bb.setBackgroundResource(R.mipmap.play);
				plays = false;
				playState = position;

			}
		});

		lv.setSelection(playState);
		setColor(playState);

		Button rtx = findViewById(R.id.rm);
		// Labels come from aaHolder.meMap keyed by "done" and "edit".
		if (remove.equalsIgnoreCase("s")) {			
			rtx.setText(aaHolder.meMap.get("done"));

		} else {
			rtx.setText(aaHolder.meMap.get("edit").toString());
		}

	}

	/**
	 * Restarts this activity with the same code and page but the remove mode flipped between "s"
	 * and "n", so onCreate rebuilds the list in the other mode.
	 */
	public void remove(View v) {
		if (remove.equalsIgnoreCase("s")) {
			Intent i = new Intent(PlayFavList.this, PlayFavList.class);
			i.putExtra("code", sendto);
			i.putExtra("remove", "n");
            i.putExtra("cpage", cpage);
			startActivity(i);
			finish();
		} else {
			Intent i = new Intent(PlayFavList.this, PlayFavList.class);
            i.putExtra("code", sendto);
			i.putExtra("remove", "s");
            i.putExtra("cpage", cpage);
            startActivity(i);
			finish();
		}

	}
	
	/**
	 * Toggles the font popup; showpop tracks whether it is open so the next tap dismisses it.
	 */
	public void changeText(View v) {
		if (showpop == false)
		{
			initiatePopupWindow();
		}
		else
			pwindo.dismiss();
		showpop = !showpop;
	}

	private void initiatePopupWindow() {
		try {
			LayoutInflater inflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.popup,
					findViewById(R.id.pbar1));
			RelativeLayout rl = findViewById(R.id.abar);
			// Puts the popup just under the action bar: its top plus its height.
			int y = rl.getTop() + rl.getHeight();
			pwindo = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, false);
			pwindo.showAtLocation(layout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);

			TextView fsizet = layout.findViewById(R.id.bb);
			fsizet.setText(aaHolder.meMap.get("fontsize_text").toString());

			SeekBar seekBar = layout.findViewById(R.id.progressBar3);
			// Maps size to progress: 16 gives 0, 20 gives 20; onStopTrackingTouch reverses this.
			seekBar.setProgress((tsize - 16) * 5);

			seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					prog = progress;
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
					// Integer division runs first: progress 23 gives 23/5 = 4, so size 20.
					tsize = (int) Math.ceil(prog / 5) + 16;
					// Reruns the same query and loading as onCreate and replaces the adapter
					// outright so that rows are built with the new size.
					dbhelper.openDataBase();
					Cursor c = dbhelper.getFav(message);
                    mAdapter = new PlayFavAdapter(PlayFavList.this,tsize);
					eng = new String[c.getCount()];
					arb = new String[c.getCount()];
                    tbname = new String[c.getCount()];
                    sound = new String[c.getCount()];
                    pid = new int[c.getCount()];

					int l = 0;
                    String title;
                    if(c!=null)
                    {
                        while (c.moveToNext()) {

                            title = c.getString(2);
                            sound[l] = c.getString(1);
                            eng[l] = title;
                            arb[l] = c.getString(3);
                            pid[l] = c.getInt(6);
                            tbname[l] = c.getString(5);
                            getTrans=dbhelper.getCurrentTrans(tbname[l], pid[l]);
                            if(getTrans!=null) {
                                getTrans.moveToNext();
                                arb[l] = getTrans.getString(trans_col+MainActivity_List.current_lang);
                                getTrans.close();
                            }
                            mAdapter.addItem(eng[l],arb[l],tbname[l],pid[l],sound[l],c.getInt(0));

                            l++;
                        }
                    }
                   else
                    finish();


                    if(c.getCount()==0)
                    {
                        Intent i = new Intent(PlayFavList.this, FavMenuActivity.class);
                        i.putExtra("remove", "n");
                        startActivity(i);
                        finish();
                    }
                    c.close();

                    lv = findViewById(R.id.listView);
                    lv.setAdapter(mAdapter);
					lv.setSelection(playState);
					lv_size = lv.getCount();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Visible positions return the on-screen child, e.g. first visible 3 and pos 5 give child
	 * index 2; other positions get a view built by the adapter with no view to reuse.
	 */
	public View getViewByPosition(int pos, ListView listView) {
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

	/**
	 * Toggles playlist playback; plays records which state the button shows.
	 */
	public void play(View v) {
		if (plays == true) {
			if (mTask.getStatus() == AsyncTask.Status.RUNNING) {
				mTask.cancel(true);
				mTask = new PlaylistTask();
			}
			// Stopping needs the task cancelled first, otherwise its next published index would
			// start a new sound.
			stopPlay();
			final Button bb = findViewById(R.id.button2);
			bb.setBackgroundResource(R.mipmap.play);
			setColor(-1);
		} else {
			Button bb = findViewById(R.id.button2);
			bb.setBackgroundResource(R.mipmap.n_pause);
			setColor(-1);
			stopPlay();
            // A finished task cannot run again, so it is replaced and the playlist restarts from
            // row 0; a pending task is executed as it is.
            if (mTask.getStatus() == AsyncTask.Status.RUNNING) {
                mTask.cancel(true);
                mTask = new PlaylistTask();
            }
			else if (mTask.getStatus() == AsyncTask.Status.FINISHED) {
                mTask.cancel(true);
                mTask = new PlaylistTask();
				playState = 0;
            }
			mTask.execute(playState);
			// Marks that no sound has finished yet, so the task waits for the first row's
			// completion.
			mflag = 1;
		}

		plays = plays == true ? false : true;

	}

	/**
	 * Highlights row k and whitens every other row; k = -1 matches no index and so clears all
	 * highlights.
	 */
	public void setColor(int k) {

		for (int i = 0; i < lv.getCount(); i++) {
			if (i != k)
			{
				View fs = getViewByPosition(i, lv);
				fs.setBackgroundResource(R.drawable.white_color);
			}

			else {
				View fs1 = getViewByPosition(k, lv);
				fs1.setBackgroundResource(R.drawable.color2);
			}
		}
	}

	/**
	 * Only toggles the flag and icon; PlaylistTask reads replay at each step to decide whether to
	 * wrap to row 0.
	 */
	public void replay(View v) {
		replay = !replay;
		Button bb = findViewById(R.id.button3);
		if (replay)
			bb.setBackgroundResource(R.mipmap.loop);
		else
			bb.setBackgroundResource(R.mipmap.noloop_b);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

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

	/**
	 * Releases any earlier player, then resolves the name as a raw resource; getIdentifier returns
	 * 0 when none exists, and "a1" is played instead.
	 */
	public void PlaySound(String fileName) {
		int sound_id;
		if (mediaPlr != null) {
			mediaPlr.reset();
			mediaPlr.release();
		}
		sound_id = getResources().getIdentifier(fileName, "raw",
				getPackageName());
		if (sound_id != 0) {
			mediaPlr = MediaPlayer.create(this, sound_id);
			// Completion clears the highlight and sets mflag to 0, which lets PlaylistTask move to
			// the next row.
			mediaPlr.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					setColor(-1);
					mflag = 0;

				}
			});
			mediaPlr.start();
		}

		else {
			sound_id = getResources().getIdentifier("a1", "raw",
					getPackageName());
			mediaPlr = MediaPlayer.create(this, sound_id);
			mediaPlr.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					setColor(-1);
					mflag = 0;
				}
			});
			mediaPlr.start();
		}

	}

	/**
	 * Plays the first sound on mediaPlr1 and chains the second through PlaySound on completion;
	 * only the second sound sets mflag, so the pair counts as one playlist step.
	 */
	public void PlaySoundtwo(String fileName, final String filenam2) {
		int sound_id;
		if (mediaPlr != null) {
			mediaPlr.reset();
			mediaPlr.release();
			mediaPlr = null;
		}
		sound_id = getResources().getIdentifier(fileName, "raw",
				getPackageName());
		if (sound_id != 0) {
			mediaPlr1 = MediaPlayer.create(this, sound_id);
			mediaPlr1.setOnCompletionListener(new OnCompletionListener() {

				public void onCompletion(MediaPlayer mp) {
					PlaySound(filenam2);

				}
			});
			mediaPlr1.start();

		} else {
			sound_id = getResources().getIdentifier("a1", "raw",
					getPackageName());
			mediaPlr1 = MediaPlayer.create(this, sound_id);
			mediaPlr1.setOnCompletionListener(new OnCompletionListener() {

				public void onCompletion(MediaPlayer mp) {
					PlaySound(filenam2);

				}
			});
			mediaPlr1.start();
		}

	}

	/**
	 * Stops and releases both players; mflag returns to 1 only when mediaPlr was set.
	 */
	public void stopPlay() {

		if (mediaPlr != null) {
			mediaPlr.stop();
			mediaPlr.release();
			mediaPlr = null;
			mflag = 1;
		}
		if (mediaPlr1 != null) {
			mediaPlr1.stop();
			mediaPlr1.release();
			mediaPlr1 = null;
		}
	}

	/**
	 * Cancels the task and sound before closing the database, then saves tsize under "pg" for the
	 * next onCreate.
	 */
	@Override
	public void onDestroy() {
		mTask.cancel(true);
		mflag = 1;
		stopPlay();
		setColor(-1);
        dbhelper.close();
		SharedPreferences settings = getSharedPreferences("pgfile", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("pg", tsize);
		editor.commit();
		super.onDestroy();
	}

	/**
	 * Takes a starting row index and returns the index reached, or null when cancelled.
	 */
	private class PlaylistTask extends AsyncTask<Integer, Integer, Integer> {

		protected Integer doInBackground(Integer... params) {
			int i = params[0];
			// A playState left at the end of the list wraps to 0.
			if (playState == lv_size)
				playState = 0;
			if (replay == true && i == lv_size)
				i = 0;
			// Each pass publishes i so the UI thread plays it, then advances. With lv_size 3 and
			// start 1, rows 1 and 2 play and i = 3 ends the loop; with replay on, i wraps to 0 and
			// playing goes on until cancelled.
			cancel: while (i < lv_size) {
				playState = i;
				publishProgress(i);
				i++;
				if (replay && i == lv_size)
					i = 0;
				if (this.isCancelled())
					return null;
				// wait until the current sound has finished playing
				while (this.isCancelled() == false) {
					if (mflag == 0) {
						if (replay && i == lv_size)
							i = 0;
						if (!replay && i == lv_size)
							i = lv_size;
						mflag = 1;
						continue cancel;
					}
				}
				return null;
			}
			return i;
		}

		/**
		 * Runs on the UI thread: scrolls to the row, highlights it and starts its sound or sound
		 * pair.
		 */
		protected void onProgressUpdate(Integer... progress) {
			lv.setSelection(progress[0]);
			setColor(progress[0]);
			String pos = mAdapter.getItem(progress[0]);
			if (pos.contains(",")) {
				tsounds = mAdapter.getItem(progress[0]).split(",");
				PlaySoundtwo(tsounds[0], tsounds[1]);
			}

			else
				PlaySound(mAdapter.getItem((progress[0])));

		}

		/**
		 * AsyncTask calls this only when the task was not cancelled, so a full run resets the
		 * selection, the highlight and the play button.
		 */
		protected void onPostExecute(Integer result) {

			lv.setSelection(0);
			setColor(-1);
			final Button bb = findViewById(R.id.button2);
			bb.setBackgroundResource(R.mipmap.play);
			plays = false;
		}
	}
}
