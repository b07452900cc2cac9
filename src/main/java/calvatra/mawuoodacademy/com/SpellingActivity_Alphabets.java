package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Alphabet spelling: the practised words are gathered as in SpellingActivity, at most limit of
 * them in random order. Each word's sound plays and its letters show shuffled as buttons; the
 * tapped letters build the answer. The score shows after the last word; no result is saved.
 */
public class SpellingActivity_Alphabets extends Activity {
	int limit = 20;
	ArrayList<String> words = new ArrayList<String>();
	ArrayList<String> sounds = new ArrayList<String>();
	int count = 0, playCount = 0, correct = 0, wrong = 0;
	/** 1-based numbers of the wrongly spelled words, e.g. " 2,5,". */
	String wqn = " ";
	String cpage;
	MediaPlayer mediaPlr;
	showAlert alert = new showAlert(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.question1);

		((TextView) findViewById(R.id.textView56)).setText(aaHolder.meMap.get("play").toString());
		((TextView) findViewById(R.id.textView57)).setText(aaHolder.meMap.get("times").toString());
		cpage = getIntent().getStringExtra("cpage");
		((TextView) findViewById(R.id.abarT)).setText(cpage);

		DataBaseHelper dbhelper = new DataBaseHelper(this);
		ArrayList<String[]> pool = new ArrayList<String[]>();
		for (Cursor c : new Cursor[] {dbhelper.getspelling(), dbhelper.getspelling1(), dbhelper.getspelling2()}) {
			// Column 4 is the word, column 1 its sound.
			while (c.moveToNext())
				pool.add(new String[] {c.getString(4), c.getString(1)});
			c.close();
		}
		dbhelper.close();
		Collections.shuffle(pool);
		for (int i = 0; i < pool.size() && i < limit; i++) {
			words.add(pool.get(i)[0]);
			sounds.add(pool.get(i)[1]);
		}
		showWord();
	}

	void showWord() {
		playCount = 0;
		((TextView) findViewById(R.id.textView4)).setText((count + 1) + "/" + words.size());
		((TextView) findViewById(R.id.textView3)).setText("3");
		final EditText answer = findViewById(R.id.editText);
		answer.setText("");
		LinearLayout letters = findViewById(R.id.letters);
		letters.removeAllViews();
		ArrayList<Character> shuffled = new ArrayList<Character>();
		for (char ch : words.get(count).toCharArray())
			shuffled.add(ch);
		Collections.shuffle(shuffled);
		LinearLayout line = null;
		for (int i = 0; i < shuffled.size(); i++) {
			// Seven letters to a line.
			if (i % 7 == 0) {
				line = new LinearLayout(this);
				letters.addView(line);
			}
			final char ch = shuffled.get(i);
			Button b = new Button(this);
			b.setText(ch == ' ' ? "_" : String.valueOf(ch));
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each letter button is used once.
					answer.append(String.valueOf(ch));
					v.setVisibility(View.INVISIBLE);
				}
			});
			line.addView(b);
		}
		PlaySound(sounds.get(count));
	}

	/**
	 * Replays the word, three times at most, as SpellingActivity does.
	 */
	public void splay(View v) {
		if (playCount < 3) {
			PlaySound(sounds.get(count));
			((TextView) findViewById(R.id.textView3)).setText("" + (3 - (playCount + 1)));
		} else {
			alert.showAlert(aaHolder.meMap.get("no_more_hint_spelling").toString());
		}
		playCount++;
	}

	public void next(View v) {
		String userInput = ((EditText) findViewById(R.id.editText)).getText().toString().trim().toLowerCase();
		if (userInput.length() == 0) {
			Toast.makeText(this, aaHolder.meMap.get("please_enter_your_answer"), Toast.LENGTH_LONG).show();
			return;
		}
		if (userInput.equalsIgnoreCase(words.get(count))) {
			correct++;
		} else {
			wrong++;
			wqn += (count + 1) + ",";
		}
		count++;
		if (count < words.size()) {
			showWord();
		} else {
			stopPlay();
			ConversationQuiz_Listening.showResult(this, cpage, words.size(), correct, wrong, wqn);
		}
	}

	/**
	 * A name that is not among the raw resources falls back to "a1".
	 */
	public void PlaySound(String fileName) {
		stopPlay();
		int sound_id = getResources().getIdentifier(fileName, "raw", getPackageName());
		if (sound_id == 0)
			sound_id = getResources().getIdentifier("a1", "raw", getPackageName());
		mediaPlr = MediaPlayer.create(this, sound_id);
		if (mediaPlr != null)
			mediaPlr.start();
	}

	public void stopPlay() {
		if (mediaPlr != null) {
			mediaPlr.stop();
			mediaPlr.release();
			mediaPlr = null;
		}
	}

	@Override
	public void onDestroy() {
		stopPlay();
		super.onDestroy();
	}
}
