package emo.html;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.document.office360.IYozoApplication;

import java.io.File;

/**
 * Read-only view of an HTML document: a WebView showing the file.
 */
public class HtmlReadView extends WebView {

	private final String path;

	public HtmlReadView(Activity activity, String path, IYozoApplication.OpenCallback callback) {
		super(activity);
		this.path = path;
	}

	public void load() {
		loadUrl(Uri.fromFile(new File(path)).toString());
	}

	public void dispose() {
		destroy();
	}
}
