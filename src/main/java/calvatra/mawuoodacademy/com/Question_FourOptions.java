/*
 * Runs a timed multiple-choice quiz screen. setTest loads one question from
 * DataBaseHelper.four_getspelling1, shows two, three or four shuffled answers depending on how
 * many questions have been asked, and restarts the countdown bar. A background TimerTask advances
 * the shared setprogress counter every 300 ms while flag_progress is set, and its UI-thread update
 * sends the player back through goback when the bar reaches 100. onClick compares the tapped
 * option with actual_answer: a match raises score, stores any new best under "hscore" in the
 * "pgfile" preferences and calls setTest again, while a miss ends the quiz through goback.
 * onCreate must set up the views, settings and helper before its first setTest call, because
 * setTest reads all of them.
 */
package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

public class Question_FourOptions extends Activity implements View.OnClickListener{
    Cursor c;
    TextView qtext,user_anwer;
    TextView levelt,testt;
    MediaPlayer mediaPlr;
    String nomore,noredo,fillall,yes,no,title;
    /**
     * Gates the background countdown: while false the bar does not advance; setTest sets it to
     * true once a question is on screen.
     */
    boolean flag_progress;
    showAlert alert;
    /**
     * Only the first limit entries are visible and filled for the current question.
     */
    TextView options_text[] = new TextView[4];
     DataBaseHelper dbhelper;
      ProgressBar progress;
    String options[] = new String[4];
    private TimerTask mTask ;
    ArrayList<String> ops   = new ArrayList<String>();
    /**
     * Correct answer text of the current question, compared case-insensitively with the tapped
     * option's text.
     */
    String actual_answer="";
    /**
     * Question-count thresholds: fewer than level1 questions asked gives two options, fewer than
     * level2 gives three, otherwise four.
     */
    int level1=20;
    int level2=40;
    int trackProgress;
    /**
     * Number of questions shown so far in this run; incremented at the end of each setTest and
     * reset to 0 on a miss.
     */
    int trackQuestions=0;
       SharedPreferences settings;
    int score=0;
    int setq=0,limit=0;
    int tempcounter=0;
    /**
     * While false, option taps are scored; when true, a tap only shows the nomore alert.
     */
    Boolean flage=false;
    /**
     * Atimer and Itimers drive the level-up banner; each is cancelled before it is replaced, so
     * only one of each is counting.
     */
    CountDownTimer  Atimer,Gtimer,Itimers;
    /**
     * Step count of the countdown, incremented by the background thread and reset by setTest; both
     * sides hold the activity's monitor while touching it.
     */
    int setprogress=0;
    TextView highScore,currentScore;
    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The window feature has to be requested before setContentView, or the framework
            // throws.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
           getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                   WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.question_four);
           trackQuestions=0;
       score=0;
       progress=findViewById(R.id.progressBar) ;
       progress.setProgress(0);
            testt=findViewById(R.id.hvalue);
            levelt=findViewById(R.id.level);
           // When Variables.test_ad is set, the emulator and the device named in the device_id
           // string are registered as test devices; otherwise a plain ad request is made.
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
       alert=new showAlert(this);
           // get ui elements
            qtext=findViewById(R.id.textView);
            options_text[0] = findViewById(R.id.textView1);
            options_text[1] = findViewById(R.id.textView2);

            options_text[2] = findViewById(R.id.textView3);
            options_text[3] = findViewById(R.id.textView4);

            currentScore=findViewById(R.id.svalue);
           highScore=findViewById(R.id.hvalue);
            for(int i=0;i<options_text.length;i++){
               options_text[i].setOnClickListener(this);
            }
            // Early questions use two options, so the last two start hidden until setTest shows
            // them.
            options_text[2].setVisibility(View.INVISIBLE);
            options_text[3].setVisibility(View.INVISIBLE);
            user_anwer=findViewById(R.id.cscore);
            user_anwer.setText("0");
            // Scores live in the private "pgfile" preferences: "hscore" holds the best score,
            // "cscore" the score of the last finished run.
            settings = getSharedPreferences("pgfile", MODE_PRIVATE);
           currentScore.setText(score+"");
           highScore.setText(settings.getInt("hscore", 0)+"");

            // Whatever status the task reports, it is cancelled and replaced by a fresh task
            // before execute, since an AsyncTask can be executed only once.
            mTask=new TimerTask();
           // Kept false so the task started below does not count down before the first question
           // exists.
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
            // The helper must exist before setTest, which queries it for the first question.
            dbhelper=new DataBaseHelper(this);
            setTest();
       }
       public void bhome(View view)
       {
           SharedPreferences settings = getSharedPreferences("pgfile", MODE_PRIVATE);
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

           AlertDialog.Builder builder = new AlertDialog.Builder(this);

           // Dialog title and button labels are looked up by key in aaHolder.meMap.
           title= aaHolder.meMap.get("delete_titlebar").toString();
           yes=aaHolder.meMap.get("yes").toString() ;
           no=aaHolder.meMap.get("cancel").toString();
           builder.setTitle(title);
           builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                   Intent startIntent = new Intent(Question_FourOptions.this, StartQuiz.class);
                   Question_FourOptions.this.startActivity(startIntent);
                   Question_FourOptions.this.finish();
               }
           });
           builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                   dialog.cancel();
               }
           });
           builder.show();
       }
       public void setTest()
       {
           limit=0;
           // The normal drawable is restored here because onProgressUpdate swaps in the
           // final-phase drawable at step 70.
           progress.setProgressDrawable(getResources().getDrawable(R.drawable.progresscolor));
           progress.setProgress(0);
           trackProgress=0;
           if(Gtimer!= null)
           {
               Gtimer.cancel();
           }
           flag_progress=true;
           // Restarts the countdown at step 0; at 300 ms per step the bar fills in about 30 s.
           synchronized (this) { setprogress=0; }
           Animation animFadein;
           qtext.clearAnimation();
           animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                   R.anim.flip_in);
           qtext.startAnimation(animFadein);
           currentScore.setText(score+"");
           highScore.setText(settings.getInt("hscore", 0)+"");
           // The option count grows with the questions asked: trackQuestions 0–19 gives limit 2,
           // 20–39 gives 3, 40 and above gives 4; for example the 21st question (trackQuestions
           // 20) shows three options.
           if(trackQuestions<level1)
           {
               limit=2;
               options_text[0].setVisibility(View.VISIBLE);
               options_text[1].setVisibility(View.VISIBLE);
               options_text[2].setVisibility(View.INVISIBLE);
               options_text[3].setVisibility(View.INVISIBLE);
           }
           else if(trackQuestions>=level1&&trackQuestions<level2)
           {
               limit=3;
               options_text[0].setVisibility(View.VISIBLE);
               options_text[1].setVisibility(View.VISIBLE);
               options_text[2].setVisibility(View.VISIBLE);
               options_text[3].setVisibility(View.INVISIBLE);
           }
           else
           {
               limit=4;
               options_text[0].setVisibility(View.VISIBLE);
               options_text[1].setVisibility(View.VISIBLE);
               options_text[2].setVisibility(View.VISIBLE);
               options_text[3].setVisibility(View.VISIBLE);
           }
           for(int i=0;i<limit;i++)//set animation on options
           {
               options_text[i].startAnimation(animFadein);
           }

           ops  = new ArrayList<String>();
           actual_answer="";
           // The first row supplies the question text (column 4) and the correct answer from the
           // current language's column (current_lang+5); every row read, the first included, adds
           // its answer column to ops, stopping after limit rows.
           c = dbhelper.four_getspelling1();
           setq=0;
           tempcounter=0;
           while (c.moveToNext())
           {
               if(setq==0)
               {
                   qtext.setText(c.getString(4));
                   actual_answer = c.getString(MainActivity_List.current_lang+5);
                   setq=1;
               }
               ops.add(c.getString(MainActivity_List.current_lang+5));
               tempcounter++;
               if(tempcounter==limit)
               {
                   break;
               }
           }
           c.close();
           // The correct answer is always added first, so shuffling moves it to a random slot; the
           // loop below needs ops to hold at least limit entries.
           Collections.shuffle(ops);
          for(int i=0;i<limit;i++)
          {
              options_text[i].setText(ops.get(i));
          }
           // Every 20 points shows a banner with level score/20; for example score 40 shows level
           // 2.
           if(score > 0 && score%20==0)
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
               // After 4 s Atimer slides the banner out with left_to_right, while Itimers, also 4
               // s, hides it.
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
           // Incremented after the option count was chosen, so the value used above is the number
           // of earlier questions.
           trackQuestions++;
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
                // The tapped view is one of the option TextViews, so its own text is compared with
                // actual_answer.
                if(flage==false)
                {
                    switch(v.getId()){
                        default:
                            user_anwer=findViewById(v.getId());
                                // check if the user answer is right
								if(user_anwer.getText().toString().equalsIgnoreCase(actual_answer))
								{
                                    score++;
                                    // The best score is written on every correct answer, so it is
                                    // kept even if the quiz then times out.
                                    if((settings.getInt("hscore",0))<score)
                                    {
                                        SharedPreferences.Editor editor1 = settings.edit();
                                        editor1.putInt("hscore",score);
                                        editor1.commit();
                                    }
                                    setTest();
                                }
                                else
                                {
									// A miss on an option that has text ends the quiz; an option
									// with empty text only resets trackQuestions.
									if(user_anwer.getText().toString().length()>0)
									{
										goback();
                                    }
                                    trackQuestions = 0;
                               }
                            // user_anwer is pointed back at the score view after each tap, so it
                            // holds the tapped option only during the check.
                            user_anwer=findViewById(R.id.cscore);
                            user_anwer.setText("Score:"+score);
                            break;
                    }
                }
                else
                {
                    alert.showAlert(nomore);
                }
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
               Intent startIntent = new Intent (this,StartQuiz.class);
               startActivity(startIntent);
               finish();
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
                   mediaPlr=MediaPlayer.create(Question_FourOptions.this, sound_id);
                   mediaPlr.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                       public void onCompletion(MediaPlayer mp) {
                       }
                   });
                   mediaPlr.start();
               }
               else
               {
                   sound_id =getResources().getIdentifier("beach2", "raw", getPackageName());
                   mediaPlr=MediaPlayer.create(Question_FourOptions.this, sound_id);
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
               // Cancelling the task ends its loop, so it stops publishing steps into this
               // destroyed screen; the helper is closed last.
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
                           synchronized (Question_FourOptions.this) {
                           this.publishProgress(setprogress);
                           setprogress++;
                           }
                       }

                       // cancel(true) interrupts this sleep; the empty catch lets the loop
                       // re-check isCancelled and exit.
                       try {
                           if(isCancelled()==false)
                           {
                               Thread.sleep(300);// pause between progress steps
                           }
                       } catch (InterruptedException e) {
                       }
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
                   // the quiz and the task is cancelled so no further steps arrive.
                   if(progres[0]>=100)
                   {
                       goback();
                       mTask.cancel(true);
                   }

               }
               protected void onPostExecute(Integer result) {

               }
           }
    }
