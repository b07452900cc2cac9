/*
 * Backs a playlist screen in which each row shows two text lines. Row data lives in parallel lists
 * filled by addItem, and every row has a delete icon that is shown only in remove mode. Confirming
 * a delete removes the row's tid from the database, drops that index from the lists, then restarts
 * PlayFavList with its static code, remove and cpage values and finishes the current instance. The
 * font size from the second constructor is applied to both lines when it is above zero.
 */
package calvatra.mawuoodacademy.com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

public class PlayFavAdapter extends BaseAdapter{

    // the list values in the List of type String
    private ArrayList<String> mData = new ArrayList<String>();

    /**
     * Parallel lists indexed by row position; addItem appends to each list except mImg.
     */
    private ArrayList<String> sound= new ArrayList<String>();
    private ArrayList<String> mData1= new ArrayList<String>();
    private ArrayList<String> tbname= new ArrayList<String>();
    private ArrayList<Integer> mImg= new ArrayList<Integer>(); 
    private ArrayList<Integer> pid= new ArrayList<Integer>(); 
    /**
     * Ids passed to deleteFavwordnew when a row is deleted.
     */
    private ArrayList<Integer> tid= new ArrayList<Integer>(); 
    // the layout inflater
    private LayoutInflater mInflater;
    Context lcontext;
    /**
     * 0 when the one-argument constructor is used, which keeps the layout's own text size.
     */
    int size;
    private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();
    String title;String yes;String no;
    public PlayFavAdapter(Context context) {
        lcontext=context;
    	mInflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }
    public PlayFavAdapter(Context context,int s) {
        lcontext=context;
    	mInflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
       size=s;//size of font
    }

    /**
     * item and item1 are the two displayed lines, item2 the table name, item3 the pid, item4 the
     * sound returned by getItem, and ii the tid used for deletion.
     */
    public void addItem(String item, String item1,String item2,int item3,String item4,int ii) {
    	mData.add(item);
    	mData1.add(item1);
    	tbname.add(item2);
    	pid.add(item3);
    	sound.add(item4);
    	tid.add(ii);
    	notifyDataSetChanged();
}
    
    
    @Override
    public int getCount() {
        // return the total no. of menu items in the list
        return mData.size();
    }

   

    /**
     * Returns the sound value, not the displayed text.
     */
    @Override
    public String getItem(int position) {
        // get the sound name from the arraylist of strings at the specified position
        return sound.get(position);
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
    
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
       

        // A new row is inflated on every call; convertView is not reused.
        View row = mInflater.inflate(
                R.layout.play_item, parent, false);
       
       
        holder.eng = row.findViewById(R.id.eng);
        holder.arb = row.findViewById(R.id.arb);
        row.setTag(holder);
        
        
        
        // When the trans_place string is "right", the arb line is pinned to the parent's right
        // edge.
        if(lcontext.getText(R.string.trans_place).toString().equalsIgnoreCase("right")){
        	 RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.arb.getLayoutParams();
             layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT , RelativeLayout.TRUE);
             holder.arb.setLayoutParams(layoutParams);
        }
      
       
		ImageView delete = row.findViewById(R.id.addto); 
		
		delete.setImageResource(R.mipmap.n_delete);  
		// Only the value "s" shows the icon; INVISIBLE still keeps its space in the row.
		if(PlayFavList.remove.equalsIgnoreCase("s")){
		delete.setVisibility(View.VISIBLE);
		}
		else{delete.setVisibility(View.INVISIBLE);}
		// The tag carries the row position, so the click handler can find which row to delete.
		delete.setTag(position);
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View vv) {
				
				// Stored in the field so the dialog's positive listener can read the position from
				// its tag.
				v=vv;
				     AlertDialog.Builder builder = new AlertDialog.Builder(lcontext);
				     title= aaHolder.meMap.get("delete_titlebar").toString();
				     yes=aaHolder.meMap.get("yes").toString();
				     no=aaHolder.meMap.get("cancel").toString();
				       builder.setTitle(title);
				       builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
				           @Override
				           public void onClick(DialogInterface dialog, int which) {
				        	   //delete from table
				        	   DataBaseHelper dbhelper=new DataBaseHelper(lcontext);
					        	 dbhelper.openDataBase();
					        	 dbhelper.deleteFavwordnew(tid.get((Integer)v.getTag()));
					        	 dbhelper.close();
					        	 
					        	 // The (int) cast makes these calls ArrayList.remove(int index);
					        	 // without it getTag() yields an Object and remove(Object) would
					        	 // remove by equality, leaving the String lists unchanged.
					        	 mData.remove((int) v.getTag());
					        	 mData1.remove((int) v.getTag());
					        	 tbname.remove((int) v.getTag());
					        	 pid.remove((int) v.getTag());
					        	 sound.remove((int) v.getTag());
					        	 tid.remove((int) v.getTag());
					        	 // reopen the list to show the updated playlist
					        	 Intent intent = new Intent(lcontext,PlayFavList.class);
					        	 // The replacement screen is built from PlayFavList's static
					        	 // fields, so the same playlist and mode reopen.
					        	 intent.putExtra("code", PlayFavList.sendto);
					         	intent.putExtra("remove",PlayFavList.remove);
					         	intent.putExtra("cpage", PlayFavList.cpage);
					             lcontext.startActivity(intent);
									((PlayFavList) lcontext).finish();
								 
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
		
	    holder.eng.setText(mData.get(position));
	    holder.arb.setText(mData1.get(position));
	    
	    if(size>0){
	    	holder.eng.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	    	holder.arb.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	    }
	    
        return row;
    }
   
   
    public static class ViewHolder {
   	 public TextView eng,arb;
        
   }  
    /**
     * Holds the most recently clicked delete icon, shared by the dialog callbacks.
     */
    View v;   
}
