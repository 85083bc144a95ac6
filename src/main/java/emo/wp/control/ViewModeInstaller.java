/*
 * Installs and removes the editor parts for one view type fixed at construction: normal (0),
 * layout (1), phone read (2), web (23), special (27) and read mode (25). install() runs the view's
 * installer, which sets up shared managers through installComponents, marks the component,
 * document and style manager with the view code, then reuses the root view registered in
 * TextEditSupport or builds one and places it in the root container; after that it sets mouse
 * modes and attaches layout. uninstall() detaches layout first, then records a word-info offset,
 * clears editing state and removes the managers. Managers and checkers are cached in the editor's
 * funcTable under string keys, so later installs on the same editor reuse them. setMouseTypeInfo
 * picks a cursor type for a pointer position through a long chain of early returns.
 */
package emo.wp.control;

import emo.doors.config.DoorsConfig;
import emo.sheet.shape.ObjectMediator;
import emo.core.shape.SolidObject;
import emo.core.shape.ViewContext;
import emo.simpletext.caret.Caret;
import emo.core.text.view.ImageSource;
import emo.kernel.text.layout.LayoutPainter;
import emo.kernel.text.layout.LayoutRoot;
import emo.simpletext.model.AttributeSet2;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.simpletext.format.FormatPainter;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.MouseViewInfo;
import emo.simpletext.caret.TextEditSupport;
import emo.simpletext.model.DocAttributeSet;
import emo.simpletext.model.undo.edit.UndoSupport;
import emo.simpletext.view.PlainRootView;
import emo.textbox.hit.TextBoxHitUtil;
import emo.wp.embed.EmbedView;
import emo.wp.embed.LayoutUtil;
import emo.wp.embed.OutlineMarkView;
import emo.wp.embed.PageFormView;
import emo.wp.embed.ReadModeView;
import emo.wp.embed.RevisionBall;
import emo.wp.embed.RootView;
import emo.commonkit.ShapeHelper;
import emo.wp.embed.ShapeNode;
import emo.wp.embed.TextRootNode;
import emo.wp.funcs.FUtilities;
import emo.wp.funcs.comment.CommentHandler;
import emo.wp.funcs.field.FieldHandler;
import emo.wp.funcs.linkrange.LinkRangeUtil;
import emo.wp.funcs.spgm.EngSpGmChecker;
import emo.wp.funcs.track.TrackHandler;
import emo.wp.funcs.wpshape.WPShapeUtil;
import emo.wp.funcs.wpshape.WPShapeView;
import emo.wp.model.AttributeSetter;
import emo.wp.model.PositionUtil;
import emo.wp.model.WPDocument;

import java.util.Hashtable;
import java.util.Locale;

/**
 * 文字编辑器各视图组件的安装与卸载控制
 */
public class ViewModeInstaller extends EditorControlBase{
	
	
	// 视图类型
	protected int viewType;
	
	/**
	 * Created on first use by getMVInfo and reused by every later setMouseTypeInfo call; dispose
	 * releases it and sets it back to null.
	 */
	protected MouseViewInfo mvInfoCache;
	
	/**
	 * Same object that is passed to the superclass. dispose sets it to null, so any later method
	 * that dereferences it throws NullPointerException.
	 */
	protected EditorView editor;
	
	/**
	 * viewType picks the branch in install and uninstall. A code outside the handled set installs
	 * no view parts, but install still sets mouse state and applies layout.
	 */
	public ViewModeInstaller(EditorView view, int viewType) {
		super(view);
		this.viewType = viewType;
		this.editor = view;
	}


	/**
	 * Maps the top-left corner of the visible rectangle to a model offset. A plain position (type
	 * 0) is returned as is. For the other listed types, the offset comes from the view under that
	 * point.
	 */
	private long getVisibleStartOffset(){
		com.android.a.a.ad rect = editor.getVisibleRect();
		// One-element array seeded with the caret's back flag, in the form viewToModel takes.
		boolean[] flag = new boolean[1];
		flag[0] = editor.getCaret().isBack();
		long offset = 0;
		try {
			offset = editor.getUI().viewToModel(rect.a, rect.b, flag, false);
		} catch (Exception e1) {
			// 取不到位置时按 0 处理
		}
		// If viewToModel threw, offset is still 0 at this point and is treated like any other
		// position.
		long type = PositionUtil.getPositionType(offset);
		if(type == 0){
			return offset;
		}else {
			// The visible rectangle is in zoomed pixels while getViewAt takes layout units. For
			// example, (200, 400) at zoom 2 becomes (100, 200).
			ImageSource rootView = LayoutUtil.getViewAt(editor, rect.a	/editor.getZoom(), rect.b /editor.getZoom());
			if(rootView == null){
				return 0;
			}else{
				 // For this type the result is the start of the view under the point.
				 if(type == 1152921504606846976L){
					 return rootView.getStartOffset(editor.getDocument());
				 }else if(type == 2305843009213693952L ||type == 4611686018427387904L
						 || type == 3458764513820540928L){
					 // For these three types the view's end offset is used, unless it lies past
					 // the end of the main text; then the view's start is used. For example, an
					 // end of 5000 against a main-text end of 4800 returns the start offset.
					 long endoff =  rootView.getEndOffset(editor.getDocument());
					 if(endoff > TextInsertUtil.getMainTextEnd(editor.getDocument(), 0L)){
						 return rootView.getStartOffset(editor.getDocument());
					 }else{
						 return endoff;
					 }
				 }
			}
		}
		
		// Reached when the type is nonzero but matches none of the four codes above.
		return 0;
	}

	
	/**
	 * Returns cursor code 71 when both the leaf and the paragraph at offset exist and the style
	 * manager reports the run as italic, and 0 otherwise. setMouseTypeInfo uses the result
	 * directly as a cursor type.
	 */
	private int getItalicHitCode(long offset, Document doc){
		
		Paragraph run = doc.getLeaf(offset);
		Paragraph para = doc.getParagraph(offset);
		if (run != null && para != null && ((AttributeSetter)doc.getAttributeStyleManager()).isItalic(run, para)) {
			return 71;
		}
		return 0;
	}
	
	/**
	 * 普通视图下，切换组件后重新定位滚动位置
	 * */
	private void updateWordInfoScroll(int type){
		// Scroll sync is turned off around the scroll and turned back on both after it and in the
		// catch block, so an exception from modelToView never leaves it off.
		try {
			editor.getWordInfo().setScrollSync(false);
			// Only type 0 scrolls. Types 1 and 2 just toggle the sync flag off and on again.
			if(type == 0){ // 单页时滚动到顶部，多页时滚动到当前位置
				com.android.a.a.ad rect = editor.getUI().modelToView(editor.getWordInfo().getCurrentOffset(), false);
				if (LayoutUtil.getPageMode(editor) == 1) {
					editor.scrollTo(0, 0);
				}else{
					editor.scrollTo(0, rect.b);
				}
			}
			editor.getWordInfo().setScrollSync(true);
		} catch (Exception e) {
			editor.getWordInfo().setScrollSync(true);
		}
	}
	
	
	/**
	 * 安装一些公共的组件
	 * */
	private void installComponents(boolean isSpecial){
		// When isSpecial is true, the status, RS and undo managers are not installed. Only
		// installSpecialView passes true. Every other manager and editor flag is set the same way
		// for all views.
		this.installDefault();
		installDefaultState();
		if(!isSpecial){
			editor.installStatusManager(getStatusManager());
			editor.installRSManager(getRSManager());
			editor.installUndoManager(UndoSupport.getUndoManager(editor));
		}
		editor.installActionManager(getActionManager());	
		editor.installKeyManager(getKeyManager());
		editor.getKeyManager().setDefaultShortcutKey(KeyManager.defaultShortcutKey);
		editor.setCheckManager(getSecurityCheck());
		editor.setNeedAutoCorrect(true);
		editor.setNeedAltSelect(true);
		editor.setNeedCtrlSelect(true);
		editor.setNeedTextClick(true);
		editor.setNeedWheelScroll(true);
		editor.addViewChangeListener(editor.getMediator().getView().getViewChangeListener());
		// A spell/grammar checker is installed only if the config offers one of them, the editor
		// has none yet, the preview type is not 2 and the editor asks for spelling.
		// getSpellChecker returns the cached checker when one exists.
		if ((DoorsConfig.hasSpellCheck() || DoorsConfig.hasGrammarCheck()) && editor.getChecker() == null && editor.getPreviewType() != 2 && editor.isNeedSpell()) {
    		EngSpGmChecker spell = getSpellChecker();
    		editor.installSpGmChecker(Locale.ENGLISH, spell);
    		editor.getChecker().turnOnChecker(true, 1);
		}
	}
	
	
	/**
	 * true records the offset at the top of the visible area, false records the selection start.
	 * Normal and phone-read uninstall use the visible offset; layout, special and read mode use
	 * the selection.
	 */
	private void setWordInfoOffset(boolean isGetVisib){
		if(isGetVisib){
			editor.getWordInfo().setCurrentOffset(getVisibleStartOffset());
		}else{
			editor.getWordInfo().setCurrentOffset(editor.getSelectionStart());
		}
	}
	
	
	/**
	 * Installs the shared components, including the status, RS and undo managers.
	 */
	private void installEditor(){
		installComponents(false);
	}
	
	
	/**
	 * Removes what installComponents installed. The undo manager is looked up again through
	 * UndoSupport, the same call used to install it.
	 */
	private void uninstallManagers(){
		editor.uninstallRSManager();
		editor.uninstallActionManager();
		editor.uninstallUndoManager(UndoSupport.getUndoManager(editor));
		editor.uninstallMouseManager();
		editor.uninstallKeyManager();
		editor.setCheckManager(null);
		editor.uninstallSpGmChecher(Locale.ENGLISH);
	}
	
	
	/**
	 * Reuses the root registered under type 10 if there is one. Otherwise it registers the
	 * container and builds a RootView. The root goes into container slot 0 and is registered again
	 * afterwards.
	 */
	private void installNormalView(){
		installEditor();
		editor.setComponentType(0);
		Document doc = editor.getDocument();
		setDocumentType(doc, 0);
		((AttributeSetter)doc.getAttributeStyleManager()).setEditorType(0);
		ImageSource root = (ImageSource)TextEditSupport.getInstance().getIRoot(doc, 10);
		if(root == null){
			// Registration happens before the RootView is built from the same root container.
			TextEditSupport.getInstance().register(editor, doc, editor.getUI().getRootContainer());
			root = new RootView(editor.getUI().getRootContainer());
		}
		WordProcessor wp = (WordProcessor)TextEditSupport.getWordProcessor(editor);
		boolean isLoadBySplit = DoorsConfig.isLoadBySplit();
		((RootView)root).setViewType(10);
		// The layout is reset only when the document is not loaded by split and a word processor
		// exists. With split loading, the RS manager's layout and check tasks are started further
		// down instead.
		if(!isLoadBySplit && wp  != null){
			((RootView)root).resetLayout();
		}
		editor.getUI().getRootContainer().setRoot((byte)0, root);
		// Refreshes the TextEditSupport registration now that the container holds the normal-view
		// root.
		TextEditSupport.getInstance().updateRegisterView(editor, doc, editor.getUI().getRootContainer());
		// Adds each text object's solid object to the root container.
		installShapeTexts(doc);
		
		if(isLoadBySplit){
			editor.getRSManager().startLayoutTask();
			editor.getRSManager().startCheckTask();
		}
		
		if (editor.getViewManager().isWebView()) 
			AutoFormat.updateWebLayout(editor);
		// Type 0 scrolls to the top for page mode 1, and otherwise to the y of the word info's
		// current offset.
		updateWordInfoScroll(0);
		TrackHandler.addListenerToView(editor);
		
	}
	
	/**
	 * 卸载正常视图
	 * */
	private void uninstallNormalView(){
		// The visible offset is recorded first. Header/footer editing is cleared, the caret is
		// moved off shapes and selections are dropped, and only then are the managers removed.
		setWordInfoOffset(true);
		clearHFEditing();
		fixCaretOnShape();
		adjustSelectionState();
		uninstallManagers();
	}
	
	/**
	 * 进入到布局视图
	 * */
	private void installLayoutView(){
		// Reuses the type-14 PageFormView, refreshing it, or builds a new one. It sits in slot 1,
		// is registered, and the current window size is passed in so the scale is recomputed.
		installEditor();
		editor.setComponentType(1);
		Document doc = editor.getDocument();
		setDocumentType(doc, 1);
		((AttributeSetter)doc.getAttributeStyleManager()).setEditorType(1);
		ImageSource root = (ImageSource)TextEditSupport.getInstance().getIRoot(doc, 14);
		// Only a reused root is refreshed; a new one is built in the next branch instead.
		if (root != null)
			((PageFormView) root).refresh();
		if(root == null){
			root = new PageFormView(editor.getDocument(), editor.getUI().getRootContainer(), 14);
		}
		editor.getUI().getRootContainer().setRoot((byte)1, root);
		TextEditSupport.getInstance().register(editor, doc, editor.getUI().getRootContainer());
		//进入到布局视图的时候，要传递当前窗口大小，重新计算缩放。
		TextEditSupport.getInstance().resetWordSize(editor, editor.getWidth(), editor.getHeight());
		// Background layout and check tasks are stopped while the layout view is active.
		editor.getRSManager().stopLayoutTask();
		editor.getRSManager().stopCheckTask();
		// With type 1, updateWordInfoScroll only toggles scroll sync and does not scroll.
		updateWordInfoScroll(1);
	}
	

	
	/**
	 * 退出布局视图
	 * */
	private void uninstallLayoutView(){
		// Records the selection start. If the length at the selection start is 1 and a non-print
		// word processor exists, it applies a named style to the text at offset 0 before the
		// managers are removed.
		setWordInfoOffset(false);
		if(editor.getDocument().getLength(editor.getSelectionStart()) == 1L){
			WordProcessor wp = (WordProcessor) TextEditSupport.getWordProcessor(editor);
			if (wp != null && !wp.isPrintMode()) {
				// View events are stopped before the caret moves and the style is applied.
				editor.stopViewEvent();
				// Keeps the caller's pause-undo flag so it can be restored once the style is
				// applied with undo paused.
				boolean pause = editor.isPauseUndo();
				editor.setPauseUndo(true);
				editor.getCaret().setDot(0L);
				AutoFormat.applyNamedStyle(editor, "正文", editor.getUndoManager(), "样式");
				editor.setPauseUndo(pause);
				// Closes the action with code 15 after the style change.
				editor.getActionManager().actionEnd(editor, 15);
			}
		}
		uninstallManagers();
	}
	
	
	/**
	 * Uses the reduced component set (no status, RS or undo managers) and builds a new
	 * TextRootNode over the section at offset 0 each time, with no reuse. It goes into slot 2, the
	 * same slot phone read uses.
	 */
	private void installSpecialView(){
		installComponents(true);
		editor.setComponentType(27);
		Document doc = editor.getDocument();
		setDocumentType(doc, 27);
		doc.getAttributeStyleManager().setEditorType(27);
		TextRootNode root = new TextRootNode(doc.getSection(0L), editor.getUI().getRootContainer(), doc, (short)1, (short)0, true);
		editor.getUI().getRootContainer().setRoot((byte)2, root);
		TextEditSupport.getInstance().register(editor, doc, editor.getUI().getRootContainer());
		TextEditSupport.getInstance().resetWordSize(editor, editor.getWidth(), editor.getHeight());
	}
	
	/**
	 * 进入到手机阅读视图
	 * */
	private void installPhoneReadView(){
		// Replaces the default mouse manager with the phone-read touch manager. install later sets
		// that manager's modes through installMouseState.
		installEditor();
		editor.uninstallMouseManager();
		editor.installMouseManager(getPhoneReadTouchManager());
		editor.setComponentType(2);
		Document doc = editor.getDocument();
		setDocumentType(doc, 2);
		((AttributeSetter)doc.getAttributeStyleManager()).setEditorType(2);
		OutlineMarkView root = (OutlineMarkView)TextEditSupport.getInstance().getIRoot(doc, 68);
		// Scrolls to the top before a reused type-68 root syncs its container, updates its
		// viewport and scrolls.
		editor.scrollTo(0, 0);
		if(root != null){
			root.syncContainer();
			root.updateViewport();
			root.scrollToView(null);
		}
		if(root == null){
			// A new OutlineMarkView is built only when no type-68 root was registered.
			root = new OutlineMarkView(editor.getDocument(), editor.getUI().getRootContainer(), 68);
		}
		editor.getUI().getRootContainer().setRoot((byte)2, root);
		TextEditSupport.getInstance().register(editor, doc, editor.getUI().getRootContainer());
		// The check task is always stopped. The layout task is restarted only when the document is
		// loaded by split.
		editor.getRSManager().stopCheckTask();
		WordProcessor wp = (WordProcessor) TextEditSupport.getWordProcessor(editor);
		if(DoorsConfig.isLoadBySplit()){
			editor.getRSManager().startLayoutTask();
		}
		// Type 2 makes updateWordInfoScroll toggle scroll sync without scrolling.
		updateWordInfoScroll(2);
	}
	
	/**
	 * 卸载特殊视图
	 * */
	private void uninstallSpecialView(){
		// Records the selection start before the managers go.
		setWordInfoOffset(false);
		uninstallManagers();
	}
	
	/**
	 * 卸载手机阅读视图
	 * */
	private void uninstallPhoneReadView(){
		// Records the top visible offset, as normal-view uninstall does.
		setWordInfoOffset(true);
		uninstallManagers();
	}
	
	
	/**
	 * Reuses the type-7 root or builds a PlainRootView. Layout and check tasks are stopped before
	 * it is placed in slot 7 and registered.
	 */
	private void installWebView(){
		installEditor();
		editor.setComponentType(23);
		Document doc = editor.getDocument();
		setDocumentType(doc, 23);
		((AttributeSetter)doc.getAttributeStyleManager()).setEditorType(23);
		
		ImageSource root = (ImageSource)TextEditSupport.getInstance().getIRoot(doc, 7);
		if(root == null){
			root = new PlainRootView(editor.getUI().getRootContainer(), doc);
		}
		
		editor.getRSManager().stopLayoutTask();
		editor.getRSManager().stopCheckTask();
		editor.getUI().getRootContainer().setRoot((byte)7, root);
		TextEditSupport.getInstance().register(editor, doc, editor.getUI().getRootContainer());
	}
	
	
	/**
	 * Only the managers are removed; no offset is recorded for the web view.
	 */
	private void uninstallWebView(){
		uninstallManagers();
	}
	
	
	/**
	 * 进入到紧凑型视图
	 * */
	private void installReadMode(){
		// installEditor turns wheel scrolling and Alt selection on; read mode turns them off again
		// right after. Factual page, multipage and zoom font are copied from the style manager.
		WordProcessor wp = (WordProcessor) TextEditSupport.getWordProcessor(editor);
		installEditor();
		Document doc = editor.getDocument();
		AttributeSetter as = ((AttributeSetter)doc.getAttributeStyleManager());
		editor.setNeedWheelScroll(false);
		editor.setNeedAltSelect(false);
		editor.setFactualPage(AttributeSetter.isFactualPage());
		editor.setAllowMultipage(as.isAllowMultipage());
		editor.setZoomFont(as.getZoomFont());
		editor.setComponentType(25);
		setDocumentType(doc, 25);
		as.setEditorType(25);
		// The system-edit flag is raised only around setDocAttributes. The same bracket appears in
		// uninstallReadMode.
		doc.getSysSheet().setSystemEdit(true);
		// A fresh attribute set is filled by setDocShowAll(false) and then applied to the
		// document.
		DocAttributeSet docCollection = new DocAttributeSet();
		as.setDocShowAll(docCollection, false);
		doc.setDocAttributes(docCollection, false);
		doc.getSysSheet().setSystemEdit(false);
		// Tab, paragraph, space, hidden and all-marks display are all switched off.
		editor.setShowTabMark(0);
		editor.setShowParaMark(0);
		editor.setShowSpaceMark(0);
		editor.setShowHiddenMark(0);
		editor.setShowAllMark(0);
		editor.getRSManager().stopLayoutTask();
		editor.getRSManager().stopCheckTask();
		if(!editor.isReadMode()){
			editor.setReadMode(true);
		}
		// A reused type-47 ReadModeView has its layout-done flag cleared, so it is laid out again.
		// A new one is built otherwise.
		ImageSource root = (ImageSource)TextEditSupport.getInstance().getIRoot(doc, 47);
		if(root != null){
			((ReadModeView)root).setLayoutDone(false);
		}
		if(root == null){
			root =  new ReadModeView(editor.getUI().getRootContainer());
		}
		editor.getUI().getRootContainer().setRoot((byte)8, root);
		TextEditSupport.getInstance().register(editor, doc, editor.getUI().getRootContainer());
		TextEditSupport.getInstance().resetWordSize(editor, editor.getWidth(), editor.getHeight());
		installShapeTexts(doc);		
		// The factual-page bar action runs only when factual page is on.
		if (AttributeSetter.isFactualPage()) {
			editor.getActionManager().barFactualPage(editor, true);
		}
	}
	
	
	/**
	 * Records the selection start, resets the document attributes to a new empty set inside the
	 * system-edit bracket, and clears layout only if the current root is the type-47 read-mode
	 * view.
	 */
	private void uninstallReadMode(){
		Document doc = editor.getDocument();
		setWordInfoOffset(false);
		WordProcessor wp = (WordProcessor) TextEditSupport.getWordProcessor(editor);
		doc.getSysSheet().setSystemEdit(true);
		doc.setDocAttributes(new DocAttributeSet(), false);
		doc.getSysSheet().setSystemEdit(false);
		LayoutRoot root = editor.getUI().getRootContainer().getRoot();
		if((root != null) && (root.getType() == 47)){
			((ReadModeView)root).clearLayout();
		}
		if(editor.isReadMode()){
			editor.setReadMode(false);
		}
		uninstallManagers();
	}
	
	
	/**
	 * The cast requires a WPDocument; any other Document throws ClassCastException.
	 */
	protected void setDocumentType(Document document, int type) {
		((WPDocument)document).setDocType(type);
	}
	
	
	/**
	 * 进行事件的绑定，鼠标事件
	 * */
	private void installMouseState(){
		// Press, drag and release modes come from viewType; the cursor mode is then set to 2.
		installMouseHandlers();
		resetMouseManager();
	}
	
	private void resetMouseManager(){
		editor.getMouseManager().setCursorMode((byte)2);
	}
	
	/**
	 * Passes the editor as both arguments to LayoutUtil.attach; install passes the editor as
	 * painter as well.
	 */
	protected void applyLayout(EditorView editor, LayoutPainter painter) {
		LayoutUtil.attach(editor, editor);
	}
	
	/**
	 * 获取动作管理器，缓存在 editor 的 funcTable 中
	 * */
	private ActionManager getActionManager(){
		// One ActionManager per editor, created on first request and stored under
		// "WpActionManager", so reinstalls reuse it.
		Hashtable table = editor.getFuncTable();
		Object manager = table.get("WpActionManager");
		if(manager == null){
			manager = new ActionManager();
			table.put("WpActionManager", manager);
		}
		return (ActionManager)manager;
	}
	
	
	/**
	 * 获取键盘管理器
	 * */
	private KeyManager getKeyManager(){
		// Cached under "EKeyManager" in the same way as the action manager.
		Hashtable table = editor.getFuncTable();
		Object manager = table.get("EKeyManager");
		if(manager == null){
			manager = new KeyManager();
			table.put("EKeyManager", manager);
		}
		
		return (KeyManager)manager;
	}
	
	/**
	 * 光标位于形状上时，将光标的位置移到可见区域
	 * */
	private void fixCaretOnShape(){
		// For these two position types of the selection start, the caret dot moves to the top
		// visible offset from getVisibleStartOffset.
		long position = editor.getSelectionStart();
		long type = PositionUtil.getPositionType(position);
        if (type == 3458764513820540928L || type == 4611686018427387904L) {
            editor.getCaret().setDot(getVisibleStartOffset());            
        }
	}
	
	
	/**
	 * 不同视图，退出页眉页脚编辑的设置处理
	 * 将页眉页脚的选择状态，形状选择状态都为消除掉
	 * */
	private void adjustSelectionState(){
		// Does nothing with shapes when the editor has no mediator. The comment and text-frame
		// checks at the end still run.
		ObjectMediator mediator = editor.getMediator();
		if(mediator != null){
			SolidObject objects[] = mediator.getSelectedObjectsAndComment(2);
			EmbedView view = LinkRangeUtil.getCurrentLR(editor);
			// While the mediator view is editing, link ranges are deselected, editing stops and
			// the caret moves to the top visible offset.
			if(mediator.getView().isEditing()){
				if(view != null){
					LinkRangeUtil.deSelectAllLR(editor);
				}
				mediator.getView().stopEdit();
				long offset = getVisibleOffset();
				editor.getCaret().moveDot(offset);
			}
			if(objects != null){
				// 仅处理选中单个对象的情况
				if(objects.length == 1){
					long offset = WPShapeUtil.getShapeOffset(editor.getDocument(), objects[0]);
					// An object at a plain position, of type 0 or 2, with layout type 6 ends the
					// whole method here. It stays selected, and the comment and text-frame checks
					// below are skipped.
					if (PositionUtil.getPositionType(offset) == 0
							&& (objects[0].getObjectType() == 0
									|| objects[0].getObjectType() == 2) 
							&& objects[0].getLayoutType() == 6) {
						return;
					}
					
					long type = PositionUtil.getPositionType(offset);
					if(type == 5764607523034234880L){
						SolidObject shape = FormatPainter.getShapeAt(editor, offset);
						long type_shape = PositionUtil.getPositionType(WPShapeUtil.getShapeOffset(editor.getDocument(), shape));
						if(type_shape == 1152921504606846976L
								|| type_shape == 2305843009213693952L){
							editor.setHFEditing(false);
						}
					}else if(type == 1152921504606846976L
							||type == 2305843009213693952L){
						editor.setHFEditing(false);
					}
				}
				// Any selected objects are deselected, view events resume and the caret moves to
				// the top visible offset.
				mediator.deSelectAll();
				editor.startViewEvent();
				long offset = getVisibleOffset();
				editor.getCaret().moveDot(offset);
			}
		}
		// Stops comment editing only when the document has comments at the dot and the comment
		// handler reports a shape being edited.
		if (FUtilities.hasComments(editor.getDocument(), editor.getCaret().getDot())) {
			CommentHandler handler = (CommentHandler) editor.getDocument().getHandler(3);
			if (handler.getEditCommentShape(editor) != null) {
				FUtilities.stopEditingComment(editor, 1);
			}
		}
		// 有文本框选中的情况下，进行取消，重置工作
		if(editor.getTextFrameSelectOffset() > -1L ){
			editor.startViewEvent();
			long offset = getVisibleOffset();
			editor.getCaret().moveDot(offset);
		}
		
	}
	
	
	/**
	 * 获取当前可见区域左上角对应的位置
	 * */
	private long getVisibleOffset(){
		// Unlike getVisibleStartOffset, this divides by the zoom support's current view zoom and
		// always returns the start of the view under the point, or 0 when there is none.
		com.android.a.a.ad rect = editor.getVisibleRect();
		float x = rect.a;
		float y = rect.b;
		x /= TextEditSupport.getZoomSupport().getCurrentViweZoom(editor);
		y /= TextEditSupport.getZoomSupport().getCurrentViweZoom(editor);
		ImageSource rootView = LayoutUtil.getViewAt(editor,x, y);
		if(rootView != null){
			return rootView.getStartOffset(editor.getDocument());
		}
		return 0L;
	}
	
	
	/**
	 * 按视图类型设置鼠标管理器的模式
	 * */
	public void installMouseHandlers(){
		// 0 gives modes 2, 1 gives 3, 2 and 27 give 13. 25 sets only the press mode, to 15. 23
		// changes no mode.
		if(viewType == 0){
			editor.getMouseManager().setPressMode((byte)2);
			editor.getMouseManager().setDragMode((byte)2);
			editor.getMouseManager().setReleaseMode((byte)2);
		}else if(viewType == 1){
			editor.getMouseManager().setPressMode((byte)3);
			editor.getMouseManager().setDragMode((byte)3);
			editor.getMouseManager().setReleaseMode((byte)3);
		}else if(viewType == 2 || viewType == 27) {
			editor.getMouseManager().setPressMode((byte)13);
			editor.getMouseManager().setDragMode((byte)13);
			editor.getMouseManager().setReleaseMode((byte)13);
		}else if (viewType == 25) {
			editor.getMouseManager().setPressMode((byte)15);
		}
	}
	
	// ========对应一些接口的实现 =================
	
	protected void installShapeTexts(Document doc) {
		// A null array adds nothing; null entries and entries without a solid object are skipped.
		TextObject[] shape_texts = WPShapeUtil.getAllTextObjects(doc);
		if (shape_texts != null) {
			// 获取到所有文本框对象，通过文本框对象执行系列操作
			for (int i = 0, len = shape_texts.length; i < len; i++) {
				if(shape_texts[i] == null || shape_texts[i].getSolidObject() == null){
					continue;
				}
				editor.getUI().getRootContainer().addShapeText(shape_texts[i].getSolidObject());
			}
		}
	}

	
	/**
	 * Built with the editor and cached under "RSManager". installComponents(false) installs it,
	 * and the view installers start or stop its tasks.
	 */
	protected RSManager getRSManager(){
		Hashtable table = editor.getFuncTable();
		Object manager = table.get("RSManager");
		if(manager == null){
			manager = new RSManager(editor);
			table.put("RSManager", manager);
		}
		
		return (RSManager)manager;
	}
	
	/**
	 * 获取拼写检查器
	 * */
	protected EngSpGmChecker getSpellChecker(){
		// startChecker runs once, when the checker is first created and before it is cached.
		Hashtable table = editor.getFuncTable();
		Object checker = table.get("EngSpGmChecker");
		if(checker == null){
			checker = new EngSpGmChecker(editor);
			((EngSpGmChecker)checker).startChecker();
			table.put("EngSpGmChecker", checker);
		}
		
		return (EngSpGmChecker)checker;
		
	}
	
	
	/**
	 * 获取安全检查器
	 * */
	protected SecurityChecker getSecurityCheck(){
		// Cached under "SecurityCheck" and installed as the editor's check manager.
		Hashtable table = editor.getFuncTable();
		Object check = table.get("SecurityCheck");
		if(check == null){
			check = new SecurityChecker(editor);
			table.put("SecurityCheck", check);
		}
		return (SecurityChecker)check;
	}
	
	/**
	 * Counterpart of applyLayout; uninstall calls it before any view-specific teardown.
	 */
	protected void removeLayout(EditorView editor, LayoutPainter painter) {
		LayoutUtil.detach(editor, editor);
	}
	
	/**
	 * 创建形状视图
	 * */
	@Override
	public ViewContext creatShapeView(EditorView editor, ObjectMediator mediator) {
		// Creates a new WPShapeView on each call.
		return new WPShapeView(editor, mediator);
	}
	
	@Override
	public void dispose() {
		// Releases the cached mouse info before dropping the editor reference.
		if (mvInfoCache != null) {
			mvInfoCache.release();
			mvInfoCache = null;
		}
		editor = null;
	}

	/**
	 * Clears header/footer editing only when the selection start lies in a header or footer
	 * position.
	 */
	public void clearHFEditing() {
		long offset = editor.getSelectionStart();
		long pt = PositionUtil.getPositionType(offset);
		// 页眉页脚区域的位置
		if (pt == 1152921504606846976L || pt == 2305843009213693952L) {
			editor.setHFEditing(false);
		}
	}

	@Override
	public MouseViewInfo getMVInfo() {
		// Built lazily for the current editor, so it must not be called after dispose.
		if (mvInfoCache == null)
			mvInfoCache = new MouseViewInfo(editor);
		return mvInfoCache;
	}

	@Override
	public int getType() {
		return this.viewType;
	}

	@Override
	public void install() {
		// The view installer runs first, so installMouseState configures whichever mouse manager
		// the view left in place, such as the phone-read touch manager.
		if (viewType == 0) {
			installNormalView();
		} else if (viewType == 1) {
			installLayoutView();
		} else if (viewType == 23) {
			installWebView();
		} else if (viewType == 27) {
			installSpecialView();
		} else if (viewType == 2) {
			installPhoneReadView();
		} else if (viewType == 25) {
			installReadMode();
		}
		installMouseState();
		applyLayout(editor, editor);
	}

	@Override
	public void setMouseTypeInfo(com.android.a.a.ab point) {
		// Without a view state no cursor is computed and mvInfo keeps its previous values.
		if (editor.getViewState() == null) {
			return;
		}
		MouseViewInfo mvInfo = getMVInfo();
		Document doc = editor.getDocument();
		AttributeSetter as = (AttributeSetter) doc.getAttributeStyleManager();
		// hitOffset is the raw mouse position and offset is the caret position for the point. Most
		// checks use offset; only the outside-page test uses hitOffset.
		long hitOffset = mvInfo.computeMouseOffset(false);
		long offset = mvInfo.computeCaretOffset(false);
		boolean needAdjust = mvInfo.isFlagged();
		float zoom = editor.getZoom();
		// Point in layout units, for example (300, 600) at zoom 1.5 becomes (200, 400).
		float x = point.a / zoom;
		float y = point.b / zoom;

		// The area flag of the hover offset and of the selection start. 1 is read as header and 2
		// as footer below, and 5 in the selection as a text box.
		int areaflag = AutoFormat.getAreaFlag(offset);
		long pt = editor.getSelectionStart();
		int selflag = AutoFormat.getAreaFlag(pt);

		// Points in the margin: exactly on an edge, kind 72 gets cursor 9 and checking continues.
		// Elsewhere in the margin, cursor 9 is final when rows can be linked in a view of type 0
		// with preview 0.
		if (LayoutUtil.isInMargin(editor, point.a, point.b)) {
			if (point.a == 0 || point.b == 0) {
				if (mvInfo.getKind() == 72) {
					mvInfo.setCursorType(9);
				}
			} else if (AutoFormat.canLinkRows(editor) && editor.getViewState().getType() == 0 && editor.getPreviewType() == 0) {
				mvInfo.setCursorType(9);
				return;
			}
		}
		// When the editor is neither editable nor edit-selectable, no cursor is shown.
		if (!(editor.isEditable() || editor.isEdit_Selectable())) {
			mvInfo.setCursorType(-1);
			return;
		}

		boolean hasFloatingText = TextInsertUtil.hasFloatingText(doc);
		int ftCursor = -1;

		// With floating text, the cursor comes from the resize drag target, or, when the mediator
		// is not in edit mode 2, from a hit test on the frame.
		if (hasFloatingText) {
			if (editor.getFTState().isResizing()) {
				ftCursor = editor.getMouseManager().getDragState().getTarget().getKind();
			} else if (editor.getMediator().getView().getEditMode() != 2) {
				TextBoxHitUtil.toFramePoint(point.a, point.b, editor.getFTState().getFrame(), zoom);
				ftCursor = TextBoxHitUtil.getCursorType(editor, editor.getFTState().getFrame(), editor.getFTState());
			}

		}

		// Frame codes 22 and 23 are replaced by the italic hit code (71 or 0) unless editing is
		// locked. Since 0 is not -1, the next check still returns.
		if (!ControlUtil.isEditLocked(editor, false) && (ftCursor == 22 || ftCursor == 23)) {
			ftCursor = getItalicHitCode(offset, doc);
		}

		if (ftCursor != -1) {
			mvInfo.setCursorType(ftCursor);
			return;
		}

		// Default for the rest: no cursor, not handled. Later returns before any set keep this
		// value.
		mvInfo.setCursorType(-1);
		mvInfo.setHandled(false);

		if (offset < 0) {
			return;
		}

		// Pointer outside the page gets cursor 9.
		if (LayoutUtil.isOffsetOutsidePage(editor, hitOffset)) {
			mvInfo.setCursorType(9);
			return;
		}
		// 对单页 和 页眉页脚编辑模式作分析
		if (editor.getComponentType() == 0 || editor.getComponentType() == 25 || editor.getComponentType() == 5) {
			com.android.a.a.ad rect = LayoutUtil.getPageBounds(x, y, new com.android.a.a.ad(), editor, 1.0F);
			if (rect == null) {
				return;
			}
			int rx = (int) (rect.a * zoom);
			int ry = (int) (rect.b * zoom);
			int rw = (int) (rect.c * zoom);
			int rh = (int) (rect.d * zoom);
			if (point.b() < ry || point.b() > ry + rh) {
				mvInfo.setCursorType(9);
				return;
			}
			// Left of the page gives 37 while the selection is in a header or footer, and 47
			// otherwise. The right side uses 37 or 48 the same way.
			if (point.a() < rx) {
				if (selflag == 1 || selflag == 2) {
					mvInfo.setCursorType(37);
				} else {
					mvInfo.setCursorType(47);
				}
				return;
			}

			if (point.a() > rx + rw) {
				if (selflag == 1 || selflag == 2) {
					mvInfo.setCursorType(37);
				} else {
					mvInfo.setCursorType(48);
				}
				return;
			}

			// With a text box selected and the mediator in edit mode 1, the area of the edited
			// object's anchor is used as the selection area.
			if (selflag == 5) {
				SolidObject txt = null;
				if (editor.getMediator().getView().getEditMode() == 1) {
					txt = editor.getMediator().getView().getEditObject();
				}
				if (txt != null) {
					long executeNodes = WPShapeUtil.getShapeOffset(doc, txt);
					selflag = AutoFormat.getAreaFlag(executeNodes);
				}
			}

			// Selection in a header or footer and pointer outside the header, footer or text-box
			// areas gives 50 while header/footer editing is on outside horizontal page edit, and
			// 37 otherwise. Selection in the body and pointer in a header gives 5, in a footer 6.
			if (selflag == 1 || selflag == 2) {
				if (areaflag != 1 && areaflag != 2 && areaflag != 5) {
					boolean inHorPageEdit = editor.getUI().getRootContainer().isHorizontalPageEdit();
					if (editor.getHFEditing() && !inHorPageEdit) {
						mvInfo.setCursorType(50);
					} else {
						mvInfo.setCursorType(37);
					}
					return;
				}
				
			} else {
				if (areaflag == 1 || areaflag == 2) {
					mvInfo.setCursorType(areaflag == 1 ? 5 : 6);
					return;
				}
				
			}

			// Revision balls other than types 1 and 2 get cursor 78.
			RevisionBall tb = TrackHandler.getRvBallByPointExceptInorRe(editor, point);
			if (tb != null && tb.getType() != 1 && tb.getType() != 2) {
				mvInfo.setCursorType(78);
				return;
			}

		} else if (editor.getComponentType() == 1
				&& ((PageFormView) editor.getUI().getRootContainer().getRootByType(16)).hitTest(point)) {
			mvInfoCache.setCursorType(11);
			return;
		}

		// Header or footer paragraph at the offset, used to read the text direction.
		Paragraph fragment = null;
		if (areaflag == 1 || areaflag == 2) {
			if (areaflag == 1) {
				fragment = doc.getHeader(offset);
			} else {
				fragment = doc.getFooter(offset);
			}
		}
		Paragraph para = TextInsertUtil.getParagraphAt(editor, offset, true);
		// 文字方向，以及竖排时文字是否仍按横向处理
		int direction;
		boolean horizontalText;
		if (fragment != null) {
			direction = TextBoxHitUtil.getTextRotation(editor, offset);
			if (direction != -1) {
				if (direction != 0 && direction != 4) {
					int textDirection = as.getTextDirection(fragment);
					horizontalText = textDirection == 0 || textDirection == 4;
				} else {
					horizontalText = false;
				}
			} else {
				ImageSource view = LayoutUtil.getViewAtOffset(editor, offset, false);
				if (view == null || view.getType() != 66) {
					direction = as.getTextDirection(fragment);
				} else {
					para = doc.getParagraph0(offset);
					direction = as.getTextDirection(para);
				}
				horizontalText = false;
			}
		} else if (para == null) {
			direction = 0;
			horizontalText = false;
		} else {
			byte rotation;
			// Rotation is taken from the text box only when the document has floating text;
			// otherwise -1 sends it to the paragraph-direction branch.
			if (hasFloatingText) {
				rotation = TextBoxHitUtil.getTextRotation(editor, offset);
			} else {
				rotation = -1;
			}
			if (rotation != -1) {
				if (rotation != 0 && rotation != 4) {
					int textDirection = as.getTextDirection(para);
					horizontalText = textDirection == 0 || textDirection == 4;
					direction = rotation;
				} else {
					direction = rotation;
					horizontalText = false;
				}
			} else {
				ImageSource view = LayoutUtil.getViewAtOffset(editor, offset, false);
				// A view of type 66 at the offset switches to getParagraph0 before the direction
				// is read.
				if (view != null && view.getType() == 66) {
					para = doc.getParagraph0(offset);
				}
				direction = as.getTextDirection(para);
				horizontalText = false;
			}
		}
		// 对单，布局，其它组件视图模式作分析
		ShapeNode shape = LayoutUtil.getShapeNode(editor, offset);
		Caret caret = editor.getCaret();
        // Layout and phone-read components, and offsets inside a shape container, are always
        // treated as direction 0.
        if (editor.getComponentType() == 1 
        		||editor.getComponentType() == 2
        		|| (shape != null && ShapeHelper.getInstance().getContainer(shape, offset, ((WPCaret)caret).isEndOfLine()) != null)) {
        	direction = 0;
        }
        // TEMP_RECT is cleared and passed to getLineView for both rectangle arguments. Afterwards
        // it holds the line bounds used by the side checks.
        TEMP_RECT.set(0.0F, 0.0F, 0.0F, 0.0F);
        
        // No line view at the offset leaves the cursor at -1.
        ImageSource dec = TextInsertUtil.getLineView(editor, offset, mvInfoCache.isFlagged(), TEMP_RECT, direction, TEMP_RECT, point);
        if(dec == null){
        	return;
        }
        
		Paragraph node = doc.getParagraph(dec.getStartOffset(doc));
		if (node == null) {
			return;
		}

		AttributeSet2 attr = node.getAttributes();

		
		// rightToLeft is true when the style manager's paragraph direction is 0.
		boolean rightToLeft = ((AttributeSetter) doc.getAttributeStyleManager()).getDirection(attr) == 0;

		
		// Rotated directions: a comment under the pointer gives the italic code; otherwise the
		// cursor is 14. Horizontal text more than 5 pixels before the line gives 2, after it 4.
		// Vertical text that is not a selected text box compares y with the line, and direction 2
		// swaps which side gives cursor 2.
		if(direction != 0 && direction != 4){
			//判断选择的是否是文本框
			boolean textbox_selected = (AutoFormat.getAreaFlag(pt) == 5);
			//判断批注点位置
			if(FUtilities.hasComments(doc, 0L)
					&& ((CommentHandler)doc.getHandler(3)).getCommentSolidObejct(editor, point.a, point.b) != null){
				mvInfo.setCursorType(getItalicHitCode(offset, doc));
				return;
			}
            
			//调整鼠标状态
			mvInfo.setCursorType(14);
			if(horizontalText){
				if (rightToLeft) {
					if (point.a() < (TEMP_RECT.x - 5)) {
						mvInfo.setCursorType(2);
						mvInfo.setHandled(true);
						return;
					}
				} else if (point.a() > (TEMP_RECT.x + TEMP_RECT.width + 5)) {
					mvInfo.setCursorType(4);
					mvInfo.setHandled(true);
					return;
				}
			}else if(!textbox_selected){
				if (direction == 2) {
					if (rightToLeft && point.b() > (TEMP_RECT.y + TEMP_RECT.height + 5)) {
						mvInfo.setCursorType(2);
						mvInfo.setHandled(true);
						return;
					}
					if (!rightToLeft && point.b() < (TEMP_RECT.y - 5)) {
						mvInfo.setCursorType(2);
						mvInfo.setHandled(true);
						return;
					}
				} else {
					if (!rightToLeft && point.b() > (TEMP_RECT.y + TEMP_RECT.height + 5)) {
						mvInfo.setCursorType(2);
						mvInfo.setHandled(true);
						return;
					}
					if (rightToLeft && point.b() < (TEMP_RECT.y - 5)) {
						mvInfo.setCursorType(2);
						mvInfo.setHandled(true);
						return;
					}
				}
			}
		}else{
			// Unrotated text starts from the italic code. Example: line x 100 and width 300, left
			// to right, a point at 406 is past 405 and gives 4. Right to left, a point below 95
			// outside any shape container gives 2.
			mvInfo.setCursorType(getItalicHitCode(offset, doc));
			if (rightToLeft) {
				if (point.a() < (TEMP_RECT.x - 5) && ShapeHelper.getInstance().getContainer(shape, offset, false) == null) {
					mvInfo.setCursorType(2);
					mvInfo.setHandled(true);
					return;
				}
			} else {
				if (point.a() > (TEMP_RECT.x + TEMP_RECT.width + 5)) {
					mvInfo.setCursorType(4);
					mvInfo.setHandled(true);
					return;
				}
			}
		}
		// Each check below is a final override in this order: format painter 46, column boundary
		// 10, field target 41.
		if(editor.getMediator().getFormatPainterMode() != 0){
			mvInfo.setCursorType(46);
			mvInfo.setHandled(true);
		return;
		}
		if(AutoFormat.isOnColumnBoundary(editor, offset, point)){
			mvInfo.setCursorType(10);
			mvInfo.setHandled(true);
			return;
		}
		if (FUtilities.hasField(doc)) {
			FieldHandler fieldHandler = (FieldHandler) doc.getHandler(4);

			if (fieldHandler.canGotoAim(offset)) {
				if (AutoFormat.isClickableTarget(editor, offset, point)) {
					mvInfo.setCursorType(41);
					mvInfo.setHandled(true);
					return;
				}
			}
		}
		// Table edges need focus: type 0 and 1 give 7 and 8, or 68 and 69 when rotated.
		int tbcursortype = AutoFormat.getTableEdgeType(editor, offset, point);
		if (editor.hasFocus() && (tbcursortype == 0 || tbcursortype == 1)) {
			if (direction != 0 && direction != 4) {
				mvInfo.setCursorType(tbcursortype == 0 ? 68 : 69);
			} else {
				mvInfo.setCursorType(tbcursortype == 0 ? 7 : 8);
			}
			mvInfo.setHandled(true);
			return;
		}

		// 表格单元格的选择光标
		int tbtype;
		// Table cell selection: tbtype 1 sets extra cursor 95, tbtype 2 sets 96. Any positive
		// tbtype marks the event handled.
		if (AutoFormat.isSupportedType(editor.getComponentType())) {
			tbtype = AutoFormat.hitTestSelection(editor, offset, point, direction, false, needAdjust);
			if (tbtype > 0) {
				if (tbtype == 1) {
					mvInfoCache.setExtraCursor(95);
				} else if (tbtype == 2) {
					mvInfoCache.setExtraCursor(96);
				}
				mvInfo.setHandled(true);
				return;
			}
		} else {
			tbtype = 0;
		}

		// Editable text gets cursor 1 and is marked handled. It returns here unless a solid object
		// is under the point. Extra cursor 97 is set in both branches only when no table selection
		// applied.
		if (AutoFormat.isEditableAt(editor, offset, point, direction, needAdjust)) {
			mvInfoCache.setCursorType(1);
			mvInfo.setHandled(true);
			if (tbtype == 0) {
				mvInfoCache.setExtraCursor(97);
			}
			SolidObject objectcomment = WPShapeUtil.getSolidObjectByPoint(editor, point);
			if (objectcomment == null) {
				return;
			}
		} else {
			if (tbtype == 0) {
				mvInfoCache.setExtraCursor(97);
			}
		}
		


		// Column drag, active overlay and row break set their own cursors (66/44, 67/45, 64/40),
		// using the first value when rotated.
		if (editor.getWordInfo().getColumnDragState() > 0) {
			if (direction != 0 && direction != 4) {
				mvInfo.setCursorType(66);
			} else {
				mvInfo.setCursorType(44);
			}
			mvInfo.setHandled(true);
			return;
		}
		if (OverlayState.isActive()) {
			if (direction != 0 && direction != 4) {
				mvInfo.setCursorType(67);
			} else {
				mvInfo.setCursorType(45);
			}
			mvInfo.setHandled(true);
			return;
		}
		if (AutoFormat.isOnRowBreak(editor, offset, point)) {
			if (direction != 0 && direction != 4) {
				mvInfo.setCursorType(64);
			} else {
				mvInfo.setCursorType(40);
			}
			mvInfo.setHandled(true);
			return;
		}

		if (editor.getComponentType() == 0) {
			mvInfo.isHandled();
		}
		// Extra cursor 97 is set when the event is handled and no object is under the point, or
		// when the object has layout type 4; && binds tighter than ||.
		SolidObject comment = WPShapeUtil.getSolidObjectByPoint(editor, point);
		if (mvInfo.isHandled() && comment == null || comment != null && comment.getLayoutType() == 4) {
			mvInfoCache.setExtraCursor(97);
		}

	}

	@Override
	public void uninstall() {
		// Layout is detached before the view teardown, the reverse of install. Each code maps to
		// the uninstaller of its own view.
		removeLayout(editor, editor);
		if(viewType == 0){
			uninstallNormalView();
		}else if(viewType == 1){
			uninstallLayoutView();
		}else if(viewType == 23){
			uninstallWebView();
		}else if(viewType == 2){
			uninstallPhoneReadView();
		}else if(viewType == 27){
			uninstallSpecialView();
		}else if (viewType == 25) {
			uninstallReadMode();
		}
	}

}
