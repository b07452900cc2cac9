package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Finds words of the vocabulary, phrases and conversation keywords by their French text or their
 * translation in the app language. A found word opens the list that holds it, and its add icon
 * files it in a favourite list, which returns here to the same results.
 */
public class SearchActivity extends Activity {
	static String cpage = "";
	/** The last search, shown again when this screen reopens without "resetpage". */
	static String lastSearch = "";
	static final String[] tables = {"vocabulary", "phrases", "conversations_keywords"};

	EditText input;
	ListView lv;
	ArrayList<String[]> found = new ArrayList<String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.search);

		Intent intent = getIntent();
		cpage = intent.getStringExtra("cpage");
		if ("yes".equalsIgnoreCase(intent.getStringExtra("resetpage")))
			lastSearch = "";
		TextView abar_text = findViewById(R.id.abarT);
		abar_text.setText(cpage);
		Button searchb = findViewById(R.id.button1);
		searchb.setText(aaHolder.meMap.get("search").toString());
		input = findViewById(R.id.editText);
		input.setText(lastSearch);

		lv = findViewById(R.id.listView);
		lv.setAdapter(new FoundAdapter());
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// "all" makes the word list look the category up in each searched table.
				Intent intent = new Intent(SearchActivity.this, CommonPlayActivity.class);
				intent.putExtra("table", "all");
				intent.putExtra("pk", found.get(position)[2]);
				intent.putExtra("cpage", found.get(position)[3]);
				startActivity(intent);
			}
		});
		if (lastSearch.length() > 0)
			find(lastSearch);
	}

	public void search(View v) {
		String text = input.getText().toString().trim();
		if (text.length() > 0)
			find(text);
		else
			Toast.makeText(this, aaHolder.meMap.get("please_enter_search_word").toString(), Toast.LENGTH_LONG).show();
	}

	/**
	 * Fills the list with the matching words. Each row holds table, _id, category, word,
	 * translation and sound.
	 */
	void find(String text) {
		lastSearch = text;
		found.clear();
		DataBaseHelper dbhelper = new DataBaseHelper(this);
		for (String table : tables) {
			Cursor c = dbhelper.searchWords(table, text);
			while (c.moveToNext()) {
				found.add(new String[] {table, c.getString(0), c.getString(2), c.getString(4),
						c.getString(5 + MainActivity_List.current_lang), c.getString(1)});
			}
			c.close();
		}
		dbhelper.close();
		((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
	}

	/** Word rows as the word lists show them, with the add icon. */
	class FoundAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return found.size();
		}

		@Override
		public String[] getItem(int position) {
			return found.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = LayoutInflater.from(SearchActivity.this).inflate(R.layout.play_item, parent, false);
			final String[] word = found.get(position);
			((TextView) row.findViewById(R.id.eng)).setText(word[3]);
			((TextView) row.findViewById(R.id.arb)).setText(word[4]);
			row.findViewById(R.id.addto).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(SearchActivity.this, FavAddActivity.class);
					i.putExtra("sound", word[5]);
					i.putExtra("one", word[3]);
					i.putExtra("two", word[4]);
					i.putExtra("pk", word[0]);
					i.putExtra("id", Integer.parseInt(word[1]));
					i.putExtra("search", "yes");
					startActivity(i);
					finish();
				}
			});
			return row;
		}
	}
}
