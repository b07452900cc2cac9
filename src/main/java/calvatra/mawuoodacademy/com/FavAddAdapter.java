/*
 * Backs the list of favourites lists in FavAddActivity. Two parallel lists hold each row's name
 * and entry count, filled in step by addItem. getView draws each row with a fixed list icon and a
 * count badge in a random colour.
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

public class FavAddAdapter extends BaseAdapter {
	int blue,red,green;
	private final static int TYPE_ITEM = 0;
	private final static int TYPE_SEPARATOR = 1;
	/**
	 * mData and mData1 must stay the same length: addItem appends to both, and getView reads index
	 * position from each.
	 */
	private ArrayList<String> mData = new ArrayList<String>();
	private ArrayList<String> mData1 = new ArrayList<String>();
	private ArrayList<Integer> mImg = new ArrayList<Integer>();
	private ArrayList<Integer> mImg1 = new ArrayList<Integer>();
	private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();

	private LayoutInflater mInflater;
	Context lcontext;
	Random rand; 
	public FavAddAdapter(Context context)
	{
		lcontext=context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rand = new Random();
	}
	/**
	 * Appends a row and asks the ListView to redraw. item is the name later returned by getItem,
	 * and item1 is the badge text.
	 */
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
	 * Inflates a new row on every call instead of reusing convertView. Each row therefore starts
	 * from the layout's default text colour, so only the dark case needs setting.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.fav_item, parent,false); 
		
		holder.Option = convertView.findViewById(R.id.textView1);
		holder.no = convertView.findViewById(R.id.textView2);
		holder.cimg = convertView.findViewById(R.id.imageView1);
		convertView.setTag(holder);
		holder.cimg.setImageResource(R.mipmap.n_flist);
		holder.no.setVisibility(View.VISIBLE);
		holder.Option.setText(mData.get(position));
		holder.no.setText(mData1.get(position));
		GradientDrawable bgShape = (GradientDrawable)holder.no.getBackground();
		// mutate gives this row's background its own state, so setting its colour does not change
		// the drawable shared by other rows.
		bgShape.mutate();
		// Each channel falls between 20 and 254, because nextInt(235) returns 0 to 234. New
		// colours are drawn every time a row is built, so a badge can change colour when it
		// scrolls back into view.
		red = rand.nextInt(235) + 20;
		blue = rand.nextInt(235) + 20;
		green = rand.nextInt(235) + 20;
		bgShape.setColor(Color.rgb(red,green,blue));
		
		// white text on dark backgrounds
		double brightness = ((red*0.299) + (green*0.587) + (blue*0.114));
		// Brightness uses the luma weights 0.299, 0.587 and 0.114, so darkness above 105 means
		// brightness below 150. For example, rgb(20,60,200) gives 5.98 + 35.22 + 22.8 = 64 and
		// darkness 191, so the text turns white. rgb(250,250,250) gives darkness 5, so the text
		// keeps the layout colour.
		double darkness=255 - brightness;

		if(darkness>105) {

			holder.no.setTextColor(Color.WHITE);
		}
		return convertView;
	}
	public static class ViewHolder {

		public TextView Option,no;
		public ImageView cimg;
	}

}
