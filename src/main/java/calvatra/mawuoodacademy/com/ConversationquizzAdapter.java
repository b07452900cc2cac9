package calvatra.mawuoodacademy.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Option rows of the listening quiz. Each row gets one random colour, kept at the row's index in
 * the static red, green and blue lists, with which ConversationQuiz_Listening.setColor tints the
 * rows. A new adapter starts the lists again.
 */
public class ConversationquizzAdapter extends BaseAdapter {

	static ArrayList<Integer> red = new ArrayList<Integer>();
	static ArrayList<Integer> green = new ArrayList<Integer>();
	static ArrayList<Integer> blue = new ArrayList<Integer>();
	private ArrayList<String> mData = new ArrayList<String>();
	private LayoutInflater mInflater;
	private Random rand = new Random();

	/**
	 * The rows show text and the vol marker that setColor shows; the options' sounds play from
	 * the quiz itself, so ones, cpopadapter's sound-row flag, changes nothing here.
	 */
	public ConversationquizzAdapter(Context c, Boolean ones) {
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		red = new ArrayList<Integer>();
		green = new ArrayList<Integer>();
		blue = new ArrayList<Integer>();
	}

	public void addItem(String item) {
		mData.add(item);
		red.add(rand.nextInt(255));
		green.add(rand.nextInt(255));
		blue.add(rand.nextInt(255));
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public String getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = mInflater.inflate(R.layout.conversationquiz_item_textonly, parent, false);
		((TextView) row.findViewById(R.id.textView1)).setText(mData.get(position));
		return row;
	}
}
