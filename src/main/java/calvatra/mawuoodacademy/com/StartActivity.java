package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Splash screen: plays the welcome sound and then opens the main menu in the saved view mode.
 */
public class StartActivity extends Activity {
String message;


MediaPlayer mediaPlr;
int mflag=1;
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.start);
		
			// Navigation waits for this sound to finish. If the resource is missing or playback
			// throws, startapp runs at once.
			PlaySound("welcometomawuoodacademy");//welcome
			
			
			 Calendar calendar=Calendar.getInstance();
				int yr=calendar.get(Calendar.YEAR);
				TextView footer=findViewById(R.id.textView33);
				// The footer year is taken from the device clock at launch.
				footer.setText(getText(R.string.copyrights_footer_left).toString()+" "+yr+" "+getText(R.string.copyrights_footer_right));
		
		
			
			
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

			
			if (id == R.id.action_settings) {
				return true;
			}
			return super.onOptionsItemSelected(item);
		}
		
		public void PlaySound(String fileName)
		{
			
			try
			{
				if(mediaPlr != null){
					mediaPlr.reset();
					mediaPlr.release();
				}
				
				int resID=getResources().getIdentifier(fileName, "raw", getPackageName());
				if(resID!=0){
				mediaPlr = MediaPlayer.create(this, resID);
				// move on to the main screen once the welcome sound has finished
				mediaPlr.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// This runs only after the sound completes, so the menu opens once and
						// only then.
						mflag=0;
						startapp();
					}
				});
				mediaPlr.start();
				}
				else{
					startapp();
				}
			}catch(Exception e)
			{
				startapp();
			}
		}
	
		public void stopPlay()
 		{
			if (mediaPlr != null) {
				mediaPlr.stop();
				mediaPlr.release();
				mediaPlr = null;
			}
		}

		/**
		 * Leaving during the welcome sound stops it, so its completion opens no menu; after a
		 * finished sound this releases the player.
		 */
		@Override
		protected void onDestroy() {
			stopPlay();
			super.onDestroy();
		}
		public void startapp(){
			
			
				SharedPreferences settings=getSharedPreferences("pgfile", MODE_PRIVATE);
				
				/*cview is the view mode
				 * cview =1 is grid view
				 * =2 is list view
				 * 
				 * */
				if(settings.getInt("cview", 0)==0){
					SharedPreferences.Editor editor=settings.edit();
					editor.putInt("cview", 2);
					editor.commit();
				}
				
				if(settings.getInt("cview", 0)==2){
					Intent intent =new Intent(this,MainActivity_List.class);
					startActivity(intent);
					finish();
				}else if(settings.getInt("cview", 0)==1){
					Intent intent =new Intent(this,MainActivity_Grid.class);
					startActivity(intent);
					finish();
				}
		
			
			
				}
	}
