/*
 * Drives the start screen and the main list menu through AppTestBase's helpers. The welcome sound
 * lasts 500 ms there, so idle(600) carries the start screen past it to the menu it starts. The
 * tests cover a back press during the sound, a player with no media info, and a saved grid choice.
 * They also check the menu's titles, icons and blank gap rows, and the screen or store page each
 * row's intent names.
 */
package calvatra.mawuoodacademy.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppStartTest extends AppTestBase {

	/**
	 * Expected non-blank row titles in menu order, with the app language left at 0 by AppTestBase.
	 */
	static final String[] HOME = {"Vocabulary", "Phrases", "Conversations", "Short forms", "Spelling tests",
			"Results", "Quiz game", "Favourites", "Text to speech", "Speech lists", "Search", "App language",
			"Website", "Copyright", "Rate this app", "Buy the full app", "More apps"};

	@Test
	public void welcomeSoundPlaysThenTheListMenuOpens() {
		StartActivity start = start(StartActivity.class);
		TextView footer = start.findViewById(R.id.textView33);
		assertEquals("Copyright © " + Calendar.getInstance().get(Calendar.YEAR) + " Example Studio",
				footer.getText().toString());
		// Nothing is started while the sound plays; only the 600 ms idle, past its 500 ms end,
		// lets the menu start.
		assertTrue(start.mediaPlr.isPlaying());
		assertNull(shadowOf(start).getNextStartedActivity());
		idle(600);
		MainActivity_List menu = next(start, MainActivity_List.class);
		assertTrue(start.isFinishing());

		ListView lv = menu.findViewById(R.id.listView);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < lv.getCount(); i++) {
			// Blank rows are the gap separators and are left out of the compared titles.
			if (lv.getAdapter().getItem(i).toString().trim().length() > 0)
				rows.add(lv.getAdapter().getItem(i).toString());
		}
		System.out.println("Main menu: " + String.join(" | ", rows));
		assertArrayEquals(HOME, rows.toArray());
	}

	@Test
	public void backDuringTheWelcomeSoundOpensNoMenu() {
		StartActivity start = start(StartActivity.class);
		// Destroying the start screen before the sound ends means the later idle starts nothing.
		close(start);
		idle(600);
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void withoutSoundTheMenuOpensAtOnce() {
		// Clearing the shadow's static state drops the 500 ms media info, so no welcome sound can
		// play and the menu must be started with no idle at all.
		ShadowMediaPlayer.resetStaticState();
		StartActivity start = start(StartActivity.class);
		next(start, MainActivity_List.class);
	}

	@Test
	public void savedGridViewOpensTheGrid() {
		// A stored cview of 1 in the pgfile preferences makes the start screen open the grid in
		// place of the list.
		RuntimeEnvironment.getApplication().getSharedPreferences("pgfile", 0).edit().putInt("cview", 1).commit();
		StartActivity start = start(StartActivity.class);
		idle(600);
		next(start, MainActivity_Grid.class);
	}

	@Test
	public void mainMenuShowsEveryHomeRowWithIconAndTitleAndAGapAfterEveryFourth() {
		MainActivity_List menu = mainMenu();
		assertEquals("Learn French", ((TextView) menu.findViewById(R.id.abarT)).getText().toString());
		ListView lv = menu.findViewById(R.id.listView);
		int row = 0;
		// The last row is checked apart below, so the loop stops one short of it.
		for (int i = 0; i < lv.getCount() - 1; i++) {
			android.view.View v = lv.getAdapter().getView(i, null, lv);
			// Positions 4, 8, 12 and so on are gaps: titles fill 0 to 3, then 5 to 7, then 9 to
			// 11, and so on.
			if (i > 0 && i % 4 == 0) {
				assertNotNull("gap row at " + i, v.findViewById(R.id.textSeparator));
				continue;
			}
			assertEquals(HOME[row++], ((TextView) v.findViewById(R.id.textView1)).getText().toString());
			assertTrue(((ImageView) v.findViewById(R.id.imageView1)).getDrawable() instanceof BitmapDrawable);
		}
		// Every HOME title was matched once and in order, with no extra title rows.
		assertEquals(HOME.length, row);
		// The final row is a separator too.
		assertNotNull(lv.getAdapter().getView(lv.getCount() - 1, null, lv).findViewById(R.id.textSeparator));
	}

	@Test
	public void everyMenuRowOpensItsScreen() {
		Map<String, String> screens = new HashMap<>();
		for (String title : new String[] {"Vocabulary", "Phrases", "Conversations", "Spelling tests", "Results"})
			screens.put(title, SubMenuActivity.class.getName());
		screens.put("Short forms", CommonPlayActivity.class.getName());
		screens.put("Quiz game", StartQuiz.class.getName());
		screens.put("Favourites", FavMenuActivity.class.getName());
		screens.put("Text to speech", TTS_Enterwords.class.getName());
		screens.put("Speech lists", TTSMenuActivity.class.getName());
		screens.put("Search", SearchActivity.class.getName());
		screens.put("App language", LanguageSetting.class.getName());
		screens.put("Website", SiteActivity.class.getName());
		screens.put("Copyright", CopyRights.class.getName());
		// Store entries start no screen class, so they are matched on the intent's data string.
		screens.put("Rate this app", "market://play_item?id=calvatra.mawuoodacademy.com");
		screens.put("Buy the full app", "market://play_item?id=calvatra.mawuoodacademy.com");
		screens.put("More apps", "market://search?q=pub:Example Studio");

		MainActivity_List menu = mainMenu();
		ListView lv = menu.findViewById(R.id.listView);
		int opened = 0;
		for (int i = 0; i < lv.getCount(); i++) {
			String title = lv.getAdapter().getItem(i).toString();
			tap(lv, i);
			Intent intent = shadowOf(menu).getNextStartedActivity();
			// Gap rows must start nothing.
			if (title.trim().isEmpty()) {
				assertNull(intent);
				continue;
			}
			// Intents that name a component are compared by class name; the others are compared by
			// their data URI.
			String screen = intent.getComponent() != null ? intent.getComponent().getClassName()
					: intent.getDataString();
			assertEquals(title, screens.get(title), screen);
			opened++;
		}
		// One started intent for each non-blank row.
		assertEquals(HOME.length, opened);
	}
}
