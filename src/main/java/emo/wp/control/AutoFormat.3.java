package emo.wp.control;

import emo.chart.control.ChartMediator;
import emo.core.model.table.TableModel;
import emo.core.model.table.TableRow;
import emo.core.shape.ShapeObject;
import emo.core.text.caret.Caret;
import emo.core.text.doc.AttributeSet;
import emo.core.text.doc.Document;
import emo.core.text.doc.Element;
import emo.doors.config.DoorsConfig;
import emo.doors.undo.UndoableEdit;
import emo.formtable.util.CellLocator;
import emo.formtable.util.CellSelectionUtil;
import emo.h.render.ShapeUtils;
import emo.main.MainApp;
import emo.notice.MessageHelper;
import emo.simpletext.caret.TextEditSupport;
import emo.simpletext.feature.field.Field;
import emo.simpletext.model.MutableAttributes;
import emo.simpletext.model.STAttrStyleManager;
import emo.simpletext.view.ViewAttrs;
import emo.table.control.TableCaretHelper;
import emo.wp.embed.LayoutUtil;
import emo.wp.embed.Revision;
import emo.wp.embed.RevisionManager;
import emo.wp.embed.ViewRegion;
import emo.wp.funcs.FUtilities;
import emo.wp.funcs.comment.CommentHandler;
import emo.wp.funcs.field.FieldHandler;
import emo.wp.funcs.hyperlink.HyperlinkHandler;
import emo.wp.funcs.list.ListHandler;
import emo.wp.funcs.wpshape.WPShapeMediator;
import emo.wp.funcs.wpshape.WPShapeUtil;
import emo.wp.model.RangeUtil;
import emo.wp.model.RegionUtil;
import emo.wp.model.WPDocument;

public final class AutoFormat extends TextEditSupport {

    private static String cachedTextFour = "";

    // 按退格键删除光标前的字符或删除选区
    public static void deleteAtCaret(WPEditView view) {
        Document document = view.getDocument();
        if (isTextComponentType(view.getComponentType())) {
            final long caretBegin = view.getCaret().getMark();
            final long caretEnd = view.getCaret().getDot();
            final long startOffset = Math.min(caretBegin, caretEnd);// 初始光标起始位置
            final long endOffset = Math.max(caretBegin, caretEnd);// 初始光标结束位置
            long editStart = getBoundaryOffset(view, startOffset, startOffset);
            long editEnd = getBoundaryOffset(view, editStart, endOffset);
            if (editStart == editEnd) {
                // 前一个字符为占位符时，选中该字符
                final AttributeSet holderSet = document
                        .getLeaf(editStart - 1).getAttributes();
                int ph = (byte) (document.getAttributeStyleManager().getPlaceHolder(
                        holderSet) - 1);
                if (ph >= 0 && ph <= 8) {
                    view.startViewEvent();
                    view.getCaret().setDot(editStart - 1);
                    view.getCaret().moveDot(editEnd);

                    return;
                }
            }
        }
        // 在刚插完自动编号时直接删除，撤消自动编号后返回
        if (TextInsertUtil.undoAutoNumberOnDelete) {
            view.getActionManager().editUndo(view);
            view.getActionManager().editUndo(view);
            TextInsertUtil.undoAutoNumberOnDelete = false;
            return;
        }
        view.stopViewEvent();
        view.initActiveCompoundEdit();
        ShapeObject[] objects;
        // 删除选中的图形
        if (view.getMediator() != null
                && view.getMediator().getSelectedObjects() != null) {
            if (view.getComponentType() == 12
                    && !(MainApp.getInstance().getActiveMediator() instanceof ChartMediator)) {
                MainApp.getInstance().getActiveTable().getMediator()
                        .clearContent();
                return;
            }
            objects = view.getMediator().getSelectedObjects();
            if ((objects) != null) {
                final long offset2 = findSelectedObjectOffset(document, objects);
                boolean isDeleteReviseWhenDeleteAutoshape = TextInsertUtil
                        .isSameRevision(view, offset2);
                boolean isAutoShapeInEditor = WPShapeUtil
                        .isObjectInEditor(objects[0]);
                boolean isObjectInComment = WPShapeUtil.isInComment(document,
                        offset2);
                boolean isTailHiddenEnter = ShapeUtils
                        .getTextContainer(objects[0]) != null ? false : true;
                if (!view.getMediator().getView().isEditing()
                        || isAutoShapeInEditor) {
                    UndoableEdit undo = view.getMediator()
                            .deleteSelectObjects();
                    long caretPos = findSelectedObjectOffset(document, objects);
                    if (isAutoShapeInEditor) {
                        ShapeObject box = WPShapeUtil.getTextBoxByOffset(WPShapeUtil.getShapeOffset(view.getDocument(),
                                objects[0]));
                        if (box != null) {            // 标记文本框已删除
                            box.setRemoved(true);
                        }
                    }
                    view.startViewEvent();
                    if (isTailHiddenEnter
                            && (!isAutoShapeInEditor
                            || !document.isTrackRevisions()
                            || isDeleteReviseWhenDeleteAutoshape || isObjectInComment)) {
                        view.getCaret().setDot(caretPos);
                    }
                    document.fireUndoableEditUpdate(undo);
                    view.fireUndoableEditUpdate("\u6e05\u9664");
                    return;
                }
            }
        }
        view.stopViewEvent();
        view.initActiveCompoundEdit();
        final long oldSL[] = view.getSelectionArray();

        // 当前光标的起始和结束位置
        long caretBegin = view.getCaret().getMark();
        long caretEnd = view.getCaret().getDot();
        // 最小选区
        long startOffset = Math.min(caretBegin, caretEnd);
        // 最大选区
        long endOffset = Math.max(caretBegin, caretEnd);

        long minStartOffset = getRegionStart(view, startOffset);
        CommentHandler handler = (CommentHandler) view.getDocument().getHandler(3);

        // 前一个位置存在批注时，向前移动删除范围
        if (oldSL == null && handler != null) {
            while (handler.getWordComments(startOffset - 1, endOffset) != null) {
                startOffset--;
                endOffset--;
            }
        }
        long s2 = getBoundaryOffset(view, startOffset, startOffset);
        long e2 = getBoundaryOffset(view, s2, endOffset);
        if (oldSL == null) {
            STAttrStyleManager style = document.getAttributeStyleManager();
            ViewAttrs computeHiddenCharType = new ViewAttrs();
            document.getAttributeStyleManager().fillDocAttrForView(
                    (AttributeSet) document, computeHiddenCharType);
            // 跳过隐藏字符和嵌入型图形
            while (s2 > minStartOffset) {
                Element p = document.getLeaf(s2 - 1);
                boolean hidden = !DoorsConfig.isShowHiddenText()
                        && !DoorsConfig.isShowAllMarks()
                        && style.isHidden(p);
                boolean isAutoShapePosition = false;
                if (view.getMediator() != null
                        && style.isAutoshape(p)) {
                    ShapeObject sp = WPShapeUtil.getShapeByColumn(document,
                            style.getAutoshape(p));
                    isAutoShapePosition = sp != null
                            && (sp.getLayoutType() == 6
                            && sp.getAnchorState() == 0) ? true : false;
                }

                boolean status = style.isReversionHidden(p,
                        document.getParagraph(s2 - 1), computeHiddenCharType);
                if (status) {
                    hidden = true;
                }
                if (hidden || isAutoShapePosition)
                    s2 = document.getLeafStartOffset(s2 - 1);
                else
                    break;
            }
            if (s2 < minStartOffset)
                return;

            final Element item = document.getParagraph(s2);
            boolean isParaStart = false;
            if (isParagraphStart(view, s2)) {
                // 该点为段落开始处
                isParaStart = true;
            } else if (s2 - 1 >= minStartOffset
                    && document.getAttributeStyleManager().isFieldHidden(
                    document.getLeaf(s2 - 1).getAttributes())
                    && document.getLeafStartOffset(s2 - 1) == item
                    .getStartOffset(document)) {
                isParaStart = true;
            }
            final char ch = isParaStart ? 0 : view.getText(s2 - 1, 1).charAt(0);
            // 自动编号列表
            if (isParaStart || isBlankChar(ch)) {
                if (document.getAttributeStyleManager()
                        .getShowBNIndex(item) >= 0) {
                    ListHandler.removeListNode(document, s2, e2);
                    if (TextInsertUtil.autoNumberInserted) {// 插入自动编号的标记
                        TextInsertUtil.undoAutoNumberOnDelete = true;
                        TextInsertUtil.autoNumberInserted = false;
                    }
                    view.fireUndoableEditUpdate("\u81ea\u52a8\u5957\u7528\u683c\u5f0f");
                    view.startViewEvent();
                    return;
                }
            }
            if (RegionUtil.getRegionType(s2) == 0) {
                if (s2 == TextInsertUtil.getRegionStartOffset(document, s2))
                    return;
            } else if (!RangeUtil.isEditableRange(document, s2 - 1, 1)) {
                return;
            }
            TableModel table = CellLocator.findTable(s2, document);
            if (table != null) {
                if (CellLocator.isCellBoundary(table, s2, document)) {
                    MessageHelper.showMessage("w10069");
                    return;
                }
                if (CellLocator.isCellStart(table, s2, document))
                    return;
            } else {// 表格外
                if (CellLocator.isTableBoundary(document, s2 - 1))
                    return;
            }
            final long go = RegionUtil.getRegionType(s2);
            boolean sectionChanged = false;
            if (document.getSection(s2) != document
                    .getSection(s2 - 1)) {
                if (style.isSectionProtected(document
                        .getSection(s2 - 1))) {// 不允许删除保护节的末段
                    return;
                } else {
                    if (s2 - 1 > TextInsertUtil.getRegionStartOffset(document, go)) {
                        s2--;
                        sectionChanged = true;
                    } else {
                        view.startViewEvent();
                        view.getCaret().setDot(s2 - 1);
                        return;
                    }
                }
            }
            AttributeSet prevSet = document.getLeaf(s2 - 1)
                    .getAttributes();
            if (view.getMediator() != null
                    && style.isAutoshape(prevSet)) {
                ShapeObject sp = WPShapeUtil.getShapeByColumn(document,
                        style.getAutoshape(prevSet));
                if (sp != null) {
                    if (sp.getLayoutType() == 6) {
                        // 选中前面的图形
                        WPShapeMediator mediator = view.getMediator();
                        mediator.select(sp, true);
                        mediator.synchronizeState(sp);
                        view.startViewEvent();
                        return;
                    } else {
                        // 跳过连续的图形位置
                        boolean isInAutoShape = true;
                        while (--s2 > minStartOffset) {
                            isInAutoShape = style
                                    .isAutoshape(document.getLeaf(s2 - 1)
                                            .getAttributes());
                            if (!isInAutoShape)
                                break;
                        }
                        if (isInAutoShape)
                            return;
                        if (table != null
                                && CellLocator.isCellStart(table, s2, document))
                            return;
                    }
                }
            }
            // 删除位置两侧存在批注时的处理
            AttributeSet curSet = document.getLeaf(s2).getAttributes();
            boolean lastCommentHidden = style
                    .isCommentHidden(prevSet);
            boolean curCommentHidden = style
                    .isCommentHidden(curSet);
            if (lastCommentHidden || curCommentHidden) {
                long partStart = lastCommentHidden ? document
                        .getLeafStartOffset(s2 - 1) : document
                        .getLeafStartOffset(s2);
                long partEnd = lastCommentHidden ? document
                        .getLeafEndOffset(s2 - 1) : document
                        .getLeafEndOffset(s2);
                ShapeObject[] comments = ((CommentHandler) document.getHandler(3))
                        .getWordComments(partStart, partEnd);
                boolean isDSComment = false;
                if (comments != null) {
                    long p1;
                    long p2;
                    for (int index = 0; index < comments.length; index++) {
                        ShapeObject shape = comments[index];
                        p1 = document.getPosition(shape.getStartAnchor());
                        p2 = document.getPosition(shape.getEndAnchor());
                        if (p1 + 1 == p2
                                && document.getChar(p1) == '\u0007') {
                            isDSComment = true;
                        }
                    }
                }
                if (isDSComment) {
                    if (partStart > minStartOffset) {// 将批注两侧扩充后选中
                        view.startViewEvent();
                        partStart -= 1;
                        partEnd += 1;
                        TableModel tm = CellLocator.findTable(partStart, document);
                        if (tm != null && CellLocator.isCellBoundary(tm, partStart, document)) {
                            TableRow row = tm.getRow(partStart, document);
                            if (row != null) {
                                partStart = row.getStartOffset();
                            }

                            tm = CellLocator.findTable(partEnd, document);
                            if (tm != null) {
                                row = tm.getRow(partEnd, document);
                                if (row != null) {
                                    partEnd = row.getEndOffset();
                                }
                            }
                        }
                        view.getCaret().setDot(partStart);

                        view.getCaret().moveDot(partEnd);
                    }
                    return;
                } else if (lastCommentHidden
                        && comments != null && comments.length > 0 && partStart != 0) {
                    s2 = document.getLeafStartOffset(s2 - 1);
                    if (s2 <= minStartOffset
                            || CellLocator.isTableStart(s2, document))
                        return;
                    prevSet = document.getLeaf(s2 - 1)
                            .getAttributes();
                }
            }
            HyperlinkHandler hyperlinkHandler = (HyperlinkHandler) view
                    .getDocument().getHandler(18);
            // 超链接区域的起始位置
            long nStart = hyperlinkHandler.getAreaHyperlinkStart(s2,
                    s2 - 1);
            // 超链接区域的结束位置
            long nEnd = hyperlinkHandler.getAreaHyperlinkEnd(s2, s2 - 1,
                    nStart);
            if (nEnd == s2) {
                // 获取超链接文本
                Document emoDocument = view.getDocument();
                String url = emoDocument.getTextString(nStart, nEnd
                        - nStart);
                // 末尾包含 '\n' ,则选中
                if (url != null && url.endsWith("\n")) {
                    view.getCaret().setDot(nStart);
                    view.getCaret().moveDot(nEnd);
                } else {// 清除超链接属性
                    view.initActiveCompoundEdit();
                    hyperlinkHandler.removeHyperlinkAttr(nStart, nEnd
                            - nStart);
                }
                return;
            }
            if (FUtilities.hasField(view.getDocument())) {
                FieldHandler fieldHandler = (FieldHandler) document.getHandler(4);
                Field field = fieldHandler.getInsideField(s2 - 1, true);
                if (field != null && s2 == field.getEndOffset(view.getDocument())) {// 当前为域的结束位置时选中域
                    view.startViewEvent();
                    view.getCaret().setDot(field.getStartOffset(document));
                    view.getCaret().moveDot(field.getEndOffset(document) - 1);
                    return;
                }
            }
            // 合并字符和带圈字符
            if (style.isUnitedChar(prevSet)
                    || style
                    .getCircledCharStyle(prevSet) > 0) {
                view.startViewEvent();
                // 将该字符所在的文本选中
                view.getCaret().setDot(
                        document.getLeafStartOffset(s2 - 1));
                view.getCaret().moveDot(
                        document.getLeafEndOffset(s2 - 1));
                return;
            } else if (style.getPinYin(prevSet) != null) {
                view.startViewEvent();
                view.getCaret().setDot(
                        document.getLeafStartOffset(s2 - 1));
                view.getCaret().moveDot(
                        document.getLeafEndOffset(s2 - 1));
                return;
            } else {// 脚注、尾注
                long top = RegionUtil.getNoteOffset(document, s2 - 1);
                if (style.getNoteType(prevSet) > 0 && top >= 0) {
                    if (style.getNoteTextType(prevSet) == 2) {
                        long sta = RegionUtil.getRegionType(s2);
                        if (sta == 3458764513820540928L || sta == 4611686018427387904L) {
                            long start = document.getLeafStartOffset(s2 - 1);
                            long end = document.getLeafEndOffset(s2 - 1);
                            view.startViewEvent();
                            view.getCaret().setDot(start);
                            view.getCaret().moveDot(end);
                            return;
                        } else {
                            view.startViewEvent();
                            view.getCaret().moveDot(s2 - 1 - top);
                            return;
                        }
                    } else {
                        view.startViewEvent();
                        view.getCaret().setDot(s2);
                        view.getCaret().moveDot(s2 - 1);
                        return;
                    }
                }
            }
            // 删除段落标记时保存段落属性和段末标记属性，删除后恢复
            MutableAttributes preAttrs = null, curAttrs = null, resSet = null;

            if (document.getParagraph(s2).getStartOffset(document) == s2) {
                final Element par = document.getParagraph(s2 - 1);
                if (par.getEndOffset(document) == s2 && par
                        .getStartOffset(document) != (s2 - 1)) {
                    TableModel nextTable = CellLocator.findTable(s2, document);
                    int ptype;
                    if ((document.getParagraph(s2).getAttrsID() != par.getAttrsID()
                            || nextTable != null && nextTable.getStartOffset() != s2)
                            && (ptype = document.getAttributeStyleManager()
                            .getParaSpecialType(par.getAttributes())) != -48 && ptype != 1) {
                        preAttrs = new MutableAttributes(
                                par.getAttributes().getAttributes(
                                        document));
                        final int basedStyle = document.getAttributeStyleManager()
                                .getBasedStyle(preAttrs);
                        curAttrs = new MutableAttributes();
                        document.getAttributeStyleManager().setBasedStyle(
                                curAttrs, basedStyle);
                    }
                }
                if (par.getEndOffset(document) == s2) {
                    int dType = document.getAttributeStyleManager().getParaSpecialType(
                            par.getAttributes());
                    int cType = document.getAttributeStyleManager().getParaSpecialType(
                            document.getParagraph(s2).getAttributes());
                    if (dType != -48 && dType != 1 && cType != -48 && cType != 1) {
                        final long end = document.getParagraph(s2).getEndOffset(document);
                        if (document.getLeaf(s2 - 1).getAttrsID() != document.getLeaf(end - 1).getAttrsID()) {
                            resSet = new MutableAttributes(document.getLeaf(s2 - 1).getAttributes().getAttributes(document));
                        }
                    }
                }
            }

            if (TableCaretHelper.shouldMoveCaretBack(view, caretBegin, true)) {
                view.getCaret().setDot(caretBegin - 1);
            }
            final Caret article = view.getCaret();
            final ViewRegion editRegion = LayoutUtil.getViewRegion(view, s2);
            Revision revision = null;
            Revision nextRevision = null;
            if (document.isTrackRevisions()) {
                revision = RevisionManager.getInstance().getRevision(
                        editRegion, s2, article.getBias());
                // 修订起始位置与删除位置相同时不作处理
                if (revision != null) {
                    if (revision.getType() == 1
                            && s2 == revision.getStartOffset(document))
                        return;
                }

                nextRevision = RevisionManager.getInstance().findRevision(
                        editRegion, s2, article.getBias(), document);

                if (nextRevision != null
                        && nextRevision.getType() == 2) {
                    s2 = nextRevision.getStartOffset(document);
                }
                revision = RevisionManager.getInstance().findRevision(
                        editRegion, s2 - 1, article.getBias(), document);
            }

            int result = view.checkRemove(s2 - 1, 1);
            if (result == 1) {
                return;
            }

            boolean isTheSameRevision = false;
            if (document.isTrackRevisions()) {
                isTheSameRevision = TextInsertUtil.isSameRevision(view, s2 - 1);
            }

            view.remove(s2 - 1, 1, true, false, false);

            if (document.isTrackRevisions()) {
                if (revision != null
                        && revision.getType() == 2) {
                    s2 = revision.getStartOffset(document) + 1;
                }
            }

            // 恢复段落属性
            if (preAttrs != null && curAttrs != null) {
                MutableAttributes clearNatural = new MutableAttributes(
                        new short[] { -9, 0, 0 });
                if (!document.isTrackRevisions() || isTheSameRevision) {
                    s2--;
                }
                document.setParagraphAttributes(s2, 1, clearNatural);
                document.setParagraphAttributes(s2, 1, curAttrs);
                document.setParagraphAttributes(s2, 1, preAttrs);
            }
            // 恢复段末标记属性
            if (resSet != null) {
                Element par = document.getParagraph(s2 - 1);
                MutableAttributes sub = new MutableAttributes(new short[] { -9, 0, 0 });
                document.setLeafAttributes(par.getEndOffset(document) - 1, 1, sub);
                document.setLeafAttributes(par.getEndOffset(document) - 1, 1, resSet);
            }
            view.startViewEvent();

            final long caretPos = s2 - 1;

            TableModel tableModel = CellLocator.findTable(caretPos, document);

            if (sectionChanged) {
                view.repaint(((WPCaret) view.getCaret()).getCaretBounds());
            }
            article.setUpdateEnabled(false);
            article.setAdjustEnabled(false);

            if (tableModel != null &&
                    CellLocator.isCellStart(tableModel, caretPos, document) ||
                    caretPos == LayoutUtil.getLineStart(view, caretPos, false)) {
                article.setDotWithBias(caretPos, false);
            } else {
                view.getCaret().setDotWithBias(caretPos, true);
            }

            ViewRegion rv = LayoutUtil.getViewRegion(view, caretPos);
            Revision csRevision = RevisionManager.getInstance().getRevision(rv, caretPos,
                    article.getBias());
            if (csRevision != null
                    && caretPos == csRevision
                    .getStartOffset(document)
                    && csRevision.getType() == 1) {
                article.setRevisionInsert(false);
            }

            article.setAdjustEnabled(true);
            article.setUpdateEnabled(true);

            article.setCaretVisible(true);
        } else // 删除选区
        {
            TextInsertUtil.adjustRegion(document, s2);

            long aeStartOffset = view.getSelectionStart();
            long aeEndOffset = view.getSelectionEnd();
            TableModel table = CellLocator.findTable(aeEndOffset - 1, document);
            if (view.isMultiSelectMode()) {
                if (table != null) {
                    if (!CellLocator.canDeleteRange(table, aeStartOffset, aeEndOffset, document))
                        return;
                }
            } else {
                if (table != null) {
                    int selectType = CellSelectionUtil.getSelectionType(view,
                            (byte) 0);
                    if (selectType == 2) {
                        view.getActionManager().removeFTRow(view);
                        return;
                    } else if (selectType == 3) {
                        view.getActionManager().removeFTColumn(view);
                        return;
                    } else if (selectType == 4 || selectType == 5) {
                        view.getActionManager().removeFTTable(view);
                        return;
                    }
                    if (selectType != -1
                            && !CellLocator.isInSameCell(aeStartOffset, aeEndOffset, document)) {
                        int rowCount = table.getRowCount();
                        int colCount = table.getColCount();
                        if (rowCount == 1 && colCount == 2)
                            view.getActionManager().removeFTTable(view);
                        return;
                    }
                }
            }
            aeStartOffset = view.getSelectionStart();
            aeEndOffset = view.getSelectionEnd();

            long boundEnd = getRegionEnd(view, aeStartOffset);
            final long go = RegionUtil.getRegionType(aeStartOffset);
            if (go == 4611686018427387904L || go == 3458764513820540928L) {
                if (aeEndOffset > boundEnd)
                    TextInsertUtil.markNoteEdited(go == 3458764513820540928L);
            }

            long aeEnd2 = aeEndOffset;
            boolean isParagraphStart = false;
            // 选区结束于区域末尾时不删除最后的段落标记
            if (aeEnd2 == boundEnd) {
                if (aeStartOffset == minStartOffset && aeStartOffset + 1 == aeEnd2)
                    isParagraphStart = true;

                aeEnd2 -= 1;
                if ((aeEnd2 - 1) > minStartOffset) {
                    if (CellLocator.isRowEnd(aeEnd2 - 1, document)) {
                        aeEnd2 += 1;
                    }
                }
            } else {
                long last = aeEnd2 - 1;
                if (last > minStartOffset &&
                        aeEnd2 == (document
                                .getParagraph(last))
                                .getEndOffset(document)
                        && aeStartOffset != document.getParagraph(aeStartOffset)
                        .getStartOffset(document)
                        && !CellLocator.isTableBoundary(document, last)
                        && (aeStartOffset + 1 != aeEnd2)) {
                    final Element tp = document.getParagraph(aeStartOffset);
                    if (tp == document
                            .getParagraph(last)) {
                        if (document.getAttributeStyleManager().getBNIndex(
                                tp.getAttributes()) >= 0) {
                            document.setParagraphAttributes(aeEnd2, 1, tp
                                    .getAttributes());
                            last = aeEnd2;
                        } else if (tp.getAttrsID() == document
                                .getParagraph(aeEnd2).getAttrsID()) {
                            last = aeEnd2;
                        }
                    }
                    aeEnd2 = last;
                } else if (aeStartOffset + 1 == aeEnd2) {
                    final Element tp = document.getParagraph(aeStartOffset);
                    if (aeEnd2 == tp.getEndOffset(document)
                            && aeStartOffset != tp.getStartOffset(document)) {

                        int ptype = document.getAttributeStyleManager()
                                .getParaSpecialType(tp.getAttributes());
                        if (ptype != -48 && ptype != 1) {
                            // 只选中了段末标记时，先保存之前段落的属性和基准样式
                            MutableAttributes preAttrs = new MutableAttributes(
                                    document.getParagraph(aeStartOffset).getAttributes().getAttributes(
                                            document));
                            int basedStyle = document.getAttributeStyleManager().getBasedStyle(
                                    preAttrs);
                            MutableAttributes curAttrs = new MutableAttributes();

                            document.getAttributeStyleManager()
                                    .setBasedStyle(curAttrs, basedStyle);

                            // 先清除下一段落的属性，再设置保存的属性
                            document.setParagraphAttributes(aeStartOffset + 1, 1,
                                    new MutableAttributes(new short[] { -9, 0, 0 }));
                            document.setParagraphAttributes(aeStartOffset + 1, 1, curAttrs);
                            document.setParagraphAttributes(aeStartOffset + 1, 1, preAttrs);
                        }
                    }
                }
            }

            // 跳过段首隐藏的图形位置
            if (isShapeComponentType(view.getComponentType())) {
                final Element p = document.getParagraph(aeStartOffset);
                if (p.getStartOffset(document) == aeStartOffset && p.getEndOffset(document) > aeEnd2) {
                    STAttrStyleManager style = document.getAttributeStyleManager();
                    Element mp = document.getLeaf(aeStartOffset);
                    ViewAttrs patrs = new ViewAttrs();
                    style.fillDocAttrForView((AttributeSet) document,
                            patrs);
                    while (true) {
                        if (aeStartOffset >= aeEnd2 || aeStartOffset >= boundEnd || !style.isShapeHiddenForView(
                                mp.getAttributes(), patrs, true))
                            break;
                        aeStartOffset = document.getLeafEndOffset(aeStartOffset);
                        mp = document.getLeaf(aeStartOffset);
                    }
                }
            }
            // 文档保护起作用时不能删除非编辑区的内容
            int result = view.checkRemove(aeStartOffset, aeEnd2
                    - aeStartOffset);
            if (result == 1) {
                return;
            }

            boolean isTheSameRevision = false;
            if (document.isTrackRevisions()) {
                isTheSameRevision = TextInsertUtil
                        .isSameRevision(view, aeEnd2 > minStartOffset ? aeEnd2 - 1
                                : aeEnd2);
            }
            int startPosition = -1;
            int endPosition = -1;
            if (document.isTrackRevisions() && document instanceof WPDocument) {
                WPDocument wp = (WPDocument) document;
                startPosition = wp.getPM2().toPosition(aeStartOffset, true);
                endPosition = wp.getPM2().toPosition(aeEnd2 == boundEnd ? aeEnd2 - 1
                        : aeEnd2, true);
            }
            boolean isASBDelete = CellLocator.isTableBoundary(document,
                    aeEnd2);

            view.remove(aeStartOffset, aeEnd2 - aeStartOffset, true, true, false);

            view.startViewEvent();

            if (CellLocator.isTableBoundary(document, aeStartOffset)) {
                if (!document.isTrackRevisions()) {
                    view.getCaret().setDotWithBias(aeStartOffset, false);
                } else {
                    if (!isASBDelete) {
                        if (startPosition != -1 && endPosition != -1) {
                            view.getCaret().setDot(
                                    ((WPDocument) document).getPM2()
                                            .toOffset(endPosition));
                        }
                    } else {
                        if (startPosition != -1 && endPosition != -1) {
                            view.getCaret().setDot(
                                    ((WPDocument) document).getPM2()
                                            .toOffset(startPosition));
                            view.getCaret().moveDot(
                                    ((WPDocument) document).getPM2()
                                            .toOffset(endPosition));
                        }
                    }
                }
            } else {
                if (!document.isTrackRevisions() || isTheSameRevision) {
                    if (aeStartOffset == LayoutUtil.getLineEnd(view, aeStartOffset))
                        view.getCaret().placeDot(aeStartOffset, false);
                    else
                        view.getCaret().placeDot(aeStartOffset, true);
                } else {
                    if (startPosition != -1 && endPosition != -1) {
                        int viewType = document.getRevisionViewMode();
                        if (document.isTrackRevisions()
                                && viewType == 0) {
                            view.getCaret().setDotWithBias(
                                    ((WPDocument) document).getPM2().toOffset(
                                            startPosition), false);
                            view.getCaret()
                                    .moveDotWithBias(((WPDocument) document).getPM2()
                                            .toOffset(endPosition), false);
                        } else {
                            view.getCaret().setDot(
                                    ((WPDocument) document).getPM2().toOffset(
                                            startPosition));
                            view.getCaret().moveDot(
                                    ((WPDocument) document).getPM2().toOffset(
                                            endPosition));
                        }
                    }
                }
            }

            // 删除区域首个段落标记后清除属性
            final long startSelection = view.getCaret().getMark();
            int nType = view.getViewType();
            if (isParagraphStart) {
                if (nType != 1) {
                    if (go != 1152921504606846976L && go != 2305843009213693952L) {
                        final MutableAttributes delAttrs = new MutableAttributes(
                                new short[] { -9, 0, 0 });
                        document.setParagraphAttributes(startSelection, 1, delAttrs);
                        document.setLeafAttributes(startSelection, 1, delAttrs);

                        if (go == 3458764513820540928L
                                || go == 4611686018427387904L) {
                            final MutableAttributes resSet = new MutableAttributes();
                            document.getAttributeStyleManager()
                                    .setParaAlignType(resSet, 0);
                            document.setParagraphAttributes(startSelection, 1, resSet);
                        }
                        view.setInputAttrbutes(delAttrs);
                    }
                } else {
                    STAttrStyleManager attrStyleManager = document.getAttributeStyleManager();
                    int oldBasedStyle = attrStyleManager
                            .getBasedStyle(document
                                    .getParagraph(startSelection).getAttributes());

                    MutableAttributes delAttrs = new MutableAttributes(
                            new short[] { -9, 0, 0 });
                    document.setParagraphAttributes(startSelection, 1, delAttrs);
                    document.setLeafAttributes(startSelection, 1, delAttrs);

                    if (oldBasedStyle != 0) {
                        delAttrs = new MutableAttributes();
                        attrStyleManager.setBasedStyle(delAttrs, 1);
                        document.setParagraphAttributes(startSelection, 1, delAttrs);
                    }
                }
            }
        }
        view.fireUndoableEditUpdate("\u6e05\u9664");
    }
}
