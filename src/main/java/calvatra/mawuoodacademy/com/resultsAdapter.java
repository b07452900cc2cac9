/*
 * Lists saved quiz results, one row per result. Correct, wrong, score, date and hour are kept in
 * five parallel lists that addItem appends to together, so one index names one result. Each row's
 * delete icon is shown only when ResultActivity.remove is "s". After confirmation it removes the
 * result and its review rows from the database, drops that index from all five lists and closes
 * the activity once the list is empty. The test label and the review table used both depend on the
 * static ResultActivity.check, which must be set before rows are drawn.
 */
package calvatra.mawuoodacademy.com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

@SuppressWarnings("deprecation")
public class resultsAdapter extends BaseAdapter {

	private ArrayList<String> mData = new ArrayList<String>();
	private ArrayList<String> mData1 = new ArrayList<String>();
	private ArrayList<String> mData2 = new ArrayList<String>();
	private ArrayList<String> mData3 = new ArrayList<String>();
	private ArrayList<String> mData4 = new ArrayList<String>();
	Context lcontext;
	private ArrayList<Integer> mImg = new ArrayList<Integer>();
	private ArrayList<Integer> mImg1 = new ArrayList<Integer>();
	private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();
	private LayoutInflater mInflater;
	View v;

	String title,yes,no;

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;

	public resultsAdapter(Context c) {
		lcontext = c;
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The five values must describe the same result; the date and hour in mData3 and mData4 later
	 * act as its database key.
	 */
	public void addItem(String item, String item1, String item2, String item3,
			String item4) {
		mData.add(item);
		mData1.add(item1);
		mData2.add(item2);
		mData3.add(item3);
		mData4.add(item4);
		notifyDataSetChanged();
	}

	/**
	 * Returns the date followed directly by the hour, the same string that follows the test prefix
	 * in review keys.
	 */
	public String getCode(int pos) {
		return mData3.get(pos) + mData4.get(pos);
	}
	public int getCount() {
		return mData.size();
	}

	@Override
	public String getItem(int position) {
		return mData.get(position);
	}

	public int getImage(int position) {

		return mImg.get((position));
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = new ViewHolder();

		// Rows are recycled: a new row has its views looked up once and stored as its tag, and a
		// reused row reads them back.
		if (row == null) {

			row = mInflater.inflate(R.layout.result, parent, false);

			holder.QuizzName = row.findViewById(R.id.textView1);
			holder.correct = row.findViewById(R.id.textView2);
			holder.wrong = row.findViewById(R.id.textView3);
			holder.score = row.findViewById(R.id.textView4);
			holder.QuizzDate = row.findViewById(R.id.textView5);
			holder.Quizzhoure = row.findViewById(R.id.textView6);

			row.setTag(holder);

		} else {
			holder = (ViewHolder) row.getTag();

		}

		ImageView delete = row.findViewById(R.id.imageView2);
		// The icon carries the current position, and the confirm handler reads the index from the
		// clicked view saved in v rather than from the captured position.
		delete.setTag(position);
		if (ResultActivity.remove.equalsIgnoreCase("s")) {

			delete.setVisibility(View.VISIBLE);
		} else {
			delete.setVisibility(View.INVISIBLE);
		}
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View vv) {
				// Stored in a field so the dialog handler can read the tag after this method
				// returns; a later click replaces it.
				v = vv;
				AlertDialog.Builder builder = new AlertDialog.Builder(lcontext);
				yes= aaHolder.meMap.get("yes").toString();
				title= aaHolder.meMap.get("delete_titlebar").toString();
				no= aaHolder.meMap.get("no").toString();
				builder.setTitle(title);
				builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DataBaseHelper dbb = new DataBaseHelper(lcontext);
						dbb.openDataBase();
						// Each branch deletes the same results row by date and hour, then removes
						// review rows keyed by a prefix plus date plus hour. "one" uses
						// questionreview and the others use spelling. Any check value other than
						// one, two or three, including "five", takes the "four" prefix. For
						// example, check "two" with date D and hour H deletes the review key
						// "twoDH".
						if (ResultActivity.check
								.equalsIgnoreCase("one")) {
							
							 dbb.deleteResults(mData3.get((Integer) v.getTag()), mData4.get((Integer)v.getTag()),"results");
							 dbb.deleteResultReview("one"+mData3.get((Integer) v.getTag()) + mData4.get((Integer)v.getTag()),"questionreview");
							
						} else if (ResultActivity.check
								.equalsIgnoreCase("two")) {
							
							 dbb.deleteResults(mData3.get((Integer) v.getTag()), mData4.get((Integer)v.getTag()),"results");
							 dbb.deleteResultReview("two"+mData3.get((Integer) v.getTag()) + mData4.get((Integer)v.getTag()),"spelling");
						} else if (ResultActivity.check
								.equalsIgnoreCase("three")) {
							
							 dbb.deleteResults(mData3.get((Integer) v.getTag()), mData4.get((Integer)v.getTag()),"results");
							 dbb.deleteResultReview("three"+mData3.get((Integer) v.getTag()) + mData4.get((Integer)v.getTag()),"spelling");
						} else {
							
							 dbb.deleteResults(mData3.get((Integer) v.getTag()), mData4.get((Integer)v.getTag()),"results");
							 dbb.deleteResultReview("four"+mData3.get((Integer) v.getTag()) + mData4.get((Integer)v.getTag()),"spelling");
						}
						// The database is closed before the in-memory lists change.
						dbb.close();
						// The cast to int selects remove(int index) rather than remove(Object),
						// and the same index is taken from every list so the lists stay aligned.
						mData.remove((int) v.getTag());
						mData1.remove((int) v.getTag());
						mData2.remove((int) v.getTag());
						mData3.remove((int) v.getTag());
						mData4.remove((int) v.getTag());
						notifyDataSetChanged();
						// Finishing requires the adapter's context to be a ResultActivity;
						// otherwise the cast throws.
						if (mData1.size() == 0) {
							((ResultActivity)lcontext).finish(); 
							
						}
					}
				});
				builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				builder.show();
			
			}
		});

		
		// Fallback label for any check value not matched below, such as "four".
		String r_text = "Opposite Test";
		if (ResultActivity.check.equalsIgnoreCase("one")) {
			r_text = "Multiple choice Test";
		} else if (ResultActivity.check.equalsIgnoreCase("two")) {
			r_text = "Spelling Test";
		} else if (ResultActivity.check.equalsIgnoreCase("three")) {
		 	r_text = "TTS Spelling Test";
		}else if (ResultActivity.check.equalsIgnoreCase("five")) {
		 	r_text = "tts_Spelling Test";
		}
		
		// Numbering follows list position, so titles shift after a delete.
		holder.QuizzName.setText(r_text + " " + (position + 1));
		holder.correct.setText("Correct Answers : " + mData.get((position)));
		holder.wrong.setText("Wrong Answers : " + mData1.get((position)));
		holder.score.setText("Score : " + mData2.get((position)));
		holder.QuizzDate.setText("Quiz Date : " + mData3.get((position)));
		holder.Quizzhoure.setText("Quiz hour : " + mData4.get((position)));
		ImageView ss = row.findViewById(R.id.imageView1);

		// Only a score strictly above 50 earns the yes icon: "50" shows no and "51" shows yes.
		// parseInt throws on a score that is not a plain integer.
		if (Integer.parseInt(mData2.get((position))) > 50) {
			ss.setImageResource(R.mipmap.yes);
		} else {
			ss.setImageResource(R.mipmap.no);
		}
		return row;
	}

	public static class ViewHolder {
		public TextView QuizzName, correct, wrong, score, QuizzDate, Quizzhoure;

	}

}
