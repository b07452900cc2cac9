package calvatra.mawuoodacademy.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainMenuExtrasTest extends AppTestBase {

	@Test
	public void theMenuSwitchesBetweenListAndGridAndKeepsTheChoice() {
		MainActivity_List list = mainMenu();
		// changeview on the list stores cview 1 and opens the grid, and on the grid it stores 2
		// and opens the list, so 1 means grid and 2 means list.
		list.changeview(null);
		assertEquals(1, prefs().getInt("cview", 0));
		MainActivity_Grid grid = next(list, MainActivity_Grid.class);
		assertEquals("Learn French", text(grid, R.id.abarT));
		GridView gv = grid.findViewById(R.id.gridView);
		assertEquals(AppStartTest.HOME.length, gv.getCount());
		for (int i = 0; i < AppStartTest.HOME.length; i++)
			assertEquals(AppStartTest.HOME[i], gv.getAdapter().getItem(i));

		// Position 2 of the home items is conversations, and the extras carry that submenu's key
		// and its icon resource.
		gv.performItemClick(null, 2, 2);
		Intent conversations = shadowOf(grid).getNextStartedActivity();
		assertEquals(SubMenuActivity.class.getName(), conversations.getComponent().getClassName());
		assertEquals("conversations", conversations.getStringExtra("pk"));
		assertEquals(R.mipmap.conversations, conversations.getIntExtra("imagename", 0));

		grid.changeview(null);
		assertEquals(2, prefs().getInt("cview", 0));
		next(grid, MainActivity_List.class);
	}

	@Test
	public void theFirstRunAsksForTheAppLanguageWhichThenNamesEverything() {
		MainActivity_List list = start(MainActivity_List.class);
		LanguageSetting setting = next(list, LanguageSetting.class);
		// A second start, made before any language has been chosen, does not open the setting
		// screen again.
		assertNull(shadowOf(start(MainActivity_List.class)).getNextStartedActivity());
		ListView lv = setting.findViewById(R.id.listView);
		assertEquals(2, lv.getCount());
		assertEquals(0, lv.getCheckedItemPosition());
		tap(lv, "العربية");
		setting.findViewById(R.id.rm).performClick();
		// Arabic sits at position 1 of the two-row list, and that position is the value kept in
		// applang.
		assertEquals(1, prefs().getInt("applang", 0));
		list = next(setting, MainActivity_List.class);
		assertEquals("تعلم الفرنسية", text(list, R.id.abarT));
		assertEquals("المفردات", ((ListView) list.findViewById(R.id.listView)).getAdapter().getItem(0));

		// Reopening the setting shows its button in Arabic and preselects the current choice.
		list.changelang(null);
		setting = next(list, LanguageSetting.class);
		assertEquals("تم", text(setting, R.id.rm));
		lv = setting.findViewById(R.id.listView);
		assertEquals(1, lv.getCheckedItemPosition());
		// With cview set to grid before Done is pressed, the setting screen returns to the grid
		// menu instead of the list.
		prefs().edit().putInt("cview", 1).commit();
		tap(lv, "English");
		setting.findViewById(R.id.rm).performClick();
		MainActivity_Grid grid = next(setting, MainActivity_Grid.class);
		assertEquals("Learn French", text(grid, R.id.abarT));
	}

	SearchActivity search() {
		MainActivity_List menu = mainMenu();
		tap((ListView) menu.findViewById(R.id.listView), "Search");
		return next(menu, SearchActivity.class);
	}

	@Test
	public void searchFindsWordsByTextOrTranslationAndOpensTheirList() {
		SearchActivity search = search();
		assertEquals("Search", text(search, R.id.abarT));
		search.findViewById(R.id.button1).performClick();
		assertEquals("Please enter a word to search", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.editText)).setText("re");
		search.findViewById(R.id.button1).performClick();
		ListView lv = search.findViewById(R.id.listView);
		// The query re matches rouge by its French text, and vert and trois by their translations
		// green and three. The rows come back in that order, with the French word in the eng view
		// and the translation in arb.
		assertEquals(3, lv.getCount());
		assertEquals("rouge", ((TextView) row(lv, 0).findViewById(R.id.eng)).getText().toString());
		assertEquals("green", ((TextView) row(lv, 1).findViewById(R.id.arb)).getText().toString());
		assertEquals("trois", ((TextView) row(lv, 2).findViewById(R.id.eng)).getText().toString());

		((EditText) search.findViewById(R.id.editText)).setText("monsieur");
		search.search(null);
		// Opening a found word shows the words under it: the title is the word, the static table
		// names where they come from, and there are two rows here.
		tap(lv, "monsieur");
		CommonPlayActivity words = next(search, CommonPlayActivity.class);
		assertEquals("monsieur", text(words, R.id.abarT));
		assertEquals("conversations_keywords", CommonPlayActivity.table);
		assertEquals(2, ((ListView) words.findViewById(R.id.listView)).getCount());
	}

	@Test
	public void aFoundWordGoesIntoFavouritesAndTheSearchComesBack() {
		SearchActivity search = search();
		((EditText) search.findViewById(R.id.editText)).setText("merci");
		search.search(null);
		// addto on the first row opens the favourites screen, where a new list named Mots is made.
		// The search screen then comes back with the same single result.
		row((ListView) search.findViewById(R.id.listView), 0).findViewById(R.id.addto).performClick();
		FavAddActivity add = next(search, FavAddActivity.class);
		add.add(null);
		enterName("Mots");
		search = next(add, SearchActivity.class);
		ListView lv = search.findViewById(R.id.listView);
		assertEquals(1, lv.getCount());
		assertEquals("thank you", ((TextView) row(lv, 0).findViewById(R.id.arb)).getText().toString());
		android.database.Cursor fav = new DataBaseHelper(search).getFav("Mots");
		fav.moveToNext();
		// Column 5 of the favourite row records the table the word came from.
		assertEquals("phrases", fav.getString(5));
		assertEquals(1, new DataBaseHelper(search).getspelling1().getCount());

		// A freshly opened search screen starts with an empty result list.
		assertEquals(0, ((ListView) search().findViewById(R.id.listView)).getCount());
	}

	@Test
	public void theWebsiteOpensInTheAppLanguage() {
		MainActivity_List menu = mainMenu();
		tap((ListView) menu.findViewById(R.id.listView), "Website");
		SiteActivity site = next(menu, SiteActivity.class);
		assertEquals("Website", text(site, R.id.abarT));
		assertEquals(Variables.en_website, shadowOf((WebView) site.findViewById(R.id.webView)).getLastLoadedUrl());
		// current_lang is static, so setting it and restarting with the same intent switches the
		// page to the Arabic site.
		MainActivity_List.current_lang = 1;
		site = start(SiteActivity.class, site.getIntent());
		assertEquals(Variables.ar_website, shadowOf((WebView) site.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void theCopyrightPageShowsItsText() {
		MainActivity_List menu = mainMenu();
		tap((ListView) menu.findViewById(R.id.listView), "Copyright");
		CopyRights page = next(menu, CopyRights.class);
		assertEquals("Copyright", text(page, R.id.abarT));
		assertTrue(text(page, R.id.textView1).startsWith("All words, sounds and texts"));
	}

	@Test
	public void storeRowsSayWhenThereIsNoStore() {
		// With activity checking on, an intent that no installed app can handle fails to start, so
		// each store row falls back to its toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MainActivity_List menu = mainMenu();
		for (String row : new String[] {"Rate this app", "Buy the full app", "More apps"}) {
			// The toast is reset before each row, so a toast left over from the previous row
			// cannot satisfy the check.
			ShadowToast.reset();
			tap((ListView) menu.findViewById(R.id.listView), row);
			assertEquals(" Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
		}
	}
}
