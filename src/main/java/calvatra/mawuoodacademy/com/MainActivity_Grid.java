package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

/**
 * Home menu as a grid of icons and titles, with no gap rows. A tap goes where the same row goes in
 * MainActivity_List.
 */
public class MainActivity_Grid extends Activity {
	private MainActivity_ListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.n_grid);

		// StartActivity may open this screen directly, so the language and labels are read here
		// as the list screen reads them.
		SharedPreferences settings = getSharedPreferences("pgfile", MODE_PRIVATE);
		MainActivity_List.current_lang = settings.getInt("applang", 0);
		DataBaseHelper dbb = new DataBaseHelper(this);
		aaHolder.initVariables(dbb.getVariables());
		TextView abar_text = findViewById(R.id.abarT);
		abar_text.setText(aaHolder.meMap.get("home_menu_title").toString());

		mAdapter = new MainActivity_ListAdapter(this);
		Cursor c = dbb.getData();
		while (c.moveToNext()) {
			String pk = c.getString(1);
			mAdapter.addItem(c.getString(3 + MainActivity_List.current_lang),
					getResources().getIdentifier(getPackageName() + ":mipmap/" + pk, null, null), pk);
		}
		c.close();
		dbb.close();

		GridView grid = findViewById(R.id.gridView);
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MainActivity_List.open(MainActivity_Grid.this, mAdapter, position);
			}
		});
	}

	public void changelang(View v) {
		Intent intent = new Intent(this, LanguageSetting.class);
		startActivity(intent);
		overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
		finish();
	}

	/**
	 * Stores 2 in "cview" before the list screen replaces this one.
	 */
	public void changeview(View v) {
		SharedPreferences.Editor editor = getSharedPreferences("pgfile", MODE_PRIVATE).edit();
		editor.putInt("cview", 2);
		editor.commit();
		Intent intent = new Intent(this, MainActivity_List.class);
		startActivity(intent);
		overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
		finish();
	}
}
