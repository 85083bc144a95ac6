package com.belratix.document;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import com.document.office360.R;
import com.belratix.document.ui.dialog.ShapeSizeAndMarginSettingDialog;
import com.belratix.document.ui.widget.OptionGroupCheckboxText;
import com.belratix.document.ui.widget.OptionGroupRecyclerView;
import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * This class handles specific behavior of SS editing.
 */
public class ViewControllerSS extends ViewControllerBase {

    // region SS Edit number format - number
    private class SsEditNumberFormatNumericalValueOption extends OptionAbstract implements RadioGroup
            .OnCheckedChangeListener, OptionGroupCheckboxText.OnCheckedChangeListener {

        //region view
        private View detailView;
        private OptionGroupCheckboxText thousandsSeparatorView;
        private RadioButton formatStyleView1;
        private RadioButton formatStyleView2;
        private RadioButton formatStyleView3;
        private RadioButton formatStyleView4;
        private RadioButton formatStyleView5;
        private RadioGroup formatStyleGroupView;
        //endregion

        private boolean listenerOn = true;

        /**
         * Builds the number-format page and registers this object as the listener for both the
         * style radio group and the thousands-separator checkbox. Both callbacks are muted while
         * listenerOn is false.
         */
        SsEditNumberFormatNumericalValueOption() {
            super(activity.getResources()
                    .getString(R.string.yozo_ui_ss_option_title_number_format_numerical_value));
            detailView = View.inflate(activity, R.layout
                    .yozo_ui_option_page_layout_ss_edit_number_format_numerica_value, null);
            thousandsSeparatorView = (OptionGroupCheckboxText) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_number_format_thousands_separator);

            formatStyleView1 = detailView.findViewById
                    (R.id.yozo_ui_ss_option_id_number_format_style1);
            formatStyleView2 = detailView.findViewById
                    (R.id.yozo_ui_ss_option_id_number_format_style2);
            formatStyleView3 = detailView.findViewById
                    (R.id.yozo_ui_ss_option_id_number_format_style3);
            formatStyleView4 = detailView.findViewById
                    (R.id.yozo_ui_ss_option_id_number_format_style4);
            formatStyleView5 = detailView.findViewById
                    (R.id.yozo_ui_ss_option_id_number_format_style5);
            formatStyleGroupView = (RadioGroup) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_number_format_style_group);
            formatStyleGroupView.setOnCheckedChangeListener(this);
            thousandsSeparatorView.setOnCheckedChangeListener(this);

        }

        /**
         * Returns the preview texts for the five style buttons, formatting the sample value
         * 12345.21 with two fixed decimals. Unchecked gives "(12345.21)", "(12345.21)",
         * "12345.21", "-12345.21", "-12345.21". Checked gives "(12,345.21)", "(12,345.21)",
         * "12,345.21", "-12,345.21", "-12,345.21". DecimalFormat uses the default locale's
         * symbols, so the separator and decimal characters can differ.
         */
        private String[] buildNumberStyleText(boolean isChecked) {

            String pattern = "#";
            if (isChecked) {
                // The grouping size comes from the last group in the pattern, so this groups every
                // three digits.
                pattern = "###,###";
            }

            // Two zeros after the point force exactly two decimal places, padding with zeros where
            // needed.
            char[] chars = new char[2];
            Arrays.fill(chars, '0');
            String baseFormat = pattern + "." + String.valueOf(chars);
            String negativeFormat = "-" + baseFormat;
            // The parentheses are not special characters in a DecimalFormat pattern, so they
            // appear literally around the number.
            DecimalFormat f = new DecimalFormat("(" + baseFormat + ")");
            DecimalFormat f1 = new DecimalFormat(baseFormat);
            DecimalFormat f2 = new DecimalFormat(negativeFormat);
            String sf = f.format(12345.21);
            String sf1 = f1.format(12345.21);
            String sf2 = f2.format(12345.21);

            // Buttons 1 and 2 share the parenthesised text, button 3 gets the plain text, and
            // buttons 4 and 5 share the minus-sign text. The index order must match
            // formatStyleView1..5.
            String[] s = new String[5];
            s[0] = sf;
            s[1] = sf;
            s[2] = sf1;
            s[3] = sf2;
            s[4] = sf2;
            return s;

        }

        /**
         * Only changes button labels. It never touches the checked state, so it cannot fire
         * onCheckedChanged.
         */
        private void setNumberStyleText(boolean isChecked) {

            String[] s = buildNumberStyleText(isChecked);

            formatStyleView1.setText(s[0]);
            formatStyleView2.setText(s[1]);
            formatStyleView3.setText(s[2]);
            formatStyleView4.setText(s[3]);
            formatStyleView5.setText(s[4]);

        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object o) {

            // thousands separator state and numeric style type
            boolean f = getActionValue(284) == null ? false
                    : (boolean) getActionValue(284);
            int styleType = getActionValue(285) ==
                    null ? 1 : (int) getActionValue(285);

            // Muting the listeners keeps the programmatic setChecked and check calls below from
            // being sent back as user actions.
            listenerOn = false;
            thousandsSeparatorView.setChecked(f);

            int viewRedId = -1;


            // The style type counts down as the buttons count up (4 selects button 1, 0 selects
            // button 5). This table must stay the inverse of the one in
            // onCheckedChanged(RadioGroup, int).
            switch (styleType) {
                case 4:
                    viewRedId = R.id.yozo_ui_ss_option_id_number_format_style1;
                    break;
                case 3:
                    viewRedId = R.id.yozo_ui_ss_option_id_number_format_style2;
                    break;
                case 2:
                    viewRedId = R.id.yozo_ui_ss_option_id_number_format_style3;
                    break;
                case 1:
                    viewRedId = R.id.yozo_ui_ss_option_id_number_format_style4;
                    break;
                case 0:
                    viewRedId = R.id.yozo_ui_ss_option_id_number_format_style5;
                    break;
                default:
                    break;
            }

            // For a style type outside 0..4, viewRedId stays -1, and RadioGroup.check(-1) clears
            // the selection.
            formatStyleGroupView.check(viewRedId);

            listenerOn = true;

            // Refreshes the previews so their separator state matches the checkbox that was just
            // set.
            setNumberStyleText(f);
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (!listenerOn) {
                return;
            }

            // An unrecognised button id falls through with style type 0, the same value as button
            // 5.
            int styleType = 0;
            switch (checkedId) {
                case R.id.yozo_ui_ss_option_id_number_format_style1:
                    styleType = 4;
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_style2:
                    styleType = 3;
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_style3:
                    styleType = 2;
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_style4:
                    styleType = 1;
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_style5:
                    styleType = 0;
                    break;
                default:
                    break;
            }

            // Action 174 with 2 is always sent before the style type, on every user change of the
            // radio group.
            performAction(174, 2);

            performAction(176, styleType);

        }

        @Override
        public void onCheckedChanged(OptionGroupCheckboxText group, boolean checked) {

            if (!listenerOn) {
                return;
            }

            // The labels are updated before the action is sent, so the previews follow the
            // checkbox immediately.
            setNumberStyleText(checked);

            performAction(175, checked);
        }
    }
    // endregion

    /**
     * Picture options.
     */
    private class SsPictureOption extends OptionAbstract implements View
            .OnClickListener, OptionGroupRecyclerView.Callback {

        /**
         * Each row is {value, view id}. The rows are searched in both directions: value to id when
         * showing state, id to value when sending an action. The colour values are resolved from
         * resources when the option is built. If two resources resolve to the same int, the first
         * row wins when showing state.
         */
        private final int[][] SHAPE_BORDER_COLOR_MAP = new int[][]{
                {activity.getResources().getColor(R.color.yozo_ui_color_black),
                        R.id.yozo_ui_ss_option_id_picture_border_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue),
                        R.id.yozo_ui_ss_option_id_picture_border_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green),
                        R.id.yozo_ui_ss_option_id_picture_border_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow),
                        R.id.yozo_ui_ss_option_id_picture_border_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red),
                        R.id.yozo_ui_ss_option_id_picture_border_color_red},
                {activity.getResources().getColor(R.color.yozo_ui_color_none),
                        R.id.yozo_ui_ss_option_id_picture_border_color_none}};

        /**
         * The first column is the value sent with action 86 and compared with its current value.
         * The values are not in ascending order, so rows pair up only by position with the effect
         * buttons.
         */
        private final int[][] SHAPE_EFFECT_SHADOW_MAP = new int[][]{
                {20, R.id.yozo_ui_ss_option_id_picture_effect_01},
                {5, R.id.yozo_ui_ss_option_id_picture_effect_02},
                {4, R.id.yozo_ui_ss_option_id_picture_effect_03},
                {0, R.id.yozo_ui_ss_option_id_picture_effect_04},
                {1, R.id.yozo_ui_ss_option_id_picture_effect_05},
        };

        /**
         * Border type values skip 4 and 5 and place 6 before 3. Each value is tied only to the
         * view id in its row.
         */
        private final int[][] SHAPE_BORDER_TYPE_MAP = new int[][]{
                {0, R.id.yozo_ui_ss_option_id_picture_border_type_01},
                {1, R.id.yozo_ui_ss_option_id_picture_border_type_02},
                {2, R.id.yozo_ui_ss_option_id_picture_border_type_03},
                {6, R.id.yozo_ui_ss_option_id_picture_border_type_04},
                {3, R.id.yozo_ui_ss_option_id_picture_border_type_05}
        };

        /**
         * Widths are whole numbers. In setViewState they are compared with a float, so a current
         * width such as 1.5 matches no row and leaves no button selected.
         */
        private final int[][] SHAPE_BORDER_WIDTH_MAP = new int[][]{
                {1, R.id.yozo_ui_ss_option_id_picture_border_width_01},
                {2, R.id.yozo_ui_ss_option_id_picture_border_width_02},
                {3, R.id.yozo_ui_ss_option_id_picture_border_width_03},
                {4, R.id.yozo_ui_ss_option_id_picture_border_width_04},
                {5, R.id.yozo_ui_ss_option_id_picture_border_width_05}
        };

        private View detailView;
        private OptionGroupRecyclerView pictureEffectView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;


        /**
         * Every option group on the page reports to this object through the callback. The layer
         * entry is a plain view, so it uses a click listener.
         */
        SsPictureOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_picture, null);

            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_edit)).setCallback(this);

            pictureEffectView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_effect);
            pictureEffectView.setCallback(this);

            borderColorView = (OptionGroupRecyclerView) detailView.findViewById(R.id
                    .yozo_ui_ss_option_id_picture_broad_color);
            borderColorView.setCallback(this);


            borderTypeView = (OptionGroupRecyclerView) detailView.findViewById(R.id
                    .yozo_ui_ss_option_id_picture_border_type);
            borderTypeView.setCallback(this);

            borderWidthView = (OptionGroupRecyclerView) detailView.findViewById(R.id
                    .yozo_ui_ss_option_id_picture_border_width);
            borderWidthView.setCallback(this);

            detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_layer).setOnClickListener(this);

        }

        /**
         * The first page shows the common spreadsheet quick options. Later pages show the
         * collapsed picture set.
         */
        @Override
        public int getQuickOptionRes(boolean isTheFirstPage) {

            int arrayId;

            if (isTheFirstPage) {
                arrayId = R.array.yozo_ui_quick_option_ss_common;
            } else {
                arrayId = R.array.yozo_ui_quick_option_ss_picture_collapsed;
            }

            return arrayId;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object newValue) {

            // Each flag decides whether one border group is shown at all, and together they decide
            // the border header and divider.
            boolean isBorderColorEnabled = (boolean) getActionValue(103);
            boolean isBorderTypeEnabled = (boolean) getActionValue(105);
            boolean isBorderWidthEnabled = (boolean) getActionValue(104);

            boolean isAtLeastOneBroadPropertyVisible = false;

            // The header and divider are shown when at least one border property is enabled. When
            // none is, they are hidden along with all three groups.
            if (isBorderColorEnabled
                    || isBorderTypeEnabled
                    || isBorderWidthEnabled) {
                detailView.findViewById(R.id
                        .yozo_ui_ss_option_id_picture_broad).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id
                        .yozo_ui_ss_option_id_picture_border_div).setVisibility(View.VISIBLE);
                isAtLeastOneBroadPropertyVisible = true;
            } else {
                detailView.findViewById(R.id
                        .yozo_ui_ss_option_id_picture_broad).setVisibility(View.GONE);
                borderColorView.setVisibility(View.GONE);
                borderTypeView.setVisibility(View.GONE);
                borderWidthView.setVisibility(View.GONE);
                detailView.findViewById(R.id
                        .yozo_ui_ss_option_id_picture_border_div).setVisibility(View.GONE);
            }

            if (isAtLeastOneBroadPropertyVisible) {

                //                borderColorView
                if (isBorderColorEnabled) {


                    borderColorView.setVisibility(View.VISIBLE);

                    int currentColor = (int) getActionValue(82);

                    int i = 0;
                    int viewRedId = -1;
                    // When the current colour is not in the map, -1 is passed as the checked item.
                    for (i = 0; i < SHAPE_BORDER_COLOR_MAP.length; i++) {
                        if (currentColor == SHAPE_BORDER_COLOR_MAP[i][0]) {
                            viewRedId = SHAPE_BORDER_COLOR_MAP[i][1];
                            break;
                        }
                    }

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id
                            .yozo_ui_ss_option_id_picture_broad_color))
                            .setGroupCheckedItem(R.id.yozo_ui_pg_option_id_picture_border_color_group,
                                    viewRedId);


                } else {
                    borderColorView.setVisibility(View.GONE);
                }


                //                borderTypeView
                if (isBorderTypeEnabled) {


                    borderTypeView.setVisibility(View.VISIBLE);

                    int currentType = (int) getActionValue(84);


                    int i = 0;
                    int viewRedId = -1;
                    for (i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                        if (currentType == SHAPE_BORDER_TYPE_MAP[i][0]) {
                            viewRedId = SHAPE_BORDER_TYPE_MAP[i][1];
                            break;
                        }
                    }

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_border_type))
                            .setGroupCheckedItem(R.id.yozo_ui_pg_option_id_picture_border_type_group,
                                    viewRedId);


                } else {
                    borderTypeView.setVisibility(View.GONE);
                }

                //                borderWidthView
                if (isBorderWidthEnabled) {


                    borderWidthView.setVisibility(View.VISIBLE);

                    // This value is read as a float, unlike the type and colour values.
                    float currentWidth = (float) getActionValue(83);


                    int i = 0;
                    int viewRedId = -1;
                    for (i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                        if (currentWidth == SHAPE_BORDER_WIDTH_MAP[i][0]) {
                            viewRedId = SHAPE_BORDER_WIDTH_MAP[i][1];
                            break;
                        }
                    }

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_border_width))
                            .setGroupCheckedItem(R.id.yozo_ui_pg_option_id_picture_border_width_group,
                                    viewRedId);


                } else {
                    borderWidthView.setVisibility(View.GONE);
                }


            }
            //                pictureEffectView
            if ((int) getActionValue(106) != -1) {


                detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_effect_type_tv).setVisibility
                        (View.VISIBLE);

                pictureEffectView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_effect_type_div).setVisibility
                        (View.VISIBLE);

                int currentShadow = (int) getActionValue(86);

                int i = 0;
                int viewRedId = -1;
                // An unmatched shadow value leaves viewRedId at -1.
                for (i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                    if (currentShadow == SHAPE_EFFECT_SHADOW_MAP[i][0]) {
                        viewRedId = SHAPE_EFFECT_SHADOW_MAP[i][1];
                        break;
                    }
                }

                ((OptionGroupRecyclerView) detailView.findViewById(R.id
                        .yozo_ui_ss_option_id_picture_effect))
                        .setGroupCheckedItem(R.id.yozo_ui_pg_option_id_picture_effect_group,
                                viewRedId);
            } else {
                detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_effect_type_tv).setVisibility
                        (View.GONE);
                pictureEffectView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_effect_type_div).setVisibility
                        (View.GONE);

            }

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int radioButtonId,
                                         boolean isChecked) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int radioGroupId,
                                          int checkedRadioButtonId) {
            // The sending group is identified by its view id, and the checked button is mapped
            // back to its value through the matching table.
            int optionId = optionGroupRecyclerView.getId();
            if (optionId == R.id.yozo_ui_ss_option_id_picture_broad_color) {
                // An unmatched colour button sends -1. The type, width and effect branches send 0
                // instead.
                int value = -1;
                for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; i++) {
                    if (checkedRadioButtonId == SHAPE_BORDER_COLOR_MAP[i][1]) {
                        value = SHAPE_BORDER_COLOR_MAP[i][0];
                        break;
                    }
                }
                performAction(82, value);
            } else if (optionId == R.id.yozo_ui_ss_option_id_picture_border_type) {

                int value = 0;
                for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                    if (checkedRadioButtonId == SHAPE_BORDER_TYPE_MAP[i][1]) {
                        value = SHAPE_BORDER_TYPE_MAP[i][0];
                        break;
                    }
                }

                performAction(84, value);
            } else if (optionId == R.id.yozo_ui_ss_option_id_picture_border_width) {

                int value = 0;


                for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                    if (checkedRadioButtonId == SHAPE_BORDER_WIDTH_MAP[i][1]) {
                        value = SHAPE_BORDER_WIDTH_MAP[i][0];
                        break;
                    }
                }
                performAction(83, value);
            } else if (optionId == R.id.yozo_ui_ss_option_id_picture_effect) {


                int value = 0;


                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                    if (checkedRadioButtonId == SHAPE_EFFECT_SHADOW_MAP[i][1]) {
                        value = SHAPE_EFFECT_SHADOW_MAP[i][0];
                        break;
                    }
                }
                performAction(86, value);
            }


        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int quickOptionId) {
            // The "more" entries open a sub-page through showOption. The edit-group entries act at
            // once and never set mOptionId.
            int optionId = optionGroupRecyclerView.getId();
            int mOptionId = -1;
            if (optionId == R.id.yozo_ui_ss_option_id_picture_broad_color) {

                if (quickOptionId == R.id.yozo_ui_ss_option_id_picture_border_color_more) {
                    mOptionId = R.id.yozo_ui_ss_option_id_picture_border_color_more;

                }
            } else if (optionId == R.id.yozo_ui_ss_option_id_picture_border_type) {
                if (quickOptionId == R.id.yozo_ui_ss_option_id_picture_border_type_more) {
                    mOptionId = R.id.yozo_ui_ss_option_id_picture_border_type_more;
                }
            } else if (optionId == R.id.yozo_ui_ss_option_id_picture_border_width) {
                if (quickOptionId == R.id.yozo_ui_ss_option_id_picture_border_width_more) {
                    mOptionId = R.id.yozo_ui_ss_option_id_picture_border_width_more;

                }
            } else if (optionId == R.id.yozo_ui_ss_option_id_picture_effect) {
                if (quickOptionId == R.id.yozo_ui_ss_option_id_picture_effect_more) {

                    mOptionId = R.id.yozo_ui_ss_option_id_picture_effect_more;

                }
            } else if (optionId == R.id.yozo_ui_ss_option_id_picture_edit) {
                if (quickOptionId == R.id.yozo_ui_ss_option_id_picture_rotate_90) {
                    //rotate
                    performAction(471, null);
                } else if (quickOptionId == R.id.yozo_ui_ss_option_id_picture_size) {
                    //size

                    if (activity.getActionValue(453) == null) {
                        // With no value for action 453, the size dialog is not opened. Only the
                        // hint is shown.
                        Toast.makeText(activity, R.string.yozo_ui_ss_option_text_select_object_hint, Toast
                                .LENGTH_SHORT).show();
                        return;
                    }
                    ShapeSizeAndMarginSettingDialog dialog = new ShapeSizeAndMarginSettingDialog(activity,
                            R.string.yozo_ui_shape_option_size_text);

                    dialog.show();
                } else if (quickOptionId == R.id.yozo_ui_ss_option_id_picture_clip) {
                    //clip
                    performAction(499, null);
                }
            }

            if (mOptionId != -1) {
                showOption(mOptionId);
            }

        }

        @Override
        public void onClick(View v) {

            // Only the layer entry has this listener, so every other id leaves optionStackId at
            // -1.
            int quickOptionId = v.getId();
            int optionStackId = -1;


            if (quickOptionId == R.id.yozo_ui_ss_option_id_picture_layer) {
                optionStackId = R.id.yozo_ui_ss_option_id_picture_layer;
            }
            if (optionStackId != -1) {
                showOption(optionStackId);
            }

        }

        @Override
        public void onQuickOptionClicked(int quickOptionId) {
            // Layer and effect expand the panel and open a sub-page. Border only expands the panel
            // and scrolls to the border section. Any other id goes to quickClickAction.
            int tipId = -1;
            switch (quickOptionId) {
                case R.id.yozo_ui_quick_option_ss_picture_layer:
                    tipId = R.id.yozo_ui_ss_option_id_picture_layer;
                    optionView.setExpanded(true);
                    break;
                case R.id.yozo_ui_quick_option_ss_picture_border:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_ss_option_id_picture_broad);
                    break;
                case R.id.yozo_ui_quick_option_ss_picture_effect:
                    tipId = R.id.yozo_ui_ss_option_id_picture_effect_more;
                    optionView.setExpanded(true);
                    break;

                default:
                    quickClickAction(quickOptionId);
                    break;
            }

            if (tipId != -1) {
                showOption(tipId);
            }
        }


    }

}
