/*
 * Holds the playlist rows as word, translation and database id in parallel lists that stay
 * index-aligned while TTSPlay adds rows. Each getView inflates a new row, applies the saved text
 * size, aligns the translation to the right when the trans_place string says "right", and shows a
 * delete icon only in edit mode, which it reads from the static TTSPlay.remove. Confirming a
 * delete removes the row from the database, then relaunches TTSPlay for the same code, or opens
 * the menu when no rows remain, finishing the current screen either way.
 */
package calvatra.mawuoodacademy.com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TTSPlayAdapter extends BaseAdapter {
    String title;
    String no;
    String yes;
    /**
     * Word shown in the eng view and spoken by TTSPlay; getItem returns from this list.
     */
    private ArrayList<String> mData = new ArrayList<String>();
    /**
     * Database row id for each position, used to delete that row.
     */
    private ArrayList<Integer> id = new ArrayList<Integer>();
    /**
     * Translation text for the arb view.
     */
    private ArrayList<String> mData1 = new ArrayList<String>();
    private ArrayList<String> tbname = new ArrayList<String>();

    private ArrayList<Integer> mImg= new ArrayList<Integer>();
    Context lcontext;
    private LayoutInflater mInflater;
     /**
      * Text size in sp; 0 keeps the layout's size.
      */
     int size;
    /**
     * Last clicked delete icon, kept so the dialog's callback can read its position tag.
     */
    View v;
    public TTSPlayAdapter(Context context) {
        lcontext=context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public TTSPlayAdapter(Context context,int s) {
        lcontext=context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        size=s;
    }

    /**
     * The lists are appended together so that one position indexes the same row in each.
     */
    public void addItem(final String item,final String item1,int i) {
        mData.add(item);
        mData1.add(item1);
        id.add(i);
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
    
    @Override
    public View getView(final int position,View convertView, ViewGroup parent) {
    	// A new row is inflated on every call and convertView is never reused, so each call
    	// returns a separate view.
    	ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.tspeech_play, parent,false);
        holder.eng = convertView.findViewById(R.id.eng);
        holder.arb = convertView.findViewById(R.id.arb);
        if(lcontext.getText(R.string.trans_place).toString().equalsIgnoreCase("right")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.arb.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            holder.arb.setLayoutParams(layoutParams);
        }
        ImageView delete = convertView.findViewById(R.id.imageView2);
        convertView.setTag(holder);
         if(TTSPlay.remove.equalsIgnoreCase("s")) {
             delete.setVisibility(View.VISIBLE);
         }
        else{
             delete.setVisibility(View.INVISIBLE);
         }
        // The position tag lets the click handler find the row's id and text.
        delete.setTag(position);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vv) {
                v=vv;
                AlertDialog.Builder builder = new AlertDialog.Builder(lcontext);
                title=aaHolder.meMap.get("delete_titlebar").toString();
                yes=aaHolder.meMap.get("yes").toString();
                no=aaHolder.meMap.get("cancel").toString();

                builder.setTitle(title);

                builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // delete the word, then reopen the list or go back to the menu when it is empty
                        DataBaseHelper dbhelper =new DataBaseHelper(lcontext);
                        dbhelper.openDataBase();
                        // The tag gives the position, which maps to the database id stored for
                        // that row.
                        Integer value = id.get((Integer) v.getTag());
                        dbhelper.deleteTwordnew((value));
                        mData.remove(((Integer) v.getTag()).intValue());
                        mData1.remove(((Integer) v.getTag()).intValue());
                        TTSPlayAdapter.this.notifyDataSetInvalidated();
                        Cursor c=dbhelper.getTwords(TTSPlay.sendto);
                        // The context is cast to TTSPlay to finish it, so this adapter must be
                        // created by that activity.
                        if(c.getCount()>0){
                            Intent intent = new Intent(lcontext , TTSPlay.class);
                            intent.putExtra("code", TTSPlay.sendto);
                            intent.putExtra("remove",TTSPlay.remove);
                            lcontext.startActivity(intent);
                            ((TTSPlay) lcontext).finish();
                        }
                        else{
                            Intent intent = new Intent(lcontext , TTSMenuActivity.class);
                            lcontext.startActivity(intent);
                            ((TTSPlay) lcontext).finish();
                        }
                        c.close();
                        dbhelper.close();

                    }
                });
                builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                builder.show();
            }
        });
        holder.eng.setText(mData.get(position));
        holder.arb.setText(mData1.get(position));
        // Size stays 0 when nothing was saved, and then the layout's text size is kept.
        if(size>0){
        holder.eng.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        holder.arb.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }

        return convertView;
    }
    public static class ViewHolder {
        public TextView eng,arb;
    }
}
