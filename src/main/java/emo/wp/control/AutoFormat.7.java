package emo.wp.control;

import com.android.base.geom.Point;
import com.android.base.geom.Rectangle;
import emo.kernel.shape.SolidObject;
import emo.kernel.text.edit.Caret;
import emo.kernel.text.edit.TextObject2;
import emo.kernel.text.layout.Bounds;
import emo.kernel.text.layout.ImageSource;
import emo.kernel.text.model.Document;
import emo.kernel.text.model.Paragraph;
import emo.navigate.link.util.LinkTargetUtil;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.NumberFormatter;
import emo.simpletext.caret.TextEditSupport;
import emo.simpletext.funcs.FormatPainter;
import emo.simpletext.funcs.field.FieldRange;
import emo.simpletext.model.STAttrStyleManager;
import emo.wp.embed.BreakSymbol;
import emo.wp.embed.ContextHolder;
import emo.wp.embed.LayoutNode;
import emo.wp.embed.LayoutUtil;
import emo.wp.funcs.bookmark.Bookmark;
import emo.wp.funcs.bookmark.BookmarkHandler;
import emo.wp.funcs.comment.CommentHandler;
import emo.wp.funcs.field.FieldHandler;
import emo.wp.funcs.formField.FormFieldHandler;
import emo.wp.funcs.wpshape.WPShapeUtil;
import emo.wp.model.AttributeSetter;
import emo.wp.model.ModelUtil;

/**
 * 文字编辑常用功能
 */
public final class AutoFormat extends TextEditSupport {

    public static final void navigateField(EditorView editor, boolean next) {
        editor.stopViewEvent();
        Document document = editor.getDocument();
        long offset = editor.getSelectionStart();
        FieldHandler handler = (FieldHandler) document.getHandler(4);
        FieldRange range = next ? handler.gotoNextField(offset) : handler
                .gotoPreField(offset);
        if (range == null) {
            editor.startViewEvent();
            return;
        }

        long srcPos = ModelUtil.getRegionBits(offset);

        long start = range.getStart(document);
        long end = range.getEnd(document);
        long startPos = ModelUtil.getRegionBits(start);
        long endPos = ModelUtil.getRegionBits(end);

        // 域须与当前位置处于同一区域(或由页眉区域定位到页脚区域)
        if (startPos != srcPos && endPos != srcPos
                && (srcPos != 1152921504606846976L || startPos != 2305843009213693952L
                || endPos != 2305843009213693952L)) {
            return;
        }
        editor.getHighlighter().removeAllHighlights();
        editor.startViewEvent();

        // Selects the field from start to end with the dot left at end.
        WpCaret caret = (WpCaret) editor.getCaret();
        caret.setPosition(start, false);
        caret.moveDot(end);
    }

    public static final boolean isPointInView(EditorView editor, long offset,
                                              Point point) {
        Paragraph para = TextInsertUtil.getParagraph(editor, offset, true);
        float zoom = editor.getZoom();

        if (para == null || editor.getViewState() == null) {
            return false;
        }

        boolean isPageView = editor.getViewState().getMVInfo().isPageView();
        BreakSymbol p = LayoutUtil.findView(editor, offset, point.x, point.y, isPageView, zoom);

        if (p == null || p.getDocument() == null) {
            return false;
        }
        ImageSource row = p.getChildView(offset, isPageView);
        if (row == null) {
            return false;
        }

        long pos = ModelUtil.getRegionBits(offset);
        boolean isHead = (pos == 1152921504606846976L || pos == 2305843009213693952L);

        // Bounds obtained from the pool; every path that reaches the containment test hands it
        // back.
        Bounds b = ContextHolder.obtainBounds();
        if (isHead) {
            // Header and footer rows are measured on the page under the click, so the point is
            // divided by zoom into model units to find that page.
            b = LayoutUtil.getRowBounds(row, true, LayoutUtil.findPageAt(editor,
                    point.x / zoom, point.y / zoom), b);
        } else {
            b = LayoutUtil.getRowBounds(row, false, null, b);
        }
        if (b == null) {
            return false;
        }

        ImageSource parentView = p.getParent();
        float span = p.getLayoutSpan((byte) 1);
        // Widens the row to the full layout span of p, centred on the row, plus one unit above and
        // below. For example, span 20 and row height 14 move y up by 1 + 3 = 4 and make the height
        // 22.
        b.y -= 1 + ((span - b.height) / 2);
        b.height = span + 2;
        if (parentView != null) {
            // Only the first child takes the parent's top inset and only the last takes the bottom
            // inset, so clicks in the padding still count.
            if (parentView.getChildView() == p) {
                float in = parentView.getTopInset();
                b.y -= in;
                b.height += in;
            }
            if (parentView.getLastChild() == p) {
                float in = parentView.getBottomInset();
                b.height += in;
            }
        }
        // Converts model units to view pixels. A zero-width row still gets 8 units, so it can be
        // hit; at zoom 1.5 that is 12 pixels.
        b.x *= zoom;
        b.y *= zoom;
        b.height *= zoom;
        b.width = zoom * (b.width != 0 ? b.width : 8);

        boolean contain = b.contains(point.x, point.y);
        // b comes from the ContextHolder pool and must not be used after recycle().
        b.recycle();
        return contain;
    }

    public static final long[] trimSelectionNewline(EditorView editor,
                                                    long[] poss) {
        // Only applies while paragraph marks are hidden. Modifies poss in place, returns the same
        // array and moves the caret to the new end.
        if (!editor.isEnterHighligtDisply()) {
            int length = (int) Math.abs(poss[0] - poss[1]);
            String text = editor.getText(Math.min(poss[0], poss[1]), length);
            if (poss != null) {
                // For example, [10, 11] covering only a newline becomes [10, 10]. Paragraphs of
                // special type 1 keep the selection.
                if (length == 1) {
                    if (text == null)
                        return poss;
                    char lastc = text.charAt(0);
                    if (lastc == '\n' || lastc == '\r') {
                        Paragraph p = editor.getDocument().getParagraph(poss[0]);
                        int pr = ((AttributeSetter) editor.getDocument().getAttributeStyleManager())
                                .getParaSpecialType(p);
                        if (pr == 1)
                            return poss;
                        poss[1] = poss[0];
                        editor.getCaret().moveTo(poss[1]);
                    }
                } else if (length > 1
                        && editor.getComponentType() == 7) {
                    if (text == null)
                        return poss;
                    char lastc = text.charAt(length - 1);
                    if (lastc == '\n' || lastc == '\r') {
                        Paragraph p = editor.getDocument().getParagraph(poss[0]);
                        int pr = ((AttributeSetter) editor.getDocument().getAttributeStyleManager())
                                .getParaSpecialType(p);
                        if (pr == 1)
                            return poss;
                        poss[1]--;
                        editor.getCaret().moveTo(poss[1]);
                    }
                }
            }
        }
        return poss;
    }

    /**
     * 点击位置位于叶子起始处且落在其前一侧时，将偏移回退一位
     *
     * @param editor
     *            当前编辑视图
     * @param offset
     *            当前光标位置
     * @param point
     *            鼠标点击的点
     * @return 点击位置的偏移
     */
    public static final long retreatCaretPosition(EditorView editor,
                                                  long offset, Point point) {
        Document document = editor.getDocument();
        Paragraph para = TextInsertUtil.getParagraph(editor, offset, true);
        if (para == null) {
            return offset;
        }
        int dir = ((AttributeSetter) document.getAttributeStyleManager())
                .getTextDirection(para.getAttributes());

        if (document.getLeaf(offset) == null) {
            return offset;
        }

        // Retreats only when offset is exactly at a leaf start that is not also the paragraph
        // start.
        long position = document.getLeafStartOffset(offset);
        if (offset > position) {
            return offset;
        }

        Rectangle sa = editor.getUI().modelToView(position, false);
        if (sa == null) {
            return offset;
        }
        Paragraph p = document.getParagraph(offset);
        if (p == null) {
            return offset;
        }
        if (p.getStartOffset(document) == position) {
            return offset;
        }

        // Directions 0 and 4 compare x; direction 2 keeps the offset when the click is above the
        // leaf start, and other directions keep it when the click is below.
        if (dir == 0 || dir == 4) {
            if (point.x > sa.x) {
                return offset;
            }
        } else if (dir == 2) {
            if (point.y < sa.y) {
                return offset;
            }
        } else {
            if (point.y > sa.y) {
                return offset;
            }
        }

        // Bias false binds the caret to the preceding leaf, which matches the offset - 1 returned.
        editor.getMouseManager().getSelectHandler().getState().setBias(false);
        return offset - 1;
    }

    /**
     * 控制光标插入，控制滚动条翻页
     *
     * @param editor
     *            当前编辑视图
     * @param offset
     *            插入offset位置
     */
    public static final void setCaretPosition(EditorView editor, long offset,
                                              long offset2, boolean sift) {

        Caret caret = editor.getCaret();
        Rectangle s = editor.getVisibleRect();

        long start;
        boolean validate = false;
        // For component type 25 the caret does not scroll the view, so the view is scrolled below
        // instead; other types let the caret update the view and validate the range.
        if (editor.getComponentType() == 25) {
            WpCaret cet_ = (WpCaret) caret;
            cet_.setUpdateView(false);
            start = caret.getDot();
        } else {
            WpCaret cet_ = (WpCaret) caret;
            cet_.setUpdateView(true);
            start = caret.getDot();
            validate = true;
        }

        selectRangeEx(true, editor, start, offset, offset2, sift, validate);

        if (editor.getComponentType() == 25) {
            LayoutNode r = LayoutUtil.findNode(editor, offset);
            if (r != null) {
                float zoom = editor.getZoom();

                Bounds b = LayoutUtil.getNodeBounds(r, ContextHolder.obtainBounds());
                float offsetY = LayoutUtil.getVisibleSpan(editor, s.width, s.height, zoom, (byte) 1);
                // Puts the node half a visible span below the view top. For example, node y 1000
                // and span 400 give a view top of 800, times zoom.
                editor.adjustViewLocation((int) (b.getX() * zoom),
                        (int) ((b.getY() - offsetY / 2) * zoom));
            }
        }
    }

    public static final void moveCaret(EditorView editor,
                                       long offset, boolean sift) {
        updateSelectionRange(editor, offset, offset, sift);
    }

    /**
     * 切换到页眉页脚编辑
     */
    protected static final boolean switchHeaderFooterEditing(EditorView editor, long poss, long pose) {
        // A selection whose two ends lie in the same object needs no switch.
        if (isSelection(poss) && isSelection(pose)
                && ModelUtil.getObjectIndex(poss) == ModelUtil.getObjectIndex(pose)) {
            return true;
        }

        Document doc = editor.getDocument();
        long sp = TextInsertUtil.getRegionStartOffset(doc, poss);
        long ep = TextInsertUtil.getRegionStartOffset(doc, pose);
        int zt1 = getRegionKind(poss);
        if (isSelection(poss)) {
            // For a position inside a shape, the region of the shape's anchor offset is used
            // instead.
            SolidObject ss = FormatPainter.getShapeAt(doc, poss);
            if (ss != null) {
                long ds = WPShapeUtil.getShapeOffset(doc, ss);
                zt1 = getRegionKind(ds);
                sp = TextInsertUtil.getRegionStartOffset(doc, ds);
            }
        }

        int zt2 = getRegionKind(pose);
        if (isSelection(pose)) {
            SolidObject ss = FormatPainter.getShapeAt(doc, pose);
            if (ss != null) {
                long ds = WPShapeUtil.getShapeOffset(doc, ss);
                zt2 = getRegionKind(ds);
                ep = TextInsertUtil.getRegionStartOffset(doc, ds);
            }
        }

        // 结束位置进入另一区域的页眉页脚时，重新设置光标位置
        if ((zt2 == 1 || zt2 == 2) && sp != ep) {
            Rectangle sa = new Rectangle();
            Caret caret = editor.getCaret();
            Rectangle c = LayoutUtil.getCaretBounds(caret.getLocation().x, caret.getLocation().y, sa,
                    editor, editor.getZoom());
            if (c != null) {
                // Nudged by one unit so the caret lands inside the bounds found for the new area.
                editor.getCaret().setLocation(c.x + 1, c.y + 1);
            }
        }

        // Kinds 1 and 2 are header and footer. Entering one from the body turns header/footer
        // editing on; leaving it for the body while editing turns it off.
        if ((zt1 != 1 && zt1 != 2 && !editor.getHFEditing()) || zt2 == 1 || zt2 == 2) {
            if ((zt1 != 1 && zt1 != 2) && (zt2 == 1 || zt2 == 2)) {
                int state = editor.getViewState().getMVInfo().getViewMode();
                // View modes 47 and 48 refuse the switch.
                if (state != 47 && state != 48) {
                    editor.stopViewEvent();
                    if (!editor.setHFEditing(true, zt2 == 1)) {
                        return false;
                    }
                    editor.startViewEvent();
                    return true;
                }
                return false;
            }
            return true;
        }

        editor.stopViewEvent();
        editor.setHFEditing(false);
        editor.startViewEvent();

        return true;
    }

    public static final boolean isClickableTarget(EditorView edView, long offset, Point point) {
        Document document = edView.getDocument();
        AttributeSetter attrSetter = (AttributeSetter) document
                .getAttributeStyleManager();

        // The offset is retreated first, so a click on the leading side of a leaf tests the
        // preceding leaf's link.
        offset = retreatCaretPosition(edView, offset, point);

        if (!isPointInView(edView, offset, point)) {
            return false;
        }

        Paragraph row = document.getLeaf(offset);
        int target = row != null ? attrSetter.getTarget(row.getAttributes())
                : 0;
        // 0 means no link; otherwise the entry stored for target in aux table 79 decides whether
        // the link can be followed.
        if (target != 0) {
            if (!LinkTargetUtil.isNavigable(document.getAuxSheet().getValue(79, target))) {
                return false;
            }
            return true;
        }

        return false;
    }

    public static float[] getPageContentSize(EditorView edView, long pos,
                                             boolean switchRC) {
        // Result is {width, height} in display units. Both stay Float.MAX_VALUE when pos is
        // negative or no section is found.
        float[] ret = new float[2];
        ret[0] = ret[1] = Float.MAX_VALUE;
        if (pos < 0) {
            return ret;
        }

        Document document = edView.getDocument();
        AttributeSetter attrSetter = (AttributeSetter) document
                .getAttributeStyleManager();

        int saveEdType = -1;
        boolean changeType = false;
        int edType = attrSetter.getEditorType();
        // Editor type 13 is set to 0 while the section's paper and margins are read, and is put
        // back at the end.
        if (edType == 13) {
            saveEdType = edType;
            attrSetter.setEditorType(0);
            changeType = true;
        }
        Paragraph section = TextInsertUtil.getParagraph(edView, pos, true);
        if (section == null) {
            section = document.getSection(pos);
            if (section == null) {
                return ret;
            }
        }
        int dir = attrSetter.getTextDirection(section);
        boolean h = dir == 0
                || dir == 4;

        long lcls = ModelUtil.getRegionBits(pos);
        boolean isHead = (lcls == 1152921504606846976L || lcls == 2305843009213693952L);

        short[] paper = attrSetter.getSectionPaper(section);
        short[] margin = attrSetter.getSectionMargin(section);
        float paperWidth = attrSetter.getPaperWidth(paper);
        float paperHeight = attrSetter.getPaperHeight(paper);
        float leftMargin = attrSetter.getLeftMargin(margin);
        float rightMargin = attrSetter.getRightMargin(margin);
        float topMargin = attrSetter.getAboveMargin(margin);
        float bottomMargin = attrSetter.getBelowMargin(margin);
        int columnNumber = attrSetter.getColumnCount(section);

        // 页眉页脚或单栏时取整个版心宽度，多栏时取当前栏宽
        if (isHead || columnNumber <= 1) {
            // For example, paper width 600 with margins 90 and 90 gives 420 before conversion to
            // display units.
            ret[0] = NumberFormatter.toDisplayUnit(paperWidth - leftMargin - rightMargin);
            ret[1] = NumberFormatter.toDisplayUnit(paperHeight - topMargin - bottomMargin);
        } else {
            // columns is indexed by the column that holds pos, so the width is that column's
            // width, not the whole text area.
            float[] columns = attrSetter.getColumnWidth(section);
            int obist = LayoutUtil.getColumnIndex(edView, pos, switchRC);
            ret[0] = NumberFormatter.toDisplayUnit(columns[obist]);
            ret[1] = NumberFormatter.toDisplayUnit(paperHeight - topMargin - bottomMargin);
        }
        // 垂直
        if (!h) {
            ret[0] = ret[1];
        }

        if (changeType) {
            attrSetter.setEditorType(saveEdType);
        }
        return ret;
    }

    public static final long getNextCaretPosition(EditorView editor,
                                                  long offset, Point point) {
        Document document = editor.getDocument();
        STAttrStyleManager attrStyleManager = document
                .getAttributeStyleManager();
        // Returns offset + 1 or offset - 1, never offset itself, unless a view rectangle is
        // missing. At or before the region start it gives s + 1, and at or after the region end it
        // gives e - 1.
        Caret caret = editor.getCaret();
        Paragraph section = document.getSection(offset);
        // The direction is read from the header paragraph in header regions and from the footer
        // paragraph in footer regions; otherwise it falls back to the section.
        Paragraph header = (ModelUtil.getRegionBits(offset) == 1152921504606846976L) ? document
                .getHeader(offset) : section;
        Paragraph footer = (ModelUtil.getRegionBits(offset) == 2305843009213693952L) ? document
                .getFooter(offset) : header;
        int dir = attrStyleManager.getTextDirection(footer);
        long s = TextInsertUtil.getRegionStartOffset(document, offset);
        // When the caret is biased and not at the start, the end is looked up from offset - 1, so
        // a caret bound to the previous character resolves that character's region.
        long e = TextInsertUtil.getRegionEndOffset(document,
                offset > s && caret.getBias() ? offset - 1 : offset);

        if (offset <= s) {
            return s + 1;
        } else if (offset >= e) {
            return e - 1;
        }

        long oldOffset = offset - 1;
        long newOffset = offset + 1;
        Rectangle oldF = editor.getUI().modelToViewAt(oldOffset,
                caret.getBias(), caret.getLocation());
        Rectangle newF = editor.getUI().modelToViewAt(offset,
                caret.getBias(), caret.getLocation());
        if (oldF == null || newF == null) {
            return offset;
        }

        boolean isHorizontal = dir == 0
                || dir == 4;

        // 点击点不在前后两个位置之间时，取后一位置
        if (isHorizontal) {
            if (point.x < oldF.x || point.x > newF.x) {
                oldOffset = newOffset;
            }
        } else {
            if (point.y < oldF.y || point.y > newF.y) {
                oldOffset = newOffset;
            }
        }

        return oldOffset;
    }

    public static boolean isPositionValid(EditorView editor, long posS,
                                          boolean force) {
        if (editor == null)
            return false;
        Document doc = editor.getDocument();
        return isBookmarkAt(doc, posS, force);
    }

    /**
     * 检测所选范围是否仅为一个文字内的自选图形
     * @param edView 当前编辑视图
     * @param offS 选中的起始点
     * @param offE 选中的结束点
     * @return 是返回true，否则返回false
     */
    public static boolean isAutoshapeInText(EditorView edView, long offS, long offE) {
        Document document = edView.getDocument();
        STAttrStyleManager sam = document.getAttributeStyleManager();
        // Only a selection of exactly one character can be a single shape.
        if (offE - offS == 1) {
            Paragraph row = document.getLeaf(offS);
            if (sam.isAutoshape(row)
                    && WPShapeUtil.isObjectInText(document, sam.getAutoshape(row.getAttributes()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前区域的起始偏移
     * @param edView 当前编辑视角
     * @param poss 当前位置偏移
     * @return 当前区域的起始偏移
     */
    public static long getRegionStart(EditorView edView, long poss) {
        Document document = edView.getDocument();
        Paragraph p = null;
        long pp = ModelUtil.getRegionBits(poss);
        long ps = TextInsertUtil.getRegionStartOffset(document, poss);
        // In note, header and footer regions the start of the owning paragraph is used; if that
        // paragraph is missing, the region start is used.
        if (pp == 1152921504606846976L) {
            p = document.getHeader(poss);
            if (p == null)
                return ps;
        } else if (pp == 2305843009213693952L) {
            p = document.getFooter(poss);
            if (p == null)
                return ps;
        } else if (pp == 5764607523034234880L) {
            // In this region the start is the active text object's initial caret position, falling
            // back to the region start when there is none.
            TextObject2 obj = edView.getTextObject();
            if (obj != null)
                ps = obj.getInitCaretPosition();
            return ps;
        } else if (pp == 3458764513820540928L) {
            p = document.getFootNote(poss);
            if (p == null)
                return ps;
        } else if (pp == 4611686018427387904L) {
            p = document.getEndNote(poss);
            if (p == null)
                return ps;
        } else {
            return ps;
        }
        return p.getStartOffset(document);
    }

    public static boolean isRangeValid(EditorView editView, long start,
                                       long length) {
        Document document = editView.getDocument();
        return isBookmarkRange(document, start, start + length);
    }

    public static boolean isAtBookmarkOrField(EditorView editor, long pos,
                                              boolean backDeleted) {
        Document doc = editor.getDocument();
        // Inside a comment shape the checks run at the comment's anchor in the main text.
        if(isInTextShape(doc, pos)){
            SolidObject ss = CommentHandler.isInCommentShape(doc, pos);
            if(ss != null){
                pos = doc.getPosition(ss.getAnchorId());
            }
        }
        BookmarkHandler bHandler = (BookmarkHandler) doc
                .getHandler(0);
        Bookmark bookmark = bHandler.getBookmark(pos, 13);
        if (bookmark != null) {
            // For a backward delete a bookmark must also cover pos + 1.
            if (!backDeleted) {
                return true;
            }
            Bookmark next = bHandler.getBookmark(pos + 1, 13);
            return next != null;
        }

        FormFieldHandler fhandler = (FormFieldHandler) doc.getHandler(25);
        if (fhandler.getFormField(editor, pos) != null) {
            return true;
        }
        return false;
    }

    /** 获取当前区域的结束偏移*/
    public static long getRegionEnd(EditorView edView, long poss) {
        Document document = edView.getDocument();
        Paragraph p = null;
        long pp = ModelUtil.getRegionBits(poss);
        long ps = TextInsertUtil.getRegionEndOffset(document, poss);
        if (pp == 1152921504606846976L) {
            p = document.getHeader(poss);
            if (p == null)
                return ps;
        } else if (pp == 2305843009213693952L) {
            p = document.getFooter(poss);
            if (p == null)
                return ps;
        } else if (pp == 5764607523034234880L) {
            // In this region the end comes from ModelUtil.getTextArea instead of the text object.
            p = ModelUtil.getTextArea(document, poss);
            if (p == null)
                return ps;
        } else if (pp == 3458764513820540928L) {
            p = document.getFootNote(poss);
            if (p == null)
                return ps;
        } else if (pp == 4611686018427387904L) {
            p = document.getEndNote(poss);
            if (p == null)
                return ps;
        } else {
            return ps;
        }
        return p.getEndOffset(document);
    }

    /**
     * 更新所有编辑视图的标尺单位
     */
    public static void refreshAllViews(int pt) {
        WordProcessor[] views = getTextPanes();
        if (views == null) {
            return;
        }

        for (int i = 0; i < views.length; i++) {
            EditorView cview;
            // A split pane updates both of its views, a single pane only its main view; afterwards
            // only the active editor's ruler is repainted.
            if (views[i].isSingleView()) {
                cview = views[i].getMainView();
            } else {
                views[i].getFirstView().getRSManager().getRulerState().setUnit(pt);
                cview = views[i].getSecondView();
            }
            cview.getRSManager().getRulerState().setUnit(pt);
        }
        EditorView pview = getActiveEditor();
        if (pview != null && isTextComponent(pview.getComponentType())
                && pview.getRSManager().getRulerView() != null) {
            pview.getRSManager().getRulerView().update(pview.getRSManager().getRulerState());
        }
    }

    /**
     * 处终选中范围是否在书签范围内部
     */
    public static boolean isInBookmark(EditorView editor, long poss,
                                       long pose) {
        Document doc = editor.getDocument();
        // When the end lies in a comment shape, both ends collapse onto the comment's anchor.
        if(isInTextShape(doc, pose)){
            SolidObject ss = CommentHandler.isInCommentShape(doc, pose);
            if(ss != null){
                poss = doc.getPosition(ss.getAnchorId());
                pose = poss;
            }
        }

        BookmarkHandler bHandler = (BookmarkHandler) editor.getDocument()
                .getHandler(0);

        Bookmark[] bookmarks = bHandler
                .getAllBookmark(7);

        if (bookmarks == null || bookmarks.length <= 0)
            return false;
        for (int i = 0; i < bookmarks.length; i++) {
            // Any kind-7 bookmark containing the range is enough.
            if (bHandler.isContains(poss, pose, bookmarks[i]) == true)
                return true;
        }
        return false;
    }

    public static boolean isSpecialComponent(EditorView editor) {
        // A missing editor is treated as special.
        if (editor == null)
            return true;
        int component = editor.getComponentType();
        if (component == 23) {
            return true;
        }
        return false;
    }

    /**
     * 判断某一位置是否处于选区范围内
     */
    public static boolean isInSelection(EditorView editor, long offset) {
        long[] sels = editor.getSelectionArray();
        if (sels == null)
            return false;
        // sels[0] holds the number of ranges, and range i sits at indices 2i and 2i + 1 with both
        // ends inclusive. For example, {2, x, 5, 9, 12, 15} covers 5..9 and 12..15; index 1 is not
        // read here.
        for (int i = 1; i <= (int) sels[0]; i++) {
            int ti = 2 * i;
            if (offset >= sels[ti] && offset <= sels[ti + 1])
                return true;
        }
        return false;
    }

    public static boolean isRangeAllowed(EditorView editor, long startPos, long endPos) {
        Document doc = editor.getDocument();
        return ControlUtil.checkRange(doc, startPos, endPos);
    }
}
