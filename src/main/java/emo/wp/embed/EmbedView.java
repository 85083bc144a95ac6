/*
 * Places an embedded object inside laid-out text and handles its sizing, layout, painting and
 * caret movement. The object is a shape when the view type is 24 and a work table for any other
 * type. buildView binds the text block's start and end indices to the shape, or to the table's
 * start row and row count, and getTextBlock reads them back into a new block. layout hands
 * positioning to LayoutHelper according to rowHigh and then rewrites the root bounds relative to
 * the parent view. Both paint methods clip, draw the object, draw selection handles and style
 * highlights, and restore the old clip. The cached coordinates, the reused bounds box and the
 * transform are shared between these paths.
 */
package emo.wp.embed;

import android.graphics.Canvas;

import com.android.a.a.f_2;

import emo.sheet.model.BookInfo;
import emo.model.sheet.EmbedShape;
import emo.api.embed.WorkTable;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.core.view.layout.Bounds;
import emo.core.text.view.ImageSource;
import emo.api.text.layout.LayoutContext;
import emo.api.text.layout.Layoutable;
import emo.core.layout.view.PaintContext;
import emo.core.layout.view.Paintable;
import emo.core.layout.view.ViewInfo;
import emo.commonkit.border.BorderInfo;
import emo.buffer.object.ObjectInfo;
import emo.commonkit.CommonUtil;
import emo.commonkit.ComponentFactory;
import emo.commonkit.UserDevice;
import emo.commonkit.font.Canvas2;
import emo.doors.AppContext;
import emo.doors.BookHandle;
import emo.doors.DoorsContext;
import emo.doors.DoorsItem;
import emo.drawing.track.TrackLine;
import emo.main.MainTool;
import emo.simpletext.caret.EditorView;
import emo.simpletext.format.FormatPainter;
import emo.simpletext.model.TextBlock;
import emo.simpletext.layout.TextLayoutContext;
import emo.simpletext.layout.TextPosition;
import emo.kernel.text.doc.TextRange;
import emo.wp.control.AutoFormat;
import emo.wp.funcs.FUtilities;
import emo.wp.funcs.linkrange.LinkRangeUtil;
import emo.wp.model.AttributeSetter;
import emo.wp.model.OffsetUtil;

import java.util.Vector;

public final class EmbedView extends BaseView implements Layoutable, Paintable {

    /**
     * Recomputed in both paint methods whenever the editor allows object selection. It becomes
     * true only when the selection start and end equal the element's start and end offsets
     * exactly; otherwise it keeps its last value.
     */
    public boolean selected;

    /**
     * Only stored and returned, through setRelativeDiff and getRelativeDiff.
     */
    private byte relativeDiff; // 嵌入对象的坐标与原点O的关系

    /**
     * Read for every view type other than 24. buildView replaces it with a freshly created table,
     * so it can differ from the table LinkRangeUtil resolves for the element. setWorkTable,
     * buildView and dispose release it only when it is not that resolved table.
     */
    private WorkTable workTable; // 嵌入的 表格

    /**
     * Read when the view type is 24. For a non-wrapping object, buildView stores the result of
     * clone here rather than the shape FormatPainter returned.
     */
    private EmbedShape embedObject; // 嵌入的 DialogView

    /**
     * Picks the shape branch (24) or the table branch in measureAt, getHeight, getWidth, buildView
     * and paint, and is what getType returns.
     */
    private int viewType;
    /**
     * 该视图的父视图  是部分框架   但他的父视图是文档整体框架
     */
    private EmbedView parentView;
    /**
     * 面板框架
     */
    private boolean frag;

    /**
     * Created once and refilled on every getObjBounds call, so a box returned earlier changes when
     * the method is called again.
     */
    private com.android.a.a.d.p.b objBounds;


    /**
     * setTransform moves the view by the difference between this stored transform and the new one
     * before replacing it.
     */
    private com.android.a.a.d.n transform;
    /**
     * 嵌入对象 缓存
     */
    private float cachedX = Float.MIN_VALUE, cachedY = Float.MIN_VALUE;

    /**
     * Set by buildView from whether the element's span holds a track change, or by setLayoutFlag.
     * paintTrackLine draws nothing while this is false.
     */
    private boolean hasLayout;

    /**
     * Returns the scaled height at ratio p from the shape (type 24) or the table, and -1 when
     * neither is set. paint treats the result as already scaled: it uses it directly as the pixel
     * height and divides it by the ratio for the table.
     */
    private float measureAt(float p) {
        float v = -1.0f;
        if (embedObject != null || workTable != null) {
            if (viewType == 24) {
                v = embedObject.getScaledHeight(p);
            } else {
                v = workTable.getScaledHeight(p);
            }
        }
        return v;
    }


    /**
     * Empty override, so this view draws no shading.
     */
    @Override
    protected void initShading(short[] borderData, f_2 sc, f_2 ec, int ds) {
    }

    /**
     * Empty override, so no borders are set up for this view.
     */
    @Override
    protected void initBorders(ImageSource pv, BorderInfo bi, float left, float right, boolean sf, boolean first) {

    }

    @Override
    public boolean isFrag() {
        return this.frag;
    }

    /**
     * @Description: 判断该对象是否随着文字环绕
     */
    @Override
    public boolean isWrap() {
        return super.isWrap();
    }

    public WorkTable getWorkTable() {
        return this.workTable;
    }

    /**
     * The changed flag gates the write; passing false leaves the cached value, or the not-computed
     * marker, in place.
     */
    public void setCachedY(float y, boolean changed) {
        if (changed) {
            this.cachedY = y;
        }
    }

    /**
     * Releases the current table only when a new, different table arrives, a document and element
     * exist, parentView is set, and the current table is not the one LinkRangeUtil resolves for
     * the element. The element's own table is therefore never released here.
     */
    public void setWorkTable(WorkTable table) {
        if (this.workTable != null && table != this.workTable) {
            Document doc = this.getDocument();
            if (doc != null && elem != null) {
                if (this.parentView != null) {
                    WorkTable workTable = LinkRangeUtil.getWorkTable(doc, this.elem);
                    if (this.workTable != workTable) {
                        this.workTable.release();
                    }
                }
            }
        }

        this.workTable = table;
    }

    public void setEmbedObject(EmbedShape embdObject) {
        this.embedObject = embdObject;
    }

    public void setParentView(EmbedView parentView) {
        this.parentView = parentView;
    }

    public void setFrag(boolean frag) {
        this.frag = frag;
    }

    /**
     * Resolves the shape lazily from the document and element. A null result is not cached, so the
     * lookup runs again on the next call.
     */
    public EmbedShape getEmbedObject() {
        if (embedObject == null) {
            embedObject = FormatPainter.getEmbedShape(getDocument(), elem);
        }
        return embedObject;
    }

    public void setCachedX(float x, boolean changed) {
        if (changed) {
            this.cachedX = x;
        }
    }


    /**
     * @Description: 对于嵌入的方框 艺术字等 他们的布局区域与原点相关 当布置于最外层则与原点相同布置于表格中 则与其他非文字对象等同
     */

    public void setLayoutFlag(boolean flag) {
        // Overrides the value buildView derived from track changes, which switches paintTrackLine
        // on or off.
        this.hasLayout = flag;
        return;
    }

    public EmbedView getParentView() {
        return this.parentView;
    }


    /**
     * @Description: 获取嵌入对象的属性信息
     */
    public ObjectInfo getEmbedInfo() {
        // Looks the shape up again on every call instead of using the embedObject field. It
        // returns null when the document, the element or the shape is missing.
        Document doc = getDocument();//获取
        if (doc == null || elem == null) return null;
        EmbedShape embedObject = FormatPainter.getEmbedShape(doc, elem);
        if (embedObject == null) return null;
        ObjectInfo objInfo = FormatPainter.getObjectInfo(doc, embedObject);
        return objInfo;
    }

    /**
     * @Description: 对数据进行包装
     */
    @Override
    public void buildView(Document doc, DoorsContext ctx, LayoutContext lc, boolean hidden, float hiddenSpan, TextBlock tb, short zorder) {
        // The superclass runs first; the code below reads textBlock and isWrap after it.
        super.buildView(doc, ctx, lc, hidden, hiddenSpan, tb, zorder);
        // Status 0 is what getTextBlock copies later, unless the view is hidden or is a fragment.
        textBlock.setStatus(0);
        if (viewType == 24) {
            // A wrapping shape uses the shape FormatPainter returns, sets coordinate state 2 on
            // its ObjectInfo and moves the view to the stored position.
            if (this.isWrap) {
                embedObject = FormatPainter.getEmbedShape(doc, getElement());
                if (embedObject == null) return;
                ObjectInfo objInfo = FormatPainter.getObjectInfo(doc, embedObject);
                /**
                 * 文字环绕的嵌入对象 将(padding , width , high) 应保存纯文本的布局方式
                 */
                if (objInfo != null) {

                    objInfo.setCoordinateState((byte) 2);
                    setLocation(objInfo.getPositionX(), objInfo.getPositionY());

                }

            } else {
                embedObject = FormatPainter.getEmbedShape(doc, getElement());
                if (embedObject == null) {
                    return;
                }
                // A non-wrapping shape works on the result of clone, and the start and end below
                // are written to that result.
                embedObject = (EmbedShape) ((DoorsItem) embedObject).clone();
            }
            //将文本块的 起始结束位置 绑定到 嵌入对象
            int nStart = textBlock.getStartIndex();
            int nEnd = textBlock.getEndIndex();
            embedObject.setStart(nStart);
            embedObject.setEnd(nEnd);

        } else {
            // Table branch: the previously held table is released only when it differs from the
            // one resolved for the element.
            WorkTable workTable = LinkRangeUtil.getWorkTable(doc, this.getElement());
            if (this.workTable != null && this.workTable != workTable) {
                this.workTable.release();
            }
            this.workTable = workTable;
            if (textBlock.isSplit()) {
                //判断 当前的view 是端点 还是记录 片在本方法中，分片时终有对象 都是属于片
                this.setFrag(true);
            }

            /**
             *
             * 表格对象是直接插入对象因此 需要一个 新的对象装载数据
             */
            WorkTable wt = (WorkTable) ComponentFactory.create("emo.ss.ctrl.EmbedTable");
            wt.init(MainTool.getContext(), this.workTable.getSource());
            wt.setRowCount(this.workTable.getRowCount());
            wt.setColumnCount(this.workTable.getColumnCount());
            wt.setSheetIndex(this.workTable.getSheetIndex());
            this.workTable = wt;

            //将文本块的 起始结束位置 绑定到嵌入表格
            int nStart = textBlock.getStartIndex();
            int nEnd = textBlock.getEndIndex();
            this.workTable.setStartRow(nStart);
            this.workTable.setRowCount(nEnd - nStart + 1);

        }
        // hasLayout becomes true only when a track change lies between the element's start and end
        // offsets; paintTrackLine depends on it.
        long startPos = getStartOffset(doc);
        long endPos = getEndOffset(doc);
        boolean isHard = OffsetUtil.hasTrackChange(startPos, endPos, doc);
        this.hasLayout = isHard;

    }

    /**
     * @ 返回 null
     */
    @Override
    public BNView createBNView(Document doc, Paragraph parent, float spanX, float spanY, float baseL, short zorder,
                               byte direction, TextPosition textPos, TextRange textRange, TextLayoutContext textLC, int dGap) {
        // Always returns null, so no BN view is produced for an embedded object.
        return null;
    }

    /**
     * @Description:释放存储
     */
    @Override
    public void dispose() {

        // Guard that makes a second dispose call do nothing.
        if (this.isDispose) {
            return;
        }
        // The element's table is looked up before super.dispose runs; the comparison below uses
        // the table found at that point.
        WorkTable wTable = LinkRangeUtil.getWorkTable(this.getDocument(), this.getElement());
        super.dispose();
        objBounds = null;
        transform = null;
        // The held table is released only when it is not the element's own table and a document is
        // still reachable.
        if (workTable != null && workTable != wTable && this.getDocument() != null) {
            workTable.release();
        }
        workTable = null;
        embedObject = null;
        parentView = null;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public ImageSource getChildView() {
        return null;
    }

    @Override
    public int getCol() {
        // Returns -1 without a shape, otherwise the shape's attribute 32713.
        if (embedObject == null) {
            return -1;
        }
        return embedObject.getAttribute(32713);
    }

    @Override
    public float getContentHeight() {
        // Reports 0 rather than getHeight's -1 when nothing is embedded.
        float contentHeight = 0.0f;
        if (embedObject != null || workTable != null) {
            contentHeight = getHeight();
        }
        return contentHeight;
    }

    @Override
    public float getContentWidth() {
        float contentWidth = 0.0f;
        // Reports 0 rather than getWidth's -1 when nothing is embedded.
        if (embedObject != null || workTable != null) {
            contentWidth = getWidth();
        }
        return contentWidth;
    }

    @Override
    public long getEndOffset(Document doc) {
        // -1 when no element is bound.
        if (elem == null) {
            return -1;
        }
        return elem.getEndOffset(doc);
    }

    @Override
    public float getHeight() {

        // -1 when neither a shape nor a table is held; otherwise the view type picks the source.
        if (embedObject == null && workTable == null) {
            return -1.0f;
        }

        if (viewType == 24) {
            return embedObject.getHeight();
        }
        return workTable.getHeight();

    }

    @Override
    public ViewInfo getInfo() {
        return this.getEmbedInfo();
    }

    @Override
    public ImageSource getLockChildView() {
        return null;
    }

    @Override
    public long getNextVisualPosition(long offset, boolean direction, boolean[] newLine, byte positionBias, float x,
                                      float y, boolean isOuter, boolean isRealFirst) {
        // Dispatches on direction 0, 1 or 2 to the matching helper. Any other direction gives 0.
        switch (getDirection()) {
            case 0x00:
                return nextPositionLeft(offset, direction, newLine, positionBias, x, y, isOuter, isRealFirst);
            case 0x01:
                return nextPositionRight(offset, direction, newLine, positionBias, x, y, isOuter, isRealFirst);
            case 0x02:
                return nextPositionInline(offset, direction, newLine, positionBias, x, y, isOuter, isRealFirst);
        }
        return 0;
    }

    /**
     * 获取大纲视图的下一个光标位置
     *
     * @param offset    当前的窗标位置
     * @param direction 左或右方向
     * @param newLine   是否需要换行
     * @param bias      距离开始或结束位置
     * @param x         点的X坐标
     * @param y         点的Y坐标
     * @param as        段落属性
     * @param isFirst   是否真正是段落的第一行
     * @return
     */
    @Override
    public long getNextVisualPositionForOuline(long offset, boolean direction, boolean[] newLine, byte bias, float x, float y, AttributeSetter as, boolean isFirst) {
        return super.getNextVisualPositionForOuline(offset, direction, newLine, bias, x, y, as, isFirst);
    }

    @Override
    public com.android.a.a.d.p.b getObjBounds() {
        // Created lazily, then refilled below on every call.
        if (objBounds == null) {
            objBounds = new com.android.a.a.d.p.b();
        }

        // Inside a parent of type 29, the view's own x, y, width and height are used. Otherwise
        // LayoutUtil supplies the bounds, and that Bounds object is recycled once its values are
        // copied.
        if (getParent().getType() == 29) {
            //是在文字框中  绝对位置开启判定
            objBounds.b(getX(), getY(), getWidth(), getHeight());
        } else {
            Bounds box = LayoutUtil.getViewBounds(this, ContextHolder.get());
            objBounds.b(box.getX(), box.getY(), box.getWidth(), box.getHeight());
            box.recycle();
        }
        return objBounds;
    }

    @Override
    public float getObjViewMargin(byte type) {
        return 0;
    }

    @Override
    public Object getObject() {
        return null;
    }

    @Override
    public byte getRelativeDiff() {
        return this.relativeDiff;
    }

    @Override
    public int getRow() {
        return 90;
    }

    @Override
    public TextBlock getTextBlock(Document doc) {
        // Builds a new block from this view's block and sets its address from the element. Hidden
        // status 2 gives status -1; otherwise the stored status is copied. A fragment then
        // overrides the status with -2.
        TextBlock textBlock = new TextBlock();
        textBlock.copyFrom(this.textBlock);
        textBlock.setAddress(this.elem.getAddress(doc));
        if (this.hiddenStatus == 2) {
            textBlock.setStatus(-1);
        } else {
            textBlock.setStatus(this.textBlock.getStatus());
        }
        // 本片是入口片
        if (this.frag) {
            textBlock.setFrag(this.frag);
            textBlock.setStatus(-2);
        }
        int nStart;
        int nEnd;
        // When both a shape and a table are held, the table's range is written last and wins.
        if (this.embedObject != null) {
            nStart = embedObject.getStart();
            nEnd = embedObject.getEnd();
            textBlock.setStartIndex(nStart);
            textBlock.setEndIndex(nEnd);
        }
        if (this.workTable != null) {
            nStart = this.workTable.getStartRow();
            // A start row of -1 is read as 0. For example, start row -1 with 5 rows gives indices
            // 0 to 4.
            if (nStart == -1){
                nStart = 0;
            }
            nEnd = nStart + this.workTable.getRowCount() -1;
            textBlock.setStartIndex(nStart);
            textBlock.setEndIndex(nEnd);
        }

        return textBlock;
    }


    @Override
    public com.android.a.a.d.n getTransform() {
        return this.transform;
    }

    @Override
    public int getType() {
        return viewType;
    }

    @Override
    public float getWidth() {
        if (embedObject == null && workTable == null) {
            return -1.0f;
        }
        if (viewType == 24) {
            return embedObject.getWidth();
        }
        return workTable.getWidth();
    }

    @Override
    public float getX(boolean flag) {
        // Returns 0 when there is no ObjectInfo. With flag true and no container it also returns
        // 0. Otherwise the dialog location for the horizontal alignment is computed once and
        // cached. With flag false, field a of the box from getObjBounds is returned.
        ObjectInfo objInfo = getEmbedInfo();
        if (objInfo == null) return 0;
        if (flag) {
            EditorView ev = (EditorView) getContainer();
            if (ev == null) {
                return 0f;
            }
            if (cachedX != Float.MIN_VALUE) {
                return cachedX;
            }
            cachedX = LinkRangeUtil.getDlgLocation(ev, this, objInfo.getHorAlignTo(), true);
            return cachedX;
        }
        com.android.a.a.d.p.b box = getObjBounds();
        return box.a;
    }

    @Override
    public float getY(boolean flag) {
        // Mirrors getX: flag true caches the dialog location for the vertical alignment, and flag
        // false returns field b of the box from getObjBounds.
        ObjectInfo objInfo = getEmbedInfo();
        if (objInfo == null) return 0;
        if (flag) {
            EditorView ev = (EditorView) getContainer();
            if (ev == null) {
                return 0f;
            }
            if (cachedY != Float.MIN_VALUE) {
                return cachedY;
            }
            cachedY = LinkRangeUtil.getDlgLocation(ev, this, objInfo.getVerAlignTo(), false);
            return cachedY;
        }
        com.android.a.a.d.p.b box = getObjBounds();
        return box.b;
    }

    @Override
    public boolean isAlive(Document page) {
        // Returns whether the object wraps, whatever page is passed.
        return this.isWrap;
    }

    @Override
    public boolean isInline() {
        return !isWrap();
    }

    /**
     * @ 嵌入对象的包含范围在其父视图的包含范围内
     */
    @Override
    public boolean layoutContains(float x, float y) {
        // A wrapping object never contains a point.
        if (isWrap) {
            return false;
        }
        float originX = getLayoutLocation((byte) 0);
        float originY = getLayoutLocation((byte) 1);
        float spanX = getLayoutSpan((byte) 0);
        float spanY = getLayoutSpan((byte) 1);
        // Only one axis is tested: y when the direction is 2, x otherwise. Each value gets 0.95
        // added before truncation, and both ends are inclusive. For example, y 9.06 becomes 10 and
        // originY 10.0 becomes 10, so that point counts as inside.
        if (getDirection() == 2) {
            int cy = (int) (y + 0.95f);
            int ty = (int) (originY + 0.95f);
            int by = (int) (originY + spanY + 0.95f);
            if (ty <= cy && cy <= by) {
                return true;
            }
        } else {
            int cx = (int) (x + 0.95f);
            int lx = (int) (originX + 0.95f);
            int ly = (int) (originX + spanX + 0.95f);
            if (lx <= cx && cx <= ly) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Bounds layout(Document page, TextLayoutContext landC, TextRange layoutRange, TextPosition layoutPos, Vector outLine, Vector floatView, Bounds rootLayout, long maxWidth, long pageEnd, long rowStart, short rowHigh, int dGap, float pageLeft) {
        // A null rootLayout is replaced with a new Bounds, which is returned filled.
        if (rootLayout == null) {
            rootLayout = new Bounds();
        }
        // A hidden element gets hiddenStatus 2, and no LayoutHelper call is made.
        boolean isHidden = LayoutUtil.isHidden(page, page.getAttributeStyleManager(), landC, layoutRange, this.elem);
        if (isHidden) {
            this.hiddenStatus = 2;
        } else {
            // rowHigh 2 lays the view out inline. The span is taken along axis 0 from the first
            // following view of type 3; when there is no next view, the parent's width is used
            // instead.
            if (rowHigh == 2) {
                float parentHeight = this.getLayoutSpan((byte) 0);
                ImageSource iv = this.getNextView();
                if (iv == null && this.getParent() != null) {
                    parentHeight = this.getParent().getWidth();
                }
                while (iv != null) {
                    if (iv.getType() == 3) {
                        parentHeight = iv.getLayoutSpan((byte) 0);
                        break;
                    }
                    iv = iv.getNextView();
                }
                LayoutHelper.layoutInline(page, landC, layoutRange, layoutPos, this, outLine, floatView, 0.0f, this.getLayoutLocation((byte) 1), parentHeight, pageLeft, rowStart, true, dGap);
            } else if (rowHigh == 1) {
                float parentHeight = this.getLayoutSpan((byte) 1);
                ImageSource iv = this.getNextView();
                while (iv != null) {
                    if (iv.getType() == 3) {
                        parentHeight = iv.getLayoutSpan((byte) 1);
                        break;
                    }
                    iv = iv.getNextView();
                }
                float parentX = this.getLayoutLocation((byte) 0);
                LayoutHelper.layoutRight(page, landC, layoutRange, layoutPos, this, outLine, floatView, parentX, this.getLayoutLocation((byte) 1), pageLeft, parentHeight, rowStart, true, dGap);
                if (this.getType() == 25) {
                    this.setX(parentX);
                }
            } else {
                // Any other rowHigh lays the view out on the left, finding the span in the same
                // way.
                float parentHeight = this.getLayoutSpan((byte) 1);
                ImageSource iv = this.getNextView();
                while (iv != null) {
                    if (iv.getType() == 3) {
                        parentHeight = iv.getLayoutSpan((byte) 1);
                        break;
                    }
                    iv = iv.getNextView();
                }
                LayoutHelper.layoutLeft(page, landC, layoutRange, layoutPos, this, outLine, floatView, this.getLayoutLocation((byte) 0), this.getLayoutLocation((byte) 1), pageLeft, parentHeight, rowStart, true, dGap);
            }
        }
        //  record the true bound of the text object
        LayoutUtil.recordBounds(this, rootLayout);
        // 相对父视图调整布局区域
        ImageSource parent = getParent();
        if (parent != null) {
            // Wrapping: both axes are shifted by the view and parent offsets from the parent's
            // layout origin, and both spans become the parent's layout spans.
            if (isWrap()) {
                rootLayout.x -= getX() + parent.getX() - parent.getLayoutLocation((byte) 0);
                rootLayout.width = parent.getLayoutSpan((byte) 0);
                rootLayout.y -= getY() + parent.getY() - parent.getLayoutLocation((byte) 1);
                rootLayout.height = parent.getLayoutSpan((byte) 1);
            } else if (rowHigh == 2) {
                rootLayout.x -= getX() + parent.getX() - parent.getLayoutLocation((byte) 0);
                rootLayout.width = parent.getLayoutSpan((byte) 0);
                rootLayout.y -= getTopInset() + 3.0f;
                rootLayout.height = getLayoutSpan((byte) 1) + 6.0f;
            } else {
                // Left and right: y follows the parent, and x gets the same 3-unit margin on each
                // side.
                rootLayout.y -= getY() + parent.getY() - parent.getLayoutLocation((byte) 1);
                rootLayout.height = parent.getLayoutSpan((byte) 1);
                rootLayout.x -= getLeftInset() + 3.0f;
                rootLayout.width = getLayoutSpan((byte) 0) + 6.0f;
            }
        }
        return rootLayout;
    }


    /**
     * @param pos
     * @param bias
     */
    @Override
    public Bounds modelToView(long pos, boolean bias, Bounds origin) {
        // Returns a caret bar 18 units long whatever pos is. For direction 2 it is zero-width and
        // ends at the bottom edge; for example, y 100 and height 40 give y 122 and height 18.
        // Direction 0 gives a zero-height bar at the bottom, and other directions give one at the
        // top.
        if (origin == null) {
            origin = new Bounds();
        }
        if (this.getDirection() == 2) {
            origin.setBounds(this.getX(), this.getY() + this.getHeight() - 18.0f, 0, 18.0f);
        } else {
            float low = this.getX();
            float high = this.getY();
            if (this.getDirection() == 0) {
                low = getX();
                high = getY() + this.getHeight();
            }
            origin.setBounds(low, high, 18.0f, 0);
        }
        return origin;
    }

    /**
     * @Description: 在绘方法中对于上下左右的嵌入对象应该要进行调整
     *
     *
     */
    @Override
    public void paint(Canvas sysG, Canvas2 g, PaintContext pC, float x, float y, float retio) {
        // A wrapping object is not painted by this method.
        if (this.isWrap) {
            return;
        }
        float layoutX = getX();
        float layoutY = getY();
        float layoutW = getWidth();
        // The passed origin is added to the layout position and scaled by retio into an integer
        // rectangle. The height from measureAt is used unscaled because it is already scaled.
        float objX = x + layoutX;
        float objY = y + layoutY;
        float h = measureAt(retio);
        com.android.a.a.ad bounds = new com.android.a.a.ad((int) (objX * retio), (int) (objY * retio), (int) (layoutW * retio), (int) h);
        com.android.a.a.ad oldClip = g.getClipBounds();

        // Unless the clip is locked, the clip is widened by 3r on every side. For example, retio 2
        // in high quality gives r 5, so 15 pixels are added on each side.
        if (!CommonUtil.isClipLocked() ) {
            int r = 0;
            if (g.isHighQuality()) {
                r = 3 + Math.round(retio);
            } else {
                r = Math.round(retio);
            }
            g.setClip(bounds.a - 3 * r, bounds.b - 3 * r, bounds.c + 6 * r, bounds.d + 6 * r);
        }
        boolean isWorkTable = false;
        EditorView editor = (EditorView) getContainer();
        if (viewType == 24) {
            if (this.embedObject == null) {
                g.setClip(oldClip);
                return;
            }
            // Intersects the current clip with a copy of the clip saved on entry.
            com.android.a.a.ad nClip = new com.android.a.a.ad(oldClip);
            if (!CommonUtil.isClipLocked() ) {
                g.clip(nClip);
            }
            this.embedObject.setContainer(getContainer());
            // The shape is painted only when it has a book key with a live handle. Paint mode 2 is
            // replaced by UserDevice.paintMode.
            if (embedObject.getBookKey() != null) {
                BookHandle bHandle = AppContext.getBookHandle(embedObject.getBookKey());
                if (bHandle != null) {
                    BookInfo bookInfo = bHandle.getBookInfo();
                    if (this.embedObject.isSimplePaint()) {
                        this.embedObject.paint(bookInfo, sysG, g, bounds, true, retio);
                    } else {
                        this.embedObject.paintWithMode(bookInfo, sysG, g, bounds, true, retio, retio, g.getPaintMode() == 2 ? UserDevice.paintMode : g.getPaintMode());
                    }
                }
            }
        } else {
            // With no table, the saved clip is restored before returning, as in the shape branch.
            if (workTable == null) {
                g.setClip(oldClip);
                return;
            }
            // When the element's own table is being edited, isWorkTable suppresses the selection
            // handles below.
            if (getContainer() != null && this.getDocument() != null) {
                WorkTable workTable = LinkRangeUtil.getWorkTable(this.getDocument(), this.getElement());
                isWorkTable = workTable.isEditing();
            }
            g.clip(new com.android.a.a.ad(oldClip));
            // The table receives unscaled position and width, with height h / retio, and applies
            // retio itself.
            workTable.paint(g, (int) objX, (int) objY, (int) layoutW, (int) (h / retio), 0f, -1, retio, retio, true, 0, g.isHighQuality());
        }
        boolean isEditor = false;
        if (editor != null) {
            isEditor = AutoFormat.isObjectSelectable(editor);
        }
        Document doc = this.getDocument();
        if (editor != null && isEditor) {
            long start = editor.getSelectionStart();
            long end = editor.getSelectionEnd();
            long sOffset = elem.getStartOffset(doc);
            long eOffset = elem.getEndOffset(doc);
            if (sOffset != start || eOffset != end) {
                selected = false;
            } else {
                selected = true;
            }
        }
        // Handles are drawn only when the selection spans at least one offset. The rectangles from
        // LinkRangeUtil.getDianDian are filled inside the bounds widened by 3.
        if (selected && isEditor && !isWorkTable && editor != null) {
            long startPos = editor.getSelectionStart();
            long endPos = editor.getSelectionEnd();
            long spanPos = endPos - startPos;
            if (spanPos >= 1) {
                com.android.a.a.af oldG = g.getClip();
                g.clipRect(bounds.a - 3, bounds.b - 3, bounds.c + 6, bounds.d + 6);
                f_2 color = f_2.j;
                com.android.a.a.ad[] dianDian = LinkRangeUtil.getDianDian(bounds);
                g.setColor(color);
                for (int i = 0, length = dianDian.length; i < length; i++) {
                    com.android.a.a.ad rect = dianDian[i];
                    g.fillRect(rect.a, rect.b, rect.c, rect.d);
                }
                if (!CommonUtil.isClipLocked() ) {
                    g.setClip(oldG);
                }
            }
        }
        // Style highlights are painted twice, in modes 0 and -1, with the root's highlights
        // refreshed in between.
        if (doc != null) {
            long aStart = elem.getStartOffset(doc);
            long aEnd = elem.getEndOffset(doc);
            FUtilities.paintStyleLighter(g, aStart, aEnd, this, 0, objX, objY, retio);
            this.getRoot().refreshLighter();
            FUtilities.paintStyleLighter(g, aStart, aEnd, this, -1, objX, objY, retio);
        }
        // Restores the clip saved on entry, whatever clipping was applied above.
        g.setClip(oldClip);
    }

    /**
     * 在指定编辑器中绘制嵌入对象
     */
    @Override
    public void paint(EditorView t, Canvas sysG, Canvas2 g, PaintContext paintArea, float ratio) {
        // Paints only a shape; a table is not painted through this overload.
        if (embedObject == null) {
            return;
        }
        Bounds portion = LayoutUtil.getViewBounds(this, ContextHolder.get());
        if (portion == null) {
            return;
        }
        // Inside a parent of type 29, the view's own box replaces the LayoutUtil bounds.
        if (getParent().getType() == 29) {
            portion.setBounds(getX(), getY(), getWidth(), getHeight());
        }

        com.android.a.a.ad nClip = null;
        com.android.a.a.ad clip0 = null;

        // The bounds are scaled by ratio into integers, and the Bounds object is recycled right
        // after.
        nClip = new com.android.a.a.ad((int) (portion.getX() * ratio), (int) (portion.getY() * ratio), (int) (portion.getWidth() * ratio),
                (int) (portion.getHeight() * ratio));
        portion.recycle();
        clip0 = g.getClipBounds();
        // Widened by 3 on each side without checking whether the clip is locked.
        g.clipRect(nClip.a - 3, nClip.b - 3, nClip.c + 6, nClip.d + 6);
        this.embedObject.setContainer(getContainer());
        BookHandle bHandle = AppContext.getBookHandle(embedObject.getBookKey());
        if (bHandle != null) {
            BookInfo bookInfo = bHandle.getBookInfo();
            if (this.embedObject.isSimplePaint()) {
                this.embedObject.paint(bookInfo, sysG, g, nClip, true, ratio);
            } else {
                this.embedObject.paintWithMode(bookInfo, sysG, g, nClip, true, ratio, ratio, g.getPaintMode() == 2 ? UserDevice.paintMode : g.getPaintMode());
            }
        }

        boolean isEditor = false;
        if (t != null) {
            isEditor = AutoFormat.isObjectSelectable(t);
        }
        // The document is set only when the editor allows object selection, so highlights are
        // drawn only in that case.
        Document doc = null;
        if (isEditor) {
            doc = t.getDocument();
            long start = t.getSelectionStart();
            long end = t.getSelectionEnd();
            long sOffset = elem.getStartOffset(doc);
            long eOffset = elem.getEndOffset(doc);
            if (sOffset != start || eOffset != end) {
                selected = false;
            } else {
                selected = true;
            }
        }
        if (selected && isEditor) {
            f_2 color = f_2.j;
            com.android.a.a.ad[] dianDian = LinkRangeUtil.getDianDian(nClip);
            g.setColor(color);
            for (int i = 0, length = dianDian.length; i < length; i++) {
                com.android.a.a.ad rect = dianDian[i];
                g.fillRect(rect.a, rect.b, rect.c, rect.d);
            }
        }

        if (doc != null) {
            long aStart = elem.getStartOffset(doc);
            long aEnd = elem.getEndOffset(doc);
            // Highlights are anchored at the scaled clip origin, in modes 0 and -1.
            FUtilities.paintStyleLighter(g, aStart, aEnd, this, 0, (float) nClip.a(), (float) nClip.b(), ratio);
            FUtilities.paintStyleLighter(g, aStart, aEnd, this, -1, (float) nClip.a(), (float) nClip.b(), ratio);
        }

        g.setClip(clip0);
    }

    @Override
    protected void paintBorder(Canvas sysG, Canvas2 g, float objX, float objY, float objW, float objH, float ratio, com.android.a.a.af oldClip) {
    }

    @Override
    public void paintBreakSymbol(Canvas2 g2d, float pX, float pY, float ratio, byte n, short nFont, byte fColor, float height, BreakSymbol breakSymbol) {
        super.paintBreakSymbol(g2d, pX, pY, ratio, n, nFont, fColor, height, breakSymbol);
    }

    @Override
    public void paintForOutline(Canvas sysG, Canvas2 g, PaintContext pC, float xadj, float yadj, float ratio, AttributeSetter as) {
        // Outline painting reuses the normal paint method and ignores the attribute setter.
        this.paint(sysG, g, pC, xadj, yadj, ratio);
    }

    /**
     * @Desciption: 绘制环绕追踪线
     */
    @Override
    public void paintTrackLine(Document doc, Canvas2 g, float x, float y, float scale, int DIR) {
        // Draws nothing while the view is invalidated or while hasLayout is false.
        if (invalidate || !hasLayout) {
            return;
        }
        short direction = this.direction;
        // Direction 2 draws a vertical line. When wrapping, x moves past the right edge plus the
        // gap when DIR is 2, and otherwise by the gap to the left; when not wrapping, x is used as
        // passed. The top is raised by the inset, border width and padding. For example, y 10,
        // getY 5, inset 2, border 1 plus 1, span 30 and scale 2 give ly 22 and h 60.
        if (direction == 0x02) {
            if (this.isWrap) {
                float gap = DIR == 2 ? getWidth() * scale + TrackLine.gap : -TrackLine.gap;
                x = (x + getX()) * scale + gap;
            }
            float layoutY = y + getY();
            float lineWidth = 1;
            // The line is at least one unit thick and grows with scale above 1.
            if (scale > 1) {
                lineWidth = scale;
            }
            float ty = -getTopInset();
            float borderSpace = 0;
            if (border != null) {
                float padding = border.getTopPadding();
                borderSpace = border.topWidth + padding;
            }
            ty = ty - borderSpace;
            float height = getLayoutSpan((byte) 1);
            int ly = (int) ((ty + layoutY) * scale);
            int h = (int) ((height + ty + layoutY) * scale) - ly;
            g.fillRect((int) x, ly, (int) lineWidth, h);
        } else if (direction == 0x00) {
            if (this.isWrap) {
                float gap = DIR == 1 ? getHeight() * scale + TrackLine.gap : -TrackLine.gap;
                y = (y + getY()) * scale + gap;
            }
            float layoutX = x + getX();
            float lineWidth = 1;
            if (scale > 1) {
                lineWidth = scale;
            }
            float tx = -getLeftInset();
            float borderSpace = 0;
            if (border != null) {
                float padding = border.getLeftPadding();
                borderSpace = border.leftWidth + padding;
            }
            tx = tx - borderSpace;
            float width = getLayoutSpan((byte) 0);
            int lx = (int) ((tx + layoutX) * scale);
            g.fillRect(lx, (int) y, (int) (width * scale), (int) lineWidth);
        } else if (direction == 0x01) {
            if (this.isWrap) {
                float gap = DIR == 2 ? getHeight() * scale + TrackLine.gap : -TrackLine.gap;
                y = (y + getY()) * scale + gap;
            }
            float layoutX = x + getX();
            float lineWidth = 1;
            if (scale > 1) {
                lineWidth = scale;
            }
            float tx = -getLeftInset();
            float borderSpace = 0;
            if (border != null) {
                float padding = border.getLeftPadding();
                borderSpace = border.leftWidth + padding;
            }
            tx = tx - borderSpace;
            float width = getLayoutSpan((byte) 0);
            int lx = (int) ((tx + layoutX) * scale);
            g.fillRect(lx, (int) y, (int) (width * scale), (int) lineWidth);
        }
    }

    @Override
    public void setCol(int col) {
    }

    @Override
    public void setObject(Object o) {
    }

    @Override
    public void setRelativeDiff(byte relativeDiff) {
        this.relativeDiff = relativeDiff;
    }

    @Override
    public void setRow(int row) {
    }

    /**
     * @Description: 与嵌入对象联系必须密切 可能是嵌入对象改变它的坐标矩阵
     */
    @Override
    public void setTransform(com.android.a.a.d.n transform) {
        // When a transform already exists and the vertical alignment is 2, the view and its stored
        // position move by the differences of a() and b(). For example, old values 10 and 20 and
        // new values 15 and 18 shift the view by 5 and -2.
        if (this.transform != null) {
            ObjectInfo objInfo = getEmbedInfo();
            if (objInfo != null && objInfo.getVerAlignTo() == 2) {
                float dx = (float) (transform.a() - this.transform.a());
                float dy = (float) (transform.b() - this.transform.b());
                float x = dx + getX();
                float y = dy + getY();
                this.setLocation(x, y);
                objInfo.setPosition(x, y);
            }
        }
        this.transform = transform;
    }

    @Override
    public void setXY(float x, float y, boolean flag) {
    }

    @Override
    public void setXY(com.android.a.a.d.n newMtrs, float x, float y) {
        // The three-argument setXY is empty in this class, so only setTransform has an effect
        // here.
        this.setXY(x, y, true);
        this.setTransform(newMtrs);
    }

    @Override
    public void unlockChild() {
    }

    @Override
    public long viewToModel(float x, float y, boolean[] bias, boolean isAdjustIfNeeded) {
        // Every point maps to the element's start offset with bias false, and to 0 when there is
        // no document.
        if (getDocument() == null) {
            return 0;
        }
        bias[0] = false;
        return getStartOffset(this.getDocument());
    }

    /**
     *获取向左的方向值
     */
    private long nextPositionLeft(long pos, boolean direction, boolean[] newLine, byte positionBias, float x, float y, boolean isOuter, boolean isRealFirst) {
        Document doc = this.getDocument();
        if (doc == null) {
            return 0L;
        }
        // Entry sentinels -1 and -2 give the start offset. Otherwise bias 1 or 2 gives the end
        // offset, and anything else gives -1.
        if (pos == -1 || pos == -2) {
            newLine[0] = false;
            return getStartOffset(doc);
        } else {
            if (positionBias == 1 || positionBias == 2) {
                newLine[0] = false;
                return getEndOffset(doc);
            }
        }
        return -1;
    }

    /**
     * 获取向右的方向位置
     */
    private long nextPositionRight(long pos, boolean direction, boolean[] newLine, byte positionBias, float x, float y, boolean isOuter, boolean isRealFirst) {
        // Same as nextPositionLeft, except that bias 3, 2 or 4 selects the end offset.
        if (pos == -1 || pos == -2) {
            newLine[0] = false;
            return getStartOffset(this.getDocument());
        } else {
            if (positionBias == 3 || positionBias == 2 || positionBias == 4) {
                newLine[0] = false;
                return getEndOffset(this.getDocument());
            }
        }
        return -1;
    }

    /**
     *获取的是直方行内的下一个位置偏差值
     */
    private long nextPositionInline(long pos, boolean direction, boolean[] newLine, byte positionBias, float x, float y, boolean isOuter, boolean isRealFirst) {
        // Wrapping: bias 3 or 0 gives 1 at position 0, or at -1 when the element starts at offset
        // 0; otherwise -1, and 0 without a document. Any other bias gives -2.
        if (isWrap) {
            if (positionBias == 3 || positionBias == 0) {
                Document doc = getDocument();
                if (doc != null) {
                    if (pos != 0 && (pos != -1 || getStartOffset(doc) != 0)) {
                        return -1;
                    }
                    newLine[0] = false;
                    return 1;
                }
                return 0;
            }
            return -2;
        }
        // Arriving from -1 with bias 3 or 0, or from -2 with bias 1 or 2, lands on the start
        // offset.
        if ((pos == -1 && (positionBias == 3 || positionBias == 0))
                || (pos == -2 && (positionBias == 1 || positionBias == 2))) {
            newLine[0] = false;
            return getStartOffset(this.getDocument());
        } else {
            // Otherwise bias 3 or 0 gives -1 and bias 4 gives -2. Any other bias gives the end
            // offset with newLine true when isRealFirst is set, but -2 when bias is 1 or 2 and the
            // position is already at the end.
            if (positionBias == 3 || positionBias == 0) {
                return -1;
            } else {
                if (positionBias == 4) {
                    return -2;
                } else {
                    if (isRealFirst) {
                        newLine[0] = true;
                        if (((positionBias == 1) || (positionBias == 2)) && (pos == getEndOffset(this.getDocument()))) {
                            return -2;
                        }
                    } else {
                        newLine[0] = false;
                    }

                    return getEndOffset(this.getDocument());
                }
            }
        }
    }


}
