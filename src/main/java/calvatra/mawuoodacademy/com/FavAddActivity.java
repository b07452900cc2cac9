/*
 * Lets the user file one word into a favourites list: it shows every existing list with its entry
 * count, and tapping a list or creating a new one through a name dialog inserts the word described
 * by the launching intent. The word's category, sound, two text fields, id and a search flag
 * arrive as intent extras in onCreate. They are kept in fields that the click and dialog callbacks
 * read later. After a successful insert, or on cancel, the same routing sends the user back to the
 * search screen or to the play screen for the word's category, then finishes this activity.
 * DataBaseHelper is opened in onCreate and closed in onDestroy, so every database call falls
 * between them.
 */
package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class  FavAddActivity extends Activity {
    SharedPreferences settings;
    FavAddAdapter mAdapter;
	DataBaseHelper dbhelper;
	ListView lv;
	Cursor cc,c;
	showAlert alert;

    /**
     * message is the category key; it is written with each inserted word and also chooses the
     * return screen. sound, one and two are passed unchanged to insertFav. The remaining strings
     * are localised labels read from aaHolder.meMap.
     */
    String message,sound,one,two,ok,cancel,entername,cat;
    /**
     * Id of the word being added; it is 0 when the intent has no 'id' extra, since that is the
     * default given to getIntExtra.
     */
    int pid;
	String search="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // The no-title feature must be requested before setContentView, which follows. The layout
	    // supplies its own title text through abarT.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.favmenu_add);

		TextView abar_text=findViewById(R.id.abarT);
		alert=new showAlert(FavAddActivity.this);
		Intent myIntent0 = getIntent();
		Button bdb=findViewById(R.id.back);
		abar_text.setText(aaHolder.meMap.get("favlist_titlebar").toString());

        cancel=aaHolder.meMap.get("cancel").toString();
		ok=aaHolder.meMap.get("ok").toString();
		entername=aaHolder.meMap.get("entername_popup");

        bdb.setText(cancel);

		message=myIntent0.getStringExtra("pk");
		sound=myIntent0.getStringExtra("sound");
		one=myIntent0.getStringExtra("one");
		two=myIntent0.getStringExtra("two");
		pid=myIntent0.getIntExtra("id",0);
		// A missing 'search' extra becomes 'no', so the later equalsIgnoreCase calls in the click,
		// cancel and dialog handlers never run on null.
		search=myIntent0.getStringExtra("search");
		if(search==null)
			search="no";
		lv = findViewById(R.id.listView);
		dbhelper=new DataBaseHelper(this);
		dbhelper.openDataBase();
		mAdapter = new FavAddAdapter(this);
        // Builds one row per favourites list. Column 1 of getFavMenu is the list name, and the
        // badge is the number of rows getFav returns for that name; for example, a list holding 3
        // words shows "3". Each inner cursor is closed as soon as it has been counted.
        c=dbhelper.getFavMenu();
        if(c!=null){
            while(c.moveToNext()){
                cc=dbhelper.getFav(c.getString(1));
				mAdapter.addItem(c.getString(1), cc.getCount()+"");
				cc.close();
			}
			c.close();
		}


        settings = getSharedPreferences("pgfile", Context.MODE_PRIVATE);
        lv.setAdapter(mAdapter);
        // Tapping a list adds the word to it unless checkFavword already finds this category, list
        // name and id. In that case only an alert is shown, nothing is inserted, and the screen
        // stays open for another choice.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

                String msg=mAdapter.getItem(position);
                Cursor c=dbhelper.checkFavword(message,msg,pid);
                if(c.getCount()>0)
                    alert.showAlert(aaHolder.meMap.get("word_already_exist_favadd"));
                else{
                    // The word is filed under the tapped list's name, and then updateFav is called
                    // for the same category and id with the value 1.
                    dbhelper.insertFav(sound, one, two, msg, message, pid);
                    dbhelper.updateFav(message, pid, 1);

                    Toast.makeText(FavAddActivity.this,aaHolder.meMap.get("successful_add").toString(), Toast.LENGTH_LONG).show();
                    // Routing after a successful add. When opened from search, it returns to
                    // SearchActivity with that class's static cpage. Otherwise it picks the play
                    // screen by category and passes the values currently held in that activity's
                    // static message, table and cpage fields.
                    if(search.equalsIgnoreCase("yes")){
                        Intent myIntent0;
                        myIntent0 = new Intent(FavAddActivity.this, SearchActivity.class);
                        myIntent0.putExtra("cpage",SearchActivity.cpage);
                        startActivity(myIntent0);
                        FavAddActivity.this.finish();
                    }
                    else{
                        Intent myIntent0;
                        myIntent0 = new Intent(FavAddActivity.this, CommonPlayActivity.class);
                        // For 'opposite' and 'idioms' no intent is started and finish is not
                        // called, so this activity remains on screen after the toast.
                        if(message.equalsIgnoreCase("opposite"))
                        {
                            // no screen is started for this category
                        }
                        else if(message.equalsIgnoreCase("conversations"))
                        {
                            myIntent0 = new Intent(FavAddActivity.this, ConversationActivity.class);
                            myIntent0.putExtra("pk", ConversationActivity.message);
                            myIntent0.putExtra("cpage",ConversationActivity.cpage);
                            startActivity(myIntent0);
                            FavAddActivity.this.finish();

                        }
                        else if(message.equalsIgnoreCase("idioms"))
                        {

                        }
                        else
                        {
                            myIntent0.putExtra("pk", CommonPlayActivity.message);
                            myIntent0.putExtra("table",CommonPlayActivity.table);
                            myIntent0.putExtra("cpage",CommonPlayActivity.cpage);
                            startActivity(myIntent0);
                            FavAddActivity.this.finish();
                        }
                    }

                    // Android applies a pending transition only when it is called right after
                    // startActivity or finish, so this call has to stay after the routing
                    // branches.
                    FavAddActivity.this.overridePendingTransition(R.anim.push_down_out,R.anim.fade_in);
                }
                // finish only schedules the end of the activity and does not leave this method, so
                // the cursor is still closed on every path, including the ones that navigate away.
                c.close();
			}
		});


	}
    /**
     * Leaves without adding anything, using the same routing as a successful add: SearchActivity
     * when search is 'yes', otherwise the screen chosen by category.
     */
    public void cancel(View v){
        Intent myIntent0;
        if(search.equalsIgnoreCase("yes")){
            myIntent0 = new Intent(FavAddActivity.this, SearchActivity.class);
            myIntent0.putExtra("cpage",SearchActivity.cpage);
            startActivity(myIntent0);
            FavAddActivity.this.finish();
        }
        else{
            myIntent0 = new Intent(FavAddActivity.this, CommonPlayActivity.class);
            if(message.equalsIgnoreCase("opposite"))
            {
                // no screen is started for this category
            }
            else if(message.equalsIgnoreCase("conversations"))
            {
                myIntent0 = new Intent(FavAddActivity.this, ConversationActivity.class);
                myIntent0.putExtra("pk", ConversationActivity.message);
                myIntent0.putExtra("cpage",ConversationActivity.cpage);
                startActivity(myIntent0);
                FavAddActivity.this.finish();

            }
            else if(message.equalsIgnoreCase("idioms"))
            {

            }
            else
            {
                myIntent0.putExtra("pk", CommonPlayActivity.message);
                myIntent0.putExtra("table",CommonPlayActivity.table);
                myIntent0.putExtra("cpage",CommonPlayActivity.cpage);
                startActivity(myIntent0);
                FavAddActivity.this.finish();
            }
        }

        FavAddActivity.this.overridePendingTransition(R.anim.push_down_out,R.anim.fade_in);
    }
    /**
     * Asks for a new list name, then creates that list and puts the word into it in one step. The
     * name is trimmed, so "   " counts as empty and only shows a toast. A name already returned by
     * getFavMenuWithName shows an alert and inserts nothing.
     */
    public void add(View v){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(entername);
		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		builder.setView(input);
		builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String m_Text=input.getText().toString().trim();
				if(m_Text.length()>0){
                    c=dbhelper.getFavMenuWithName(m_Text);
                    if(c.getCount()>0)
                        alert.showAlert(aaHolder.meMap.get("listname_already_exist_favadd"));
                    else{
                        // The list is created before insertFav so that the word is filed under the
                        // new name m_Text.
                        dbhelper.insertFavMenu(m_Text, m_Text, "0");

                        dbhelper.insertFav(sound, one, two, m_Text, message, pid);
                        dbhelper.updateFav(message, pid, 1);


                        Toast.makeText(FavAddActivity.this,aaHolder.meMap.get("successful_add").toString(), Toast.LENGTH_LONG).show();
                        if(search.equalsIgnoreCase("yes")){
                            Intent myIntent0;
                            myIntent0 = new Intent(FavAddActivity.this, SearchActivity.class);
                            myIntent0.putExtra("cpage",SearchActivity.cpage);
                            startActivity(myIntent0);
                            FavAddActivity.this.finish();
                        }
                        else{
                            Intent myIntent0;
                            myIntent0 = new Intent(FavAddActivity.this, CommonPlayActivity.class);
                            if(message.equalsIgnoreCase("opposite"))
                            {
                                // no screen is started for this category
                            }
                            else if(message.equalsIgnoreCase("conversations"))
                            {
                                myIntent0 = new Intent(FavAddActivity.this, ConversationActivity.class);
                                myIntent0.putExtra("pk", ConversationActivity.message);
                                myIntent0.putExtra("cpage",ConversationActivity.cpage);
                                startActivity(myIntent0);
                                FavAddActivity.this.finish();

                            }
                            else if(message.equalsIgnoreCase("idioms"))
                            {

                            }
                            else
                            {
                                myIntent0.putExtra("pk", CommonPlayActivity.message);
                                myIntent0.putExtra("table",CommonPlayActivity.table);
                                myIntent0.putExtra("cpage",CommonPlayActivity.cpage);
                                startActivity(myIntent0);
                                FavAddActivity.this.finish();
                            }
                        }

                        FavAddActivity.this.overridePendingTransition(R.anim.push_down_out,R.anim.fade_in);
                    }
                    // Closed after the routing for the same reason as in the list click: finish
                    // does not end this method.
                    c.close();


                }
                else {
                    Toast.makeText(FavAddActivity.this,aaHolder.meMap.get("please_enter_name_favadd").toString(), Toast.LENGTH_SHORT).show();

                }
			}
		});

		builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});

		builder.show();
		
	
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
    @Override
    public void onDestroy() {
        // Releases the helper opened in onCreate.
        dbhelper.close();
        super.onDestroy();
    }
	
}
