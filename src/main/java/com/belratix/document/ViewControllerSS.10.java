package com.belratix.document;

import android.content.res.TypedArray;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import com.document.office360.R;
import com.belratix.document.ui.widget.HorizontalNumberPicker;
import com.belratix.document.ui.widget.OptionGroupIconText;
import com.belratix.document.ui.widget.OptionGroupRecyclerView;

/**
 * Spreadsheet option pages. Each inner class builds one detail view and forwards user choices as
 * numbered actions to the controller.
 */
public class ViewControllerSS extends ViewControllerBase {

    /**
     * Shape format page. setViewState shows or hides each section from the current selection's
     * action values, then checks the item that matches the current value.
     */
    private class SsShapeOption extends ViewControllerBase.OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        private final int[][] SHAPE_PARA_HOR_ALIGN_MAP = new int[][]{{0, R.id.yozo_ui_ss_option_id_shape_para_hor_align_left}, {1, R.id.yozo_ui_ss_option_id_shape_para_hor_align_center}, {2, R.id.yozo_ui_ss_option_id_shape_para_hor_align_right}};
        private final int[][] SHAPE_PARA_VER_ALIGN_MAP = new int[][]{{0, R.id.yozo_ui_ss_option_id_shape_para_ver_align_top}, {1, R.id.yozo_ui_ss_option_id_shape_para_ver_align_middle}, {2, R.id.yozo_ui_ss_option_id_shape_para_ver_align_bottom}};
        private View detailView = View.inflate(ViewControllerSS.this.activity, R.layout.yozo_ui_option_page_layout_ss_shape, null);
        private OptionGroupRecyclerView fillColorView;
        private OptionGroupRecyclerView quickFunView = (OptionGroupRecyclerView) this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_quick_function);
        private OptionGroupRecyclerView shapeEffectView;
        private OptionGroupRecyclerView textAlignView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;

        @Override
        void setViewState(Object arg) {
            // This flag picks the quick function list for a shape or for a line. Further down it
            // also decides whether the text alignment row is shown.
            boolean isShape = ((Boolean) ViewControllerSS.this.getActionValue(352)).booleanValue();
            OptionGroupRecyclerView optionGroupRecyclerView = this.quickFunView;
            int i = isShape ? R.array.yozo_ui_option_group_ss_shape_quick_function_group : R.array.yozo_ui_option_group_ss_shape_quick_function_group_for_line;
            optionGroupRecyclerView.setData(i);
            if (((Boolean) ViewControllerSS.this.getActionValue(101)).booleanValue()) {
                // The value 0 is View.VISIBLE and 8 is View.GONE. GONE also frees the layout
                // space, so hidden rows leave no gap.
                this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_fill_color_text).setVisibility(0);
                this.fillColorView.setVisibility(0);
                this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_fill_color_div).setVisibility(0);
                int color = ((Integer) ViewControllerSS.this.getActionValue(75)).intValue();
                int id = -1;
                int i2 = 0;
                while (true) {
                    // Linear search over the fill colour map. When no entry matches, id stays -1
                    // and the group is set with no checked item.
                    if (i2 >= SHAPE_FILL_COLOR_MAP.length) {
                        break;
                    } else if (color == SHAPE_FILL_COLOR_MAP[i2][0]) {
                        id = SHAPE_FILL_COLOR_MAP[i2][1];
                        break;
                    } else {
                        i2++;
                    }
                }
                this.fillColorView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_fill_color_group, id);
            } else {
                this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_fill_color_text).setVisibility(8);
                this.fillColorView.setVisibility(8);
                this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_fill_color_div).setVisibility(8);
            }
            boolean hasBorderColor = ((Boolean) ViewControllerSS.this.getActionValue(103)).booleanValue();
            boolean hasBorderType = ((Boolean) ViewControllerSS.this.getActionValue(105)).booleanValue();
            boolean hasBorderWidth = ((Boolean) ViewControllerSS.this.getActionValue(104)).booleanValue();
            // The border header and divider are shown if any one of the three border properties
            // applies. Each row is then shown or hidden on its own.
            if (hasBorderColor || hasBorderType || hasBorderWidth) {
                this.detailView.findViewById(R.id.yozo_ui_ss_option_label_shape_border).setVisibility(0);
                this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_div).setVisibility(0);
                if (hasBorderColor) {
                    this.borderColorView.setVisibility(0);
                    int color = ((Integer) ViewControllerSS.this.getActionValue(82)).intValue();
                    int id = -1;
                    int i2 = 0;
                    while (true) {
                        if (i2 >= SHAPE_BORDER_COLOR_MAP.length) {
                            break;
                        } else if (color == SHAPE_BORDER_COLOR_MAP[i2][0]) {
                            id = SHAPE_BORDER_COLOR_MAP[i2][1];
                            break;
                        } else {
                            i2++;
                        }
                    }
                    ((OptionGroupRecyclerView) this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_color)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_border_color_group, id);
                } else {
                    this.borderColorView.setVisibility(8);
                }
                if (hasBorderType) {
                    this.borderTypeView.setVisibility(0);
                    int id = -1;
                    int type = ((Integer) ViewControllerSS.this.getActionValue(84)).intValue();
                    int i2 = 0;
                    while (true) {
                        if (i2 >= SHAPE_BORDER_TYPE_MAP.length) {
                            break;
                        } else if (type == SHAPE_BORDER_TYPE_MAP[i2][0]) {
                            id = SHAPE_BORDER_TYPE_MAP[i2][1];
                            break;
                        } else {
                            i2++;
                        }
                    }
                    ((OptionGroupRecyclerView) this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_type)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_border_type_group, id);
                } else {
                    this.borderTypeView.setVisibility(8);
                }
                if (hasBorderWidth) {
                    this.borderWidthView.setVisibility(0);
                    int id2 = -1;
                    float width = ((Float) ViewControllerSS.this.getActionValue(83)).floatValue();
                    int i2 = 0;
                    while (true) {
                        if (i2 >= SHAPE_BORDER_WIDTH_MAP.length) {
                            break;
                        } else if (width == SHAPE_BORDER_WIDTH_MAP[i2][0]) {
                            id2 = SHAPE_BORDER_WIDTH_MAP[i2][1];
                            break;
                        } else {
                            i2++;
                        }
                    }
                    ((OptionGroupRecyclerView) this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_width)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_border_width_group, id2);
                } else {
                    this.borderWidthView.setVisibility(8);
                }
            } else {
                this.detailView.findViewById(R.id.yozo_ui_ss_option_label_shape_border).setVisibility(8);
                this.borderColorView.setVisibility(8);
                this.borderTypeView.setVisibility(8);
                this.borderWidthView.setVisibility(8);
                this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_div).setVisibility(8);
            }
            // A value of -1 from action 106 hides the whole effect section, including its label
            // and divider.
            if (((Integer) ViewControllerSS.this.getActionValue(106)).intValue() != -1) {
                this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type_tv).setVisibility(0);
                this.shapeEffectView.setVisibility(0);
                this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type_div).setVisibility(0);
                int id2 = -1;
                int shadow = ((Integer) ViewControllerSS.this.getActionValue(86)).intValue();
                int i2 = 0;
                while (true) {
                    if (i2 >= SHAPE_EFFECT_SHADOW_MAP.length) {
                        break;
                    } else if (shadow == SHAPE_EFFECT_SHADOW_MAP[i2][0]) {
                        id2 = SHAPE_EFFECT_SHADOW_MAP[i2][1];
                        break;
                    } else {
                        i2++;
                    }
                }
                ((OptionGroupRecyclerView) this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_effect_group, id2);
            } else {
                this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type_tv).setVisibility(8);
                this.shapeEffectView.setVisibility(8);
                this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type_div).setVisibility(8);
            }
            if (isShape) {
                this.textAlignView.setVisibility(0);
                this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align_div).setVisibility(0);
                Object[] paraAlign = (Object[]) ViewControllerSS.this.getActionValue(46);
                // A null paragraph array leaves the alignment groups as they were, but the row
                // stays visible.
                if (paraAlign != null) {
                    int id2 = -1;
                    // Horizontal alignment is read from slot 7 of the paragraph array returned by
                    // action 46.
                    int align = ((Integer) paraAlign[7]).intValue();
                    for (int i2 = 0; i2 < this.SHAPE_PARA_HOR_ALIGN_MAP.length; i2++) {
                        if (align == this.SHAPE_PARA_HOR_ALIGN_MAP[i2][0]) {
                            id2 = this.SHAPE_PARA_HOR_ALIGN_MAP[i2][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_para_hor_group, id2);
                    // Vertical alignment is read from slot 12 of the same paragraph array. It is
                    // checked in a second group of the same text-align view.
                    align = ((Integer) paraAlign[12]).intValue();
                    id2 = -1;
                    for (int i2 = 0; i2 < this.SHAPE_PARA_VER_ALIGN_MAP.length; i2++) {
                        if (align == this.SHAPE_PARA_VER_ALIGN_MAP[i2][0]) {
                            id2 = this.SHAPE_PARA_VER_ALIGN_MAP[i2][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_para_ver_group, id2);
                    // Both return paths skip the hide steps at the end of the method, which run
                    // only for a line.
                    return;
                }
                return;
            }
            this.textAlignView.setVisibility(8);
            this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align_div).setVisibility(8);
        }
    }

    /**
     * Number format page. A single group lists every format, and each item sends its own action.
     */
    private class SsEditNumberFormatOption extends ViewControllerBase.OptionAbstract implements OptionGroupRecyclerView.Callback {
        private int[] numberFormatItemIds;
        private OptionGroupRecyclerView detailView = ((OptionGroupRecyclerView) View.inflate(ViewControllerSS.this.activity, R.layout.yozo_ui_option_page_layout_ss_edit_number_format, null));

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupId, int selectedItemId) {
            // Each item sends a fixed action with no argument. Ids that are not listed are
            // ignored.
            switch (selectedItemId) {
                case R.id.yozo_ui_ss_option_id_number_format_routine:
                    ViewControllerSS.this.performAction(199, null);
                    return;
                case R.id.yozo_ui_ss_option_id_number_format_numerical_value:
                    ViewControllerSS.this.performAction(173, null);
                    return;
                case R.id.yozo_ui_ss_option_id_number_format_currency:
                    ViewControllerSS.this.performAction(181, null);
                    return;
                case R.id.yozo_ui_ss_option_id_number_format_accounting:
                    ViewControllerSS.this.performAction(186, null);
                    return;
                case R.id.yozo_ui_ss_option_id_number_format_date:
                    ViewControllerSS.this.performAction(194, null);
                    return;
                case R.id.yozo_ui_ss_option_id_number_format_time:
                    ViewControllerSS.this.performAction(196, null);
                    return;
                case R.id.yozo_ui_ss_option_id_number_format_percentage:
                    ViewControllerSS.this.performAction(190, null);
                    return;
                case R.id.yozo_ui_ss_option_id_number_format_fraction:
                    ViewControllerSS.this.performAction(179, null);
                    return;
                case R.id.yozo_ui_ss_option_id_number_format_scientific_notation:
                    ViewControllerSS.this.performAction(177, null);
                    return;
                case R.id.yozo_ui_ss_option_id_number_format_text:
                    ViewControllerSS.this.performAction(198, null);
                    return;
                default:
                    return;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int selectedItemId, boolean check) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int pos) {
            ViewControllerSS.this.showOption(pos, Integer.valueOf(pos));
        }

        SsEditNumberFormatOption() {
            super(ViewControllerSS.this.activity.getResources().getString(R.string.yozo_ui_ss_option_title_number_format));
            this.detailView.setCallback(this);
            this.detailView.setData(R.array.yozo_ui_option_group_ss_number_format_group_all);
            // The order here is the index order used by setViewState, not the order of the switch
            // in onGroupCheckedChanged.
            this.numberFormatItemIds = new int[]{R.id.yozo_ui_ss_option_id_number_format_routine, R.id.yozo_ui_ss_option_id_number_format_numerical_value, R.id.yozo_ui_ss_option_id_number_format_currency, R.id.yozo_ui_ss_option_id_number_format_accounting, R.id.yozo_ui_ss_option_id_number_format_date, R.id.yozo_ui_ss_option_id_number_format_time, R.id.yozo_ui_ss_option_id_number_format_percentage, R.id.yozo_ui_ss_option_id_number_format_fraction, R.id.yozo_ui_ss_option_id_number_format_scientific_notation, R.id.yozo_ui_ss_option_id_number_format_text};
        }

        @Override
        public View getView() {
            return this.detailView;
        }

        @Override
        void setViewState(Object arg) {
            // A null or false custom-format flag falls back to checking the routine item. Only an
            // explicit true reads the format index.
            boolean isChecked = true;
            Boolean isCustomNumberFormat = (Boolean) ViewControllerSS.this.getActionValue(275);
            if (isCustomNumberFormat != null) {
                if (isCustomNumberFormat.booleanValue()) {
                    isChecked = false;
                }
            }
            if (isChecked) {
                this.detailView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_number_format_group_all, R.id.yozo_ui_ss_option_id_number_format_routine);
                return;
            }
            // The format index taken from action 273 is looked up in numberFormatItemIds, so that
            // array's order must match the order of the indices. An index past the end clears the
            // selection by passing -1.
            int id = ((Integer) ViewControllerSS.this.getActionValue(273)).intValue();
            if (id < this.numberFormatItemIds.length) {
                this.detailView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_number_format_group_all, this.numberFormatItemIds[id]);
            } else {
                this.detailView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_number_format_group_all, -1);
            }
        }
    }

    /**
     * Table style page. Items map to style numbers through the typed array offset and
     * TABLE_STYLE_INDEX.
     */
    private class SsTableStyleOption extends ViewControllerBase.OptionAbstract implements OptionGroupRecyclerView.Callback {
        /**
         * Style numbers in the order the table style items appear. The ordinal worked out in
         * onItemClicked indexes this array, so it holds 40 entries and must follow the item order
         * of the typed array.
         */
        private int[] TABLE_STYLE_INDEX = new int[]{10, 11, 12, 13, 14, 17, 24, 31, 38, 45, 18, 25, 32, 39, 46, 19, 26, 33, 40, 47, 20, 27, 34, 41, 48, 21, 28, 35, 42, 49, 22, 29, 36, 43, 50, 23, 30, 37, 44, 51};
        private OptionGroupRecyclerView detailView = ((OptionGroupRecyclerView) View.inflate(ViewControllerSS.this.activity, R.layout.yozo_ui_option_page_layout_ss_table_style_item, null));
        private SparseIntArray styleArray = new SparseIntArray();

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupId, int selectedItemId) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int selectedItemId, boolean check) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int pos) {
            // The clicked position is used as a key into styleArray, which maps a resource id to
            // its offset in the typed array. Offsets step by 3, so dividing by 3 gives the item's
            // ordinal, and that ordinal picks the style number. For example, an entry at offset 6
            // gives ordinal 2, which sends style 12. A key that is not in styleArray reads as 0
            // and so sends the first style, 10.
            ViewControllerSS.this.activity.performAction(116, Integer.valueOf(this.TABLE_STYLE_INDEX[this.styleArray.get(pos) / 3]));
        }

        SsTableStyleOption() {
            this.detailView.setCallback(this);
            setTitle(ViewControllerSS.this.activity.getResources().getString(R.string.yozo_ui_ss_option_text_table_style));
            TypedArray tArray = ViewControllerSS.this.activity.getResources().obtainTypedArray(R.array.yozo_ui_option_group_ss_table_style_group_all);
            // Only every third entry of the typed array is an item resource id, so the loop steps
            // by 3. The stored value is the raw offset, not the ordinal.
            for (int i = 0; i < tArray.length(); i += 3) {
                this.styleArray.put(tArray.getResourceId(i, 0), i);
            }
            // The TypedArray must be recycled once it has been read, and styleArray keeps no
            // reference to it.
            tArray.recycle();
        }

        @Override
        public View getView() {
            return this.detailView;
        }

        @Override
        void setViewState(Object arg) {
        }
    }

    /**
     * Insert page. It covers picture, photo, chart and a short list of shapes.
     */
    private class SsInsertOption extends ViewControllerBase.OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        private View detailView = View.inflate(ViewControllerSS.this.activity, R.layout.yozo_ui_option_page_layout_ss_insert, null);

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupId, int selectedItemId) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int selectedItemId, boolean check) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int pos) {
            // Only the insert shape list is handled here. Its callback passes an item resource id
            // as pos, which is why pos is compared with R.id values.
            if (optionGroupRecyclerView.getId() == R.id.yozo_ui_ss_option_id_insert_shape) {
                switch (pos) {
                    case R.id.yozo_ui_ss_option_id_insert_shape_more:
                        // The "more" item opens a further option page instead of inserting a shape
                        // directly.
                        ViewControllerSS.this.showOption(R.id.yozo_ui_ss_option_id_insert_shape_more);
                        return;
                    case R.id.yozo_ui_ss_option_id_insert_shape_01:
                        ViewControllerSS.this.performAction(34, null);
                        return;
                    case R.id.yozo_ui_ss_option_id_insert_shape_02:
                        // Each of the shape items from 02 to 05 sends action 33 with its own pair
                        // of values. Item 01 sends action 34 with no argument.
                        ViewControllerSS.this.performAction(33, new int[]{1, 1});
                        return;
                    case R.id.yozo_ui_ss_option_id_insert_shape_03:
                        ViewControllerSS.this.performAction(33, new int[]{2, 1});
                        return;
                    case R.id.yozo_ui_ss_option_id_insert_shape_04:
                        ViewControllerSS.this.performAction(33, new int[]{2, 9});
                        return;
                    case R.id.yozo_ui_ss_option_id_insert_shape_05:
                        ViewControllerSS.this.performAction(33, new int[]{2, 7});
                        return;
                    default:
                        return;
                }
            }
        }

        @Override
        public int getQuickOptionRes(boolean isSequencePart) {
            return R.array.yozo_ui_quick_option_ss_common;
        }

        @Override
        public void onQuickOptionClicked(int id) {
            ViewControllerSS.this.quickClickAction(id);
        }

        SsInsertOption() {
            super(true);
            this.detailView.findViewById(R.id.yozo_ui_ss_option_id_insert_picture).setOnClickListener(this);
            this.detailView.findViewById(R.id.yozo_ui_ss_option_id_insert_take_photo).setOnClickListener(this);
            this.detailView.findViewById(R.id.yozo_ui_ss_option_id_insert_chart).setOnClickListener(this);
            ((OptionGroupRecyclerView) this.detailView.findViewById(R.id.yozo_ui_ss_option_id_insert_shape)).setCallback(this);
        }

        @Override
        public View getView() {
            return this.detailView;
        }

        @Override
        void setViewState(Object arg) {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_ss_option_id_insert_chart:
                    ViewControllerSS.this.showOption(R.id.yozo_ui_ss_option_id_insert_chart, Integer.valueOf(0));
                    return;
                case R.id.yozo_ui_ss_option_id_insert_picture:
                    ViewControllerSS.this.pickImage(new ViewControllerAbstract.GetImageCallback() {
                        @Override
                        public void onGotImage(Uri uri) {
                            // A null uri means no image came back, and nothing is inserted.
                            if (uri != null) {
                                ViewControllerSS.this.insertPicture(uri);
                            }
                        }
                    });
                    return;
                case R.id.yozo_ui_ss_option_id_insert_take_photo:
                    ViewControllerSS.this.takePhoto(new ViewControllerAbstract.GetImageCallback() {
                        @Override
                        public void onGotImage(Uri uri) {
                            if (uri != null) {
                                ViewControllerSS.this.insertPicture(uri);
                            }
                        }
                    });
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Edit page. Only its detail view is set up here.
     */
    private class SsEditOption extends ViewControllerBase.OptionAbstract implements View.OnClickListener, HorizontalNumberPicker.Callback, OptionGroupIconText.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {
        private View detailView = View.inflate(ViewControllerSS.this.activity, R.layout.yozo_ui_option_page_layout_ss_edit, null);
    }
}
