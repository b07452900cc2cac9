/*
 * Shows saved lists as rows with a fixed icon, the list name and a count badge with a randomly
 * coloured background. addItem appends to two parallel lists, names and badge text, and notifies
 * the view; getItem returns the name at a position.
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

public class TTSAddAdapter extends BaseAdapter {

    /**
     * addItem keeps mData and mData1 in step, so a position points to the same row in both.
     */
    private ArrayList<String> mData = new ArrayList<>();
    private ArrayList<String> mData1 = new ArrayList<>();
    private ArrayList<Integer> mImg = new ArrayList<>();
    private ArrayList<Integer> mImg1 = new ArrayList<>();

    private TreeSet<Integer> sectionHeader = new TreeSet<>();
    private LayoutInflater mInflater;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    Context lcontext;
    Random rand;
    int red, green, blue;
    public TTSAddAdapter(Context context) {
        lcontext= context;
        mInflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rand = new Random();

    }
    public void addItem(final String item,String item1) {
        mData.add(item);
        mData1.add(item1);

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
    public int getImage(int position) {
        return mImg.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView Option;
        public ImageView cimg;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated against parent without being attached, so it keeps its layout
        // parameters. convertView is not reused, so every redraw gives the badge a new colour.
        View row   = mInflater.inflate(R.layout.fav_item, parent, false);
        holder = new ViewHolder();
        holder.Option = row.findViewById(R.id.textView1);
        holder.cimg = row.findViewById(R.id.imageView1);
        row.setTag(holder);
        holder.Option.setText(mData.get(position));
        TextView no = row.findViewById(R.id.textView2);
        no.setText(""+mData1.get(position));
        no.setVisibility(View.VISIBLE);
        holder.cimg.setImageResource(R.mipmap.n_flist);
        // mutate limits the colour change to this badge's own drawable.
        GradientDrawable bgShape = (GradientDrawable)no.getBackground();
        bgShape.mutate();
        // Channels fall in 20..254. Text turns white when the weighted brightness is under 150:
        // rgb(20, 20, 20) gives 20, and 255 - 20 = 235 > 105.
        red = rand.nextInt(235) + 20;
        blue = rand.nextInt(235) + 20;
        green = rand.nextInt(235) + 20;
        bgShape.setColor(Color.rgb(red, green, blue));
        // perceived brightness of the badge colour; dark badges get white text
        double delta = (0.299 * red) + (0.587 * green) + (0.114 * blue);
        if(255-delta>105)
            no.setTextColor(Color.WHITE);

        return row;
    }

}
