package com.belratix.document;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import com.document.office360.R;
import com.belratix.document.ui.widget.OptionGroupAdapterAbstract;
import com.belratix.document.ui.widget.OptionGroupCheckbox;
import com.belratix.document.ui.widget.OptionGroupRecyclerView;
import com.belratix.document.ui.widget.StrokePreviewDrawable;
import emo.main.MainSSResourceObjectCons;
import java.util.Vector;

public class ViewControllerSS extends ViewControllerBase {

    private class SsSignOption extends OptionAbstract
            implements View.OnClickListener, OptionGroupAdapterAbstract.GetDataCallback,
            OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {

        /**
         * Stroke widths for each of the six width slots. Type 1 uses the second table and every
         * other type uses the first, so slot 2 previews at 4.5 for type 0 and at 18 for type 1.
         * Both tables must stay the same length as the 0..5 range checked in refreshStrokePreview.
         */
        private float[] PEN_SIZE_MAP_1 = new float[]{2.25f, 3f, 4.5f, 9f, 13.5f, 18f};
        private float[] PEN_SIZE_MAP_2 = new float[]{9f, 13.5f, 18f, 22.5f, 27f, 31.5f};

        private View detailView;
        private OptionGroupRecyclerView signWidthView;

        private int signType = 0;
        private int signColor = Color.BLACK;


        SsSignOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_sign, null);
            OptionGroupCheckbox fingerUsed =
                    (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_ss_option_id_sign_use_finger);
            fingerUsed.setOnCheckedChangeListener(this);
            OptionGroupRecyclerView signTypeView =
                    (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_sign_pen_type);
            signTypeView.setCallback(this);
            OptionGroupRecyclerView signColorView =
                    (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_sign_pen_color);
            signColorView.setCallback(this);
            signWidthView =
                    (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_sign_pen_size);
            signWidthView.setCallback(this);

            // signType already starts at 0, but DKGRAY differs from the initial BLACK. This call
            // therefore always takes the setData path and fills the width list once, leaving
            // signColor at DKGRAY.
            refreshStrokePreview(0, Color.DKGRAY, false);
        }

        @Override
        public Object getItem(int position) {
            // position is a width slot, so it must be below getItemCount() for the current
            // signType.
            int pen = signType;
            int iconSize = activity.getResources()
                    .getDimensionPixelSize(R.dimen.yozo_ui_title_button_size);
            StrokePreviewDrawable drawable = new StrokePreviewDrawable(pen, signColor,
                    pen == 1 ? PEN_SIZE_MAP_2[position] : PEN_SIZE_MAP_1[position], iconSize);
            return new Object[]{position, R.id.yozo_ui_ss_option_id_sign_width_group, drawable};
        }


        /**
         * When isClear is false and action 396 reads 0, this leaves the type group untouched and
         * returns -1. When isClear is true, the 396 check is skipped. A type other than 0 or 1
         * also returns -1 without changing the selection.
         */
        private int initSignTypeGroupItemState(boolean isClear) {
            OptionGroupRecyclerView signTypeView =
                    (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_sign_pen_type);
            int penOrRubber = (int) activity.getActionValue(396);
            if (!isClear && penOrRubber == 0) {
                return -1;
            }
            int type = (int) activity.getActionValue(390);
            if (type == 0) {
                signTypeView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_type_group,
                        R.id.yozo_ui_ss_option_id_sign_pen);
            } else if (type == 1) {
                signTypeView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_type_group,
                        R.id.yozo_ui_ss_option_id_sign_fluorescent);
            } else {
                return -1;
            }

            return type;
        }

        /**
         * When isClear is true, this unchecks the colour group and returns -1. Otherwise it
         * returns the raw colour from action 392, even when that colour matches none of the five
         * swatches.
         */
        private int initSignColorGroupItemState(boolean isClear) {
            OptionGroupRecyclerView signColorView =
                    (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_sign_pen_color);
            if (isClear) {
                signColorView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_color_group,
                        -1);
                return -1;
            }

            int color = (int) activity.getActionValue(392);
            int id = -1;
            if (color == activity.getResources().getColor(R.color.yozo_ui_color_black)) {
                id = R.id.yozo_ui_ss_option_id_sign_color_black;
            } else if (color == activity.getResources().getColor(R.color.yozo_ui_color_red)) {
                id = R.id.yozo_ui_ss_option_id_sign_color_red;
            } else if (color == activity.getResources().getColor(R.color.yozo_ui_color_blue)) {
                id = R.id.yozo_ui_ss_option_id_sign_color_blue;
            } else if (color == activity.getResources().getColor(R.color.yozo_ui_color_green)) {
                id = R.id.yozo_ui_ss_option_id_sign_color_green;
            } else if (color == activity.getResources().getColor(R.color.yozo_ui_color_yellow)) {
                id = R.id.yozo_ui_ss_option_id_sign_color_yellow;
            }
            signColorView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_color_group,
                    id);

            return color;
        }

        /**
         * With clear set, only the width selection is removed; signType and signColor keep their
         * old values. Otherwise the width list is rebuilt only when a non-null type or colour
         * differs from the stored one, so repeated calls with the same values just re-sync the
         * checked width.
         */
        private void refreshStrokePreview(Integer type, Integer color, boolean clear) {
            if (clear) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_width_group, -1);
                return;
            }
            // type and color are unboxed here, so this compares values, not references.
            if ((type != null && type != signType)
                    || (color != null && color != signColor)) {
                if (type != null) {
                    signType = type;
                }
                if (color != null) {
                    signColor = color;
                }
                signWidthView.setData(this);
            }

            // Action 393 holds the width as a slot index. Anything outside 0..5 unchecks the group
            // instead of pointing past the list.
            int width = (int) activity.getActionValue(393);
            if (width >= 0 && width <= 5) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_width_group,
                        width);
            } else {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_width_group,
                        -1);
            }
        }

        @Override
        public int getItemCount() {
            if (signType == 1) {
                return PEN_SIZE_MAP_2.length;
            }
            return PEN_SIZE_MAP_1.length;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public int getQuickOptionRes(boolean isExpanded) {
            return isExpanded ? 0 : R.array.yozo_ui_quick_option_ss_sign_collapsed;
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox optionGroupCheckbox, boolean isChecked) {
            int id = optionGroupCheckbox.getId();
            switch (id) {
                case R.id.yozo_ui_ss_option_id_sign_use_finger:
                    // The box is inverted relative to action 399. Checked sends false, and
                    // setViewState sets the box to the opposite of the value it sends.
                    performAction(399, !isChecked);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int itemId,
                                         boolean isChecked) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView,
                                          int groupId, int itemId) {
            int id = optionGroupRecyclerView.getId();
            Integer type = null;
            Integer color = null;
            switch (id) {
                case R.id.yozo_ui_ss_option_id_sign_pen_type:
                    if (itemId == R.id.yozo_ui_ss_option_id_sign_pen) {
                        type = 0;
                        performAction(390, type);
                    } else if (itemId == R.id.yozo_ui_ss_option_id_sign_fluorescent) {
                        type = 1;
                        performAction(390, type);
                    } else if (itemId == R.id.yozo_ui_ss_option_id_sign_rubber) {
                        performAction(394, null);
                        // clear is true, so the -1 type never reaches signType. The colour call is
                        // made only to uncheck the colour swatches.
                        refreshStrokePreview(-1, initSignColorGroupItemState(true),
                                true);
                    }
                    // Only pen and fluorescent re-read the colour and redraw the width previews;
                    // the rubber branch above has already cleared them.
                    if (itemId == R.id.yozo_ui_ss_option_id_sign_pen ||
                            itemId == R.id.yozo_ui_ss_option_id_sign_fluorescent) {
                        color = initSignColorGroupItemState(false);
                        refreshStrokePreview(type, color, false);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_sign_pen_color:
                    // Re-syncs the type group from action 390 unless action 396 reads 0. The
                    // return value is not needed here.
                    initSignTypeGroupItemState(false);
                    if (itemId == R.id.yozo_ui_ss_option_id_sign_color_black) {
                        color =
                                activity.getResources().getColor(R.color.yozo_ui_color_black);
                    } else if (itemId == R.id.yozo_ui_ss_option_id_sign_color_red) {
                        color =
                                activity.getResources().getColor(R.color.yozo_ui_color_red);
                    } else if (itemId == R.id.yozo_ui_ss_option_id_sign_color_blue) {
                        color =
                                activity.getResources().getColor(R.color.yozo_ui_color_blue);
                    } else if (itemId == R.id.yozo_ui_ss_option_id_sign_color_green) {
                        color =
                                activity.getResources().getColor(R.color.yozo_ui_color_green);
                    } else if (itemId == R.id.yozo_ui_ss_option_id_sign_color_yellow) {
                        color =
                                activity.getResources().getColor(R.color.yozo_ui_color_yellow);
                    }
                    if (color != null) {
                        // Stores the new colour first so the width previews redraw in it before
                        // action 392 is sent.
                        refreshStrokePreview(signType, color, false);
                        performAction(392, color);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_sign_pen_size:
                    initSignTypeGroupItemState(false);
                    // itemId is the width slot, the same 0..5 value that refreshStrokePreview
                    // reads back from action 393.
                    performAction(393, itemId);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int itemId) {
            initSignTypeGroupItemState(false);
            int id = optionGroupRecyclerView.getId();
            switch (id) {
                case R.id.yozo_ui_ss_option_id_sign_pen_color:
                    if (itemId == R.id.yozo_ui_ss_option_id_sign_color_more) {
                        showOption(R.id.yozo_ui_ss_option_id_sign_color_more);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onQuickOptionClicked(int optionId) {
            Integer type = null;
            Integer color = null;
            switch (optionId) {
                case R.id.yozo_ui_quick_option_sign_stroke_size:
                    // Expands the panel first so the width group can be scrolled into view.
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_ss_option_id_sign_pen_size);
                    break;
                case R.id.yozo_ui_quick_option_sign_color_more:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_ss_option_id_sign_color_more);
                    break;
                case R.id.yozo_ui_quick_option_sign_pen:
                    type = 0;
                    performAction(390, type);
                    // Checks the type item directly rather than through
                    // initSignTypeGroupItemState, so the selection does not depend on action 396.
                    OptionGroupRecyclerView signTypeView =
                            (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_sign_pen_type);
                    signTypeView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_type_group,
                            R.id.yozo_ui_ss_option_id_sign_pen);
                    color = initSignColorGroupItemState(false);
                    refreshStrokePreview(type, color, false);
                    break;
                case R.id.yozo_ui_quick_option_sign_fluorescent:
                    type = 1;
                    performAction(390, type);
                    signTypeView =
                            (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_sign_pen_type);
                    signTypeView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_type_group,
                            R.id.yozo_ui_ss_option_id_sign_fluorescent);
                    color = initSignColorGroupItemState(false);
                    refreshStrokePreview(type, color, false);
                    break;
                case R.id.yozo_ui_quick_option_sign_rubber:
                    performAction(394, null);
                    signTypeView = (OptionGroupRecyclerView) detailView
                            .findViewById(R.id.yozo_ui_ss_option_id_sign_pen_type);
                    signTypeView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_type_group,
                            R.id.yozo_ui_ss_option_id_sign_rubber);
                    // clear is true, so this only unchecks the width group. The colour call is
                    // made to uncheck the colour swatches.
                    refreshStrokePreview(-1, initSignColorGroupItemState(true),
                            true);
                    break;
                default:
                    break;
            }
        }

        @Override
        void setViewState(Object object) {
            // Sends the split-control state to action 399 and shows its inverse in the checkbox,
            // matching onCheckedChanged.
            boolean useFinger = activity.isSplitControl();
            OptionGroupCheckbox fingerUsed = (OptionGroupCheckbox) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_sign_use_finger);
            fingerUsed.setChecked(!useFinger);
            performAction(399, useFinger);

            // isClear is true so the type is read from action 390 whatever action 396 holds. The
            // previews are refreshed only when both type and colour are known.
            int type = initSignTypeGroupItemState(true);
            int color = initSignColorGroupItemState(false);
            if (type != -1 && color != -1) {
                refreshStrokePreview(type, color, false);
            }
        }
    }

    private class SsEditFontNameOption extends OptionAbstract
            implements OptionGroupRecyclerView.Callback {

        private OptionGroupRecyclerView detailView;
        private String[] fontNames;

        SsEditFontNameOption() {
            super(activity.getResources()
                    .getString(R.string.yozo_ui_ss_option_text_cell_font_name));
            detailView = (OptionGroupRecyclerView) View.inflate(activity,
                    R.layout.yozo_ui_option_page_layout_icon_text_mark_list_vertical_scroll_bar, null);
            detailView.setCallback(this);
            // fontNames is shared with the adapter below and indexed by list position. The font
            // chosen in onGroupCheckedChanged is fontNames[itemId].
            fontNames = MainSSResourceObjectCons.MDEFAULT_FAMILY;
            detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public Object getItem(int position) {
                    return new Object[]{position, R.id.yozo_ui_ss_option_id_font_name_group,
                            fontNames[position], null};
                }

                @Override
                public int getItemCount() {
                    return fontNames != null ? fontNames.length : 0;
                }
            });
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView,
                                         int itemId, boolean isChecked) {
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView,
                                          int groupId, int itemId) {
            if (groupId == R.id.yozo_ui_ss_option_id_font_name_group) {
                performAction(54, fontNames[itemId]);
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int itemId) {

        }

        @Override
        void setViewState(Object object) {
            // Element 1 of the vector is taken as the current font name.
            Vector fontNameV = (Vector) getActionValue(270);
            if (fontNameV != null) {
                String currentFontName = ((String) fontNameV.get(1));
                int i;
                for (i = 0; i < fontNames.length; i++) {
                    if (TextUtils.equals(currentFontName, fontNames[i])) {
                        break;
                    }
                }
                // When the loop finds no match, i equals the length, and it becomes -1 so no font
                // is checked.
                i = i == fontNames.length ? -1 : i;
                detailView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_font_name_group, i);
            }
        }
    }

    private class SsClearCellOption extends OptionAbstract
            implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView clearCellView;

        public SsClearCellOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_text_clear_cell));
            clearCellView = (OptionGroupRecyclerView)
                    View.inflate(activity, R.layout.yozo_ui_option_page_layout_icon_text_mark_list,
                            null);
            clearCellView.setData(R.array.yozo_ui_option_group_ss_clear_cell);
            clearCellView.setCallback(this);
        }

        @Override
        public View getView() {
            return clearCellView;
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView,
                                         int itemId, boolean isChecked) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView,
                                          int groupId, int itemId) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int itemId) {
            switch (itemId) {
                case R.id.yozo_ui_ss_option_id_clear_cell_all:
                    // Action 325 takes the clear mode: 0 clears all, 1 clears content, 2 clears
                    // format.
                    performAction(325, 0);
                    break;
                case R.id.yozo_ui_ss_option_id_clear_cell_content:
                    performAction(325, 1);
                    break;
                case R.id.yozo_ui_ss_option_id_clear_cell_format:
                    performAction(325, 2);
                    break;
                default:
                    break;
            }
        }

        @Override
        void setViewState(Object object) {

        }
    }

    private class SsDeleteCellOption extends OptionAbstract
            implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView deleteCellView;

        public SsDeleteCellOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_text_delete_cell));
            deleteCellView = (OptionGroupRecyclerView)
                    View.inflate(activity, R.layout.yozo_ui_option_page_layout_icon_text_mark_list,
                            null);
            deleteCellView.setData(R.array.yozo_ui_option_group_ss_delete_cell);
            deleteCellView.setCallback(this);
        }

        @Override
        public View getView() {
            return deleteCellView;
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView,
                                         int itemId, boolean isChecked) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView,
                                          int groupId, int itemId) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int itemId) {
            switch (itemId) {
                case R.id.yozo_ui_ss_option_id_delete_cell_move_left:
                    performAction(207, null);
                    break;
                case R.id.yozo_ui_ss_option_id_delete_cell_move_up:
                    performAction(208, null);
                    break;
                case R.id.yozo_ui_ss_option_id_delete_cell_row:
                    performAction(209, null);
                    break;
                case R.id.yozo_ui_ss_option_id_delete_cell_column:
                    performAction(210, null);
                    break;
                default:
                    break;
            }
        }

        @Override
        void setViewState(Object object) {
            // The flag from action 493 decides which delete choices are enabled. Cases that break
            // fall through to the line after the switch, which enables the column choice. Cases
            // that return leave the column choice as set in the case.
            int flag = (int) getActionValue(493);
            switch (flag){
                // Only delete-column remains enabled, via the line after the switch.
                case 1:
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_left, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_up, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_row, false);
                    break;
                // Only delete-row remains enabled.
                case 2:
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_left, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_up, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_row, true);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_column, false);
                    return;
                // Every delete choice is disabled.
                case 3:
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_left, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_up, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_row, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_column, false);
                    return;
                // Every choice is enabled; the column choice is enabled after the switch.
                default:
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_left, true);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_up, true);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_row, true);
                    break;
            }
            deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_column, true);
        }
    }
}
