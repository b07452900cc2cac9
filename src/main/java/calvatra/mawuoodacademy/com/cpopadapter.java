/*
 * Shows a list of answer strings as rows in one of two layouts, chosen once at construction. With
 * the flag true, each row has an image that plays a sound clip when tapped; otherwise rows are
 * text only. Strings come in through addItem, which refreshes the list at once. Each tap first
 * calls stopPlay, which releases this adapter's player and also the one held in
 * ConversationQuizActivity_Both, so a new clip never overlaps audio from that screen.
 */
package calvatra.mawuoodacademy.com;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

@SuppressWarnings("deprecation")
public class cpopadapter extends BaseAdapter {

	private ArrayList<String> mData = new ArrayList<String>();
	private ArrayList<String> mData1 = new ArrayList<String>();
	Context lcontext;
	private ArrayList<Integer> mImg = new ArrayList<Integer>();
	private ArrayList<Integer> mImg1 = new ArrayList<Integer>();
	private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();
	private LayoutInflater mInflater;
	MediaPlayer mediaPlr;

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;
	/**
	 * Picks the row layout for every getView call and is set only by the constructor.
	 */
	Boolean one = false;

	public cpopadapter(Context c,Boolean Ones) {
		lcontext = c;
		one = Ones;
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addItem(String item) {
		mData.add(item);
		notifyDataSetChanged();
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
		// A fresh row is inflated on every call and convertView is not reused, so the holder is
		// only a local wrapper for the text view.
		ViewHolder holder = new ViewHolder();

		if (one == true) {
			row = mInflater.inflate(R.layout.conversation_quizz_item, parent,
					false);

			holder.Option = row.findViewById(R.id.textView1);
			ImageView iv = row.findViewById(R.id.imageView1);
			// The image carries the row position so the listener knows which clip to play: tags 0
			// to 3 map to ConversationQuizActivity_Both.sa, sb, sc and sd, and any other position
			// only stops playback.
			iv.setTag(position);
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					stopPlay();
					if((Integer)v.getTag() == 0){
						PlaySound(ConversationQuizActivity_Both.sa);
					}else if((Integer)v.getTag()== 1){
						PlaySound(ConversationQuizActivity_Both.sb);
					}else if((Integer)v.getTag() == 2){

						PlaySound(ConversationQuizActivity_Both.sc);
					}else if((Integer)v.getTag() == 3){
						PlaySound(ConversationQuizActivity_Both.sd);
					}
					
					
				}
			});

			row.setTag(holder);

		} else {
			row = mInflater.inflate(R.layout.conversationquiz_item_textonly,
					parent, false);
			holder.Option = row.findViewById(R.id.textView1);

		}

		holder.Option.setText(mData.get(position));

		return row;
	}

	public static class ViewHolder {
		public TextView Option;

	}
	
	
	/**
	 * getIdentifier resolves the name to a raw resource id in the app package and returns 0 when
	 * none exists; in that case the clip named "a1" plays instead. The player is kept in mediaPlr
	 * so stopPlay can release it.
	 */
	public void PlaySound(String fileName) {
		int sound_id = lcontext.getResources().getIdentifier(fileName,
				"raw", lcontext.getPackageName());

		if (sound_id != 0) {
			mediaPlr = MediaPlayer.create(lcontext, sound_id);
			mediaPlr.start();
		} else {
			sound_id = lcontext.getResources().getIdentifier("a1",
					"raw", lcontext.getPackageName());
			mediaPlr = MediaPlayer.create(lcontext, sound_id);
			mediaPlr.start();
		}

	}

	/**
	 * Stops and releases both this adapter's player and the activity's static player, nulling each
	 * so that a second call does nothing.
	 */
	public void stopPlay() {
		if (mediaPlr != null) {

			mediaPlr.stop();
			mediaPlr.release();
			mediaPlr = null;
		}
		if (ConversationQuizActivity_Both.mediaPlr != null) {

			ConversationQuizActivity_Both.mediaPlr.stop();
			ConversationQuizActivity_Both.mediaPlr.release();
			ConversationQuizActivity_Both.mediaPlr = null;
		}

	}

}
