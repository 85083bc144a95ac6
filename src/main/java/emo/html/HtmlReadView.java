package emo.html;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.document.office360.IYozoApplication;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import emo.diagnostics.ErrorLogger;

/**
 * Read-only view of an HTML document: a WebView showing the file's content as html, whatever its
 * name says (a WebView takes a file:// .doc for a download), with links relative to its folder.
 */
public class HtmlReadView extends WebView {

	private final String path;

	public HtmlReadView(Activity activity, String path, IYozoApplication.OpenCallback callback) {
		super(activity);
		this.path = path;
	}

	public void load() {
		File file = new File(path);
		byte[] html = new byte[(int) file.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			in.readFully(html);
		} catch (IOException e) {
			ErrorLogger.log(e);
			return;
		}
		loadDataWithBaseURL(Uri.fromFile(file).toString(), new String(html, StandardCharsets.UTF_8), "text/html", "UTF-8", null);
	}

	public void dispose() {
		destroy();
	}
}
