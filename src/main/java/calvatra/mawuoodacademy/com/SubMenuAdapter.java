/*
 * Builds the rows of a sub-menu list and sends a tapped row to the next screen, chosen by the page
 * string given at construction. getView inflates a fresh row on each call and fills in its label,
 * icon and a randomly coloured count badge. It then attaches a click listener that reads
 * SubMenuActivity.keys and SubMenuActivity.cater at the row's position. On results and quiz pages
 * the listener first queries DataBaseHelper and opens the target screen only when the relevant
 * cursor has rows; otherwise it shows a localised message from aaHolder.meMap. Each cursor and
 * helper opened in a branch is closed before the listener returns.
 */
package calvatra.mawuoodacademy.com;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

/**
 * Each row takes its label from result, its badge from noOf and its target from
 * SubMenuActivity.keys and cater at the same position. All four arrays must be at least as long
 * as result.
 */
public class SubMenuAdapter extends BaseAdapter {
    /**
     * Parallel arrays indexed by row position: result holds the row labels and noOf the badge
     * text. A noOf value of "no", in any case, hides the badge.
     */
    String[] result,noOf;
    Context context;
    int imgId;
    int red, green, blue;
    Random rand;
    /**
     * Static, so every instance shares it and each constructor reassigns it; getView uses
     * whichever inflater was set last.
     */
    private static LayoutInflater inflater=null;
    /**
     * Selects both the label format in getView and the click target, compared case-insensitively
     * against fixed page names.
     */
    String page ;

    public SubMenuAdapter(SubMenuActivity activity, String[] titles, int image, String page,String[] noOf) {
        result = titles ;
        context=activity;
        imgId=image;
        this.page = page ;
        this.noOf = noOf ;
        // One generator per adapter supplies the badge colours; red, green and blue only hold the
        // channels of the most recently drawn badge.
        rand = new Random();
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // The row count comes from result alone; the other arrays are never checked here.
        return result.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not a title; a caller that wants the
        // label must index result.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public class Holder
    {
        TextView tv;
        ImageView img;
        TextView no;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored: each call inflates a new row and a new Holder, so a badge gets a
        // new random colour whenever its row is redrawn.
        Holder holder=new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.n_item, null);
        holder.tv= rowView.findViewById(R.id.textView1);
        holder.img= rowView.findViewById(R.id.imageView1);
        holder.no= rowView.findViewById(R.id.textView2);

        // INVISIBLE keeps the badge's space in the layout, so labels line up whether or not a
        // count is shown.
        if(noOf[position].equalsIgnoreCase("no"))
            holder.no.setVisibility(View.INVISIBLE);
        else {
            GradientDrawable bgShape = (GradientDrawable)holder.no.getBackground();
            // mutate gives this view its own drawable state, so setting the colour does not
            // recolour other badges inflated from the same resource.
            bgShape.mutate();
            // Each channel falls in 20..254, because nextInt(235) yields 0..234.
            red = rand.nextInt(235) + 20;
            blue = rand.nextInt(235) + 20;
            green = rand.nextInt(235) + 20;
            bgShape.setColor(Color.rgb(red, green, blue));
            // perceived brightness of the badge colour; dark badges get white text
            double delta = (0.299 * red) + (0.587 * green) + (0.114 * blue);
            // White text is chosen when delta is below 150. For rgb(40, 60, 200): 11.96 + 35.22 +
            // 22.8 = 69.98, and 255 - 69.98 = 185.02 > 105, so the text turns white. For rgb(200,
            // 220, 180) delta is 209.46, so the layout's own text colour stays.
            if (255 - delta > 105)
                holder.no.setTextColor(Color.WHITE);
            holder.no.setText(noOf[position]);
        }
        // On verb pages the label is followed by the matching keys entry.
        if(page.equalsIgnoreCase("irr_verbs") ||page.equalsIgnoreCase("re_verbs"))
           holder.tv.setText(result[position]+" "+SubMenuActivity.keys[position]);
        else
            holder.tv.setText(result[position]);
        holder.img.setImageResource(imgId);

        // The listener captures position, which is why it is final, and it reads the shared static
        // arrays at click time, not when the row was built.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(true);
                // Vocabulary and phrases share one player screen. pk and table come from the
                // parallel keys and cater arrays, and cpage carries the row label.
                if(page.equalsIgnoreCase("vocabulary") || page.equalsIgnoreCase("phrases"))
                {
                    Intent intent = new Intent(context, CommonPlayActivity.class);
                    intent.putExtra("pk",SubMenuActivity.keys[position]);
                    intent.putExtra("table",SubMenuActivity.cater[position]);
                    intent.putExtra("cpage", result[position]);
                    context.startActivity(intent);

                }
                else if(page.equalsIgnoreCase("conversations"))
                {
                    // Sends the same three extras as the player branch, but to the conversation
                    // screen.
                    Intent intent = new Intent(context, ConversationActivity.class);
                    intent.putExtra("pk",SubMenuActivity.keys[position]);
                    intent.putExtra("table",SubMenuActivity.cater[position]);
                    intent.putExtra("cpage", result[position]);
                    context.startActivity(intent);

                }
                else if(page.equalsIgnoreCase("results"))
                {
                    // The helper is created for every results tap and closed after the key checks,
                    // even when the key matches neither and no query runs.
                    DataBaseHelper dbhelper = new DataBaseHelper(context);
                    showAlert alert = new showAlert(context);
                    if(SubMenuActivity.keys[position].equalsIgnoreCase("spelling")) {
                        // The screen opens only when stored rows exist; the same literal passed to
                        // getResults is forwarded as pk, and both verb and cpage carry the row
                        // label.
                        Cursor c = dbhelper.getResults("two");
                        if (c.getCount() > 0) {

                            Intent intent = new Intent(context, ResultActivity.class);
                            intent.putExtra("pk", "two");
                            intent.putExtra("verb", result[position]);
                            intent.putExtra("cpage", result[position]);
                            context.startActivity(intent);
                        } else {
                            alert.showAlert(aaHolder.meMap.get("no_result").toString());
                        }
                        c.close();
                    }
                    else {
                        // spelling1 mirrors the spelling branch, with "three" as both the query
                        // argument and pk; any other key does nothing.
                        if(SubMenuActivity.keys[position].equalsIgnoreCase("spelling1"))
                        {
                            Cursor c = dbhelper.getResults("three");
                            if (c.getCount() > 0) {

                                Intent intent = new Intent(context, ResultActivity.class);
                                intent.putExtra("pk", "three");
                                intent.putExtra("verb", result[position]);
                                intent.putExtra("cpage", result[position]);
                                context.startActivity(intent);
                            } else {
                                alert.showAlert(aaHolder.meMap.get("no_result").toString());
                            }
                            c.close();
                        }
                    }
                    dbhelper.close();
                }
                else if(page.equalsIgnoreCase("quiz"))
                {
                    showAlert alert = new showAlert(context);
                    // The quiz keys are tested by two separate if statements: spelling1 is handled
                    // first, then a second chain checks spelling3, spelling2 and spelling in turn.
                    if(SubMenuActivity.keys[position].equalsIgnoreCase("spelling1")) {
                        DataBaseHelper dbhelper = new DataBaseHelper(context);
                        // Both text-to-speech quizzes need at least one row from getspelling_tts;
                        // otherwise the tts_noquiz message is shown instead of opening the screen.
                        Cursor c1 = dbhelper.getspelling_tts();
                        if (c1.getCount() > 0) {

                            Intent intent = new Intent(context, TTSSpellingTest.class);
                            intent.putExtra("pk", SubMenuActivity.cater[position]);
                            intent.putExtra("type", SubMenuActivity.keys[position]);
                            intent.putExtra("cpage", result[position]);
                            context.startActivity(intent);
                        } else {
                            alert.showAlert(aaHolder.meMap.get("tts_noquiz").toString());
                        }
                        c1.close();
                        dbhelper.close();
                    }
                    if(SubMenuActivity.keys[position].equalsIgnoreCase("spelling3"))
                    {
                        DataBaseHelper dbhelper = new DataBaseHelper(context);
                        Cursor c1 = dbhelper.getspelling_tts();
                        if (c1.getCount() > 0) {
                            Intent intent = new Intent(context, TTSChooseSpellingActivity.class);
                            intent.putExtra("pk",SubMenuActivity.cater[position]);
                            intent.putExtra("type",SubMenuActivity.keys[position]);
                            intent.putExtra("cpage", result[position]);
                            context.startActivity(intent);
                        }else {
                            alert.showAlert(aaHolder.meMap.get("tts_noquiz").toString());
                        }
                        c1.close();
                        dbhelper.close();
                    }
                    else {   if(SubMenuActivity.keys[position].equalsIgnoreCase("spelling2")) {
                        DataBaseHelper dbhelper = new DataBaseHelper(context);
                        Cursor c1 = dbhelper.getspelling();
                        Cursor c2 = dbhelper.getspelling1();
                        Cursor c3 = dbhelper.getspelling2();
                        // The alphabet quiz opens if any of the three spelling queries returns a
                        // row, and all three cursors are closed either way. Unlike the other quiz
                        // branches, it sends the label under verb instead of the key under type.
                        if (c1.getCount() > 0 || c2.getCount() > 0 || c3.getCount() > 0) {
                            Intent intent = new Intent(context, SpellingActivity_Alphabets.class);
                            intent.putExtra("pk", SubMenuActivity.cater[position]);
                            intent.putExtra("verb", result[position]);
                            intent.putExtra("cpage", result[position]);
                            context.startActivity(intent);
                        } else {
                            alert.showAlert(aaHolder.meMap.get("practise_phrases").toString());
                        }
                        c1.close();
                        c2.close();
                        c3.close();
                        dbhelper.close();
                    }
                        else if(SubMenuActivity.keys[position].equalsIgnoreCase("spelling"))
                        {
                            DataBaseHelper dbhelper = new DataBaseHelper(context);
                            Cursor c1 = dbhelper.getspelling();
                            Cursor c2 = dbhelper.getspelling1();
                            Cursor c3 = dbhelper.getspelling2();
                            if (c1.getCount() > 0 || c2.getCount() > 0 || c3.getCount() > 0) {
                                // Uses the same three-query check as spelling2, but opens
                                // SpellingActivity with the key under type, and shows
                                // practise_genaral when all three cursors are empty.
                                Intent intent = new Intent(context, SpellingActivity.class);
                                intent.putExtra("pk", SubMenuActivity.cater[position]);
                                intent.putExtra("type", SubMenuActivity.keys[position]);
                                intent.putExtra("cpage", result[position]);
                                context.startActivity(intent);
                            } else {
                                alert.showAlert(aaHolder.meMap.get("practise_genaral").toString());
                            }
                            c1.close();
                            c2.close();
                            c3.close();
                            dbhelper.close();
                        }
                    }

                }

            }
        });
        return rowView;
    }

}
