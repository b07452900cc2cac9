/*
 * Holds the conversation rows in parallel lists filled by addItem: source text, translation, flag,
 * sound name and id. getItem returns the sound name rather than the text, and ConversationActivity
 * passes it to PlaySound. getView inflates a new row each time, sets both texts at the chosen size
 * and can align the translation to the right. It wires the row's add icon to open FavAddActivity
 * with that row's data and to finish the hosting activity.
 */
package calvatra.mawuoodacademy.com;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeSet;

public class ConversationAdapter  extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

	Context lcontext;
    /**
     * Translation text for each row; mData holds the source text at the same index.
     */
    private ArrayList<String> mData1 = new ArrayList<String>();
    private ArrayList<String> mData = new ArrayList<String>();
    private ArrayList<Integer> mImg = new ArrayList<Integer>();
    private ArrayList<Integer> flag = new ArrayList<Integer>();
    private ArrayList<Integer> pid= new ArrayList<Integer>();
    private ArrayList<String> sound = new ArrayList<String>();
    private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();

    private LayoutInflater mInflater;
	/**
	 * Text size in sp for both row texts; the one-argument constructor leaves it 0.
	 */
	int size;
    
    public ConversationAdapter(Context context) {
        lcontext=context;
    	mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ConversationAdapter(Context context, int s) {
        lcontext=context;
    	mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        size=s;
    }
    
    /**
     * All five lists grow together, so one index refers to the same row in each of them; item2 is
     * stored in flag.
     */
    public void addItem(final String item, final String item1, final int item2, final String item3, final int item5) {
        mData.add(item);
        mData1.add(item1);
        flag.add(item2);
        sound.add(item3);
        pid.add(item5);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Returns the sound resource name, not the displayed text.
     */
    @Override
    public String getItem(int position) {
        return sound.get(position);
    }
    
    public int getImage(int position) {
        return mImg.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView eng;
        public TextView arb;
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: a new row is inflated for every call.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.play_item, parent,false);
        holder.eng = convertView.findViewById(R.id.eng);
        holder.arb= convertView.findViewById(R.id.arb);
        // When R.string.trans_place is "right", the translation is aligned to the row's right
        // edge.
        if(lcontext.getText(R.string.trans_place).toString().equalsIgnoreCase("right")){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
            		holder.arb.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            holder.arb.setLayoutParams(layoutParams);
        }
        convertView.setTag(holder);
            holder.eng.setText(mData.get(position));
            holder.arb.setText(mData1.get(position));
            holder.eng.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            holder.arb.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
       
        ImageView addTo=convertView.findViewById(R.id.addto);
		// The tag carries the row position so the click listener reads that row's data.
		addTo.setTag(position);
		addTo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent=new Intent(lcontext, FavAddActivity.class);
					intent.putExtra("sound", sound.get((Integer) v.getTag()));
					intent.putExtra("one",mData.get((Integer) v.getTag()));
					intent.putExtra("two",mData1.get((Integer) v.getTag()));
					intent.putExtra("pk", ConversationActivity.table);
					intent.putExtra("id",(Serializable) pid.get((Integer) v.getTag()));
					lcontext.startActivity(intent);
					// The context must be a ConversationActivity, or this cast throws
					// ClassCastException.
					ConversationActivity a = (ConversationActivity) lcontext;
		    		a.finish();
		    		a.overridePendingTransition(R.anim.push_up_in, R.anim.fade_out);
				}
			});
        
        return convertView;
    }

}
