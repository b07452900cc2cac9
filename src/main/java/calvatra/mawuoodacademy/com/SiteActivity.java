package calvatra.mawuoodacademy.com;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows the website in the app language: the English site for language 0, the Arabic one
 * otherwise.
 */
public class SiteActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.site);

		TextView abar_text = findViewById(R.id.abarT);
		abar_text.setText(getIntent().getStringExtra("cpage"));
		WebView web = findViewById(R.id.webView);
		// Links open inside this view rather than in a browser.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(MainActivity_List.current_lang == 0 ? Variables.en_website : Variables.ar_website);
	}
}
