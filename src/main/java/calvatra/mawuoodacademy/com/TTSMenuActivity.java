/*
 * Builds its list rows from the database in onCreate and answers taps from the same open
 * DataBaseHelper, which stays open until onDestroy closes it. Each list's word count comes from a
 * separate word query per list, and a tap runs that query again before it decides between opening
 * TTSPlay and showing the empty-list alert.
 */
package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The text-to-speech lists with their word counts. A tap plays the list in TTSPlay; an empty list
 * shows an alert instead.
 */
public class TTSMenuActivity extends Activity {
	TTSAddAdapter mAdapter;
	/**
	 * Kept open for the life of the screen because the click listener still queries it after
	 * onCreate has returned.
	 */
	DataBaseHelper dbhelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.list);

		dbhelper = new DataBaseHelper(this);
		dbhelper.openDataBase();
		// TTS_Enterwords and TTSPlay open this screen without a title: it is the home row's.
		String cpage = getIntent().getStringExtra("cpage");
		if (cpage == null)
			cpage = dbhelper.getMenuText("texttospeech_playlists", "home");
		TextView abar_text = findViewById(R.id.abarT);
		abar_text.setText(cpage);
		mAdapter = new TTSAddAdapter(this);
		// Column 1 of each menu row is the list name, which is both the row title and the key
		// passed to getTwords.
		Cursor c = dbhelper.gettMenu();
		while (c.moveToNext()) {
			// Each per-list cursor is only counted, then closed at once, so no cursors pile up
			// while the loop runs.
			Cursor words = dbhelper.getTwords(c.getString(1));
			mAdapter.addItem(c.getString(1), "" + words.getCount());
			words.close();
		}
		c.close();
		ListView lv = findViewById(R.id.listView);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = mAdapter.getItem(position);
				// The count is taken again at tap time instead of being read back from the shown
				// text.
				Cursor words = dbhelper.getTwords(name);
				if (words.getCount() > 0) {
					Intent intent = new Intent(TTSMenuActivity.this, TTSPlay.class);
					intent.putExtra("code", name);
					startActivity(intent);
					// Finishing takes this menu off the task, so it does not stay under TTSPlay.
					finish();
				} else {
					new showAlert(TTSMenuActivity.this).showAlert(aaHolder.meMap.get("empty_list").toString());
				}
				// Closed on both branches, after either the start or the alert.
				words.close();
			}
		});
	}

	@Override
	public void onDestroy() {
		dbhelper.close();
		super.onDestroy();
	}
}
