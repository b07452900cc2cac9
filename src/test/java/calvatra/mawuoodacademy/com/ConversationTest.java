/*
 * Checks the conversation screen and its three quiz kinds against the bundled cafe and station
 * data. The helpers reach a conversation through the main menu and the Conversations sub-menu, and
 * open a quiz through the conversation's quiz panel. Sounds last 500 ms under AppTestBase, so each
 * idle(600) moves playback past one sound. assertResult holds the result-screen checks that every
 * quiz test ends with, for two questions each.
 */
package calvatra.mawuoodacademy.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ConversationTest extends AppTestBase {

	/**
	 * Goes main menu, Conversations sub-menu, then the row with that title, checking the class of
	 * each screen started.
	 */
	ConversationActivity conversation(String title) {
		MainActivity_List menu = mainMenu();
		tap((ListView) menu.findViewById(R.id.listView), "Conversations");
		SubMenuActivity sub = next(menu, SubMenuActivity.class);
		tap((ListView) sub.findViewById(R.id.listView), title);
		return next(sub, ConversationActivity.class);
	}

	/** Opens the quiz of the café conversation from its panel row: 1 listening, 2 text, 3 both. */
	<T extends Activity> T quiz(int row, Class<T> cls) {
		ConversationActivity talk = conversation("At the cafe");
		// info(null) shows the quiz panel; the tapped row then hides it again before the quiz
		// starts, which the next check pins down.
		talk.info(null);
		tap((ListView) talk.findViewById(R.id.listView1), row);
		assertEquals(View.INVISIBLE, talk.findViewById(R.id.cqqbar).getVisibility());
		return next(talk, cls);
	}

	/**
	 * Both quizzes here have two questions, and the score is correct times 10 out of 20, e.g. one
	 * right gives 10/20. The tests expect the yes image for one or two right answers and the no
	 * image for none.
	 */
	static void assertResult(Activity a, int correct, int wrong, String wrongs, int yesOrNo) {
		assertEquals("At the cafe", text(a, R.id.name));
		assertEquals("Total quentions: 2", text(a, R.id.textView1));
		assertEquals("Correct answers: " + correct, text(a, R.id.textView2));
		assertEquals("Wrong answers: " + wrong, text(a, R.id.textView3));
		// The wrong list starts as a single space and gains "n," for each wrong question n, e.g. "
		// 1,2," when both are wrong.
		assertEquals("wrongs: " + wrongs, text(a, R.id.textView4));
		assertTrue(text(a, R.id.textView5).startsWith("Date: "));
		assertTrue(text(a, R.id.textView6).startsWith("Time: "));
		assertEquals("Final score: " + correct * 10 + "/20", text(a, R.id.tr));
		assertEquals(yesOrNo, shadowOf(((ImageView) a.findViewById(R.id.trimage)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aConversationPlaysLineByLineAndAsAWhole() {
		ConversationActivity talk = conversation("At the cafe");
		ListView lv = talk.findViewById(R.id.listView);
		assertEquals(3, lv.getCount());
		assertEquals("Je voudrais un café.", ((TextView) row(lv, 1).findViewById(R.id.eng)).getText().toString());
		assertEquals("I would like a coffee.", ((TextView) row(lv, 1).findViewById(R.id.arb)).getText().toString());
		tap(lv, "Voilà votre café.");
		// A tap plays only that line's sound and highlights its row, position 2 here.
		assertTrue(plays(talk.mediaPlr, "c_cafe3"));
		assertEquals(2, highlighted(lv));
		// Lets the single line finish before play-all starts.
		idle(600);

		talk.findViewById(R.id.button2).performClick();
		// Play-all goes through the lines in order; each wait catches one sound and the idle
		// carries it past its 500 ms.
		for (String sound : new String[] {"c_cafe1", "c_cafe2", "c_cafe3"}) {
			waitFor(() -> plays(talk.mediaPlr, sound));
			idle(600);
		}
		waitFor(() -> !talk.plays);
		// Playing leaves the three cafe lines in the database unchanged.
		assertEquals(3, new DataBaseHelper(talk).getConversations("cafe").getCount());

		// The add icon on a line opens FavAddActivity with the conversations table as pk and the
		// French line as one.
		row(lv, 0).findViewById(R.id.addto).performClick();
		Intent add = shadowOf(talk).getNextStartedActivity();
		assertEquals(FavAddActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("conversations", add.getStringExtra("pk"));
		assertEquals("Bonjour monsieur.", add.getStringExtra("one"));
	}

	@Test
	public void aLineWithoutItsSoundPlaysTheStandInAndTheRunGoesOn() {
		// Points the second line at a sound resource that does not exist; the run then plays a1 in
		// its place and still goes on to c_cafe3.
		db().getWritableDatabase().execSQL("UPDATE conversations SET sound = ? WHERE sound = ?", new Object[] {"gone", "c_cafe2"});
		ConversationActivity talk = conversation("At the cafe");
		talk.findViewById(R.id.button2).performClick();
		for (String sound : new String[] {"c_cafe1", "a1", "c_cafe3"}) {
			waitFor(() -> plays(talk.mediaPlr, sound));
			idle(600);
		}
		waitFor(() -> !talk.plays);
	}

	@Test
	public void keywordsOpenAsAWordListOrAreMissing() {
		ConversationActivity talk = conversation("At the cafe");
		// qq(null) opens the keywords as a CommonPlayActivity word list; the station conversation
		// has none, so only a toast shows.
		talk.qq(null);
		CommonPlayActivity words = next(talk, CommonPlayActivity.class);
		ListView lv = words.findViewById(R.id.listView);
		assertEquals(2, lv.getCount());
		assertEquals("un café", ((TextView) row(lv, 0).findViewById(R.id.eng)).getText().toString());

		ConversationActivity station = conversation("At the station");
		station.qq(null);
		assertNull(shadowOf(station).getNextStartedActivity());
		assertEquals("This conversation has no keywords", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quizButtonShowsThePanelOrSaysThereIsNone() {
		ConversationActivity talk = conversation("At the cafe");
		View panel = talk.findViewById(R.id.cqqbar);
		assertEquals(View.INVISIBLE, panel.getVisibility());
		talk.info(null);
		assertEquals(View.VISIBLE, panel.getVisibility());
		ListView kinds = talk.findViewById(R.id.listView1);
		assertEquals("Text only", ((TextView) row(kinds, 2).findViewById(R.id.textView1)).getText().toString());
		// The bb button closes the panel without starting anything.
		talk.findViewById(R.id.bb).performClick();
		assertEquals(View.INVISIBLE, panel.getVisibility());

		ConversationActivity station = conversation("At the station");
		// A conversation with no quiz never shows the panel, only a toast.
		station.info(null);
		assertEquals(View.INVISIBLE, station.findViewById(R.id.cqqbar).getVisibility());
		assertEquals("This conversation has no quiz", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listeningQuizPlaysEverySoundBeforeItTakesAnAnswer() {
		ConversationQuiz_Listening quiz = quiz(1, ConversationQuiz_Listening.class);
		ListView lv = quiz.findViewById(R.id.listView);
		assertEquals("Q 1", text(quiz, R.id.textView));
		assertTrue(plays(ConversationQuiz_Listening.mediaPlr, "cq1"));
		// An answer before every option sound has played is refused with a toast, and the question
		// stays at 1.
		tap(lv, 0);
		assertEquals("Please listen to all the sounds first", ShadowToast.getTextOfLatestToast());
		assertEquals("Q 1", text(quiz, R.id.textView));
		idle(300);
		// qvol replays the question and then each option in turn, 600 ms apart, with the vol icon
		// shown on the option that plays.
		quiz.findViewById(R.id.qvol).performClick();
		assertTrue(plays(ConversationQuiz_Listening.mediaPlr, "cq1"));
		String[] options = {"cq1a", "cq1b", "cq1c", "cq1d"};
		for (int i = 0; i < 4; i++) {
			idle(600);
			assertTrue(plays(ConversationQuiz_Listening.mediaPlr, options[i]));
			assertEquals(View.VISIBLE, row(lv, i).findViewById(R.id.vol).getVisibility());
		}
		idle(600);
		// The prompt shows only after the last option sound, and only then does a tap advance.
		assertEquals("Choose your answer", text(quiz, R.id.choose));
		tap(lv, 0);
		assertEquals("Q 2", text(quiz, R.id.textView));

		// 3000 ms covers the question and four options at 500 ms each, 2500 ms in all.
		idle(3000);
		tap(lv, 1);
		assertResult(quiz, 2, 0, " ", R.mipmap.yes);
	}

	@Test
	public void listeningQuizTakesAnswersWhenTheLastOptionSoundIsMissing() {
		// Points the last option at a missing sound; the quiz must still reach the prompt and take
		// an answer.
		db().getWritableDatabase().execSQL("UPDATE conversations_quiz SET d_sound = ? WHERE d_sound = ?", new Object[] {"gone", "cq1d"});
		ConversationQuiz_Listening quiz = quiz(1, ConversationQuiz_Listening.class);
		idle(3000);
		assertEquals("Choose your answer", text(quiz, R.id.choose));
		tap((ListView) quiz.findViewById(R.id.listView), 0);
		assertEquals("Q 2", text(quiz, R.id.textView));
	}

	@Test
	public void listeningQuizCountsWrongAnswers() {
		ConversationQuiz_Listening quiz = quiz(1, ConversationQuiz_Listening.class);
		idle(3000);
		// Options 3 and 0 are the wrong ones for questions 1 and 2, which gives " 1,2," and 0/20.
		tap((ListView) quiz.findViewById(R.id.listView), 3);
		idle(3000);
		tap((ListView) quiz.findViewById(R.id.listView), 0);
		assertResult(quiz, 0, 2, " 1,2,", R.mipmap.no);
	}

	@Test
	public void textQuizAsksTheQuestionsWithTheirOptionTexts() {
		ConversationQuiz_Text quiz = quiz(2, ConversationQuiz_Text.class);
		ListView lv = quiz.findViewById(R.id.listView);
		assertEquals("Q 1: Que commande le client ?", text(quiz, R.id.textView));
		assertEquals(View.INVISIBLE, quiz.findViewById(R.id.qvol).getVisibility());
		assertEquals(4, lv.getCount());
		assertEquals("un thé", ((TextView) row(lv, 1).findViewById(R.id.textView1)).getText().toString());
		// un thé is wrong for question 1 and le client is right for question 2: one of each, wrong
		// list " 1,".
		tap(lv, "un thé");
		assertEquals("Q 2: Qui parle en premier ?", text(quiz, R.id.textView));
		tap(lv, "le client");
		assertResult(quiz, 1, 1, " 1,", R.mipmap.yes);
	}

	@Test
	public void bothQuizPlaysTheQuestionAndEachOptionsSound() {
		ConversationQuizActivity_Both quiz = quiz(3, ConversationQuizActivity_Both.class);
		ListView lv = quiz.findViewById(R.id.listView);
		assertTrue(plays(ConversationQuizActivity_Both.mediaPlr, "cq1"));
		assertEquals("Q 1: Que commande le client ?", text(quiz, R.id.textView));
		View optionB = row(lv, 1);
		assertEquals("un thé", ((TextView) optionB.findViewById(R.id.textView1)).getText().toString());
		// An option's icon stops the static question player, leaving it null, and plays the option
		// through the adapter's own player.
		optionB.findViewById(R.id.imageView1).performClick();
		assertNull(ConversationQuizActivity_Both.mediaPlr);
		cpopadapter options = (cpopadapter) lv.getAdapter();
		assertTrue(plays(options.mediaPlr, "cq1b"));
		// Choosing an answer releases the option player and plays the next question.
		tap(lv, "un café");
		assertNull(options.mediaPlr);
		assertTrue(plays(ConversationQuizActivity_Both.mediaPlr, "cq2"));
		quiz.findViewById(R.id.qvol).performClick();
		assertTrue(plays(ConversationQuizActivity_Both.mediaPlr, "cq2"));
		// un café was right and le train is wrong, so only question 2 is listed as wrong.
		tap(lv, "le train");
		assertResult(quiz, 1, 1, " 2,", R.mipmap.yes);
		assertNull(ConversationQuizActivity_Both.mediaPlr);
	}

	@Test
	public void closingTheBothQuizStopsAnOptionSound() {
		ConversationQuizActivity_Both quiz = quiz(3, ConversationQuizActivity_Both.class);
		ListView lv = quiz.findViewById(R.id.listView);
		row(lv, 2).findViewById(R.id.imageView1).performClick();
		cpopadapter options = (cpopadapter) lv.getAdapter();
		assertTrue(plays(options.mediaPlr, "cq1c"));
		// Closing the quiz must also release a sound that the adapter is still playing.
		close(quiz);
		assertNull(options.mediaPlr);
	}
}
