package calvatra.mawuoodacademy.com;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Conversation quiz with text and sound: as the text quiz, but the question sound plays when a
 * question shows, and each option row plays its own sound (sa to sd) through cpopadapter.
 */
public class ConversationQuizActivity_Both extends ConversationQuiz_Text {
	static String sa, sb, sc, sd;
	/** The question sound's player; cpopadapter stops it before an option sound plays. */
	static MediaPlayer mediaPlr;
	String sq;

	{
		withSound = true;
	}

	@Override
	void showQuestion() {
		// Columns 1 to 5: the question sound, then the sounds of options A to D.
		sq = c.getString(1);
		sa = c.getString(2);
		sb = c.getString(3);
		sc = c.getString(4);
		sd = c.getString(5);
		super.showQuestion();
		PlaySound(sq);
	}

	/**
	 * An answer stops the sound that is playing.
	 */
	@Override
	void answer(int position) {
		stopPlay();
		super.answer(position);
	}

	/**
	 * Replays the question sound.
	 */
	public void playqq(View v) {
		PlaySound(sq);
	}

	/**
	 * Names that are not found among the raw resources fall back to "a1".
	 */
	public void PlaySound(String fileName) {
		stopPlay();
		int sound_id = getResources().getIdentifier(fileName, "raw", getPackageName());
		if (sound_id == 0)
			sound_id = getResources().getIdentifier("a1", "raw", getPackageName());
		mediaPlr = MediaPlayer.create(this, sound_id);
		mediaPlr.start();
	}

	/**
	 * Stops the question sound and an option sound: cpopadapter releases both players. The question
	 * sound only plays once a question's adapter is set.
	 */
	public void stopPlay() {
		if (lv.getAdapter() != null)
			((cpopadapter) lv.getAdapter()).stopPlay();
	}

	@Override
	public void onDestroy() {
		stopPlay();
		super.onDestroy();
	}
}
