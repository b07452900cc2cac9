package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Choose the spelling: each French text-to-speech word is spoken and shown among up to three
 * other of those words; a tap scores the choice. The score shows after the last word; no result is
 * saved.
 */
public class TTSChooseSpellingActivity extends Activity {
	int limit = 20;
	ArrayList<String> words = new ArrayList<String>();
	ArrayList<String> options = new ArrayList<String>();
	int count = 0, correct = 0, wrong = 0;
	/** 1-based numbers of the wrong choices, e.g. " 2,5,". */
	String wqn = " ";
	String cpage;
	TextToSpeech t1;
	ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.conversation_quizz_list_listening);

		cpage = getIntent().getStringExtra("cpage");
		((TextView) findViewById(R.id.abarT)).setText(cpage);
		((TextView) findViewById(R.id.choose)).setText(aaHolder.meMap.get("choose_your_answer"));

		DataBaseHelper dbhelper = new DataBaseHelper(this);
		Cursor c = dbhelper.getspelling_tts();
		// Column 1 is the word.
		while (c.moveToNext())
			words.add(c.getString(1));
		c.close();
		dbhelper.close();
		Collections.shuffle(words);
		while (words.size() > limit)
			words.remove(words.size() - 1);

		lv = findViewById(R.id.listView);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(position);
			}
		});
		showWord();
		// The first word is spoken once the engine is ready and set to French.
		t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status != TextToSpeech.ERROR) {
					t1.setLanguage(new Locale("fr"));
					playqq(null);
				}
			}
		});
	}

	/**
	 * Shows the word's number and the word among up to three others, in random order.
	 */
	void showWord() {
		((TextView) findViewById(R.id.textView)).setText("Q " + (count + 1));
		ArrayList<String> others = new ArrayList<String>(words);
		others.remove(count);
		Collections.shuffle(others);
		options = new ArrayList<String>(others.subList(0, Math.min(3, others.size())));
		options.add(words.get(count));
		Collections.shuffle(options);
		cpopadapter adapter = new cpopadapter(this, false);
		for (String option : options)
			adapter.addItem(option);
		lv.setAdapter(adapter);
	}

	void choose(int position) {
		if (options.get(position).equals(words.get(count))) {
			correct++;
		} else {
			wrong++;
			wqn += (count + 1) + ",";
		}
		count++;
		if (count < words.size()) {
			showWord();
			playqq(null);
		} else {
			ConversationQuiz_Listening.showResult(this, cpage, words.size(), correct, wrong, wqn);
		}
	}

	/**
	 * Speaks the current word.
	 */
	public void playqq(View v) {
		t1.speak(words.get(count), TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public void onDestroy() {
		t1.shutdown();
		super.onDestroy();
	}
}
