package calvatra.mawuoodacademy.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric: media of 500 ms that play, the main menu started as the app
 * starts it, and every started screen destroyed after the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	private final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void mediaPlaysAndTheAppStartsInEnglish() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// As the main menu leaves them at a first start; the statics outlive each test.
		MainActivity_List.current_lang = 0;
		aaHolder.initVariables(new DataBaseHelper(RuntimeEnvironment.getApplication()).getVariables());
	}

	@After
	public void destroyScreens() {
		for (int i = started.size() - 1; i >= 0; i--) {
			try {
				started.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				// already destroyed by the test
			}
		}
	}

	<T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		started.add(controller);
		return controller.get();
	}

	<T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent());
	}

	/** Closes a as the system does once it is finished. */
	void close(Activity a) {
		for (ActivityController<?> controller : started) {
			if (controller.get() == a)
				controller.pause().stop().destroy();
		}
	}

	/** Starts the screen that from started last, after checking it is of class cls. */
	<T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertNotNull("no screen started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return start(cls, intent);
	}

	/** The main menu, as after the first run. */
	MainActivity_List mainMenu() {
		MainActivity_List menu = start(MainActivity_List.class);
		shadowOf(menu).getNextStartedActivity();
		return menu;
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Taps the row at position, laid out or not. */
	static void tap(ListView lv, int position) {
		lv.performItemClick(row(lv, position), position, lv.getItemIdAtPosition(position));
	}

	/** The row at position as it shows on screen. */
	static View row(ListView lv, int position) {
		if (position < lv.getFirstVisiblePosition() || position > lv.getLastVisiblePosition()
				|| lv.getChildCount() == 0) {
			lv.setSelection(position);
			idle(0);
		}
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	/** The position of the first row that shows text. */
	static int position(ListView lv, String text) {
		for (int i = 0; i < lv.getCount(); i++) {
			if (hasText(lv.getAdapter().getView(i, null, lv), text))
				return i;
		}
		throw new AssertionError("no row shows " + text);
	}

	private static boolean hasText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return true;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (hasText(((ViewGroup) v).getChildAt(i), text))
					return true;
			}
		}
		return false;
	}

	/** Taps the row that shows text, as a finger would. */
	static void tap(ListView lv, String text) {
		int p = position(lv, text);
		View r = row(lv, p);
		if (r.hasOnClickListeners())
			r.performClick();
		else
			lv.performItemClick(r, p, lv.getItemIdAtPosition(p));
	}

	/** Whether mp is playing the raw sound of that name. */
	static boolean plays(MediaPlayer mp, String sound) {
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(sound, "raw",
				"calvatra.mawuoodacademy.com");
		return mp != null && mp.isPlaying() && shadowOf(mp).getDataSource()
				.equals(DataSource.toDataSource("android.resource://calvatra.mawuoodacademy.com/" + id));
	}

	/** The position of the one row with the playing colour, or -1. */
	static int highlighted(ListView lv) {
		int found = -1;
		for (int i = 0; i < lv.getChildCount(); i++) {
			Drawable bg = lv.getChildAt(i).getBackground();
			if (bg instanceof ColorDrawable && ((ColorDrawable) bg).getColor() == 0xFFFFE082) {
				assertEquals("two rows highlighted", -1, found);
				found = lv.getFirstVisiblePosition() + i;
			}
		}
		return found;
	}

	/** Lets the main looper and background work go on until done holds, 3 s at most. */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 3000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle(10);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	DataBaseHelper db() {
		return new DataBaseHelper(RuntimeEnvironment.getApplication());
	}

	SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("pgfile", 0);
	}

	/** The sub-menu that the home row titled home opens. */
	SubMenuActivity subMenu(String home) {
		MainActivity_List menu = mainMenu();
		tap((ListView) menu.findViewById(R.id.listView), home);
		return next(menu, SubMenuActivity.class);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	/** Presses the positive button of dialog. */
	static void yes(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	/** Answers the latest name dialog with name. */
	static void enterName(String name) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enter a name", title(dialog));
		((EditText) shadowOf(dialog).getView()).setText(name);
		yes(dialog);
	}
}
