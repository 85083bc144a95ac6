/*
 * Builds the phone sheet-tab strip and sends taps, double taps, long-press drags and menu choices
 * to the application through numbered mainApp actions. Sheet names come from action 354 into
 * sheetNames, a list the adapter shares by reference. Each action that changes the book reloads
 * that list in place and refreshes the adapter. A GestureDetector sees touches before the
 * RecyclerView does. It chooses between selecting a tab, opening the action popup on the tab
 * already selected, opening the rename dialog, and starting a drag through ItemTouchHelper, whose
 * callbacks this class supplies.
 */
package emo.ss.beans.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.document.office360.base.R;

import emo.main.AndroidScreenUtil;
import emo.main.MainApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves both as the ItemTouchHelper drag callback and as the click listener for the back and more
 * buttons and the popup menu options.
 */
public class SheetTabBar extends android.support.v7.widget.helper.ItemTouchHelper.Callback implements View.OnClickListener {

    private Context context;
    private GestureDetector gestureDetector;
    private List<String> sheetNames = new ArrayList<>();
    private MainApp mainApp;
    private SheetTabAdapter adapter;
    private PopupWindow popupWindow;
    private android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper;
    /**
     * Layout position where the last long press started a drag; clearView compares it with the
     * dropped tab's position.
     */
    private int longPressIndex = -1;

    private LinearLayout backButton;
    private LinearLayout moreButton;
    private MaxRecyclerView recyclerView;
    private View rootView;

    private int screenHeight;
    private int maxWidth;
    /**
     * -1 when no rename is under way; it is set from the selected position before the rename
     * dialog opens, and finishRename sets it back to -1.
     */
    private int renameIndex = -1;
    private String editingSheetName = "";
    /**
     * Name of the sheet last reported through selectSheetByName or taken at start-up; clearView
     * uses it to avoid selecting again the sheet that is already current.
     */
    private String currentSheetName = "";
    /**
     * Filled by loadSheetNames before the adapter is built, and read once in initView.
     */
    private int initialIndex = -1;

    public SheetTabBar(Context context, MainApp mainApp) {
        this.context = context;
        this.mainApp = mainApp;
        initView();
    }

    private void selectSheet(int position) {
        // Only asks the application to select the sheet by name through action 355; the highlight
        // is moved by selectSheetByName, not here.
        String sheetName = sheetNames.get(position);
        mainApp.actionEvent(355, sheetName);
    }

    private void showActionMenu(View anchorView) {
        int ed = (int) mainApp.getActionValue(430);
        // The popup opens only when action 430 returns nonzero; the same value gates the more
        // button and double-tap rename.
        if (ed == 0) return;

        // When the status bar is shown, its height is taken off the screen-based y of the anchor.
        int offset = AndroidScreenUtil.isShowStatusBar(mainApp.getActivity()) ? AndroidScreenUtil.getStatusBarHeight(context) : 0;
        View contentView = View.inflate(context, R.layout.yozo_office_ss_sheet_control_action_layout, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Clipping is off so the popup may reach past the window edges.
        popupWindow.setClippingEnabled(false);

        View container = contentView.findViewById(R.id.ll_ss_sheet);
        View renameOption = contentView.findViewById(R.id.tv_ss_sheet_rename);
        View copyOption = contentView.findViewById(R.id.tv_ss_sheet_copy);
        View removeOption = contentView.findViewById(R.id.tv_ss_sheet_remove);
        View hideOption = contentView.findViewById(R.id.tv_ss_sheet_hide);
        View addOption = contentView.findViewById(R.id.tv_ss_sheet_insert);
        View unhideOption = contentView.findViewById(R.id.tv_ss_sheet_unhide);
        // Unhide is offered only when the book has hidden sheets.
        unhideOption.setVisibility(mainApp.getActiveTable().getSheetTabBar().hasHiddenSheets() ? View.VISIBLE : View.GONE);
        unhideOption.setOnClickListener(this);

        // Handle visibility of options based on sheet count
        int sheetCount = (int) mainApp.getActionValue(431);
        // When action 431 reports one sheet or none, remove is hidden, so the last sheet cannot be
        // removed from this menu.
        if (sheetCount <= 1) {
            removeOption.setVisibility(View.GONE);
        }

        renameOption.setOnClickListener(this);
        copyOption.setOnClickListener(this);
        removeOption.setOnClickListener(this);
        hideOption.setOnClickListener(this);
        addOption.setOnClickListener(this);

        // Calculate dimensions for menu positioning
        View contentView2 = popupWindow.getContentView();
        // A spec of 0 is UNSPECIFIED with size 0, so the measured size is the content's natural
        // size before the popup is shown.
        contentView2.measure(0, 0);
        int contentHeight = contentView2.getMeasuredHeight();
        int contentWidth = contentView2.getMeasuredWidth();
        int containerPaddingLeft = container.getPaddingLeft();
        int containerPaddingTop = container.getPaddingTop();

        // Calculate anchor view position
        int[] anchorPosition = new int[2];
        anchorView.getLocationOnScreen(anchorPosition);

        // Menu position calculations
        int yOffset = anchorPosition[1] - contentHeight + containerPaddingTop - 10 - offset;
        // Taking off the left padding lines the menu's content up with the anchor's left edge.
        int anchorX = anchorPosition[0] - containerPaddingLeft;

        // Get screen dimensions for position validation
        int[] screenSize = AndroidScreenUtil.getScreenHeightWidth(context);
        // Index 1 of the result is used as the screen width: a width of 1080 and an anchorX of 800
        // leave 280, so content 300 wide is pinned to the right edge instead.
        int remainingWidth = screenSize[1] - anchorX;

        // Display popup in appropriate position
        if (remainingWidth < contentWidth) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, 0, yOffset);
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, anchorX, yOffset);
        }
    }

    private boolean handleItemTap(RecyclerView.ViewHolder viewHolder) {
        // A tap on an unselected tab asks for that sheet; a tap on the selected one scrolls it
        // into view and opens the menu. The result is always false.
        if (viewHolder.getLayoutPosition() != adapter.getSelectedPosition()) {
            selectSheet(viewHolder.getLayoutPosition());
        } else {
            recyclerView.scrollToPosition(viewHolder.getLayoutPosition());
            showActionMenu(viewHolder.itemView);
        }
        return false;
    }

    private void initView() {
        // Must run before the adapter is built, so that the shared list and initialIndex are
        // already filled.
        loadSheetNames();
        rootView = LayoutInflater.from(context).inflate(R.layout.yozo_office_ss_include_sheet_bar_phone, null);
        backButton = (LinearLayout) rootView.findViewById(R.id.yozo_ss_sheet_iv_back);
        moreButton = (LinearLayout) rootView.findViewById(R.id.yozo_ss_sheet_iv_more);
        recyclerView = (MaxRecyclerView) rootView.findViewById(R.id.yozo_ss_sheet_phone_recyclerview);

        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        Drawable divider = context.getResources().getDrawable(R.drawable.yozo_office_ss_sheet_divider_line_horizontal);

        // Setup RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        android.support.v7.widget.DividerItemDecoration divider2 = new android.support.v7.widget.DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
        divider2.setDrawable(divider);
        recyclerView.addItemDecoration(divider2);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new SheetTabAdapter(context, sheetNames);
        recyclerView.setAdapter(adapter);

        // With no valid start index (-1 when action 354 gave nothing), the adapter keeps position
        // 0 and currentSheetName stays empty.
        if (initialIndex >= 0 && initialIndex < sheetNames.size()) {
            currentSheetName = sheetNames.get(initialIndex);
            adapter.setSelectedPosition(initialIndex);
            recyclerView.scrollToPosition(initialIndex);
        }

        itemTouchHelper = new android.support.v7.widget.helper.ItemTouchHelper(this);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        gestureDetector = new GestureDetector(context, new TabGestureListener());

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Every event goes to the detector, and returning false keeps scrolling and
                // ItemTouchHelper drags working on the RecyclerView.
                gestureDetector.onTouchEvent(e);
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }
        });
        // Needs recyclerView, so it runs only after the view lookups.
        updateScreenSize();
        updateMoreVisibility();

    }

    private void loadSheetNames() {
        // [0]: sheet names, [1]: index of the active sheet
        Object[] data = (Object[]) mainApp.getActionValue(354);
        if (data != null) {
            String[] names = (String[]) data[0];
            initialIndex = (int) data[1];
            // Names are taken only when the active index is not negative.
            if (names != null && initialIndex >= 0) {
                for (String name : names) {
                    sheetNames.add(name);
                }
            }
        }
    }

    /**
     * Clears and refills the same list object the adapter holds, so no new adapter is needed.
     */
    private void reloadSheetNames() {
        Object[] data = (Object[]) mainApp.getActionValue(354);
        int index = -1;
        if (data != null) {
            String[] names = (String[]) data[0];
            index = (int) data[1];
            if (names != null && index >= 0) {
                sheetNames.clear();
                for (String name : names) {
                    sheetNames.add(name);
                }
            }
        }
        if (adapter != null) {
            // The highlight moves only when the returned index lies inside the refreshed list.
            if (index >= 0 && index < sheetNames.size()) {
                // Set directly; the notifyDataSetChanged below rebinds every tab once.
                adapter.selectedPosition = index;
            }
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(index);
        }
    }

    /**
     * Draws one tab per entry of the shared name list and highlights the tab at selectedPosition.
     */
    class SheetTabAdapter extends RecyclerView.Adapter<SheetTabAdapter.SheetViewHolder> {

        private Context context;
        private List<String> sheetNames;
        /**
         * Starts at 0, so the first tab is highlighted until a position is given.
         */
        private int selectedPosition = 0;

        public SheetTabAdapter(Context context, List<String> sheetNames) {
            this.context = context;
            this.sheetNames = sheetNames;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public SheetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contactView = LayoutInflater.from(context).inflate(R.layout.yozo_office_ss_recycel_item_sheet_bar_phone, parent, false);
            SheetViewHolder viewHolder = new SheetViewHolder(contactView);
            return viewHolder;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        /**
         * Both the label and the edit field get the name. The selected tab gets the select colour
         * on a white background; the others get the default colour on a transparent one.
         */
        public void bindItem(SheetViewHolder viewHolder, int position) {
            viewHolder.nameView.setText(String.valueOf(sheetNames.get(position)));
            viewHolder.editView.setText(String.valueOf(sheetNames.get(position)));
            if (position == selectedPosition) {
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.yozo_office_ss_sheet_select_color));
                viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            } else {
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.yozo_office_ss_sheet_select_default_text_color_phone));
                viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            }
        }

        @Override
        public int getItemCount() {
            return sheetNames.size();
        }

        @Override
        public void onBindViewHolder(SheetViewHolder viewHolder, int position) {
            bindItem(viewHolder, position);
        }

        class SheetViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            EditText editView;
            LinearLayout itemLayout;

            public SheetViewHolder(View item) {
                super(item);
                nameView = (TextView) item.findViewById(R.id.tv_ss_sheet_name);
                itemLayout = (LinearLayout) item.findViewById(R.id.ll_ss_sheet_item);
                editView = (EditText) item.findViewById(R.id.et_ss_sheet_name);
            }
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView1, RecyclerView.ViewHolder viewHolder) {
        // drag flags: left | right, no swipe
        return makeMovementFlags(12, 0);
    }

    /**
     * Never called for this strip, because the swipe flags are 0.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // State 0 is ItemTouchHelper's idle state, so only a tab being dragged turns grey;
        // clearView later resets the background to 0.
        if (actionState != 0) {
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView1, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // the book's sheets go in the strip's order: the sheet takes the place of the one it is dropped on
        SheetTabs tabs = mainApp.getActiveTable().getSheetTabBar();
        tabs.moveSheet(sheetNames.get(fromPosition), tabs.getSheetIndex(sheetNames.get(toPosition)));
        // Adjacent swaps shift the tabs in between: moving 1 to 3 in [A,B,C,D] gives [A,C,B,D],
        // then [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int position = fromPosition; position < toPosition; position++) {
                Collections.swap(sheetNames, position, position + 1);
            }
        } else {
            for (int position = fromPosition; position > toPosition; position--) {
                Collections.swap(sheetNames, position, position - 1);
            }
        }
        // A single move notice matches the list after the swaps and lets the animator slide the
        // tab.
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    private class TabGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning true lets the detector go on to report onSingleTapConfirmed or
            // onDoubleTap.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                // Drags start only here, since isLongPressDragEnabled returns false; the position
                // is kept for clearView.
                longPressIndex = holder.getLayoutPosition();
                itemTouchHelper.startDrag(holder);
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (adapter != null) {
                    // A double tap on the selected tab opens the rename dialog when action 430
                    // allows edits; on any other tab it acts like a single tap.
                    if (holder.getLayoutPosition() == adapter.getSelectedPosition()) {
                        int position = adapter.getSelectedPosition();
                        renameIndex = position;
                        editingSheetName = sheetNames.get(position);

                        int ed = (int) mainApp.getActionValue(430);
                        if (ed == 0) {
                            return true;
                        }
                        new SheetRenameDialog(context, sheetNames.get(position)).show();
                    } else {
                        handleItemTap(holder);
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                handleItemTap(holder);
            }
            return false;
        }
    }

    public void updateScreenSize() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        // The value is a pixel size from resources; the strip may use the screen width less twice
        // that size, rounded down: 1080 - (int) (2 * 48 + 0.5) = 984.
        float density = context.getResources().getDimension(R.dimen.yozo_ui_ss_sheettabbar_image_width);
        maxWidth = metrics.widthPixels - (int) (2 * density + 0.5f);
        recyclerView.setRecyclerViewMaxWidth(maxWidth);
    }

    @Override
    public void clearView(RecyclerView recyclerView1, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView1, viewHolder);
        viewHolder.itemView.setBackgroundColor(0);
        // A drag that began with a long press on the selected tab and ended at the same position
        // only restores the highlight. Any other drop selects the sheet at the drop position,
        // unless that sheet is already current.
        if (viewHolder.getLayoutPosition() == longPressIndex && viewHolder.getLayoutPosition() == adapter.getSelectedPosition()) {
            if (adapter != null) {
                adapter.setSelectedPosition(viewHolder.getLayoutPosition());
            }
        } else {
            int position = viewHolder.getLayoutPosition();
            if (!sheetNames.get(position).equals(currentSheetName)) {
                selectSheet(position);
            } else {
                if (adapter != null) {
                    adapter.setSelectedPosition(position);
                }
            }
        }
    }

    public void selectSheetByName(String sheetName) {
        // For an unknown name the highlight stays where it is, but the name is still recorded as
        // current.
        int index = sheetNames.indexOf(sheetName);
        if (adapter != null && index > -1) {
            adapter.setSelectedPosition(index);
            recyclerView.scrollToPosition(index);
        }
        currentSheetName = sheetName;
    }

    public View getRootView() {
        return rootView;
    }

    public void onSheetDataChanged(boolean isInsert) {
        reloadSheetNames();
    }

    /**
     * The strip shows the names the book holds after a rename (a name the book refuses, empty or
     * another sheet's, is not shown); renameIndex changes only while the strip is visible.
     */
    public void finishRename(boolean isConfirm, String value) {
        // The names are reloaded and renameIndex cleared only while the strip is visible.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            reloadSheetNames();
            renameIndex = -1;
        }
    }

    public void insertSheet() {
        // Insert, copy and remove each run their action on the application, then reload so the
        // strip shows the book's new sheet list.
        mainApp.actionEvent(357, 0);
        reloadSheetNames();
    }

    public void copySheet() {
        mainApp.actionEvent(363, 0);
        reloadSheetNames();
    }

    public void removeSheet() {
        mainApp.actionEvent(359, 0);
        reloadSheetNames();
    }

    public void updateMoreVisibility() {
        int ed = (int) mainApp.getActionValue(430);
        // The more button is hidden whenever action 430 returns 0.
        moreButton.setVisibility(ed == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // False stops ItemTouchHelper from starting drags on its own;
        // TabGestureListener.onLongPress starts them through startDrag.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.yozo_ss_sheet_iv_back) {
            mainApp.hideSheetTabBar();
        } else if (id == R.id.yozo_ss_sheet_iv_more) {
            onMoreClicked();
        } else if (id == R.id.tv_ss_sheet_rename || id == R.id.tv_ss_sheet_copy || id == R.id.tv_ss_sheet_remove
                || id == R.id.tv_ss_sheet_hide || id == R.id.tv_ss_sheet_unhide || id == R.id.tv_ss_sheet_insert) {
            if (id == R.id.tv_ss_sheet_rename) {
                // Rename always applies to the highlighted tab.
                renameIndex = adapter.getSelectedPosition();
                editingSheetName = sheetNames.get(renameIndex);
                new SheetRenameDialog(context, sheetNames.get(renameIndex)).show();
            } else if (id == R.id.tv_ss_sheet_copy) {
                copySheet();
            } else if (id == R.id.tv_ss_sheet_remove) {
                removeSheet();
            } else if (id == R.id.tv_ss_sheet_insert) {
                insertSheet();
            } else if (id == R.id.tv_ss_sheet_hide) {
                mainApp.getActiveTable().getSheetTabBar().hideSheet();
                reloadSheetNames();
            } else if (id == R.id.tv_ss_sheet_unhide) {
                // the hidden sheets listed; the one picked is shown again and selected
                final String[] hidden = mainApp.getActiveTable().getSheetTabBar().getAllHideSheetName();
                new android.app.AlertDialog.Builder(context).setTitle(R.string.yozo_ss_sheet_unhide).setItems(hidden, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        mainApp.getActiveTable().getSheetTabBar().setUnHideSheet(hidden[which]);
                        reloadSheetNames();
                        mainApp.actionEvent(355, hidden[which]);
                    }
                }).show();
            }
            // The popup is closed after any menu option, including those that open a dialog.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    private void onMoreClicked() {
        // The more button runs the same action 357 as the insert option.
        mainApp.actionEvent(357, 0);
        reloadSheetNames();
    }

    /** Names are edited in SheetRenameDialog here, so the keyboard state changes nothing on the strip. */
    public void setKeyboardShown(boolean shown) {
    }

    /** Called with the new name once a renamed sheet is shown; false puts the old name back. */
    public void setSheetVisible(boolean visible, String sheetName) {
        // Passes straight to finishRename, which reloads the names from the book.
        finishRename(visible, sheetName);
    }
}
