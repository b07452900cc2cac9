/*
 * Shows every favourites list with its entry count and switches between a browse mode and a delete
 * mode. The mode lives in the static remove field, which comes from the launching intent's
 * 'remove' extra, where 's' means delete mode. FavMenuAdapter reads the same field to choose each
 * row's icon. Every mode change, new list or deletion is shown by starting a fresh FavMenuActivity
 * with new extras and finishing the current one, rather than by updating the list in place. In
 * browse mode a tap opens PlayFavList for a non-empty list; in delete mode it asks for
 * confirmation and then deletes the list.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FavMenuActivity extends Activity {
    SharedPreferences settings;
	FavMenuAdapter mAdapter;
	DataBaseHelper dbhelper;
	ListView lv;
	Cursor cc,c;
	showAlert alert;
	String message;
	/**
	 * Static so that FavMenuAdapter can read it while drawing rows. 's' selects delete mode and
	 * any other value selects browse mode.
	 */
	static String remove=" ";
	/**
	 * Page title taken from the intent. It is shown in the title bar and passed on to every
	 * restart and to PlayFavList.
	 */
	static String cpage="";
	/**
	 * Position of the row to delete, kept here so the confirmation dialog's callback can still
	 * read it after onItemClick has returned.
	 */
	int alp;
	boolean removeflag=false;
	/**
	 * Static mode used for the restart after a deletion. remove() sets it to 's' on entering
	 * delete mode and to 'n' on leaving, and a deletion that leaves no lists resets it to 'n'.
	 */
	static String edit="n";
	 String cancel,ok,yes,title,no,entername;

EditText input;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.fav_menu);

    // Variables.test_ad selects a request that registers the emulator and the id in
    // R.string.device_id as test devices. Otherwise a plain AdRequest is loaded.
    if(Variables.test_ad){
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getText(R.string.device_id).toString())
                .build();
        mAdView.loadAd(adRequest);
    }
    else{
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    ok=aaHolder.meMap.get("ok").toString();
    cancel=aaHolder.meMap.get("cancel").toString();
    yes=aaHolder.meMap.get("yes").toString();
    title=aaHolder.meMap.get("delete_titlebar").toString();
    no=aaHolder.meMap.get("no").toString();
    entername=aaHolder.meMap.get("entername_popup").toString();

	TextView abar_text=findViewById(R.id.abarT);
	alert=new showAlert(FavMenuActivity.this);
	Intent myIntent0 = getIntent();
	message=myIntent0.getStringExtra("pk");
	// The intent must carry 'remove', because it is compared with equalsIgnoreCase below and in
	// FavMenuAdapter.
	remove=myIntent0.getStringExtra("remove");
	cpage=myIntent0.getStringExtra("cpage");
	abar_text.setText(cpage);
	
	lv = findViewById(R.id.listView);
	dbhelper=new DataBaseHelper(this);
	dbhelper.openDataBase();
	mAdapter = new FavMenuAdapter(this);
    // One row per list, with the name from column 1 and the badge from the row count of getFav for
    // that name.
    c=dbhelper.getFavMenu();
    if(c!=null){
        while(c.moveToNext()){
            cc=dbhelper.getFav(c.getString(1));
			mAdapter.addItem(c.getString(1), cc.getCount()+"");
			cc.close();
		}
		c.close();
	}

    lv.setAdapter(mAdapter);
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1,
				int position, long arg3) {
			if(remove.equalsIgnoreCase("s")){
                alp=position;
				AlertDialog.Builder alert = new AlertDialog.Builder(FavMenuActivity.this);
				alert.setTitle(title);
				alert.setPositiveButton(yes, new DialogInterface.OnClickListener() {
			      	 public void onClick(DialogInterface dialog, int which) {
						String msg=mAdapter.getItem(alp);
						deleteallwords(msg);
						// After the delete, the activity restarts itself. It stays in delete mode
						// while lists remain and returns to browse mode when the last one is gone.
						// For example, deleting the only list leaves getCount at 0, so edit
						// becomes 'n'.
						Intent myIntent0=new Intent(FavMenuActivity.this, FavMenuActivity.class);
                        c=dbhelper.getFavMenu();
						if(c.getCount()==0)
							edit="n";
						c.close();
						myIntent0.putExtra("remove", edit);
						myIntent0.putExtra("cpage", cpage);
						startActivity(myIntent0);
				        FavMenuActivity.this.finish();
			      		       
			             }
		                });
                alert.setNegativeButton(no, new DialogInterface.OnClickListener() {
		                	public void onClick(DialogInterface dialog, int whichButton) {
		                  dialog.cancel();
		                }
		                });
				alert.show();
				
			}
			else{
                // Browse mode. Only a list with at least one entry opens PlayFavList; an empty
                // list shows an alert and the user stays here.
                String msg=mAdapter.getItem(position);
                Cursor c=dbhelper.getFav(msg);
                if(c.getCount()>0){
                    Intent myIntent0=new Intent(FavMenuActivity.this, PlayFavList.class);
                    myIntent0.putExtra("code", msg);
                    myIntent0.putExtra("cpage", cpage);
                    startActivity(myIntent0);
                    FavMenuActivity.this.finish();
                }
                else
                    alert.showAlert(aaHolder.meMap.get("empty_list").toString());
                c.close();
			}
			}
		 });
	Button rtx=findViewById(R.id.rm);
	ImageView iadd=findViewById(R.id.addi);
    settings = getSharedPreferences("pgfile", Context.MODE_PRIVATE);

	// In delete mode the button reads 'done' and the add icon is hidden, so add() cannot be
	// reached. In browse mode the button reads 'edit' and the icon is visible.
	if(remove.equalsIgnoreCase("s")){
		rtx.setText(aaHolder.meMap.get("done").toString());
		iadd.setVisibility(View.INVISIBLE);
	}
	else{
		rtx.setText(aaHolder.meMap.get("edit").toString());
		iadd.setVisibility(View.VISIBLE);
	}
}
/**
 * Toggles the mode by restarting the activity. From delete mode it goes straight back to browse
 * mode. It enters delete mode only if at least one list exists; otherwise an alert is shown and
 * nothing restarts.
 */
public void remove(View v)
{
	if(remove.equalsIgnoreCase("s")){
		Intent myIntent0=new Intent(FavMenuActivity.this, FavMenuActivity.class);
		edit="n";
		myIntent0.putExtra("remove", "n");
		myIntent0.putExtra("cpage", cpage);
		startActivity(myIntent0);
        FavMenuActivity.this.finish();
	}
	else{
        c = dbhelper.getFavMenu();
        if (c.getCount() > 0 ){
            Intent myIntent0 = new Intent(FavMenuActivity.this, FavMenuActivity.class);
				edit = "s";
				myIntent0.putExtra("remove", "s");
				myIntent0.putExtra("cpage", cpage);
				startActivity(myIntent0);
				FavMenuActivity.this.finish();

        }
				else
					alert.showAlert(aaHolder.meMap.get("nothing_to_edit").toString());
        c.close();

	}
}
/**
 * Creates an empty list from a trimmed name and restarts in browse mode so that the new row
 * appears. An empty name shows a toast and a duplicate name shows an alert; neither one restarts
 * the activity.
 */
public void add(View v){
	AlertDialog.Builder builder = new AlertDialog.Builder(this);

	builder.setTitle(entername);
	remove="n";
	input = new EditText(this);
	input.setInputType(InputType.TYPE_CLASS_TEXT);
	builder.setView(input);
	builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			String m_Text=input.getText().toString().trim();
			if(m_Text.length()>0){
                c=dbhelper.getFavMenuWithName(m_Text);

                if(c.getCount()>0){

                    alert.showAlert(aaHolder.meMap.get("listname_already_exist_favadd").toString());
                }
                else{
                    dbhelper.insertFavMenu(m_Text, m_Text, "0");

                    Intent myIntent0 = new Intent(FavMenuActivity.this, FavMenuActivity.class);
                    myIntent0.putExtra("remove", "n");
                    myIntent0.putExtra("cpage", cpage);
                    startActivity(myIntent0);
                    FavMenuActivity.this.finish();
                }
                c.close();
			}
			else {

                Toast.makeText(FavMenuActivity.this,aaHolder.meMap.get("please_enter_name_favadd").toString(),Toast.LENGTH_LONG).show();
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
/**
 * Called from the delete dialog with the name at the saved position alp. The list is removed
 * through deleteFavmenu.
 */
public void deleteallwords(String msg){

    cc=dbhelper.getFav(msg);
    cc.close();
    dbhelper.deleteFavmenu(msg);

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
