package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Shows the copyright text in the app language.
 */
public class CopyRights extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Android framework requires title and window features to be requested before
		// setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.copyrights);

		TextView abar_text = findViewById(R.id.abarT);
		abar_text.setText(getIntent().getStringExtra("cpage"));
		TextView text = findViewById(R.id.textView1);
		text.setText(aaHolder.meMap.get("copyright_text").toString());
	}
}
