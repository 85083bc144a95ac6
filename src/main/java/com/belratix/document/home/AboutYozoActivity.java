/*
 * Builds the about screen. It shows the app's version name and turns three contact lines into
 * tappable links that share one text size and colour. Taps on the info text open a dialog, and
 * taps on the back icon close the screen. initUI runs once from onCreate after the layout is set,
 * and onClick relies on the context field that initUI stores.
 */
package com.belratix.document.home;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.document.office360.R;
import com.belratix.document.BaseActivity;

public class AboutYozoActivity extends BaseActivity implements OnClickListener {
	private ImageView iv_back;
	private TextView tv_about_info;
	/**
	 * Set to this activity in initUI and passed to the dialog in onClick, so clicks are only
	 * handled correctly after initUI has run.
	 */
	private Context context;
	/** The package's version name, from the manifest. */
	private String getVersion() {
		// Falls back to an empty string when the package manager cannot find this package, so the
		// version view then shows nothing.
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
    }
	private void initUI() {
		context = this;
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		tv_about_info = (TextView) this.findViewById(R.id.tv_about_info);
		tv_about_info.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		TextView iv_version = (TextView) findViewById(R.id.iv_version);
		iv_version.setText(getVersion());
		// The pixel text size and the colour state list read here are applied to all three contact
		// spans below.
		int dimen_about = getResources().getDimensionPixelSize(
				R.dimen.yozo_ui_about_text_size);
		XmlResourceParser parser = getResources().getXml(
				R.color.yozo_ui_about_text_color);
		ColorStateList textcolor = null;
		// If parsing the colour XML throws, the exception is dropped and textcolor stays null, so
		// the spans are built with a null colour. The finally block closes the parser on both
		// paths.
		try {
			textcolor = ColorStateList
					.createFromXml(this.getResources(), parser);
		} catch (Exception e1) {
		} finally {
			parser.close();
		}
		TextView phone_web = (TextView) findViewById(R.id._phone_web);
		SpannableStringBuilder style_web = new SpannableStringBuilder(
				"www.docsuite.example");
		// Two spans cover the same full range, from 0 to the text length. One makes the text a
		// link and the other sets font, size and colour. SPAN_EXCLUSIVE_EXCLUSIVE keeps both from
		// spreading over text inserted at either edge.
		style_web.setSpan(new UrlSpanTest("http://www.docsuite.example"), 0,
				"www.docsuite.example".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		style_web.setSpan(new TextAppearanceSpan("sans", Typeface.NORMAL,
				dimen_about, textcolor, textcolor), 0, "www.docsuite.example".length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		phone_web.setText(style_web);
		// Without LinkMovementMethod the TextView does not pass taps to the URL span, so the link
		// would render but never open.
		phone_web.setMovementMethod(LinkMovementMethod.getInstance());
		TextView phone_email = (TextView) findViewById(R.id._phone_email);
		SpannableStringBuilder style_email = new SpannableStringBuilder(
				"mobile@docsuite.example");
		style_email.setSpan(new UrlSpanTest("mailto:mobile@docsuite.example"), 0,
				"mobile@docsuite.example".length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		style_email.setSpan(new TextAppearanceSpan("sans", Typeface.NORMAL,
				dimen_about, textcolor, textcolor), 0, "mobile@docsuite.example".length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		phone_email.setText(style_email);
		phone_email.setMovementMethod(LinkMovementMethod.getInstance());
		TextView phone_phone = (TextView) findViewById(R.id._phone_phone);
		SpannableStringBuilder style_phone = new SpannableStringBuilder(
				"400-000-0000");
		// The link target holds only the number's digits, while the displayed text keeps its
		// dashes.
		style_phone.setSpan(new UrlSpanTest("tel:4000000000"), 0,
				"400-000-0000".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		style_phone.setSpan(new TextAppearanceSpan("sans", Typeface.NORMAL,
				dimen_about, textcolor, textcolor), 0, "400-000-0000".length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		phone_phone.setText(style_phone);
		phone_phone.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yozo_ui_about);

		initUI();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_about_info:
			// A new dialog is built on every tap of the info text.
			AboutSecretDialog dialog = new AboutSecretDialog(context);
			dialog.show();
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * URLSpan that keeps the base link styling but draws without an underline. Clicking still
	 * follows its URL as a plain URLSpan does.
	 */
	class UrlSpanTest extends URLSpan {

		public UrlSpanTest(String url) {
			super(url);

		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// super runs first because the base span turns the underline on. Clearing it
			// afterwards is what removes it; in the reverse order the underline would come back.
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	}
}
