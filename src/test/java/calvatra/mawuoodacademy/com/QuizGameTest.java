/*
 * Plays the quiz screens: the start page with high score, current score and level, the two-option
 * question that asks whether a shown translation is right, and the question with up to four
 * choices. ENGLISH holds the right translation of each French word the quiz can ask. This lets the
 * helpers pick a right or wrong option from what is on screen. Scores are read back from the
 * hscore and cscore preferences once a round ends on StartQuiz.
 */
package calvatra.mawuoodacademy.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class QuizGameTest extends AppTestBase {

	static final Map<String, String> ENGLISH = new HashMap<>();
	static {
		String[] words = {"rouge", "red", "bleu", "blue", "vert", "green", "un", "one", "deux", "two", "trois", "three"};
		for (int i = 0; i < words.length; i += 2)
			ENGLISH.put(words[i], words[i + 1]);
	}

	@Test
	public void startShowsTheScoresAndLevelAndItsArrowsGoHomeOrToAQuestion() {
		prefs().edit().putInt("hscore", 45).putInt("cscore", 7).commit();
		MainActivity_List menu = mainMenu();
		tap((ListView) menu.findViewById(R.id.listView), "Quiz game");
		StartQuiz start = next(menu, StartQuiz.class);
		assertEquals("45", text(start, R.id.textView2));
		assertEquals("7", text(start, R.id.textView22));
		// A high score of 45 shows level 2, both as text and on the circular bar.
		assertEquals("2", text(start, R.id.textView32));
		assertEquals("2", text(start, R.id.progress_text));
		assertEquals(2, ((ProgressBar) start.findViewById(R.id.circularProgressbar)).getProgress());

		// button02 opens one of the two question kinds, so either class is accepted, while
		// button01 goes back to the main menu.
		start.findViewById(R.id.button02).performClick();
		String question = shadowOf(start).getNextStartedActivity().getComponent().getClassName();
		assertTrue(question, question.equals(Question_TwoOptions.class.getName())
				|| question.equals(Question_FourOptions.class.getName()));
		start.findViewById(R.id.button01).performClick();
		next(start, MainActivity_List.class);
	}

	@Test
	public void twoOptionsScoresARightChoiceAndEndsOnAWrongOne() {
		// The high score starts at 1, so three right answers raise it to 3 while the round is
		// still running.
		prefs().edit().putInt("hscore", 1).commit();
		Question_TwoOptions q = start(Question_TwoOptions.class);
		for (int score = 1; score <= 3; score++) {
			boolean right = ENGLISH.get(text(q, R.id.textView)).equals(text(q, R.id.textView1));
			q.findViewById(right ? R.id.wright : R.id.wrong).performClick();
			assertEquals("" + score, text(q, R.id.svalue));
		}
		assertEquals(3, prefs().getInt("hscore", 0));
		boolean right = ENGLISH.get(text(q, R.id.textView)).equals(text(q, R.id.textView1));
		// Pressing the opposite of the right button ends the round on the start screen and saves 3
		// as the current score.
		q.findViewById(right ? R.id.wrong : R.id.wright).performClick();
		next(q, StartQuiz.class);
		assertEquals(3, prefs().getInt("cscore", 0));
		assertEquals(3, prefs().getInt("hscore", 0));
	}

	@Test
	public void twoOptionsEndsWhenTheTimeRunsOut() {
		Question_TwoOptions q = start(Question_TwoOptions.class);
		ProgressBar bar = q.findViewById(R.id.progressBar);
		waitFor(() -> bar.getProgress() > 0);
		// Once the timer has ticked, setprogress is pushed to 99 so the time runs out after a
		// short wait rather than the full span.
		q.setprogress = 99;
		waitFor(() -> shadowOf(q).peekNextStartedActivity() != null);
		next(q, StartQuiz.class);
		assertEquals(0, prefs().getInt("cscore", -1));
	}

	static int[] OPTIONS = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4};

	/** Taps the option that holds the word's translation, or another one. */
	static void answer(Question_FourOptions q, boolean right) {
		String translation = ENGLISH.get(text(q, R.id.textView));
		for (int id : OPTIONS) {
			View option = q.findViewById(id);
			// Hidden options are skipped because fewer than four may show; a wrong pick is any
			// shown option whose text differs from the translation.
			if (option.getVisibility() == View.VISIBLE && text(q, id).equals(translation) == right) {
				option.performClick();
				return;
			}
		}
		fail("no such option");
	}

	static int visibleOptions(Question_FourOptions q) {
		int n = 0;
		for (int id : OPTIONS)
			n += q.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		return n;
	}

	@Test
	public void fourOptionsGrowFromTwoToFourAsRightAnswersRunOn() {
		Question_FourOptions q = start(Question_FourOptions.class);
		// Two options show at first, a third after 20 right answers and the fourth after 40. The
		// wrong answer then saves 40 as both scores.
		assertEquals(2, visibleOptions(q));
		for (int i = 1; i <= 20; i++)
			answer(q, true);
		assertEquals("Score:20", text(q, R.id.cscore));
		assertEquals(3, visibleOptions(q));
		for (int i = 1; i <= 20; i++)
			answer(q, true);
		assertEquals(4, visibleOptions(q));
		answer(q, false);
		next(q, StartQuiz.class);
		assertEquals(40, prefs().getInt("cscore", 0));
		assertEquals(40, prefs().getInt("hscore", 0));
	}

	@Test
	public void fourOptionsHomeSavesTheScoreAndAsksBeforeLeaving() {
		Question_FourOptions q = start(Question_FourOptions.class);
		answer(q, true);
		// bhome saves the current score before asking. The negative button keeps the player on the
		// question, and only yes leads to StartQuiz.
		q.bhome(null);
		assertEquals(1, prefs().getInt("cscore", 0));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertNull(shadowOf(q).getNextStartedActivity());
		q.bhome(null);
		yes(ShadowAlertDialog.getLatestAlertDialog());
		next(q, StartQuiz.class);
	}
}
