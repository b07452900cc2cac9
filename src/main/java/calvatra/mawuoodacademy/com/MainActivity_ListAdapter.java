package calvatra.mawuoodacademy.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Row data is held in parallel lists indexed by list position. addItem appends to every list
 * together, so their lengths stay equal.
 */
class MainActivity_ListAdapter extends BaseAdapter{

    // the list values in the List of type String
    private ArrayList<String> mData = new ArrayList<String>();
    private ArrayList<String> keys= new ArrayList<String>();

    private ArrayList<Integer> mImg= new ArrayList<Integer>(); 
    // the layout inflater
    private LayoutInflater mInflater;
    Context ctx;
    private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();
    private ArrayList<Integer> gap = new ArrayList<Integer>();

    int index=0;
    int count=0;
    public MainActivity_ListAdapter(Context context) {
        mInflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        index=0;
        ctx=context;
    }

    public void addItem(String item, int img,String key) {
    	gap.add(0);
    	mData.add(item);
    	mImg.add(img);//this gets the id of image
    	keys.add(key);
    	notifyDataSetChanged();
}
    /**
     * Adds only to gap. mData is not changed, so getCount stays the same.
     */
    public void addSectionHeaderItem(String item,int img) {
    	gap.add(1);
}

    @Override
    public int getCount() {
        // return the total no. of menu items in the list
        return mData.size();
    }
    /**
     * Returns the row's menu key. A position outside the list throws IndexOutOfBoundsException.
     */
    public String getPk(int position) {
        // get the menu key from the arraylist of strings at the specified position
        return keys.get(position);
    }
    @Override
    public String getItem(int position) {
        // get the menu name from the arraylist of strings at the specified position
        return mData.get(position);
    }

    public int getImage(int position) {
        // get the image with regard to position
        return mImg.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	 // rowType is always 0, so only the TYPE_ITEM branch runs. Gap rows are detected by their
    	 // "hh" key instead.
    	 int rowType = 0;
    	 // convertView is not reused. Every call inflates a fresh row.
    	 ViewHolder holder = new ViewHolder();
         
             switch (rowType) {
                 case TYPE_ITEM://normal item
                 
                     // Key "hh" marks a blank separator row. Its title and image are ignored.
                     if(keys.get(position).equalsIgnoreCase("hh")){
                     	convertView = mInflater.inflate(R.layout.gap, null);
                         
                    	 holder.textView = convertView.findViewById(R.id.textSeparator);
                         holder.textView.setText(" ");
                     }
                     else{
                     convertView = mInflater.inflate(R.layout.item, null);
                     holder.textView = convertView.findViewById(R.id.textView1);
                     // get the ImageView in the row with regard to id
                     holder.imgView = convertView.findViewById(R.id.imageView1);
                      // get the menu name with regard to position
                             holder.textView.setText(mData.get(position));
                             // set the image with regard to position
                             holder.imgView.setImageResource(mImg.get(position));
                             ctx.getResources().getIdentifier("com.example.examplestudio.test:drawable/"+keys.get(position), null, null);
                     }
                     break;
                 case TYPE_SEPARATOR: //constant white
                     convertView = mInflater.inflate(R.layout.gap, null);
                     holder.textView = convertView.findViewById(R.id.textSeparator);
                     holder.textView.setText(" ");
                     break;
                 default:
                     break;
             }
             // The holder is stored on the row even though each row is inflated anew.
             convertView.setTag(holder);
         index++;
         return convertView;
    }
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR =1; 
    public static class ViewHolder {
   	 public TextView textView;
        public ImageView imgView; 
   }     
}
