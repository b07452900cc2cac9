/*
 * Exercises the vocabulary screens through the shared test base: a sub-menu lists entries with
 * counts and opens a word list, and the word list plays, highlights, loops, resizes and hands
 * words to favourites. Most tests reach the "Colours" list through colours(), which opens the
 * "Vocabulary" sub-menu and taps that row, so each test starts from the same three-word list of
 * rouge, bleu and vert. Sound and highlight checks wait on the list's player and then idle so that
 * delayed steps have run before the next assertion.
 */
package calvatra.mawuoodacademy.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WordListTest extends AppTestBase {

	/**
	 * Shared entry path for the word-list tests, returning the activity that tapping "Colours"
	 * starts.
	 */
	CommonPlayActivity colours() {
		SubMenuActivity sub = subMenu("Vocabulary");
		tap((ListView) sub.findViewById(R.id.listView), "Colours");
		return next(sub, CommonPlayActivity.class);
	}

	@Test
	public void subMenuListsEntriesWithTheirCountsAndOpensAWordList() {
		SubMenuActivity sub = subMenu("Vocabulary");
		ListView lv = sub.findViewById(R.id.listView);
		assertEquals("Vocabulary", text(sub.getWindow().getDecorView(), R.id.abarT));
		assertEquals(2, lv.getCount());
		// Row 1 is "Numbers", whose badge shows its word count of 3; the intent checked below
		// carries the lower-case key, the table name and the shown title.
		View numbers = row(lv, 1);
		assertEquals("Numbers", text(numbers, R.id.textView1));
		assertEquals("3", text(numbers, R.id.textView2));
		assertEquals(View.VISIBLE, numbers.findViewById(R.id.textView2).getVisibility());
		assertEquals(R.mipmap.vocabulary,
				shadowOf(((ImageView) numbers.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());

		numbers.performClick();
		Intent intent = shadowOf(sub).getNextStartedActivity();
		assertEquals("numbers", intent.getStringExtra("pk"));
		assertEquals("vocabulary", intent.getStringExtra("table"));
		assertEquals("Numbers", intent.getStringExtra("cpage"));
	}

	@Test
	public void quizAndResultsEntriesHaveNoBadge() {
		// Entries under both of these homes must keep the badge view but hide it, so the row
		// height stays the same.
		for (String home : new String[] {"Spelling tests", "Results"}) {
			ListView lv = subMenu(home).findViewById(R.id.listView);
			assertTrue(lv.getCount() > 0);
			for (int i = 0; i < lv.getCount(); i++)
				assertEquals(View.INVISIBLE, row(lv, i).findViewById(R.id.textView2).getVisibility());
		}
	}

	@Test
	public void wordListShowsEachWordWithItsTranslationInTheAppLanguage() {
		CommonPlayActivity list = colours();
		ListView lv = list.findViewById(R.id.listView);
		assertEquals(3, lv.getCount());
		assertEquals("rouge", text(row(lv, 0), R.id.eng));
		assertEquals("red", text(row(lv, 0), R.id.arb));

		// Switching the app language only affects lists built afterwards, so the same intent is
		// started again and the translation column now shows the Arabic form.
		MainActivity_List.current_lang = 1;
		lv = start(CommonPlayActivity.class, list.getIntent()).findViewById(R.id.listView);
		assertEquals("أحمر", text(row(lv, 0), R.id.arb));
	}

	@Test
	public void longTitlesAreCutToTenLettersAndTwoDots() {
		Intent intent = new Intent().putExtra("pk", "colors").putExtra("table", "vocabulary");
		// A title longer than the limit keeps its first ten characters plus "..", so "Colours of
		// the rainbow" becomes "Colours of..", while the 17-letter title is shown whole.
		CommonPlayActivity list = start(CommonPlayActivity.class, intent.putExtra("cpage", "Colours of the rainbow"));
		assertEquals("Colours of..", text(list.getWindow().getDecorView(), R.id.abarT));
		list = start(CommonPlayActivity.class, intent.putExtra("cpage", "Seventeen letters"));
		assertEquals("Seventeen letters", text(list.getWindow().getDecorView(), R.id.abarT));
	}

	@Test
	public void shortFormsRowOpensEveryShortForm() {
		MainActivity_List menu = mainMenu();
		tap((ListView) menu.findViewById(R.id.listView), "Short forms");
		ListView lv = next(menu, CommonPlayActivity.class).findViewById(R.id.listView);
		assertEquals(2, lv.getCount());
		assertEquals("SVP", text(row(lv, 0), R.id.eng));
		assertEquals("appointment", text(row(lv, 1), R.id.arb));
	}

	@Test
	public void tappingAWordPlaysItHighlightsItAndMarksItPractised() {
		CommonPlayActivity list = colours();
		ListView lv = list.findViewById(R.id.listView);
		tap(lv, "bleu");
		assertTrue(plays(list.mediaPlr, "v_bleu"));
		// The tapped row stays highlighted while its sound plays, and the highlight clears once
		// 600 ms have passed.
		assertEquals(1, highlighted(lv));
		DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
		android.database.Cursor practised = db.getspelling();
		assertEquals(1, practised.getCount());
		practised.moveToNext();
		// Column 4 of the practised-words cursor holds the word, so one tap records exactly one
		// row for "bleu".
		assertEquals("bleu", practised.getString(4));
		idle(600);
		assertEquals(-1, highlighted(lv));
	}

	@Test
	public void playPlaysEveryWordInTurnAndASecondPressStops() {
		CommonPlayActivity list = colours();
		ListView lv = list.findViewById(R.id.listView);
		Button play = list.findViewById(R.id.button2);
		play.performClick();
		assertEquals(R.mipmap.n_pause, shadowOf(play.getBackground()).getCreatedFromResId());
		String[] sounds = {"v_rouge", "v_bleu", "v_vert"};
		// Each word must start playing and be highlighted in list order before the idle lets the
		// run move on to the next one.
		for (int i = 0; i < 3; i++) {
			waitFor(() -> list.mediaPlr != null && list.mediaPlr.isPlaying());
			assertTrue(plays(list.mediaPlr, sounds[i]));
			assertEquals(i, highlighted(lv));
			idle(600);
		}
		waitFor(() -> !list.plays);
		assertEquals(R.mipmap.play, shadowOf(play.getBackground()).getCreatedFromResId());
		assertEquals(-1, highlighted(lv));

		play.performClick();
		waitFor(() -> plays(list.mediaPlr, "v_rouge"));
		// A second press while playing drops the player at once, and the idle that follows checks
		// that no delayed step starts another sound.
		play.performClick();
		assertNull(list.mediaPlr);
		assertEquals(R.mipmap.play, shadowOf(play.getBackground()).getCreatedFromResId());
		idle(600);
		assertNull(list.mediaPlr);
	}

	@Test
	public void loopStartsTheRunAgainFromTheFirstWord() {
		CommonPlayActivity list = colours();
		ListView lv = list.findViewById(R.id.listView);
		// Turns loop on; the button's image switching to the loop picture shows the new state.
		list.findViewById(R.id.button3).performClick();
		assertEquals(R.mipmap.loop, shadowOf(list.findViewById(R.id.button3).getBackground()).getCreatedFromResId());
		tap(lv, "vert");
		idle(600);
		// After the tap on "vert", play starts from that last word, and with loop on the run wraps
		// back to "rouge" and highlights row 0.
		list.findViewById(R.id.button2).performClick();
		waitFor(() -> plays(list.mediaPlr, "v_vert"));
		idle(600);
		waitFor(() -> plays(list.mediaPlr, "v_rouge"));
		assertEquals(0, highlighted(lv));
	}

	@Test
	public void fontPopupSetsTheTextSizeAndKeepsItForNextTime() {
		CommonPlayActivity list = colours();
		list.changeText(null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals("Text size", text(popup.getContentView(), R.id.bb));
		SeekBar seek = popup.getContentView().findViewById(R.id.progressBar3);
		// The seek bar opens at 10, and moving it to 40 gives a text size of 24, applied only when
		// tracking stops.
		assertEquals(10, seek.getProgress());
		seek.setProgress(40);
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		ListView lv = list.findViewById(R.id.listView);
		assertEquals(24f, ((TextView) row(lv, 0).findViewById(R.id.eng)).getTextSize(), 0.01);
		assertEquals("rouge", text(row(lv, 0), R.id.eng));
		list.changeText(null);
		assertFalse(popup.isShowing());

		// Destroying the screens and starting again proves that the size is stored rather than
		// kept in the activity.
		list.finish();
		destroyScreens();
		lv = start(CommonPlayActivity.class, list.getIntent()).findViewById(R.id.listView);
		assertEquals(24f, ((TextView) row(lv, 0).findViewById(R.id.eng)).getTextSize(), 0.01);
	}

	@Test
	public void smallerTextShrinksByTwoDownTo14AndKeepsTheWords() {
		CommonPlayActivity list = colours();
		ListView lv = list.findViewById(R.id.listView);
		// The first press gives 16, the second 14, and a third stays at 14, while the rows keep
		// their words and still play when tapped.
		for (int size : new int[] {16, 14, 14}) {
			list.smallText(null);
			View first = row(lv = list.findViewById(R.id.listView), 0);
			assertEquals(size, ((TextView) first.findViewById(R.id.eng)).getTextSize(), 0.01);
			assertEquals("rouge", text(first, R.id.eng));
			assertEquals("red", text(first, R.id.arb));
		}
		tap(lv, "bleu");
		assertTrue(plays(list.mediaPlr, "v_bleu"));
	}

	@Test
	public void addIconOpensFavouritesWithTheWord() {
		CommonPlayActivity list = colours();
		// Row 2 is "vert"; its add icon sends the word, its translation, its sound name and the
		// table as "pk", with id 3, and closes the list.
		row((ListView) list.findViewById(R.id.listView), 2).findViewById(R.id.addto).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(FavAddActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("vert", intent.getStringExtra("one"));
		assertEquals("green", intent.getStringExtra("two"));
		assertEquals("v_vert", intent.getStringExtra("sound"));
		assertEquals("vocabulary", intent.getStringExtra("pk"));
		assertEquals(3, intent.getIntExtra("id", 0));
		assertTrue(list.isFinishing());
	}
}
