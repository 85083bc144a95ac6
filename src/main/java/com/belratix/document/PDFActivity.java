/*
 * Shows a PDF in a WebView through a bundled pdf.js viewer page, with a banner ad, and records the
 * file in the local history when the user leaves. onCreate calls initData to work out filePath,
 * copying content from the intent's URI into a timestamped temp folder when no path extra was
 * passed. It then calls initView, which needs that path and file name to set the title and load
 * the viewer. Pinch zoom is done in Java: a ScaleGestureDetector reads the page's current scale
 * through JavaScript, then sends throttled, clamped scales back. The page reports load errors
 * through getErrorMsg, and isError and fromCloud decide in onBackPressed whether a history row is
 * written.
 */
package com.belratix.document;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.document.office360.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.belratix.document.home.FragmentUtil;
import com.belratix.document.home.cloud.ActionTracker;
import com.belratix.document.home.cloud.AdIdConstants;
import com.belratix.document.home.cloud.AdUnitIds;
import com.belratix.document.home.model.FileModel;
import com.belratix.document.tools.SharedPreferencesUtil;

import emo.main.SystemConfig;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.litepal.crud.DataSupport;

public class PDFActivity extends AppCompatActivity {

	private WebView pdfWb;
	private ImageView backImg;
	private TextView fileNameTv;
	private String filePath;
	private String fileName;

	/**
	 * Set by the page through getErrorMsg; when true, leaving the screen skips the history record.
	 */
	private boolean isError = false;

	private ScaleGestureDetector gestureDetector;
	private Context mContext;
	/**
	 * Read from the intent extra with a default of true, so a file opened only from an intent URI
	 * is never put in history.
	 */
	private boolean fromCloud = true;

	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			gestureDetector.onTouchEvent(event);
			// Consumes touches only while a pinch is under way, so single-finger scrolling still
			// reaches the WebView.
			return gestureDetector.isInProgress();
		}

	};

	private static final int TIME_DELAY = 100;
	/**
	 * Page scale read back from JavaScript; -1 means not yet known or unreadable, and onScale
	 * ignores gestures while it is negative.
	 */
	private float pdfScale = -1.0f;

	private ValueCallback<String> getScaleCallback = new ValueCallback<String>() {

		@Override
		public void onReceiveValue(String value) {
			// The script's result arrives as a string, so a number such as 1.25 parses directly;
			// anything else, including a null result, sets -1 and disables zooming until the next
			// read.
			try {
				pdfScale = Float.parseFloat(value);
			} catch (Exception e) {
				pdfScale = -1.0f;
			}
		}
	};

	/**
	 * One shared runnable holds the latest wanted scale, so removing and reposting it keeps at
	 * most one update pending.
	 */
	private SetPdfScale setPdfScaleRunnable = new SetPdfScale();

	private static final float MAX_SCALE = 10;
	private static final float MIN_SCALE = 0.25f;

	/**
	 * Adds a banner AdView into the word_ad_view container and loads one request; the container is
	 * made visible only once an ad loads, while a failed load just logs its error code.
	 */
	public void setupBanner(Activity activity) {
		while (ActionTracker.counter++ < 0) {
			try {
				new File("");
			} catch (Exception e) {
				continue;
			}
			break;
		}
		ActionTracker.track("setupBanner");

		Log.d("\uc870\uc120\ub9d0!", "\uc870\uc120\ub9d01");
		final LinearLayout banner = (LinearLayout) activity.findViewById(R.id.word_ad_view);
		AdView adView = new AdView(activity);
		adView.setAdSize(AdSize.BANNER);
		Log.d("", AdUnitIds.bannerID);
		adView.setAdUnitId(com.belratix.document.home.cloud.AdIdConstants.bannerUnitId);
		banner.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				banner.setVisibility(LinearLayout.VISIBLE);
				Log.d("\uc870\uc120\ub9d0!", "onAdLoaded");

			}

			@Override
			public void onAdOpened() {
				// Code to be executed when an ad opens an overlay that
				// covers the screen.
			}

			@Override
			public void onAdLeftApplication() {
				// Code to be executed when the user has left the app.

			}

			@Override
			public void onAdClosed() {
				// Code to be executed when when the user is about to return
				// to the app after tapping on an ad.
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.d("\uc870\uc120\ub9d0!", "onAdFailedToLoad" + errorCode);
			}
		});

		adView.loadAd(adRequest);

	}

	private void getPdfScale() {
		// Resets the known scale before the asynchronous script call, so onScale waits for the
		// fresh value instead of using a stale one.
		pdfScale = -1.0f;
		pdfWb.evaluateJavascript("getPdfScale();", getScaleCallback);
	}

	/**
	 * Starts this screen; the File_Name extra carries the full path, which initData reads back and
	 * later splits for the title.
	 */
	public static void instance(Context context, String filePath, boolean fromCloud) {
		Intent intent = new Intent(context, PDFActivity.class);
		intent.putExtra("File_Name", filePath);
		intent.putExtra("fromCloud", fromCloud);

		context.startActivity(intent);
	}

	/**
	 * lastTime records when a scale was last sent, which onScale uses to space updates at least
	 * TIME_DELAY ms apart.
	 */
	private class SetPdfScale implements Runnable {
		private float scale;
		private long lastTime;

		@Override
		public void run() {
			setPdfScale(scale);
			lastTime = SystemClock.uptimeMillis();
		}
	}

	private void setPdfScale(float scale) {
		// 缩放值保留两位小数，并在java层限定范围
		scale = Math.round(scale * 100) / 100.0f;
		// For example 1.234 becomes 123 after rounding, so 1.23; 12.345 rounds to 12.35 and is
		// then clamped to 10, and 0.1 is raised to 0.25.
		scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
		// Locale.US keeps the decimal separator a dot; a locale that writes a comma would produce
		// a two-argument JavaScript call.
		String str = String.format(Locale.US, "setPdfScale(%.2f);", scale);
		pdfWb.evaluateJavascript(str, null);
	}

	private ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {

		private float startSpan;

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Until the scale read in onScaleBegin has come back, pdfScale is -1 and the gesture
			// changes nothing.
			if (pdfScale >= 0) {
				Handler handler = pdfWb.getHandler();
				handler.removeCallbacks(setPdfScaleRunnable);
				// The new scale is relative to the span at gesture start, times the page scale
				// then: fingers moving from 200 to 300 px apart at page scale 1.2 give 1.5 × 1.2 =
				// 1.8.
				float relativeScale = detector.getCurrentSpan() / startSpan;
				setPdfScaleRunnable.scale = relativeScale * pdfScale;
				long time = SystemClock.uptimeMillis() - setPdfScaleRunnable.lastTime;
				// If the last update was sent 40 ms ago, this one is posted to run in 60 ms; if
				// 100 ms or more have passed, it is sent at once.
				if (time < TIME_DELAY) {
					handler.postDelayed(setPdfScaleRunnable, TIME_DELAY - time);
				} else {
					setPdfScaleRunnable.run();
				}
			}
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Drops any update left from a previous pinch before reading the current scale and
			// span.
			pdfWb.getHandler().removeCallbacks(setPdfScaleRunnable);
			getPdfScale(); // 用EvaluateJavascript获取pdf缩放比例
			startSpan = detector.getCurrentSpan();
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {}
	};

	/**
	 * Called from the viewer page through the android bridge; any non-empty message marks the load
	 * as failed.
	 */
	@JavascriptInterface
	public void getErrorMsg(String errorMsg) {
		if (!"".equals(errorMsg))
			isError = true;
	}

	/**
	 * Fills filePath and fileName from the intent; fileName stays null when no path can be found.
	 */
	public void initData() {
		filePath = getIntent().getStringExtra("File_Name");
		fromCloud = getIntent().getBooleanExtra("fromCloud", true);//来自云端的文件不记入历史记录
		// Without a path extra, the intent's data URI is opened and its content copied into a new
		// folder under SystemConfig.USER_TEMP_PATH named by the current time to the second.
		if ((filePath == null || "".equals(filePath)) && getIntent().getData() != null) {
			InputStream is = null;
			ParcelFileDescriptor pfd = null;
			Uri uri = Uri.parse(getIntent().getDataString());
			try {
				pfd = getContentResolver().openFileDescriptor(uri, "r");
				if (pfd != null) {
					FileDescriptor fd = pfd.getFileDescriptor();
					is = new FileInputStream(fd);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA);
					String fromIntentUri = SystemConfig.USER_TEMP_PATH + File.separator + sdf.format(new Date());
					File file = new File(fromIntentUri);
					if (!file.exists()) {
						file.mkdirs();
					}
					String uriStr = getIntent().getDataString();
					String decodeUriPath = Uri.decode(uriStr);
					// The name is the last segment of the decoded URI; if it lacks one of the
					// listed office or pdf extensions, the provider's _data column is queried and
					// that path's last segment used, keeping the URI name if the lookup throws.
					String name = decodeUriPath.substring(decodeUriPath.lastIndexOf("/") + 1);
					if (!name.toLowerCase().matches("^.*?\\.(doc|docx|xls|xlsx|ppt|pptx|pdf)$")) {
						String[] proj = { "_data" };
						Uri uri_1 = getIntent().getData();
						Cursor actualimagecursor = getContentResolver().query(uri_1, proj, null, null, null);
						if (actualimagecursor != null) {
							actualimagecursor.moveToFirst();
							try {
								String Path = actualimagecursor.getString(0);
								name = Path.substring(Path.lastIndexOf("/") + 1);
							} catch (RuntimeException ex) {
								// 保留从uri中取得的文件名
							} finally {
								actualimagecursor.close();
							}
						}

					}
					File targetFile = new File(file, name);

					FileOutputStream fos = new FileOutputStream(targetFile);
					try {
						byte buf[] = new byte[512];
						int numread;
						// Copies 512 bytes at a time until read returns no more data.
						while ((numread = is.read(buf)) > 0) {
							fos.write(buf, 0, numread);
						}
					} finally {
						fos.close();
					}
					// On success filePath points at the copy; on an I/O error it keeps its earlier
					// value and the stack trace is printed.
					filePath = fromIntentUri + File.separator + name;
					Bundle extras = getIntent().getExtras();
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Stream and descriptor are closed whatever happened above, each in its own try so
				// one failure does not skip the other.
				try {
					if (is != null)
						is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (pfd != null)
						pfd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// fileName is the last path segment with a leading primary: or home: prefix removed, so
		// primary:report.pdf gives report.pdf; the early return only leaves the method, keeping
		// the plain segment.
		if (filePath != null && !"".equals(filePath)) {
			String[] fileNames = filePath.split("/");
			fileName = fileNames[fileNames.length - 1];
			if (fileName.startsWith("primary:"))
				fileName = fileName.substring(8);
			else if (fileName.startsWith("home:"))
				fileName = fileName.substring(5);
			else
				return;
		}

	}

	/**
	 * Must run after initData: it shows fileName as the title and passes filePath to the viewer
	 * page as its file query parameter.
	 */
	@SuppressLint("JavascriptInterface")
	public void initView() {
		fileNameTv = (TextView) findViewById(R.id.tv_pdf_title_name);
		fileNameTv.setText(fileName);
		backImg = (ImageView) findViewById(R.id.yozo_ui_toolbar_button_close);
		backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// The detector must exist before the touch listener is attached, since onTouch calls it on
		// every event.
		gestureDetector = new ScaleGestureDetector(this, onScaleGestureListener);
		pdfWb = (WebView) findViewById(R.id.wb_pdf);

		// Exposes this activity to page scripts as android; only methods marked
		// @JavascriptInterface, such as getErrorMsg, are callable from the page.
		pdfWb.addJavascriptInterface(this, "android");

		pdfWb.setOnTouchListener(onTouchListener);
		WebSettings webSettings = pdfWb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false); // 不设置该方法，默认为可缩放
		webSettings.setBuiltInZoomControls(false); // 不设置该方法，默认为不显示放大和缩小的按钮
		webSettings.setDisplayZoomControls(false); //不设置该方法，默认为显示
		// The viewer is itself a file URL in the app assets, so it needs file-URL access to read
		// the local PDF.
		webSettings.setAllowFileAccessFromFileURLs(true);
		pdfWb.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + filePath);

		setupBanner(this);
	}

	@Override
	public void onBackPressed() {
		// Files that failed to load or are marked as from the cloud are closed without touching
		// history.
		if (isError || fromCloud) {
			finish();
			return;
		} else {
			String type;
			// The app type comes from the extension: xls/xlsx give 0, doc/docx 1,
			// ppt/pptx/pps/ppsx 2, .pdf 3, and any other name -1; checks use endsWith, so
			// report.pptx gives 2.
			if (fileName.endsWith("xls") || fileName.endsWith("xlsx") || fileName.endsWith("doc")
					|| fileName.endsWith("docx") || fileName.endsWith("ppt") || fileName.endsWith("pptx")
					|| fileName.endsWith("pps") || fileName.endsWith("ppsx") || fileName.endsWith(".pdf")) {
				if (fileName.endsWith("xls") || fileName.endsWith("xlsx") || fileName.endsWith("txt"))
					type = "0";
				else if (fileName.endsWith("doc") || fileName.endsWith("docx") || fileName.endsWith("rtf"))
					type = "1";
				else if (fileName.endsWith("ppt") || fileName.endsWith("pptx") || fileName.endsWith("pps")
						|| fileName.endsWith("ppsx"))
					type = "2";
				else
					type = "3";
			} else {
				type = "-1";
			}

			// History rows are keyed by account, with unlogin used when no account is stored.
			String emailAccount = SharedPreferencesUtil.getInstance(mContext).getSP("account");
			if ("".equals(emailAccount)) {
				emailAccount = "unlogin";
			}

			//这里其实就是判断文件是否在历史列表中有了，如果有，就删除应该更新的
			DataSupport.deleteAll(FileModel.class,
					"account = ? and displaypath = ? and dataType = ?", emailAccount, filePath,
					FragmentUtil.opendata + "");
			// After the earlier row for the same account, path and data type is deleted, a fresh
			// row is saved, so each file keeps one entry carrying the latest open time.
			FileModel file = new FileModel();
			file.setTime(System.currentTimeMillis() + "");
			file.setDisplayPath(filePath);
			file.setName(fileName);
			file.setCloud(false);
			file.setAccount(emailAccount);
			file.setDataType(FragmentUtil.opendata);
			file.setFileId("");
			file.setAppType(type);
			file.save();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yozo_ui_activity_pdf);
		// Set before initData and initView; onBackPressed reads it for shared preferences.
		mContext = this;
		initData();
		initView();
	}

}
