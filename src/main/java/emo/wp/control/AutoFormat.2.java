package emo.wp.control;

import emo.simpletext.model.ComposeElement;
import emo.wp.embed.LayoutUtil;
import emo.wp.embed.StyleRangeHelper;
import emo.wp.funcs.wpshape.WPShapeUtil;
import emo.wp.model.AttributeDescriptionBuilder;
import emo.wp.model.AttributeSetter;
import emo.wp.model.ParagraphCollapseUtil;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.NumberFormatter;
import emo.simpletext.caret.TextEditSupport;
import emo.simpletext.model.AttributeSet2;
import emo.simpletext.format.FormatPainter;
import emo.kernel.text.model.Document;
import emo.kernel.text.model.EditGroup;
import emo.kernel.text.model.Paragraph;
import emo.kernel.text.view.Caret;
import emo.kernel.object.SolidObject;

public final class AutoFormat extends TextEditSupport {

	public static void applySectionLayout(Document doc, ComposeElement se,
			float width, float height, float above, float left, float below,
			float right) {
		AttributeSetter attr = (AttributeSetter) doc.getAttributeStyleManager();
		int paperType = AttributeDescriptionBuilder.getDefaultAttribute(-31, 13);
		AttributeDescriptionBuilder.getDefaultAttribute(-30, 13);
		AttributeDescriptionBuilder.getDefaultAttribute(-29, 13);
		int paperUnit = AttributeDescriptionBuilder.getDefaultAttribute(-28, 13);
		int paperSource = AttributeDescriptionBuilder.getDefaultAttribute(-27, 13);
		short sSection[] = attr.getSectionPaper(se);
		short sMargin[] = attr.getSectionMargin(se);
		float h = attr.getPaperHeight(sSection);
		float w = attr.getPaperWidth(sSection);
		float fabove = attr.getAboveMargin(sMargin);
		float fbelow = attr.getBelowMargin(sMargin);
		float fleft = attr.getLeftMargin(sMargin);
		float fright = attr.getRightMargin(sMargin);
		float newwidth = NumberFormatter.toLayoutUnit(width);
		float newheight = NumberFormatter.toLayoutUnit(height);
		// Values are compared after truncation to int, so 595.2 against 595.9 counts as unchanged
		// and nothing is written. Only width and height are converted to layout units; the margins
		// are compared as passed.
		if ((int) h == (int) newheight && (int) w == (int) newwidth
				&& (int) fabove == (int) above && (int) fbelow == (int) below
				&& (int) fleft == (int) left && (int) fright == (int) right) {
			return;
		}
		int pageMarginO = AttributeDescriptionBuilder.getDefaultAttribute(
				-43, 13, doc);
		int pageMarginMirror = AttributeDescriptionBuilder.getDefaultAttribute(
				-42, 13);
		int pageSpacing = AttributeDescriptionBuilder.getDefaultAttribute(
				-41, 13);
		int pageMargin = AttributeDescriptionBuilder.getDefaultAttribute(
				-40, 13);

		int gutterPosLeft = AttributeDescriptionBuilder.getDefaultAttribute(
				-39, 13, doc);
		int gutterPosTop = AttributeDescriptionBuilder.getDefaultAttribute(
				-38, 13);
		int sourcetype = AttributeDescriptionBuilder.getDefaultAttribute(
				-37, 13);
		AttributeSet2 mmset = new AttributeSet2();
		attr.setSectionMargin(mmset, attr.createMargin(above, below, left,
				right, pageMarginO, pageMarginMirror, pageSpacing, pageMargin,
				gutterPosLeft, gutterPosTop, sourcetype));
		attr.setSectionPaper(mmset,
				attr.createPaper(paperType, newwidth, newheight,
						paperUnit, paperSource));
		TextEditSupport.getInstance().setSectionAttrNoEvent(doc, se, mmset, true);

	}

	public static void applyStyleToSelection(EditorView view, int oldStyle,
			EditGroup groupID, String styleName) {
		long selections[] = view.getSelectionArray();
		Document doc = view.getDocument();
		AttributeSetter attr = (AttributeSetter) doc.getAttributeStyleManager();
		// -1 is mapped to Integer.MIN_VALUE, the same value used below to clear a leaf style.
		if (oldStyle == -1) {
			oldStyle = Integer.MIN_VALUE;
		}
		boolean bSelectObject = false;
		boolean shapeBlock = false;
		SolidObject[] objs = view.getActionManager()
				.getMeditor(view).getSelectedObjectsAndComment(2);

		if (objs != null)
			bSelectObject = true;
		boolean editing = view.getMediator().getView().isEditing();
		if (bSelectObject) {
			long shapeAnchor = WPShapeUtil.getShapeOffset(doc, objs[0]);
			shapeBlock = isTextBoxOffset(shapeAnchor);
			// While editing, selected objects only take the style inside a text box.
			if (editing && !shapeBlock) {
				bSelectObject = false;
			}
		}
		
		// This path returns before initActiveCompoundEdit, so it fires no undoable edit update of
		// its own.
		if (bSelectObject) {
			AttributeSet2 paraSet = new AttributeSet2();
			attr.setBasedStyle(paraSet, oldStyle);
			int style = attr.getStyleType(oldStyle);
			// Style types 0 and 2 are applied as leaf styles; every other type is applied as a
			// paragraph style.
			boolean isNoteType = style == 0 || style == 2;

			TextEditSupport.applyToObjects(view, objs, paraSet, isNoteType ? 2
					: 3, groupID, styleName);

			return;
		} else {
			view.initActiveCompoundEdit();
		}

		int style = attr.getStyleType(oldStyle);
		boolean isNoteType = style == 0 || style == 2;
		if (selections == null) {
			Paragraph element = doc.getParagraph(view.getCaret().getDot());
			long start = element.getStartOffset(doc);
			long end = element.getEndOffset(doc);
			long len = end - start;
			if (!isNoteType) {
				doc.setParagraphStyle(start, len, oldStyle);
				if (ParagraphCollapseUtil.hasCollapsedParagraph(doc, start, end)) {
					AttributeSet2 set = new AttributeSet2();
					attr.setParaCollapse(set, false);
					doc.setParagraphAttributes(start, len, set);
				}
			} else {
				long rlen = end - start;
				// With no selection, a leaf-type style is applied only when the caret paragraph
				// spans a single offset.
				if (rlen == 1)
					doc.setLeafStyle(start, rlen, oldStyle);
			}
			view.fireUndoableEditUpdate("\u5e94\u7528\u6837\u5f0f");
			return;
		}

		AttributeSet2 set = new AttributeSet2();
		// selections[0] holds the range count and range i sits at indices 2i and 2i+1, so two
		// ranges are read from 2..3 and 4..5 and index 1 is never read.
		for (int i = 1; i <= (int) selections[0]; i++) {
			int index = i * 2;
			long offset = selections[index];
			long end = selections[index + 1];
			Paragraph element = null;
			element = doc.getParagraph(offset);
			long paraStart = element.getStartOffset(doc);
			long realStart = TextInsertUtil.getRealStart(view,
					offset);
			long paraEnd = element.getEndOffset(doc);

			// Whole paragraphs selected: the style applies to the paragraphs.
			if (((realStart == paraStart)
					&& (end == paraEnd - 1 || end == paraEnd))
					|| (end > paraEnd)) {
				if (!isNoteType) {
					long leafE = doc.getLeafEndOffset(realStart);

					boolean needClear = false;

					if ((leafE == paraEnd - 1 || leafE == paraEnd)
							&& (end == paraEnd - 1 || end == paraEnd)) {
						needClear = true;
					}

					// The leaf style is cleared first when the range already has this style
					// throughout or when the first leaf covers the paragraph, so the paragraph
					// style set below is not masked by it.
					if (isStyleUniform(view, realStart, end, oldStyle)
							|| needClear == true) {
						doc.setLeafStyle(realStart, end - realStart,
								Integer.MIN_VALUE);
					}

					// Collapsed paragraphs are expanded before the style is set, so the restyled
					// text stays visible.
					if (ParagraphCollapseUtil.hasCollapsedParagraph(doc, realStart, end)) {
						attr.setParaCollapse(set, false);
						doc.setParagraphAttributes(realStart, end - realStart,
								set);
					}

					doc.setParagraphStyle(realStart, end - realStart, oldStyle);
				} else {
					doc.setLeafStyle(realStart, end - realStart, oldStyle);
				}
			} else {
				long realEnd = TextInsertUtil
						.getTextStart(view, selections[index]);

				// A partial range that already has the style throughout is cleared instead, so
				// applying the same style twice removes it.
				if (isStyleUniform(view, realEnd, end, oldStyle)) {
					doc.setLeafStyle(realEnd, end - realEnd, Integer.MIN_VALUE);
				} else {
					// The range is prepared before the leaf style is written over part of a
					// paragraph.
					StyleRangeHelper.getInstance().prepareRange(doc, realEnd, end);
					doc.setLeafStyle(realEnd, end - realEnd, oldStyle);
				}
			}
		}
		view.fireUndoableEditUpdate("\u5e94\u7528\u6837\u5f0f");
	}

	public static void setCaretPosition(EditorView view, long start, long end,
			long selectStart, boolean mulitSelection) {
		selectRange(true, view, start, end, selectStart, mulitSelection);
	}

	private static void placeCaretChecked(EditorView view, long selBegin,
			long selEnd, boolean setMouse, boolean showCaret, boolean focus) {
		WPEditorKit kit = (WPEditorKit) TextEditSupport.getEditorKit(view);
		if (focus && kit != null && kit.isEnabled()) {
			view.hasFocus();
		}

		long offset = selEnd;
		// Outside a text box, any selected objects are deselected so the caret takes over the
		// selection.
		if ( !TextEditSupport.isTextBoxOffset(offset) )
		{	
			SolidObject[] objs = view.getMediator()
					.getSelectedObjectsAndComment(0);

			if (objs != null && objs.length > 0) {
				view.getMediator().deSelectAll();
			}
		}
		else
		{
			Document doc = view.getDocument();
			
			SolidObject shape = FormatPainter.getObjectAt(doc, offset);
			
			if( shape != null  )
			{		
				long txtAtcOffset = doc.getPosition( shape.getPositionID() );
				
				// The caret moves to the shape's anchor only when the anchor is visible and the
				// revision view mode is 0 or 1; otherwise it stays at selEnd.
				if ( txtAtcOffset >= 0 )
				{
					boolean b = TextInsertUtil.isObjectVisible( doc, txtAtcOffset );
					
					int revisionViewMode = doc.getRevisionViewMode();
					if ( doc != null && b && ( revisionViewMode == 0 || revisionViewMode == 1) )
					{
						shape.select( view.getMediator().getView(), false );
						offset = txtAtcOffset;
					}
					else
					{
						offset = selEnd;
					}
				}
			}
		}

		if (view.getViewType() == 1) {
			Document doc = view.getDocument();
			AttributeSetter attr = (AttributeSetter) doc
					.getAttributeStyleManager();
			Paragraph p = doc.getParagraph0(offset);
			long sectionEnd = doc.getAreaEndOffset(offset);
			// Skip collapsed paragraphs; if none is left in the area, fall back to the end of the first selected paragraph.
			if (p != null) {
				AttributeSet2 set = p.getAttributes();
				long begin = offset;
				long end = begin;
				boolean needAdjust = attr.isParaCollapse(set);
				if (!needAdjust) {
					end = begin;
				} else {
					while (needAdjust) {
						end = p.getEndOffset(doc);
						// Checking against sectionEnd keeps the walk inside the current area.
						if (end < sectionEnd) {
							p = doc.getParagraph0(end);
							set = p.getAttributes();
							needAdjust = attr.isParaCollapse(set);
						} else {
							p = doc.getParagraph0(selBegin);
							end = p.getEndOffset(doc) - 1;
							// The end of the selBegin paragraph minus one is clamped to 0 so the
							// caret offset is never negative.
							if (end < 0) {
								end = 0;
							}
							break;
						}
					}
				}
				offset = end;
			}
		}
		Caret caret = view.getCaret();
		// placeAt moves the caret without showing it; showAt also shows it.
		if (!showCaret)
			caret.placeAt(offset);
		else
			caret.showAt(offset);
		view.fireRulerEvent();
		view.fireStatusBarEvent(false);
	}

	public static void updateTextObjectLocation(EditorView view, SolidObject obj, double scale) {
		if (obj != null && obj.getContent() instanceof TextObject) {
			TextObject fre = (TextObject) obj.getContent();
			// The location is updated only while the text object is being edited.
			if (fre != null && fre.isEditing()) {
				com.android.a.a.ad point = new com.android.a.a.ad();
				com.android.a.a.ad bounds = LayoutUtil.toViewPoint(obj.getX(), obj.getY(), point, view);
				double value = view.getZoom();
				int x = (int) (bounds.a() + value * obj.getX());
				int y = (int) (bounds.b() + value * obj.getY());


				fre.setWordLocation(x, y, scale, value);
			}
		}
	}

	public static void applyNamedStyle(EditorView view, String name,
			EditGroup groupID, String styleName) {
		Document doc = view.getDocument();
		AttributeSetter attr = (AttributeSetter) doc.getAttributeStyleManager();
		// The index goes to applyStyleToSelection, which treats -1 as Integer.MIN_VALUE.
		int index = attr.getStyleIndex(name);
		applyStyleToSelection(view, index, groupID, styleName);

	}
}
