package com.belratix.document;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import com.android.office.graphics.ColorValue;
import com.document.office360.R;
import com.belratix.document.ui.dialog.CellSizeSettingDialog;
import com.belratix.document.ui.widget.HorizontalNumberPicker;
import com.belratix.document.ui.widget.OptionGroupButton;
import com.belratix.document.ui.widget.OptionGroupIconText;
import com.belratix.document.ui.widget.OptionGroupRecyclerView;
import java.util.Vector;

public class ViewControllerSS extends ViewControllerBase {
    
    /**
     * Edit page of the spreadsheet option panel. setViewState copies the selection's formatting
     * into the controls, and the listener methods turn control events into numbered actions.
     */
    private class SsEditOption extends OptionAbstract implements View.OnClickListener,
            HorizontalNumberPicker.Callback,
            OptionGroupRecyclerView.Callback,
            OptionGroupIconText.OnCheckedChangeListener {
        
        private View detailView;
        
        SsEditOption() {
            super(true);
            // The page is inflated once with no parent, and getView returns this same view for as
            // long as the option lives.
            detailView = View.inflate(activity,
                    R.layout.yozo_ui_option_page_layout_ss_edit,
                    null);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_font_name).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_font_size).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_merge_split).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_resize_cell_fit_height).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_resize_cell_fit_width).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_insert_cell).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_delete_cell).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_clear_cell).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_resize_cell_manual).setOnClickListener(this);
            ((HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_ss_option_id_font_size)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_font_style)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_font_color)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_fill_color)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_align)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_table_style)).setCallback(this);
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_auto_wrap))
                    .setOnCheckedChangeListener(this);
        }
        
        @Override
        public int getQuickOptionRes(boolean expanded) {
            // Expanded uses the common quick-option array and collapsed uses the edit-specific
            // one.
            return expanded ? R.array.yozo_ui_quick_option_ss_common :
                    R.array.yozo_ui_quick_option_ss_edit_collapsed;
        }
        
        @Override
        public View getView() {
            return detailView;
        }
        
        /**
         * Reads state from actions 270, 212 and 266 and reflects it in the controls; the state
         * argument is not used.
         */
        @Override
        @SuppressWarnings("unchecked")
        void setViewState(Object state) {
            Resources resources = activity.getResources();
            // The do/while(false) lets a null attribute vector from action 270 break out and skip
            // only the font and alignment controls, so fill color and auto wrap below are still
            // refreshed.
            do {
                // character attributes of the current selection
                Vector v = (Vector) getActionValue(270);
                if (v == null) {
                    break;
                }
                // Vector positions are fixed. The size may be any Number and is truncated, so 10.5
                // shows as 10. Colors and alignments must be Integer and the style flags Boolean,
                // or the casts throw.
                int fontSize = ((Number)v.get(0)).intValue();
                String fontName = (String)v.get(1);
                int fontColor =((Integer)v.get(2)).intValue();
                boolean bold = (boolean)v.get(7);
                boolean italic = (boolean)v.get(8);
                // Underline counts only when the flag at index 11 is true and the value at index
                // 12 is positive. Because & does not short-circuit, index 12 is read and cast even
                // when the flag is false.
                boolean underline = (boolean)v.get(11)&(((Integer)v.get(12)).intValue()>0);
                // Same rule for strike-out, using the flag at index 9 and the value at index 10.
                boolean strickout =(boolean) v.get(9)&(((Integer)v.get(10)).intValue()>0);
                int horAlig = (Integer) v.get(13);
                int verAlig = (Integer) v.get(14);
                
                //font
                OptionGroupButton fontNameBut = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_font_name);
                fontNameBut.setText(fontName);
                HorizontalNumberPicker fontSizePicker = (HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_ss_option_id_font_size);
                fontSizePicker.setSelectedValue(fontSize);
                
                //font color
                int fontColorId;
                // Colors match only on exact int equality with the palette resources. Any other
                // color, even a close one, gives -1.
                if (fontColor == resources.getColor(R.color.yozo_ui_color_black)) {
                    fontColorId = R.id.yozo_ui_ss_option_id_cell_fill_color_black;
                } else if (fontColor == resources.getColor(R.color.yozo_ui_color_blue)) {
                    fontColorId = R.id.yozo_ui_ss_option_id_font_color_blue;
                } else if (fontColor == resources.getColor(R.color.yozo_ui_color_green)) {
                    fontColorId = R.id.yozo_ui_ss_option_id_font_color_green;
                } else if (fontColor == resources.getColor(R.color.yozo_ui_color_yellow)) {
                    fontColorId = R.id.yozo_ui_ss_option_id_font_color_yellow;
                } else if (fontColor == resources.getColor(R.color.yozo_ui_color_red)) {
                    fontColorId = R.id.yozo_ui_ss_option_id_font_color_red;
                } else {
                    fontColorId = -1;
                }
                OptionGroupRecyclerView fontColorGroup =
                        (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_font_color);
                fontColorGroup.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_font_color_group, fontColorId);
                
                //font style
                OptionGroupRecyclerView fontStyle =
                        (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_font_style);
                fontStyle.setItemChecked(R.id.yozo_ui_ss_option_id_font_bold, bold);
                fontStyle.setItemChecked(R.id.yozo_ui_ss_option_id_font_italic, italic);
                fontStyle.setItemChecked(R.id.yozo_ui_ss_option_id_font_strickout, strickout);
                fontStyle.setItemChecked(R.id.yozo_ui_ss_option_id_font_underline, underline);
                
                //horizontal align
                int horAligId;
                // Horizontal codes 1, 2 and 3 map to left, center and right. Any other code, such
                // as 0, gives -1.
                switch (horAlig) {
                    case 1:
                        horAligId = R.id.yozo_ui_ss_option_id_cell_hor_align_left;
                        break;
                    case 2:
                        horAligId = R.id.yozo_ui_ss_option_id_cell_hor_align_center;
                        break;
                    case 3:
                        horAligId = R.id.yozo_ui_ss_option_id_cell_hor_align_right;
                        break;
                    default:
                        horAligId = -1;
                        break;
                }
                //vertical align
                int verAligId;
                // Vertical codes start at 0: 0 is top, 1 is middle and 2 is bottom.
                switch (verAlig) {
                    case 0:
                        verAligId =R.id.yozo_ui_ss_option_id_cell_ver_align_top;
                        break;
                    case 1:
                        verAligId =R.id.yozo_ui_ss_option_id_cell_ver_align_middle;
                        break;
                    case 2:
                        verAligId = R.id.yozo_ui_ss_option_id_cell_ver_align_bottom;
                        break;
                    default:
                        verAligId = -1;
                        break;
                }
                OptionGroupRecyclerView cellAlignGroup =
                        (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_align);
                cellAlignGroup.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_cell_hor_align_group, horAligId);
                cellAlignGroup.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_cell_ver_align_group, verAligId);
            } while (false);
            
            //cell fill color
            Integer color = (Integer) getActionValue(212);
            int fillColorId;
            // A null fill from action 212 checks the "none" swatch, while a non-null color outside
            // blue, green, yellow and red gives -1. There is no black fill swatch, so a black fill
            // also gives -1.
            if (color != null) {
                if (color.intValue() == resources.getColor(R.color.yozo_ui_color_blue)) {
                    fillColorId = R.id.yozo_ui_ss_option_id_cell_fill_color_blue;
                } else if (color.intValue() == resources.getColor(R.color.yozo_ui_color_green)) {
                    fillColorId = R.id.yozo_ui_ss_option_id_cell_fill_color_green;
                } else if (color.intValue() == resources.getColor(R.color.yozo_ui_color_yellow)) {
                    fillColorId = R.id.yozo_ui_ss_option_id_cell_fill_color_yellow;
                } else if (color.intValue() == resources.getColor(R.color.yozo_ui_color_red)) {
                    fillColorId = R.id.yozo_ui_ss_option_id_cell_fill_color_red;
                } else {
                    fillColorId = -1;
                }
            } else {
                fillColorId = R.id.yozo_ui_ss_option_id_cell_fill_color_none;
            }
            OptionGroupRecyclerView cellFillColorGroup = (OptionGroupRecyclerView)
                    detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_fill_color);
            cellFillColorGroup.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_cell_fill_color_group, fillColorId);
            
            //auto wrap
            Boolean autoWrap = (Boolean) getActionValue(266);
            OptionGroupIconText autoWrapButton =
                    (OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_auto_wrap);
            autoWrapButton.setChecked(autoWrap);
        }
        
        @Override
        public void onValueChanged(HorizontalNumberPicker picker, float newValue) {
            if (picker.getId() == R.id.yozo_ui_ss_option_id_font_size) {
                // The picker's float goes through unchanged, so a fractional size reaches action
                // 114 even though setViewState shows it truncated.
                performAction(114,newValue);
            }
        }
        
        @Override
        public void onClick(View v) {
            boolean b = true;
            switch (v.getId()) {
                case R.id.yozo_ui_ss_option_id_font_name:
                    showOption(R.id.yozo_ui_ss_option_id_font_name);
                    break;
                case R.id.yozo_ui_ss_option_id_merge_split:
                    // toggle merging of the selected cells
                    int horMerge = ((Integer) getActionValue(264)).intValue();
                    // Bit 0 of the value from action 264 says the selection is merged, and action
                    // 264 is sent the opposite. For example, 3 leaves b true and sends false,
                    // while 2 sets b false and sends true. A null value would throw when unboxed.
                    b = (horMerge & 1) != 1 ? false : b;
                    performAction(264,!b);
                    break;
                case R.id.yozo_ui_ss_option_id_resize_cell_fit_height:
                    performAction(329,null);
                    break;
                case R.id.yozo_ui_ss_option_id_resize_cell_fit_width:
                    performAction(328,null);
                    break;
                case R.id.yozo_ui_ss_option_id_insert_cell:
                    showOption(R.id.yozo_ui_ss_option_id_insert_cell);
                    break;
                case R.id.yozo_ui_ss_option_id_delete_cell:
                    showOption(R.id.yozo_ui_ss_option_id_delete_cell);
                    break;
                case R.id.yozo_ui_ss_option_id_clear_cell:
                    showOption(R.id.yozo_ui_ss_option_id_clear_cell);
                    break;
                case R.id.yozo_ui_ss_option_id_resize_cell_manual:
                    // A new dialog is built on every click, so no dialog state carries over
                    // between openings.
                    CellSizeSettingDialog dialog = new CellSizeSettingDialog(activity);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // hideSoftInput is posted to the view's queue instead of being called
                            // directly, so it runs only after the dismiss callback has returned.
                            detailView.post(new Runnable() {
                                @Override
                                public void run() {
                                    activity.hideSoftInput();
                                }
                            });
                        }
                    });
                    dialog.show();
                    break;
                // Size changes come through onValueChanged, not through clicks.
                case R.id.yozo_ui_ss_option_id_font_size:
                    break;
                default:
                    break;
            }
        }
        
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int groupId, int itemId) {
            if (group.getId() == R.id.yozo_ui_ss_option_id_font_color) {
                int color;
                switch (itemId) {
                    case R.id.yozo_ui_ss_option_id_font_color_blue:
                        color = activity.getResources().getColor(R.color.yozo_ui_color_blue);
                        break;
                    case R.id.yozo_ui_ss_option_id_font_color_green:
                        color = activity.getResources().getColor(R.color.yozo_ui_color_green);
                        break;
                    case R.id.yozo_ui_ss_option_id_font_color_yellow:
                        color = activity.getResources().getColor(R.color.yozo_ui_color_yellow);
                        break;
                    case R.id.yozo_ui_ss_option_id_font_color_red:
                        color = activity.getResources().getColor(R.color.yozo_ui_color_red);
                        break;
                    default:
                        // Any item other than the four named colors sends black.
                        color = activity.getResources().getColor(R.color.yozo_ui_color_black);
                        break;
                }
                performAction(52,color);
            } else if (group.getId() == R.id.yozo_ui_ss_option_id_cell_fill_color) {
                Integer color;
                switch (itemId) {
                    case R.id.yozo_ui_ss_option_id_cell_fill_color_blue:
                        color = activity.getResources().getColor(R.color.yozo_ui_color_blue);
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_fill_color_green:
                        color = activity.getResources().getColor(R.color.yozo_ui_color_green);
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_fill_color_yellow:
                        color = activity.getResources().getColor(R.color.yozo_ui_color_yellow);
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_fill_color_red:
                        color = activity.getResources().getColor(R.color.yozo_ui_color_red);
                        break;
                    default:
                        // Any item other than the four named colors sends a null fill, the same
                        // value setViewState reads back as "none".
                        color = null;
                        break;
                }
                performAction(212,color);
            } else if (group.getId() == R.id.yozo_ui_ss_option_id_cell_align) {
                int alignAction;
                // Only the horizontal and vertical groups of the align control are handled. An
                // unknown group or item returns without sending anything.
                if (groupId == R.id.yozo_ui_ss_option_id_cell_hor_align_group) {
                    switch (itemId) {
                        case R.id.yozo_ui_ss_option_id_cell_hor_align_left:
                            alignAction = 40;
                            break;
                        case R.id.yozo_ui_ss_option_id_cell_hor_align_center:
                            alignAction = 39;
                            break;
                        case R.id.yozo_ui_ss_option_id_cell_hor_align_right:
                            alignAction = 41;
                            break;
                        default:
                            return;
                    }
                } else if (groupId == R.id.yozo_ui_ss_option_id_cell_ver_align_group) {
                    switch (itemId) {
                        case R.id.yozo_ui_ss_option_id_cell_ver_align_top:
                            alignAction = 111;
                            break;
                        case R.id.yozo_ui_ss_option_id_cell_ver_align_middle:
                            alignAction = 112;
                            break;
                        case R.id.yozo_ui_ss_option_id_cell_ver_align_bottom:
                            alignAction = 113;
                            break;
                        default:
                            return;
                    }
                } else {
                    return;
                }
                // The direction is carried by the action code itself (40, 39, 41 or 111, 112,
                // 113), and every alignment action is sent with the argument 1.
                performAction(alignAction,Integer.valueOf(1));
            }
        }
        
        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView group, int itemId, boolean checked) {
            if (group.getId() == R.id.yozo_ui_ss_option_id_font_style) {
                switch (itemId) {
                    case R.id.yozo_ui_ss_option_id_font_bold:
                        performAction(47,checked);
                        break;
                    case R.id.yozo_ui_ss_option_id_font_italic:
                        performAction(48,checked);
                        break;
                    case R.id.yozo_ui_ss_option_id_font_underline:
                        performAction(51,checked);
                        break;
                    case R.id.yozo_ui_ss_option_id_font_strickout:
                        performAction(50,checked);
                        break;
                    default:
                        break;
                }
            }
        }
        
        @Override
        public void onItemClicked(OptionGroupRecyclerView group, int itemId) {
            Integer color = null;
            int id = group.getId();
            switch (id) {
                case R.id.yozo_ui_ss_option_id_cell_border:
                    // An item not listed below leaves borderType at 0, and action 132 is still
                    // sent with that value.
                    int borderType = 0;
                    switch (itemId) {
                        case R.id.yozo_ui_ss_option_id_cell_border_top_border:
                            borderType = 4;
                            break;
                        case R.id.yozo_ui_ss_option_id_cell_border_inside_border:
                            borderType = 2;
                            break;
                        case R.id.yozo_ui_ss_option_id_cell_border_outside_border:
                            borderType = 1;
                            break;
                        case R.id.yozo_ui_ss_option_id_cell_border_border_none:
                            borderType = 3;
                            break;
                        case R.id.yozo_ui_ss_option_id_cell_border_more:
                            showOption(R.id.yozo_ui_ss_option_id_cell_border_more);
                            return;
                        default:
                            break;
                    }
                    // Argument order is border type, default color RGB, 0, then 0.5f, as the
                    // receiver of action 132 expects.
                    performAction(132,new Object[]{borderType, ColorValue.DEFAULT.getRGB(), 0, 0.5f});
                    return;
                case R.id.yozo_ui_ss_option_id_cell_fill_color:
                    // Fill swatches are applied through onGroupCheckedChanged. Here only the
                    // "more" item opens a further page.
                    if (itemId == R.id.yozo_ui_ss_option_id_cell_fill_color_more) {
                        showOption(R.id.yozo_ui_ss_option_id_cell_fill_color_more);
                    }
                    return;
                case R.id.yozo_ui_ss_option_id_number_format:
                    switch (itemId) {
                        case R.id.yozo_ui_ss_option_id_number_format_01:
                            performAction(186,null);
                            return;
                        case R.id.yozo_ui_ss_option_id_number_format_02:
                            performAction(191,Integer.valueOf(0));
                            return;
                        case R.id.yozo_ui_ss_option_id_number_format_03:
                            // Three actions run in this order: 188 with true, 189 with 0, then 187
                            // with 2.
                            performAction(188,true);
                            performAction(189, Integer.valueOf(0));
                            performAction(187, Integer.valueOf(2));
                            return;
                        case R.id.yozo_ui_ss_option_id_number_format_04:
                            // Formats 04 and 05 share action 200 and differ only in the sign of
                            // the argument, 1 or -1.
                            performAction(200, Integer.valueOf(1));
                            return;
                        case R.id.yozo_ui_ss_option_id_number_format_05:
                            performAction(200, Integer.valueOf(-1));
                            return;
                        case R.id.yozo_ui_ss_option_id_number_format_more:
                            showOption(R.id.yozo_ui_ss_option_id_number_format_more);
                            return;
                        default:
                            return;
                    }
                case R.id.yozo_ui_ss_option_id_font_color:
                    if (itemId == R.id.yozo_ui_ss_option_id_font_color_more) {
                        // When action 279 returns no color, -1 is passed to the more-colors page
                        // instead of an RGB value.
                        ColorValue currentColor = (ColorValue) getActionValue(279);
                        if (currentColor != null) {
                            color = Integer.valueOf(currentColor.getRGB());
                        } else {
                            color = -1;
                        }
                        showOption(R.id.yozo_ui_ss_option_id_font_color_more, color);
                        return;
                    }
                    return;
                case R.id.yozo_ui_ss_option_id_table_style:
                    switch (itemId) {
                        case R.id.yozo_ui_ss_option_id_table_style_01:
                            // Table styles go straight to activity.performAction rather than this
                            // option's performAction. The values step by 7, from 18 up to 46.
                            activity.performAction(116,18);
                            return;
                        case R.id.yozo_ui_ss_option_id_table_style_02:
                            activity.performAction(116,25);
                            return;
                        case R.id.yozo_ui_ss_option_id_table_style_03:
                            activity.performAction(116,32);
                            return;
                        case R.id.yozo_ui_ss_option_id_table_style_04:
                            activity.performAction(116,39);
                            return;
                        case R.id.yozo_ui_ss_option_id_table_style_05:
                            activity.performAction(116,46);
                            return;
                        case R.id.yozo_ui_ss_option_id_table_style_more:
                            showOption(R.id.yozo_ui_ss_option_id_table_style_more);
                            return;
                        default:
                            return;
                    }
                default:
                    return;
            }
        }
        
        @Override
        public void onQuickOptionClicked(int itemId) {
            // Quick-option clicks all go to the shared handler.
            quickClickAction(itemId);
        }
        
        @Override
        public void onCheckedChanged(OptionGroupIconText group, boolean checked) {
            switch (group.getId()) {
                case R.id.yozo_ui_ss_option_id_auto_wrap:
                    // The checked state goes straight to action 266, the same action setViewState
                    // reads to set this button.
                    performAction(266,checked);
                    break;
            }
        }
    }
}
