/*
 * Backs FavMenuActivity's list of favourites lists, with one row per list name and its entry
 * count, kept in two parallel lists filled by addItem. Each row's icon is picked at draw time from
 * the static FavMenuActivity.remove: a delete icon in delete mode ('s') and a playlist icon
 * otherwise. That field therefore has to be set before the ListView draws. The count badge gets a
 * random background colour, with white text on dark shades.
 */
package calvatra.mawuoodacademy.com;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;
import java.util.TreeSet;

/**
 * Same row layout and colouring as FavAddAdapter, but the icon follows FavMenuActivity's edit mode.
 */
public class FavMenuAdapter extends BaseAdapter {
	int blue,red,green;

	private final static int TYPE_ITEM = 0;
	private final static int TYPE_SEPARATOR = 1;
	/**
	 * mData holds the list names returned by getItem, which FavMenuActivity uses for getFav and
	 * deleteallwords. mData1 holds the badge text at the same index.
	 */
	private ArrayList<String> mData = new ArrayList<String>();
	private ArrayList<String> mData1 = new ArrayList<String>();
	private ArrayList<Integer> mImg = new ArrayList<Integer>();
	private ArrayList<Integer> mImg1 = new ArrayList<Integer>();
	private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();
	private LayoutInflater mInflater;
	Context lcontext;
	Random rand; 
	public FavMenuAdapter(Context context)
	{
		lcontext=context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rand = new Random();
	}
	public void addItem(String item,String item1) {
		mData.add(item);
		mData1.add(item1);
		notifyDataSetChanged();
	}

	public int getCount() {
		return mData.size();
	}

	public String getItem(int position) {
		return mData.get(position);
	}
	public int getImage(int position) {
		return mImg.get(position);
	} 
 
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Inflates a new row on every call, so the text colour starts from the layout default and only
	 * the dark case has to be set.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.fav_item, parent,false); 
		
		holder.Option = convertView.findViewById(R.id.textView1);
		holder.no = convertView.findViewById(R.id.textView2);
		holder.cimg = convertView.findViewById(R.id.imageView1);
		convertView.setTag(holder);			    

		holder.Option.setText(mData.get(position));
		GradientDrawable bgShape = (GradientDrawable)holder.no.getBackground();
		// mutate keeps this row's colour from reaching other rows that share the same background
		// drawable.
		bgShape.mutate();
		// Each channel falls between 20 and 254 and is drawn again on every getView call, so the
		// colours are not stable across redraws.
		red = rand.nextInt(235) + 20;
		blue = rand.nextInt(235) + 20;
		green = rand.nextInt(235) + 20;
		bgShape.setColor(Color.rgb(red,green,blue));
		
        // white text on dark backgrounds
        double brightness = ((red*0.299) + (green*0.587) + (blue*0.114));
        // Darkness above 105 is the same as luma brightness below 150. For example,
        // rgb(100,100,100) gives brightness 100 and darkness 155, so the text turns white, while
        // rgb(200,200,200) gives darkness 55 and keeps the layout colour.
        double darkness=255 - brightness;

		if(darkness>105) {

			holder.no.setTextColor(Color.WHITE);
		}

		holder.no.setText(mData1.get(position));
		// The activity's static mode is read on every draw rather than being stored in the
		// adapter.
		if(FavMenuActivity.remove.equalsIgnoreCase("s"))
			holder.cimg.setImageResource(R.mipmap.n_delete);
		else
			holder.cimg.setImageResource(R.mipmap.playlists);
		return convertView;

	}
	
	public static class ViewHolder {

		public TextView Option,no;
		public ImageView cimg;
	}

}
