/*
 * Shows the quiz start screen: it loads a banner ad, reads the stored high score and current score
 * from the pgfile preferences, and derives a level from the high score. startquiz then launches
 * one of two question activities at random, and home returns to the list menu; both finish this
 * screen.
 */
package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class StartQuiz extends Activity{

	String message;
	 showAlert alert;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.aagame_start);
		
		// Html.fromHtml turns the numeric character references into the less-than and greater-than
		// characters used as labels on the two arrow buttons.
		Button leftb=findViewById(R.id.button01);
		leftb.setText(Html.fromHtml("&#60"));
		Button  rightb=findViewById(R.id.button02);
		rightb.setText(Html.fromHtml("&#62"));
		
		 
		// In test-ad mode the emulator and the device id from resources are added as test devices;
		// otherwise a plain request is sent.
		if(Variables.test_ad==true)
		    {
		    	 AdView mAdView = findViewById(R.id.adView);
		        AdRequest adRequest = new AdRequest.Builder()
		        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		        .addTestDevice(getText(R.string.device_id).toString())
		        .build();
		        mAdView.loadAd(adRequest);
		    }
		    else
		    {
		    	 AdView mAdView = findViewById(R.id.adView);
		        AdRequest adRequest = new AdRequest.Builder()
		        .build();
		        mAdView.loadAd(adRequest);
		    }
		
		alert=new showAlert(this);
		SharedPreferences settings=getSharedPreferences("pgfile", MODE_PRIVATE);
		// When the key is missing or zero, an explicit 0 is written, so the value read stays 0 but
		// the key is stored afterwards; the same holds for cscore below.
		if(settings.getInt("hscore", 0)==0){
			SharedPreferences.Editor editor=settings.edit();
			editor.putInt("hscore",0);
			editor.commit();
		}
		if(settings.getInt("cscore", 0)==0){
			SharedPreferences.Editor editor=settings.edit();
			editor.putInt("cscore", 0);
			editor.commit();
		}
		
		TextView hscore=findViewById(R.id.textView2);
		TextView cscore=findViewById(R.id.textView22);
		hscore.setText(""+settings.getInt("hscore", 0));
		cscore.setText(""+settings.getInt("cscore", 0));
		
		
		
		TextView levelT=findViewById(R.id.textView32);
		 ProgressBar progressbar=findViewById(R.id.circularProgressbar);
		 TextView progress_text=findViewById(R.id.progress_text);
		 // The level is the high score divided by 20 with integer division, e.g. 145 gives 7, and
		 // is used for the label, the ring text and the progress bar. Scores of 0 or below show 0.
		 if(settings.getInt("hscore", 0)>0){
				levelT.setText(""+settings.getInt("hscore", 0)/20);
				progress_text.setText(""+settings.getInt("hscore", 0)/20);
				progressbar.setProgress(settings.getInt("hscore", 0)/20);
		 }else{
			 levelT.setText("0");
			 progress_text.setText("0");
			 progressbar.setProgress(0);
		 }
		
	}
	public void home(View v){
		Intent intent=new Intent(this,MainActivity_List.class);
		startActivity(intent);
		finish();
	}
	/**
	 * nextInt(3) yields 0, 1 or 2, and only 1 picks the four-option question, so about one start
	 * in three gets four options and two in three get two options.
	 */
	public void startquiz(View v){
		
		Random r = new Random();
		int mlevel=r.nextInt(3);
	
		if(mlevel==1){
			Intent intent=new Intent(this,Question_FourOptions.class);
			startActivity(intent);
			finish();
		}else{
			Intent intent=new Intent(this,Question_TwoOptions.class);
			startActivity(intent);
			finish();
		}
		
	
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		
		// The settings item is consumed with no action; other items fall through to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
		
		
		
	}
	
	

}
