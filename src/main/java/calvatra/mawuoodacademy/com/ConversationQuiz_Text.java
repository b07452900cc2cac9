package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Conversation quiz with text only: asks the conversation's questions in order, each with its four
 * option texts, and ends on the same result screen as the listening quiz.
 */
public class ConversationQuiz_Text extends Activity {
	Cursor c;
	DataBaseHelper dbhelper;
	ListView lv;
	TextView question;
	Button qbutton;
	String message, cpage;
	/** 1-based numbers of the wrong questions, e.g. " 1,3,". */
	String wqn = " ";
	int i = 0, correct, wrong;
	/** Whether the option rows carry sound; set by ConversationQuizActivity_Both. */
	boolean withSound = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.conversation_quizz_list_listening);

		qbutton = findViewById(R.id.qvol);
		qbutton.setVisibility(withSound ? View.VISIBLE : View.INVISIBLE);
		question = findViewById(R.id.textView);
		TextView chooseans = findViewById(R.id.choose);
		chooseans.setText(aaHolder.meMap.get("choose_your_answer"));

		Intent intent = getIntent();
		message = intent.getStringExtra("pk");
		cpage = intent.getStringExtra("cpage");
		TextView abar_text = findViewById(R.id.abarT);
		abar_text.setText(cpage);

		dbhelper = new DataBaseHelper(this);
		dbhelper.openDataBase();
		c = dbhelper.getConversationsQuizz(message);
		lv = findViewById(R.id.listView);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				answer(position);
			}
		});
		if (c.moveToNext())
			showQuestion();
	}

	/**
	 * Columns of the current row: 6 the question, 7 to 10 the options, 11 the answer.
	 */
	void showQuestion() {
		question.setText("Q " + (i + 1) + ": " + c.getString(6));
		cpopadapter adapter = new cpopadapter(this, withSound);
		for (int k = 7; k <= 10; k++)
			adapter.addItem(c.getString(k));
		lv.setAdapter(adapter);
	}

	/**
	 * Scores the option as the listening quiz does, then asks the next question or shows the
	 * result after the last.
	 */
	void answer(int position) {
		if (c.getString(7 + position).equalsIgnoreCase(c.getString(11))) {
			correct++;
		} else {
			wrong++;
			wqn += (i + 1) + ",";
		}
		i++;
		if (c.moveToNext())
			showQuestion();
		else
			ConversationQuiz_Listening.showResult(this, cpage, c.getCount(), correct, wrong, wqn);
	}

	@Override
	public void onDestroy() {
		c.close();
		dbhelper.close();
		super.onDestroy();
	}
}
