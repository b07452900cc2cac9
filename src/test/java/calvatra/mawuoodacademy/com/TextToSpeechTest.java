/*
 * Exercises the text-to-speech screens. These cover typing a word and its translation, speaking
 * them and passing them to the screen that keeps them in a list, choosing the speech language, and
 * playing or editing the kept lists. The engine of the latest screen is made ready by calling its
 * init listener. Spoken text and language are then read from Robolectric's shadow. Lists and words
 * are written straight into the database where a test needs them, and results are read back from
 * it.
 */
package calvatra.mawuoodacademy.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class TextToSpeechTest extends AppTestBase {

	/** The engine of the latest screen, once it has reported that it is ready. */
	static ShadowTextToSpeech engine() {
		// The listener is called by hand with SUCCESS so the screen can set its language and
		// speak.
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return tts;
	}

	TTS_Enterwords enterWords() {
		MainActivity_List menu = mainMenu();
		tap((ListView) menu.findViewById(R.id.listView), "Text to speech");
		return next(menu, TTS_Enterwords.class);
	}

	@Test
	public void typedTextAndItsTranslationAreSpokenAndSentToBeKept() {
		TTS_Enterwords words = enterWords();
		ShadowTextToSpeech tts = engine();
		assertEquals("Text to speech", text(words, R.id.abarT));
		assertEquals("Current language is French", text(words, R.id.ltext));
		assertEquals("fr", tts.getCurrentLanguage().getLanguage());
		// An empty field gives a toast and nothing is spoken.
		words.tplay(null);
		assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
		assertNull(tts.getLastSpokenText());
		((EditText) words.findViewById(R.id.enge)).setText("bonsoir");
		words.tplay(null);
		assertEquals("bonsoir", tts.getLastSpokenText());

		// addb shows the translation field and hides ssaveb; cancel hides the field again.
		words.findViewById(R.id.addb).performClick();
		assertEquals(View.VISIBLE, words.findViewById(R.id.arbe).getVisibility());
		assertEquals(View.INVISIBLE, words.findViewById(R.id.ssaveb).getVisibility());
		words.findViewById(R.id.cancel).performClick();
		assertEquals(View.INVISIBLE, words.findViewById(R.id.arbe).getVisibility());
		words.findViewById(R.id.addb).performClick();
		((EditText) words.findViewById(R.id.arbe)).setText("good evening");
		words.tplay1(null);
		assertEquals("good evening", tts.getLastSpokenText());
		// saveb passes the word, its translation and the language code as the extras one, two and
		// cl.
		words.findViewById(R.id.saveb).performClick();
		Intent keep = shadowOf(words).getNextStartedActivity();
		assertEquals(TTSAddActivity.class.getName(), keep.getComponent().getClassName());
		assertEquals("bonsoir", keep.getStringExtra("one"));
		assertEquals("good evening", keep.getStringExtra("two"));
		assertEquals("fr", keep.getStringExtra("cl"));

		words = enterWords();
		((EditText) words.findViewById(R.id.enge)).setText("salut");
		// ssaveb keeps the word without a translation, sending --- in its place.
		words.findViewById(R.id.ssaveb).performClick();
		keep = shadowOf(words).getNextStartedActivity();
		assertEquals("salut", keep.getStringExtra("one"));
		assertEquals("---", keep.getStringExtra("two"));

		// Lists, in the app language, before the lists were opened from the main menu.
		MainActivity_List.current_lang = 1;
		words.tmenu(null);
		assertEquals("قوائم النطق", text(next(words, TTSMenuActivity.class), R.id.abarT));
	}

	@Test
	public void theChosenLanguageIsSavedAndSpoken() {
		TTS_Enterwords words = enterWords();
		words.tset(null);
		TTS_LanguageSetting setting = next(words, TTS_LanguageSetting.class);
		ListView lv = setting.findViewById(R.id.listView);
		// Six languages with French first; German at position 3 is kept as clang 3 in the pgfile
		// preferences.
		assertEquals(6, lv.getCount());
		assertEquals(0, lv.getCheckedItemPosition());
		assertEquals("Done", text(setting, R.id.rm));
		tap(lv, "German");
		setting.findViewById(R.id.rm).performClick();
		assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("pgfile", 0).getInt("clang", 0));
		words = next(setting, TTS_Enterwords.class);
		assertEquals("Current language is German", text(words, R.id.ltext));
		assertEquals("Text to speech", text(words, R.id.abarT));
		assertEquals("de", engine().getCurrentLanguage().getLanguage());

		words.tset(null);
		setting = next(words, TTS_LanguageSetting.class);
		lv = setting.findViewById(R.id.listView);
		assertEquals(3, lv.getCheckedItemPosition());
		// English UK sets the engine to the UK locale, not to a bare language code.
		tap(lv, "English UK");
		setting.findViewById(R.id.rm).performClick();
		next(setting, TTS_Enterwords.class);
		assertEquals(java.util.Locale.UK, engine().getCurrentLanguage());
	}

	@Test
	public void leavingTheScreenShutsItsEngineDown() {
		TTS_Enterwords words = enterWords();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Closing the screen must shut its engine down.
		close(words);
		assertTrue(tts.isShutdown());
	}

	/**
	 * Fills both fields on a new entry screen and saves, returning the screen that keeps the pair.
	 */
	TTSAddActivity keep(String one, String two) {
		TTS_Enterwords words = enterWords();
		((EditText) words.findViewById(R.id.enge)).setText(one);
		words.findViewById(R.id.addb).performClick();
		((EditText) words.findViewById(R.id.arbe)).setText(two);
		words.findViewById(R.id.saveb).performClick();
		return next(words, TTSAddActivity.class);
	}

	@Test
	public void wordsAreKeptInANewListOrAChosenOne() {
		TTSAddActivity add = keep("bonsoir", "good evening");
		// No lists exist yet. add with a name makes one, and the name here holds an apostrophe.
		assertEquals(0, ((ListView) add.findViewById(R.id.listView)).getCount());
		add.add(null);
		enterName("Marie's words");
		next(add, TTS_Enterwords.class);

		add = keep("salut", "hi");
		ListView lists = add.findViewById(R.id.listView);
		// The list row shows its word count, and tapping the list keeps the new pair in it.
		assertEquals("1", text(row(lists, 0), R.id.textView2));
		tap(lists, "Marie's words");
		next(add, TTS_Enterwords.class);
		android.database.Cursor kept = db().getTwords("Marie's words");
		assertEquals(2, kept.getCount());
		kept.moveToLast();
		// Column 2 of a kept word holds the translation and column 4 the language code.
		assertEquals("hi", kept.getString(2));
		assertEquals("fr", kept.getString(4));

		add = keep("nuit", "night");
		add.add(null);
		enterName("Marie's words");
		// A name already in use is refused and no second list is made; back then leaves the
		// screen.
		assertEquals("Already exists!", title(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals(1, db().gettMenu().getCount());
		add.findViewById(R.id.back).performClick();
		next(add, TTS_Enterwords.class);
	}

	TTSPlay playSoir() {
		// Makes two lists, one empty and one with a French word and a British English word. Their
		// rows show counts 0 and 2, and tapping the empty one only gives an alert.
		db().insertTmenu("Vide", "Vide", "");
		db().insertTmenu("Soir", "Soir", "");
		db().insertTwords("bonsoir", "good evening", "Soir", "fr");
		db().insertTwords("evening", "soir", "Soir", "en_GB");
		MainActivity_List menu = mainMenu();
		tap((ListView) menu.findViewById(R.id.listView), "Speech lists");
		TTSMenuActivity lists = next(menu, TTSMenuActivity.class);
		assertEquals("Speech lists", text(lists, R.id.abarT));
		ListView lv = lists.findViewById(R.id.listView);
		assertEquals("0", text(row(lv, 0), R.id.textView2));
		assertEquals("2", text(row(lv, 1), R.id.textView2));
		tap(lv, "Vide");
		assertEquals("This list is empty", title(ShadowAlertDialog.getLatestAlertDialog()));
		tap(lv, "Soir");
		return next(lists, TTSPlay.class);
	}

	@Test
	public void aListSpeaksEachWordInItsOwnLanguageAndPlaysThemInTurn() {
		TTSPlay play = playSoir();
		ShadowTextToSpeech tts = engine();
		ListView lv = play.findViewById(R.id.listView);
		assertEquals("Soir", text(play, R.id.abarT));
		assertEquals("good evening", text(row(lv, 0), R.id.arb));
		// Tapping a row speaks its word in that row's language, here en_GB as the UK locale, and
		// highlights the row.
		tap(lv, "evening");
		assertEquals("evening", tts.getLastSpokenText());
		assertEquals(java.util.Locale.UK, tts.getCurrentLanguage());
		assertEquals(1, highlighted(lv));

		play.findViewById(R.id.button3).performClick();
		play.findViewById(R.id.button2).performClick();
		// With button3 and button2 pressed, playback starts at the highlighted row and wraps to
		// the top. Each onUtteranceCompleted call moves to the next word, spoken in that word's
		// own language.
		for (String word : new String[] {"evening", "bonsoir", "evening"}) {
			// Clearing the last text first lets the wait notice the same word when it is spoken
			// again.
			tts.clearLastSpokenText();
			waitFor(() -> word.equals(tts.getLastSpokenText()));
			assertEquals(word.equals("bonsoir") ? new java.util.Locale("fr") : java.util.Locale.UK, tts.getCurrentLanguage());
			play.onUtteranceCompleted("SOME MESSAGE");
		}
		// A second press of button2 stops playback and clears the highlight.
		play.findViewById(R.id.button2).performClick();
		assertEquals(-1, highlighted(lv));
	}

	@Test
	public void textSizeChangesAndEditModeDeletesWords() {
		TTSPlay play = playSoir();
		play.changeText(null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		SeekBar seek = popup.getContentView().findViewById(R.id.progressBar3);
		// Stopping the seek bar at 20 sets the word text size to 20.
		seek.setProgress(20);
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		ListView lv = play.findViewById(R.id.listView);
		assertEquals(20f, ((TextView) row(lv, 0).findViewById(R.id.eng)).getTextSize(), 0.01);
		play.changeText(null);

		// Delete icons stay hidden until rm restarts the screen in edit mode.
		assertEquals(View.INVISIBLE, row(lv, 0).findViewById(R.id.imageView2).getVisibility());
		play.findViewById(R.id.rm).performClick();
		play = next(play, TTSPlay.class);
		assertEquals("Done", text(play, R.id.rm));
		for (int left = 1; left >= 0; left--) {
			row((ListView) play.findViewById(R.id.listView), 0).findViewById(R.id.imageView2).performClick();
			yes(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals(left, db().getTwords("Soir").getCount());
			// After a deletion that leaves words the screen restarts, and deleting the last word
			// returns to the lists.
			if (left > 0)
				play = next(play, TTSPlay.class);
		}
		next(play, TTSMenuActivity.class);
	}
}
