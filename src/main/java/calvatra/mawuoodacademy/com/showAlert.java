/*
 * Shows a simple alert dialog with a single button that just closes it; the button label is looked
 * up in aaHolder.meMap under "ok". The constructors only store the context and an optional title
 * and message, and any field not passed stays null.
 */
package calvatra.mawuoodacademy.com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class showAlert {
	Context context;
	String title, message;

	public showAlert(Context c, String titleText, String messageText) {
		context = c;
		title = titleText;
		message = messageText;
	}

	public showAlert(Context c, String titleText) {
		context = c;
		title = titleText;
	}

	public showAlert(Context c) {
		context = c;
	}

	/**
	 * The dialog shows the title and message given to the constructor. Either is null if it was
	 * not passed.
	 */
	public void showAlert(int b) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(
				title);
		builder.setMessage(message);

		String msg = aaHolder.meMap.get("ok").toString();
		builder.setPositiveButton(
				msg, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		builder.show();
	}

	/**
	 * Uses its parameter instead of the stored title and sets no message, so it works after any
	 * constructor.
	 */
	public void showAlert(String title) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(
				title);

		String msg = aaHolder.meMap.get("ok").toString();
		builder.setPositiveButton(
				msg, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		builder.show();
	}
}
