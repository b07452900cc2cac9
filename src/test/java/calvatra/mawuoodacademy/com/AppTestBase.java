package calvatra.mawuoodacademy.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app under Robolectric: media of 500 ms that play, the main menu started as the app
 * starts it, and every started screen destroyed after the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	private final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void mediaPlays() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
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

	/** Starts the screen that from started last, and checks it is of class cls. */
	<T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertNotNull("no screen started", intent);
		org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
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
		View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
		if (row == null) {
			lv.setSelection(position);
			idle(0);
			row = lv.getChildAt(position - lv.getFirstVisiblePosition());
		}
		lv.performItemClick(row, position, lv.getItemIdAtPosition(position));
	}
}
