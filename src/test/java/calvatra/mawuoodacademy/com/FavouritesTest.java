/*
 * Walks the favourites screens through the live database. Words go into lists from a word list or
 * a conversation, lists are made and deleted, and a list's words are played and deleted one by
 * one. Several tests write the lists straight through db() first, so the screens open on known
 * rows. After each add or delete the screens restart themselves, which is why next() follows most
 * writes.
 */
package calvatra.mawuoodacademy.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FavouritesTest extends AppTestBase {

	/** Opens the colours word list and taps the add icon of the word at row. */
	FavAddActivity addFromColours(int row) {
		MainActivity_List menu = mainMenu();
		tap((ListView) menu.findViewById(R.id.listView), "Vocabulary");
		SubMenuActivity sub = next(menu, SubMenuActivity.class);
		tap((ListView) sub.findViewById(R.id.listView), "Colours");
		CommonPlayActivity list = next(sub, CommonPlayActivity.class);
		row((ListView) list.findViewById(R.id.listView), row).findViewById(R.id.addto).performClick();
		return next(list, FavAddActivity.class);
	}

	@Test
	public void aWordGoesIntoANewListThenIntoAChosenOne() {
		FavAddActivity add = addFromColours(2);
		assertEquals("Add to a list", ((TextView) add.findViewById(R.id.abarT)).getText().toString());
		// No favourite lists exist at the start.
		assertEquals(0, ((ListView) add.findViewById(R.id.listView)).getCount());
		// add(null) opens the name dialog; a new name makes the list, puts the word in it and goes
		// back to the Colours word list.
		add.add(null);
		enterName("Mine");
		assertEquals("Added", ShadowToast.getTextOfLatestToast());
		CommonPlayActivity back = next(add, CommonPlayActivity.class);
		assertEquals("Colours", ((TextView) back.findViewById(R.id.abarT)).getText().toString());
		Cursor fav = db().getFav("Mine");
		assertEquals(1, fav.getCount());
		fav.moveToNext();
		// Column 2 holds the word and column 5 the table it came from.
		assertEquals("vert", fav.getString(2));
		assertEquals("vocabulary", fav.getString(5));
		// Adding a word also writes one spelling row; backReturnsWithoutWriting checks that going
		// back writes none.
		assertEquals(1, db().getspelling().getCount());

		add = addFromColours(0);
		ListView lists = add.findViewById(R.id.listView);
		// The row shows the list name and its word count.
		assertEquals("Mine", text(row(lists, 0), R.id.textView1));
		assertEquals("1", text(row(lists, 0), R.id.textView2));
		// Tapping an existing list adds the word with no name dialog.
		tap(lists, "Mine");
		next(add, CommonPlayActivity.class);
		assertEquals(2, db().getFav("Mine").getCount());
	}

	@Test
	public void aWordAlreadyInTheListOrANameInUseIsRefused() {
		// List Mine already holds vert, which is at Colours row 2, so adding it again must be
		// refused.
		db().insertFavMenu("Mine", "Mine", "0");
		db().insertFav("v_vert", "vert", "green", "Mine", "vocabulary", 3);
		FavAddActivity add = addFromColours(2);
		tap((ListView) add.findViewById(R.id.listView), "Mine");
		assertEquals("This word is already in the list", title(ShadowAlertDialog.getLatestAlertDialog()));
		assertNull(shadowOf(add).getNextStartedActivity());

		add.add(null);
		// A name in use gets an alert and a blank one a toast; neither writes, so one list with
		// one word remains.
		enterName("Mine");
		assertEquals("A list with this name already exists", title(ShadowAlertDialog.getLatestAlertDialog()));
		add.add(null);
		enterName("  ");
		assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
		assertEquals(1, db().getFavMenu().getCount());
		assertEquals(1, db().getFav("Mine").getCount());
	}

	@Test
	public void backReturnsWithoutWriting() {
		FavAddActivity add = addFromColours(1);
		add.findViewById(R.id.back).performClick();
		next(add, CommonPlayActivity.class);
		assertEquals(0, db().getFavMenu().getCount());
		assertEquals(0, db().getspelling().getCount());
	}

	@Test
	public void aConversationLineReturnsToItsConversation() {
		// Starts the cafe conversation directly, with no menus on the way.
		Intent intent = new Intent().putExtra("pk", "cafe").putExtra("cpage", "At the cafe");
		ConversationActivity talk = start(ConversationActivity.class, intent);
		row((ListView) talk.findViewById(R.id.listView), 1).findViewById(R.id.addto).performClick();
		FavAddActivity add = next(talk, FavAddActivity.class);
		add.add(null);
		enterName("Talk");
		// Adding from a conversation returns to it with the same pk.
		ConversationActivity back = next(add, ConversationActivity.class);
		assertEquals("cafe", back.getIntent().getStringExtra("pk"));
		Cursor fav = db().getFav("Talk");
		fav.moveToNext();
		// The entry records conversations as its source table.
		assertEquals("conversations", fav.getString(5));
	}

	FavMenuActivity favouritesMenu() {
		MainActivity_List menu = mainMenu();
		tap((ListView) menu.findViewById(R.id.listView), "Favourites");
		return next(menu, FavMenuActivity.class);
	}

	@Test
	public void favouritesMenuListsAddsAndDeletesLists() {
		// Two words in Mine make its row count show 2.
		db().insertFavMenu("Mine", "Mine", "0");
		db().insertFav("v_vert", "vert", "green", "Mine", "vocabulary", 3);
		db().insertFav("v_un", "un", "one", "Mine", "vocabulary", 4);
		FavMenuActivity favs = favouritesMenu();
		assertEquals("Favourites", ((TextView) favs.findViewById(R.id.abarT)).getText().toString());
		ListView lv = favs.findViewById(R.id.listView);
		assertEquals("2", text(row(lv, 0), R.id.textView2));

		// addi asks for a name, then the screen restarts with the new list, which shows a count of
		// 0.
		favs.findViewById(R.id.addi).performClick();
		enterName("Empty");
		favs = next(favs, FavMenuActivity.class);
		lv = favs.findViewById(R.id.listView);
		assertEquals("0", text(row(lv, 1), R.id.textView2));
		tap(lv, "Empty");
		// An empty list shows an alert in place of playing.
		assertEquals("This list is empty", title(ShadowAlertDialog.getLatestAlertDialog()));

		// rm restarts the screen in edit mode, where the button reads Done and a tap asks before
		// it deletes.
		favs.findViewById(R.id.rm).performClick();
		favs = next(favs, FavMenuActivity.class);
		assertEquals("Done", ((TextView) favs.findViewById(R.id.rm)).getText().toString());
		tap((ListView) favs.findViewById(R.id.listView), "Mine");
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete?", title(sure));
		// Confirming removes the list and its words, leaving only Empty.
		yes(sure);
		favs = next(favs, FavMenuActivity.class);
		assertEquals(1, ((ListView) favs.findViewById(R.id.listView)).getCount());
		assertEquals(0, db().getFav("Mine").getCount());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theAddAListButtonShowsAPlus() {
		ImageView add = favouritesMenu().findViewById(R.id.addi);
		// Native graphics draw the button into a bitmap: the centre pixel must be white and the
		// pixel a quarter of the width in from the corner must be the given colour.
		Bitmap shown = Bitmap.createBitmap(add.getWidth(), add.getHeight(), Bitmap.Config.ARGB_8888);
		add.draw(new Canvas(shown));
		int middle = add.getWidth() / 2;
		assertEquals(Color.WHITE, shown.getPixel(middle, middle));
		assertEquals(0xFFEF6C00, shown.getPixel(middle / 2, middle / 2));
	}

	@Test
	public void editingNoListsSaysThereIsNothingToEdit() {
		FavMenuActivity favs = favouritesMenu();
		// With no lists, rm does not switch to edit mode and only shows an alert.
		favs.findViewById(R.id.rm).performClick();
		assertNull(shadowOf(favs).getNextStartedActivity());
		assertEquals("Nothing to edit", title(ShadowAlertDialog.getLatestAlertDialog()));
	}

	/**
	 * favourites is the home row title, which changes with the app language.
	 */
	PlayFavList playMine(String favourites) {
		db().insertFavMenu("Mine", "Mine", "0");
		db().insertFav("v_vert", "vert", "green", "Mine", "vocabulary", 3);
		db().insertFav("p_merci", "merci", "thank you", "Mine", "phrases", 2);
		MainActivity_List menu = mainMenu();
		tap((ListView) menu.findViewById(R.id.listView), favourites);
		FavMenuActivity favs = next(menu, FavMenuActivity.class);
		tap((ListView) favs.findViewById(R.id.listView), "Mine");
		return next(favs, PlayFavList.class);
	}

	@Test
	public void aListPlaysItsWordsWithTranslationsInTheAppLanguage() {
		// An applang of 1 makes the menu title and the translations come out in that language, as
		// the checked strings show.
		RuntimeEnvironment.getApplication().getSharedPreferences("pgfile", 0).edit().putInt("applang", 1).commit();
		PlayFavList list = playMine("المفضلة");
		ListView lv = list.findViewById(R.id.listView);
		assertEquals("Mine", ((TextView) list.findViewById(R.id.abarT)).getText().toString());
		assertEquals("vert", text(row(lv, 0), R.id.eng));
		assertEquals("أخضر", text(row(lv, 0), R.id.arb));
		assertEquals("شكرا", text(row(lv, 1), R.id.arb));

		// Play-all plays v_vert then p_merci, with row 1 highlighted during the second.
		list.findViewById(R.id.button2).performClick();
		waitFor(() -> plays(list.mediaPlr, "v_vert"));
		idle(600);
		waitFor(() -> plays(list.mediaPlr, "p_merci"));
		assertEquals(1, highlighted(lv));
		idle(600);
		waitFor(() -> !list.plays);

		// A tap plays just that entry and moves the highlight to its row.
		tap(lv, "vert");
		assertTrue(plays(list.mediaPlr, "v_vert"));
		assertEquals(0, highlighted(lv));
	}

	@Test
	public void aTwoPartEntryWhoseFirstSoundIsMissingStillPlaysItsSecond() {
		db().insertFavMenu("Mine", "Mine", "0");
		// The sound field holds two comma-separated parts; the first is missing, so mediaPlr1
		// plays a1 for it and mediaPlr then plays v_vert.
		db().insertFav("gone,v_vert", "vert", "green", "Mine", "vocabulary", 3);
		FavMenuActivity favs = favouritesMenu();
		tap((ListView) favs.findViewById(R.id.listView), "Mine");
		PlayFavList list = next(favs, PlayFavList.class);
		list.findViewById(R.id.button2).performClick();
		waitFor(() -> plays(list.mediaPlr1, "a1"));
		idle(600);
		assertTrue(plays(list.mediaPlr, "v_vert"));
		idle(600);
		waitFor(() -> !list.plays);
	}

	@Test
	public void editModeDeletesWordsAndTheLastOneReturnsToTheMenu() {
		PlayFavList list = playMine("Favourites");
		// Outside edit mode the addto icon is hidden on every row.
		assertEquals(android.view.View.INVISIBLE, row((ListView) list.findViewById(R.id.listView), 0)
				.findViewById(R.id.addto).getVisibility());
		// In edit mode the same addto icon deletes; each confirmed delete restarts the screen.
		list.findViewById(R.id.rm).performClick();
		list = next(list, PlayFavList.class);
		for (String word : new String[] {"vert", "merci"}) {
			ListView lv = list.findViewById(R.id.listView);
			row(lv, position(lv, word)).findViewById(R.id.addto).performClick();
			yes(ShadowAlertDialog.getLatestAlertDialog());
			list = next(list, PlayFavList.class);
		}
		assertEquals(0, db().getFav("Mine").getCount());
		// Deleting the last word leaves the list screen for the favourites menu.
		next(list, FavMenuActivity.class);
	}
}
