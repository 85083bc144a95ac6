/*
 * Editor control state for slide text editing: it configures an EditorView by view type when
 * installed and decides the mouse cursor kind over text. install dispatches on viewType (8, 11, or
 * any other) to a helper that installs managers and display flags, then loadMouse sets mouse
 * modes; uninstall only undoes type 8. Managers are kept in the editor's function table under
 * fixed keys, so repeated installs reuse them. setMouseTypeInfo writes the cursor kind into a
 * lazily created MouseViewInfo, running checks in priority order with early exits.
 */
package emo.pg.ptext;

import com.android.a.a.f_2;
import com.android.a.a.ab;
import com.android.a.a.ad;

import emo.grid.selection.CellSelectionUtil;
import emo.core.DocumentModelFactory;
import emo.highlight.HighlightView;
import emo.kernel.engine.DocumentView;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.core.text.view.ImageSource;
import emo.main.MainApp;
import emo.main.MainControl;
import emo.pg.model.PageModel;
import emo.simpletext.caret.CursorState;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.MouseViewInfo;
import emo.wp.control.ActionManager;
import emo.wp.control.EditorControlBase;
import emo.wp.control.KeyManager;
import emo.wp.control.SecurityChecker;
import emo.wp.control.TextInsertUtil;
import emo.wp.control.WordControlUtil;
import emo.wp.embed.TextRootNode;
import emo.wp.model.AttributeSetter;

import java.util.Hashtable;
import java.util.Locale;

public final class PGViewState extends EditorControlBase {

	// 默认快捷键，按（修饰键，键码）成对排列。
	private static final int[] PGDEFAULTKEY = {0, 27, 0, 113, 0, 118, 0, 38, 0, 40, 0, 33, 0, 34, 0, 9, 0, 8, 0, 36, 0,
			35, 0, 10, 0, 155, 0, 39, 0, 37, 0, 39, 0, 37, 0, 38, 0, 38, 0, 40, 0, 40, 0, 525, 2, 48, 2, 49, 2, 50, 2,
			53, 2, 113, 2, 114, 2, 9, 2, 45, 2, 91, 2, 93, 2, 32, 2, 8, 2, 127, 2, 37, 2, 37, 2, 39, 2, 39, 2, 38, 2,
			38, 2, 40, 2, 40, 2, 36, 2, 35, 2, 10, 3, 69, 3, 68, 3, 75, 3, 84, 3, 67, 3, 86, 3, 79, 3, 116, 3, 118, 3,
			120, 3, 56, 3, 37, 3, 37, 3, 39, 3, 39, 3, 38, 3, 38, 3, 40, 3, 40, 3, 36, 3, 35, 3, 45, 3, 33, 3, 34, 3,
			44, 3, 46, 8, 88, 8, 112, 8, 114, 8, 118, 8, 120, 10, 67, 10, 68, 10, 70, 10, 73, 10, 75, 10, 77, 10, 78,
			10, 79, 10, 80, 10, 82, 10, 83, 10, 84, 10, 44, 8, 36, 8, 35, 8, 33, 8, 34, 8, 101, 9, 49, 9, 57, 9, 65, 9,
			68, 9, 84, 9, 77, 9, 78, 9, 112, 9, 37, 9, 39, 9, 38, 9, 40, 9, 61, 9, 45, 9, 107, 9, 109, 1, 114, 1, 115,
			1, 116, 1, 118, 1, 119, 1, 120, 1, 121, 1, 122, 1, 123, 1, 36, 1, 35, 1, 33, 1, 34, 1, 38, 1, 38, 1, 40, 1,
			40, 1, 8, 1, 9, 1, 10, 1, 37, 1, 37, 1, 39, 1, 39};

	/**
	 * Created on the first getMVInfo call and released in dispose.
	 */
	private MouseViewInfo mvInfo;
	private EditorView word;
	/**
	 * Chooses the install path, mouse mode and model refresh; setType can change it after
	 * construction.
	 */
	private int viewType;

	public PGViewState(EditorView word, int type) {
		super(word);
		viewType = type;
		this.word = word;
	}

	/**
	 * Each of these getters looks up its manager in the editor's function table and stores a new
	 * one on a miss, so one instance per key is shared through that table.
	 */
	private KeyManager getKeyManager() {
		Hashtable ht = word.getFuncTable();
		Object o = ht.get("EKeyManager");
		if (o == null) {
			PKeyManager pg = new PKeyManager();
			ht.put("EKeyManager", pg);
			return pg;
		}
		return (KeyManager) o;
	}

	private ActionManager getPGActionManager() {
		Hashtable ht = word.getFuncTable();
		Object o = ht.get("PGActionManager");
		if (o == null) {
			PGActionManager pg = new PGActionManager();
			ht.put("PGActionManager", pg);
			return pg;
		}
		return (ActionManager) o;
	}

	private SecurityChecker getSecurityCheck() {
		Hashtable ht = word.getFuncTable();
		Object o = ht.get("SecurityCheck");
		if (o == null) {
			SecurityChecker pg = new SecurityChecker(word);
			ht.put("SecurityCheck", pg);
			return pg;
		}
		return (SecurityChecker) o;
	}

	private void initInstall() {
		installDefault();
		installDefaultState();

		// Only types 14 and 10 refresh the document model view.
		if (this.viewType == 14 || this.viewType == 10) {
			DocumentView dv = DocumentModelFactory.getModel(word.getDocument());
			if (dv != null) {
				dv.refresh();
			}
		}

		word.installStatusManager(getStatusManager());
		word.installActionManager(getPGActionManager());
		word.installMouseManager(word.getMouseManager());
		word.installKeyManager(getKeyManager());
		// Set after installKeyManager so the shortcuts land on the key manager just installed.
		word.getKeyManager().setDefaultShortcutKey(PGDEFAULTKEY);

		word.setCheckManager(getSecurityCheck());
		word.setNeedAutoCorrect(true);
		word.setNeedAltSelect(false);
		word.setNeedCtrlSelect(false);
		word.setNeedTextClick(false);
		word.setNeedWheelScroll(false);

		word.setViewBackground(f_2.BACKGROUND);

		word.setShowAllMark(0);
		word.setShowParaMark(0);
		word.setShowSpaceMark(0);
		word.setShowTabMark(0);

		word.getCaret().setScale(1.0f);
		word.setNeedShowNullParaList(true);
		
		word.getMouseManager().setPopupType((byte)10);
	}

	/**
	 * Reverses the manager installs of initInstall; the display flags it set are left as they are.
	 */
	private void initUninstall() {
		word.uninstallRSManager();
		word.uninstallActionManager();
		word.uninstallMouseManager();
		word.uninstallKeyManager();

		word.setCheckManager(null);
		word.uninstallSpGmChecher(Locale.ENGLISH);
	}

	private void installMouseCursor() {
	}

	private void installPopupMenu() {

		// Type 8 gets mouse mode 10, type 11 mode 11, types 9, 10 and 14 mode 12; any other type
		// keeps its current mode.
		if (viewType == 8) {
			word.getMouseManager().setMouseMode((byte) 10);
		} else if (viewType == 11) {
			word.getMouseManager().setMouseMode((byte) 11);
			return;
		} else if (viewType == 10 || viewType == 9
				|| viewType == 14) {
			word.getMouseManager().setMouseMode((byte) 12);
		} else {
			return;
		}
	}

	/**
	 * Runs after the type-specific install, so its cursor and text mode settings apply to every
	 * installed type.
	 */
	private void loadMouse() {
		installMouseCursor();
		installPopupMenu();
		word.getMouseManager().setMouseCursor((byte) 2);
		word.getMouseManager().setTextMode((byte) 2);
	}

	/**
	 * After common setup, the note view sets mouse mode 11 and attaches a fresh TextRootNode as
	 * child slot 6 of the UI root node.
	 */
	private void noteViewInstall() {
		initInstall();
		word.getMouseManager().setMouseMode((byte) 11);
		TextRootNode temp = new TextRootNode(word.getUI().getRootNode(), (short) 0, (short) 2);
		word.getUI().getRootNode().setChild((byte) 6, temp);
	}

	private void outlineViewDeinstall() {
		initUninstall();
	}

	private void outlineViewInstall() {
		initInstall();
	}

	private void pgTextBoxViewInstall() {
		initInstall();
		word.getKeyManager().setDefaultShortcutKey(PGDEFAULTKEY);
	}

	@Override
	public void dispose() {
		word = null;
		// Releases the cached mouse info as well, so a later getMVInfo builds a new one.
		if (mvInfo != null) {
			mvInfo.release();
			mvInfo = null;
		}
	}

	@Override
	public MouseViewInfo getMVInfo() {
		if (mvInfo == null) {
			mvInfo = new MouseViewInfo(word);
		}
		return mvInfo;
	}

	@Override
	public int getType() {
		return viewType;
	}

	@Override
	public void install() {
		// During conversion only the mark flags are cleared; no managers or mouse setup are
		// installed.
		if (MainControl.forEIOConvert) {
			word.setShowAllMark(0);
			word.setShowParaMark(0);
			word.setShowSpaceMark(0);
			word.setShowTabMark(0);
			return;
		}

		if (viewType == 8) {
			outlineViewInstall();
		} else if (viewType == 11) {
			noteViewInstall();
		} else {
			pgTextBoxViewInstall();
		}
		loadMouse();
	}

	public void installAutoShapeMouse() {
		word.getMouseManager().setTextMode((byte)2);
	}
	
	@Override
	public void setMouseTypeInfo(ab pt) {
	
		// Returns before touching mvInfo when the editor has no view state.
		if (word.getViewState() == null) {
			return;
		}
		
		long offset = -1;
		
		MouseViewInfo mvInfo = getMVInfo();
		// Resets the kind to -1 so every early return below leaves -1 unless a later step sets
		// one.
		mvInfo.setCursorType(-1);

		if (!word.isEditable() || word.getParent() == null) {
			return;
		}
		
		PageModel model = ((PageModel) DocumentModelFactory.getModel(word.getDocument()));

		if (model != null && model.getTextBox() != null && model.getTextBox().getView() != null) {
			HighlightView hView = (HighlightView) model.getTextBox().getView();
			hView.getMouseEvent();
		}

		Document doc = word.getDocument();
		int match = -1;
		// While editing, a match from the editor's FT state takes priority: its start, or an
		// offset computed from its end while inserting, is stored as the kind and ends the method
		// when not -1.
		if (!CursorState.isGlobalFlag() && MainApp.getInstance().getActiveMediator().getView().isEditing()) {
			if (word.getFTState() != null && word.getFTState().hasMatch()) {
				match = word.getFTState().getMatchStart();
			} else if (TextInsertUtil.isInserting(doc) && word.getFTState() != null) {
				CellSelectionUtil.updateSelection(pt.a, pt.b, word.getFTState().getMatchEnd(), word.getZoom());
				match = CellSelectionUtil.findOffset(word, word.getFTState().getMatchEnd(), word.getFTState());
			}

			if (match != -1) {
				mvInfo.setCursorType(match);
				return;
			}
		}

		try {
			// Any failure computing the caret offset leaves the kind at -1.
			offset = mvInfo.computeCaretOffset(false);
		} catch (Exception e) {
			return;
		}
		
		ImageSource root = word.getUI().getRootNode().getChildView();

		// A bullet-icon hit outside component type 8 yields kind 11, checked before the offset is
		// validated.
		if(word.getComponentType() !=8 && PUtilities.isInBulletIcon(root, pt)){
			mvInfo.setCursorType(11);
			return;
		}

		if (offset < 0) {
			return;
		}

		if (doc.getIterator(offset) == null) {
			return;
		}

		Paragraph section = doc.getSection(offset);
		if (section == null) {
			return;
		}

		AttributeSetter setter = (AttributeSetter) doc.getAttributeStyleManager();
		// Uses the direction at the offset, falling back to the section's text direction; 0 and 4
		// count as horizontal.
		int vertical = CellSelectionUtil.getDirectionAt(word, offset);
		if (vertical == -1) {
			vertical = setter.getTextDirection(section);
		}
		boolean isHorizontal = (vertical == 0 || vertical == 4);
		// A non-zero word info count selects 44 or 66 by direction; otherwise a focused editor in
		// edit mode selects 45; both mark the event handled.
		if (word.getWordInfo().getCount() > 0) {
			mvInfo.setCursorType(isHorizontal ? 44 : 66);
			mvInfo.setHandled(true);
			return;
		} else if (word.hasFocus() && WordControlUtil.isEditMode()) {
			mvInfo.setCursorType(45);
			mvInfo.setHandled(true);
			return;
		}

		// Base kind is 0 for horizontal text or component types 8 and 11, else 14; later steps may
		// override it.
		if (isHorizontal || word.getComponentType() == 8
				|| word.getComponentType() == 11) {
			mvInfo.setCursorType(0);
		} else {
			mvInfo.setCursorType(14);
		}
		
		Paragraph para = doc.getLeaf(offset);
		int t = para != null ? setter.getTarget(para.getAttributes()) : 0;
		// A non-zero target on the leaf's attributes yields 40 or 64 depending on
		// mvInfo.getKind(), and skips the selection test.
		if (t != 0) {
			mvInfo.setCursorType(mvInfo.getKind() == 0 ? 40 : 64);
			return;
		}

		long[] selection = word.getSelectionArray();

		boolean hasSel = false;
		int m = 0;
		if (selection != null) {
			// selection[0] holds the pair count and pair i sits at indices 2i and 2i+1; e.g. {1,
			// 0, 5, 9} with offset 7 lies strictly inside 5 to 9, so hasSel is true.
			for (int i = 1; i <= (int) selection[0]; i++) {
				m = i * 2;
				hasSel = selection[m] != selection[m + 1];
				hasSel = hasSel && (offset > selection[m] && offset < selection[m + 1]);

				// On an edge of a non-empty pair, the caret box at that offset decides: pt must
				// lie on the pair's inner side, with the compared field chosen by direction and
				// the sign flipped when vertical is 2.
				if (!hasSel && selection[m] != selection[m + 1]) {
					boolean eq = (offset == selection[m]);
					boolean eVertical = (offset == selection[m + 1]);
					if (eq || eVertical) {
						ad cf = null;
						try {
							// A failed modelToView leaves cf null, which makes both edge tests
							// false.
							cf = word.modelToView(offset, false);
						} catch (Exception e) {

						}
						boolean unvVal = (vertical == 2);
						hasSel = (eq && cf != null) && (isHorizontal ? pt.a > cf.a : (unvVal ? pt.b < cf.b
								: pt.b > cf.b))
								|| (eVertical && cf != null)
								&& (isHorizontal ? pt.a < cf.a : (unvVal ? pt.b > cf.b : pt.b < cf.b));
					}
				}
				// 如果满足要求，则：
				if (hasSel) {
					break;
				}
			}
		}

		// Offsets inside a selection, or on its inner edge, get kind 1.
		if (hasSel) {
			mvInfo.setCursorType(1);
		}
	}

	public void setType(int type) {
		viewType = type;
	}

	@Override
	public void uninstall() {
		// Only the outline type has an uninstall step; other types keep their installed managers.
		if (viewType == 8) {
			outlineViewDeinstall();
		}
	}

}
