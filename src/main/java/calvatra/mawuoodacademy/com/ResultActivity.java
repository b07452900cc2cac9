package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists the saved results of one test type: "two" for the spelling test, "three" for the
 * text-to-speech one. In edit mode each result can be deleted.
 */
public class ResultActivity extends Activity {
	/** The test type; resultsAdapter reads it for the labels and the review table. */
	static String check = "";
	/** "s" in edit mode, else "n"; resultsAdapter shows the delete icons from it. */
	static String remove = "n";
	String cpage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fav_menu);

		Intent intent = getIntent();
		check = intent.getStringExtra("pk");
		remove = intent.getStringExtra("remove");
		if (remove == null)
			remove = "n";
		cpage = intent.getStringExtra("verb");
		if (cpage == null)
			cpage = intent.getStringExtra("cpage");
		DataBaseHelper dbhelper = new DataBaseHelper(this);
		// SpellingActivity and TTSSpellingTest pass no title: the results sub-menu entry of the type.
		if (cpage == null)
			cpage = dbhelper.getMenuText(check.equals("two") ? "spelling" : "spelling1", "results");
		TextView abar_text = findViewById(R.id.abarT);
		abar_text.setText(cpage);
		findViewById(R.id.addi).setVisibility(View.INVISIBLE);
		Button rtx = findViewById(R.id.rm);
		rtx.setText(aaHolder.meMap.get(remove.equals("s") ? "done" : "edit").toString());

		resultsAdapter mAdapter = new resultsAdapter(this);
		// Columns: 1 correct, 2 wrong, 3 score, 5 date, 6 hour.
		Cursor c = dbhelper.getResults(check);
		while (c.moveToNext()) {
			mAdapter.addItem(c.getString(1), c.getString(2), c.getString(3), c.getString(5), c.getString(6));
		}
		c.close();
		dbhelper.close();
		ListView lv = findViewById(R.id.listView);
		lv.setAdapter(mAdapter);
	}

	/**
	 * Switches edit mode by reopening this screen with the other "remove" value.
	 */
	public void remove(View v) {
		Intent intent = new Intent(this, ResultActivity.class);
		intent.putExtra("pk", check);
		intent.putExtra("remove", remove.equals("s") ? "n" : "s");
		intent.putExtra("cpage", cpage);
		startActivity(intent);
		finish();
	}
}
