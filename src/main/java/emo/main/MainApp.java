/*
 * Hosts one open office document inside a single FrameLayout and routes every user action for it.
 * openFile checks the file name, works out msFileType and starts a FileReaderHandler. The reader's
 * callback hands back the binder, and createView then builds the matching editor into this layout:
 * a sheet view, a word editor, a slide editor, an HTML reader or a fixed-page DocumentView. That
 * step also sets iControl, activeView, shapeMediator and isfKit, which almost every later method
 * reads. After that, numeric action codes go through actionEvent (commands) and getActionValue
 * (queries); each answers some codes itself and passes the rest to iControl. The static instance,
 * the recent-files list, the save path and the pinch-zoom overlay all hang off this object, and
 * dispose tears them down in a fixed order.
 */
package emo.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.a.a.f_2;
import com.android.a.a.ad;
import com.docview.DocumentView;
import com.docview.DocumentViewConfig;
import com.docview.listener.DocumentViewListener;
import com.document.office360.IYozoApplication;
import com.document.office360.base.R;
import com.sysafen.browser.BrowserKit;
import com.sysafen.browser.BrowserViewInterFace;
import com.sysafen.browser.pg.BrowserPgView;
import com.belratix.document.ui.cmcc.CopyPasteDialog;

import emo.render.PathUtils;
import emo.app.TouchConfig;
import emo.commonkit.ColorFactory;
import emo.commonkit.CommonKitConfig;
import emo.commonkit.FileTypeUtil;
import emo.commonkit.font.FontFileParseKit;
import emo.commonkit.stroke.FloatingObjectManager;
import emo.dimen.config.Dimens;
import emo.doors.BinderManager;
import emo.doors.BookHandle;
import emo.doors.DoorsContext;
import emo.doors.config.DoorsConfig;
import emo.simpletext.model.UndoManager;
import emo.ebeans.ETimer;
import emo.edit.format.FontAttributes;
import emo.fixeddoc.adapter.PageAdapter;
import emo.fixeddoc.document.OfficeDocument;
import emo.global.GlobalContext;
import emo.html.HtmlReadView;
import emo.kernel.shape.ShapeContent;
import emo.kernel.shape.ShapeManager;
import emo.core.shape.ViewContext;
import emo.core.shape.SolidObject;
import emo.sheet.model.BookInfo;
import emo.kernel.sheet.TabColor;
import emo.core.text.model.Document;
import emo.core.text.view.ImageSource;
import emo.pg.model.PageModel;
import emo.pg.model.WaterMark;
import emo.pg.model.page.PageInfo;
import emo.pg.ptext.PUtilities;
import emo.pg.view.PgEditor;
import emo.pg.view.SlideShowConfig;
import emo.pg.view.SlideShowView;
import emo.picture.PictureContent;
import emo.resource.ResourcePool;
import emo.shape.ShapeLayerView;
import emo.shape.cache.ShapeCache;
import emo.shape.control.AutoShapeManager;
import emo.shape.control.ShapeFormat;
import emo.h.render.DocumentMediator;
import emo.shape.control.ShapeProperty;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.TextEditSupport;
import emo.simpletext.model.AttributeSet2;
import emo.simpletext.model.RecordBase;
import emo.simpletext.model.STAttrStyleManager;
import emo.ss.beans.formulabar.FormulaBarViewInteractive;
import emo.ss.beans.formulabar.FunctionListPane;
import emo.ss.beans.selection.SelectionHandler;
import emo.ss.beans.tabbar.SheetTabBar;
import emo.ss.beans.tabbar.SheetTabBar2;
import emo.ss.beans.tabbar.SheetTabs;
import emo.ss.action.SheetActionHandler;
import emo.ss.action.SheetView;
import emo.ss.control.action.ActionProcessor;
import emo.ss.display.message.MessagePanel;
import emo.ss.edit.cell.TextCellEditor;
import emo.ss1.WorkSheet;
import emo.table.control.TableUtil;
import emo.diagnostics.ErrorLogger;
import emo.message.MessageHelper;
import emo.util.PathHelper;
import emo.wp.command.page.PageSetupUtil;
import emo.wp.control.ActionManager;
import emo.wp.control.AutoFormat;
import emo.wp.control.TextObject;
import emo.wp.control.WPEditView;
import emo.wp.control.WPManager;
import emo.wp.control.WordProcessor;
import emo.wp.funcs.find.WpGoto;
import emo.wp.funcs.track.TrackHandler;
import emo.wp.model.TextUtil;
import emo.wp.embed.LayoutUtil;
import emo.wp.view.PageRegion;
import emo.wp.embed.RootView;
import emo.wp.view.TextRegion;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * The most recently constructed view becomes the static instance reached through getInstance.
 * Almost every branch depends on applicationType and on viewMode: 0 is read-only, 1 is edit and 2
 * is sign, as isReadOnlyView, isEditView and isSignView read them.
 */
public class MainApp extends FrameLayout implements View.OnClickListener,
		View.OnTouchListener, DocumentViewListener, com.android.a.a.b.b {

	/**
	 * Message codes handled by mainHandlerCallback. The horizontal-layout and delayed-open codes
	 * are consumed there without further work, while the three others trigger a zoom refit, a save
	 * or a progress-dialog text change.
	 */
	private static final int MSG_HORIZONTAL_LAYOUT = 10000001;
	private static final int MSG_PG_FIT_ZOOM = 10000002;
	private static final int MSG_WP_FIT_ZOOM = 10000003;
	private static final int MSG_ALERT_SAVE = 10000004;
	private static final int MSG_CONTINUE_LOAD = 10000005;
	private static final int MSG_DELAY_OPEN = 10000007;

	/**
	 * Set in the constructor and set to null in dispose. createBitmap needs a live instance, while
	 * getResourceString returns an empty string when there is none.
	 */
	private static MainApp instance;

	private String CDKey1;
	private String CDKey2;
	/**
	 * fullScreen is flipped by FullScreen and setFullScreen and forced on by PGPlay. resizeView
	 * uses it to decide whether the toolbar and status bar heights are subtracted from viewHeight.
	 */
	private boolean fullScreen = false;
	private boolean pgPlay = false;
	private boolean isNewFile = false;
	public boolean fileRelevance = false;
	private String openFilePath;
	/**
	 * Set by the reader callback's onCreateView before createView runs. onToolBarClick treats null
	 * as no document, and dispose releases it through BinderManager and then closes it.
	 */
	private BookHandle activeBinder;
	protected int shapeMode;

	/**
	 * Derived layout heights. viewHeight is normally iHeight minus toolbarHeight and
	 * statusBarHeight, so a 1920 px display with a 100 px toolbar and a 60 px status bar leaves
	 * 1760 px. In full screen it is all of iHeight.
	 */
	private int statusBarHeight;
	private int iWidth;
	private int iHeight;
	private int viewHeight;
	private int toolbarHeight;
	/**
	 * -1 means no document, 0 spreadsheet, 1 word processor, 2 presentation, 4 HTML reader and 38
	 * fixed-page document, as set by checkAppType, updateStatus and createView.
	 */
	private int applicationType = -1;
	private int viewMode;
	/**
	 * Three-slot shape type, replaced by {1, 0, 5} in getShapeMode when the mediator reports an
	 * odd mode and bit 0 of shapeMode is clear.
	 */
	private int[] shapeType = { -1, -1, -1 };
	/**
	 * The active editor pane. Codes that actionEvent and getActionValue do not fully handle are
	 * forwarded here, and dispose sets it to null after disposing it.
	 */
	private ApplicationPane iControl;
	private ad pgPlayRectangle;
	/**
	 * Shape mediator of the active editor. It stays null for the HTML and fixed-page views, so
	 * shape actions in those modes throw and end up in the logger of actionEvent.
	 */
	private DocumentMediator shapeMediator;
	private View activeView;
	private PgEditor pview;
	/**
	 * Ink and floating-object manager, created in createView with 0 for sheets, 1 for word
	 * documents and 2 for presentations. packSolidObject and the ink actions 390 to 398 use it,
	 * and dispose releases it.
	 */
	private FloatingObjectManager isfKit;
	WordProcessor wordProcessor;

	/**
	 * Backs registerService and getService. A Hashtable rejects null keys, so a null name throws.
	 */
	private Hashtable serviceTable = new Hashtable();

	private HtmlReadView htmlReadView = null;

	private boolean closed; //关闭文件后为true
	public com.android.a.a.i screenSize;

	private BrowserViewInterFace browserView;
	private BrowserKit browserKit;
	private MainControl mainControl;
	private boolean isOA = false;
	private boolean isOpen = false;
	private boolean isFullOpen = false;
	/**
	 * -2 means no revision status has been set. createView checks this sentinel before falling
	 * back to reviseFlag or to the document's own track-revisions state.
	 */
	private int reviseStatus = -2;
	private boolean reviseFlag;
	private boolean hideInk;
	private boolean inkUpdateFlag = true;
	/**
	 * Set by action 399. In sign view it lets finger touches reach the document while stylus and
	 * eraser touches go to the ink canvas, and it also makes isReadOnlyView true for sign mode.
	 */
	public boolean is_split_control = false;
	private SheetTabBar2 spreadsheetTabBar = null;
	private SheetTabBar sheetTabBarPhone = null;
	private FrameLayout viewContainer;
	/**
	 * Children of the view container that startShow detached. endShow adds them back in the same
	 * order and clears the list.
	 */
	private final ArrayList<View> mChildren_PgPlay = new ArrayList<View>();
	/**
	 * Weak so that the cached toast does not keep a dismissed view alive. setPageNum reuses it,
	 * and onSizeChanged and dispose cancel it.
	 */
	private WeakReference<Toast> toastRef;
	/**
	 * Mirrors the active undo manager. updateUndo refreshes both flags, and needAlertSave treats
	 * either one as unsaved work.
	 */
	private boolean canUndo = false;
	private boolean canRedo = false;
	/**
	 * Reusable buffer that receives this view's global visible rect in setPageNum, so a toast can
	 * be placed without allocating.
	 */
	private Rect vRect = new Rect();

	private RelativeLayout rl_sheet_bar;
	private RelativeLayout ssViewFrame;
	private View view_sheet_shadow;

	private FileReaderHandler mFileReaderHandler;

	private Activity activity;
	private boolean scrollFlag;//用于跳转
	/**
	 * Posted by fireEventSheetView. It checks the pane type when it runs rather than when it is
	 * posted, because iControl can change or be cleared in between.
	 */
	private Runnable sheetEvent = new Runnable() {
		@Override
		public void run() {
			if (iControl instanceof SheetActionHandler)
				((SheetView)iControl.getView()).getActiveSheet().fireEvent(1090519048L);
		}
	};

	public boolean isHorizontal;
	private int msFileType;

	/**
	 * Largest height seen since the last configuration change. isSoftInputPopup reports the
	 * keyboard as shown whenever the current height is below it.
	 */
	private int initialHeight = 0;
	private boolean configurationChanged = false;
	/**
	 * Set by processDialogShow when the keyboard was already hidden as a dialog opened.
	 * processDialogDismiss then leaves the keyboard closed instead of reopening it.
	 */
	private boolean hideSoftInputManual = false;

	boolean higgLightFlag = false;
	private int titleIndex = -1;
	/**
	 * Answers the not-supported message of action 428. In a spreadsheet it collapses the selection
	 * to the top-left cell (0, 0) and then calls dialogHide.
	 */
	private MessageHelper.Listener listener = new MessageHelper.Listener() {
		
		@Override
		public void onChoose(int res) {
			View v = MainApp.getInstance().getApplicationPane().getView();
			if(v instanceof SheetView){
				((SheetView)v).getSelectBorder().selectSingleCell(0, 0);
				MainApp.getInstance().dialogHide();
			}
		}
	};
	
	//获取WP文档结构树形的列表
	private List<WPDocumentStructureParam> wpDocumentStructureNodeList = new ArrayList<WPDocumentStructureParam>();
	//是否添加过document监听器
	private boolean bSetDocumentListener = false;
	/**
	 * Created without a looper argument, so it is bound to the thread that constructs this view.
	 * Any message it receives, whatever its what code, triggers getWPDocumentStructureText.
	 */
	Handler documentChangeHandler = new Handler()
	{
		@Override
    	public void handleMessage(Message msg) {
    		getWPDocumentStructureText();
    	}
	};
	
	/**
	 * Filled by the runnable that getDrawingCache posts. A caller therefore receives whatever an
	 * earlier posted run stored, which is null on the first call.
	 */
	private Bitmap mTempDrawingCache = null;

	private SimpleDateFormat dateFormat;
	private String downloadURL;
	private float initZoomValue;
	private boolean isSaveAsPDFProcessing;
	private boolean isWPScrolling;
	boolean isundo;
	boolean isundoing;
	/**
	 * Assigned through getODoc and read by createView when msFileType is 38 to build the page
	 * adapter.
	 */
	private OfficeDocument oDoc;
	private IYozoApplication.OpenCallback openCallback;
	public boolean openDialogFlag;
	/**
	 * Section margins read in createView. The reader callback sets it to null after forcing a
	 * relayout.
	 */
	private short[] pageMargin;
	/**
	 * False while the reader still reports model updates, true once onFileEnd runs. needAlertSave
	 * and isWpLayoutEnd both require it.
	 */
	private boolean readfileEnd;
	private String returnValue;
	private boolean saveFile;
	/**
	 * actionPerformed compares an event's source with this timer to decide whether to post
	 * MSG_ALERT_SAVE.
	 */
	private ETimer saveFileTime;
	private String sendFileName;
	private String uploadURL;
	private boolean willDispose;
	private boolean isSaveasPdf = false;
	
	/**
	 * Plain mutable holder for one document-structure entry: heading level, text, position and
	 * start offset. Being an inner class, it can only be created through a MainApp instance.
	 */
	public class WPDocumentStructureParam
	{
		private int level;
		private String text;
		private int pos;
		private long startOffset;

		public WPDocumentStructureParam(int level,String text,int pos,long startOffset)	{
			this.level = level;
			this.text = text;
			this.pos = pos;
			this.startOffset = startOffset;
		}
		
		public int getLevel() {
			return level;
		}
		public int getPos() {
			return pos;
		}

		public long getStartOffset() {
			return startOffset;
		}

		public String getText() {
			return text;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setPos(int pos) {
			this.pos = pos;
		}

		public void setStartOffset(long startOffset) {
			this.startOffset = startOffset;
		}

		public void setText(String text) {
			this.text = text;
		}
	}

	/**
	 * Returning true tells the Handler that the message was consumed. Unknown codes return false
	 * and fall through to the Handler's own handleMessage.
	 */
	private Handler.Callback mainHandlerCallback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
				case MSG_HORIZONTAL_LAYOUT:
					return true;
				case MSG_PG_FIT_ZOOM:
					// Reads the current zoom percentage through action 13, using 100 when none is
					// reported, and applies it to the browser view before resizing it.
					Object ret = getActionValue(13);
					float zoom = 100;
					if (ret != null) {
						zoom = ((Integer) ret).intValue();
					}
					if (browserView != null) {
						browserView.setZoomValue(zoom);
						browserView.resizeView();
					}
					return true;
				case MSG_WP_FIT_ZOOM:
					// Keeps the same relative vertical position across the refit. At zoom 100 with
					// scrollY 2000, a new fit value of 150 scrolls to 2000 / 100 * 150 = 3000.
					if(iControl.getView() instanceof WPEditView) {
						EditorView editor = (WPEditView) iControl.getView();
						float base = TextEditSupport.getViewSupport().getCurrentViweZoom(editor) * 100;
						float scrollY = editor.getScrollY();

						float value = (float) getWpFitZoom(true);
						actionEvent(13,value);

						editor.scrollTo(0, (int) ((float) (scrollY / base) * value));
					} else {
						float value = (float) getWpFitZoom(true);
						actionEvent(13,value);
					}
					return true;
				case MSG_ALERT_SAVE:
					// Action 142 with false saves to the current path without uploading.
					actionEvent(142, false);
					return true;
				case MSG_CONTINUE_LOAD:
					ProgressDialogUtil.Instance().setMessage(getResources().getString(R.string.a0000_continueload));
					return true;
				case MSG_DELAY_OPEN:
					return true;
				default:
					return false;
			}
		}
	};

	/**
	 * Bound to the main looper, so the callback always runs on the UI thread, whichever thread
	 * sends the message.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper(),
			mainHandlerCallback);
	
	public MainApp(Activity activity) {
		super(activity);
		this.activity = activity;
		// Giving this view the container id makes the later
		// findViewById(R.id.a0000_main_view_container) calls return this view itself, so
		// viewContainer is this layout.
		setId(R.id.a0000_main_view_container);
		PathUtils.attach(this);
		isOpen = false;
		isFullOpen = false;

		// Global context and font parsing are set up before the instance is published, so any
		// document work started later finds them ready.
		GlobalContext.init(getContext());
		FontFileParseKit.init();

		instance = this;
		
		UC uEHandler = new UC(activity);
		// Installs a UC built from the activity as the uncaught-exception handler of the
		// constructing thread only, not of other threads.
		Thread.currentThread().setUncaughtExceptionHandler(uEHandler);
		
		mainControl = new MainControl();
	}

	public int getMsFileType() {
		return msFileType;
	}

	/**
	 * Paired with afterSaveForReadView: the flag set here makes the next save completion undo the
	 * last edit instead of dismissing the progress dialog.
	 */
	private void beforeSaveForReadView() {
		isundo = true;
	}

	/**
	 * Gives the posted runnables in the overrides of buildDrawingCache and getDrawingCache a way
	 * to reach the View implementations that those overrides hide.
	 */
	private void buildDrawingCacheDefault() {
		super.buildDrawingCache();
	}

	/**
	 * Decodes through the static instance's resources, so it needs a view that has been
	 * constructed and not yet disposed.
	 */
	public static Bitmap createBitmap(int resource) {
		return BitmapFactory.decodeResource(instance.getResources(), resource);
	}

	private Bitmap getDrawingCacheDefault() {
		return super.getDrawingCache();
	}

	public final static MainApp getInstance() {
		return instance;
	}

	public static String getResourceString(int resId) {
		return instance != null ? instance.activity.getString(resId) : "";
	}

	/**
	 * checkAppType must run first so that applicationType matches msFileType. The touch zoom comes
	 * from a string resource, and Float.valueOf throws if that text is not a number. toolbarHeight
	 * and statusBarHeight may still be zero here, in which case viewHeight equals the display
	 * height.
	 */
	private void initView() {
		checkAppType();
		TouchConfig.touchZoom = Float.valueOf(activity.getResources().getString(R.string.a0000_TOUCH_ZOOM));
		Display d = ((WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		iWidth = d.getWidth();
		iHeight = d.getHeight();
		viewHeight = iHeight - toolbarHeight - statusBarHeight;

		MainTool.setContext(activity);
	}
	
	/**
	 * After a dialog closes, it reopens the keyboard 200 ms later for whichever editor was taking
	 * text. The delay lets the dialog's own dismissal finish first, and nothing happens when the
	 * user had hidden the keyboard before the dialog opened.
	 */
	private void processDialogDismiss() {
		switch (applicationType) {
			case 0:
				final SheetView table = getActiveTable();
				boolean showing = table.isSoftInputShowing();
				if(showing && !hideSoftInputManual) {
	    			postDelayed(new Runnable() {
						@Override
						public void run() {
							table.showSoftInput();
						}
					}, 200);
				}
				break;
			case 1:
				final EditorView wpEditorView = ((WordProcessor) this.iControl).getEditorView();
	    		
	    		boolean isEdit = wpEditorView.getCaret().isVisible();
	    		if(isEdit && !hideSoftInputManual) {
	    			postDelayed(new Runnable() {
						@Override
						public void run() {
							wpEditorView.showSoftInput();
						}
					}, 200);
	    		}
				break;
			case 2:
				// In a presentation only an open slide editor of type WPEditView gets the keyboard
				// back; other editors are left alone.
				final SlideShowView slideView = (SlideShowView) ((PgEditor) iControl).getPresentation().getActivePane().getView();
				boolean isEditing = slideView.isEditing();
				if(isEditing && !hideSoftInputManual) {
					View editor = slideView.getEditor();
					if(editor instanceof WPEditView) {
						final EditorView powerPointEditorView = (WPEditView) editor;
						postDelayed(new Runnable() {
							@Override
							public void run() {
								powerPointEditorView.showSoftInput();
							}
						}, 200);
					}
				}
				break;
			default:
				break;
		}
		
	}

	/**
	 * The keyboard counts as hidden when this view is not shorter than initialHeight.
	 */
	private void processDialogShow() {
		hideSoftInputManual = !isSoftInputPopup();
	}
	
	/**
	 * Returns 0 when no save is pending. A word document returns 2 and keeps saveFile set; any
	 * other type returns 1 and clears saveFile.
	 */
	private int setSavingState() {
		int dataIntegrity=0;
		if(saveFile) {
			if(applicationType == 1) {
				dataIntegrity = 2;
			}else {
				saveFile = false;
				dataIntegrity = 1;
			}
		}
		return dataIntegrity;
	}
	
	/**
	 * Runs 10 ms after onConfigurationChanged. It closes dialogs and the copy/paste popup and
	 * resizes, then refits by type: word documents send MSG_WP_FIT_ZOOM after 200 ms, sheets
	 * refresh the ink layout after 200 ms, and other types only refresh the overlay on the next
	 * loop pass.
	 */
	public void ConfigurationChanged() {
		dialogHide();

		resizeView();
		CopyPasteDialog.closeCopyPasteInstance();

		if (browserView != null && browserView.isShown()) {
			browserView.ConfigurationChanged();
		}
		if (getAppType() == 1 && iControl != null) {
			mainHandler.sendEmptyMessageDelayed(MSG_WP_FIT_ZOOM, 200);
			
		} else if (getAppType() == 0) {
			postDelayed(new Runnable() {

				@Override
				public void run() {
					if (isfKit != null) {
						isfKit.refreshLayout(true);
					}
				}
			}, 200);
		} else {

			post(new Runnable() {

				@Override
				public void run() {
					if (isfKit != null) {
						isfKit.refreshOverlay();
					}
				}
			});
		}
	}

	/**
	 * Toggles full screen by swapping the window's FLAG_FULLSCREEN and FLAG_FORCE_NOT_FULLSCREEN.
	 * A spreadsheet first leaves cell editing. Leaving full screen restores the toolbar and status
	 * bar deduction and, for a presentation browser view, clears pgPlay. iControl receives action
	 * 11 with the new state either way.
	 */
	public void FullScreen() {
		setFullScreen(!isFullScreen());
		if (isFullScreen()) {
			Display d = ((WindowManager) activity
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			iWidth = d.getWidth();
			iHeight = d.getHeight();
			if (applicationType == 0) {
				stopEdit();
			}
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			viewHeight = iHeight;
		} else {
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			viewHeight = iHeight - toolbarHeight - statusBarHeight;
			if (browserView != null && browserView instanceof BrowserPgView) {
				pgPlay = false;
				browserView.resizeView();
			}

		}
		iControl.actionEvent(11,
				isFullScreen());

	}

	/**
	 * Works only when activeView is a PgEditor. It does nothing when there are no slides, or when
	 * the current slide is the last one and the deck auto-plays. Otherwise it marks full screen
	 * and playing before starting playback, so size queries made during start-up see the play
	 * state.
	 */
	public void PGPlay() {
		PageModel m = ((PgEditor) activeView).getPresentation();
		int count = m.getSlideCount();
		if (count == 0 || (m.getCurrentSlideIndex() == count - 1 && m.getPageInfo().isAutoPlay())) {
			return;
		}
		fullScreen = true;
		pgPlay = true;
		Display d = ((WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		iWidth = d.getWidth();
		iHeight = d.getHeight();
		((PgEditor) activeView).play(0x3);
	}

	/**
	 * Ignored unless OA mode is on. showSaveHandle later closes the app when the stored value is
	 * "Submit".
	 */
	public void SetReturnValue(String value) {
		if (isOA())
			returnValue = value;
	}

	/**
	 * Each of these dialog helpers closes any open dialog and then asks the application object to
	 * carry out a numeric action, passing 0 or null.
	 */
	public void ShowFunDialog() {
		dialogHide();
		YozoApplication.getInstance().performActionFromApplication(
				263, 0);
	}

	public void ShowPictureDialog() {
		dialogHide();
		YozoApplication.getInstance().performActionFromApplication(
				372, null);
	}

	public void ShowTableDialog() {
		dialogHide();
		YozoApplication.getInstance().performActionFromApplication(
				373, null);
	}

	/**
	 * Maintains the recent-files list stored in the app's files directory. Each character is
	 * written as two bytes, low byte first, and each entry ends with the two bytes 0x0A 0x00, so
	 * "ab" is written as 61 00 62 00 0A 00. It returns true only when isPush is false and the path
	 * was present and has been removed; every other case returns false.
	 */
	public boolean WriteFilePath(Context context, String path, boolean isPush) {
		if (isOA()) {
			return false;
		}
		boolean isExist = false;
		File file = new File(path);
		// A push is skipped for an empty path or a file that does not exist. Files under the
		// download directory are never recorded.
		if (isPush && (path.length() == 0 || !file.exists())) {
			return isExist;
		}
		if (path.indexOf(SystemConfig.USER_DOWNLOAD_PATH) == 0)
			return isExist;
		if (context.getFilesDir() == null)
			return isExist;
		if (path == null || path.length() == 0)
			return isExist;

		String filePath = context.getFilesDir().getAbsolutePath();
		file = new File(filePath + "/properties.yozo");

		// First push with no list file yet: the file is created holding this single entry.
		if (!file.exists() && isPush) {
			try {
				RandomAccessFile raf = new RandomAccessFile(file, "rw");

				for (int i = 0; i < path.length(); i++) {
					char c = path.charAt(i);
					raf.writeByte(c);
					raf.writeByte(c >>> 8);
				}
				raf.writeByte('\n');
				raf.writeByte(0);

				raf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				// Otherwise the list is read back with getWriteFilePath, which already drops
				// entries whose files no longer exist. The path is then removed from it and, on a
				// push, put back at the front, so a reopened file moves to the top.
				Vector<String> vector = getWriteFilePath(context);
				// 若文件路径已存在于最近浏览文档列表，则从最近浏览文档列表删除
				for (int i = 0; i < vector.size(); i++) {
					if (vector.get(i).equals(path)) {
						vector.remove(i);
						isExist = true;
					}
				}
				if (isPush) {
					vector.insertElementAt(path, 0);
				}
				// The file is deleted and rewritten rather than truncated. This keeps stale bytes
				// from a longer previous list from surviving past the new end.
				file.delete();
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				for (int i = 0; i < vector.size(); i++) {
					String name = vector.elementAt(i);
					for (int j = 0; j < name.length(); j++) {
						char c = name.charAt(j);
						raf.writeByte(c);
						raf.writeByte(c >>> 8);
					}
					raf.writeByte('\n');
					raf.writeByte(0);

					// Writing stops after index 19, so at most 20 entries are kept and older ones
					// fall off the end.
					if (i >= 19) {
						break;
					}
				}
				raf.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Turns "found" into the return rule: a push reports false even for a known path, and a
		// removal reports true only when the path was present.
		if (isExist) {
			if (isPush) {
				isExist = false;
			} else {
				isExist = true;
			}
		}
		return isExist;
	}

	/**
	 * Central command dispatcher. A case ending in return is handled completely here, while a case
	 * ending in break, and any unknown code, also reaches iControl.actionEvent at the bottom.
	 * Choosing between return and break therefore decides whether the editor sees the code. Any
	 * exception, including a wrong value type in a cast, is logged and swallowed.
	 */
	public void actionEvent(int actionIndex, Object value) {
		try {
			switch (actionIndex) {
			// value must be an int[] with at least two entries. It is forwarded as a three-element
			// array with 1 appended.
			case 33:
				if (this.iControl != null) {
					int[] arc = (int[]) value;
					this.iControl.actionEvent(actionIndex,
							new int[] { arc[0], arc[1], 1 });
				}
				return;
			// Sends action 33 with {8, 0, 7}. If a float[] is given, its first entry is also sent
			// as action 52 (truncated to int) and its second as action 114.
			case 34:
				if (this.iControl != null) {
					this.iControl.actionEvent(33, new int[] { 8, 0, 7 });
					if (value != null) {
						float[] v = (float[]) value;
						actionEvent(52, (int) v[0]);
						actionEvent(114, v[1]);
					}
				}
				return;
			// Actions 74 to 99 format the selected shapes through shapeMediator and return without
			// forwarding. The value's type must match each cast: Integer, Boolean, Number or
			// Float.
			case 74:
				this.shapeMediator.setShapeFillAlpha((Integer) value);
				return;
			case 75:
				this.shapeMediator.setShapeFillColor((Integer) value);
				return;
			case 76: {
				int[] colorAlpha = (int[]) value;
				this.shapeMediator.setShapeFillColorAndAlpha(colorAlpha[0],
						colorAlpha[1]);
				return;
			}
			case 77:
				this.shapeMediator.setShapeFillGradient(null, null, 0, 0);
				return;
			case 81:
				this.shapeMediator.setShapeHasLine((Boolean) value);
				return;
			case 82:
				this.shapeMediator.setShapeLineColor((Integer) value);
				return;
			case 83:
				this.shapeMediator.setShapeLineWidth(((Number) value).floatValue());
				return;
			case 84:
				this.shapeMediator.setShapeLineDash((Integer) value);
				return;
			case 85:
				ShapeFormat.clearLine(this.shapeMediator);
				return;
			case 86:
				ShapeFormat.setLineStyle(this.shapeMediator,
						((Integer) value).intValue());
				return;
			// Maps the alignment code to two axes. 3 and 4 set horizontal to -1 and +1, 1 and 2
			// set vertical to -1 and +1, and any other code gives (0, 0). For example, 2 gives (0,
			// 1).
			case 87: {
				int align = (Integer) value;
				int horizontalAlign = 0;
				if (align == 3) {
					horizontalAlign = -1;
				} else if (align == 4) {
					horizontalAlign = 1;
				}
				int verticalAlign = 0;
				if (align == 1) {
					verticalAlign = -1;
				} else if (align == 2) {
					verticalAlign = 1;
				}
				ShapeFormat.setAlignment(this.shapeMediator, horizontalAlign, verticalAlign);
				return;
			}
			case 88:
				ShapeFormat.setArrow(this.shapeMediator, ColorFactory.getColor(((Integer) value).intValue()), -1);
				return;
			case 89:
				ShapeFormat.resetShape(this.shapeMediator);
				return;
			case 90:
				ShapeProperty.select(this.shapeMediator);
				return;
			case 91:
				ShapeProperty.setX(this.shapeMediator, ((Integer) value).intValue());
				return;
			case 92:
				ShapeProperty.setY(this.shapeMediator, ((Integer) value).intValue());
				return;
			case 93:
				ShapeProperty.setFloatProperty(this.shapeMediator, 6, ((Float) value).floatValue());
				return;
			case 94:
				ShapeProperty.setHeight(this.shapeMediator, ((Integer) value).intValue());
				return;
			case 95:
				ShapeProperty.setLockRatio(this.shapeMediator, ((Boolean) value).booleanValue());
				return;
			case 96:
				ShapeProperty.setWidth(this.shapeMediator, ((Integer) value).intValue());
				return;
			case 97:
				ShapeProperty.setTop(this.shapeMediator, ((Integer) value).intValue());
				return;
			case 98:
				ShapeProperty.setTransparency(this.shapeMediator, (Integer) value);
				return;
			case 99:
				ShapeProperty.setBackColor(this.shapeMediator,
						ColorFactory.getColor(((Integer) value).intValue()), -1);
				return;
			case 142:
				saveWriteData((Boolean) value, getFilePath());
				return;
			// Save-as to the path given in value, which is skipped when no document is open.
			// saveMsAs marks saveFile first.
			case 143:
				if (this.activeBinder == null)
					return;
				this.saveMsAs(false, value.toString());
				return;
			// Exports the active pane to the given File as PDF, choosing the writer by application
			// type, then closes the progress dialog. It breaks, so iControl sees action 144 too.
			case 144: {
				File f = (File) value;
				switch (this.getAppType()) {
				case 0:
					FileHelper.saveXlsToPdf(this.getActivePane(), f);
					break;
				case 1:
					FileHelper.saveWordToPdf(this.getActivePane(), f);
					break;
				case 2:
					FileHelper.savePptToPdf(this.getActivePane(), f);
					break;
				default:
					break;
				}
				ProgressDialogUtil.Instance().dismissDlg();
				break;
			}
			// Actions 312 to 314 only record the view mode (0, 1 or 2) here and then forward the
			// code.
			case 312:
				this.viewMode = 0;
				break;
			case 313:
				this.viewMode = 1;
				break;
			case 314:
				this.viewMode = 2;
				break;
			// Packs pending ink before switching sheets. The sheet named by value is selected in
			// the model's tab bar and in whichever phone or tablet tab bar exists, so all three
			// stay in step.
			case 355: {
				packSolidObject(false);
				SheetView table = getActiveTable();
				if (table != null) {
					table.getSheetTabBar().setSelectSheet((String) value);
					if (spreadsheetTabBar != null) {
						spreadsheetTabBar.setActiveSheet((String) value);
					}
					if (sheetTabBarPhone != null) {
						sheetTabBarPhone.selectSheetByName((String) value);
					}
				}
				break;
			}
			case 356: {
				packSolidObject(false);
				SheetView table = getActiveTable();
				if (table != null)
					table.getSheetTabBar().setTabColor((TabColor) null);
				break;
			}
			case 357: {
				SheetView table = getActiveTable();
				if (table != null)
					table.getSheetTabBar().insertSheet();
				break;
			}
			case 358: {
				SheetView table = getActiveTable();
				if (table != null)
					table.getSheetTabBar().renameSheet();
				break;
			}
			// Deleting a sheet packs ink as a user operation (true), which also notifies the ink
			// selection; the other sheet-tab actions pack with false or not at all.
			case 359: {
				packSolidObject(true);
				SheetView table = getActiveTable();
				if (table != null)
					table.getSheetTabBar().deleteSheet();
				break;
			}
			// Calls renameSheet with the name in value, then shows that sheet in the tablet bar by
			// index and marks it visible in the phone bar.
			case 360: {
				SheetView table = getActiveTable();
				if (table != null) {
					SheetTabs sheetTabs = table.getSheetTabBar();
					sheetTabs.renameSheet((String) value);
					if (spreadsheetTabBar != null) {
						spreadsheetTabBar.showSheet(sheetTabs.getSheetIndex((String) value));
					}
					if (sheetTabBarPhone != null) {
						sheetTabBarPhone.setSheetVisible(true, (String) value);
					}
				}
				break;
			}
			case 361: {
				SheetView table = getActiveTable();
				if (table != null)
					table.getSheetTabBar().moveSheet();
				break;
			}
			case 365:
				CopyPasteDialog.closeCopyPasteInstance();
				break;
			// Commits pending ink and releases the ink manager with false, whereas dispose later
			// releases it with true.
			case 366:
				packSolidObject(true);
				this.isfKit.release(false);
				break;
			case 367:
				packSolidObject(false);
				break;
			// 383 leaves full screen and enters edit mode; 384 enters full screen and read-only
			// mode. Both are then forwarded.
			case 383:
				setFullScreen(false);
				this.viewMode = 1;
				break;
			case 384:
				setFullScreen(true);
				this.viewMode = 0;
				break;
			// 386 and 387 bracket a dialog: 386 records whether the keyboard was hidden, and 387
			// reopens it afterwards if it was not.
			case 386:
				processDialogShow();
				break;
			case 387:
				processDialogDismiss();
				break;
			// Pen mode 0 maps to ink mode 4 and 1 maps to 5; any other value changes nothing.
			case 390: {
				int mode = (Integer) value;
				if (mode == 0) {
					isfKit.setPenMode(4);
				} else if (mode == 1) {
					isfKit.setPenMode(5);
				}
				return;
			}
			case 391:
				return;
			case 392:
				isfKit.setCurrentValue(((Integer) value).intValue());
				return;
			case 393:
				isfKit.setCurrentIndex(((Integer) value).intValue());
				return;
			case 394:
				isfKit.setOverlayWidth(1);
				return;
			case 395:
				return;
			// Enters sign mode with the ink overlay attached. In a spreadsheet the overlay also
			// takes the active sheet's float style so that ink lines up with that sheet.
			case 398:
				this.isfKit.attach();
				viewMode = 2;
				if(applicationType == 0 && iControl instanceof SheetActionHandler) {
					WorkSheet sheet = (WorkSheet) ((SheetView) iControl.getView()).getActiveSheet();
					isfKit.getOverlay().setFloatStyle(sheet.getFloatStyle());
				}
				return;
			case 399:
				is_split_control = (Boolean) value;
				return;
			case 400:
				setSwitchPgView(true);
				return;
			case 401:
				setSwitchPgView(false);
				return;
			case 418:
				reviseFlag = (Boolean) value;
				break;
			case 419:
				setReviseStatus(0);
				return;
			case 420:
				quitRevise();
				return;
			case 421:
				DoorsConfig.setCodeKey((String) value);
				break;
			// 423 only stores the status. 424 toggles: it leaves revision view when revisions are
			// tracked and shown, and otherwise applies the given status.
			case 423:
				reviseStatus = (Integer) value;
				break;
			case 424:
				if (isTrackRevisions())
					quitRevise();
				else
					setReviseStatus((Integer) value);
				return;
			case 427:
				this.inkUpdateFlag = (Boolean) value;
				return;
			// value must be a Long document offset; the caret moves there through the
			// document-tree goto.
			case 435: {
				long iPos = (Long) value;
				WpGoto.setCurrentCaretForDocumentTree((WPEditView) ((WordProcessor) iControl).getView(), iPos);
			}
				break;
			case 428:
				MessageHelper.showMessage((Context) value, "w1_not_supported_operate", listener);
				processDialogShow();
				break;
			case 436:
			case 440:
			case 441:
				return;
			// Save-and-upload. With no document, or a destination that cannot be written, the app
			// closes and action 385 is sent instead. Otherwise revision tracking is switched on
			// with status 0 and action 416 is sent before saving.
			case 442: {
				if (this.activeBinder == null){
					this.closeApp();
					YozoApplication.getInstance().performActionFromApplication(385, null);
					return;
				}
				String file = value.toString();
				if(!FileHelper.canWrite(new File(file))){
					this.closeApp();
					YozoApplication.getInstance().performActionFromApplication(385, null);
					return;
				}
				setReviseStatus(0);
				this.actionEvent(416, 0);
				this.saveMsAs(true, value.toString());
				return;
			}
			case 489:
				if (value != null) {
					showSheetTabBar((Boolean) value);
				}
				break;
			case 490:
				hideSheetTabBar();
				break;
			// 506 jumps to a page number and 507 starts a background task that saves every
			// picture.
			case 506:
				gotoPage((Integer) value);
				break;
			case 507:
				new SaveObjectAsImageTask().execute();
				break;
			case 6:
			case 57:
				return;
			// Both codes return, so iControl never receives 138 or 310 from here.
			case 138:
			case 310:
				// 138 (insert page) in WP puts a page break at the caret through action 137; 138 and 310 in PG go to its manager.
				if (applicationType == 1) {
					iControl.actionEvent(137, null);
				} else if (applicationType == 2) {
					((PgEditor) iControl.getView()).getManager().select(0, false);
				}
				return;
			case 224:
				onToolBarClick(288, null);
				return;
			case 237:
				if(activeView instanceof PgEditor) {
					PgEditor editor = (PgEditor)activeView;
					// the picture toasts of SaveObjectAsImageTask: saved, or not
					Toast.makeText(getContext(), FileHelper.savePGToImage(editor, "png") != null ? "\u56fe\u7247\u4fdd\u5b58\u6210\u529f" : "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25", Toast.LENGTH_SHORT).show();
				}
				return;
			// A document that cannot be edited is mailed. An editable one is saved to its current
			// path with action 142 instead.
			case 254:
				if (!FileHelper.isEdit(activeBinder)) {
					sendMail();
				} else {
					actionEvent(142, false);
				}
				return;
			case 262:
				dialogHide();
				onToolBarClick(287, new Rect(0, 0, 0, 0));
				return;
			case 303:
				showGotoPageDialog();
				return;
			// value is parsed as an integer, so a non-numeric value throws and is logged. A
			// toolbar height of 120 on a 1920 px display with a 60 px status bar gives viewHeight
			// 1740.
			case 353:
				toolbarHeight = Integer.parseInt(value.toString());
				viewHeight = iHeight - toolbarHeight - statusBarHeight;
				break;
			case 363: {
				SheetView table = getActiveTable();
				if (table != null) {
					table.getSheetTabBar().copySheet();
				}
				break;
			}
			case 371:
				resizeView(((Integer) value).intValue());
				break;
			// Both paths cast iControl to PgEditor, so in any other application type the cast
			// throws and is logged.
			case 403:
				setTitleIndex((Integer) value);
				// falls through
			case 409:
				((PgEditor) iControl).getManager().applyTitle();
				return;
			case 406:
				setStyleFontsize(((Integer) value).intValue());
				return;
			// Only the value 2 counts as horizontal; every other value clears the flag.
			case 438:
				this.isHorizontal = ((Integer) value).intValue() == 2;
				return;
			// Hiding ink also leaves revision view.
			case 445:
				this.hideInk = (Boolean) value;
				if (this.hideInk) {
					this.quitRevise();
				}
				return;
			// Same guards as action 442, but saves without changing revision settings.
			case 449: {
				if(this.activeBinder == null){
					this.closeApp();
					YozoApplication.getInstance().performActionFromApplication(385, null);
					return;
				}
				String file = value.toString();
				if(!FileHelper.canWrite(new File(file))){
					this.closeApp();
					YozoApplication.getInstance().performActionFromApplication(385, null);
					return;
				}
				this.saveMsAs(true, value.toString());
				return;
			}
			// value is a float[2]: width first, then height.
			case 452: {
				float[] size = (float[]) value;
				this.shapeMediator.formatAutoShapeWidth_Height(true, size[0]);
				this.shapeMediator.formatAutoShapeWidth_Height(false, size[1]);
				break;
			}
			case 469:
				if (spreadsheetTabBar != null) {
					spreadsheetTabBar.setKeyboardShown(((Boolean) value).booleanValue());
				}
				if (sheetTabBarPhone != null) {
					sheetTabBarPhone.setKeyboardShown(((Boolean) value).booleanValue());
				}
				break;
			// Ends any open cell edit and any open shape-text edit, in that order.
			case 495: {
				SheetView table = getActiveTable();
				ViewContext view = this.shapeMediator.getView();
				if (table != null && table.isEditing()) {
					table.stopEditing();
				}
				if (view != null && view.isEditing()) {
					view.stopEdit();
				}
				return;
			}
			// Acts only when a picture is selected. It toggles clip mode on the view and fires a
			// change event for the selected objects so they repaint.
			case 499:
				if (ShapeManager.current.isPictureSelected()) {
					ViewContext view = this.shapeMediator.getView();
					view.setPictureClip(!view.isPictureClip());
					this.shapeMediator.fireChangeEvent(this.shapeMediator.getSelectedObjectsAndComment(2), -1);
				}
				break;
			// After the action is processed, the resulting cell is re-activated 50 ms later with
			// the enter-key flag set again. Positions beyond row 1048575 or column 16383 are
			// skipped, the same row bound that getActionValue 429 uses.
			case 502: {
				final SheetView table = getActiveTable();
				if (table != null) {
					table.setEnterKeyEvent(true);
					ActionProcessor.process(table, ((Integer) value).intValue());
					final int row = table.getActiveRow();
					final int col = table.getActiveColumn();
					if (row <= 1048575 && col <= 16383) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								table.setActiveCell(row, col, true);
								table.setEnterKeyEvent(true);
							}
						}, 50);
					}
				}
				break;
			}
			default:
				break;
			}
			// Shared tail for every case that breaks and for unknown codes.
			if (this.iControl != null) {
				this.iControl.actionEvent(actionIndex, value);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Timer callback: only events from saveFileTime matter, and they are passed to the main looper
	 * as a save prompt.
	 */
	@Override
	public void actionPerformed(com.android.a.a.b.a evt) {
		if (evt.getSource() == this.saveFileTime) {
			mainHandler.sendEmptyMessage(MSG_ALERT_SAVE);
		}
	}

	/**
	 * Completion hook for saves. When a read-view edit was made just for the save, it is undone
	 * with view events paused so the undo does not repaint mid-step, and isundoing then makes
	 * changePageInfo ignore the resulting page change. Otherwise the progress dialog closes.
	 * isundo is cleared in both cases.
	 */
	public void afterSaveForReadView() {
		if(isundo) {
    		WPEditView wordEditorView = (WPEditView) getInstance().getApplicationPane().getView();
    		wordEditorView.stopViewEvent();
    		wordEditorView.getUndoManager().undo();
    		wordEditorView.startViewEvent();
    		
    		isundoing = true;
    		
		}else {
			ProgressDialogUtil.Instance().dismissDlg();
			setSavingState();
		}
		isundo = false;
	}
	
	/**
	 * Posted rather than built directly, so the cache is built on the UI thread after this call
	 * returns.
	 */
	@Override
	public void buildDrawingCache() {
		post(new Runnable() {

			@Override
			public void run() {
				buildDrawingCacheDefault();
			}
		});
	}

	/**
	 * A presentation reaches edit mode by switching to the slide editor with 400; the other types
	 * use 383.
	 */
	public void changToEditMode() {
		this.viewMode = 1;
		this.actionEvent(applicationType == 2 ? 400 : 383, null);
	}

	/**
	 * Sets sign mode, shows the readable view (401 for presentations, 383 for the rest), then
	 * attaches the ink overlay with 398.
	 */
	public void changToSignMode() {
		this.viewMode = 2;
		this.actionEvent(applicationType == 2 ? 401 : 383, null);
		this.actionEvent(398, null);
	}

	/**
	 * The rect is not used. The call is ignored while an undo triggered by afterSaveForReadView is
	 * running.
	 */
	public void changePageInfo(final float[] rect) {
		if(isundoing) {
			return;
		}
		setSavingState();
	}

	public void changeToReadOnlyMode() {
		this.viewMode = 0;
		this.actionEvent(applicationType == 2 ? 401 : 312, null);
	}

	/**
	 * Maps msFileType to applicationType. 4, 28, 32 and 40 mean word processor; 5, 24 and 27
	 * spreadsheet; 6 and 29 presentation; 8 HTML; anything else -1.
	 */
	public void checkAppType() {
		switch (msFileType) {
		case 4:
		case 28:
		case 32:
		case 40:
			applicationType = 1;
			break;
		case 5:
		case 24:
		case 27:
			applicationType = 0;
			break;
		case 6:
		case 29:
			applicationType = 2;
			break;
		case 8:
			applicationType = 4;
			break;
		default:
			applicationType = -1;
		}
	}

	/**
	 * Records the path in the recent list, resets the open flags, cleans temp files, sends action
	 * 287 and disposes. Any exception on the way is swallowed, so later steps may be skipped
	 * silently.
	 */
	void closeApp() {
		try {
			WriteFilePath(getContext(), getFilePath(), true);
			isOpen = false;
			isFullOpen = false;
			deleteTempFile();
			YozoApplication.getInstance().performActionFromApplication(
					287, null);

			dispose();
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the editor for the current msFileType into this layout and sets iControl, activeView,
	 * shapeMediator and isfKit. activeBinder must already be set, and _view, when not null, is a
	 * WordProcessor made by the reader callback.
	 */
	public void createView(ApplicationPane _view) {

		updateStatus();
		// 获得屏幕的宽度和高度
		WindowManager window = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		iWidth = window.getDefaultDisplay().getWidth();
		iHeight = window.getDefaultDisplay().getHeight();
		// The top of the visible display frame is taken as the status bar height.
		Rect rect = new Rect();
		getWindowVisibleDisplayFrame(rect);
		statusBarHeight = rect.top;
		viewHeight = iHeight - toolbarHeight - statusBarHeight;

		// Spreadsheet: the formula bar must exist before the SheetActionHandler. The sheet goes
		// into an inflated frame together with the formula toolbar, message panel and function
		// list, which are all created hidden.
		if (msFileType == 5 || msFileType == 27 || msFileType == 24) {

			mainControl.initFormularBar(activity);
			isfKit = new FloatingObjectManager(0);
			iControl = new SheetActionHandler(activity,activeBinder, null,0);
			SheetView s = (SheetView)iControl.getView();

			shapeMediator = s.getMediator();
			viewContainer = (FrameLayout) findViewById(R.id.a0000_main_view_container);
			// The inflated frame is kept and reused if createView runs again.
			if(ssViewFrame == null) {
				ssViewFrame = (RelativeLayout) View.inflate(getContext(),R.layout.yozo_office_ss_frame, null);
			}
			viewContainer.addView(ssViewFrame);
			FrameLayout frame_sheet = (FrameLayout) ssViewFrame.findViewById(R.id.yozo_ss_frame_table_container);
			frame_sheet.addView(s);
			// The pinch overlay is added after the sheet so that it sits on top and receives
			// touches first.
			setupScaleMotionProxy(frame_sheet, s);
			RelativeLayout layout = (RelativeLayout) ssViewFrame.findViewById(R.id.yozo_ss_frame_formula_toolbar_container);
			FormulaBarViewInteractive formulaBar = getInstance().getMainControl().getFormulaBar().getFormulaBarViewInteractive();
			layout.addView(formulaBar.getView());
			formulaBar.hide();
			formulaBar.initFormulaBarSize();
			MessagePanel messpanel = getInstance().getMainControl().getFormulaBar().getMessagePanel();
			ssViewFrame.addView(messpanel);
			messpanel.setVisible(false);
			FunctionListPane func = getInstance().getMainControl().getFormulaBar().getFuncListPane();
			View funcPane = func.getView();
			ssViewFrame.addView(funcPane);
			func.hideFunctions();
			activeView = s;
			
			rl_sheet_bar = (RelativeLayout) ssViewFrame.findViewById(R.id.yozo_ss_frame_sheet_toolbar_container);
			view_sheet_shadow = ssViewFrame.findViewById(R.id.view_sheet_shadow);
			// Phones get a tab bar that starts hidden; tablets get the SheetTabBar2 bar built into
			// the same container.
			if (SystemConfig.IS_PHONE) {
				 sheetTabBarPhone = new SheetTabBar(activity,this);
				 rl_sheet_bar.addView(sheetTabBarPhone.getRootView());
				 rl_sheet_bar.setVisibility(View.GONE);
			} else {
				spreadsheetTabBar = new SheetTabBar2(rl_sheet_bar, activity, this);
				rl_sheet_bar.addView(spreadsheetTabBar.getContainerView());
			}

		} else if (msFileType == 4 || msFileType == 28 || msFileType == 32) {

			isfKit = new FloatingObjectManager(1);

			Vector<DoorsContext> data = activeBinder.getDocumentList();
			if (data != null && data.size() > 0) {
				DoorsContext context = data.get(0);
				// A WordProcessor passed in from the reader callback is reused; otherwise one is
				// built from the first document context.
				if (_view == null) {
					wordProcessor = new WordProcessor(this, context);
					iControl = wordProcessor;
				} else {
					iControl = _view;
					wordProcessor = (WordProcessor) iControl;
				}

				WPEditView wordEditorView = (WPEditView) ((WordProcessor) iControl)
						.getView();

				// An explicit reviseStatus wins: 0 or 2 turns tracking on, anything else leaves
				// revision view. Without one, a document that tracks revisions shows them (mode 0)
				// and one that does not uses mode 1, unless reviseFlag forces tracking on.
				if(reviseStatus != -2) {
					if(reviseStatus == 0 || reviseStatus == 2) {
						setReviseStatus(0);
					} else {
						quitRevise();
					}
				} else if (!reviseFlag) {
					Document doc = wordEditorView.getDocument();
					if (doc.isTrackRevisions()) {
						doc.setRevisionViewMode(0);
					} else {
						doc.setRevisionViewMode(1);
					}
				} else {
					setReviseStatus(0);
				}
				// Page metrics from action 67. Index 0 is used as the page width, and 4 and 5 feed
				// the extra-width calculation; each is converted with _1PT.
				float[] pagesize = (float[]) iControl.getActionValue(67);
				getFilePath();
				float pagewidth = (float) (pagesize[0] * CommonKitConfig._1PT);
				((TrackHandler) wordEditorView.getDocument()
						.getHandler(22))
						.getTrackerFind().reset();
				Document document = wordEditorView.getDocument();
				float fullwidth = pagewidth + LayoutUtil
						.getExtraWidth(document,
								null,
								pagewidth,
								(float) (pagesize[4] * CommonKitConfig._1PT),
								(float) (pagesize[5] * CommonKitConfig._1PT),
								wordEditorView);

				// Fit-to-width zoom: iWidth * 100 / fullwidth. For a 1080 px screen and a 900 px
				// full page width this gives 120, applied as "120%". Results outside 30 to 300
				// leave the zoom unchanged.
				float normalwidth = iWidth * 100 / fullwidth;
				if (normalwidth >= 30.0 && normalwidth <= 300.0) {
					TextEditSupport.getViewSupport()
							.setZoomData(
									wordEditorView,
									Math.round(normalwidth)
											+ "%");
				}
				viewContainer = (FrameLayout) findViewById(R.id.a0000_main_view_container);

				activeView = wordProcessor.getView();
				shapeMediator = wordProcessor.getEditorView().getMediator();
				wordProcessor.onActivate();

				// In horizontal mode the editor is not added to the container here; only
				// MSG_HORIZONTAL_LAYOUT is scheduled, one second later.
				if (isHorizontal) {
					mainHandler.sendEmptyMessageDelayed(
							MSG_HORIZONTAL_LAYOUT, 1000);
				} else {
					viewContainer.addView(wordProcessor.getView(),
							new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT));
					setupScaleMotionProxy(viewContainer, wordEditorView);
				}

				wordEditorView.getDocument().getAttributeStyleManager();
				wordProcessor.layoutView(iWidth, viewHeight);
				pageMargin = wordEditorView.getDocument()
						.getAttributeStyleManager()
						.getSectionMargin(wordEditorView.getDocument().getSection(0L));
			}
		} else if (msFileType == 6 || msFileType == 29) {

			// Presentation: the initial scale is the smaller of width fit and height fit. With a
			// 1200 px view, no notes, a 1000 wide slide, an 1800 px view height and a 900 high
			// slide, min(120, 200) / 100 gives 1.2, and the model zoom becomes 120.
			isfKit = new FloatingObjectManager(2);
			Vector<DoorsContext> data = activeBinder.getDocumentList();
			if (data != null && data.size() > 0) {
				pview = new PgEditor(data.get(0));
				iControl = pview;
				activeView = pview;
				shapeMediator = (DocumentMediator) pview.getMediator();
				PageModel pm = pview.getManager().getCurrentModel();
				SlideShowView view = (SlideShowView) shapeMediator.getView();
				viewContainer = (FrameLayout) findViewById(R.id.a0000_main_view_container);
				float scale = (float) Math.min((getViewWidth() - pm.getNotesWidth()) * 100 / pm.getSlideWidth(), getViewHeight() * 100 / pm.getSlideHeight()) / 100;
				view.setViewScale(scale);
				pm.setAutoFit(true);
				pm.setZoom((int) (scale * 1000 / 10.0f));
				viewContainer.addView(pview, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY));
				FrameLayout main = (FrameLayout) pview.findViewById(R.id.a0000_view_id_pg_slide_container);
				setupScaleMotionProxy(main, pview.getNormalView().getSlideView());
			}

		} else if (msFileType == 8) {
			viewContainer = (FrameLayout) findViewById(R.id.a0000_main_view_container);
			htmlReadView = new HtmlReadView(activity, getFilePath(), openCallback);
			viewContainer.addView(htmlReadView);
			activeView = htmlReadView;
			htmlReadView.load();
		} else if (msFileType == 38) {
			applicationType = 38;
			viewMode = 0;
			viewContainer = (FrameLayout) findViewById(R.id.a0000_main_view_container);
			PageAdapter adapter = new PageAdapter(getContext(), oDoc);
			DocumentViewConfig config = new DocumentViewConfig();
			config.setMinZoom(1.0F);
			config.setMaxZoom(2.5F);
			DocumentView documentView = new DocumentView(activity, this, config, adapter.getPageSource());
			viewContainer.addView(documentView);
			activeView = documentView;
			documentView.showPage(0, 0.0F, 0.0F);
			documentView.show();
		}

		// Stores the starting zoom as a fraction (150 becomes 1.5). ScaleMotionHelper later uses
		// it as a lower pinch limit for slides.
		Object obj = getActionValue(13);
		if (obj != null) {
			initZoomValue = (float) ((Integer) obj) / 100;
		}
		// Clearing iWidth before resizeView makes the size come from the display and the
		// orientation rules rather than from the values computed above.
		iWidth = 0;
		resizeView();
		FileHelper.resetFlag(this.activeBinder);
		SystemConfig.CheckVersion(this.activity);
	}

	/**
	 * A path shorter than 5 characters, or one inside the temp directory, is cleaned
	 * synchronously; any other path starts the cleanup service instead.
	 */
	public void deleteTempFile() {
		if (getFilePath().length() < 5
				|| getFilePath().startsWith(SystemConfig.USER_TEMP_PATH)) {
			DeleteTempFile.DeleteTempFile();
		} else {
			getContext().startService(
					new Intent(getContext(), DeleteTempFile.class));

		}
	}

	public void dialogHide() {
	}

	/**
	 * The menu key is consumed unless something can use it: a sheet cell being edited, a selected
	 * text box, or any word-processor state. A selected object that is not a text box, or any
	 * other application type, swallows the key.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			if (this.applicationType == 0) {
				SheetView table = this.getActiveTable();
				if (table != null && table.isEditing()) {
					return super.dispatchKeyEvent(event);
				}
			}
			
			if(this.shapeMediator != null) {
				SolidObject objs[] = this.shapeMediator.getSelectedObjects();
				if(objs != null && objs.length > 0) {
					if(objs[0].isTextBox()) {
						return super.dispatchKeyEvent(event);
					} else {
						return true;
					}
				}
			}
			if(this.applicationType == 1) {
				return super.dispatchKeyEvent(event);
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Records the recent path first, while the binder can still give it. Editor-side cleanup runs
	 * next (action 429 is forwarded to iControl), then ink, browser, HTML and reader teardown. The
	 * nested finally blocks make sure the views are removed, iControl is disposed, and the binder
	 * is released and closed even when an earlier step throws.
	 */
	public void dispose() {
		WriteFilePath(getContext(), getFilePath(), true);

		try {
			actionEvent(429, null);

			if (this.isfKit != null) {
				this.packSolidObject(true);
				this.isfKit.release(true);
				this.isfKit = null;
			}
			if (this.browserView != null) {
				this.browserView.dispose();
			}

			if (this.htmlReadView != null) {
				this.htmlReadView.dispose();
				this.htmlReadView = null;
			}

			if (this.mFileReaderHandler != null) {
				this.mFileReaderHandler.dispose();
				this.mFileReaderHandler = null;
			}
			applicationType = -1;
			activeView = null;
			emo.commonkit.font.Canvas2.disposeInstance();
			PathUtils.detach();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (iControl != null) {
					if (iControl.getView() != null) {
						FrameLayout f = (FrameLayout) findViewById(R.id.a0000_main_view_container);
						f.removeView(iControl.getView());
						f.removeAllViews();
					}
					iControl.dispose();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				iControl = null;
				deleteTempFile();
				try {
					BinderManager.release(activeBinder);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (activeBinder != null) {
						activeBinder.close();
						activeBinder = null;
					}
					try {
						BinderManager.clear();
						ResourcePool.clear();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						activeBinder = null;
						System.gc();
					}
				}
			}
		}
		// Static caches are cleared and every back reference is dropped, so getInstance returns
		// null from here on.
		WordProcessor.releaseResources();
		RecordBase.clearRecords();
		shapeMediator = null;
		instance = null;
		fileRelevance = false;
		closed = true;
		Toast toastUndo = null;
		if(toastRef != null) {
			toastUndo = toastRef.get();
		}
		if (toastUndo != null)
			toastUndo.cancel();
		toastRef = null;
		instance = null;
		activity = null;
		mainControl = null;
		openCallback = null;
		MainTool.dispose();
		CopyPasteDialog.dispose();
		ShapeCache.clear();
	}
	
	public void endShow() {
		if (PgEditor.currentEditor != null)
			if (PgEditor.currentEditor.getProjector() != null)
				PgEditor.currentEditor.getProjector().stop();
	}

	/**
	 * Undoes startShow: removes the show view, puts the saved children back, clears the play
	 * flags, tells the application and the callback, and resizes 100 ms later so the restored
	 * views measure against the normal window.
	 */
	public void endShow(View view) {
		FrameLayout vc = (FrameLayout) findViewById(R.id.a0000_main_view_container);
		if (view != null) {
			vc.removeView(view);
		}
		for (int i = 0; i < mChildren_PgPlay.size(); i++) {
			vc.addView(mChildren_PgPlay.get(i));
		}
		mChildren_PgPlay.clear();
		pgPlay = false;
		fullScreen = false;
		YozoApplication.getInstance().performActionFromApplication(
				370, 0);
		if (openCallback != null) {
			openCallback.onPGEndPlaying();
		}
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (browserView != null)
					browserView.resizeView();
				resizeView();
			}
		}, 100);
	}

	/**
	 * sheetid is not used. Every call posts the shared runnable again after 100 ms, so rapid calls
	 * each fire once.
	 */
	public void fireEventSheetView(int sheetid) {
		postDelayed(sheetEvent, 100);
	}

	/**
	 * Query dispatcher that mirrors actionEvent: some codes are answered here and the rest are
	 * read from iControl, with results for codes 46, 132 and 133 reshaped. Without an iControl
	 * only codes 390, 430, 392 and 393 are answered. Any exception is logged and gives null.
	 */
	public Object getActionValue(int actionIndex) {
		try {
			if (this.iControl != null) {
				Object ret = null;

				switch (actionIndex) {
				// The result of getAutoShapeManager is dropped; the value is read from
				// ShapeManager.current, cast to AutoShapeManager where the getter needs it.
				case 74:
					getMainControl().getAutoShapeManager();
					return ((AutoShapeManager) ShapeManager.current).getFillAlpha();
				case 75:
					getMainControl().getAutoShapeManager();
					return ((AutoShapeManager) ShapeManager.current).getFillColor();
				case 82:
					getMainControl().getAutoShapeManager();
					return ((AutoShapeManager) ShapeManager.current).getLineColor();
				case 83:
					getMainControl().getAutoShapeManager();
					return ((AutoShapeManager) ShapeManager.current).getLineWidth();
				case 84:
					getMainControl().getAutoShapeManager();
					return ShapeManager.current.getLineDash();
				case 86:
					getMainControl().getAutoShapeManager();
					return ShapeManager.current.getLineStyle();
				case 91:
					getMainControl().getAutoShapeManager();
					return ShapeManager.current.getPositionX();
				case 101:
					getMainControl().getAutoShapeManager();
					return ShapeManager.current.getShapeScene();
				case 102:
					getMainControl().getAutoShapeManager();
					return ((AutoShapeManager) ShapeManager.current).getConvertShapeState();
				case 103:
					getMainControl().getAutoShapeManager();
					return ShapeManager.current.getTextDirection();
				case 104:
					getMainControl().getAutoShapeManager();
					return ShapeManager.current.getArrangeState();
				case 105:
					getMainControl().getAutoShapeManager();
					return ShapeManager.current.getAlignState();
				case 106:
					getMainControl().getAutoShapeManager();
					return ShapeManager.current.getGroupState();
				case 107:
					getMainControl().getAutoShapeManager();
					return ShapeManager.current.getFlipState();
				case 108:
					getMainControl().getAutoShapeManager();
					return ShapeManager.current.getWrapState();
				// Selection context code, checked in this order: active chart 1; a table being
				// edited 2; a picture-type object (type 3 or 14) 4; a text box 5, or 2 while its
				// table is edited; any other object 9. With nothing selected: table editing 2,
				// word 5, sheet 5 while editing state 218 is 1 or 2 and 12 otherwise, presentation
				// 13, else 0.
				case 351: {
					if (this.iControl.getView() instanceof SheetView
							&& ((SheetView) this.iControl.getView())
									.getActiveSheet().isChartActive()) {
						return 1;
					}
					SolidObject[] selectedObjects = this.shapeMediator
							.getSelectedObjects();
					if (selectedObjects != null && selectedObjects.length > 0) {

						if (selectedObjects[0].isTable() && TableUtil.isEditing(
								(View) PUtilities.getActiveEditor())) {
							return 2;
						}

						if (selectedObjects[0].getType() == 3 || selectedObjects[0].getType() == 14) {
							return 4;
						}
						if (selectedObjects[0].isTextBox()) {
							if (TableUtil.isEditing((View) AutoFormat.getEmptyView())) {
								return 2;
							}
							return 5;
						}
						return 9;
					}
					if (this.iControl != null
							&& TableUtil.isEditing(this.iControl.getView())) {
						return 2;
					}
					if (this.applicationType == 1) {
						return 5;
					}
					if (this.applicationType == 0) {
						ret = this.iControl.getActionValue(218);
						if (ret != null) {
							int state = (Integer) ret;
							if (state == 1 || state == 2) {
								return 5;
							}
						}
						return 12;
					}
					if (this.applicationType == 2) {
						return 13;
					}
					return 0;
				}
				case 352:
					getMainControl().getAutoShapeManager();
					return ((AutoShapeManager) ShapeManager.current).getSelectState();
				// Returns the sheet names together with the active sheet's position among them, or
				// null outside spreadsheets or when the name is not found.
				case 354:
					if (this.applicationType == 0) {
						SheetView table = getActiveTable();
						if (table != null) {
							String[] names = table.getSheetTabBar().getSheetsName();
							String name = table.getActiveSheet().getName();
							if (names != null && name != null) {
								for (int i = 0; i < names.length; i++) {
									if (name.equals(names[i])) {
										return new Object[] { names, i };
									}
								}
							}
						}
					}
					return null;
				case 362: {
					SheetView table = getActiveTable();
					if (table != null) {
						return table.getSheetTabBar().hasHiddenSheets();
					}
					return false;
				}
				case 364: {
					SheetView table = getActiveTable();
					if (table != null) {
						return table.getSheetTabBar().getAllHideSheetName();
					}
					return null;
				}
				case 368:
					if (this.activeView instanceof PgEditor) {
						return ((PgEditor) this.activeView).getPresentation().getSlideCount() > 0 && !this.pgPlay;
					}
					return false;
				case 369:
					return getSlideCount() > 0;
				case 380:
					return hasInShape();
				case 390:
					return isfKit.getPenMode();
				case 392:
					return isfKit.getCurrentValue();
				case 393:
					return isfKit.getPenWidth();
				case 396:
					return isfKit.getOverlayMode();
				case 408:
					if (this.activeView instanceof PgEditor && isEditView()) {
						return ((PgEditor) this.activeView).getNormalView().getNoteEvn().visible ? 1 : 0;
					}
					return -1;
				case 423:
					return isTrackRevisions();
				// True when the sheet selection runs from row 0 to row 1048575, that is, it covers
				// every row.
				case 429: {
					View v = getInstance().getApplicationPane().getView();
					if (v instanceof SheetView) {
						SelectionHandler border = ((SheetView) v).getSelectBorder();
						if (border.getStartRow2() == 0 && border.getEndRow2() == 1048575) {
							return true;
						}
					}
					return false;
				}
				case 430:
					return this.viewMode;
				case 431: {
					SheetView table = getActiveTable();
					if (table != null) {
						return table.getModel().getSheetCount();
					}
					return 0;
				}
				case 437:
					return this.isHorizontal;
				case 439:
					if (this.iControl != null) {
						if (browserKit == null) {
							browserKit = new BrowserKit(iControl);
						}
						return browserKit.getPageView(0);
					}
					return null;
				// True for a word document when nothing is selected, a shape is being edited, or
				// the single selection holds text.
				case 444:
					if (this.iControl instanceof WordProcessor) {
						DocumentMediator mediator = this.getActiveMediator();
						SolidObject[] objs = mediator.getSelectedObjects(2);
						if (objs == null || mediator.getView().isEditing()) {
							return true;
						}
						if (objs.length == 1 && objs[0].getContent() instanceof TextObject) {
							return true;
						}
					}
					return false;
				// A null selection gives null, but a non-null array is read at index 0 without a
				// length check.
				case 453: {
					SolidObject[] objs = getActiveMediator().getSelectedObjects();
					if (objs != null) {
						return objs[0].getDisplayWidth();
					}
					return null;
				}
				case 454: {
					SolidObject[] objs = getActiveMediator().getSelectedObjects();
					if (objs != null) {
						return objs[0].getDisplayHeight();
					}
					return null;
				}
				// Like code 351, but a selection state reported by the shape manager wins, and an
				// edited sheet gives 6 instead of 5.
				case 476:
					if (this.iControl.getView() instanceof SheetView
							&& ((SheetView) this.iControl.getView())
									.getActiveSheet().isChartActive()) {
						return 1;
					}
					if (ShapeManager.current.hasSelectionState()) {
						return ShapeManager.current.getSelectionState();
					}
					if (this.iControl != null
							&& TableUtil.isEditing(this.iControl.getView())) {
						return 2;
					}
					if (this.applicationType == 1) {
						return 5;
					}
					if (this.applicationType == 0) {
						ret = this.iControl.getActionValue(218);
						if (ret != null) {
							int state = (Integer) ret;
							if (state == 1 || state == 2) {
								return 6;
							}
						}
						return 12;
					}
					if (this.applicationType == 2) {
						return 13;
					}
					return 0;
				// An open sheet text-cell editor supplies the selected text; otherwise it comes
				// from the word processor, or null when that is not the active type.
				case 491:
					if (this.applicationType == 0) {
						SheetView table = getActiveTable();
						if (table != null && table.getCellEditor() != null
								&& table.getCellEditor() instanceof TextCellEditor) {
							return ((TextCellEditor) table.getCellEditor()).getSelectedText();
						}
					}
					return getWordProcessor() == null ? null : getWordProcessor().getSelectedText();
				case 505:
					return getGotoPageNumber();
				case 508:
					return isNewFile();
				default:
					break;
				}

				ret = this.iControl.getActionValue(actionIndex);
				if (ret == null) {
					return null;
				}
				// Flattens font attributes into 13 slots. Slot 0 is the size rounded half up (10.6
				// gives 11) and slot 11 keeps the raw size. The color is turned into its getRGB
				// value, or null when there is no color.
				if (actionIndex == 46 && ret instanceof FontAttributes) {
					FontAttributes font = (FontAttributes) ret;
					float size = font.getSize();
					String name = font.getName();
					f_2 color = font.getColor();
					Object[] state = new Object[13];
					state[0] = (int) (0.5F + size);
					state[1] = name;
					if (color != null) {
						state[2] = color.getRGB();
					} else {
						state[2] = null;
					}
					state[3] = font.isBold();
					state[4] = font.isItalic();
					state[5] = font.getUnderline();
					state[6] = font.isStrikethrough();
					state[7] = font.isSuperscript();
					state[8] = font.isSubscript();
					state[9] = font.getHighlight();
					state[10] = font.getEffect();
					state[11] = size;
					state[12] = font.getScale();
					return state;
				}
				switch (actionIndex) {
				// Keeps entry 0 and replaces the f_2 in entry 1 with its getRGB value, or 0 when
				// it is null.
				case 132: {
					Object[] map = (Object[]) ret;
					Object[] trans = null;
					if (map != null) {
						trans = new Object[2];
						trans[0] = map[0];
						trans[1] = map[1] != null ? ((f_2) map[1]).getRGB()
								: 0;
					}
					return trans;
				}
				// Returns the getRGB value of an f_2, or 16777215 (0xFFFFFF) for anything else.
				case 133:
					return ret != null && ret instanceof f_2 ? ((f_2) ret).getRGB()
							: 16777215;
				default:
					return ret;
				}
			}
			// Reached only when no editor exists: pen state and view mode are still answered.
			if (actionIndex == 390) {
				return isfKit.getPenMode();
			}
			if (actionIndex == 430) {
				return this.viewMode;
			}
			if (actionIndex == 392) {
				return isfKit.getCurrentValue();
			}
			if (actionIndex == 393) {
				return isfKit.getPenWidth();
			}
		} catch (Exception e) {

			ErrorLogger.log(e);
		}
		return null;
	}

	public BookHandle getActiveBinder() {
		return this.activeBinder;
	}

	public DocumentMediator getActiveMediator() {
		return this.shapeMediator;
	}

	public View getActivePane() {
		return activeView;
	}

	/**
	 * Prefers the active pane as a sheet. In a presentation it falls back to an embedded table
	 * found by id inside the slide view, so callers must handle null.
	 */
	public SheetView getActiveTable() {
		SheetView ret = null;
		if (this.getActivePane() instanceof SheetView) {
			ret = (SheetView) this.getActivePane();
		}
		if (ret != null) {
			return ret;
		}
		if (getAppType() == 2) {
			SlideShowView slideShowView = getPptSlideView();
			if(slideShowView != null) {
				ret = (SheetView) slideShowView.findViewById(R.id.a0000_pg_chart_embedtable_table);
			}
		}
		return ret;
	}

	public final Activity getActivity() {
		return activity;
	}

	public int getAppType() {
		return applicationType;
	}

	public ApplicationPane getApplicationPane() {
		return this.iControl;
	}

	public int getBarHeight() {
		return toolbarHeight + statusBarHeight;
	}

	/**
	 * Created on first use, and only once an editor exists.
	 */
	public BrowserKit getBrowserKit() {
		if (this.iControl != null && browserKit == null) {
			browserKit = new BrowserKit(iControl);
		}
		return browserKit;
	}

	public BrowserViewInterFace getBrowserView() {
		return browserView;
	}

	public String getCDKey1() {
		return CDKey1;
	}

	public String getCDKey2() {
		return CDKey2;
	}

	public boolean getCanUndo() {
		return canUndo;
	}

	/**
	 * Word: converts the center of the visible area to document units by dividing by zoom, then
	 * finds the page there. In a gap between pages it returns the last page when below the last
	 * page's top, 0 when above the first, and otherwise -1. Spreadsheet results are 1-based: the
	 * third tab gives 3.
	 */
	public int getCurrentPageIndex() {
		if (this.applicationType == 1) {
			WordProcessor wp = (WordProcessor) this.getApplicationPane();
			if (wp != null) {
				EditorView wordEditorView = wp.getEditorView();
				float zoom = wordEditorView.getZoom();
				ad visibleRect = wordEditorView
						.getVisibleRect();
				int x2 = wordEditorView.getScrollX() + visibleRect.c / 2;
				int y2 = wordEditorView.getScrollY() + visibleRect.d / 2;
				TextRegion t = LayoutUtil.getPageAt(wordEditorView, x2 / zoom, y2 / zoom);
				if (null == t) {
					ImageSource tail = LayoutUtil.getPageView(wordEditorView,
							getPageCount() - 1, true);
					ImageSource head = LayoutUtil.getPageView(wordEditorView, 0, true);
					int last = (int) (tail.getY() * zoom);
					int first = (int) (head.getY() * zoom);
					if (y2 > last) {
						return (getPageCount() - 1);
					} else if (y2 < first) {
						return (0);
					}
					return -1;
				}
				return ((PageRegion) t).getPageIndex();
			}
		} else if (this.applicationType == 2) {
			if (browserView != null && isReadOnlyView())
				return browserView.getPageIndex();
			return pview.getPresentation().getCurrentSlideIndex();
		} else if (this.applicationType == 0) {
			final SheetView table = getActiveTable();
			if (table != null) {
				SheetTabs sheet =  table.getSheetTabBar();
				String name = table.getActiveSheet().getName();
				String[] names = sheet.getSheetsName();
				if (names != null && name != null) {
					for (int i = 0, len = names.length; i < len; i++) {
						if (name.equals(names[i]))
							return i+1;
					}
				}
				return table.getActiveSheetIndex();
			}
			return -1;
		}
		return -1;
	}

	public String getCurrentPageText() {
		return getPageText(-1);
	}

	public String getDownloadFilePath() {
		return SystemConfig.USER_DOWNLOAD_PATH;
	}

	/**
	 * Returns immediately with the bitmap stored by an earlier posted run. The fresh capture lands
	 * in mTempDrawingCache later on the UI thread.
	 */
	@Override
	public Bitmap getDrawingCache() {
		post(new Runnable() {

			@Override
			public void run() {
				mTempDrawingCache = getDrawingCacheDefault();
			}
		});
		return mTempDrawingCache;
	}

	/**
	 * Uses the binder's name, falling back to the file name, and appends the localized read-only
	 * marker for read-only binders.
	 */
	public String getFName() {
		String name = "";
		BookHandle binder = this.getActiveBinder();
		if (binder != null) {
			name = binder.getName();
			if (name.length() == 0) {
				if (binder.getFileInfo() != null && binder.getFileInfo().getFile() != null)
					name = binder.getFileInfo().getFile().getName();
			}
			if (binder.isReadOnly() && name.length() > 0) {
				name += " " + this.getResources().getString(R.string.a0000_read_only);
			}
		}
		return name;
	}

	/**
	 * HTML and fixed-page files keep their own path; otherwise the binder's file path is used.
	 * Returns an empty string, never null, which callers rely on for their length checks.
	 */
	public String getFilePath() {
		if (msFileType == 8 || msFileType == 38) {
			if (openFilePath != null)
				return openFilePath;
		}
		BookHandle binder = this.getActiveBinder();
		if (binder != null && binder.getFileInfo() != null)
			if (binder.getFileInfo().getFile() != null)
				return binder.getFileInfo().getFile().getPath();
		return "";
	}

	public int getFileType() {
		return msFileType;
	}

	/**
	 * Returns {applicationType, current, count}, or null for types other than word and
	 * presentation. Slide positions are 1-based; in browser view a word page is reported as the
	 * browser's raw index.
	 */
	public Object getGotoPageNumber() {
		Object[] page = new Object[3];
		page[0] = this.applicationType;
		if(browserView != null) {
			if(this.applicationType == 1) {
				EditorView ev = ((WordProcessor)this.iControl).getEditorView();
				page[1] = browserView.getPageIndex();
				page[2] = ev.getPageCount();
			} else if(this.applicationType == 2) {
				page[1] = browserView.getPageIndex() + 1;
				page[2] = ((PgEditor) this.iControl).getPresentation().getSlideCount();
			} else {
				return null;
			}
		} else {
			if(this.applicationType == 1) {
				EditorView ev = ((WordProcessor)this.iControl).getEditorView();
				page[1] = ev.getPageIndex(-1);
				page[2] = ev.getPageCount();
			} else if(this.applicationType == 2) {
				page[1] = ((PgEditor) this.iControl).getPresentation().getCurrentSlideIndex() + 1;
				page[2] = ((PgEditor) this.iControl).getPresentation().getSlideCount();
			} else {
				return null;
			}
		}
		return page;
	}

	public boolean getHideInkFlag() {
		return this.hideInk;
	}

	public HtmlReadView getHtmlReadView() {
		return htmlReadView;
	}

	/**
	 * @return the iHeight
	 */
	public int getIHeight() {
		return iHeight;
	}

	/**
	 * Creates a unique file in the public Pictures directory named from the document name without
	 * its extension, the yyyyMMdd date and a random part, keeping the source's extension. A
	 * document "report.docx" and an image "media/img1.jpeg" give report_yyyyMMdd_<random>.jpeg.
	 */
	public File getImageFileName(String filename) {
		File dir = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES);
		String name = getFName();
		name = name.substring(0, name.lastIndexOf("."));

		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat("yyyyMMdd");
		}
		String currentTime = dateFormat.format(new Date());

		int lastIndex = filename.lastIndexOf("/");
		if (lastIndex >= 0) {
			filename = filename.substring(lastIndex + 1);
		}
		lastIndex = filename.lastIndexOf(".");
		if (lastIndex >= 0) {
			filename = filename.substring(lastIndex + 1);
		}
		try {
			return File.createTempFile(name + "_" + currentTime + "_", "." + filename, dir);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public FloatingObjectManager getIsfKit() {
		return isfKit;
	}

	public MainControl getMainControl() {
		return mainControl;
	}

	/**
	 * Draws the mark text at half opacity along a diagonal from the lower-left quarter point to
	 * the upper-right one, on a bitmap padded by 300 px each way and filled with color -1. A 200
	 * px wide, 40 px high text gives a 500 by 340 bitmap. The PNG goes to temp.png in the temp
	 * directory; the path is returned, or an empty string when the file could not be opened.
	 */
	public String getMarkPath(String mark, int textSize, int textColor) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.DEV_KERN_TEXT_FLAG);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		int width = (int) paint.measureText(mark) + 300;
		int height = (int) (fontMetrics.descent - fontMetrics.ascent) + 300;
		Bitmap btm = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(btm);
		paint.setColor(-1);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, width, height, paint);
		paint.setColor(textColor);
		paint.setAlpha(128);
		Path path = new Path();
		path.moveTo(btm.getWidth() / 4, btm.getHeight() / 4 * 3);
		path.lineTo(btm.getWidth() / 4 * 3, btm.getHeight() / 4);
		canvas.drawTextOnPath(mark, path, 0, 0, paint);
		canvas.save();
		canvas.restore();
		File file = new File(SystemConfig.USER_TEMP_PATH + "/temp.png");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			btm.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (FileNotFoundException e) {
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
					return file.getPath();
				}
			} catch (IOException e) {
			}
		}
		return "";
	}

	public String getNextPageText() {
		return getPageText(getCurrentPageIndex() + 1);
	}

	public void getODoc(OfficeDocument doc) {
		this.oDoc = doc;
	}

	/**
	 * Returns the file behind the binder, or the HTML path for type 8.
	 */
	public File getOpenFile() {
		if (msFileType == 8 && openFilePath != null)
			return new File(openFilePath);
		BookHandle binder = this.getActiveBinder();
		if (binder != null)
			return binder.getFileInfo().getFile();
		return null;
	}

	/**
	 * Created lazily from the view width and the full display height; setPGPlayRectangle replaces
	 * it.
	 */
	public ad getPGPlayRectangle() {
		if (pgPlayRectangle == null) {
			pgPlayRectangle = new ad(0, 0, this
					.getViewWidth(), this.getIHeight());
		}
		return pgPlayRectangle;
	}

	/**
	 * Pages for word, slides for presentations and tab names for sheets; -1 when unknown.
	 */
	public int getPageCount() {
		if (this.applicationType == 1) {
			WordProcessor wp = (WordProcessor) this.getApplicationPane();
			if (wp != null) {
				return LayoutUtil.getPageCount(wp.getEditorView());
			}
			return -1;
		} else if (this.applicationType == 2) {
			return ((PgEditor) this.getApplicationPane()).getPresentation().getSlideCount();
		} else if (this.applicationType == 0) {
			SheetView v = getActiveTable();
			if (v != null) {
				String[] names = v.getSheetTabBar().getSheetsName();
				if (names != null) {
					return names.length;
				}
			}
		}
		return -1;
	}

	/**
	 * 获取所有页码信息
	 */
	public RectF[] getPageInfos() {
		if (this.iControl != null && (this.iControl instanceof WordProcessor)) {
			List<RectF> listRect = new ArrayList<RectF>();
			ImageSource iRoot = (ImageSource) TextEditSupport.getLayoutSupport().getIRoot(((WordProcessor)this.iControl).getEditorView().getDocument(), 10);
			if (iRoot != null) {
				ImageSource view = ((RootView) iRoot).getChildView();
				while (view != null) {
					PageRegion pg = (PageRegion)view;
					listRect.add(new RectF(pg.getX(), pg.getY(), pg.getX() + pg.getWidth(), pg.getY() + pg.getHeight()));
					view = pg.getNextView();
				}
				if (listRect.size() > 0) {
					return listRect.toArray(new RectF[0]);
				}
			}
		}
		return null;
	}

	/**
	 * pageIndex 从0开始
	 */
	public String getPageText(int pageIndex) {
		if (pageIndex >= this.getPageCount()) {

			return "";
		}
		String pageText = "";
		if (this.applicationType == 1) {

			if (pageIndex < 0) {
				pageIndex = getCurrentPageIndex();
			}

			final EditorView wordEditorView = ((WordProcessor) this
					.iControl).getEditorView();

			TextRegion pageRegion = LayoutUtil.getPageView(wordEditorView,
					pageIndex, false);
			if (pageRegion == null)
				return "";
			
			pageText = TextUtil.getText(wordEditorView, pageRegion.getStartOffset(wordEditorView.getDocument()), pageRegion.getEndOffset(wordEditorView.getDocument()));
		} else if (this.applicationType == 2) {
			PageModel m = ((PgEditor) this.iControl).getPresentation();
			SolidObject[] objs = null;
			if (pageIndex >= 0) {
				objs = m.getSlide(pageIndex).getObjects();
			} else {
				objs = m.getCurrentSlide().getObjects();
			}
			if (objs != null) {
				for (int i = 0, size = objs.length; i < size; i++) {
					if (objs[i].getContent() instanceof TextObject) {
						pageText += ((TextObject) objs[i].getContent()).getTextString();
					}
				}
			}
		}
		return pageText;
	}

	public boolean getPalySymbol() {
		return this.pgPlay;
	}

	/**
	 * True in a presentation unless it sits on the last slide of an auto-playing deck, the same
	 * condition that makes PGPlay do nothing.
	 */
	public boolean getPlayFlag() {
		boolean temp = false;
		if (this.applicationType == 2) {
			PageModel pm = ((PgEditor) this.iControl).getPresentation();
			temp = !(pm.getCurrentSlideIndex() == pm.getSlideCount() - 1 && pm
					.getPageInfo().isAutoPlay());
		}
		return temp;
	}

	/**
	 * Casts the mediator's view, which callers rely on only in presentations, where it is the
	 * slide view.
	 */
	public SlideShowView getPptSlideView() {
		if (shapeMediator == null) {
			return null;
		}
		return (SlideShowView) shapeMediator.getView();
	}

	public PgEditor getPresentationView() {
		return this.pview;
	}

	public String getReturnValue() {
		if (!isOA()) {
			return null;
		}
		return returnValue;
	}

	/**
	 * Cached on first call from the sizes at that moment; later changes to iWidth or iHeight do
	 * not update it.
	 */
	public com.android.a.a.i getScreenSize() {
		if (this.screenSize == null) {
			this.screenSize = new com.android.a.a.i(this.iWidth,
					this.iHeight);
		}
		return this.screenSize;
	}

	public boolean getScrollFlag() {
		return scrollFlag;
	}

	/**
	 * The editor's or the sheet's scroll position; -1 for other types.
	 */
	public int getScrollViewX() {
		if(this.iControl.getView() instanceof WPEditView) 
			return ((WPEditView)this.iControl.getView()).getScrollX();
		else
		if(this.applicationType == 0)
			return this.getActiveTable().getScrollX();
		return -1;
	}

	public int getScrollViewY() {
		if(this.iControl.getView() instanceof WPEditView) 
			return ((WPEditView)this.iControl.getView()).getScrollY();
		else
		if(this.applicationType == 0)
			return this.getActiveTable().getScrollY();
		return -1;
	}

	public Object getService(Object name) {
		return (this.serviceTable.get(name));
	}

	/**
	 * When the mediator reports mode 1, 3, 5 or 7 and bit 0 of shapeMode is clear, both shapeMode
	 * and shapeType are replaced outright, not combined. A shapeMode of 2 becomes 1.
	 */
	public int getShapeMode() {
		DocumentMediator mediator = this.getActiveMediator();
		if (mediator != null) {
			int i = mediator.getYutongMode();
			if (i == 1 || i == 3 || i == 5 || i == 7) {
				if ((this.shapeMode & 1) == 0) {
					this.shapeMode = 1;
					this.shapeType = new int[] { 1, 0, 5 };
				}
			}
		}
		return this.shapeMode;
	}

	public int[] getShapeType() {
		return this.shapeType;
	}

	/**
	 * Text of the form "current/total", such as "3/12". Slides are shown 1-based; in browser view
	 * the word page goes through getPageIndex with the browser's index.
	 */
	public String getShowPageNumber() {

		if(browserView != null) {
			if(this.applicationType == 1) {
				EditorView ev = ((WordProcessor)this.iControl).getEditorView();
				return (ev.getPageIndex(browserView.getPageIndex()) + "/" + ev.getPageCount());
			} else if(this.applicationType == 2) {
				return (browserView.getPageIndex()+1) + "/" + ((PgEditor) this.iControl).getPresentation().getSlideCount();
			} else {
				return "";
			}
		} else {
			if(this.applicationType == 1) {
				EditorView ev = ((WordProcessor)this.iControl).getEditorView();
				return ev.getPageIndex(-1) + "/" + ev.getPageCount();
			} else if(this.applicationType == 2) {
				return (((PgEditor) this.iControl).getPresentation().getCurrentSlideIndex()+1) + "/" + ((PgEditor) this.iControl).getPresentation().getSlideCount();
			} else {
				return "";
			}
		}
	}

	public int getSlideCount() {
		if (this.applicationType == 2
				&& this.activeView != null) {
			if (((PgEditor) this.activeView).getPresentation() != null) {
				return ((PgEditor) this.activeView)
						.getPresentation().getSlideCount();
			}
		}
		return 0;
	}

	public boolean getTableEditFlag() {
		if (this.applicationType == 0) {
			SheetView table = this.getActiveTable();
			return (table != null && table.isEditing());
		}
		return false;
	}

	public String getTempFilePath() {
		return PathHelper.getPath(6);
	}

	public int getTitleIndex() {
		return this.titleIndex;
	}

	/**
	 * 获取要显示文档的总高度
	 */
	public int getTotalHeight() {
		int height;
		if (this.iControl instanceof WordProcessor)
		{
			height = ((WPEditView)((WordProcessor)this.iControl).getView()).getWordHeight();
		} else if (this.iControl instanceof SheetActionHandler)
		{
			SheetView sv = (SheetView)this.iControl.getView();
			int row = sv.getActiveSheet().getUsedRange().getEndRow();
			ShapeLayerView sn = (ShapeLayerView)this.getActiveMediator().getView();
			SolidObject[] currentObjects = sn.getCurrentObjects();
			if (currentObjects != null) {
				for (int i = 0; i < currentObjects.length; i++) {
					row = Math.max(currentObjects[i].getEndRow(), row);
				}
			}

			height = (int) Math.max(sv.getRowsHeight(0, row), this.getViewHeight() * 1.3);
		} else {
			return -1;
		}
		return height * getZoom() / 100;
	}

	/**
	 * 获取要显示文档的总宽度
	 */
	public int getTotalWidth() {
		int width;
		if (this.iControl instanceof WordProcessor)
		{
			width = ((WPEditView)((WordProcessor)this.iControl).getView()).getWordWidth();
		} else if (this.iControl instanceof SheetActionHandler)
		{
			SheetView sv = (SheetView)this.iControl.getView();
			int col = sv.getActiveSheet().getUsedRange().getEndColumn();
			ShapeLayerView sn = (ShapeLayerView)this.getActiveMediator().getView();
			SolidObject[] currentObjects = sn.getCurrentObjects();
			if (currentObjects != null) {
				for (int i = 0; i < currentObjects.length; i++) {
					col = Math.max(currentObjects[i].getEndColumn(), col);
				}
			}

			width = (int) Math.max(sv.getColumnsWidth(0, col), this.getViewWidth() * 1.3);
		} else {
			return -1;
		}
		return width * getZoom() / 100;
	}

	public String getUploadURL() {

		return uploadURL;
	}

	public int getViewHeight() {
		return viewHeight;
	}

	public int getViewWidth() {
		return iWidth;
	}

	public void getWPDocumentStructureText()
	{
	}

	public WordProcessor getWordProcessor() {
		if (this.applicationType == 1) {
			return wordProcessor;
		}
		return null;
	}

	/**
	 * Zoom percentage that fits the page width (or the page height to viewHeight), rounded half
	 * up. With a 1080 px width and a page width that converts to 800 px: 108000 / 800 + 0.5 =
	 * 135.5, truncated to 135.
	 */
	public short getWpFitZoom(boolean isWidth) {
		final float[] pagemodel = (float[]) iControl
				.getActionValue(67);
		double numerator = (isWidth ? iWidth : viewHeight) * 100;
		double denominator = isWidth ? pagemodel[0] : pagemodel[1];

		return (short) (int) (numerator / (denominator * CommonKitConfig._1PT) + 0.5);
	}

	/**
	 * Reads the list written by WriteFilePath two bytes at a time, low byte first, so 61 00 0A 00
	 * yields "a". Entries end at a newline and are kept only when the file still exists. Bytes
	 * after the last newline are dropped, and read errors just stop with what has been read so
	 * far.
	 */
	public Vector<String> getWriteFilePath(Context context) {
		Vector<String> vector = new Vector<String>();
		try {
			if (context.getFilesDir() == null)
				return vector;
			String filePath = context.getFilesDir().getAbsolutePath();
			File file = new File(filePath + "/properties.yozo");
			RandomAccessFile rafFile = new RandomAccessFile(file, "rw");

			StringBuffer strBuffer = new StringBuffer();
			long length = rafFile.length();
			for (int i = 0; i < length / 2; i++) {
				short temp = rafFile.readByte();
				temp &= 0xFF;
				short temp2 = rafFile.readByte();
				temp2 <<= 8;
				temp += temp2;
				char c = (char) temp;
				if (c != '\n' && temp != '\n') {
					strBuffer.append(c);
				} else {
					File file2 = new File(strBuffer.toString());
					if (file2.exists()) {
						vector.add(strBuffer.toString());
					}
					strBuffer = new StringBuffer();
				}
			}
			rafFile.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return vector;
	}

	/**
	 * Percentage zoom for presentations, word documents (the browser's value while it is shown)
	 * and sheets; any other type returns 1.
	 */
	public int getZoom() {
		if(getAppType() == 2) {
			PageModel page = pview.getManager().getCurrentModel();
			return (int) (page.getZoom() * 100);
		} else {
			if(getAppType() == 1) {
				if (browserView != null && browserView.isShown()) {
						int zoom = (int) browserView.getZoomValue();
						return zoom;
				}
				EditorView editorView = ((WordProcessor)this.iControl).getEditorView();
				int zoom = (int) (editorView.getZoom() * 100);
				return zoom;
			} else if(getAppType() == 0) {
				int zoom = (int) (getActiveTable().getZoom() * 100);
				return zoom;
			} else {
				return 1;
			}
		}
	}

	/**
	 * Turns a zoom value into its display label. For slides, the fit label appears when mZoom
	 * equals 77800 divided by the slide width (100 for a width of 778), and the limits come from
	 * the page model. For other types, 0 is fit, 350 or more is max and 75 or less is min;
	 * anything else becomes "N%".
	 */
	public String getZoom(int mZoom) {
		if(getAppType() == 2) {
			PageModel page = pview.getManager().getCurrentModel();
			if(mZoom == 77800 / page.getSlideWidth())
				return getResources().getString(R.string.a0000_fit_screen);
			if(mZoom >= page.getMaxZoom() * 100.0F)
				return getResources().getString(R.string.a0000_max_value);
			if(mZoom <= page.getMinZoom() * 100.0F)
				return getResources().getString(R.string.a0000_min_value);
			return mZoom + "%";
		} else {
			if(mZoom == 0)
				return getResources().getString(R.string.a0000_fit_screen);
			if(mZoom >= 350)
				return getResources().getString(R.string.a0000_max_value);
			if(mZoom <= 75)
				return getResources().getString(R.string.a0000_min_value);
			return mZoom + "%";
		}
	}

	/**
	 * Outside spreadsheets, n below 0 or above the page count is rejected with -1. Otherwise the
	 * number is passed on unchanged, so each type's own base applies there.
	 */
	public int goToPage(int n) {
		if (this.applicationType != 0 && (n < 0 || n > this.getPageCount())) {
			return -1;
		}
		onConfirmForGoto(n);
		return 0;
	}

	public void gotoNextAni() {
		( (PgEditor)this.getApplicationPane()).getProjector().resetPlayback2();
	}

	/**
	 * onConfirmForGoto takes 1-based slide numbers but 0-based word pages. From slide index 4 the
	 * next position is 6 (index 5); from word page 4 it is 5.
	 */
	public int gotoNextPage() {
		if(applicationType == 0) {
			return 0;
		}
		int curPage = this.getCurrentPageIndex();
		int maxPage = this.getPageCount();
		if(curPage < maxPage - 1) {
			return goToPage(this.applicationType == 2 ?
					curPage + 2 : curPage + 1);
		} else {
			return -1;
		}
	}

	public int gotoNextPgPlaySlide() {
		( (PgEditor)this.getApplicationPane()).getProjector().resetPlayback2();
		return 0;
	}

	/**
	 * Word: jumps through WpGoto, then scrolls to the page top only if the caret landed on the
	 * requested page. Presentation: the position is 1-based in both edit and browser view.
	 */
	public void gotoPage(int position) {
		if(this.applicationType == 1) {
			EditorView ev = ((WordProcessor)this.iControl).getEditorView();
			WpGoto.wpGoto(ev, 0, 2, position, "");
			TextRegion cur = LayoutUtil.getPageAtCaret(ev,
					ev.getCaret().getDot(),
					ev.getCaret().getMark());
			if (cur != null && position == cur.getPageNumber()) {
				ev.scrollTo(ev.getScrollX(), (int) (cur.getY()
						* ev.getZoom()));
			}
		} else if(this.applicationType == 2) {
			if(isEditView()) {
				PUtilities.changeSlideNo(((PgEditor) this.iControl).getPresentation(), position - 1);
			} else {
				browserView.setPageIndex(position > 0 ? position - 1 : 0);
			}
		}
	}

	public void gotoPreviousAni() {
		( (PgEditor)this.getApplicationPane()).getProjector().disableAnimation();
	}

	/**
	 * For slides the current 0-based index already equals the previous slide's 1-based number, so
	 * index 4 goes to position 4, which is index 3.
	 */
	public int gotoPreviousPage() {
		if(applicationType == 0) {
			return 0;
		}
		int curPage = this.getCurrentPageIndex();
		if(curPage > 0) {
			return goToPage(this.applicationType == 2 ? curPage :
				curPage - 1);
		}else {
				return -1;
		}
	}

	public int gotoPreviousPgPlaySlide() {
		( (PgEditor)this.getApplicationPane()).getProjector().disableAnimation();
		return 0;
	}

	/**
	 * True only while the first selected object is a text box and its table is being edited.
	 */
	public boolean hasInShape() {
		DocumentMediator mediator = this.getActiveMediator();
		SolidObject[] objs;
		return mediator != null
				&& (objs = mediator.getSelectedObjects()) != null
				&& objs.length > 0
				&& objs[0].isTextBox()
				&& TableUtil.isEditing((View) AutoFormat
						.getEmptyView());
	}

	public void hasSlide(boolean hasPage) {
		YozoApplication.getInstance().performActionFromApplication(
				369, hasPage);
	}

	/**
	 * Only acts when the bar is visible, and tells the application with action 488 and true.
	 */
	public void hideSheetTabBar() {
		if(rl_sheet_bar.getVisibility() == View.VISIBLE) {
			rl_sheet_bar.setVisibility(View.GONE);
			view_sheet_shadow.setVisibility(View.GONE);
			YozoApplication.getInstance().performActionFromApplication(488, true);
		}
	}

	/**
	 * The arguments are not used; the keyboard is hidden for this view's window.
	 */
	public void hideSoftInput(Object... params) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				MainApp.getInstance().getWindowToken(), 0);
	}

	public boolean inkUpdateFlag() {
		return inkUpdateFlag;
	}

	public boolean isCanRedo() {
		return canRedo;
	}

	public boolean isCanUndo() {
		return canUndo;
	}

	public boolean isEditView() {
		return this.viewMode == 1;
	}

	public boolean isFILE_HTM() {
		return this.msFileType == 8;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public boolean isHorizontal() {
		return this.isHorizontal;
	}

	public boolean isImageFile() {
		return msFileType == 10001;
	}

	public boolean isInkModify() {
		if (browserView != null) {
			return browserView.isInkModify();
		}
		return false;
	}

	public boolean isNewFile() {
		return isNewFile;
	}

	public boolean isOA() {
		return isOA;
	}

	public boolean isOpenFile() {
		return this.isOpen;
	}

	public boolean isPlay() {
		if (this.getApplicationPane() instanceof PgEditor) {
			PgEditor pg = (PgEditor) this.getApplicationPane();
			return pg.isPlaying();
		}
		return false;
	}

	/**
	 * Read-only means read mode, or sign mode while split control is on.
	 */
	public boolean isReadOnlyView() {
		return viewMode == 0 ||(is_split_control && viewMode == 2);
	}
	
	public boolean isReadfileEnd()
	{
		return readfileEnd;
	}

	public boolean isSaveAsPDFProcessing() {
		return isSaveAsPDFProcessing;
	}

	public boolean isSaveasPdf() {
		return isSaveasPdf;
	}

	public boolean isSignView() {
		return this.viewMode == 2;
	}

	public boolean isSoftInputPopup() {
		return getHeight() < initialHeight;
	}

	public boolean isTrackRevisions() {
		if(this.applicationType == 1) {
			Document doc = ((WPEditView)((WordProcessor)this.iControl).getView()).getDocument();
			if (doc.isTrackRevisions()
					&& doc.getRevisionViewMode() == 0)
				return true;
		}
		return false;
	}

	public boolean isUsingFormulaBar() {
		if (this.applicationType == 0) {
			SheetView pane = (SheetView) this.iControl.getView();
			return getMainControl().getFormulaBar().getFormulaBarViewInteractive().isUsingFormulaBar();
		}
		return false;
	}

	public boolean isWPScrolling() {
		return isWPScrolling;
	}

	/**
	 * True only for a word document whose file has been fully read and whose root layout reports
	 * it is finished.
	 */
	public boolean isWpLayoutEnd() {
		if (this.iControl != null
				&& (this.iControl instanceof WordProcessor)) {
			ImageSource iroot = (ImageSource)WPManager.getIRoot2(((WordProcessor)this.iControl).getEditorView().getDocument(), 10);
			if (iroot != null) {
				RootView docimg = (RootView)iroot;
				if (isReadfileEnd() && docimg.isLayoutFinished()) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Used by ScaleMotionHelper to turn off pinch zoom in this view style.
	 */
	public boolean isWpNormalView() {
		return (this.applicationType == 1)
				&& this.viewMode == 0
				&& this.getWordProcessor().getEditorView()
						.getUI().getViewStyle().getType() == 2;
	}

	/**
	 * Needs a fully read, open document. Word documents count as modified only through undo/redo
	 * or ink changes, while other types also count the binder's modified flag.
	 */
	public boolean needAlertSave() {
		return isReadfileEnd()
				&& this.activeBinder != null
				&& ((this.applicationType != 1 && this.activeBinder
						.isModified()) || this.canUndo || this.canRedo || this
						.isInkModify());
	}

	@Override
	public void onClick(View ne) {

	}

	/**
	 * Marks the change so that the next onSizeChanged resets initialHeight. A shown browser view
	 * is resized at once and the method still carries on. Word in view-state type 2 stops there;
	 * other cases run ConfigurationChanged 10 ms later, after the new size has been applied.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		configurationChanged = true;
		if(browserView != null && browserView.isShown()) {
			resizeView();
		} else if(applicationType == -1) { //关闭文件后, applicationType = -1, 不可以在调用resizeView, 否则会崩溃
			return;
		}
		if(getAppType() == 1) {
			if(((WPEditView)this.iControl.getView()).getViewState().getType() == 2)
				return;
		}
		postDelayed(new Runnable() {

			@Override
			public void run() {

				ConfigurationChanged();
			}
		}, 10);
	}

	/**
	 * The position's base depends on the type: a 0-based page index into getPageInfos for word,
	 * and 1-based slide or sheet numbers for the others. Out-of-range sheet numbers are ignored.
	 */
	public void onConfirmForGoto(int position) {
		switch (applicationType) {
		case 1:
			if(iControl != null) {
				RectF[] pageInfos = getPageInfos();
				if (pageInfos != null && pageInfos.length > position) {
					EditorView wordEditorView = ((WordProcessor) iControl).getEditorView();
					wordEditorView.scrollTo(wordEditorView.getScrollX(),
							(int) (pageInfos[position].top * wordEditorView.getZoom()));
				}
			}
			break;
		case 2:
			if (browserView != null && isReadOnlyView()) {
				browserView.setPageIndex((position > 0 ? position - 1 : 0));
			} else {
				PUtilities.changeSlideNo(
						((PgEditor) this.iControl).getPresentation(),
						position - 1);
			}
			break;
		case 0:
			final SheetView table = getActiveTable();
			if(table != null) {
				final SheetTabs t = table.getSheetTabBar();
				String[] names = t.getSheetsName();
				if(names != null &&
						position > 0 && position <= names.length) {
					t.setActiveSheet(names[position-1]);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCurrentPageIndex(int page) {

	}

	@Override
	public void onDocumentViewPageLayout(int pageNum) {

	}

	@Override
	public void onDocumentViewSingleTapConfirmed() {

	}

	public boolean onDragging(int id) {
		return false;
	}

	public void onDraggingEnd() {

	}

	/**
	 * Always returns false. 288 tries to unselect in the editor and 289 finishes tab-name editing
	 * first.
	 */
	public boolean onLongClick(int actionId) {
		CopyPasteDialog.closeCopyPasteInstance();
		if (actionId == 288) {
			try {
				if (!iControl.unselect())
					return false;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if(actionId == 289) {
			final SheetView table = getActiveTable();
			if(table != null && !table.getSheetTabBar().finishEditing()) {
				return false;
			}
		}
		return false;
	}

	@Override
	public void onPageNumberDismiss() {

	}

	@Override
	public void onScrolling(int position) {

	}

	public void onScrollingStopped() {

	}

	@Override
	public void onScrollingTopOrBottom(boolean top) {

	}

	/**
	 * initialHeight follows the tallest height seen, so a keyboard that shrinks the view from 1800
	 * to 1100 makes isSoftInputPopup true. After a configuration change the new height is taken as
	 * is, even if it is smaller. Any page-number toast is cancelled on every resize.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (oldw == 0 && oldh == 0 && initialHeight == 0) {
			initialHeight = h;
		}
		if (configurationChanged) {
			initialHeight = h;
			configurationChanged = false;
		} else if (h > initialHeight) {
			initialHeight = h;
		}
		Toast t = null;
		if(toastRef != null) {
			t = toastRef.get();
		}
		if(t != null)
			t.cancel();
		toastRef = null;
	}

	/**
	 * With no document, or after closing, only the close id 287 still acts. In a spreadsheet whose
	 * editing state (action 218) is 1 or 2, any id except 292 first ends the edit; if one was
	 * ended, that click does nothing else.
	 */
	public void onToolBarClick(int toolbarId, Rect r) {
		if (closed || activeBinder == null) {
			if (toolbarId == 287) {
				try {
					closeApp();
				} catch (Exception e) {
				}
			}
			return;
		}
		CopyPasteDialog.closeCopyPasteInstance();
		if (toolbarId == 289) {
			final SheetView table = getActiveTable();
			if(table != null && !table.getSheetTabBar().finishEditing()) {
				return;
			}
		}
		if (applicationType == 0) {
			Object obj = iControl
					.getActionValue(218);
			if (obj != null) {
				int style = (int) ((Integer) obj);
				if (style == 1
						|| style == 2) {
					if (toolbarId != 292 && stopEdit()) {
						return;
					}
				}
			}
		}
		// 296 starts the slide show in presentations and toggles full screen in every other type.
		if (toolbarId == 296) {
			if (applicationType == 2) {
				PGPlay();
			} else {
				FullScreen();
			}
		} else if (toolbarId == 287) {
			if (isOA()) {
				SetReturnValue("Closed");
				closeApp();
			} else {
				// The html view has no shape mediator.
				if (shapeMediator != null) {
					shapeMediator.stopRubberWindow(false);
				}
				closeApp();
			}
		} else if (toolbarId == 288) {
			shapeMediator.stopRubberWindow(false);
			onLongClick(toolbarId);
		} else if (toolbarId == 289) {
			onLongClick(toolbarId);
		} else if (toolbarId == 290) {

		} else if (toolbarId == 293) {

		} else if (toolbarId == 292) {
			View v = this.iControl.getView();
			if(v instanceof SheetView) {
				SheetView sheet = (SheetView) v;
				if(sheet.getActiveSheet().isChartActive()) {
					return;
				}
			}
			dialogHide();
		} else if (toolbarId == 294) {

		} else if (toolbarId == 254) {
			actionEvent(254, null);
		} else if (toolbarId == 224) {
			actionEvent(224, 0);
		}
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	/**
	 * Passes the download request to the open callback; nothing happens without one.
	 */
	public void openDownloadFile(String filePath) {
		if (this.openCallback != null) {
			this.openCallback.openDownloadFile(filePath);
		}
	}

	/**
	 * Opens a document. Names are matched case-insensitively against an image list and an office
	 * list; any other name shows a modal dialog whose OK button exits the process, and dismissing
	 * it closes the app. A null filename skips this check. Image names only post MSG_DELAY_OPEN
	 * 400 ms later and return.
	 */
	public void openFile(IYozoApplication.OpenCallback callback,
			String name, String filename, boolean isNew,
			int fType, final int mode, final String markString, final int markColor,
			final int textSize, final boolean diagonal) {
		this.openCallback = callback;
		//check 文件打开类型，防止打开各种乱七八糟的文件
		if(filename != null && !filename.toLowerCase().matches("^.*?\\.(bmp|emz|emf|wma|wmf|pict|dib|jpg|jpeg|gif|png)$") &&
				!filename.toLowerCase().matches("^.*?\\.(doc|docx|dot|dotx|wps|xls|xlsx|xlt|xltx|ppt|pptx|pot|potx|uot|ofd)$") ){
			String str = getResources().getString(R.string.a0000_w10177_1)+filename+getResources().getString(R.string.a0000_w10177_2);
			
			AlertDialog dialog = new AlertDialog.Builder(
					getContext())
					.setTitle(getResources().getString(R.string.a0000_prompt))
					.setMessage(str)
					.setPositiveButton(getResources().getString(R.string.a0000_ok),
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									
									System.exit(0);
								}
							})
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
									
					    @Override
					    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					        return false;
					    }
					})
					.create();

			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
						ProgressDialogUtil.Instance().dismissDlg();
						closeApp();
						if (openCallback != null)
							openCallback.closeFile();
				}
			});
			dialog.setCancelable(false);
			dialog.show();
			return ;
		}
		this.msFileType = fType;
		this.closed = false;
		this.openFilePath = filename;
		this.isNewFile = isNew;
	
		if ((filename != null) && (filename.toLowerCase().matches("^.*?\\.(bmp|emz|emf|wma|wmf|pict|dib|jpg|jpeg|gif|png)$"))) {
			Message message = mainHandler.obtainMessage(MSG_DELAY_OPEN,
					new Object[] { callback, filename });
			mainHandler.sendMessageDelayed(message, 400);
			return;
		}
		// If the current path is a real file outside the temp directory, the temp-cleanup service
		// is stopped.
		if (getFilePath().length() > 5
				&& !getFilePath().startsWith(SystemConfig.USER_TEMP_PATH)) {
			this.activity.stopService(new Intent( this.activity, DeleteTempFile.class));
		}
		// An existing file is taken from filename when that is longer than one character; a new
		// file, or a short name, falls back to name.
		File file = new File((!this.isNewFile && filename.length() > 1 ? filename
				: name));
		// A new file without a template name gets a default template for word, spreadsheet or
		// presentation. Its type then comes from the last three characters, so "06.dot" gives
		// "dot", which means 4.
		if (this.isNewFile) {
			if (filename == null) {
				if (fType == 4) {
					filename = "template/word/06.dot";
				} else if (fType == 5) {
					filename = "template/excel/03.xlt";
				} else if (fType == 6) {
					filename = "template/ppt/00.pot";
				} else
					filename = null;
			}
			if (filename != null) {
				int index = filename.length();
				String extString = filename.substring(index - 3, index)
						.toLowerCase();
				if ("doc".equals(extString) || "dot".equals(extString)
						|| "txt".equals(extString)) {
					this.msFileType = 4;
				} else if ("ppt".equals(extString) || "pot".equals(extString)
						|| "pps".equals(extString)) {
					this.msFileType = 6;
				} else if ("xls".equals(extString) || "xlt".equals(extString)) {
					this.msFileType = 5;
				}
			}
		} else {
			// Content detection wins over the name. Code 1 means an OLE container and is refined
			// with detectOleFileType, and fType 0 forces the word type.
			this.msFileType = FileTypeUtil.detectFileType(file);
			this.msFileType = this.msFileType == 1 ? FileTypeUtil
					.detectOleFileType(file, false, false)
					: this.msFileType;
			if (fType == 0) {
				this.msFileType = 4;
			}
		}
		
		initView();
		
		mFileReaderHandler = new FileReaderHandler(activity);
		mFileReaderHandler.readFile(name, filename, isNew, msFileType, markString, markColor, textSize, diagonal, new FileReaderHandler.FileReadCallback() {
					
					@Override
					public ApplicationPane onCreateView(BookHandle binder
							, Document document) {
						// The binder is stored before createView, which reads it to find the
						// document list.
						MainApp.this.activeBinder = binder;
						WordProcessor word = null;
						if(document != null) {
							word = new WordProcessor(MainApp.this, document);
						}
						
						MainApp.this
								.createView(word);
						
						if (MainApp.this.openCallback != null) {
							MainApp.this.openCallback.appViewCreated(applicationType,viewMode);
						}
						// An existing file opens read-only (312), then as a full-screen reader for
						// word (384) or a browser view for slides (401).
						if(!isNewFile())
						{
							MainApp.this.actionEvent(312, null);
							if (MainApp.this.applicationType == 1) {
								MainApp.this.actionEvent(384, null);
							} else if (MainApp.this.applicationType == 2) {
								MainApp.this.actionEvent(401, null);
							}
							
						}
						// Watermarks differ by type: word formats through the action manager,
						// presentations through WaterMark, and sheets render the text to a PNG
						// whose path goes to action 447 when it is not empty.
						if (MainApp.this.iControl != null && markString != null) {
							if (MainApp.this.applicationType == 1) {
								EditorView editorView = ((WordProcessor) MainApp.this.iControl).getEditorView();
								((ActionManager) editorView.getActionManager()).formatWaterMark(editorView, markString, ColorFactory.getColor(markColor), textSize, diagonal);
								
							} else if (MainApp.this.applicationType == 2) {
								if(iControl != null) {
									WaterMark.apply(markString,
											ColorFactory.getColor(markColor),
											textSize, diagonal);
								} else {
									WaterMark.enabled = false;
								}
							} else if(MainApp.this.applicationType == 0){
								String path = getMarkPath(markString, textSize, markColor);
								if(path.length()>1){
									MainApp.this.actionEvent(447, path);
								}
							}
						}
						return MainApp.this.iControl;
					}
					
					@Override
					public void setFileType(int type) {
						MainApp.this.msFileType = type;
					}
					
					@Override
					public void onRefreshLayout() {
						if(iControl != null && iControl instanceof WordProcessor) {
							ImageSource iroot = (ImageSource)TextEditSupport.getLayoutSupport().getIRoot(((WordProcessor)iControl).getEditorView().getDocument(), 10);
							if (iroot != null) {
								RootView docimg = (RootView)iroot;
								if (!docimg.isLayoutFinished()) {
									((WordProcessor)iControl).getEditorView().getUI().getLayout().relayout();
								}
								pageMargin = null;
							}
						}
					}
					
					// Each partial model update clears readfileEnd. Type 27 sheets also schedule a
					// sheet refresh.
					@Override
					public void onModelUpdate(int type) {
						if(applicationType == 2) {
							((PgEditor) iControl).getPresentation().refresh();
						}
						
						readfileEnd = false;
						if(msFileType == 27 && iControl != null) {
							fireEventSheetView(type);
						}
					}
					
					// Runs once the whole file is read: it refreshes, closes the progress dialog
					// and relays out word documents. The requested mode then maps to a view mode
					// (2 or 3 to sign, 1 or 4 to edit, others to read), so mode 4 gives edit and
					// sends 383, 400 or 313 by type.
					@Override
					public void onFileEnd() {
						readfileEnd = true;
						if(applicationType == 2) {
					    	((PgEditor) iControl).getPresentation().refresh();
					    	ProgressDialogUtil.Instance().dismissDlg();
					    	if(!isEditView() && browserView != null) {
					    		((BrowserPgView)browserView).updateViewWhenReadEnd();
					    	}
						} else if (MainApp.this.applicationType == 1) {
					    	ProgressDialogUtil.Instance().dismissDlg();
					    	if (MainApp.this.iControl != null) {
					    		EditorView editorView = ((WordProcessor) MainApp.this.iControl).getEditorView();
					    		MainApp.this.iControl.getView().post(new Runnable()
								{
									
									@Override
									public void run()
									{
										getWPDocumentStructureText();
									}
								});
					    		editorView.getDocument().getAttributeStyleManager();
					    		editorView.getDocument().getAttributeStyleManager().getSectionMargin(editorView.getDocument().getSection(0L));
					    		
					    		ImageSource iroot = (ImageSource)TextEditSupport.getLayoutSupport().getIRoot(((WordProcessor)MainApp.this.iControl).getEditorView().getDocument(), 10);
								if (iroot != null) {
									RootView docimg = (RootView)iroot;
									editorView.getUI().getLayout().relayout();
									pageMargin = null;
								}
							}
						}else if(MainApp.this.applicationType == 0){
							ProgressDialogUtil.Instance().dismissDlg();
						}
												
						if (MainApp.this.openCallback != null) 
						{
							openCallback.openCompleted(MainApp.this.applicationType);
							MainApp.this.viewMode = (mode == 2
									|| mode == 3 ? 2
									: ( mode == 1
									|| mode == 4 ? 1
									: 0));
							if(!isNewFile())
							{
								if (MainApp.this.viewMode == 1)
								{
									if(MainApp.this.applicationType == 1) MainApp.this.actionEvent(383, null);
									else if(MainApp.this.applicationType == 2) MainApp.this.actionEvent(400, null);
									else if(MainApp.this.applicationType == 0) MainApp.this.actionEvent(313, null);
								}
							}
						}
						FileHelper.resetFlag(activeBinder);
					}
					
					@Override
					public void onFileClose() {
						ProgressDialogUtil.Instance().dismissDlg();
						if(openCallback != null) {
							openCallback.closeFile();
						}
					}
				});
	}
	
	/**
	 * Only does something in sign mode. Ink goes to the browser view when one exists and is
	 * otherwise inserted through the ink manager; user operations also notify the ink selection.
	 */
	public void packSolidObject(final boolean userOperation) {
		if (this.viewMode == 2) {
			if (this.browserView != null) {
				this.browserView.saveInkData(null);
			} else {
				this.isfKit.insertByMode(userOperation);
			}
			
			if(userOperation) {
				this.isfKit.notifySelection();
			}
		}
	}

	public void perDispose() {
		willDispose = true;
	}

	/**
	 * Clears the word selection before sending action 415 so the revision step starts from the
	 * caret.
	 */
	public void preOnextRevision(int renewType) {
		if (this.iControl.getView() instanceof WPEditView) {
			((WPEditView) iControl.getView())
					.clearSelection();
			actionEvent(415,
					renewType);
		}
	}

	/**
	 * Word only: revisions switch to view mode 1, and tracking stays on only in OA mode with
	 * reviseStatus above 1. After 50 ms the width fit is reapplied with the scroll scaled by new
	 * zoom over old zoom.
	 */
	public void quitRevise() {
		if(this.applicationType == 1) {
			final WPEditView wordEditorView = (WPEditView) this.iControl.getView();
			Document doc = wordEditorView.getDocument();
			doc.setRevisionViewMode(1);
			doc.setTrackRevisions(isOA() && reviseStatus > 1);
			wordEditorView.startViewEvent();
			wordEditorView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					float currentBase = TextEditSupport.getViewSupport().getCurrentViweZoom(wordEditorView) * 100;
					float scollY = wordEditorView.getScrollY();
					float value = (float) getWpFitZoom(true);
					actionEvent(13,value);
					
					wordEditorView.setScrollY((int) ((float) (scollY / currentBase) * value));
				}
			}, 50);
		}
	}

	/**
	 * A null service removes the entry and returns what was removed; otherwise it stores the
	 * service and returns it.
	 */
	public Object registerService(Object name, Object service) {
		if (service == null) {
			return serviceTable.remove(name);
		} else {
			serviceTable.put(name, service);
			return service;
		}
	}

	/**
	 * Some displays report their dimensions unrotated, so the larger side becomes the width in
	 * landscape and the height in portrait. A 1920 by 1080 report in portrait gives a width of
	 * 1080 and a height of 1920. Ink rubber windows stop, and the editor gets the new size through
	 * action 12.
	 */
	public void resizeView() {
		WindowManager window = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		iWidth = window.getDefaultDisplay().getWidth();
		iHeight = window.getDefaultDisplay().getHeight();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int w = Math.max(iWidth, iHeight);
			int h = Math.min(iWidth, iHeight);
			iWidth = w;
			iHeight = h;
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			int w = Math.max(iHeight, iWidth);
			int h = Math.min(iHeight, iWidth);
			iWidth = h;
			iHeight = w;
		}
		viewHeight = isFullScreen() ? iHeight : iHeight - toolbarHeight - statusBarHeight;

		if (shapeMediator != null
				&& shapeMediator.getView().isInkMark()) {
			shapeMediator.stopRubberWindow();
		}
		if (iControl != null) {
			int[] newWidthAndHeight = new int[] { iWidth, viewHeight };
			iControl.actionEvent(12, newWidthAndHeight);
		}
	}

	/**
	 * Same as resizeView, but also subtracts actHeight from viewHeight outside full screen, and
	 * does nothing when no editor exists.
	 */
	public void resizeView(int actHeight) {
		if (this.iControl == null) {
			return;
		}
		WindowManager window = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		iWidth = window.getDefaultDisplay().getWidth();
		iHeight = window.getDefaultDisplay().getHeight();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int w = Math.max(iWidth, iHeight);
			int h = Math.min(iWidth, iHeight);
			iWidth = w;
			iHeight = h;
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			int w = Math.max(iHeight, iWidth);
			int h = Math.min(iHeight, iWidth);
			iWidth = h;
			iHeight = w;
		}
		if (isFullScreen()) {
			viewHeight = iHeight;
		} else {
			viewHeight = iHeight - toolbarHeight - statusBarHeight - actHeight;
		}
		if (shapeMediator != null
				&& shapeMediator.getView().isInkMark()) {
			shapeMediator.stopRubberWindow();
		}
		int[] newWidthAndHeight = new int[] { iWidth, viewHeight };
		this.iControl.actionEvent(12, newWidthAndHeight);
	}

	public void saveMsAs(boolean isUpload, String reSave) {
		saveFile = true;
		saveWriteData(isUpload, reSave);
	}

	/**
	 * Writes when the target differs from the current path, when needAlertSave finds changes, or
	 * when PDF save is on and the target ends in .pdf. Otherwise only the after-save notifications
	 * run. Undo and redo flags are cleared before the write starts.
	 */
	public void saveWriteData(boolean isUpload, String save) {
		if ((save != null && !save.equals(getFilePath()))
				|| needAlertSave() || ( SystemConfig.WORD_SAVEAS_PDF && save.endsWith(".pdf") )) {
			updateUndo(false);
			new FileWriterHandler(activity, getActivePane()).writeFile(getActiveBinder(), isUpload, save, getFilePath(), isEditView(), new FileWriterHandler.FileWriteCallback() {
				
				@Override
				public void onSaveFileEnd(File file, BookHandle atbinder,
						boolean isUpload) {
					afterSaveForReadView();
					// A PDF export does not mark the document saved and skips the later
					// notifications.
					if(SystemConfig.WORD_SAVEAS_PDF && file.getPath() != null && file.getPath().endsWith(".pdf")) {
						return;
					}
					atbinder.getFileInfo().markSaved();
					// For an upload the app closes when no upload URL of at least two characters
					// is set, and action 385 is sent either way.
					if (isUpload) {
						if (getUploadURL() == null
								|| getUploadURL().length() < 2) {
							closeApp();
						}

						YozoApplication.getInstance()
								.performActionFromApplication(
										385,
										null);
							
					} else {
						showSaveHandle();
						updateStatus();
						FileHelper.resetFlag(atbinder);
					}
					if (getBrowserView() != null) {
						getBrowserView().setInkModifyFlag(false);
					}
					YozoApplication.getInstance().performActionFromApplication(
							397, null);
					
					YozoApplication.getInstance().saveCallback(getFilePath());
				}
				
				@Override
				public void onReSave(File filePath, boolean isUpload) {
					saveMsAs(isUpload, filePath.getPath());
				}

				@Override
				public void onSaveFileFail(File file, boolean isUpload) {
					afterSaveForReadView();
					Toast.makeText(getContext(), R.string.yozo_ui_save_fail, Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			showSaveHandle();
			YozoApplication.getInstance().saveCallback(getFilePath());
			YozoApplication.getInstance().performActionFromApplication(
					397, null);
		}
	}

	/**
	 * Overrides View.scrollTo so that scrolling this layout moves the word editor or the active
	 * sheet instead.
	 */
	@Override
	public void scrollTo(int x, int y) {
		if(this.iControl.getView() instanceof WPEditView) 
			((WPEditView)this.iControl.getView()).scrollTo(x, y);
		else
		if(this.applicationType == 0)
			this.getActiveTable().scrollTo(x, y);
	}

	public void scrollView() {
		if (openCallback != null) {
			openCallback.scrollView();
			higgLightFlag = false;
		}
	}

	public void sendMail() {
		sendFileName = null;
	}

	public void setCDKey1(String CDKey1) {
		this.CDKey1 = CDKey1;
	}

	public void setCDKey2(String CDKey2) {
		this.CDKey2 = CDKey2;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	/**
	 * Highlights highLightLength characters starting insideStartPosition characters into the given
	 * page, so the offset is relative to that page's start.
	 */
	public void setHigLight(int page, int insideStartPosition, int highLightLength) {
		if (this.iControl.getView() instanceof WPEditView) {
			higgLightFlag = true;
			WPEditView wordEditView = (WPEditView) this.iControl.getView();
			TextRegion ch = LayoutUtil.getPageView(wordEditView, page, false);
			if (ch == null)
				return;
			long start = ch.getStartOffset(wordEditView
					.getDocument());

			wordEditView.highlight(
					start + (long) insideStartPosition,
					start + (long) insideStartPosition + highLightLength);
			wordEditView.invalidate();
		}
	}

	public void setIsOA(boolean isOA) {
		this.isOA = isOA;
	}

	public void setPGPlayRectangle(int width, int height) {
		pgPlayRectangle = new ad(0, 0, width, height);
	}

	/**
	 * Word: reapplies the fit-to-width zoom, clamped to 30 to 300 percent as in createView.
	 * Presentation: turns on auto-fit and pushes the zoom to the browser view 200 ms later through
	 * MSG_PG_FIT_ZOOM.
	 */
	public void setPG_WPFitScreen() {
		if (iControl == null) {
			return;
		}
		if (this.applicationType == 1) {
			WindowManager window = (WindowManager) activity
					.getSystemService(Context.WINDOW_SERVICE);
			iWidth = window.getDefaultDisplay().getWidth();
			final float[] pagemodel = (float[]) iControl
					.getActionValue(67);
			WPEditView wordEditView = (WPEditView) ((WordProcessor) iControl)
					.getView();
			float pagewidth = (float) (pagemodel[0] * CommonKitConfig._1PT);
			((TrackHandler) wordEditView.getDocument()
					.getHandler(22))
					.getTrackerFind().reset();
			Document doc = wordEditView.getDocument();
			float fullwidth = pagewidth + LayoutUtil.getExtraWidth(
					doc,
					null,
					pagewidth,
					(float) (pagemodel[4] * CommonKitConfig._1PT),
					(float) (pagemodel[5] * CommonKitConfig._1PT),
					wordEditView);
			float normalwidth = iWidth * 100 / fullwidth;
			if (normalwidth >= 30.0 && normalwidth <= 300.0) {
				TextEditSupport.getViewSupport()
						.setZoomData(
								wordEditView,
								Math.round(normalwidth)
										+ "%");
			}
		} else if (this.applicationType == 2) {
			((PgEditor) this.iControl.getView())
					.getNormalView().getSlideView()
					.setAutoFitScale(true);
			mainHandler.sendEmptyMessageDelayed(
					MSG_PG_FIT_ZOOM, 200);
		}
	}
	
	/**
	 * Reuses the cached toast when it is still alive and pins it to the top-left of this view's
	 * visible area.
	 */
	public void setPageNum(String num) {
		Toast t = null;
		if(toastRef != null) {
			t = toastRef.get();
		}
		if(t == null) {
			t = Toast.makeText(getContext(), num,
					Toast.LENGTH_SHORT);
			toastRef = new WeakReference<Toast>(t);
		} else {
			t.setText(num);
			t.setDuration(Toast.LENGTH_SHORT);
		}

		getGlobalVisibleRect(vRect);
		t.setGravity(Gravity.TOP|Gravity.LEFT, vRect.left, vRect.top);
		t.show();
	}

	/**
	 * Word only: tracking turns on; statuses 0 and 2 show revisions (mode 0), other non-negative
	 * statuses use mode 1, and negative ones leave the mode alone. The width fit is then reapplied
	 * after 50 ms.
	 */
	public void setReviseStatus(int status) {
		if (this.applicationType == 1) {
			final WPEditView wordEditorView = (WPEditView) ((WordProcessor) this.iControl)
					.getView();
			Document doc = wordEditorView.getDocument();
			
			doc.setTrackRevisions(true);
			if (status >= 0)
				switch (status) {
				case 0:
				case 2:
					doc.setRevisionViewMode(0);
					break;
				default:
					doc.setRevisionViewMode(1);
					break;
				}
			wordEditorView.startViewEvent();
			wordEditorView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					float currentBase = TextEditSupport.getViewSupport().getCurrentViweZoom(wordEditorView) * 100;
					float scollY = wordEditorView.getScrollY();
					float value = (float) getWpFitZoom(true);
					actionEvent(13,value);
					
					wordEditorView.setScrollY((int) ((float) (scollY / currentBase) * value));
				}
			}, 50);
		}
	}

	public void setSaveasPdf(boolean isSaveasPdf) {
		this.isSaveasPdf = isSaveasPdf;
	}

	public void setScrollFlag(boolean scrollFlag){
		this.scrollFlag = scrollFlag;
	}

	/**
	 * Clears margin entries 2 to 5 through page setup, then sets the given font size on style 0.
	 */
	public void setStyleFontsize(float f) {
		if (iControl != null) {
			View view = iControl.getView();
			if (view != null && view instanceof WPEditView) {
				WPEditView wordEditorView = (WPEditView) view;
				
				float [] marge = PageSetupUtil.getPageMargins(wordEditorView);
				marge[2] = marge[3] = marge[4] = marge[5] = 0;
				Object[] obj = new Object[] { marge };
				((ActionManager) wordEditorView.getActionManager()).pageSetup(wordEditorView,obj);

				STAttrStyleManager sm = wordEditorView.getDocument().getAttributeStyleManager();
				AttributeSet2 paraSet = new AttributeSet2();
				sm.setFontSize(paraSet, f);
				sm.updateStyle(0, paraSet, null);
			}
		}
	}

	/**
	 * true shows the slide editor in edit mode and disposes the browser. false builds a fresh
	 * browser view at the current zoom (100 when none is reported) and sets its page after it is
	 * attached, so it opens on the editor's current slide.
	 */
	public void setSwitchPgView(boolean isCavsView) {
		if (isCavsView) {
			viewContainer.removeView(pview);
			viewContainer.removeView((BrowserPgView)browserView);
			viewContainer.addView(pview,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY));
			FrameLayout main = (FrameLayout) pview.findViewById(R.id.a0000_view_id_pg_slide_container);
			setupScaleMotionProxy(main, pview.getNormalView().getSlideView());
			PageInfo pageInfo = pview.getPresentation().getPageInfo();
			pview.getNormalView().getOutlineView().refresh();
			if(pageInfo != null) {
				pageInfo.refreshPageInfo();
			}
			if(browserView != null) {
				browserView.dispose();
				browserView = null;
			}
			viewMode = 1;
		} else {
			viewContainer.removeView(pview);
			viewContainer.removeView((BrowserPgView)browserView);
			if(browserView != null) {
				browserView.dispose();
				browserView = null;
			}
			if(browserKit == null)
				browserKit = new BrowserKit(this.iControl);
			if(browserView == null)
				browserView = new BrowserPgView(activity, browserKit,
						SlideShowConfig.PRESENTATION_DISTANCE / 2);
			
			if(isfKit != null)
				browserView.getMyGallery().setUtil(isfKit.getOverlay());

			Object obj = iControl.getActionValue(13);
			int zoom = 100;
			if(obj != null) {
				zoom = (Integer) obj;
				zoom = zoom == 100.0f ? 100 : zoom;
			}
			browserView.setZoomValue(zoom);
			viewContainer.addView((BrowserPgView)browserView);
			post(new Runnable() {
				
				@Override
				public void run() {
					browserView.setPageIndex(pview.getManager().getCurrentModel().getCurrentSlideIndex());
				}
			});
			viewMode = 0;
		}
	}

	public void setTitleIndex(int index) {
		this.titleIndex = index;
	}

	public void setUploadURL(String url) {
		this.uploadURL = url;
	}

	/**
	 * type is not used; it always applies the width fit.
	 */
	public void setViewFitPage(int type) {
		actionEvent(13, (float) getWpFitZoom(true));
	}

	/**
	 * 设置WP是否在滚动中
	 */
	public void setWPScrolling(boolean isScrolling)
	{
		this.isWPScrolling = isScrolling;
	}
	
	public void setZoomValue(int zoomValue) {
		if(browserView != null)
			browserView.setZoomValue(zoomValue);
	}

	public void share(String shareType) {
		YozoApplication.getInstance().performActionFromApplication(
				407, shareType);
	}

	/**
	 * True when any sheet of the active workbook is protected.
	 */
	public boolean sheetIsProtect() {
		if(this.applicationType == 0) {
			SheetView table = this.getActiveTable();
			if (table != null) {
				BookInfo model = table.getModel();
				int[] ids = model.getSheetIDArray();
				for (int i = 0; i < ids.length; i++) {
					if (model.getSheet(ids[i]).isProtected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Read-only word view passes the browser to the dialog and sets the scroll flag; edit view and
	 * all presentations use the plain dialog.
	 */
	public void showGotoPageDialog() {
		if(this.applicationType == 1
				|| this.applicationType == 2) {
			if(isEditView() || applicationType == 2) {
				FastPositioningDialog dlg = new FastPositioningDialog(activity);
				dlg.showPositionedDialog();
			} else {
				setScrollFlag(true);
				FastPositioningDialog dlg = new FastPositioningDialog(activity);
				dlg.showPositionedDialog(browserView);
			}
		}
	}

	public boolean showHiggLight() {
		return higgLightFlag;
	}

	/**
	 * Ends new-file state and clears the ink-modified flag after a save. In OA mode it closes the
	 * app once the return value is "Submit".
	 */
	public void showSaveHandle() {
		this.isNewFile = false;
		if(browserView != null) {
			browserView.setInkModifyFlag(false);
		}
		
		if(sendFileName!=null){
			sendMail();
		}
				
		if (isOA()) {
			ProgressDialogUtil.Instance().dismissDlg();
			if ("Submit".equals(returnValue)) {
				closeApp();
			}
		}
	}

	/**
	 * Showing the bar reports false through action 488, which is the opposite of what
	 * hideSheetTabBar reports.
	 */
	public void showSheetTabBar(boolean isShow) {
		if(isShow) {
			rl_sheet_bar.setVisibility(View.VISIBLE);
			view_sheet_shadow.setVisibility(View.VISIBLE);
			YozoApplication.getInstance().performActionFromApplication(488, false);
		} else {
			hideSheetTabBar();
		}
		if (sheetTabBarPhone != null) {
			sheetTabBarPhone.updateMoreVisibility();
		}
	}

	/**
	 * Shows the zoom label as a toast; action 13 must report an Integer here.
	 */
	public void showZoomLayout() {
		setPageNum(getZoom(((Integer) getActionValue(13)).intValue()));
	}

	/**
	 * Moves every child of the container into mChildren_PgPlay so that the show view is the only
	 * child until endShow.
	 */
	public void startShow(View view) {
		FrameLayout vc = (FrameLayout) findViewById(R.id.a0000_main_view_container);
		mChildren_PgPlay.clear();
		for (int i = 0; i < vc.getChildCount(); i++) {
			mChildren_PgPlay.add(vc.getChildAt(i));
		}
		vc.removeAllViews();
		vc.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * Returns true when it ended something: cell editing first, otherwise tab-name editing.
	 * Failures are printed and give false.
	 */
	public boolean stopEdit() {
		try {
			SheetView table = this.getActiveTable();
			if (table != null) {
				if (table.isEditing()) {
					table.stopEditing();
					return true;
				} else if (table.isTabEditing()) {
					SheetTabs sheet = table.getSheetTabBar();
					sheet.finishEditing();
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same mapping as checkAppType except that type 40 is not listed here. It also resets both
	 * undo flags.
	 */
	void updateStatus() {
		applicationType = msFileType == 5
				|| msFileType == 27
				|| msFileType == 24 ? 0
				: (msFileType == 4
						|| msFileType == 28
						|| msFileType == 32 ? 1
						: (msFileType == 6
								|| msFileType == 29 ? 2
								: -1));
		if (this.msFileType == 8){
			applicationType = 4;
		}
		this.canRedo = this.canUndo = false;

	}

	/**
	 * Action 2 is sent true if the manager can undo or undo was already possible. The fields are
	 * then updated, and actions 29 and 30 read them only when the posted runnable runs, so they
	 * show the latest values.
	 */
	public void updateUndo(final UndoManager manager) {
		if (manager != null) {
			boolean flag = false;
			if (manager.canUndo()) {
				flag = true;
			}
			else if (canUndo) {
				flag = true;
			}
			final boolean tmp = flag;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					YozoApplication.getInstance().performActionFromApplication(2, tmp);
				}
			});
			this.canUndo = manager.canUndo();
			this.canRedo = manager.canRedo();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					YozoApplication.getInstance().performActionFromApplication(29, canUndo);
					YozoApplication.getInstance().performActionFromApplication(30, canRedo);
				}
			});
		}
	}

	/**
	 * Sets both the undo and redo flags to the same value.
	 */
	public void updateUndo(boolean isShow) {
		this.canRedo = this.canUndo = isShow;
	}

	public boolean willDispose() {
		return willDispose;
	}
	
	public void wordZoomIn()
	{
	}
	
	public void wordZoomOut()
	{
	}

	/**
	 * Replaces any earlier helper by its id so repeated calls do not stack overlays. A FrameLayout
	 * sends touches to its last-added child first, so the full-size helper sees every touch before
	 * the editor does.
	 */
	private void setupScaleMotionProxy(FrameLayout motionProxy, View appView) {
		if (motionProxy != null) {
			View oldHelper = motionProxy
					.findViewById(R.id.a0000_scale_motion_helper_layout_id);
			if (oldHelper != null) {
				motionProxy.removeView(oldHelper);
			}

			FrameLayout scaleMotionHelper = new FrameLayout(activity);
			scaleMotionHelper
					.setId(R.id.a0000_scale_motion_helper_layout_id);
			ScaleMotionHelper helper = new ScaleMotionHelper(
					scaleMotionHelper, appView);
			scaleMotionHelper.setOnTouchListener(helper);
			motionProxy.addView(scaleMotionHelper,
					new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Saves every picture object as a PNG off the UI thread. result[0] reports whether at least
	 * one was written, and result[1] holds the files or the exception.
	 */
	private class SaveObjectAsImageTask extends AsyncTask<Void, Integer, Object[]> {

		public SaveObjectAsImageTask() {
		}

		@Override
		protected Object[] doInBackground(Void... params) {
			Object[] result = new Object[2];
			try {
				ArrayList<File> savedFiles = new ArrayList<File>();
				getMainControl().getAutoShapeManager();
				SolidObject[] objects = ((AutoShapeManager) ShapeManager.current).getAllObjects();
				int savedCount = 0;
				for (int i = 0; i < objects.length; i++) {
					SolidObject object = objects[i];
					// Only type 0 objects with picture content and a non-empty image path are
					// saved. A failed write deletes its partial file and moves on to the next
					// picture.
					if (object.getType() == 0) {
						ShapeContent content = object.getContent();
						if (content != null && content instanceof PictureContent) {
							PictureContent picture = (PictureContent) content;
							String imagePath = picture.getImagePath();
							object.getName();
							if (!TextUtils.isEmpty(imagePath)) {
								File imageFile = getImageFileName(imagePath);
								OutputStream stream = null;
								try {
									com.android.a.a.e.e image = picture.getImage();
									stream = new FileOutputStream(imageFile);
									image.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
									stream.flush();
									savedCount++;
									savedFiles.add(imageFile);
								} catch (Exception e) {
									e.printStackTrace();
									imageFile.delete();
								} finally {
									if (stream != null) {
										stream.close();
									}
								}
							}
						}
					}
				}
				if (savedCount > 0) {
					result[0] = true;
					result[1] = savedFiles;
				} else {
					result[0] = false;
					result[1] = null;
				}
			} catch (Exception e) {
				result[0] = false;
				result[1] = e;
			}
			return result;
		}

		@Override
		protected void onCancelled(Object[] result) {
			Toast.makeText(getContext(), "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25", Toast.LENGTH_SHORT).show();
		}

		/**
		 * Each saved file is announced to the media scanner with a scan-file broadcast.
		 */
		@Override
		protected void onPostExecute(Object[] result) {
			if ((Boolean) result[0]) {
				Toast.makeText(getContext(), "\u56fe\u7247\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_SHORT).show();
				ArrayList<File> savedFiles = (ArrayList<File>) result[1];
				if (savedFiles != null) {
					for (File file : savedFiles) {
						getContext().sendBroadcast(new Intent(
								"android.intent.action.MEDIA_SCANNER_SCAN_FILE",
								Uri.fromFile(file)));
					}
				}
			} else {
				Toast.makeText(getContext(), "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Pinch-zoom overlay for one editor. The first finger records p1; a second finger freezes a
	 * snapshot into a ScaleOperateView, hides the real view and sends the following moves to the
	 * overlay; onConfirm restores the view and applies the chosen zoom.
	 */
	private class ScaleMotionHelper implements View.OnTouchListener,
			ScaleOperateView.Callback1, ScaleOperateView.Callback2 {

		private ScaleOperateView operateView;
		private boolean scaling;
		private PointF p1 = new PointF();
		private PointF p2 = new PointF();
		/**
		 * Remembers the pointer count of the last move so that a single-finger move right after a
		 * pinch is swallowed instead of scrolling.
		 */
		private int lastTouchMovePointerCount = 1;
		private FrameLayout motionProxy;
		private View appView;

		private ScaleMotionHelper(FrameLayout motionProxy, View appView) {
			this.motionProxy = motionProxy;
			this.appView = appView;
		}

		@Override
		public void onChanged(float scale) {

		}

		@Override
		public void onConfirm(float scale, PointF center) {
			appView.setVisibility(View.VISIBLE);
			motionProxy.removeView(operateView);
			operateView.freeBuffer();
			scaling = false;
			float newScale;
			if (appView instanceof WPEditView) {
				final float[] pagesize = (float[]) iControl.getActionValue(67);
				WPEditView editView = (WPEditView) appView;
				float pagewidth = (float) (pagesize[0] * CommonKitConfig._1PT);
				((TrackHandler) editView.getDocument().getHandler(22)).getTrackerFind().reset();
				Document document = editView.getDocument();
				float fullwidth = pagewidth + LayoutUtil.getExtraWidth(document
						,null
						,pagewidth
						,(float) (pagesize[4] * CommonKitConfig._1PT)
						,(float) (pagesize[5] * CommonKitConfig._1PT)
						,editView);
				double fitZoom = iWidth * 100 / fullwidth;
				float min = (int) (fitZoom + 0.5) / 100.0F;
				
				boolean fit = false;
				if (scale < min) {
					fit = true;
				}
				newScale = scale < min ? min : scale;

				if (newScale > 3.5F) {
					newScale = 3.5F;
				}
				((WPEditView) appView).setScalePointCenter(center);
				((WPEditView) appView).setFitWidth(fit);
			} else {
				if (appView instanceof SheetView) {
					((SheetView) appView).setScalePointCenter(center);
				}
				newScale = scale;
			}
			actionEvent(13, newScale * 100.0F);

			if (appView instanceof WPEditView) {
				showZoomLayout();
			}
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean isSelfTouch = false;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				p1.set(event.getX(0), event.getY(0));
				scaling = false;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// No pinch zoom in the word normal view style, and in sign view without split
				// control the second finger is swallowed.
				if (isWpNormalView()) {
					break;
				}
				if (isSignView() && !is_split_control) {
					return true;
				}
				if (scaling)
					break;
				p2.set(event.getX(1), event.getY(1));

				if (operateView == null) {
					operateView = new ScaleOperateView(activity, this, this);
				}
				int w = motionProxy.getWidth();
				int h = motionProxy.getHeight();
				
				// Sheets leave room for the tab bar (1.1 times its height) so the overlay does not
				// cover it.
				if (appView instanceof SheetView) {
					h = (int) (h - Dimens.tabBarHeight * 1.1);
				}
				Bitmap contentBmp = null;
				float sx = 0;
				float sy = 0;
				// Word snapshot: the visible part is drawn with the scroll offset undone, and ink
				// is drawn on top so it stays in the preview. Sheets get no snapshot and only a
				// background color of -1.
				if(appView instanceof WPEditView) {
					contentBmp = Bitmap.createBitmap(w, h,
							Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(contentBmp);
					canvas.drawColor(0);
					sx = appView.getScrollX();
					sy = appView.getScrollY();
					int counter = canvas.save();
					canvas.translate(-sx, -sy);
					canvas.clipRect(sx, sy, sx + w, sy + h);
					((WPEditView) appView).dispatchDraw(canvas);
					canvas.restoreToCount(counter);
					isfKit.draw(canvas, false);
					operateView.setBackgroundResource(R.drawable.wp_back_repeat);
				}else if (appView instanceof SheetView) {
					operateView.setBackgroundColor(-1);
				}
				else if (appView instanceof SlideShowView) {
					contentBmp = Bitmap.createBitmap(w, h,
							Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(contentBmp);
					sx = appView.getScrollX();
					sy = appView.getScrollY();
					canvas.drawColor(0);
					canvas.translate(-sx, -sy);
					canvas.clipRect(sx, sy, sx + w, sy + h);
					((SlideShowView) appView).onDraw(canvas);
				}
				
				Object currentRatio = MainApp.this
						.getActionValue(13);
				float oldScale = 100;
				if (currentRatio != null) {
					oldScale = (Integer) currentRatio;
				}
				
				// Pinch lower limit is 0.75, except for slide views, which may go down to the
				// initial zoom when that is lower (0.5 gives 0.5).
				float lowerLimit = appView instanceof SheetView || !(appView instanceof SlideShowView)
						? 0.75F : Math.min(0.75F, MainApp.this.initZoomValue);

				operateView.init(contentBmp, p1, p2, new PointF(w / 2f,
						h / 2f), oldScale / 100, lowerLimit, 3.5f);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				if (appView instanceof SheetView) {
					operateView.initForSS((SheetView) appView);
				}
				motionProxy.addView(operateView, lp);
				appView.setVisibility(View.INVISIBLE);

				scaling = true;
				onChanged(oldScale / 100);

				isSelfTouch = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// A single-finger move right after a multi-finger move is swallowed.
				if (event.getPointerCount() == 1
						&& lastTouchMovePointerCount > 1) {
					return true;
				}
				lastTouchMovePointerCount = event.getPointerCount();
				if (scaling) {
					operateView.dispatchTouchEvent(event);
					isSelfTouch = true;
				} else {
					p1.x = event.getX(0);
					p1.y = event.getY(0);
				}
				break;
			// Ending a pinch refreshes ink: sheets relayout after 200 ms, other views refresh the
			// overlay at once.
			case MotionEvent.ACTION_UP:
				if (scaling) {
					operateView.dispatchTouchEvent(event);
					if (appView instanceof SheetView) {
						appView.postDelayed(new Runnable() {

							@Override
							public void run() {
								isfKit.refreshLayout(true);
							}
						}, 200);
					} else {
						isfKit.refreshOverlay();
					}
					isSelfTouch = true;
				}
				lastTouchMovePointerCount = 1;
				break;
			default:
				break;
			}

			// Touches not used by the pinch are routed. In sign view with split control, stylus
			// and eraser go to the ink canvas outside presentations (unless the word view is
			// scrolling) and fingers go to the document. Sign view without split sends everything
			// to ink outside presentations. All other touches go to the document, and every path
			// returns true.
			if (!isSelfTouch) {
				if (isSignView()) {
					if(is_split_control){
						if(applicationType != 2 &&
								(event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS || event.getToolType(0) == MotionEvent.TOOL_TYPE_ERASER)){
							if(appView instanceof WPEditView && ((WPEditView)appView).isScrolling()){
								appView.dispatchTouchEvent(event);
								return true;
							}
							isfKit.getCanvasView()
									.dispatchTouchEvent(event);
							return true;
						}
						appView.dispatchTouchEvent(event);
						return true;
					}
					if (applicationType != 2) {
						isfKit.getCanvasView()
								.dispatchTouchEvent(event);
						return true;
					}
				}
				appView.dispatchTouchEvent(event);
			}
			
			return true;
		}
	}

}
