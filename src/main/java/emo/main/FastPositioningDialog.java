/*
 * Shows a dialog that asks for a page number and goes to that page. The page count comes from
 * MainApp's go-to-page value. Input that does not parse does nothing, and any other number is
 * clamped to 1 through that count. The page is then shown in the given page browser, or else by
 * MainApp.
 */
package emo.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.sysafen.browser.BrowserViewInterFace;

/**
 * "Go to page" dialog: asks for a page number (1 to the page count) and goes there, in the
 * editor or, when given, in the page browser.
 */
public class FastPositioningDialog {

	private final Activity activity;

	public FastPositioningDialog(Activity activity) {
		this.activity = activity;
	}

	public void showPositionedDialog() {
		showPositionedDialog(null);
	}

	public void showPositionedDialog(final BrowserViewInterFace browserView) {
		Object[] page = (Object[]) MainApp.getInstance().getGotoPageNumber();
		// Element 2 of the go-to-page array is the page count. If the array is missing or that
		// slot is not an Integer, the count is 1 and only page 1 can be reached.
		final int total = page != null && page[2] instanceof Integer ? (Integer) page[2] : 1;
		final EditText input = new EditText(activity);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setHint("1 - " + total);
		new AlertDialog.Builder(activity).setView(input)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int n;
						try {
							n = Integer.parseInt(input.getText().toString().trim());
						} catch (NumberFormatException e) {
							// Empty text, non-digits or a number too large for an int closes the
							// dialog without moving.
							return;
						}
						// Out-of-range numbers are clamped rather than rejected: with 12 pages, 40
						// becomes 12 and 0 becomes 1.
						n = Math.max(1, Math.min(n, total));
						if (browserView != null) {
							// The browser takes a zero-based index, so page 5 is index 4; gotoPage
							// below takes the one-based number.
							browserView.setPageIndex(n - 1);
						} else {
							MainApp.getInstance().gotoPage(n);
						}
					}
				}).show();
	}
}
