package emo.wp.control;

import com.android.a.a.ab;
import com.android.a.a.ad;
import emo.commonkit.graphics.common.CommonHandle;
import emo.h.render.ShapeUtils;
import emo.graphics.link.ShapeLink;
import emo.kernel.shape.Shape;
import emo.kernel.text.caret.Caret;
import emo.kernel.text.model.Document;
import emo.kernel.text.model.Paragraph;
import emo.kernel.text.view.ImageSource;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.TextEditSupport;
import emo.simpletext.paint.FormatPainter;
import emo.wp.embed.LayoutUtil;
import emo.wp.funcs.bookmark.Bookmark;
import emo.wp.funcs.bookmark.BookmarkHandler;
import emo.wp.funcs.comment.CommentHandler;
import emo.wp.funcs.wpshape.WPShapeUtil;
import emo.wp.model.AttributeSetter;
import emo.wp.model.PositionUtil;

public final class AutoFormat extends TextEditSupport
{

	public static CommonHandle commonHandle;
	private static String cachedTextTwo = "";
	private static String cachedTextFour = "";

	public static void applyText(String txt, final EditorView target)
	{
		applyTextFlag(txt, target, true);
	}

	public static void applyTextFlag(String txt, final EditorView target,
			boolean flag)
	{
		applyTextFlags(txt, target, flag, false);
	}

	public static void applyTextFlags(String txt, final EditorView target,
			boolean flag, boolean flag2)
	{
		TextInsertUtil.insertText(txt, target, flag, flag2);
	}

	public static void selectRange(boolean isDeSelectAll,
			final EditorView target, long startPos, long endPos,
			long move_endPos, boolean flag)
	{
		// Defaults: fireEvent and isDespiteActive are both true.
		selectRangeEx(isDeSelectAll, target, startPos, endPos, move_endPos,
				flag, true);
	}

	public static void selectRangeEx(boolean isDeSelectAll,
			final EditorView target, long startPos, long endPos,
			long move_endPos, boolean flag, boolean flag2)
	{
		selectRangeFull(isDeSelectAll, target, startPos, endPos, move_endPos,
				flag, flag2, true);

	}

	public static void selectRangeFull(boolean isDeSelectAll,
			final EditorView target, long startPos, long endPos,
			long move_endPos, boolean flag, boolean fireEvent,
			boolean isDespiteActive)
	{
		if (target == null)
		{
			throw new Error("传入当前正在编辑的EWord错误，不能是null");
		}
		// Component type 3 ignores the request unless the document is protected. Type 6 and
		// protected documents are checked below before anything changes.
		if (getComponentType(target.getDocument()) == 3
				&& !ControlUtil.isProtectedDocument(target.getDocument()))
		{
			return;
		}
		if (getComponentType(target.getDocument()) == 6
				|| ControlUtil.isProtectedDocument(target.getDocument()))
		{
			long type = PositionUtil.getPositionType(endPos);
			if (type == 5764607523034234880L)
			{
				Shape temp = FormatPainter.getShapeAt(target,
						endPos);
				if (temp != null)
				{
					long tspiInDoc = target.getDocument().getPosition(
							temp.getPositionID());
					if (!isWithinSection(target, tspiInDoc))
						return;
				}
			}
			else if (!isRangeValid(target, endPos, move_endPos - endPos))
			{
				endPos = ControlUtil.getEditablePosition(target, endPos,
						true);
				move_endPos = endPos;
			}
			else
			{
				if (getComponentType(target.getDocument()) == 7
						&& ControlUtil.isRangeBlocked(target.getDocument(), endPos,
								move_endPos))
				{
					return;
				}
			}
		}

		WordProcessor wp = (WordProcessor) getControl(target);
		boolean borderFlag = wp != null ? wp.isEnabled() : false;

		boolean isAlwaysSelected = TextEditSupport.isShapePosition(startPos);
		boolean isCurrentOrigin = TextEditSupport.isShapePosition(endPos);

		if (isCurrentOrigin
				&& getComponentType(target.getDocument()) == 4)
		{

			Shape temp1 = FormatPainter.getShapeAt(target,
					endPos);

			if (temp1 != null)
			{
				if (!ControlUtil.isPositionAllowed(target,WPShapeUtil.getShapeOffset(
						target.getDocument(), temp1))
						|| temp1.getLayoutType() != 6)
				{
					return;
				}
			}
		}
		refreshIfNeeded(target, endPos);
		
		// Returns before any selection change if the header/footer switch is refused.
		if(!switchHeaderFooterEditing(target, startPos, endPos))
		    return;
		
		// The first two branches cover exactly one end being a shape position. The third is
		// reached only when both ends are shape positions that lie in different regions.
		if (isAlwaysSelected && !isCurrentOrigin)
		{
			target.getMediator().deSelectAll();
		}
		else if (!isAlwaysSelected && isCurrentOrigin)
		{

			Shape temp0 = FormatPainter.getShapeAt(target,
					endPos);
			if (temp0 != null && temp0.getShapeType() != 16
					&& isDeSelectAll)
			{
				temp0.setActive(target.getMediator().getView(), true);
				target.getMediator().getView().beginEdit(temp0, borderFlag);

			}
		}
		else if (isAlwaysSelected && PositionUtil.getRegion(startPos) != PositionUtil
				.getRegion(endPos))
		{

			target.getMediator().deSelectAll();

			Shape temp = FormatPainter.getShapeAt(target,
					endPos);
			if (temp != null && temp.getShapeType() != 16
					&& isDeSelectAll)
			{
				temp.setActive(target.getMediator().getView(), true);
				target.getMediator().getView().beginEdit(temp, borderFlag);
			}
		}
		// Activation of the word view happens only when isDespiteActive is set.
		if (isDespiteActive)
		{
			if (wp != null && wp.isEnabled())
			{
				// 如果是编辑模式并且不是活动状态才进行活动化处理
				if (isEditComponent(target.getComponentType())
						&& !target.hasFocus())
				{
					getMainControl().setActiveWord(target);
				}
			}
		}

		placeCaretChecked(target, startPos, endPos, flag, fireEvent,
				isDespiteActive);

		// When the moving end differs, the caret was first placed at endPos and only the dot is
		// moved here. Notifying is off during the move so listeners see one change, reported by
		// the selection flag and notifyControlHandler below.
		if (move_endPos != endPos)
		{
			Caret caret = target.getCaret();
			caret.setNotifying(false);
			caret.moveDot(move_endPos, flag);
			caret.setNotifying(true);
			target.getMouseManager().getSelectHandler().getSelection()
					.setUpdated(true);
			notifyControlHandler(target);
		}
	}

	public static boolean isSpecialObjectAt(int compType, long pos)
	{
		boolean ret = false;
		if (isEditComponent(compType))
		{
			if (PositionUtil.getPositionType(pos) == 5764607523034234880L)
			{
				ret = true;
			}
		}
		return ret;
	}

	public static boolean hitTestPoint(ad outCell, long pos, boolean isEol,
			int ex, int ey, EditorView target)
	{

		// Only component type 0 is hit-tested; every other type counts as a hit.
		if (target.getComponentType() != 0)
		{
			return true;
		}

		if (outCell == null)
			outCell = new ad();
		long pos2 = PositionUtil.getPositionType(pos);
		boolean flag = pos2 == 0L;
		float cusZoom = TextEditSupport.getZoomControl()
				.getCurrentViweZoom(target);
		// Conversion: with zoom 2, a tap at ex=100 is looked up at 50 in unzoomed layout. The
		// bounds found are scaled back by 2, so a=40 becomes 80 before testing the raw ex, ey.
		float zoomedX = ex / cusZoom;
		float zoomedY = ey / cusZoom;
		outCell = flag ? LayoutUtil.getCaretBounds(pos, isEol,
				outCell, target) : LayoutUtil.getPointBounds(
				zoomedX, zoomedY, outCell, target, 1.0F);
		if (outCell == null)
			return false;

		// 区域按缩放比例换算后再判断点是否在其内
		{
			outCell.a = (int) (outCell.a * cusZoom);
			outCell.b = (int) (outCell.b * cusZoom);
			outCell.c = (int) (outCell.c * cusZoom);
			outCell.d = (int) (outCell.d * cusZoom);
			boolean isWithin = outCell.f(ex, ey);
			if (isWithin)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * 判断两个形状是否是同一个
	 * 
	 * @param saved
	 *            保存的对象
	 * @param temp
	 *            实时获取到要编辑的对象
	 * @return 是否是同一个
	 */
	public static boolean isSameOrLinkedShape(Shape saved, Shape temp)
	{
		boolean ret = false;
		// A null temp yields false even when saved is null too.
		if (temp == null)
		{
			return ret;
		}
		if (temp.equals(saved))
		{
			ret = true;
		}
		else
		{
			/** 文本框之间内容链接也当成是同一个文本框 */
			ShapeLink addin = ShapeUtils
					.getLinkedShape(saved);
			if (addin != null && addin.equals(temp))
			{
				ret = true;
			}
		}
		return ret;
	}

	public static boolean isBookmarkAt(Document doc, long pos, boolean mod)
	{
		long realPos = pos;
		// A position inside a comment is resolved to the anchor of its comment shape.
		if (isInComment(doc, pos))
		{
			Shape commentBox = CommentHandler
					.isInCommentShape(doc, realPos);
			if (commentBox != null)
			{
				realPos = doc.getPosition(
						commentBox.getAnchorPositionID());
			}
		}
		BookmarkHandler bkHandler = (BookmarkHandler) doc
				.getHandler(0);
		Bookmark curBK = bkHandler.getBookmark(realPos,
				7);

		if (curBK != null)
		{
			if (mod)
			{
				// With mod, a bookmark must also exist one position later, and permission is
				// checked on that later bookmark.
				curBK = bkHandler.getBookmark(realPos + 1,
						7);
				if (curBK == null)
					return false;
			}
			return ControlUtil.isPermitted(doc, curBK);
		}
		return false;
	}

	public static boolean isBookmarkRange(Document doc, long startPos,
			long endPos)
	{
		return ControlUtil.isRangeProtected(doc, startPos, endPos);
	}

	// 段落文字是否全为空白类字符或制表符
	public static boolean isBlankText(Paragraph para)
	{
		// Empty text yields true.
		String text = para.getText();
		int count = text.length();
		for (int i = 0; i < count; i++)
		{
			if (!isBlankChar(text.charAt(i))
					&& text.charAt(i) != '\t')
				return false;
		}
		return true;
	}

	// 段落开头的指定个数字符是否全为空白类字符
	public static boolean isBlankPrefix(Paragraph para, int count)
	{
		String text = para.getText();
		// count is clamped to the text length; empty text or count <= 0 yields true.
		count = Math.min(text.length(), count);
		for (int i = 0; i < count; i++)
		{
			if (!isBlankChar(text.charAt(i)))
				return false;
		}
		return true;
	}

	public static boolean isInIndentRegion(ImageSource iv, Document doc, long startPos)
	{
		if (iv != null)
		{
			long startViewPos = iv.getStartOffset(doc);
			long endViewPos = iv.getEndOffset(doc);
			// startPos must lie in [start, end) of the view.
			if (startPos >= endViewPos || startPos < startViewPos)
				return false;
			boolean isViewStart = startViewPos == startPos;
			int move_startPos = (int) (startPos - startViewPos);
			// True at the view start, or up to 3 characters past it when every character before
			// startPos in the view has a code from 5 to 8. At offset 2, the characters at
			// startPos-1 and startPos-2 are checked.
			if (!isViewStart && move_startPos < 4)
			{
				for (int index = 0; index < move_startPos; index++)
				{
					char ch = doc.getChar(startPos - index - 1);
					if (ch > 8 || ch < 5)
						return false;
				}
				isViewStart = true;
			}
			return isViewStart;
		}
		return false;
	}

	public static boolean hasSameBasedStyle(final EditorView target, long _start,
			long _end, int nStyleIndex)
	{
		Document doc = target.getDocument();
		AttributeSetter attrManager = (AttributeSetter) doc
				.getAttributeStyleManager();
		long tcpi = TextInsertUtil.getStoryEnd(doc, _start);
		while (true)
		{
			Paragraph thisP = doc.getParagraph(_start);
			if (thisP == null)
				return true;
			int index = attrManager.getBasedStyle(thisP.getAttributes());
			if (index != nStyleIndex)
			{
				return false;
			}
			_start = thisP.getEndOffset(doc);
			if (_start >= _end || _start >= tcpi)
			{
				break;
			}
		}
		return true;
	}

	public static boolean isEditableAt(EditorView shape_target,
			long startPos, ab outCell, int modType, boolean toSelect)
	{
		return isPointInSelection(shape_target, startPos, outCell, modType,
				false, toSelect);
	}
}
