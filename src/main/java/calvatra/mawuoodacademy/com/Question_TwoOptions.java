/*
 * Runs a timed right-or-wrong quiz screen. setTest reads a question and two answers from
 * DataBaseHelper.four_getspelling1, shows one of the two answers at random and records in
 * wrightControl whether it is the correct one. The player presses the wright or wrong button, and
 * onClick turns that into true or false and compares it with wrightControl: a match raises score
 * and loads the next question, anything else ends the quiz through goback. A background TimerTask
 * advances setprogress every 300 ms while flag_progress is set and calls goback when the bar
 * reaches 100. Scores are kept in the "pgfile" preferences, "hscore" for the best and "cscore" for
 * the last run.
 */
package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class Question_TwoOptions extends Activity implements View.OnClickListener{
    Cursor c;
    TextView qtext;
    TextView otext;
     TextView user_anwer;
    TextView levelt,testt;
    /**
     * Static, so every instance of this screen shares it; onCreate resets it to 0 at the start of
     * each run.
     */
    static int score= 0;
    MediaPlayer mediaPlr;
    String nomore,noredo,fillall;
    showAlert alert;
    /**
     * Kept false until setTest has shown a question, so the countdown does not start earlier.
     */
    boolean  flag_progress;
    TextView options_text[] = new TextView[4];
    Button b_wright,b_wrong;
    DataBaseHelper dbhelper;
    ProgressBar progress;
    String options[] = new String[4];
    private TimerTask mTask ;
    ArrayList<String> ops   = new ArrayList<String>();
    String actual_answer="";
    SharedPreferences settings;
    int trackProgress;
    CountDownTimer  Atimer,Gtimer,Itimers;
    int setprogress=0,setq=0,limit=0,tempcounter=0;
    TextView highScore,currentScore;
     /**
      * True when the displayed answer matches the correct answer, that is, when pressing the
      * wright button is the right response.
      */
     boolean wrightControl=false;
    /**
     * user_choice holds the button pressed, true for wright and false for wrong; while flage is
     * false, clicks are scored.
     */
    Boolean user_choice=false,flage=false;
    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.aaquestion_two);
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
               AdRequest adRequest = new AdRequest.Builder().build();
               mAdView.loadAd(adRequest);
           }
           score=0;
           progress=findViewById(R.id.progressBar);
           progress.setProgress(0);
            testt=findViewById(R.id.hvalue);
            levelt=findViewById(R.id.level);
           currentScore=findViewById(R.id.svalue);
           highScore=findViewById(R.id.hvalue);
           settings = getSharedPreferences("pgfile", MODE_PRIVATE);
           currentScore.setText(score+"");
           highScore.setText(settings.getInt("hscore", 0)+"");
           alert=new showAlert(this);
            qtext=findViewById(R.id.textView);
           otext=findViewById(R.id.textView1);
           b_wright=findViewById(R.id.wright);
            b_wrong=findViewById(R.id.wrong);
           b_wright.setText(Html.fromHtml("&#10003;"));
           b_wrong.setText("X");
            b_wright.setOnClickListener(this)  ;
            b_wrong.setOnClickListener(this) ;
            // Whatever status the task reports, a fresh task is created before execute, since an
            // AsyncTask can run only once.
            mTask=new TimerTask();
            flag_progress=false;
           if (mTask.getStatus() == AsyncTask.Status.RUNNING) {
               mTask.cancel(true);
               mTask = new TimerTask();
           } else if (mTask.getStatus() == AsyncTask.Status.FINISHED) {
               mTask.cancel(true);
               mTask = new TimerTask();
           } else if (mTask.getStatus() == AsyncTask.Status.PENDING) {
               mTask.cancel(true);
               mTask = new TimerTask();
           }
           mTask.execute(0);
            // The helper must exist before setTest queries it for the first question.
            dbhelper=new DataBaseHelper(this);
            setTest();
       }
       public void goback()
       {
           SharedPreferences.Editor editor9 = settings.edit();
           editor9.putInt("cscore", score);
           editor9.commit();
           //check if the current score of is greater than current high score
           if((settings.getInt("hscore",0))<score)
           {
               SharedPreferences.Editor editor10 = settings.edit();
               editor10.putInt("hscore",score);
               editor10.commit();
           }
           Intent startIntent = new Intent(this,StartQuiz.class);
           startActivity(startIntent);
           finish();
       }
       public void setTest()
       {
           Animation animFadein;
           qtext.clearAnimation();
           animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                   R.anim.flip_in);
           qtext.startAnimation(animFadein);
           progress.setProgressDrawable(getResources().getDrawable(R.drawable.progresscolor));
           progress.setProgress(0);
           trackProgress=0;
           flag_progress=true;
           // Step 0 restarts the bar; at 300 ms per step it fills in about 30 s.
           synchronized (this) { setprogress=0; }
           ops  = new ArrayList<String>();
           actual_answer="";
           wrightControl=false;
           c = dbhelper.four_getspelling1();
           setq=0;//set question and correct answer
           // The first row gives the question text (column 4) and the correct answer from the
           // current language's column (current_lang+5); the second row gives the other answer, so
           // the cursor must hold at least two rows.
           c.moveToNext();
               qtext.setText(c.getString(4));
               actual_answer = c.getString(MainActivity_List.current_lang+5);

           ops.add(c.getString(MainActivity_List.current_lang + 5));//correct answer
          c.moveToNext();
           ops.add(c.getString(MainActivity_List.current_lang + 5));//other answer
           c.close();
          Random rand=new Random();
          // x is 0 or 1, so the correct answer and the other one are each shown about half the
          // time.
          int x=rand.nextInt(2);
          String temp= ops.get(x);
          otext.setText(temp);
          otext.clearAnimation();
          otext.setAnimation(animFadein);
          // The comparison ignores case, so if the other row's answer matches the correct one, the
          // displayed answer counts as correct either way; for example, x = 1 shows the other
          // answer, wrightControl becomes false, and only the wrong button scores.
          if(actual_answer.equalsIgnoreCase(temp))
          {
              wrightControl=true;
          }
          else
          {
              wrightControl=false;
          }

           currentScore.setText(score + "");
           highScore.setText(settings.getInt("hscore", 0) + "");
           // Every 20 points shows a banner with level score/20, for example level 1 at score 20;
           // Atimer slides it out and Itimers hides it after 4 s, each cancelled first so only one
           // pair is counting.
           if(score>0 && score%20==0)
           {
               levelt.setVisibility(View.VISIBLE);
               levelt.clearAnimation();
               levelt.setText("Congratulations, you have passed level"+(score/20));
               animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                       R.anim.right_to_left);
               levelt.setAnimation(animFadein);
               if(Atimer!= null)
               {
                   Atimer.cancel();
               }
               Atimer = new CountDownTimer(4000, 1000) {
                   @Override
                   public void onTick(long l) {}
                   @Override
                   public void onFinish() {

                       levelt.clearAnimation();
                       Animation animFadein;
                       animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                               R.anim.left_to_right);
                       levelt.setAnimation(animFadein);
                   }
               };
               Atimer.start();
               if(Itimers!= null)
               {Itimers.cancel();}
               Itimers = new CountDownTimer(4000,1000)//stay 4 seconds on the screen
               {
                   @Override
                   public void onTick(long millisUntilFinished){
                   }
                   @Override
                   public void onFinish(){
                       levelt.setVisibility(View.INVISIBLE);
                   }
               };
               Itimers.start();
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
                if (id == R.id.action_settings) {
                    return true;
                }
                return super.onOptionsItemSelected(item);
            }
     @Override
            public void onClick(View v) {
         // Reset on every click, so a view other than the two buttons counts as a press of wrong.
         user_choice=false;
         if(flage==false)
                {
                switch(v.getId()){//sets the user choice according to click event
                    case R.id.wrong:user_choice=false;
                        break;
                    case R.id.wright:user_choice=true;
                        break;
                    default:break;
                }
                 user_anwer=findViewById(v.getId());
               // A match means the pressed button agrees with wrightControl; for example, pressing
               // wrong on a non-matching answer gives false == false.
               if(user_choice.booleanValue()==wrightControl)//check if the user answer is right
                {
                    score++;
                    if((settings.getInt("hscore",0))<score)//check is the user got any new high score
                    {
                        SharedPreferences.Editor editor1 = settings.edit();
                        editor1.putInt("hscore",score);
                        editor1.commit();
                        // The label is refreshed at once here; setTest also rewrites it from the
                        // saved value.
                        highScore.setText(settings.getInt("hscore",0) + "");
                    }
                    setTest();
                }
                else
                {
                    goback();//this method responsible to finish the test if the user answer wrong
                   }
                }
                else
                {
                    alert.showAlert(nomore);
                }
            }
           public void PlaySound(String filename)
           {
               if(mediaPlr != null)
               {
                   mediaPlr.reset();
                   mediaPlr.release();
               }
               int sound_id =getResources().getIdentifier(filename, "raw", getPackageName());
               if(sound_id != 0 )
               {
                   mediaPlr=MediaPlayer.create(Question_TwoOptions.this, sound_id);
                   mediaPlr.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                       public void onCompletion(MediaPlayer mp) {
                       }
                   });
                   mediaPlr.start();
               }
               else
               {
                   sound_id =getResources().getIdentifier("beach2", "raw", getPackageName());
                   mediaPlr=MediaPlayer.create(Question_TwoOptions.this, sound_id);
                   mediaPlr.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                       public void onCompletion(MediaPlayer mp) {
                       }
                   });
                   mediaPlr.start();
               }
           }
           public void stopPlay()
           {
               if(mediaPlr != null)
               {
                   mediaPlr.stop();
                   mediaPlr.release();
                   mediaPlr=null;
               }
           }
           @Override
            public void onDestroy()
           {
               super.onDestroy();
               // Cancelling the task stops it from publishing steps into this destroyed screen;
               // the helper is closed last.
               stopPlay();
               mTask.cancel(true);
               dbhelper.close();
           }

    private class TimerTask extends AsyncTask<Integer, Integer, Integer> {

                  @Override
                  protected Integer doInBackground(Integer... val) {
                      int i=0;
                      while(isCancelled()==false)
                      {
                          if(flag_progress)
                          {
                              // Locked with setTest's reset, so a new question's 0 is not lost.
                              synchronized (Question_TwoOptions.this) {
                              this.publishProgress(setprogress);
                              setprogress++;
                              }
                          }
                          // cancel(true) interrupts this sleep; the empty catch lets the loop
                          // re-check isCancelled and exit.
                          try {
                              if(isCancelled()==false)
                              {
                                  Thread.sleep(300);
                              }
                          } catch (InterruptedException e) {/*ignore*/}
                      }
                  // i is never changed, so the result is always 0, and onPostExecute ignores it.
                  return i;
            }
            protected void onProgressUpdate(Integer... progres) {
                progress.setProgress(progres[0]);
                // Step 70, about 21 s into a question, switches the bar to its final-phase
                // drawable.
                if(progres[0]==70)
                {
                    progress.setProgressDrawable(getResources().getDrawable(R.drawable.progressbarlast));
                }
                // Step 100, about 30 s without an answer, counts as a wrong answer: goback ends
                // the quiz and the task is cancelled so no more steps arrive.
                if(progres[0]>=100)
                {//exit
                    goback();
                    mTask.cancel(true);
                }
            }
            protected  void onPostExecute(Integer result) {

            }
        }
    }
