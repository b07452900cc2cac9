/*
 * Feeds the play list: each added entry is appended to parallel lists (text, translation, flag,
 * sound name, row id), so one index addresses one row. getView inflates a fresh play_item row on
 * every call, fills both texts, applies the size given to the constructor and wires the row's add
 * button to FavAddActivity. The host context must be a CommonPlayActivity, because the click
 * handler casts it to finish that activity.
 */
package calvatra.mawuoodacademy.com;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeSet;

public class CommonPlayAdapter extends BaseAdapter {
	 
	 private static final int TYPE_ITEM = 0;
	 
	 private static final int TYPE_SEPARATOR = 1;
	 /**
	  * Parallel lists; addItem appends to each of them together, so their lengths stay equal.
	  */
	 private ArrayList<String> sound = new ArrayList<String>();
	 private ArrayList<String> mData1 = new ArrayList<String>();
	 private ArrayList<String> mData = new ArrayList<String>();
	 
	 private ArrayList<String> synm = new ArrayList<String>();
	 private ArrayList<Integer> mImg=new ArrayList<Integer>();
	 private ArrayList<Integer> flag = new ArrayList<Integer>();
	 private ArrayList<Integer> pid=new ArrayList<Integer>();
	 
	 private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();

	 private LayoutInflater mInflater;
	 /**
	  * Text size in sp; 0 from the one-argument constructor.
	  */
	 int size;
	Context lcontext ;
	 
	 
	    public CommonPlayAdapter(Context context) {
	       lcontext =context;
	       mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }
	    
	    public CommonPlayAdapter(Context context,int s) {
		       lcontext =context;
		       mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		       this.size =s;
		    }

	    public void addItem(final String item,final String item1,final int item2,final String item3,final int item5) {
	     
	        mData.add(item);
	        mData1.add(item1);
	        flag.add(item2);
	        sound .add(item3);
	        pid.add(item5);
	         
	        // Each call refreshes the list, once per added row.
	        notifyDataSetChanged();
	    }
	    
	    /**
	     * Appends the same five values as the other overload.
	     */
	    public void addItem(final String syn,final String item,final String item1,final int item2,final String item3,final int item5) {
	     
	        mData.add(item);
	        mData1.add(item1);
	        flag.add(item2);
	        sound .add(item3);
	        pid.add(item5);
	        notifyDataSetChanged();
	    }

	    @Override
	    public int getCount() {
	        return mData.size();
	    }

	    @Override
	    public String getItem(int position) {
	        // Returns the entry's sound name, not its text.
	        return sound.get(position);
	    }

	    public int getImage(int position) {
	        return mImg.get(position);
	    }
	  
	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	    

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        
 		    // convertView is not reused, so every call inflates and tags a new row.
 		    ViewHolder holder = new ViewHolder();
	        	 View row = mInflater.inflate(R.layout.play_item, parent, false);
	        	 // Locate the TextViews in play_item.xml
	        	  holder.eng = row.findViewById(R.id.eng);
	        	  holder.arb = row.findViewById(R.id.arb);
	        	  
	        	  //change textview layout statically to justify left and right
	              
	              if( lcontext.getText(R.string.trans_place).toString().equalsIgnoreCase("right")){
	            	   
	                 
	            	  // Applied when the string resource trans_place reads "right" in any case, so
	            	  // translation placement follows the app's resources.
	            	  RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams )   holder.arb.getLayoutParams();
		        	 // Right-aligns the translation.
		        	 layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		        	 holder.arb.setLayoutParams(layoutParams);               
	              }
	                   // Store the holder with the view.
	            row.setTag(holder);
	    	 
	        // Capture position and set to the TextViews
		     holder.eng.setText(mData.get(position));  
		     holder.arb.setText(mData1.get(position)); 
		     // A size of 0, from the one-argument constructor, leaves the text size set by the layout.
		     if(size>0){
		     holder.eng.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			 holder.arb.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		     }
	        
	         ImageView addTo=row.findViewById(R.id.addto);
	          
		        // The position stored on the button is read back in the click handler to index the
		        // lists.
		        addTo.setTag(position);
		        
		        addTo.setOnClickListener(new View.OnClickListener() {
		        	@Override
					public void onClick(View v) {
		        		
		        			Intent i =new Intent(lcontext,FavAddActivity.class);
		        			
						    // Passes the entry's sound, both texts, the current table and its row
						    // id, boxed as Integer and sent as Serializable.
						    i.putExtra("sound",sound.get((Integer)v.getTag()) );
						    i.putExtra("one",mData.get((Integer)v.getTag()) );
						    i.putExtra("two",mData1.get((Integer)v.getTag()) );
						    i.putExtra("pk",CommonPlayActivity.table);
						    i.putExtra("id", (Serializable) pid.get((Integer)v.getTag()) );
						    // After FavAddActivity starts, the list activity is finished with a
						    // slide-up animation.
						    lcontext.startActivity(i);
						     
						    ((CommonPlayActivity) lcontext).finish();
					  		((CommonPlayActivity) lcontext). overridePendingTransition(R.anim.push_up_in, R.anim.fade_out);
					}
				});
	       
	        return row;
	    }

	    /**
	     * Holds a row's two text views; it is stored as that row's tag.
	     */
	    public static class ViewHolder {
	        public TextView eng;    
	        public TextView arb;
	       
	    }
	}
