/*
 * Base for screen controllers tied to an AppFrameActivityAbstract: dispatch methods forward
 * configuration, keyboard and app-action events to protected hooks that subclasses override, while
 * performAction and getActionValue send numeric requests back to the activity. Closing prompts
 * before discarding changes and can chain a save into closing the screen. takePhoto and pickImage
 * store a one-shot callback that the matching onTookPhoto or onPickedImage consumes. For
 * application type 1 it also keeps a revision balloon list beside the word editor, rebuilt from
 * the page layout and kept in step with the editor's scroll, layout and zoom.
 */
package com.belratix.document;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.document.office360.IYozoApplication;
import com.document.office360.ui.R;
import com.belratix.document.ui.widget.balloon.Balloon;
import com.belratix.document.ui.widget.balloon.BalloonAdapter;
import com.belratix.document.ui.widget.balloon.BalloonListView;
import com.belratix.document.ui.widget.balloon.BalloonPage;

import emo.core.text.model.Document;
import emo.wp.control.WPEditView;
import emo.wp.control.WordMouseManager;
import emo.wp.control.WordProcessor;
import emo.wp.embed.ElementView;
import emo.wp.embed.LayoutUtil;
import emo.wp.embed.PageView;
import emo.wp.embed.RootView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class ViewControllerAbstract implements Handler.Callback {
	private final static String TAG = "ViewControllerAbstract";

	protected ArrayList<BalloonPage> mBalloonList;
	protected BalloonListView mBalloonListView;
	protected BalloonAdapter mBalloonAdapter;
	/**
	 * Raw X of the last touch on the adjust button, used to measure each drag step.
	 */
	private int lastX;
	/**
	 * Divider height of the balloon list, read on the first zoom and then multiplied by every zoom
	 * ratio; -1 until read.
	 */
	private float mDividerHeight = -1;

	protected AppFrameActivityAbstract activity;
	protected Handler handler;

	protected ViewControllerAbstract(AppFrameActivityAbstract activity) {
		this.activity = activity;
		// The handler uses this controller as its callback; handleMessage returning false leaves
		// messages to the Handler itself.
		this.handler = new Handler(this);
	}

	public void preInit() {
	}

	/**
	 * Looks up the revision views only when the application type is 1; otherwise they stay null
	 * and hideRevision and showRevision do nothing.
	 */
	public void init() {
		if (activity != null) {
			if (activity.getApplicationType() == 1) {
				mBalloonListView = (BalloonListView) activity.findViewById(R.id.wp_balloon_list_view);
				mBalloonLayout = activity.findViewById(R.id.wp_revision_layout);
				mAdjust = (Button) activity.findViewById(R.id.wp_revision_adjust);
				initReviseListView();
			}
		}
	}

	public final void dispatchConfigurationChanged(Configuration newConfig) {
		onConfigurationChanged(newConfig);
	}

	public final void dispatchKeyboardChanged(boolean isShow, int keyboardHeight) {
		onKeyboardChanged(isShow, keyboardHeight);
	}

	void dispatchAppActionPerformed(int action, Object value) {
		onAppActionPerformed(action, value);
	}

	Object dispatchAppRequestValue(int requestCode) {
		return onAppRequestValue(requestCode);
	}

	protected void onPickedImage(Uri uri) {
		// The callback is cleared before it is called, so each request is answered at most once
		// and a new request made inside the callback is not wiped out.
		GetImageCallback callback = this.pickImageCallback;
		this.pickImageCallback = null;
		if (callback != null) {
			callback.onGotImage(uri);
		}
	}

	protected void onTookPhoto(Uri uri) {
		GetImageCallback callback = this.takePhotoCallback;
		this.takePhotoCallback = null;
		if (callback != null) {
			callback.onGotImage(uri);
		}
	}

	protected void onConfigurationChanged(Configuration newConfig) {
	}

	protected void onKeyboardChanged(boolean isShow, int keyboardHeight) {
	}

	protected Object onAppRequestValue(int requestCode) {
		return null;
	}

	protected void onAppActionPerformed(int action, Object value) {
	}

	protected void performAction(int action, Object value) {
		activity.performAction(action, value);
	}

	protected Object getActionValue(int requestCode) {
		return activity.getActionValue(requestCode);
	}

	protected boolean isNewFile() {
		// The value for request 508 is read as a Boolean; null counts as false.
		Boolean oldFilePathBool = (Boolean) getActionValue(508);
		return oldFilePathBool != null && oldFilePathBool;
	}

	protected void setCloseAfterSave() {
		// The listener removes itself on the first completed save, then disposes the file and
		// finishes the activity, so it closes the screen only once.
		activity.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
			@Override
			public void saveCompleted(String newFile) {
				activity.yozoApplication.removeSaveListener(this);
				activity.disposeFile();
				activity.finish();
			}
		});
	}

	public void save(boolean isPrompt) {
		if (isPrompt)
			setCloseAfterSave();
		// With isPrompt true the screen closes once the save completes; either way the flag is
		// passed along with action 142.
		performAction(142, isPrompt);
	}

	public void close() {
		// Asks before closing when the application reports unsaved changes or the file is new;
		// otherwise closes at once.
		if (activity.yozoApplication.needAlertSave() || isNewFile()) {
			final String path = activity.yozoApplication.getFilePath();
			// The message wraps the file name, the part after the last separator, e.g. report.docx
			// from /sdcard/docs/report.docx.
			String message = activity.getString(R.string.a0000_w60231_1)
					+ path.substring(path.lastIndexOf(File.separator) + 1)
					+ activity.getString(R.string.a0000_w60231_2);
			DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Save closes after saving, cancel keeps the screen open, and not-save sends
					// action 262 and closes without saving.
					switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							save(true);
							break;
						case DialogInterface.BUTTON_NEUTRAL:
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							performAction(262, null);
							activity.disposeFile();
							activity.finish();
							break;
						default:
					}
				}
			};
			AlertDialog alertDialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.yozo_ui_hint)
					.setMessage(message)

					.setPositiveButton(R.string.yozo_ui_save, clickListener)
					.setNegativeButton(R.string.yozo_ui_not_save, clickListener)
					.setNeutralButton(R.string.yozo_ui_cancel, clickListener)
					.create();
			alertDialog.show();
		} else {
			performAction(262, null);
			activity.disposeFile();
			activity.finish();
		}
	}

	interface GetImageCallback {
		void onGotImage(Uri uri);
	}

	private GetImageCallback takePhotoCallback;

	protected void takePhoto(GetImageCallback callback) {
		// Only one photo request is tracked; a second call before the result replaces the first
		// callback.
		takePhotoCallback = callback;
		activity.takePhoto();
	}

	private GetImageCallback pickImageCallback;

	protected void pickImage(GetImageCallback callback) {
		pickImageCallback = callback;
		activity.pickImage();
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	protected View mBalloonLayout;
	protected Button mAdjust;

	protected void hideRevision() {
		if (null == mBalloonLayout)
			return;
		mBalloonLayout.setVisibility(View.GONE);
	}

	/** shows the revision list beside the document, its changes by page, following the document's layout, scroll and zoom */
	protected void showRevision() {
		// Shows nothing until the layout, the adapter and the editor view from request 491 all
		// exist.
		if (null == mBalloonLayout || mBalloonAdapter == null || getActionValue(491) == null)
			return;
		initRevise();
		mBalloonAdapter.setData(getReviseListData());
		mBalloonLayout.setVisibility(View.VISIBLE);
	}

	private void initReviseListView() {
		if (mAdjust != null) {
			mAdjust.setOnTouchListener(mAdjustReviseLayout);
		}
		// The adapter is created even when the list view is missing, so later data refreshes
		// always have a target.
		mBalloonAdapter = new BalloonAdapter(activity, null, null);
		if (mBalloonListView != null) {
			mBalloonListView.setAdapter(mBalloonAdapter);
		}
	}

	protected void initRevise() {
		// Hooks the editor found through request 491 so the balloon list follows it; returns at
		// once if there is no editor.
		final WPEditView word = (WPEditView) getActionValue(491);
		final WordMouseManager wordScrollListener;
		if (word == null) {
			return;
		}
		mBalloonAdapter.setWord(word);
		wordScrollListener = (WordMouseManager) word.getMouseManager();
		wordScrollListener.setScrollListener(new WordMouseManager.ScrollListener() {
			@Override
			public void onFling(int velocityY) {
				if (mBalloonListView == null || mBalloonLayout == null ||
						mBalloonLayout.getVisibility() != View.VISIBLE) {
					return;
				}
				int sdkInt = Build.VERSION.SDK_INT;
			}

			@Override
			public void onWordScroll(float distanceX, float distanceY) {
				// Editor scrolls move the list by the same vertical distance, only while the
				// revision layout is visible.
				if (mBalloonListView == null || mBalloonLayout == null ||
						mBalloonLayout.getVisibility() != View.VISIBLE) {
					return;
				}
				mBalloonListView.scrollListBy((int) distanceY);
			}
		});

		RootView view = (RootView) word.getUI().getViewContainer().getChildView();
		// Any layout change rebuilds the list data so balloons follow the new pages.
		view.setLayoutChangeListener(new RootView.LayoutChangeListener() {
			@Override
			public void onLayoutChange() {
				if (mBalloonAdapter != null){
					mBalloonAdapter.setData(getReviseListData());
				}
			}
		});

		WordProcessor wordProcessor = word.getWordProcessor();
		wordProcessor.setZoomListener(new WordProcessor.ZoomListener() {
			@Override
			public void onZoom(float ratio, final int scrollY) {
				if (mBalloonAdapter != null)
					mBalloonAdapter.setPageZoom(ratio);
				if (mBalloonListView != null) {
					// Ratios compound: a 10 px divider at zooms of 1.5 then 2 becomes 15, then 30,
					// truncated to int when set.
					if (mDividerHeight < 0)
						mDividerHeight = mBalloonListView.getDividerHeight();
					mDividerHeight *= ratio;
					mBalloonListView
							.setDividerHeight((int) mDividerHeight);
				}
				// The list scrolls by scrollY after 2 ms, on a handler for the calling thread's
				// looper, after the new zoom and divider are applied.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mBalloonListView.scrollListBy(scrollY);
					}
				}, 2);
			}
		});

	}


	protected ArrayList<BalloonPage> getReviseListData() {
		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
			}
		});
		final WPEditView word = (WPEditView) getActionValue(491);
		RootView rootView = (RootView) word.getUI().getViewContainer().getChildView();
		// Returns null if the editor has no root view yet; otherwise a list with one entry per
		// page found.
		if (rootView == null) {
			return null;
		}

		ArrayList<BalloonPage> balloonList = new ArrayList<>();

		// The loop walks from the root's first page view through getNextView; if the chain ends
		// before pageCount, the remaining iterations add nothing.
		int pageCount = LayoutUtil.getPageCount(word);
		PageView pageView = (PageView) rootView.getChildView();
		for (int i = 0; i < pageCount; i++) {
			if (pageView != null) {
				BalloonPage listPageItem = new BalloonPage();
				ArrayList<Balloon> list = new ArrayList<>();
				List listPageElem = pageView.getElementViews();
				// Page height in screen pixels at the current zoom.
				float pageHeight = pageView.getHeight() * word.getZoom();
				for (int j = 0; j < listPageElem.size(); j++) {
					Document doc = ((ElementView) listPageElem.get(j)).getDocument();
					long startOffset = ((ElementView) listPageElem.get(j)).getStartOffset(doc);
					long endOffset = ((ElementView) listPageElem.get(j)).getEndOffset(doc);
					// Each balloon holds the text between the element's start and end offsets.
					String content = word.getText(startOffset, endOffset - startOffset);
					// Position is the element's height on the page as a fraction, and zoom cancels
					// out: y 300 on a page 1000 high gives 0.3.
					float position = ((ElementView) listPageElem.get(j)).getPositionY() * word.getZoom() / pageHeight;
					list.add(new Balloon(content, position, startOffset, endOffset));
				}
				listPageItem.setPageHeight(pageHeight);
				listPageItem.setList(list);
				balloonList.add(listPageItem);
				pageView = (PageView) pageView.getNextView();
			}
		}

		return balloonList;
	}

	View.OnTouchListener mAdjustReviseLayout = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					// Move since the last event: lastX 500 and raw X 480 give -20, so a width of
					// 300 becomes 320.
					int offsetX = (int) event.getRawX() - lastX;
					// the list stands at the editor's right: a drag left widens it, a drag right narrows it,
					// down to the button's least width and up to the editor's width
					ViewGroup.LayoutParams layoutParams = mBalloonLayout.getLayoutParams();
					if (layoutParams.width - offsetX <= v.getMinimumWidth()) {
						layoutParams.width = v.getMinimumWidth();
					} else if (layoutParams.width - offsetX >= ((View) mBalloonLayout.getParent()).getWidth()) {
						layoutParams.width = ((View) mBalloonLayout.getParent()).getWidth();
					} else {
						layoutParams.width -= offsetX;
					}
					mBalloonLayout.setLayoutParams(layoutParams);
					break;
				default:
					// other actions leave lastX unchanged
					return false;
			}
			// Recorded for both down and move, so each move measures from the previous point.
			lastX = (int) event.getRawX();
			// Returning false lets the button's own touch handling run as well.
			return false;
		}
	};
}
