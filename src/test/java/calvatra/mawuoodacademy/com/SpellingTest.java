/*
 * Covers the spelling tests and their saved results: the plain test that plays a colour word's
 * sound, the text-to-speech test that speaks French words, alphabet spelling built from letter
 * buttons, and choosing the spelling from a list. Helpers first fill the database, either marking
 * the three colour words as practised or adding French words to a speech list, because each test
 * is checked to refuse opening without words. Finished tests are checked through the results and
 * spelling review tables. The results screen is checked for what it shows and for deleting
 * entries. The sound being played is found by matching the media player against each colour's
 * sound name.
 */
package calvatra.mawuoodacademy.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SpellingTest extends AppTestBase {

	/**
	 * Each pair holds a colour's sound name and the word expected as the answer.
	 */
	static final String[][] COLOURS = {{"v_rouge", "rouge"}, {"v_bleu", "bleu"}, {"v_vert", "vert"}};

	/**
	 * Marks vocabulary rows 1 to 3 as favourites, which gives the tests exactly the three colour
	 * words.
	 */
	void practiseColours() {
		for (int id = 1; id <= 3; id++)
			db().updateFav("vocabulary", id, 1);
	}

	void frenchSpeechWords() {
		// Three French words and one English word go into the same list. Only the French ones are
		// asked, so the speech tests have three questions.
		for (String word : new String[] {"chat", "chien", "maison"})
			db().insertTwords(word, "---", "Mes mots", "fr");
		db().insertTwords("house", "---", "Mes mots", "en_US");
	}

	/** The colour word whose sound mp plays. */
	static String colourPlaying(android.media.MediaPlayer mp) {
		for (String[] c : COLOURS) {
			if (plays(mp, c[0]))
				return c[1];
		}
		// Fails the test when the player holds none of the colour sounds.
		throw new AssertionError("no colour plays");
	}

	static void type(Activity a, String answer) {
		((EditText) a.findViewById(R.id.editText)).setText(answer);
	}

	@Test
	public void eachQuizEntryOpensItsTestOnlyWhenThereAreWordsForIt() {
		String[] entries = {"Spelling test", "Text to speech spelling test", "Alphabet spelling", "Choose the spelling"};
		String[] alerts = {"Practise some words first", "Add French words in text to speech first",
				"Practise some words and phrases first", "Add French words in text to speech first"};
		Class<?>[] tests = {SpellingActivity.class, TTSSpellingTest.class, SpellingActivity_Alphabets.class,
				TTSChooseSpellingActivity.class};
		SubMenuActivity quiz = subMenu("Spelling tests");
		ListView lv = quiz.findViewById(R.id.listView);
		// With no words yet, each entry shows its own alert and starts nothing.
		for (int i = 0; i < 4; i++) {
			tap(lv, entries[i]);
			assertNull(shadowOf(quiz).getNextStartedActivity());
			assertEquals(alerts[i], title(ShadowAlertDialog.getLatestAlertDialog()));
		}
		practiseColours();
		frenchSpeechWords();
		for (int i = 0; i < 4; i++) {
			tap(lv, entries[i]);
			assertEquals(tests[i].getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void spellingTestScoresEachWordThenSavesTheResultAndItsReview() {
		practiseColours();
		SubMenuActivity quiz = subMenu("Spelling tests");
		tap((ListView) quiz.findViewById(R.id.listView), "Spelling test");
		SpellingActivity test = next(quiz, SpellingActivity.class);
		// With only three practised words the test still opens, behind a warning.
		assertEquals("You need to practise more words", title(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals("Spelling test", text(test, R.id.abarT));
		assertEquals("1/3", text(test, R.id.textView4));
		// textView3 counts the replays left, starting at 3. Each replay plays the same word, and a
		// fourth replay is refused.
		assertEquals("3", text(test, R.id.textView3));
		String first = colourPlaying(test.mediaPlr);

		for (String left : new String[] {"2", "1", "0"}) {
			test.splay(null);
			assertEquals(first, colourPlaying(test.mediaPlr));
			assertEquals(left, text(test, R.id.textView3));
		}
		test.splay(null);
		assertEquals("No more replays", title(ShadowAlertDialog.getLatestAlertDialog()));

		// An empty answer gives a toast and stays on question 1.
		test.next(null);
		assertEquals("Please enter your answer", ShadowToast.getTextOfLatestToast());
		assertEquals("1/3", text(test, R.id.textView4));

		// The answer is accepted with spaces around it and in upper case, so it is trimmed and
		// compared without regard to case.
		type(test, " " + first.toUpperCase() + " ");
		test.next(null);
		assertEquals("2/3", text(test, R.id.textView4));
		String second = colourPlaying(test.mediaPlr);
		// The second word gets a wrong answer, so the run ends with 2 right and 1 wrong.
		type(test, "faux");
		test.next(null);
		type(test, colourPlaying(test.mediaPlr));
		test.next(null);

		ResultActivity results = next(test, ResultActivity.class);
		// Results of this test are saved and listed under the type two.
		assertEquals("two", ResultActivity.check);
		assertEquals("Spelling test results", text(results, R.id.abarT));
		Cursor saved = db().getResults("two");
		saved.moveToNext();
		assertEquals("2", saved.getString(1));
		assertEquals("1", saved.getString(2));
		// 2 right out of 3 is stored as 66, the percentage with its fraction dropped.
		assertEquals("66", saved.getString(3));
		// Review rows share a code made of the type followed by the result's columns 5 and 6, one
		// row per question in order. Row 1 holds the second word and the wrong answer as typed.
		Cursor review = db().getReadableDatabase().rawQuery("SELECT question, uanswer FROM spelling WHERE code = ?",
				new String[] {"two" + saved.getString(5) + saved.getString(6)});
		assertEquals(3, review.getCount());
		review.moveToPosition(1);
		assertEquals(second, review.getString(0));
		assertEquals("faux", review.getString(1));
		assertEquals(1, ((ListView) results.findViewById(R.id.listView)).getCount());
	}

	@Test
	public void textToSpeechSpellingTestSpeaksFrenchAndSavesTypeThree() {
		frenchSpeechWords();
		SubMenuActivity quiz = subMenu("Spelling tests");
		tap((ListView) quiz.findViewById(R.id.listView), "Text to speech spelling test");
		TTSSpellingTest test = next(quiz, TTSSpellingTest.class);
		assertEquals("You need more French words for this test", title(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals("1/3", text(test, R.id.textView4));
		// onInit is called here with SUCCESS to report the engine ready, after which the test
		// speaks French words.
		shadowOf(test.t1).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("fr", shadowOf(test.t1).getCurrentLanguage().getLanguage());
		for (int i = 0; i < 3; i++) {
			String spoken = shadowOf(test.t1).getLastSpokenText();
			assertTrue(spoken, spoken.equals("chat") || spoken.equals("chien") || spoken.equals("maison"));
			// Only the first answer is wrong, which saves 2 right and 66 under type three.
			type(test, i == 0 ? "mot" : spoken);
			test.next(null);
		}
		assertEquals("Text to speech spelling results", text(next(test, ResultActivity.class), R.id.abarT));
		Cursor saved = db().getResults("three");
		saved.moveToNext();
		assertEquals("2", saved.getString(1));
		assertEquals("66", saved.getString(3));
	}

	@Test
	public void answersWithAnApostropheAreScoredAndKeptAsTyped() {
		// Turns phrase 1 into a practised word containing an apostrophe, and adds one French
		// speech word that also contains one.
		db().getWritableDatabase().execSQL("UPDATE phrases SET word = ?, fav = 1 WHERE _id = 1", new Object[] {"aujourd'hui"});
		db().insertTwords("c'est", "---", "Mes mots", "fr");
		SubMenuActivity quiz = subMenu("Spelling tests");
		ListView lv = quiz.findViewById(R.id.listView);
		tap(lv, "Spelling test");
		SpellingActivity spelling = next(quiz, SpellingActivity.class);
		type(spelling, "aujourd'hui");
		spelling.next(null);
		tap(lv, "Text to speech spelling test");
		TTSSpellingTest tts = next(quiz, TTSSpellingTest.class);
		type(tts, "c'est");
		tts.next(null);
		// For both types the word counts as right, and the review row keeps the apostrophe exactly
		// as typed.
		for (String[] typed : new String[][] {{"two", "aujourd'hui"}, {"three", "c'est"}}) {
			Cursor saved = db().getResults(typed[0]);
			saved.moveToNext();
			assertEquals("1", saved.getString(1));
			Cursor review = db().getReadableDatabase().rawQuery("SELECT uanswer FROM spelling WHERE type = ?",
					new String[] {typed[0]});
			review.moveToNext();
			assertEquals(typed[1], review.getString(0));
		}
	}

	@Test
	public void alphabetSpellingBuildsEachWordFromItsShuffledLetters() {
		practiseColours();
		SubMenuActivity quiz = subMenu("Spelling tests");
		tap((ListView) quiz.findViewById(R.id.listView), "Alphabet spelling");
		SpellingActivity_Alphabets test = next(quiz, SpellingActivity_Alphabets.class);
		assertEquals("Alphabet spelling", text(test, R.id.abarT));
		// Each word is built by pressing its letters in order, and every letter must be found on a
		// shown button.
		for (int i = 0; i < 3; i++) {
			assertEquals((i + 1) + "/3", text(test, R.id.textView4));
			String word = colourPlaying(test.mediaPlr);
			ViewGroup letters = test.findViewById(R.id.letters);
			int buttons = 0;
			for (char ch : word.toCharArray())
				buttons += press(letters, String.valueOf(ch)) ? 1 : 0;
			assertEquals(word.length(), buttons);
			assertEquals(word, text(test, R.id.editText));
			// Typing over the built word makes the second answer wrong.
			if (i == 1)
				type(test, "faux");
			test.next(null);
		}
		// Each right word scores 10, so two of three gives 20/30, and the wrongs line names
		// question 2.
		assertEquals("Final score: 20/30", text(test, R.id.tr));
		assertEquals("wrongs:  2,", text(test, R.id.textView4));
		// This test saves no result row under type two.
		assertEquals(0, db().getResults("two").getCount());
	}

	/** Presses the first shown letter button with that letter. */
	static boolean press(ViewGroup group, String letter) {
		// Searches nested groups depth first and presses the first shown button with the letter.
		// The button must hide after the click, so no button can be pressed twice.
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof ViewGroup && press((ViewGroup) v, letter))
				return true;
			if (v instanceof Button && v.getVisibility() == View.VISIBLE && ((Button) v).getText().toString().equals(letter)) {
				v.performClick();
				assertEquals(View.INVISIBLE, v.getVisibility());
				return true;
			}
		}
		return false;
	}

	@Test
	public void chooseTheSpellingSpeaksAWordAndScoresTheChoice() {
		frenchSpeechWords();
		SubMenuActivity quiz = subMenu("Spelling tests");
		tap((ListView) quiz.findViewById(R.id.listView), "Choose the spelling");
		TTSChooseSpellingActivity test = next(quiz, TTSChooseSpellingActivity.class);
		shadowOf(test.t1).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		ListView lv = test.findViewById(R.id.listView);
		for (int i = 0; i < 3; i++) {
			assertEquals("Q " + (i + 1), text(test, R.id.textView));
			String spoken = shadowOf(test.t1).getLastSpokenText();
			// Each question offers three choices in the list.
			assertEquals(3, lv.getCount());
			if (i == 2) {
				// qvol speaks the same word again.
				test.findViewById(R.id.qvol).performClick();
				assertEquals(spoken, shadowOf(test.t1).getLastSpokenText());
				// The last pick is the row after the spoken one, wrapping from 2 to 0, so it is
				// always wrong.
				tap(lv, (position(lv, spoken) + 1) % 3);
			} else {
				tap(lv, spoken);
			}
		}
		// Two of three right gives 20/30 and still shows the yes image.
		assertEquals("Final score: 20/30", text(test, R.id.tr));
		assertEquals(R.mipmap.yes, shadowOf(((ImageView) test.findViewById(R.id.trimage)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void resultsOpenForTheirTypeOrSayThereAreNone() {
		SubMenuActivity results = subMenu("Results");
		ListView lv = results.findViewById(R.id.listView);
		tap(lv, "Spelling test results");
		assertEquals("No results yet", title(ShadowAlertDialog.getLatestAlertDialog()));
		tap(lv, "Text to speech spelling results");
		assertEquals("No results yet", title(ShadowAlertDialog.getLatestAlertDialog()));
		// With no saved results, neither tap starts the results screen.
		assertNull(shadowOf(results).getNextStartedActivity());

		// A saved type three result with score 33 shows the no image, and its delete icon stays
		// hidden outside edit mode.
		db().insertResult("1", "2", "33", "spell", "1/2/2026", "3:4:5", "three");
		tap(lv, "Text to speech spelling results");
		ResultActivity shown = next(results, ResultActivity.class);
		assertEquals("Text to speech spelling results", text(shown, R.id.abarT));
		View row = row((ListView) shown.findViewById(R.id.listView), 0);
		assertEquals("TTS Spelling Test 1", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		assertEquals("Score : 33", ((TextView) row.findViewById(R.id.textView4)).getText().toString());
		assertEquals("Quiz hour : 3:4:5", ((TextView) row.findViewById(R.id.textView6)).getText().toString());
		assertEquals(R.mipmap.no, shadowOf(((ImageView) row.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.imageView2).getVisibility());
	}

	@Test
	public void editModeDeletesAResultWithItsReviewAndTheLastClosesTheScreen() {
		// Two type two results with different hours, each with one review row whose code is the
		// type followed by that result's date and hour strings.
		for (String hour : new String[] {"1:0:0", "2:0:0"}) {
			db().insertResult("3", "0", "100", "spell", "1/2/2026", hour, "two");
			db().spell_insertResultReview("two1/2/2026" + hour, "vert", "vert", "vert", "two");
		}
		SubMenuActivity results = subMenu("Results");
		tap((ListView) results.findViewById(R.id.listView), "Spelling test results");
		ResultActivity shown = next(results, ResultActivity.class);
		ListView lv = shown.findViewById(R.id.listView);
		assertEquals(R.mipmap.yes, shadowOf(((ImageView) row(lv, 0).findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		assertEquals("Edit", text(shown, R.id.rm));
		// Edit restarts the screen in edit mode: remove becomes s and the button reads Done.
		shown.findViewById(R.id.rm).performClick();
		shown = next(shown, ResultActivity.class);
		assertEquals("s", ResultActivity.remove);
		assertEquals("Done", text(shown, R.id.rm));
		lv = shown.findViewById(R.id.listView);

		row(lv, 0).findViewById(R.id.imageView2).performClick();
		sureToDelete();
		// Deleting one result also deletes its review row and leaves the screen open; deleting the
		// last one finishes the screen.
		assertEquals(1, lv.getCount());
		assertEquals(1, db().getResults("two").getCount());
		assertEquals(1, db().getReadableDatabase().rawQuery("SELECT * FROM spelling", null).getCount());
		assertFalse(shown.isFinishing());
		row(lv, 0).findViewById(R.id.imageView2).performClick();
		sureToDelete();
		assertEquals(0, db().getResults("two").getCount());
		assertEquals(0, db().getReadableDatabase().rawQuery("SELECT * FROM spelling", null).getCount());
		assertTrue(shown.isFinishing());
	}

	/**
	 * Checks that the confirm dialog is the delete one before accepting it.
	 */
	static void sureToDelete() {
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete?", title(sure));
		yes(sure);
	}
}
