package com.belratix.document;

import android.view.View;
import android.widget.Toast;
import com.document.office360.R;
import com.belratix.document.ui.dialog.ShapeSizeAndMarginSettingDialog;
import com.belratix.document.ui.widget.OptionGroupRecyclerView;

public class ViewControllerSS extends ViewControllerBase {

    /**
     * Builds the shape option page and turns group selections into engine actions by looking up
     * option view ids in the maps below.
     */
    private class SsShapeOption extends OptionAbstract implements View.OnClickListener
            , OptionGroupRecyclerView.Callback {
        /**
         * Each row pairs a resolved color int with the view id of its option. The colors are read
         * from resources through the outer activity when this object is built, before the
         * constructor body runs.
         */
        private final int[][] SHAPE_FILL_COLOR_MAP = new int[][]{
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R
                        .id.yozo_ui_ss_option_id_shape_fill_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id
                        .yozo_ui_ss_option_id_shape_fill_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R
                        .id.yozo_ui_ss_option_id_shape_fill_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R
                        .id.yozo_ui_ss_option_id_shape_fill_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id
                        .yozo_ui_ss_option_id_shape_fill_color_red},
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R
                        .id.yozo_ui_ss_option_id_shape_fill_color_none},};

        private final int[][] SHAPE_BORDER_COLOR_MAP = new int[][]{
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R
                        .id.yozo_ui_ss_option_id_shape_border_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id
                        .yozo_ui_ss_option_id_shape_border_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R
                        .id.yozo_ui_ss_option_id_shape_border_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R
                        .id.yozo_ui_ss_option_id_shape_border_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id
                        .yozo_ui_ss_option_id_shape_border_color_red},
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R
                        .id.yozo_ui_ss_option_id_shape_border_color_none},};

        /**
         * Each row is {engine value, option view id}. The value is not the row position: type_04
         * sends 6 and type_05 sends 3. Keep the lookup by id rather than by checkedOptionPosition.
         */
        private final int[][] SHAPE_BORDER_TYPE_MAP = new int[][]{
                {0, R.id.yozo_ui_ss_option_id_shape_border_type_01},
                {1, R.id.yozo_ui_ss_option_id_shape_border_type_02},
                {2, R.id.yozo_ui_ss_option_id_shape_border_type_03},
                {6, R.id.yozo_ui_ss_option_id_shape_border_type_04},
                {3, R.id.yozo_ui_ss_option_id_shape_border_type_05},};

        /**
         * Widths 1 to 5 happen to equal row position plus one, but the lookup still goes by view
         * id. Reordering rows therefore does not change what each option sends.
         */
        private final int[][] SHAPE_BORDER_WIDTH_MAP = new int[][]{
                {1, R.id
                        .yozo_ui_ss_option_id_shape_border_width_01},
                {2, R.id.yozo_ui_ss_option_id_shape_border_width_02},
                {3, R.id.yozo_ui_ss_option_id_shape_border_width_03},
                {4, R.id.yozo_ui_ss_option_id_shape_border_width_04},
                {5, R.id.yozo_ui_ss_option_id_shape_border_width_05},};

        /**
         * Values run 20, 5, 4, 0, 1 against effect_01 to effect_05, so neither position nor order
         * gives the value. The row must be found by its view id.
         */
        private final int[][] SHAPE_EFFECT_SHADOW_MAP = new int[][]{
                {20, R.id.yozo_ui_ss_option_id_shape_effect_01},
                {5, R.id.yozo_ui_ss_option_id_shape_effect_02},
                {4, R.id.yozo_ui_ss_option_id_shape_effect_03},
                {0, R.id.yozo_ui_ss_option_id_shape_effect_04},
                {1, R.id.yozo_ui_ss_option_id_shape_effect_05},};

        /**
         * The horizontal values 0 to 2 must stay non-negative because -1 marks "not horizontal" in
         * the text align case.
         */
        private final int[][] SHAPE_PARA_HOR_ALIGN_MAP = new int[][]{
                {0, R.id.yozo_ui_ss_option_id_shape_para_hor_align_left},
                {1, R.id.yozo_ui_ss_option_id_shape_para_hor_align_center},
                {2, R.id.yozo_ui_ss_option_id_shape_para_hor_align_right},};

        private final int[][] SHAPE_PARA_VER_ALIGN_MAP = new int[][]{
                {0, R.id.yozo_ui_ss_option_id_shape_para_ver_align_top},
                {1, R.id.yozo_ui_ss_option_id_shape_para_ver_align_middle},
                {2, R.id.yozo_ui_ss_option_id_shape_para_ver_align_bottom},};

        private View detailView;
        private OptionGroupRecyclerView quickFunView;
        private OptionGroupRecyclerView fillColorView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;
        private OptionGroupRecyclerView shapeEffectView;
        private OptionGroupRecyclerView textAlignView;

        SsShapeOption() {
            super(true);
            // The page is inflated without a parent. This object keeps it and hands it out through
            // getView.
            detailView = View.inflate(activity, R.layout
                    .yozo_ui_option_page_layout_ss_shape, null);
            quickFunView = (OptionGroupRecyclerView) detailView.findViewById(R.id
                    .yozo_ui_ss_option_id_shape_quick_function);
            // A group without a registered callback would have its selections ignored, so every
            // group in the page is wired to this object.
            quickFunView.setCallback(this);

            // Insert and preset groups are kept only as locals. Their callbacks are all that is
            // needed after construction.
            OptionGroupRecyclerView shapeInsert = (OptionGroupRecyclerView) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_shape_insert);
            shapeInsert.setCallback(this);

            OptionGroupRecyclerView docPreSet = (OptionGroupRecyclerView) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_shape_preset_style);
            docPreSet.setCallback(this);

            fillColorView = (OptionGroupRecyclerView) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_shape_fill_color);
            fillColorView.setCallback(this);

            borderColorView = (OptionGroupRecyclerView) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_shape_border_color);
            borderColorView.setCallback(this);

            borderTypeView = (OptionGroupRecyclerView) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_shape_border_type);
            borderTypeView.setCallback(this);

            borderWidthView = (OptionGroupRecyclerView) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_shape_border_width);
            borderWidthView.setCallback(this);

            shapeEffectView = (OptionGroupRecyclerView) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type);
            shapeEffectView.setCallback(this);

            textAlignView = (OptionGroupRecyclerView) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_shape_text_align);
            textAlignView.setCallback(this);

            // Layer is a plain view rather than a group, so it goes through onClick.
            detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_layer)
                    .setOnClickListener(this);

        }

        /**
         * The expanded state shows the shared list, and the collapsed state shows the
         * shape-specific quick options.
         */
        @Override
        public int getQuickOptionRes(boolean isExpanded) {
            if (isExpanded) {
                return R.array.yozo_ui_quick_option_ss_common;
            } else {
                return R.array.yozo_ui_quick_option_ss_shape_collapsed;
            }
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * The layer view is the only one registered with this listener.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.yozo_ui_ss_option_id_shape_layer) {
                showOption(R.id.yozo_ui_ss_option_id_shape_layer);
            }
        }

        // The numbers passed to performAction are the engine's action ids.
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroup, int
                checkedOptionPosition, int optionId) {
            int optionGroupId = optionGroup.getId();
            // Only groups with a case react to checked changes. The quick function, insert and
            // preset groups report through onItemClicked instead.
            switch (optionGroupId) {
                case R.id.yozo_ui_ss_option_id_shape_fill_color:
                    // -1 is sent when no row matches. As an Android ARGB color int, -1 is also
                    // opaque white.
                    int fillColor = -1;
                    for (int i = 0; i < SHAPE_FILL_COLOR_MAP.length; i++) {
                        if (optionId == SHAPE_FILL_COLOR_MAP[i][1]) {
                            fillColor = SHAPE_FILL_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    performAction(75, fillColor);
                    break;
                case R.id.yozo_ui_ss_option_id_shape_border_color:
                    int borderColor = -1;
                    for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; i++) {
                        if (optionId == SHAPE_BORDER_COLOR_MAP[i][1]) {
                            borderColor = SHAPE_BORDER_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    performAction(82, borderColor);
                    break;
                case R.id.yozo_ui_ss_option_id_shape_border_width:
                    int borderWidth = 0;
                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                        if (optionId == SHAPE_BORDER_WIDTH_MAP[i][1]) {
                            borderWidth = SHAPE_BORDER_WIDTH_MAP[i][0];
                            break;
                        }
                    }
                    performAction(83, borderWidth);
                    break;
                case R.id.yozo_ui_ss_option_id_shape_border_type:
                    // The fallback 0 is the same value that type_01 sends, so an unmatched id
                    // behaves like choosing type_01.
                    int borderType = 0;
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                        if (optionId == SHAPE_BORDER_TYPE_MAP[i][1]) {
                            borderType = SHAPE_BORDER_TYPE_MAP[i][0];
                            break;
                        }
                    }
                    performAction(84, borderType);
                    break;
                case R.id.yozo_ui_ss_option_id_shape_effect_type:
                    // An id that matches no row sends 0, which is also the value of effect_04. A
                    // selection outside the map cannot be told apart from that option.
                    int effectType = 0;
                    for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                        if (optionId == SHAPE_EFFECT_SHADOW_MAP[i][1]) {
                            effectType = SHAPE_EFFECT_SHADOW_MAP[i][0];
                            break;
                        }
                    }
                    performAction(86, effectType);
                    break;
                case R.id.yozo_ui_ss_option_id_shape_text_align:
                    int hor_align = -1;
                    for (int i = 0; i < SHAPE_PARA_HOR_ALIGN_MAP.length; i++) {
                        if (optionId == SHAPE_PARA_HOR_ALIGN_MAP[i][1]) {
                            hor_align = SHAPE_PARA_HOR_ALIGN_MAP[i][0];
                            break;
                        }
                    }
                    // Horizontal and vertical alignment share one group view, so -1 here means the
                    // id was not a horizontal option and is looked up in the vertical map.
                    // Horizontal values are 0 to 2, so -1 never clashes with a real one. An id in
                    // neither map sends -1 with 501.
                    if (hor_align == -1) {
                        int ver_align = -1;
                        for (int i = 0; i < SHAPE_PARA_VER_ALIGN_MAP.length; i++) {
                            if (optionId == SHAPE_PARA_VER_ALIGN_MAP[i][1]) {
                                ver_align = SHAPE_PARA_VER_ALIGN_MAP[i][0];
                                break;
                            }
                        }
                        performAction(501, ver_align);
                    } else {
                        performAction(500, hor_align);
                    }
                    break;
            }
        }

        /**
         * Single-item check toggles change nothing here. Selections are handled in
         * onGroupCheckedChanged.
         */
        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroup, int
                checkedOptionPosition, boolean isChecked) {

        }

        /**
         * Each handled quick option expands the panel before revealing its target item, which
         * lives in the detail page. Ids without a case fall through to quickClickAction.
         */
        @Override
        public void onQuickOptionClicked(int id) {
            switch (id) {
                case R.id.yozo_ui_quick_option_ss_shape_fill:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id
                            .yozo_ui_ss_option_id_shape_fill_color_text);
                    break;
                case R.id.yozo_ui_quick_option_ss_shape_border:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id
                            .yozo_ui_ss_option_label_shape_border);
                    break;
                case R.id.yozo_ui_quick_option_ss_shape_align:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id
                            .yozo_ui_ss_option_id_shape_text_align);
                    break;
                case R.id.yozo_ui_quick_option_ss_shape_layer:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_ss_option_id_shape_layer);
                    break;
                default:
                    quickClickAction(id);
                    break;
            }
        }

        /**
         * Taps arrive here separately from checked changes. The "more" entries of each group open
         * a sub-option page via showOption instead of applying a value.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroup, int optionId) {
            switch (optionGroup.getId()) {
                case R.id.yozo_ui_ss_option_id_shape_quick_function:
                    if (optionId == R.id.yozo_ui_ss_option_id_shape_rotate_90) {
                        // Rotation carries no value, so null is passed.
                        performAction(471, null);
                    } else if (optionId == R.id.yozo_ui_ss_option_id_shape_size) {
                        // A null value means no object is selected.
                        Object action = activity.getActionValue(453);
                        // Without this check the dialog would open with nothing to edit. A short
                        // toast is shown instead.
                        if (action == null) {
                            Toast.makeText(activity, R.string
                                    .yozo_ui_ss_option_text_select_object_hint, Toast
                                    .LENGTH_SHORT).show();
                        } else {
                            ShapeSizeAndMarginSettingDialog dialog =
                                    new ShapeSizeAndMarginSettingDialog(activity,
                                            R.string.yozo_ui_shape_option_size_text);
                            dialog.show();
                        }
                    } else if (optionId == R.id.yozo_ui_ss_option_id_shape_margin) {
                        // Size and margin open the same dialog class and differ only in the title
                        // string. Both first require a non-null value from getActionValue(453).
                        Object action = activity.getActionValue(453);
                        if (action == null) {
                            Toast.makeText(activity, R.string
                                    .yozo_ui_ss_option_text_select_object_hint, Toast
                                    .LENGTH_SHORT).show();
                        } else {
                            ShapeSizeAndMarginSettingDialog dialog =
                                    new ShapeSizeAndMarginSettingDialog(activity,
                                            R.string.yozo_ui_shape_option_magin_text);
                            dialog.show();
                        }
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_shape_insert:
                    if (optionId == R.id.yozo_ui_ss_option_id_shape_insert_01) {
                        performAction(34, null);
                    } else if (optionId == R.id.yozo_ui_ss_option_id_shape_insert_02) {
                        // Insert options 02 to 05 all use action 33 and differ only in the
                        // two-element int array. Option 01 uses action 34 with no value.
                        performAction(33, new int[]{1, 1});
                    } else if (optionId == R.id.yozo_ui_ss_option_id_shape_insert_03) {
                        performAction(33, new int[]{2, 1});
                    } else if (optionId == R.id.yozo_ui_ss_option_id_shape_insert_04) {
                        performAction(33, new int[]{2, 9});
                    } else if (optionId == R.id.yozo_ui_ss_option_id_shape_insert_05) {
                        performAction(33, new int[]{2, 7});
                    } else if (optionId == R.id.yozo_ui_ss_option_id_shape_insert_more) {
                        showOption(R.id.yozo_ui_ss_option_id_shape_insert_more);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_shape_preset_style:
                    if (optionId == R.id.yozo_ui_ss_option_id_shape_preset_style_01) {
                        System.out.println("------预设样式1");
                    } else if (optionId == R.id.yozo_ui_ss_option_id_shape_preset_style_02) {
                        System.out.println("------预设样式2");
                    } else if (optionId == R.id.yozo_ui_ss_option_id_shape_preset_style_03) {
                        System.out.println("------预设样式3");
                    } else if (optionId == R.id.yozo_ui_ss_option_id_shape_preset_style_04) {
                        System.out.println("------预设样式4");
                    } else if (optionId == R.id.yozo_ui_ss_option_id_shape_preset_style_05) {
                        System.out.println("------预设样式5");
                    } else if (optionId == R.id.yozo_ui_ss_option_id_shape_preset_style_more) {
                        System.out.println("------预设样式 更多");
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_shape_border_color:
                    if (optionId == R.id.yozo_ui_ss_option_id_shape_border_color_more) {
                        showOption(R.id.yozo_ui_ss_option_id_shape_border_color_more);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_shape_border_type:
                    if (optionId == R.id.yozo_ui_ss_option_id_shape_border_type_more) {
                        showOption(R.id.yozo_ui_ss_option_id_shape_border_type_more);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_shape_border_width:
                    if (optionId == R.id.yozo_ui_ss_option_id_shape_border_width_more) {
                        showOption(R.id.yozo_ui_ss_option_id_shape_border_width_more);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_shape_effect_type:
                    if (optionId == R.id.yozo_ui_ss_option_id_shape_effect_more) {
                        showOption(R.id.yozo_ui_ss_option_id_shape_effect_more);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_shape_fill_color:
                    if (optionId == R.id.yozo_ui_ss_option_id_shape_fill_color_more) {
                        showOption(R.id.yozo_ui_ss_option_id_shape_fill_color_more);
                    }
                    break;
            }
        }
    }

}
