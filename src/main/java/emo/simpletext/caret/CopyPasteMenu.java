/*
 * Builds, positions and handles a floating copy/paste button menu for an editor view. showOnEvent
 * only records the touch event, marks the shared dialog as pending with a menu type and repaints.
 * showPendingPopup then reads that type, fills a fresh dialog through buildMenu and places it on
 * screen. It places the dialog over the highlighter's selection rectangles when there are any, and
 * otherwise over screen rectangles computed from the text layouts at the selection's lowest start
 * and highest end offsets. onClick matches the pressed view by reference against the button fields
 * that the last build filled, and runs the matching edit, table, clipboard or input action on
 * hostView.
 */
package emo.simpletext.caret;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;

import com.android.a.a.ad;
import com.android.a.a.f_2;
import com.document.office360.base.R;
import com.belratix.document.ui.cmcc.CopyPasteDialog;

import emo.buffer.SelectionRange;
import emo.commonkit.link.HyperlinkInfo;
import emo.doors.CellRange;
import emo.h.render.DocumentMediator;
import emo.formtable.util.CellFinder;
import emo.formtable.util.CellLocator;
import emo.grid.selection.CellSelectionUtil;
import emo.sheet.shape.ObjectMediator;
import emo.core.shape.SolidObject;
import emo.core.model.table.TableModel;
import emo.kernel.table.view.TableNode;
import emo.kernel.text.api.EditMenuCallback;
import emo.kernel.item.shape.TextObject2;
import emo.core.text.model.Paragraph;
import emo.core.view.layout.Bounds;
import emo.kernel.text.layout.Node;
import emo.main.MainApp;
import emo.main.MainTool;
import emo.main.YozoApplication;
import emo.core.DocumentModelFactory;
import emo.pg.control.GraphicsManager;
import emo.pg.model.PageModel;
import emo.pg.view.SlideShowView;
import emo.simpletext.format.FormatPainter;
import emo.simpletext.layout.TextLayout;
import emo.simpletext.layout.TextLayoutNode;
import emo.ss.action.SheetView;
import emo.ss.beans.formulabar.AddressConvert;
import emo.ss.editor.cell.SpreadsheetEditHelper;
import emo.ss.editor.cell.view.SpreadsheetEditView;
import emo.ss.model.clipboard.ClipboardState;
import emo.ss.model.extend.PasteAvailability;
import emo.wp.control.ActionManager;
import emo.wp.control.AutoFormat;
import emo.wp.control.ControlUtil;
import emo.wp.control.SelectionControl;
import emo.wp.control.TextInsertUtil;
import emo.wp.control.TextObject;
import emo.wp.control.WPEditView;
import emo.wp.embed.ContextHolder;
import emo.wp.embed.LayoutUtil;
import emo.wp.embed.TextRootNode;
import emo.wp.funcs.hyperlink.HyperlinkHandler;
import emo.wp.funcs.wpshape.WPShapeUtil;

/**
 * 选择后的Menu
 */
public class CopyPasteMenu implements View.OnClickListener, EditMenuCallback {
    /**
     * Menu kinds are passed to showOnEvent and stored on the dialog; buildMenu also handles the
     * literal kinds 7 to 12, which have no named constant here.
     */
    public static int TYPE_SELECTION = 1;  // 选中
    public static int TYPE_CARET = 2;      // 光标
    public static int TYPE_EDIT = 3;           // 选中后的编辑状态 创建选区
    public static int TYPE_PASTE = 5;
    /**
     * Used only from onClick's sort button, which re-enters showOnEvent with this kind so that the
     * ascending and descending choices appear next.
     */
    private static int TYPE_SORT = 6;
    /**
     * Filled by buildMenu and showTableMenu. It also carries the pending type and the need-show
     * flag from showOnEvent to showPendingPopup.
     */
    protected CopyPasteDialog popupDialog;

    /**
     * Saved by showOnEvent and replayed by the select and select-all buttons; it is null when the
     * menu was reopened for sorting.
     */
    protected MotionEvent touchEvent;

    /** 组件类型是否需要显示高亮按钮 */
    protected boolean isSpecialComponent;
    /**
     * Set in the constructor and cleared by onDetach; every layout lookup, positioning step and
     * button action reads it.
     */
    protected EditorView hostView;
    /**
     * 控件类型，如文本编辑，图片等
     */
    protected int componentType;
   
    /**
     * Each button field holds the view that addButton returned. Fields are not reset when a new
     * menu is built, so onClick's reference checks only match buttons that a build assigned.
     */
    private View selectButton;
    private View selectAllButton;
    private View pasteButton;
    private View formatPainterButton;
    private View pasteFormatButton;
    private View copyButton;
    private View cutButton;
    private View keyboardButton;
    private View inputMethodButton;
    private View shareButton;
    private View hyperlinkButton;
    private View sortButton;

    private View insertRowTopButton;
    private View insertRowBottomButton;
    private View insertColumnLeftButton;
    private View insertColumnRightButton;
    private View removeRowButton;
    private View removeColumnButton;
    private View mergeCellButton;
    private View splitCellButton;
    private View sortAscButton;
    private View sortDescButton;
    private View functionButton;
    private View deleteButton;
    private View showInputButton;
    private View changeLineButton;
    private View highlightButton;

    /**
     * Caches the component type once, so the special-component test that decides whether a
     * highlight button is offered reflects the view's type at construction.
     */
    public CopyPasteMenu(EditorView view) {
        hostView = view;
        componentType = view.getComponentType();
        isSpecialComponent = AutoFormat.isSpecialType(componentType);
    }

    /**
     * 创建选中后处理的弹出窗口
     * @param type
     */
    private void buildMenu(int type){
        // Closes whatever copy/paste dialog is open before obtaining the instance this call fills
        // with buttons.
        CopyPasteDialog.closeCopyPasteInstance();
        popupDialog = CopyPasteDialog.getCreateInstance(MainTool.getContext());

        //是否有剪贴板
        boolean paste = PasteAvailability.canPaste(MainTool.getContext(), componentType);
        // ISCELL starts true only for app type 0, where the active SheetView is then asked. It
        // ends true only when that sheet is in cell edit mode, and it stays false for every other
        // app type.
        boolean ISCELL = MainApp.getInstance().getAppType() == 0 ? true : false;
        if(ISCELL){
            SheetView mSheetView = MainApp.getInstance().getActiveTable();
            ISCELL = mSheetView.isCellEditMode();
        }
        if(type == TYPE_PASTE){
            if (paste) {
                pasteButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_paste), -1, -1);
                pasteButton.setOnClickListener(this);
            }
        } else if(type == TYPE_SELECTION){
            // A SpreadsheetEditView host gets the buildEditMenu set instead of select, select-all
            // and keyboard.
            if (!(hostView instanceof SpreadsheetEditView)) {
                selectButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_select), -1, 1);
                selectButton.setOnClickListener(this);
                // In cell edit mode, select-all is followed by a line-break button, and a function
                // button is added after the keyboard button.
                if(ISCELL){
                    selectAllButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_selectall), -1, 2);
                    changeLineButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_changeLine), -1, 5);
                    changeLineButton.setOnClickListener(this);
                }else {
                    // ISCELL is false on this branch, so the value is 2 when the component is
                    // special or paste is available, else 3. For example, a plain component with
                    // nothing to paste passes 3.
                    selectAllButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_selectall), -1, isSpecialComponent || ISCELL || paste ? 2 : 3);
                }
                selectAllButton.setOnClickListener(this);
                if (paste) {
                    // The paste button passes 2 for special components and 3 otherwise, and the
                    // keyboard button is still appended after it.
                    pasteButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_paste), -1, isSpecialComponent ? 2 : 3);
                    pasteButton.setOnClickListener(this);
                }
                keyboardButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_keyboard), -1, 3);
                keyboardButton.setOnClickListener(this);
                if (ISCELL){
                    functionButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_function1), -1, 3);
                    functionButton.setOnClickListener(this);
                }
            } else {
                buildEditMenu(paste);
            }
        } else if (type == TYPE_EDIT){
                // The edit kind offers cut, copy, optional paste and delete without checking the
                // host type, unlike the selection and caret kinds.
                cutButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_cut), -1, 1);
                cutButton.setOnClickListener(this);
                copyButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_copy), -1, 2);
                copyButton.setOnClickListener(this);
                if(paste) {
                    pasteButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_paste), -1, 2);
                    pasteButton.setOnClickListener(this);
                }
                deleteButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_delete), -1, 3);
                deleteButton.setOnClickListener(this);
        } else if(type == TYPE_CARET){
            if (!(hostView instanceof SpreadsheetEditView)) {
                cutButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_cut), -1, 1);
                cutButton.setOnClickListener(this);
                copyButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_copy), -1, 2);
                copyButton.setOnClickListener(this);
                if(paste) {
                    pasteButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_paste), -1, 2);
                    pasteButton.setOnClickListener(this);
                }
                // Delete passes 2 when the component is special or in cell edit mode and 3
                // otherwise. For example, a cell-editing sheet gives 2 and then gets a line-break
                // button.
                deleteButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_delete), -1, isSpecialComponent || ISCELL ? 2 : 3);
                deleteButton.setOnClickListener(this);
                // Special components take precedence, so a cell-editing host that is also special
                // gets the highlight button and no line-break button.
                if (isSpecialComponent) {
                    // 当前字符背景色为白色时显示“高亮”，否则显示“取消高亮”
                    if (isHighlightOn()){
                        highlightButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_heightLight), -1, 5);
                    } else {
                        highlightButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_unHeightLight), -1, 5);
                    }
                    highlightButton.setOnClickListener(this);
                } else if(ISCELL){
                    changeLineButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_changeLine), -1, 3);
                    changeLineButton.setOnClickListener(this);
                }
                keyboardButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_keyboard), -1, 3);
                keyboardButton.setOnClickListener(this);
            } else {
                buildEditMenu(paste);
            }
        } else if (type == 7) {
            cutButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_cut), -1, 1);
            cutButton.setOnClickListener(this);
            copyButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_copy), -1, 2);
            copyButton.setOnClickListener(this);
            if (paste) {
                pasteButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_paste), -1, 2);
                pasteButton.setOnClickListener(this);
            }

            // 添加插入行列右键菜单选项
            int width = hostView.getResources().getDimensionPixelSize(R.dimen.a0000_copypaste_button_width_wider);
            insertRowTopButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_INSERT_ROW_TOP), width, 2);
            insertRowTopButton.setOnClickListener(this);
            insertRowBottomButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_INSERT_ROW_BOTTOM), width, 2);
            insertRowBottomButton.setOnClickListener(this);
            // The sort test decides both the remove-row button's third argument (2 or 3) and
            // whether a sort button follows it.
            boolean isCellSelection = isCellSelection(hostView);
            removeRowButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_ROWDELETE), -1, isCellSelection ? 2 : 3);
            removeRowButton.setOnClickListener(this);
            if(isCellSelection){
                sortButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_sort), -1, 3);
                sortButton.setOnClickListener(this);
            }

        } else if (type == 8) {
            cutButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_cut), -1, 1);
            cutButton.setOnClickListener(this);
            copyButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_copy), -1, 2);
            copyButton.setOnClickListener(this);
            if (paste) {
                pasteButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_paste), -1, 2);
                pasteButton.setOnClickListener(this);
            }
            // 添加插入行列右键菜单选项
            int width = hostView.getResources().getDimensionPixelSize(R.dimen.a0000_copypaste_button_width_wider);
            insertColumnLeftButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_INSERT_COLUMN_LEFT_), width, 2);
            insertColumnLeftButton.setOnClickListener(this);
            insertColumnRightButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_INSERT_COLUMN_RIGHT), width, 2);
            insertColumnRightButton.setOnClickListener(this);
            boolean isCellSelection = isCellSelection(hostView);
            removeColumnButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_COLUMNDELETE), -1, isCellSelection ? 2 : 3);
            removeColumnButton.setOnClickListener(this);
            if(isCellSelection) {
                sortButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_sort), -1, 3);
                sortButton.setOnClickListener(this);
            }

        } else if (type == 9) {
            cutButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_cut), -1, 1);
            cutButton.setOnClickListener(this);
            boolean cellSelection = isCellSelection(hostView);
            copyButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_copy), -1, cellSelection || paste ? 2 : 3);
            copyButton.setOnClickListener(this);
            if(paste) {
                pasteButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_paste), -1, cellSelection ? 2 : 3);
                pasteButton.setOnClickListener(this);
            }
            if (cellSelection) {
                sortButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_sort), -1, 3);
                sortButton.setOnClickListener(this);
            }

        } else if (type == 10) {
            cutButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_cut), -1, 1);
            cutButton.setOnClickListener(this);
            copyButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_copy), -1, 2);
            copyButton.setOnClickListener(this);
            if (paste) {
                pasteButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_paste), -1, 2);
                pasteButton.setOnClickListener(this);
            }
            boolean isCellSelection = isCellSelection(hostView);

            int width = hostView.getResources().getDimensionPixelSize(R.dimen.a0000_copypaste_button_width_wider);
            mergeCellButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_MERGE_CELLS), width, isCellSelection ? 2 : 3);
            mergeCellButton.setOnClickListener(this);
            if(isCellSelection) {
                sortButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_sort), -1, 3);
                sortButton.setOnClickListener(this);
            }

        } else if (type == 11) {
            cutButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_cut), -1, 1);
            cutButton.setOnClickListener(this);
            copyButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_copy), -1, 2);
            copyButton.setOnClickListener(this);
            if (paste) {
                pasteButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_paste), -1, 2);
                pasteButton.setOnClickListener(this);
            }
            boolean isCellSelection = isCellSelection(hostView);

            int width = hostView.getResources().getDimensionPixelSize(R.dimen.a0000_copypaste_button_width_wider);
            splitCellButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_SPLIT_CELLS), width, isCellSelection ? 2 : 3);
            splitCellButton.setOnClickListener(this);
                if(isCellSelection) {
                    sortButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_sort), -1, 3);
                    sortButton.setOnClickListener(this);
                }

        } else if (type == TYPE_SORT) {
            // 添加排序右键菜单选项
            int width = hostView.getResources().getDimensionPixelSize(R.dimen.a0000_copypaste_button_width_wider);
            sortAscButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_sortAsc), width, 1);
            sortDescButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_sortDec), width, 3);
            sortAscButton.setOnClickListener(this);
            sortDescButton.setOnClickListener(this);

        } else if (type == 12 ) {
            long start = ((HyperlinkHandler) hostView.getDocument().getHandler(18)).getAreaHyperlinkStart(hostView.getCaret().getStartOffset(), hostView.getCaret().getEndOffset());
            Paragraph paragraph = hostView.getDocument().getLeaf(start);
            HyperlinkInfo hyperLink = hostView.getDocument().getAttributeStyleManager().getHyperLink(paragraph.getAttributes());

            if (hyperLink != null){
                hyperlinkButton = popupDialog.addButton(hyperLink.getTitle(),-1,5);
                hyperlinkButton.setOnClickListener(this);
            }
        }

        // Runs after every build, whatever the kind, and passes 1, the menu kind and null with
        // action 388.
        YozoApplication.getInstance().performActionFromApplication(388, new Object[]{1, type, null});
    }

    @Override
    public void onTouchStart(MotionEvent event) {
    }

    /**
     * 构造["选择全部","剪切","复制","粘贴","换行"]菜单
     *
     * @param paste
     */
    private void buildEditMenu(boolean paste) {
            // Always adds select-all, cut, copy and line break, and adds paste only when the paste
            // flag is set. It is used for SpreadsheetEditView hosts in the selection and caret
            // kinds.
            selectAllButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_selectall), -1, 1);
            selectAllButton.setOnClickListener(this);

        cutButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_cut), -1, 2);
        cutButton.setOnClickListener(this);
        copyButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_copy), -1, 2);
        copyButton.setOnClickListener(this);
        if (paste) {
            pasteButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_paste), -1, 2);
            pasteButton.setOnClickListener(this);
        }
        changeLineButton = popupDialog.addButton(hostView.getResources().getString(R.string.a0000_changeLine), -1, 3);
        changeLineButton.setOnClickListener(this);

    }

    /**
     * Returns CellSelectionUtil.canSort's verdict for the view, a cell-selection flag and a table.
     * In cell-selection mode the table comes from the first selected offset when the view has no
     * selection array, otherwise from the first and last selected offsets. Outside cell selection,
     * a table is looked up only in multi-select mode, and otherwise canSort gets a null table.
     */
    private boolean isCellSelection(EditorView hostView) {
        EditorView editorView = hostView;
        boolean isCellSelection = CellSelectionUtil.isInCellSelection(editorView);
        long[] selectArray = CellSelectionUtil.getSelectedOffsets(editorView);
            TableNode node = null;
            TableModel table = null;
        if (isCellSelection) {
            if(editorView.getSelectionArray() == null) {
                table = CellLocator.findTable(selectArray[0], editorView.getDocument());
            } else {
                long start = selectArray[0], end = selectArray[selectArray.length - 1];
                table = CellSelectionUtil.findTable(editorView.getDocument(), start, end);
            }
            if (table != null) {
                node = CellFinder.findCellNode(table, editorView);
            }

            // The flag survives only when a cell node was found, is not hidden and belongs to the
            // same table that was located. For example, a hidden cell makes canSort receive false.
            isCellSelection = (node != null && !node.isHidden() && node.getTable() == table);
        } else {
            if (editorView.isMultiSelectMode()) {
                long[] offsets = editorView.getCaret().getSelectionOffsets();
                if (offsets == null) {
                    // When the caret reports no selection offsets, a two-entry array of selection
                    // start and end stands in, so the first and last entries still bound the
                    // range.
                    offsets = new long[] { editorView.getSelectionStart(), editorView.getSelectionEnd() };
                }
                table = CellSelectionUtil.findTable(editorView.getDocument(), offsets[0],
                        offsets[offsets.length - 1]);
            }
        }
        return CellSelectionUtil.canSort(editorView, isCellSelection, table);
    }

    /**
     * 判断点下字符的背景色是否为白色
     */
    private boolean isHighlightOn() {
        int backColor = ((ActionManager)hostView.getActionManager()).getHilightColor(((WPEditView) hostView).getWordProcessor());
        if (backColor == 0xFFFFFF)
            return true;
        else
            return false;
    }

    /**
     * Places the dialog over the highlighter's pending selection rectangles. showPendingPopup
     * calls it only after checking that the list is non-empty, which keeps selRect non-null past
     * the loop.
     */
    private void showDialogAtSelection(){
        ad selRect = null;
        // Starts from the first rectangle and folds each later one into selRect through its f
        // method.
        for (ad rect : ((SelectionControl) hostView.getHighlighter()).getSelectionRects()) {
            if (selRect == null) {
                selRect = rect;
            } else {
                selRect = selRect.f(rect);
            }
        }
        ((SelectionControl) hostView.getHighlighter()).clearPendingRects();
        float zoom = TextEditSupport.getInstance().getCurrentViweZoom(hostView);
        View hostViewContainer = hostView;
        // 查找所在的表格或幻灯片视图
        ViewParent parentView = hostView;
        while (parentView != null){
            parentView = parentView.getParent();
            if (parentView instanceof SheetView){
                hostViewContainer = (SheetView)parentView;
                break;
            }else {
                if (parentView instanceof SlideShowView){
                    hostViewContainer =  (SlideShowView)parentView;
                    break;
                }
            }
        }
        // The container's visible screen rectangle is passed to showbyRect, and the host's
        // rectangle supplies the screen origin that selection coordinates are shifted by.
        Rect globleRect = new Rect();
        hostViewContainer.getGlobalVisibleRect(globleRect);
        Rect globleAreaRect = new Rect();
        hostView.getGlobalVisibleRect(globleAreaRect);

        // For a text object shown directly in a WPEditView, the object's document offset is found;
        // type 23 maps its offset through getPosition, and any other type uses WPShapeUtil. The
        // rectangle filled at that offset is added to selRect's a and b after scaling by zoom.
        if (hostView.getTextObject() != null) {
            if(hostViewContainer instanceof WPEditView) {
            SolidObject object = hostView.getTextObject().getSolidObject();
            long offset = object.getType() == 23 ?
                    hostView.getDocument().getPosition(object.getOffset()) : WPShapeUtil.getShapeOffset(hostView.getDocument(), object);
            ad extra = new ad();
            LayoutUtil.fillOffsetRect(offset, false, extra, hostView);
            selRect.a += extra.a() * zoom;
            selRect.b += extra.b() * zoom;
            } else if (hostViewContainer instanceof SlideShowView) {
                selRect.a += hostView.getX();
                selRect.b += hostView.getY();
                globleAreaRect = globleRect;
            }

        }

        // Removes the host's scroll and adds the screen origin; right and bottom also add c and d.
        // For example, a of 100, scroll X of 20 and origin left of 30 give a left of 110.
        Rect moveRect = new Rect(selRect.a - hostView.getScrollX()+ globleAreaRect.left ,
                selRect.b - hostView.getScrollY() + globleAreaRect.top,
                selRect.a - hostView.getScrollX() + selRect.c+ globleAreaRect.left,
                selRect.b - hostView.getScrollY() + selRect.d+ globleAreaRect.top);

        popupDialog.showbyRect(hostViewContainer, globleRect, moveRect, zoom );
    }

    /**
     * Does not show anything directly. It ignores the call during ink marking or writing, saves
     * the event, makes sure a dialog exists, and stores the type with the need-show flag before
     * repainting the host. The menu is built when showPendingPopup later finds the flag set.
     */
    @Override
    public void showOnEvent(MotionEvent event, int type) {
        if (hostView.isInkMark() || hostView.isWriteFlag()){
            return;
        }
        this.touchEvent = event;

        if(popupDialog == null) {
            popupDialog = CopyPasteDialog.getCreateInstance(MainTool.getContext() );
        }
        popupDialog.setIsneedshow(true);
        popupDialog.setType(type);
        hostView.repaint();
    }

    @Override
    public void onHide() {
        CopyPasteDialog.closeCopyPasteInstance();

    }

    /**
     * 显示等待弹出的菜单
     */
    @Override
    public void showPendingPopup() {
        if (popupDialog != null && popupDialog.isIsneedshow()) {
            // Returning here before the flag is cleared leaves the menu pending while the view is
            // read-only.
            if (MainApp.getInstance().isReadOnlyView()){
                return;
            }
            popupDialog.setIsneedshow(false);
            Log.i("CopyPasteDialog", "showPopupWindow");
            // The type is read from the current dialog before buildMenu replaces popupDialog with
            // a newly created instance.
            buildMenu(popupDialog.getType());

            // When the highlighter holds selection rectangles, they decide the position and the
            // offset-based path below is skipped.
            int size = ((SelectionControl) hostView.getHighlighter()).getSelectionRects().size();

            if(size != 0){
                showDialogAtSelection();
                return;
            }

            // 查找所在的表格或幻灯片视图
            ViewParent parentView = hostView;
            View hostViewContainer = hostView;
            while (parentView != null){
                parentView = parentView.getParent();
                if (parentView instanceof SheetView){
                   hostViewContainer = (SheetView)parentView;
                   break;
                }else {
                    if (parentView instanceof SlideShowView){
                        hostViewContainer =  (SlideShowView)parentView;
                        break;
                    }
                }
            }
            float zoom = TextEditSupport.getInstance().getCurrentViweZoom(hostView);
            long[] select = hostView.getSelectionArray2();

            if (select == null) {
                return;
            }
            // Only entries from index 2 up to count minus 1 are scanned for the lowest start and
            // highest end. For example, select[0] of 1 gives a count of 4 and scans indices 2 and
            // 3, while select[0] of 2 scans indices 2 to 5.
            int count = (int) ((select[0] + 1) * 2);
            //获取选区最小的start和最大的end
            long start = select[2];
            long end = select[2];
            for(int i = 3; i < count; i++) {
                start = Math.min(start, select[i]);
                end = Math.max(end, select[i]);
            }

            Rect globleRect = new Rect();
            hostViewContainer.getGlobalVisibleRect(globleRect);
            Rect globleAreaRect = new Rect();
            hostView.getGlobalVisibleRect(globleAreaRect);

            TextObject2 emobject = hostView.getTextObject();
            // The text root offsets stay 0 unless a text object is shown directly in a WPEditView,
            // where the root's bounds move the layout coordinates.
            float textRootOffsetX = 0f;
            float textRootOffsetY = 0f;

            if (emobject != null) {
                if(hostViewContainer instanceof WPEditView) {
                    TextRootNode root = ((TextObject) (Object) hostView.getTextObject()).getSimpleRoot();
                    Bounds rect = ContextHolder.obtainBounds();
                    LayoutUtil.fillRootBounds(root, rect);
                    textRootOffsetX = rect.getX();
                    textRootOffsetY = rect.getY();
                }
            }

            ad startRect = null;


                // A start rectangle is computed only for a non-empty range. A collapsed selection
                // reuses the end rectangle further down.
                if (start != end) {
                    TextLayout layout = LayoutUtil.findTextLayout(hostView, start, false);
                    if (layout == null) {
                        return;
                    }

                    // The width is the layout span minus twice the layout location on axis 1. For
                    // example, a span of 200 and a location of 10 give 180.
                    int width = (int) (layout.getLayoutSpan((byte) 1) - layout.getLayoutLocation((byte) 1) - layout.getLayoutLocation((byte) 1));
                    Bounds rect = layout.modelToView(start, false, ContextHolder.obtainBounds());
                    Node n = layout.getParent();
                    // modelToView returns coordinates relative to the layout, so each ancestor
                    // node's X and Y is added to reach root coordinates before the text root
                    // offset and the zoom are applied.
                    while (n != null) {
                        if (rect != null) {
                            rect.x += n.getX();
                            rect.y += n.getY();
                        }
                        n = n.getParent();
                    }
                    rect.x += textRootOffsetX;
                    rect.y += textRootOffsetY;
                    startRect = new ad((int) (rect.getX() * zoom), (int) (rect.getY() * zoom), (int) (rect.getWidth() * zoom), (int) (width * zoom));
                }
                // For a collapsed caret, the caret's back flag picks which side of a boundary the
                // end layout is searched on; a range always searches with true.
                boolean caretAtFront = hostView.getCaret().isBack();
                // 上面处理过，肯定就是caretAtFront了
                if (start != end) {
                    caretAtFront = true;
                }
                TextLayout layout;
                // Spreadsheet cell editors keep their own edit layout, so the end layout comes
                // from SpreadsheetEditHelper rather than LayoutUtil.
                if (hostView instanceof SpreadsheetEditView){
                    layout = SpreadsheetEditHelper.getEditLayout((SpreadsheetEditView)hostView, end, caretAtFront);
                } else {
                    layout = LayoutUtil.findTextLayout(hostView, end, caretAtFront);
                }

                if (layout == null) {
                    return;
                }

                    int width = (int) (layout.getLayoutSpan((byte) 1) - layout.getLayoutLocation((byte) 1) - layout.getLayoutLocation((byte) 1));
                    Bounds  rect = layout.modelToView(end, true, ContextHolder.obtainBounds());

                    Node n = layout.getParent();
                    while (n != null) {
                        if (rect != null) {
                            rect.x += n.getX();
                            rect.y += n.getY();
                        }
                        n = n.getParent();
                    }
                    rect.x += textRootOffsetX;
                    rect.y += textRootOffsetY;
                    ad endRect = new ad((int) (rect.getX() * zoom), (int) (rect.getY() * zoom), (int) (rect.getWidth() * zoom), (int) (width * zoom));
                    if (start == end) {
                        startRect = endRect;
                    }

                // The left edge is the smaller a and the right edge the larger a. The bottom is
                // the larger b plus the end's d, each shifted by scroll and origin. For example,
                // start (50,40), end (120,80), d of 20, no scroll and origin 0 give
                // (50,40,120,100).
                Rect moveRect = new Rect(Math.min(startRect.a, endRect.a) - hostView.getScrollX()+ globleAreaRect.left ,
                        Math.min(startRect.b, endRect.b) - hostView.getScrollY() + globleAreaRect.top,
                        Math.min(startRect.a, endRect.a) + Math.abs(startRect.a - endRect.a)- hostView.getScrollX() + globleAreaRect.left,
                        Math.min(startRect.b, endRect.b) + endRect.d + Math.abs(startRect.b - endRect.b) - hostView.getScrollY() + globleAreaRect.top);
                // A zero-height rectangle is given startRect's d as its height.
                if (moveRect.bottom == moveRect.top){
                    moveRect.bottom = moveRect.top+  startRect.d ;
                }
                popupDialog.showbyRect(hostViewContainer, globleRect, moveRect, zoom );
                // Cleared again after showing, so a repaint does not rebuild the same menu.
                popupDialog.setIsneedshow(false);
            }
    }

    /**
     * Shows an AddressConvert popup for the given range, located with the same lowest-start and
     * highest-end scan as showPendingPopup. It uses layout nodes and no text root offsets, and the
     * popup is centred horizontally on the right edge of the selection's screen rectangle, just
     * below it.
     */
    public void showAddressConvert(SelectionRange selectRange){
        // 查找所在的表格或幻灯片视图
        ViewParent parentView = hostView;
        View hostViewContainer = hostView;
        while (parentView != null){
            parentView = parentView.getParent();
            if (parentView instanceof SheetView){
                hostViewContainer = (SheetView)parentView;
                break;
            }else {
                if (parentView instanceof SlideShowView){
                    hostViewContainer =  (SlideShowView)parentView;
                    break;
                }
            }
        }
        EditorView hostViewSub = hostView;
        long select[] = hostViewSub.getSelectionArray2();

        if (select == null) {
            return;
        }
        int count = (int) ((select[0] + 1) * 2);
        //获取选区最小的start和最大的end
        long start = select[2];
        long end = select[2];
        for(int i = 3; i < count; i++) {
            start = Math.min(start, select[i]);
            end = Math.max(end, select[i]);
        }
        float zoom = TextEditSupport.getInstance().getCurrentViweZoom(hostView);
        hostViewContainer.getGlobalVisibleRect(new Rect());
        Rect globleAreaRect = new Rect();
        hostViewSub.getGlobalVisibleRect(globleAreaRect);

        ad startRect = null;

        if (start != end) {
            // Layout nodes are looked up here with a final false argument, in place of the
            // TextLayout lookup that showPendingPopup uses.
            TextLayoutNode layout = LayoutUtil.findLayoutNode(hostView, start, false, false);
            if (layout == null) {
                return;
            }

            int width = (int) (layout.getLayoutSpan((byte) 1) - layout.getLayoutLocation((byte) 1) - layout.getLayoutLocation((byte) 1));
            Bounds rect = layout.modelToView(start, false, ContextHolder.obtainBounds());
            Node n = layout.getParent();
            while (n != null) {
                if (rect != null) {
                    rect.x += n.getX();
                    rect.y += n.getY();
                }
                n = n.getParent();
            }
            rect.x += 0;
            rect.y += 0;

            startRect = new ad((int) (rect.getX() * zoom), (int) (rect.getY() * zoom), (int) (rect.getWidth() * zoom), (int) (width * zoom));
        }
        boolean caretAtFront = hostView.getCaret().isBack();
        // 上面处理过，肯定就是caretAtFront了
        if (start != end) {
            caretAtFront = true;
        }

        TextLayoutNode layout = LayoutUtil.findLayoutNode(hostView, end, caretAtFront, false);

        if (layout == null) {
            return;
        }

        layout.getLayoutSpan((byte) 1);
        Bounds  rect = layout.modelToView(end, true, ContextHolder.obtainBounds());
        Bounds rectTest = ContextHolder.obtainBounds();
        rectTest = layout.modelToView(selectRange.getStartOffset(), true,rectTest);
        Node n = layout.getParent();
        while (n != null) {
            if (rect != null) {
                rect.x += n.getX();
                rect.y += n.getY();
                rectTest.x += n.getX();
                rectTest.y += n.getY();
            }
            n = n.getParent();
        }
        rect.x += 0;
        rect.y += 0;
        rectTest.x += 0;
        rectTest.y += 0;
        // Unlike showPendingPopup, the fourth value here is the scaled height of the end bounds
        // rather than a computed layout width.
        ad endRect = new ad((int) (rect.getX() * zoom), (int) (rect.getY() * zoom), (int) (rect.getWidth() * zoom), (int) (rect.getHeight() * zoom));
        if (start == end) {
            startRect = endRect;
        }

        Rect moveRect = new Rect(Math.min(startRect.a, endRect.a) - hostViewSub.getScrollX()+ globleAreaRect.left ,
                Math.min(startRect.b, endRect.b) - hostViewSub.getScrollY() + globleAreaRect.top,
                Math.min(startRect.a, endRect.a) + Math.abs(startRect.a - endRect.a)- hostViewSub.getScrollX() + globleAreaRect.left,
                Math.min(startRect.b, endRect.b) + endRect.d + Math.abs(startRect.b - endRect.b) - hostViewSub.getScrollY() + globleAreaRect.top);
        if (moveRect.bottom == moveRect.top){
            moveRect.bottom = moveRect.top+ startRect.d;
        }

        // x is the right edge and y the bottom edge of moveRect, since top plus height equals
        // bottom.
        int x = moveRect.right - 0;
        int y = moveRect.top + moveRect.height() - 0;

        AddressConvert addressConvert = new AddressConvert(MainApp.getInstance().getContext(), selectRange, hostView);
        // Subtracting half the popup's width centres it horizontally on x.
        addressConvert.showAtLocation(hostViewContainer, Gravity.NO_GRAVITY,
                x- addressConvert.getWidth()/2, y);

    }

    /**
     * After detaching, any method that reads hostView would dereference null, so the menu must not
     * be shown or clicked again.
     */
    @Override
    public void onDetach() {
    	hostView = null;
    }

    /**
     * 在当前选中的单元格处弹出["选择全部","粘贴","换行"]菜单
     */
    public void showTableMenu() {
        // 先关闭已在显示着的
        CopyPasteDialog.closeCopyPasteInstance();

        popupDialog = CopyPasteDialog.getCreateInstance(MainTool.getContext());
        Resources resources = hostView.getResources();

        selectAllButton = popupDialog.addButton(resources.getString(R.string.a0000_selectall), -1, 1);
        selectAllButton.setOnClickListener(this);

        if (ClipboardState.hasClipContent(hostView.getContext())) {
            pasteButton = popupDialog.addButton(resources.getString(R.string.a0000_paste), -1, 2);
            pasteButton.setOnClickListener(this);
        }

        changeLineButton = popupDialog.addButton(resources.getString(R.string.a0000_changeLine), -1, 3);
        changeLineButton.setOnClickListener(this);

        SheetView sheetView = MainApp.getInstance().getActiveTable();

        // Only the first range of the selection border sets the position, even when several ranges
        // are selected.
        CellRange cell = sheetView.getSelectBorder().getRanges()[0];
        Rect globleRect = sheetView.getGlobleRect();
        Rect moveRect = new Rect();
        // Column and row positions are shifted by the sheet's scroll offsets and its screen
        // origin. For example, a column X of 300, an offset X of 100 and a screen left of 20 give
        // a left of 220, and the right edge adds the width of the spanned columns.
        moveRect.left = sheetView.getColumnX(cell.getStartColumn()) - sheetView.getOffsetX() + globleRect.left;
        moveRect.top = sheetView.getRowY(cell.getStartRow()) - sheetView.getOffsetY() + globleRect.top;
        moveRect.right = sheetView.getColumnsWidth(cell.getStartColumn(), cell.getEndColumn()) + moveRect.left ;
        moveRect.bottom = sheetView.getRowsHeight(cell.getStartRow(), cell.getEndRow()) + moveRect.top ;
        popupDialog.showbyRect(sheetView, globleRect, moveRect, sheetView.getZoom());
    }

    @Override
    public void onClick(View v) {
        // A view that is not editable ignores every button. Otherwise the dialog is closed first
        // and setAdjustVisible(true) runs after whichever branch matched.
        if (!ControlUtil.isEditable(hostView)) {
            return;
        }
        onHide();
        if (v == selectButton) {
            // 选择按钮
                hostView.getMouseManager().dispatchEvent(touchEvent, TYPE_CARET);
                TextInsertUtil.handleTouch(hostView, touchEvent);
            hostView.getCaret().setVisible(false);
        } else if (v == highlightButton) {
            DocumentMediator mediator = hostView.getMediator();
            f_2 attr = null;

            SolidObject emObjects[] = mediator.getSelectedObjectsAndComment(2);
            // The default highlight colour comes from resources; a white default makes the object
            // path pass a null attribute, and any other colour passes f_2 of that colour.
            int color = hostView.getResources().getColor(R.color.yozo_office_high_light_default_color);
            if (hostView != null){
                // Object highlighting applies only when the view is not editing and exactly one
                // object is selected whose content is a TextObject.
                if (!(mediator.getView().isEditing() || emObjects == null || emObjects.length != 1 || !(emObjects[0].getContent() instanceof TextObject))){
                    if (color == 0xFFFFFF){
                        ((ActionManager)hostView.getActionManager()).setHihightColor(hostView.getMediator(),emObjects,attr);
                    }else
                        ((ActionManager)hostView.getActionManager()).setHihightColor(hostView.getMediator(),emObjects,new f_2(color));
                }

                // The selection range is saved first because the write-state change below can move
                // the selection, and select(start, end) restores it afterwards.
                long start = hostView.getSelectionStart();
                long end = hostView.getSelectionEnd();
                // A white background with a non-white default applies the default colour with
                // write flag 0. A non-white background writes 16777215, which equals 0xFFFFFF,
                // also with flag 0. The flag is set to -1 after changeWriteState.
                if (isHighlightOn()) {
                    if (color == 0xFFFFFF) {
                        hostView.setWriteFlag(1);
                    } else {
                        ((WPEditView) hostView).setHightColor(color);
                        hostView.setWriteFlag(0);
                    }
                } else {
                    ((WPEditView) hostView).setHightColor(16777215);
                    hostView.setWriteFlag(0);
                }
                ((ActionManager)hostView.getActionManager()).changeWriteState((WPEditView) hostView);
                hostView.setWriteFlag(-1);
                hostView.select(start,end);
            }
        } else if (v == changeLineButton){
            // Inserts a newline at the caret, passing true for both of insertText's flags.
            TextInsertUtil.insertText("\n", hostView, true, true);
        } else if (v == selectAllButton) {
            // 选择全部
            hostView.getMouseManager().dispatchEvent(touchEvent, TYPE_CARET);
                hostView.getActionManager().editSelectAll(hostView);

        } else if (v == deleteButton) {
                hostView.getActionManager().editClearContent(hostView);

                // After clearing content, the active sheet's selection is refreshed when one
                // exists.
                SheetView sheetView = MainApp.getInstance().getActiveTable();
                if (sheetView != null) {
                    sheetView.refreshSelection();
                }

        } else if (v == copyButton) {

            ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // When the system clipboard already holds a primary clip, it is replaced with empty
            // plain text before the editor copies.
            if (clipboard != null && clipboard.hasPrimaryClip()) {
                ClipData clipData = ClipData.newPlainText(null, "");
                clipboard.setPrimaryClip(clipData);
            }
            hostView.getActionManager().editCopy(hostView);

        } else if (v == cutButton) {
                ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null && clipboard.hasPrimaryClip()) {
                    ClipData clipData = ClipData.newPlainText(null, "");
                    clipboard.setPrimaryClip(clipData);
                }
                hostView.getActionManager().editCut(hostView);

                SheetView sheetView = MainApp.getInstance().getActiveTable();
                if (sheetView != null) {
                    sheetView.refreshSelection();
                }

        } else if (v == pasteButton) {
            // Presentation components paste through GraphicsManager with the document's page
            // model, and every other component calls editPaste with 0.
            if (AutoFormat.isPresentationType(hostView.getComponentType())) {
                // 如果是幻灯片，直接调用图形类的粘贴
                PageModel model = (PageModel) DocumentModelFactory.getModel(hostView.getDocument());
                GraphicsManager.getInstance().applyModel(model);
            } else {
                hostView.getActionManager().editPaste(hostView, 0);
            }
        } else if (v == formatPainterButton) {
             FormatPainter.applyFormat(hostView,hostView.getSelectionArray(), false);
        } else if (v == pasteFormatButton) {

            // View events are stopped during format pasting and restarted afterwards on both
            // paths.
            hostView.stopViewEvent();

                ObjectMediator mediator = hostView.getMediator();
                SolidObject[] emObjects = null;
                if (mediator != null) {
                    emObjects = mediator.getSelectedObjects();
                }

                // The mediator pastes format when objects are selected and either the view is not
                // editing or the only selected object can be painted. Otherwise the format goes to
                // the text selection, and a word-info state of 1 is reset to 0.
                if ((emObjects != null && (!mediator.getView().isEditing() || emObjects.length == 1 && FormatPainter.canPaint(emObjects[0])))) {
                    mediator.pasteFormatInfo();

                } else {
                    AutoFormat.pasteFormat(hostView, hostView.getSelectionArray(),true);
                    if (hostView.getWordInfo().getState() == 1) {
                        hostView.getWordInfo().setState(0);
                    }

                }
            hostView.startViewEvent();
        } else if (v == insertRowTopButton) {
            hostView.getActionManager().insertFTRow(hostView, true);
        } else if (v == insertRowBottomButton) {
            hostView.getActionManager().insertFTRow(hostView, false);
        } else if (v == insertColumnLeftButton) {
            hostView.getActionManager().insertFTColumn(hostView, true);
        } else if (v == insertColumnRightButton) {
            hostView.getActionManager().insertFTColumn(hostView, false);
        } else if (v == removeRowButton) {
            hostView.getActionManager().removeFTRow(hostView);
        } else if (v == removeColumnButton) {
            hostView.getActionManager().removeFTColumn(hostView);
        } else if (v == mergeCellButton) {
            hostView.getActionManager().mergeFTCell(hostView);

        } else if (v == splitCellButton) {
            final View customView = View.inflate(hostView.getContext(), R.layout.split_cell_row_column, null);
            final NumberPicker rowPicker = (NumberPicker) customView.findViewById(R.id.numberPickerRow);
            final NumberPicker columnPicker = (NumberPicker) customView.findViewById(R.id.numberPickerColumn);

            // Both pickers allow 1 to 10 and start at 1. The split runs only from the dialog's OK
            // button, and cancel leaves the cells unchanged.
            rowPicker.setMinValue(1); // 1 行
            rowPicker.setMaxValue(10);
            rowPicker.setValue(1); // 设置初始值

            columnPicker.setMinValue(1); // 1 列
            columnPicker.setMaxValue(10);
            columnPicker.setValue(1); // 设置初始值

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    int splitRows = rowPicker.getValue();
                    int splitColumns = columnPicker.getValue();
                    hostView.getActionManager().splitFTCell(hostView, splitRows, splitColumns, false);
                }
            };

            new AlertDialog.Builder(hostView.getContext())
                    .setTitle("拆分单元格")
                    .setView(customView)
                    .setPositiveButton(android.R.string.ok, dialogClickListener)
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();


        } else if (v == sortButton) {
            // The current dialog is already closed by onHide, so this marks the sort menu as
            // pending with a null event, and it appears on the next showPendingPopup.
            showOnEvent(null, TYPE_SORT);
        } else if (v == sortAscButton) {
            hostView.getActionManager().barSortFTTable(hostView,true);
        } else if (v == sortDescButton) {
            hostView.getActionManager().barSortFTTable(hostView,false);
        } else if  (v == functionButton) {
            MainApp.getInstance().ShowFunDialog();
        } else if (v == inputMethodButton) {
            // 显示输入法选择列表
            InputMethodManager manager = (InputMethodManager) hostView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The input method picker is shown only when the system service is available.
            if (manager != null)
                manager.showInputMethodPicker();
        } else if (v == showInputButton) {

            hostView.showSoftInput();
            ((WPEditView) hostView).setSoftInputShown(true);
        } else if (v == keyboardButton) {
            // The keyboard button only shows the soft input. The show-input branch also marks a
            // WPEditView as having it shown.
            hostView.showSoftInput();
        } else if (v == shareButton) {
            // 分享
            MainApp.getInstance().share(hostView.getSelectedText());

        } else if (v == hyperlinkButton){
            hostView.getActionManager().openHyperlink(hostView);
        }

        hostView.setAdjustVisible(true);
    }

}
