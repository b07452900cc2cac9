/*
 * Files two strings, received as the one and two extras together with a language code, into a
 * saved list. The list is either an existing one picked from the list view or a new one named in a
 * dialog. onCreate opens DataBaseHelper and fills a TTSAddAdapter with each list name from
 * gettMenu and its current word count. It keeps the helper open for the click handlers, and
 * onDestroy closes it. Every path that adds a word, and the cancel button, starts TTS_Enterwords
 * with its static cpage and finishes this screen.
 */
package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class TTSAddActivity extends Activity {

    TTSAddAdapter mAdapter;
    ListView lv;
    DataBaseHelper dbhelper;
    int pid;
    String cat;
    showAlert alert;
    String sound, one,two,cl;
    String cancel, ok,message,entername;
    Cursor c, cc;
    /**
     * Static, so the value read from the intent stays visible after this activity finishes; a
     * missing extra becomes "n".
     */
    static String remove = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar has to be removed before setContentView, because Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.favmenu_add);
        TextView abar_text = findViewById(R.id.abarT);
        Button bdb = findViewById(R.id.back);
        abar_text.setText(aaHolder.meMap.get("favlist_titlebar").toString());
        cancel = aaHolder.meMap.get("cancel").toString();
        ok = aaHolder.meMap.get("ok").toString();
        entername = aaHolder.meMap.get("entername_popup");
        bdb.setText(cancel);
        alert = new showAlert(TTSAddActivity.this);
        Intent intent = getIntent();
        one = intent.getStringExtra("one");
        two = intent.getStringExtra("two");
        cl = intent.getStringExtra("cl");
        // cl defaults to "en" when the caller sends no language code, and it is stored with every
        // inserted word.
        if(cl==null)
            cl = "en";
        remove = intent.getStringExtra("remove");
        if(remove==null)
            remove = "n";
        lv = findViewById(R.id.listView);
        dbhelper = new DataBaseHelper(this);
        dbhelper.openDataBase();
        mAdapter = new TTSAddAdapter(this);
        c = dbhelper.gettMenu();
        if (c != null) {
            // Column 1 of each menu row is the list name. A second query counts that list's words,
            // and its cursor is closed inside the loop so that only one is open at a time.
            while (c.moveToNext()) {
                cc  = dbhelper.getTwords(c.getString(1));
                mAdapter.addItem(c.getString(1),""+cc.getCount());
                cc.close();
            }
            c.close();
        }
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // The adapter item is the list name, which becomes the third argument of
                // insertTwords.
                String msg = mAdapter.getItem(position);
                dbhelper.insertTwords(one, two, msg, cl);
                Toast.makeText(TTSAddActivity.this, aaHolder.meMap.get("successful_add").toString(), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(TTSAddActivity.this, TTS_Enterwords.class);
                intent.putExtra("cpage", TTS_Enterwords.cpage);
                startActivity(intent);
                finish();
            }
        });
    }

    public void cancel(View v) {

        Intent intent = new Intent(TTSAddActivity.this, TTS_Enterwords.class);
        intent.putExtra("cpage", TTS_Enterwords.cpage);
        // Unlike the add paths, cancelling sends remove "n" explicitly.
        intent.putExtra("remove", "n");
        startActivity(intent);
        finish();
    }
    public void add(View v)  {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(entername);
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT );
        builder.setView(input);
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The typed text is what both the lookup and the inserts receive. An empty name
                // is not rejected here.
                String m_Text = input.getText().toString();
                // The name lookup prevents duplicate lists. The English text is hard-coded for
                // language 0, and a string resource is used otherwise.
                c = dbhelper.getTMenuWithName(m_Text);
                if(c.getCount()>0) {
                    if(MainActivity_List.current_lang==0)
                    alert.showAlert("Already exists!");
                    else
                        alert.showAlert(getText(R.string.same_name).toString());
                }
                else {
                    // The new list is created before the word is inserted into it, with the typed
                    // name passed as both of the first two arguments.
                    dbhelper.insertTmenu(m_Text, m_Text, "");
                    dbhelper.insertTwords(one, two, m_Text, cl);
                    Intent intent = new Intent(TTSAddActivity.this, TTS_Enterwords.class);
                    intent.putExtra("cpage", TTS_Enterwords.cpage);
                    Toast.makeText(TTSAddActivity.this, aaHolder.meMap.get("successful_add").toString(), Toast.LENGTH_LONG).show();
                    startActivity(intent);
                    finish();
                }
                // Closed on both outcomes, after finish() on the success path.
                c.close();
            }
        });
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreate, which the click handlers reuse until this point.
        dbhelper.close();

    }

}
