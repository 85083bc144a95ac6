package emo.wp.control;

import android.view.View;
import android.view.ViewParent;

import emo.cell.selection.CellSelectionUtil;
import emo.commonkit.segment.CharTypeUtil;
import emo.commonkit.segment.SegmentToken;
import emo.commonkit.segment.WordSegmenter;
import emo.core.object.ObjectMediator;
import emo.core.object.SolidObject;
import emo.core.object.ViewContext;
import emo.core.table.TableView;
import emo.core.text.caret.Caret;
import emo.core.text.layout.LayoutBox;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.doors.config.DoorsConfig;
import emo.log.ErrorReporter;
import emo.main.ApplicationPane;
import emo.main.MainApp;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.MouseViewInfo;
import emo.simpletext.caret.NumberFormatter;
import emo.simpletext.caret.TextEditSupport;
import emo.simpletext.caret.WordInfo;
import emo.simpletext.format.FormatPainter;
import emo.simpletext.model.DocumentChangeEvent;
import emo.wp.embed.ContentControl;
import emo.wp.embed.ContentControlManager;
import emo.wp.embed.LayoutRegion;
import emo.wp.embed.LayoutUtil;
import emo.wp.funcs.comment.CommentHandler;
import emo.wp.funcs.wpshape.WPShapeMediator;
import emo.wp.funcs.wpshape.WPShapeUtil;
import emo.wp.model.AttributeSetter;
import emo.wp.model.OffsetUtil;
import emo.wp.model.WPDocument;

import java.text.BreakIterator;
import java.util.ArrayList;

public final class AutoFormat extends TextEditSupport {
	// 词库匹配
	public static WordSegmenter commonHandle;
	
	private static String cachedTextOne = "";
	private static String cachedTextTwo = "";
	private static String cachedTextThree = "";
	private static String cachedTextFour = "";

	public static long getLineStartOffset(EditorView view, long offset) {
		Document doc = view.getDocument();
		Paragraph paraName = doc.getEndNote(offset);
		Paragraph footName = doc.getFootNote(offset);
		if(paraName != null || footName != null) {
			return offset;
		}
		long tStart = OffsetUtil.getLineStart(view, offset);
		if (tStart + 1 == offset) {
			char ch = doc.getChar(tStart);
			if (ch == '\n' || ch == '\u000F' || ch == '\u000E' || ch == '\r' || ch == '\u000b' || ch == '\f')
				return offset;
		}
		tStart--;
		if (tStart < 0)
			return 0;
		if (tStart < 0)
			tStart = offset;
		paraName = doc.getEndNote(tStart);
		footName = doc.getFootNote(tStart);
		if(paraName == null){
			paraName = footName;
		}
		while (paraName != null) {
			if( (tStart - 1) >= 0){
				tStart--;
			}
			if (tStart <= 0) {
				return tStart;
			}
			tStart = OffsetUtil.getLineStart(view, tStart);
			paraName = doc.getEndNote(tStart);
			footName = doc.getFootNote(tStart);
			if(paraName == null){
				paraName = footName;
			}
		}
		return tStart;
	}

	/**
	 * 判断文档是否为非事实性文档
	 *
	 * @param pane
	 *            文档组件
	 */
	public static boolean isUnfactualPageType(EditorView pane) {
		if (pane == null) {
			return true;
		}
		return pane.getComponentType() == 25 && !pane.isFactualPage();
	}

	/**
	 * 判断某一范围是否允许编辑
	 *
	 * @param pane
	 *            文档组件
	 * @param offset
	 *            起始位置
	 * @param length
	 *            长度
	 */
	public static boolean isRangeEditable(EditorView pane, long offset, long length) {
		return isOffsetEditable(pane, offset) && isOffsetEditable(pane, offset + length);
	}

	/**
	 * 计算行的末尾（返回最大有效位置+1）
	 *
	 * @param comp
	 *            EditorView
	 * @param offset
	 *            位置
	 * @return 当前行的末尾
	 */
	public static long getLineEndOffset(EditorView comp, long offset) {
		Document doc = comp.getDocument();
		Paragraph paraName = doc.getEndNote(offset);
		Paragraph footName = doc.getFootNote(offset);
		if(paraName != null || footName != null ){
			// 位于尾注或脚注处时，返回其后的位置
			return offset + 1;
		}
		long tEnd = OffsetUtil.getLineEnd(comp, offset);
		if (tEnd == offset + 1) {
			char ch = doc.getChar(offset);
			if (ch == '\n' || ch == '\r')
				return offset;
		}
		paraName = doc.getEndNote(tEnd);
		footName = doc.getFootNote(tEnd);
		if(paraName == null){
			paraName = footName;
		}
		while (paraName != null) {
			tEnd = OffsetUtil.getLineEnd(comp, tEnd + 1);
			paraName = doc.getEndNote(tEnd);
			footName = doc.getFootNote(tEnd);
			if(paraName == null){
				paraName = footName;
			}
		}
		return tEnd;
	}

	/**
	 * 判断文本组件是否为doors窗口激活后多个文本组件中被激活的那个
	 *
	 * @param pane
	 */
	public static boolean isActiveView(EditorView pane) {
		EditorView sv = getActiveView();
		if (pane.equals(sv))
			return true;
		if (sv != null && pane.equals(getLinkedView(sv)))
			return true;
		return false;
	}

	/**
	 * 获取嵌入表格所在表格
	 *
	 * @param pane
	 *            EditorView
	 * @return 表格
	 */
	public static TableView getOwnerTable(EditorView pane) {
		ViewParent n = pane.getParent();
		while (n != null) {
			if (n instanceof TableView) {
				return (TableView) n;
			}
			n = n.getParent();
		}
		//如果找不到表格，返回激活的表格
		return MainApp.getInstance().getActiveTable();
	}



	/**
	 * Xstart 是否是Valid offset
	 *
	 * @param view
	 * @param off
	 */
	public static boolean isValidOffset(EditorView view, long off) {
		if (view == null || off < 0) {
			return false;
		}
		return ControlUtil.checkOffset(view.getDocument(), off);
	}

	/**
	 * 获取当前编辑视图所在的中介
	 *
	 * @param v
	 *            EditorView
	 * @return 当前编辑视图所在中介
	 */
	public static ObjectMediator getOwnerMediator(EditorView v) {
		ViewParent n = v.getParent();
		while (n != null) {
			if (n instanceof TableView) {
				return (ObjectMediator) ((TableView) n).getProperty(21, null);
			} else if (n instanceof ViewContext) {
				return ((ViewContext) n).getMediator();
			} else if (n instanceof EditorView) {
				return ((EditorView) n).getMediator();
			}
			n = n.getParent();
		}
		//如果找不到容器，则返回当前activePane的mediator
		return MainApp.getInstance().getActiveMediator();
	}

	/**
	 * 是否在正文节中
	 *
	 * @param view
	 * @param offset
	 */
	public static boolean isWithinSection(EditorView view, long offset) {
		return isPositionValid(view, offset, false);
	}

	/**
	 * 是否为打印视图
	 *
	 * @param pane
	 */
	public static boolean isPrintView(EditorView pane) {
		return pane.getViewType() == 2;
	}

	/**
	 * 判断指定位置是否可编辑
	 *
	 * @param pane
	 *            :SimpleComponent组件
	 * @param offset
	 *            :指定位置
	 * @return 指定位置可编辑则返回true，否则false
	 */
	public static boolean isOffsetEditable(EditorView pane, long offset) {
		if (pane == null) {
			return false;
		}
		return isAtBookmarkOrField(pane, offset, false);
	}

	/**
	 * 获得指定位置的单词开始处
	 *
	 * @param offset
	 *            指定位置
	 * @return 单词开始处位置
	 */
	public static final long getWordStart(EditorView view, long offset) {
		Document doc = view.getDocument();
		long realStart = findWordStartInParagraph(view, offset);
		LayoutRegion region = LayoutUtil.getRegion(view, offset);
		Caret c = view.getCaret();
		ContentControl contentControl = ContentControlManager.getInstance().getControlAt(region, offset, c.getLocateMode());
		ContentControl contentControl2 = ContentControlManager.getInstance().getControlAt(region, realStart, c.getLocateMode());
		long controlStart;
		if (contentControl != null && realStart < (controlStart = contentControl.getStartOffset(doc))) {
			realStart = controlStart;
		}
		if (contentControl2 != null && contentControl == null) {
			realStart = findWordStartInParagraph(view, contentControl2.getStartOffset(doc));
		}
		return realStart;
	}

	/**
	 * 始终返回null
	 *
	 * @return null
	 */
	public static EditorView getEmptyView() {
		return null;
	}

	public static boolean isShapeSelectedNoEdit(EditorView view) {
		return WPShapeUtil.isSelectObjectNoEditing(view);
	}

	/**
	 * 获得指定位置的单词结束处
	 *
	 * @param offset
	 *            位置
	 * @return 单词结束处位置
	 */
	public static long getWordEnd(EditorView view, long offset) {
		Document doc = view.getDocument();
		Paragraph e = doc.getParagraph(offset);
		if (e == null) { // 可能出现不确定故障
			ErrorReporter.report(new Exception("指定offset处无段落存在。"));
		}
		long nstart = e.getStartOffset(doc);
		long nend = Math.min(e.getEndOffset(doc), TextInsertUtil.getAreaEnd(doc, offset));
		String s = doc.getTextString(nstart, nend - nstart);
		long realEnd;
		if (s != null && s.length() > 0) {
			BreakIterator it = BreakIterator.getWordInstance();
			it.setText(s);
			int pos = (int) (offset - nstart);
			int f = it.following(pos >= it.last() ? it.last() - 1 : pos);
			int bf = it.previous();
			realEnd = f + nstart;
			if (CharTypeUtil.isChinese(s.substring(bf, bf + 1)) && DoorsConfig.isDictionaryEnabled()) {
				if (commonHandle == null) {
					commonHandle = new WordSegmenter();
				}
				ArrayList<SegmentToken> matchingLength = commonHandle.segment(s.substring(it.current(), it.next()));
				if (matchingLength != null) {
					for (int i = 0; i < matchingLength.size(); i++) {
						if ((matchingLength.get(i).getStart() + bf + nstart + matchingLength.get(i).getLength()) <= realEnd && (matchingLength.get(i).getStart() + nstart + bf) > getWordStart(view, offset)) {
							realEnd = bf + nstart + matchingLength.get(i).getStart();
							break;
						}
					}
				}
			}
			if (TextInsertUtil.continuesWord(doc, offset, realEnd)) {
				// 选中所有字母递归
				realEnd = getWordEnd(view, realEnd);
			}
		} else {
			realEnd = offset;
		}

		LayoutRegion region = LayoutUtil.getRegion(view, offset);
		Caret c = view.getCaret();
		ContentControl contentControl = ContentControlManager.getInstance().getControlAt(region, offset, c.getLocateMode());
		ContentControl contentControl2 = ContentControlManager.getInstance().getControlAt(region, realEnd, c.getLocateMode());
		long controlEnd;
		if (contentControl != null && realEnd > (controlEnd = contentControl.getEndOffset(doc))) {
			realEnd = controlEnd;
		}
		if (contentControl2 != null && contentControl == null) {
			realEnd = getWordEnd(view, contentControl2.getEndOffset(doc));
		}

		return realEnd;
	}

	/**
	 * 如果已经有选中绘制对象，则返回true,否则返回false;
	 *
	 * @param pane
	 *            EditorView
	 * @return boolean
	 */
	public static boolean hasShapeSelection(EditorView pane) {
		Document doc = pane.getDocument();
		return WPShapeUtil.hasSelectObject(doc);
	}

	/**
	 * 带Application视图的文档组件
	 *
	 * @return Pane
	 */
	public static WordProcessor[] getTextPanes() {
		ApplicationPane[] panes = MainApp.getInstance().getMainControl().getNavigation().getPanes(1);
		if (panes == null)
			return null;
		WordProcessor[] textPanes = new WordProcessor[panes.length];
		for (int index = 0; index < panes.length; index++) {
			if (!(panes[index] instanceof WordProcessor))
				return null;
			textPanes[index] = (WordProcessor) panes[index];
		}
		return textPanes;
	}

	/**
	 * 返回当前选中的第一个SolidObject，如果没有，则返回NULL.
	 *
	 * @param pane
	 *            EditorView
	 * @return SolidObject
	 */
	public static SolidObject getSelectedShape(EditorView pane) {
		SolidObject solidObject = null;
		WPShapeMediator mediator = ((WPEditView) pane).getMediator();
		if (mediator == null)
			return null;
		if (mediator.getView().isEditing())
			return null;
		SolidObject[] solidObjects = mediator.getSelectedObjectsAndComment(0);
		if (solidObjects == null || solidObjects.length == 0)
			return null;
		solidObject = solidObjects[0];
		return solidObject;
	}

	public static void resetCaches() {
		cachedTextOne = null;
		cachedTextTwo = null;
		cachedTextThree = null;
		cachedTextFour = null;
		cachedOffsets10 = null;
		cachedOffsets6 = null;
		commonHandle = null;
	}

	/**
	 * 指定位置是否位于批注区域
	 *
	 * @param pane
	 *            文档组件
	 * @param offset
	 *            指定位置
	 */
	public static boolean isCommentOffset(EditorView pane, long offset) {
		return isInCommentArea(pane.getDocument(), offset);
	}

	/**
	 * 获取插入点所在的节
	 *
	 * @param pane
	 *            文档组件
	 */
	public static Paragraph getCaretSection(EditorView pane) {
		long offset = pane.getCaret().getOffset();
		long areaType = OffsetUtil.getAreaType(offset);
		if (areaType == 1152921504606846976L || areaType == 2305843009213693952L) {
			WPCaret caret = (WPCaret) pane.getCaret();
			LayoutRegion region = LayoutUtil.getRegionAt(pane, (int) caret.getCaretPoint().a(), (int) caret.getCaretPoint().b());
			if (region != null) {
				return region.getElement();
			}
		}
		return pane.getDocument().getSection(offset);
	}

	/**
	 * 判断offset所在行文本框是从左到右还是从右到左
	 *
	 * @return true为从左到右，false为从右到左
	 */
	public static boolean isLtrAtOffset(EditorView comp, long offset) {
		Document doc = comp.getDocument();
		long areaType = OffsetUtil.getAreaType(offset);
		boolean isLtr = true;
		boolean isHeaderFooter = areaType == 1152921504606846976L
				|| areaType == 2305843009213693952L;
		Paragraph p = TextInsertUtil.getSectionElement(comp, offset, true);
		if (p != null && comp.getComponentType() != 8
				&& comp.getComponentType() != 1
				&& comp.getComponentType() != 2
				&& comp.getComponentType() != 11) {
			byte direction = -1;

			AttributeSetter asm = (AttributeSetter) doc.getAttributeStyleManager();
			AttributeSetter sm = asm;

			boolean fromShape = false;
			if (sm.getDraftType(p) <= 0 && TextInsertUtil.isBidiEnabled(doc)) {
				direction = CellSelectionUtil.getDirectionAt(comp, offset);
			}
			if (direction == -1) {
				LayoutBox shapebox = LayoutUtil.getLayoutBox(comp, offset, false);
				if (shapebox != null && shapebox.getType() == 66) {
					Paragraph pshape = doc.getParagraph0(offset);
					direction = (byte) sm.getTextDirection(pshape);
					fromShape = true;
				} else {
					direction = (byte) sm.getTextDirection(p);
				}
			} else {
				fromShape = true;
			}
			if (direction == 0 || direction == 4) {
				isLtr = true;
			} else {
				if (isHeaderFooter && !fromShape) {
					byte sectionTitlePosition = (byte)asm.getSectionTitlePosition(p);
					if (sectionTitlePosition != 0) {
						isLtr = false;
					} else {
						isLtr = true;
					}
				} else {
					isLtr = false;
				}
			}
		}
		return isLtr;
	}

	/**
	 * 对offset至所在区域末尾的范围进行处理
	 *
	 * @param pane
	 *            文档组件
	 * @param offset
	 *            起始位置
	 */
	public static void selectToAreaEnd(EditorView pane, long offset) {
		if (offset < 0) {
			return;
		}
		WPDocument doc = (WPDocument) pane.getDocument();
		long offsetEnd = TextInsertUtil.getAreaEnd(doc, offset);
		selectRange(pane, offset, offsetEnd - offset);
	}

	/**
	 * 判断文档中是否只有一个形状文本框被选中
	 *
	 * @param pane
	 */
	public static boolean isSingleObjectInText(EditorView pane) {
		boolean isObjectInText = false;
		Document doc = pane.getDocument();
		AttributeSetter sm = (AttributeSetter) doc.getAttributeStyleManager();
		long[] offsets = pane.getSelectionArray2();
		if (offsets[0] == 1 && offsets[3] - offsets[2] == 1) {
			Paragraph e = doc.getLeaf(offsets[2]);
			if (sm.isAutoshape(e)) {
				SolidObject so = sm.getAutoshape(e.getAttributes());
				if (WPShapeUtil.isObjectInText(doc, so)) {
					isObjectInText = true;
				}
			}
		}
		return isObjectInText;
	}

	/**
	 * 获取段落所在的节
	 *
	 * @param pane
	 *            由可见文档获得的组件
	 * @param offset
	 *            段落在文档中的位置
	 */
	public static Paragraph getSectionAt(EditorView pane, long offset) {
		long areaType = OffsetUtil.getAreaType(offset);
		if (areaType != 1152921504606846976L
				&& areaType != 2305843009213693952L) {
			return pane.getDocument().getSection(offset);
		}
		com.android.a.a.d.n.b point = pane.getCaret().getCaretPoint();
        return getElementAt(pane, offset, point.a / pane.getZoom(), point.b / pane.getZoom());
	}

	/**
	 * 判定鼠标是否位于一个可编辑的对象上
	 *
	 * @param view
	 *            所在文档编辑视图
	 * @return true 鼠标位于可编辑对象上
	 */
	public static boolean isMouseOverObject(EditorView view) {
		MouseViewInfo location = view.getMouseManager().getLastEvent().getViewInfo();
		long offset = location.computeCaretOffset(false);
		return isEditableAt(view, offset, view.getMouseManager().getLastEvent().getLocation(), -1, location.isFlagged());
	}

	/**
	 * 对带批注的位置进行校正
	 *
	 * @param view
	 *            文档对象
	 * @param offset
	 *            位置
	 * @return 校正后的位置
	 */
	public static long getCommentAdjustedOffset(EditorView view, long offset) {
		if (TextEditSupport.isObjectOffset(offset)) {
			SolidObject shape = FormatPainter.getObjectAt(view, offset);
			SolidObject[] shapes = new SolidObject[] { shape };
			if (shape != null) {
				if (isCommentOffset(view, offset)) {
					CommentHandler cHandler = (CommentHandler) view.getDocument().getHandler(3);
					offset = cHandler.getOffset(shape.getObjectId(), offset);
				} else {
					offset = getShapeStartOffset(view.getDocument(), shapes);
				}
			}
		}
		return offset;
	}

	/**
	 * 文档修改后，刷新文档
	 *
	 * @param pane
	 */
	public static void refreshDocument(EditorView pane) {
		if (pane == null)
			return;
		Document doc = pane.getDocument();
		long startOffset = TextInsertUtil.getAreaStart(doc, 0L);
		long endOffset = TextInsertUtil.getAreaEnd(doc, 0L);
		DocumentChangeEvent changeEvent = new DocumentChangeEvent(doc, startOffset, (endOffset - startOffset), 4,
				1048576);
		((WPDocument) doc).fireChangedUpdate(changeEvent);
		pane.startViewEvent();// 在document触发CHANGE之后，需要调用此函数通知document的各个view更新

	}

	/**
	 * 判断当前组件是否为doors窗口激活后多个文本组件中被激活(或其对应的打印/页视图是否被激活)的那个，如果是，
	 * 返回对应的textPane中的被激活组件，否则返回当前文本组件
	 *
	 * @param textComp
	 * @return EditorView 编辑视图
	 */
	public static EditorView getActiveViewOrPane(EditorView textComp) {
		WordProcessor tComp = (WordProcessor) getOwnerPane(textComp);
		if (tComp != null && !tComp.isSingleView() && tComp.getPrimaryView() != null && tComp.isPrintMode()) {
			// 比较两个视图所在容器的高度
			View pPane = (View) tComp.getPrimaryView().getParent();
			View pPane2 = (View) tComp.getSecondaryView().getParent();
			if (pPane.getHeight() > pPane2.getHeight()) {
				return tComp.getPrimaryView();
			}
			textComp = tComp.getSecondaryView();
		}
		return textComp;
	}

	/**
	 * 根据offset所在区域按需刷新文档
	 */
	private static void refreshIfNeeded(EditorView textPane, long offset) {
		if (textPane.getViewType() == 0) {
			return;
		}
		long offset1 = OffsetUtil.getAreaType(offset);
		if (textPane.getComponentType() == 25) {
			if (offset1 == 1152921504606846976L || offset1 == 2305843009213693952L) {
				TextEditSupport.refreshView(textPane);
			}
		} else if (offset1 != 0) {
			// 当类型不是正文区时，刷新文档
			TextEditSupport.refreshView(textPane);
		}
	}

	/** 获得指定位置在所在段落中的单词开始处 */
	private final static long findWordStartInParagraph(EditorView view, long offset) {
		Document doc = view.getDocument();
		long result;
		long paraStart = 0, paraEnd = 0;
		Paragraph paragraph = doc.getParagraph(offset);
		if (paragraph == null) {
			ErrorReporter.report(new Exception("指定offset处无段落存在。"));
		}
		paraStart = paragraph.getStartOffset(doc);
		long pEndOffset = paragraph.getEndOffset(doc);
		long endOffset = TextInsertUtil.getAreaEnd(doc, offset);
		pEndOffset = Math.min(pEndOffset, endOffset);
		paraEnd = pEndOffset;
		String s = doc.getTextString(paraStart, paraEnd - paraStart);
		if (s == null || s.length() <= 0)
			result = offset;
		else {
			BreakIterator it = BreakIterator.getWordInstance();
			it.setText(s);
			int pos = (int) (offset - paraStart);
			it.following(pos >= it.last() ? it.last() - 1 : pos);
			int p = it.previous();
			result = p + paraStart;
			if (CharTypeUtil.isChinese(s.substring(p, p + 1)) && DoorsConfig.isDictionaryEnabled()) {
				if (commonHandle == null) {
					commonHandle = new WordSegmenter();
				}
				ArrayList<SegmentToken> matchingLength = commonHandle
						.segment(s.substring(it.current(), it.next()));
				// 反序查找包含offset的词
				if (matchingLength != null) {
					for (int i = matchingLength.size() - 1; i >= 0; i--) {
						if ((matchingLength.get(i).getStart() + result) <= offset && (result + matchingLength.get(i).getStart()
								+ matchingLength.get(i).getLength()) >= offset) {
							result = matchingLength.get(i).getStart() + result;
							break;
						}
					}
				}
			}
		}
		return result;
	}

	// 删除选区内各段段首的空白字符
	public static void deleteSelectedBlanks(EditorView pane) {
		if (pane == null) {
			return;
		}
		if (!TextEditSupport.isTextComponentType(pane.getComponentType()) && pane.getComponentType() != 13)
			return;
		WPDocument doc = (WPDocument) pane.getDocument();
		long start = pane.getSelectionStart(), end = pane.getSelectionEnd();
		boolean isStart = start != end;
		int startFlag = doc.getPM2().addMark(start, false), endFlag = doc.getPM2().addMark(end, isStart);
		// 多区域特殊处理
		long[] offs = pane.getSelectionArray2();
		long[] offsNew = new long[(int) offs[0] * 2];
		int filterTemp[] = new int[(int) offs[0] * 2];
		int cnt = 1;
		for (; cnt < offs[0] + 1; cnt++) {
			offsNew[(cnt - 1) * 2] = offs[cnt * 2];
			offsNew[(cnt - 1) * 2 + 1] = offs[cnt * 2 + 1];
			filterTemp[(cnt - 1) * 2] = doc.getPM2().addMark(offsNew[(cnt - 1) * 2], false);
			filterTemp[(cnt - 1) * 2 + 1] = doc.getPM2().addMark(offsNew[(cnt - 1) * 2 + 1],
					true);
		}
		boolean isSuccre = false;
		for (int i = 0; i < offsNew.length / 2; i++) {
			Paragraph p = doc.getParagraph(offsNew[i * 2]);
			while (p != null && p.getStartOffset(doc) < offsNew[i * 2 + 1]) {
				long offset = p.getStartOffset(doc);
				long end1 = p.getEndOffset(doc);
				long wp = offset;
				while (offset < end1) {
					char ch = doc.getChar(offset);
					if (ch == '\b') {
						SolidObject ob = WPShapeUtil.getShapeByOffset(doc, offset);
						if (ob != null && ob.getLayoutType() != 6) // 非嵌入式绘制层图片
						{
							if (offset != wp) {
								doc.deleteRange(wp, offset - wp);
								// 需要刷新一下坐标
								for (int j = 0; j < offsNew.length; j++) {
									offsNew[j] = doc.getPM2().getMarkOffset(filterTemp[j]);
								}
								offset = p.getStartOffset(doc) + 1;
								wp = offset;
								isSuccre = true;
							} else {
								wp++;
								offset++;
							}
						} else {
							break;
						}
					}
					// 判断当前的字符是否为空格：
					else if ((ch == ' ' || ch == '　') ? true : String.valueOf(ch).equals("\t")) {
						offset++;
					} else {
						break; // 不是空格跳出
					}
				}
				if (offset != wp) {
					try {
						doc.setBatchMode(true);
						doc.deleteRange(wp, offset - wp);
					} finally {
						doc.setBatchMode(false);
					}
					// 需要刷新一下坐标
					for (int j = 0; j < offsNew.length; j++) {
						offsNew[j] = doc.getPM2().getMarkOffset(filterTemp[j]);
					}
					isSuccre = true;
				}
				if (p.getEndOffset(doc) == doc.getAreaEndOffset(offset)) {
					break;
				}
				p = doc
						.getParagraph(p.getEndOffset(doc));
			}
		}
		if (isSuccre) {
			pane.startViewEvent();
			if (offsNew.length == 2 && offsNew[0] == offsNew[1]) {
				pane.getCaret().setOffset(offsNew[0]);
			} else {
				long[] mArray = mergeSelectionArray(pane, offsNew);
				pane.getHighlighter().setSelections(mArray);
				long s = doc.getPM2().getMarkOffset(startFlag), e = doc.getPM2().getMarkOffset(endFlag);
				if (s == e) {
					pane.getCaret().clearHighlight();
				}
				WPCaret c = (WPCaret) pane.getCaret();
				c.select(e, s, true);
			}
		}
		doc.getPM2().removeMark(startFlag);
		doc.getPM2().removeMark(endFlag);
	}

	private static float getLineHeightAt(EditorView textPane, long offset) {
		LayoutBox shapeBox = LayoutUtil.getLayoutBox(textPane, offset, false);
		float shapeHeight = 0.0f;
		if (shapeBox != null) {
			short direction = shapeBox.getParent().getDirection();
			shapeHeight = NumberFormatter.toViewUnits((!(direction == 2 || direction == 3)) ? shapeBox.getParent().getHeight()
					: shapeBox.getParent().getWidth());
		}
		return shapeHeight + 1;
	}

	/**
	 * 通知工作栏文档结构发生改变，需要随着更新布局
	 *
	 * @param view
	 */
	public static void notifyControlHandler(EditorView view) {
		if (view == null) {
			return;
		}
		((WPEditView) view).getControlHandler().update(view);
	}

	/**
	 * 清除当前视图中的所有查询结果,使屏幕恢复之前样子（包括没有选中等）
	 *
	 * @param view
	 */
	public static void clearWordInfo(EditorView view) {
		if (view == null) {
			return;
		}
		if (view.getWordInfo() != null) {
			view.getWordInfo();
			WordInfo.setActive(false);
		}
	}
	/**
	 * 选区起点是否不在页眉页脚中
	 *
	 * @param pane
	 */
	public static boolean isInBody(EditorView pane) {
		long selectOffset = getCommentAdjustedOffset(pane, pane.getSelectionStart());
		long areaType = OffsetUtil.getAreaType(selectOffset);
		return areaType != 1152921504606846976L && areaType != 2305843009213693952L;
	}
}
