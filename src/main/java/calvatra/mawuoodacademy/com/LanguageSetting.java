/*
 * onCreate checks the saved language row in a single-choice list. tback stores the checked row and
 * opens a new main menu, which reads the stored value when it starts.
 */
package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

/**
 * Lists the two app languages; Done saves the chosen index under "applang" in "pgfile" and opens
 * the main menu in the saved view mode.
 */
public class LanguageSetting extends Activity {

	/** Index 0 reads the trans1 columns, 1 the trans2 columns. */
	String[] languages = {"English", "العربية"};
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.popup_2);

		Button done = findViewById(R.id.rm);
		done.setText(aaHolder.meMap.get("done").toString());

		listView = findViewById(R.id.listView);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, languages));
		// With no saved value the index is 0, so one row is always checked when the screen opens.
		listView.setItemChecked(getSharedPreferences("pgfile", MODE_PRIVATE).getInt("applang", 0), true);
	}

	public void tback(View v) {
		SharedPreferences settings = getSharedPreferences("pgfile", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("applang", listView.getCheckedItemPosition());
		// commit writes to disk before returning, so the main menu started next already reads the
		// new "applang".
		editor.commit();
		// "cview" defaults to 2; only the value 1 opens the grid, and any other value opens the
		// list.
		Intent intent = new Intent(this, settings.getInt("cview", 2) == 1 ? MainActivity_Grid.class
				: MainActivity_List.class);
		startActivity(intent);
		overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
		// finish removes this screen, so Back from the main menu does not return here.
		finish();
	}
}
