/*
 * Shows a book's sheets as a horizontal strip of overlapping tabs in a RecyclerView, with a +
 * button and a popup menu for sheet operations. The names and the active index come from
 * app.getActionValue(354) into sheetNames, which is the same list the adapter reads, so each
 * change to it is followed by an adapter notify. A GestureDetector fed from an item-touch listener
 * turns taps into selection or the menu, double taps into inline rename, and long presses into
 * drags that this class, as the ItemTouchHelper callback, applies both to the book and to the
 * list. Inline rename is held in editText, editingIndex, originalName and suppressCommit:
 * startRename sets them, commitRename sends a changed name through app.actionEvent(360), and
 * finishRename or showSheet clears them. Each menu operation calls into the app and then
 * refreshSheets to reload the names and resize the strip.
 */
package emo.ss.beans.tabbar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Vibrator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.document.office360.base.R;

import emo.main.MainApp;
import emo.main.Utils;
import emo.ss.action.SheetView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own ItemTouchHelper callback for drag reordering, and as click listener for the +
 * button, the menu items and the hidden-sheet list.
 */
public class SheetTabBar2 extends ItemTouchHelper.Callback implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The same list instance is handed to SheetTabAdapter as its labels, so edits here show after
     * a notify call without copying.
     */
    private List<String> sheetNames = new ArrayList<>();
    private RecyclerView tabList;
    private View rootView;
    private RelativeLayout container;
    private LinearLayout addSheetButton;
    private Context context;
    private MainApp app;
    private ItemTouchHelper touchHelper;
    private SheetTabAdapter tabAdapter;
    private GestureDetector gestureDetector;
    private int activeIndex = -1;      // 当前活动 sheet 索引，由 getActionValue(354) 提供
    private int editingIndex = -1;     // 当前编辑 sheet 索引
    /**
     * Layout position of the tab a long press started dragging; clearView compares it with the
     * drop position.
     */
    private int pressedIndex = -1;
    /**
     * Upper bound in pixels for the strip's width, set by computeMaxWidth and used by adjustWidth.
     */
    private int maxWidth;
    private int widthSpec;             // 固定测量规格（UNSPECIFIED）
    private int heightSpec;
    private String activeName = "";    // 当前活动 sheet 名称，供 d 回调比较用
    private String originalName = "";  // 重命名时的原始名称，用于 commitRename 比较和 finishRename(false) 回退
    private EditText editText = null;
    private boolean suppressCommit = false; // 切换 tab 期间抑制 FocusChange 的 commitRename

    /**
     * A fresh dialog is built on each showSheetMenu and set to null once dismissed.
     */
    private Dialog menuDialog;
    private LinearLayout operateLayout;  // 菜单中的操作面板
    private LinearLayout unhideLayout;   // 菜单中的取消隐藏面板
    private ListView unhideList;         // 取消隐藏 sheet 列表
    /**
     * The array set into hiddenAdapter; onItemClick indexes it by list position to get the sheet
     * to unhide.
     */
    private String[] hiddenNames;
    private HiddenSheetAdapter hiddenAdapter;

    /**
     * initView runs at once, so the app must already answer getActionValue(354) when the bar is
     * built.
     */
    public SheetTabBar2(RelativeLayout container, Context context, MainApp app) {
        this.container = container;
        this.context = context;
        this.app = app;
        initView();
    }

    // 初始化 RecyclerView 横向列表：LinearLayoutManager + 负间距 ItemDecoration（让相邻 tab 部分重叠）
    // ItemTouchHelper 绑定拖拽排序，GestureDetector 处理单击选择 / 双击编辑 / 长按拖拽
    private void initView() {
        // Names and activeIndex are loaded before the adapter exists, so the first binding already
        // has data.
        loadSheetNames();
        rootView = LayoutInflater.from(context).inflate(R.layout.yozo_office_ss_include_sheet_bar, container, false);
        container.setBackgroundColor(context.getResources().getColor(R.color.yozo_office_ss_sheet_bg_color));
        addSheetButton = (LinearLayout) rootView.findViewById(R.id.ll_ss_add_sheet);
        tabList = (RecyclerView) rootView.findViewById(R.id.yozo_ss_sheet_recyclerview);
        addSheetButton.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabList.setLayoutManager(layoutManager);
        // 负向 offset 实现 tab 间重叠效果，第一项不加
        tabList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition != 0) {
                    // Each tab after the first is pulled left by this amount so it overlaps its
                    // neighbour; the + button gets the same negative margin at the end of
                    // initView.
                    outRect.left = -Utils.dip2px(context, Utils.px2dip(context, 24.0F) - 3);
                }
            }
        });
        tabList.setItemAnimator(new DefaultItemAnimator());
        tabAdapter = new SheetTabAdapter(context, sheetNames);
        tabList.setAdapter(tabAdapter);
        // activeIndex can be -1 or past the end when the app gave no names, so selection and
        // scrolling only happen for a valid index.
        if (activeIndex >= 0 && activeIndex < sheetNames.size()) {
            activeName = sheetNames.get(activeIndex);
            tabAdapter.setSelectedIndex(activeIndex);
            tabList.scrollToPosition(activeIndex);
        }
        // This class is the callback, so getMovementFlags, onMove and clearView below drive the
        // drag.
        touchHelper = new ItemTouchHelper(this);
        touchHelper.attachToRecyclerView(tabList);
        gestureDetector = new GestureDetector(context, new TabGestureListener());
        tabList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                // Returning false leaves the events to the RecyclerView and the ItemTouchHelper,
                // so scrolling and dragging still work while the detector only watches.
                return false; // 始终不拦截，手势仅用于同步手势识别，不消费事件
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // UNSPECIFIED specs let the list measure at its full content width, which adjustWidth then
        // caps.
        widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // maxWidth must be set before adjustWidth, which reads it.
        computeMaxWidth();
        adjustWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addSheetButton.getLayoutParams();
        params.leftMargin = -Utils.dip2px(context, Utils.px2dip(context, 24.0F) - 3);
        addSheetButton.setLayoutParams(params);
    }

    /**
     * The strip takes its content width but never more than maxWidth; e.g. with maxWidth 900 px,
     * content measuring 1200 px gives 900 and the list scrolls, content of 400 px gives 400.
     */
    public void adjustWidth() {
        tabList.measure(widthSpec, heightSpec);
        int desiredWidth = tabList.getMeasuredWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabList.getLayoutParams();
        params.width = (maxWidth < desiredWidth) ? maxWidth : desiredWidth;
        tabList.setLayoutParams(params);
    }

    /**
     * Only left and right drags are allowed and swipe flags are zero, so onSwiped is never
     * reached.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 设置拖动方向
        int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = 0;
        // 构建dragFlags
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override

    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // the book's sheets go in the strip's order: the sheet takes the place of the one it is dropped on
        SheetTabs tabs = app.getActiveTable().getSheetTabBar();
        // The target's book index is looked up by name through getSheetIndex, not taken from the
        // adapter position.
        tabs.moveSheet(sheetNames.get(fromPosition), tabs.getSheetIndex(sheetNames.get(toPosition)));
        // Adjacent swaps carry the dragged name to its new place and shift the rest by one; moving
        // 1 to 3 in [A,B,C,D] swaps (1,2) then (2,3), giving [A,C,D,B], which matches
        // notifyItemMoved(1, 3).
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(sheetNames, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                java.util.Collections.swap(sheetNames, i, i - 1);
            }
        }
        tabAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Runs when the drag ends; resets the row's background and settles which tab is selected at
     * the drop position.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(0);
        // A drag of the already selected tab that started and ended on the selected position only
        // re-marks the selection.
        if (viewHolder.getLayoutPosition() == pressedIndex && viewHolder.getLayoutPosition() == tabAdapter.getSelectedIndex()) {
            if (tabAdapter != null) {
                tabAdapter.setSelectedIndex(viewHolder.getLayoutPosition());
            }
            return;
        }
        int position = viewHolder.getLayoutPosition();
        // Dropping a tab other than the active sheet makes it the active sheet, so dragging an
        // unselected tab also selects it.
        if (!sheetNames.get(position).equals(activeName)) {
            selectTab(position);
            return;
        }
        if (tabAdapter != null) {
            // Otherwise the active sheet moved, and the selection follows it to its new position.
            tabAdapter.setSelectedIndex(position);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags start only from onLongPress, which skips them while a rename is open.
        return false;
    }

    public void computeMaxWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // 屏幕宽度减去 88dp
        maxWidth = metrics.widthPixels - Utils.dip2px(context, 88.0F);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * An unknown name leaves the adapter's selection as it was but is still stored as activeName.
     */
    public void setActiveSheet(String sheetName) {
        int selIndex = sheetNames.indexOf(sheetName);
        if (tabAdapter != null && selIndex > -1)
            tabAdapter.setSelectedIndex(selIndex);
        activeName = sheetName;
    }

    /**
     * Reloads everything through refreshSheets whatever the argument.
     */
    public void updateSheets(boolean vertical) {
        refreshSheets();
    }

    /**
     * keepNewName true keeps the typed text, false restores originalName; the tab at editingIndex
     * must still be laid out, as findViewByPosition is used on it.
     */
    public void finishRename(boolean keepNewName) {
        if (editText == null || tabList == null)
            return;
        // The EditText is hidden and unfocused before the TextView is shown, so only one of them
        // is visible at the end. Its focus listener goes first, so that hiding it commits nothing.
        editText.setOnFocusChangeListener(null);
        tabList.getLayoutManager().findViewByPosition(editingIndex).findViewById(R.id.et_ss_sheet_name).setVisibility(View.GONE);
        tabList.getLayoutManager().findViewByPosition(editingIndex).findViewById(R.id.et_ss_sheet_name).clearFocus();
        if (editText != null) {
            String name = keepNewName ? String.valueOf(editText.getText()) : originalName;
            ((TextView) tabList.getLayoutManager().findViewByPosition(editingIndex).findViewById(R.id.tv_ss_sheet_name)).setText(name);
            // sheetNames is updated too so later bindings of this tab show the same name as the
            // TextView.
            sheetNames.set(editingIndex, name);
            tabAdapter.notifyItemChanged(editingIndex);
        }
        tabList.getLayoutManager().findViewByPosition(editingIndex).findViewById(R.id.tv_ss_sheet_name).setVisibility(View.VISIBLE);
        app.hideSoftInput();
        // Clearing these ends edit mode for handleTabTap, onLongPress and setKeyboardShown.
        editingIndex = -1;
        editText = null;
    }

    // ==================== 核心辅助方法 ====================

    /** 统一的选择 sheet 方法 */
    private void selectTab(int position) {
        // The name, not the position, is sent through app.actionEvent(355) and stored as
        // activeName, which clearView compares against.
        String name = sheetNames.get(position);
        app.actionEvent(355, name);
        if (tabAdapter != null) {
            tabAdapter.setSelectedIndex(position);
        }
        activeName = name;
        // Ends the suppression that handleTabTap turns on while switching away from an open
        // rename.
        suppressCommit = false;
    }

    /** 处理单击/双击 tab 的公共逻辑，返回 true 表示点击的是正在编辑的项 */
    private boolean handleTabTap(RecyclerView.ViewHolder viewHolder) {
        // While editing, a tap on the edited tab is ignored; a tap on another tab first commits
        // the rename with suppressCommit set, so the focus loss from switching cannot commit a
        // second time.
        if (editingIndex >= 0) {
            if (editingIndex == viewHolder.getLayoutPosition()) {
                return true; // 在编辑项上点击，不处理
            }
            suppressCommit = true;
            commitRename();
        } else if (viewHolder.getLayoutPosition() == tabAdapter.getSelectedIndex()) {
            showSheetMenu(viewHolder.itemView);
            return false; // 显示菜单
        }
        selectTab(viewHolder.getLayoutPosition());
        return false;
    }

    // ==================== 菜单 ====================

    // 显示 sheet 操作菜单 Dialog：重命名、复制、删除、隐藏、取消隐藏、插入
    // 底部左侧锚定点击的 tab 位置，无隐藏 sheet 时隐藏"取消隐藏"按钮，仅 1 个 sheet 时隐藏"删除"按钮
    private void showSheetMenu(View anchorView) {
        // Menu items are shown or hidden from the app's current values each time it opens.
        menuDialog = new Dialog(context, R.style._no_title_transparent_dialog_nofullscreen);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setContentView(R.layout.yozo_office_ss_spreadsheet_indicator_control);
        View tvRebame = menuDialog.findViewById(R.id.tv_ss_sheet_rename);
        View tvCopy = menuDialog.findViewById(R.id.tv_ss_sheet_copy);
        View tvRemove = menuDialog.findViewById(R.id.tv_ss_sheet_remove);
        View tvHide = menuDialog.findViewById(R.id.tv_ss_sheet_hide);
        View tvUnhide = menuDialog.findViewById(R.id.tv_ss_sheet_unhide);
        View tvInsert = menuDialog.findViewById(R.id.tv_ss_sheet_insert);
        View ivUnhideBack = menuDialog.findViewById(R.id.iv_ss_sheet_unhide_back);
        operateLayout = (LinearLayout) menuDialog.findViewById(R.id.ll_ss_sheet_operate);
        unhideLayout = (LinearLayout) menuDialog.findViewById(R.id.ll_ss_sheet_unhide);
        unhideList = (ListView) menuDialog.findViewById(R.id.lv_ss_sheet_unhide_list);
        // The remove item shows only while getActionValue(431) is above 1.
        boolean visible = (int) app.getActionValue(431) > 1;
        if (!visible) {
            tvRemove.setVisibility(View.GONE);
        }
        Object hiddenValue = app.getActionValue(364);
        // Unhide is offered only when getActionValue(364) gives a non-empty name array.
        boolean hidden = hiddenValue != null && ((String[]) hiddenValue).length > 0;
        tvUnhide.setEnabled(hidden);
        if (hidden) {
            tvUnhide.setVisibility(View.VISIBLE);
        } else {
            tvUnhide.setVisibility(View.GONE);
        }
        tvRebame.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvRemove.setOnClickListener(this);
        tvHide.setOnClickListener(this);
        tvUnhide.setOnClickListener(this);
        tvInsert.setOnClickListener(this);
        ivUnhideBack.setOnClickListener(this);
        unhideList.setOnItemClickListener(this);
        // The window is placed once shown: bottom-left gravity, 50dp up from the bottom, and its
        // left edge at the tapped tab's screen x.
        menuDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                Window window = ((Dialog) dialog).getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                lp.y = Utils.dip2px(context, 50.0F);
                lp.x = location[0];
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        });
        // The screen behind the menu is not dimmed.
        menuDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        menuDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // +号，插入
        if (id == R.id.ll_ss_add_sheet) {
            // The + button inserts and reloads the names, as the menu insert does.
            app.actionEvent(357,0);
            refreshSheets();
            return;
        }

        if (id == R.id.tv_ss_sheet_rename || id == R.id.tv_ss_sheet_copy || id == R.id.tv_ss_sheet_remove || id == R.id.tv_ss_sheet_hide || id == R.id.tv_ss_sheet_unhide || id == R.id.tv_ss_sheet_insert || id == R.id.iv_ss_sheet_unhide_back) {
            // Only unhide and its back arrow switch panels inside the dialog and leave it open;
            // every other item dismisses it after running.
            boolean keepOpen = true;
            if (id == R.id.tv_ss_sheet_rename) {
                startRename();
                keepOpen = false;
            } else if (id == R.id.tv_ss_sheet_copy) {
                copySheet();
                keepOpen = false;
            } else if (id == R.id.tv_ss_sheet_remove) {
                removeSheet();
                keepOpen = false;
            } else if (id == R.id.tv_ss_sheet_hide) {
                hideSheet();
                keepOpen = false;
            } else if (id == R.id.tv_ss_sheet_unhide) {
                // The hidden names are loaded before the unhide panel becomes visible so its list
                // already has an adapter.
                loadHiddenSheets();
                operateLayout.setVisibility(View.GONE);
                unhideLayout.setVisibility(View.VISIBLE);
            } else if (id == R.id.tv_ss_sheet_insert) {
                insertSheet();
                keepOpen = false;
            } else if (id == R.id.iv_ss_sheet_unhide_back) {
                operateLayout.setVisibility(View.VISIBLE);
                unhideLayout.setVisibility(View.GONE);
            } else {
                keepOpen = false;
            }
            if (menuDialog != null && !keepOpen) {
                menuDialog.dismiss();
                menuDialog = null;
            }
        }
    }

    /**
     * onSingleTapConfirmed waits until no second tap follows, so a double tap never also runs the
     * single-tap path.
     */
    private class TabGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Maps the event coordinates to a tab view; a tap on no tab does nothing.
            View childView = tabList.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = tabList.getChildViewHolder(childView);
                handleTabTap(viewHolder);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View childView = tabList.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = tabList.getChildViewHolder(childView);
                // Drags are refused during an inline rename; pressedIndex records the start for
                // clearView.
                if (editingIndex < 0) {
                    pressedIndex = viewHolder.getLayoutPosition();
                    touchHelper.startDrag(viewHolder);
                    ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
                }
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            View childView = tabList.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = tabList.getChildViewHolder(childView);
                if (tabAdapter != null) {
                    // A double tap on the selected tab starts a rename; on any other tab it
                    // behaves like a single tap.
                    if (viewHolder.getLayoutPosition() == tabAdapter.getSelectedIndex()) {
                        startRename();
                    } else {
                        handleTabTap(viewHolder);
                    }
                }
            }
            return true;
        }
    }

    // 请求焦点，300ms 后弹出软键盘
    public void showKeyboard(View view) {
        view.requestFocus();
        // A new Timer is made on each call; the 300 ms delay gives the requested focus time to
        // settle before showSoftInput.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(view, 0);
                }
            }
        }, 300);
    }

    /**
     * Binds each name to a tab item that holds both a TextView and a hidden EditText used for
     * inline rename.
     */
    class SheetTabAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<String> labels;
        /**
         * Starts at 0; refreshSheets writes it directly and then notifies once itself.
         */
        private int selectedIndex = 0;

        public SheetTabAdapter(Context context, List<String> labels) {
            this.context = context;
            this.labels = labels;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTabHolder(parent, viewType);
        }

        public SheetTabHolder createTabHolder(ViewGroup parent, int viewType) {
            View rootView = View.inflate(context, R.layout.yozo_office_ss_recycel_item_sheet_bar, null);
            SheetTabHolder sheetTabHolder = new SheetTabHolder(rootView);
            return sheetTabHolder;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        /**
         * Rebinds every item, since the backgrounds of all tabs depend on where the selected tab
         * is.
         */
        public void setSelectedIndex(int position) {
            selectedIndex = position;
            SheetTabAdapter.this.notifyDataSetChanged();
        }

        // 绑定数据
        public void bindTab(SheetTabHolder holder, final int position) {
            holder.nameView.setText(String.valueOf(labels.get(position)));
            // The EditText is filled with the current name so startRename can read originalName
            // from it.
            holder.editView.setText(String.valueOf(labels.get(position)));
            if (position == selectedIndex) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.yozo_office_ss_sheet_select_color));
                holder.tabBackground.setBackgroundResource(R.drawable.sheet_tab_select_bg);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.yozo_office_ss_sheet_select_default_color));
                // Tabs left of the selected one get the _r background and tabs right of it _l;
                // e.g. with index 2 selected, tabs 0 and 1 get _r and tabs 3 onward _l, and with
                // index 0 selected every other tab gets _l.
                if (selectedIndex != 0) {
                    if (position < selectedIndex) {
                        holder.tabBackground.setBackgroundResource(R.drawable.sheet_tab_default_bg_r);
                    } else if (position > selectedIndex) {
                        holder.tabBackground.setBackgroundResource(R.drawable.sheet_tab_default_bg_l);
                    }
                } else {
                    holder.tabBackground.setBackgroundResource(R.drawable.sheet_tab_default_bg_l);
                }
            }
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTab((SheetTabHolder) holder, position);
        }

        /**
         * Caches the three views of a tab item so bindTab does not search for them on each bind.
         */
        class SheetTabHolder extends RecyclerView.ViewHolder {
            EditText editView;
            LinearLayout tabBackground;
            TextView nameView;

            public SheetTabHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_ss_sheet_name);
                tabBackground = (LinearLayout) itemView.findViewById(R.id.ll_ss_sheet_item);
                editView = (EditText) itemView.findViewById(R.id.et_ss_sheet_name);
            }
        }
    }

    /**
     * Lists the hidden sheet names in the menu's unhide panel; getItem returns null, and
     * onItemClick reads hiddenNames by position instead.
     */
    class HiddenSheetAdapter extends BaseAdapter {
        String[] sheetNames;

        public HiddenSheetAdapter(String[] sheetNames) {
            this.sheetNames = sheetNames;
        }

        @Override
        public int getCount() {
            return sheetNames.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView = null;
            HiddenSheetHolder hiddenSheetHolder = null;
            // Views are recycled through the tag holder, so only new rows are inflated.
            if (convertView == null) {
                hiddenSheetHolder = new HiddenSheetHolder();
                rootView = View.inflate(context, R.layout.yozo_office_ss_listview_item_sheet_unhide, null);
                hiddenSheetHolder.label = (TextView) rootView.findViewById(R.id.tv_ss_hide_sheet_name);
                rootView.setTag(hiddenSheetHolder);
            } else {
                rootView = convertView;
                hiddenSheetHolder = (HiddenSheetHolder) rootView.getTag();
            }
            hiddenSheetHolder.label.setText(sheetNames[position]);
            return rootView;
        }

        class HiddenSheetHolder {
            TextView label;
        }
    }

    // ==================== sheet 操作 ====================

    // 进入重命名模式：隐藏 tab 名称 TextView，显示 EditText，请求焦点并弹出软键盘
    public void startRename() {
        // 获取当前选中 sheet 位置
        int position = tabAdapter.getSelectedIndex();
        tabList.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_ss_sheet_name).setVisibility(View.GONE);
        EditText editView = (EditText) tabList.getLayoutManager().findViewByPosition(position).findViewById(R.id.et_ss_sheet_name);
        editView.setVisibility(View.VISIBLE);
        originalName = String.valueOf(editView.getText());
        showKeyboard(editView);
        // The cursor is put after the last character of the current name.
        editView.setSelection(originalName.length());
        editText = editView;
        editingIndex = position;
        // Losing focus commits the rename unless suppressCommit marks a tab switch that has
        // already committed.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && !suppressCommit) {
                    commitRename();
                }
            }
        });
    }

    /**
     * An unchanged name closes the edit at once; a changed one is sent to the app and the edit
     * stays open until showSheet or finishRename ends it. E.g. original "Sheet1", text "Sales" is
     * sent through actionEvent(360); text "Sheet1" goes to finishRename(true).
     */
    private void commitRename() {
        if (editText == null || editText.getText() == null)
            return;
        if (String.valueOf(editText.getText()).compareTo(originalName) == 0) {
            finishRename(true);
            return;
        }
        app.actionEvent(360, String.valueOf(editText.getText()));
    }

    // 复制 sheet，再刷新 tab 列表
    public void copySheet() {
        // Each operation below calls the app first, then refreshSheets so the tabs and width match
        // the new sheet list.
        app.actionEvent(363, 0);
        refreshSheets();
    }

    // 删除当前选中 sheet
    public void removeSheet() {
        app.actionEvent(359, 0);
        refreshSheets();
    }

    // 加载隐藏 sheet 列表供用户选择取消隐藏
    public void loadHiddenSheets() {
        // With no active table the list keeps whatever adapter it had.
        SheetView sheetView = app.getActiveTable();
        if (sheetView != null) {
            hiddenNames = sheetView.getSheetTabBar().getAllHideSheetName();
            hiddenAdapter = new HiddenSheetAdapter(hiddenNames);
            if (unhideList != null) {
                unhideList.setAdapter(hiddenAdapter);
            }
        }
    }

    // 在列表中选中隐藏 sheet 后取消隐藏，再刷新 tab 列表
    public void unhideSheet(String sheetName) {
        SheetView sheetView = app.getActiveTable();
        if (sheetView != null) {
            sheetView.getSheetTabBar().setUnHideSheet(sheetName);
        }
        refreshSheets();
    }

    // 隐藏当前选中 sheet，getActionValue(362) 为 false 则跳过；操作后刷新 tab 列表
    public void hideSheet() {
        // The hide is skipped when getActionValue(362) is false.
        boolean ok = (boolean) app.getActionValue(362);
        if (!ok)
            return;
        app.getActiveTable().getSheetTabBar().hideSheet();
        refreshSheets();
    }

    // 插入新 sheet，再刷新 tab 列表
    public void insertSheet() {
        app.actionEvent(357, 0);
        refreshSheets();
    }

    // 从 getActionValue(354) 加载 sheet 名称列表和活动索引
    private void loadSheetNames() {
        // data[0] holds the names and data[1] the active index; the field is set even when no
        // names get added.
        Object obj = app.getActionValue(354);
        if (obj != null) {
            final Object[] data = (Object[]) obj;
            final String[] names = (String[]) data[0];
            activeIndex = (int) data[1];
            // Names are taken only with a non-negative index, so -1 leaves the list empty.
            if (names != null && activeIndex >= 0) {
                for (String name : names) {
                    sheetNames.add(name);
                }
            }
        }
    }

    // 重新加载 sheet 名称和活动索引，刷新 tab 列表
    private void refreshSheets() {
        // The local activeIndex shadows the field, which keeps its value from loadSheetNames.
        Object obj = app.getActionValue(354);
        int activeIndex = -1;
        if (obj != null) {
            final Object[] data = (Object[]) obj;
            final String[] names = (String[]) data[0];
            activeIndex = (int) data[1];
            // The list is cleared only when new names arrive, so a null result keeps the old tabs.
            if (names != null && activeIndex >= 0) {
                sheetNames.clear();
                for (String name : names) {
                    sheetNames.add(name);
                }
            }
        }
        if (tabAdapter != null) {
            if(activeIndex>=0&&activeIndex<sheetNames.size()){
                // Set directly so that only the single notifyDataSetChanged below rebinds the
                // tabs.
                tabAdapter.selectedIndex=activeIndex;
            }
            tabAdapter.notifyDataSetChanged();
            tabList.scrollToPosition(activeIndex);
        }
        // The tab count may have changed, so the strip's width is recomputed.
        adjustWidth();
    }

    public View getContainerView() {
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu is closed before the sheet is unhidden and the tabs reload.
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
            menuDialog = null;
        }
        // position indexes hiddenNames, the array backing the list's adapter.
        String sheetName = hiddenNames[position];
        unhideSheet(sheetName);
    }

    /** The keyboard closing ends an inline rename as a confirm. */
    public void setKeyboardShown(boolean shown) {
        // Skipped while a tab switch has already committed the rename.
        if (!shown && editText != null && !suppressCommit) {
            commitRename();
        }
    }

    /** Called with the sheet's index once a renamed sheet is shown: ends the edit and reloads the tabs. */
    public void showSheet(int index) {
        // Keeps the typed name on screen; refreshSheets then reloads all names from the app.
        if (editText != null) {
            finishRename(true);
        }
        refreshSheets();
    }
}
