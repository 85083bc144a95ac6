package com.belratix.document;
import android.view.View;
import com.document.office360.R;
import com.belratix.document.ui.widget.OptionGroupButton;
import com.belratix.document.ui.widget.OptionGroupCheckbox;
import com.belratix.document.ui.widget.OptionGroupCheckboxText;

// Spreadsheet chart option pages: chart type, Y axis and X axis, each wired to the
// view controller's actions.
public class ViewControllerSS extends ViewControllerBase {

    /**
     * Page that shows one button per chart type, 0 through 11, and hands a click on to the subtype
     * page. At most one button is highlighted, and lastButton keeps a reference to it.
     */
    private class SsChartTypeOption extends OptionAbstract implements View.OnClickListener {

        private View detailView;
        private OptionGroupButton type0Button;
        private OptionGroupButton type1Button;
        private OptionGroupButton type2Button;
        private OptionGroupButton type3Button;
        private OptionGroupButton type4Button;
        private OptionGroupButton type5Button;
        private OptionGroupButton type6Button;
        private OptionGroupButton type7Button;
        private OptionGroupButton type8Button;
        private OptionGroupButton type9Button;
        private OptionGroupButton type10Button;
        private OptionGroupButton type11Button;
        /**
         * The highlighted button. It is passed to the subtype page on each click and replaced by
         * whatever that page returns. It may still be null if no valid type has been shown yet.
         */
        private OptionGroupButton lastButton;
        /**
         * Mode from the last non-null setViewState argument. It is forwarded unchanged to the
         * subtype page on every click.
         */
        private int operType;

        SsChartTypeOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_type));
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_chart_type, null);
            type0Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_0);
            type1Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_1);
            type2Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_2);
            type3Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_3);
            type4Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_4);
            type5Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_5);
            type6Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_6);
            type7Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_7);
            type8Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_8);
            type9Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_9);
            type10Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_10);
            type11Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_11);
            type0Button.setOnClickListener(this);
            type1Button.setOnClickListener(this);
            type2Button.setOnClickListener(this);
            type3Button.setOnClickListener(this);
            type4Button.setOnClickListener(this);
            type5Button.setOnClickListener(this);
            type6Button.setOnClickListener(this);
            type7Button.setOnClickListener(this);
            type8Button.setOnClickListener(this);
            type9Button.setOnClickListener(this);
            type10Button.setOnClickListener(this);
            type11Button.setOnClickListener(this);
        }

        /**
         * Clears every type button to transparent, so that setViewState can highlight a single one
         * without an earlier highlight remaining.
         */
        private void initState() {
            type0Button.setBackgroundColor(activity.getResources().getColor(R.color._phone_transparent));
            type1Button.setBackgroundColor(activity.getResources().getColor(R.color._phone_transparent));
            type2Button.setBackgroundColor(activity.getResources().getColor(R.color._phone_transparent));
            type3Button.setBackgroundColor(activity.getResources().getColor(R.color._phone_transparent));
            type4Button.setBackgroundColor(activity.getResources().getColor(R.color._phone_transparent));
            type5Button.setBackgroundColor(activity.getResources().getColor(R.color._phone_transparent));
            type6Button.setBackgroundColor(activity.getResources().getColor(R.color._phone_transparent));
            type7Button.setBackgroundColor(activity.getResources().getColor(R.color._phone_transparent));
            type8Button.setBackgroundColor(activity.getResources().getColor(R.color._phone_transparent));
            type9Button.setBackgroundColor(activity.getResources().getColor(R.color._phone_transparent));
            type10Button.setBackgroundColor(activity.getResources().getColor(R.color._phone_transparent));
            type11Button.setBackgroundColor(activity.getResources().getColor(R.color._phone_transparent));
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object obj) {
            // A null state leaves operType, the highlight and lastButton as they were.
            if (obj == null) {
                return;
            }
            operType = (int) obj;
            // Only mode 1 refreshes the highlight from the document. Any other mode just records
            // operType and leaves the buttons untouched.
            if (operType == 1) {
                initState();
                // highlight the button of the current chart type
                int[] value = (int[]) getActionValue(145);
                // A value outside 0..11 leaves every button transparent, while lastButton still
                // points at the previously highlighted button.
                switch (value[0]) {
                    case 0:
                        type0Button.setBackgroundColor(activity.getResources().getColor(R.color.yozo_ui_option_background_color_pressed));
                        lastButton = type0Button;
                        break;
                    case 1:
                        type1Button.setBackgroundColor(activity.getResources().getColor(R.color.yozo_ui_option_background_color_pressed));
                        lastButton = type1Button;
                        break;
                    case 2:
                        type2Button.setBackgroundColor(activity.getResources().getColor(R.color.yozo_ui_option_background_color_pressed));
                        lastButton = type2Button;
                        break;
                    case 3:
                        type3Button.setBackgroundColor(activity.getResources().getColor(R.color.yozo_ui_option_background_color_pressed));
                        lastButton = type3Button;
                        break;
                    case 4:
                        type4Button.setBackgroundColor(activity.getResources().getColor(R.color.yozo_ui_option_background_color_pressed));
                        lastButton = type4Button;
                        break;
                    case 5:
                        type5Button.setBackgroundColor(activity.getResources().getColor(R.color.yozo_ui_option_background_color_pressed));
                        lastButton = type5Button;
                        break;
                    case 6:
                        type6Button.setBackgroundColor(activity.getResources().getColor(R.color.yozo_ui_option_background_color_pressed));
                        lastButton = type6Button;
                        break;
                    case 7:
                        type7Button.setBackgroundColor(activity.getResources().getColor(R.color.yozo_ui_option_background_color_pressed));
                        lastButton = type7Button;
                        break;
                    case 8:
                        type8Button.setBackgroundColor(activity.getResources().getColor(R.color.yozo_ui_option_background_color_pressed));
                        lastButton = type8Button;
                        break;
                    case 9:
                        type9Button.setBackgroundColor(activity.getResources().getColor(R.color.yozo_ui_option_background_color_pressed));
                        lastButton = type9Button;
                        break;
                    case 10:
                        type10Button.setBackgroundColor(activity.getResources().getColor(R.color.yozo_ui_option_background_color_pressed));
                        lastButton = type10Button;
                        break;
                    case 11:
                        type11Button.setBackgroundColor(activity.getResources().getColor(R.color.yozo_ui_option_background_color_pressed));
                        lastButton = type11Button;
                        break;
                }
            }
        }

        /**
         * The subtype page reports back the button that should now count as selected. A null
         * result keeps the old one.
         */
        @Override
        void onResult(int id, Object obj) {
            if (obj != null) {
                lastButton = (OptionGroupButton) obj;
            }
        }

        /**
         * Every button shares this handler. The subtype page receives the mode, the clicked button
         * and the current highlight, in that order.
         */
        @Override
        public void onClick(View v) {
            showOptionForResult(R.id.yozo_ui_option_id_chart_type_subtype, new Object[]{operType, v, lastButton});
        }
    }

    private class SsChartYAxisOption extends OptionAbstract implements OptionGroupCheckbox.OnCheckedChangeListener , OptionGroupCheckboxText.OnCheckedChangeListener {
        private View detailView;
        private OptionGroupCheckbox chartYLabel;
        private OptionGroupCheckbox chartYMGrid;
        private OptionGroupCheckbox chartYSGrid;
        private OptionGroupCheckbox chartYLine;
        private OptionGroupCheckboxText chartYMajorTick;
        private OptionGroupCheckboxText chartYMinorTick;
        /**
         * Set in setViewState from the chart type. The check handlers use it to pick the
         * tick-enabling rule, so it is only correct after the page has been refreshed.
         */
        private boolean isRadar;

        SsChartYAxisOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_y_axis));
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_chart_elem_yaxis, null);
            chartYLabel = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_label);
            chartYMGrid = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_grid);
            chartYSGrid = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_subgrid);
            chartYLine = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_line);
            chartYMajorTick = (OptionGroupCheckboxText) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_majortick);
            chartYMinorTick = (OptionGroupCheckboxText) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_minortick);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object obj) {
            // The read order here does not matter, but each id must match the one the matching
            // checkbox writes.
            Boolean labelCheck = (Boolean) getActionValue(162);
            Boolean majorGridCheck = (Boolean) getActionValue(164);
            Boolean minorGridCheck = (Boolean) getActionValue(165);
            Boolean majorTickCheck = (Boolean) getActionValue(166);
            Boolean minorTickCheck = (Boolean) getActionValue(167);
            Boolean mainLineCheck = (Boolean) getActionValue(169);

            // Listeners are detached while the document values are applied. That way restoring the
            // state cannot reach onCheckedChanged and send the same values back through
            // performAction.
            chartYLabel.setOnCheckedChangeListener(null);
            chartYMGrid.setOnCheckedChangeListener(null);
            chartYSGrid.setOnCheckedChangeListener(null);
            chartYLine.setOnCheckedChangeListener(null);
            chartYMajorTick.setOnCheckedChangeListener(null);
            chartYMinorTick.setOnCheckedChangeListener(null);

            chartYLabel.setChecked(labelCheck);
            chartYMGrid.setChecked(majorGridCheck);
            chartYSGrid.setChecked(minorGridCheck);
            chartYLine.setChecked(mainLineCheck);
            chartYMajorTick.setChecked(majorTickCheck);
            chartYMinorTick.setChecked(minorTickCheck);

            chartYLabel.setOnCheckedChangeListener(this);
            chartYMGrid.setOnCheckedChangeListener(this);
            chartYSGrid.setOnCheckedChangeListener(this);
            chartYLine.setOnCheckedChangeListener(this);
            chartYMajorTick.setOnCheckedChangeListener(this);
            chartYMinorTick.setOnCheckedChangeListener(this);
            // Outside a radar chart, the tick options are usable only while the axis line is
            // shown. The radar branch below overrides this.
            chartYMajorTick.setEnableCheck(mainLineCheck);
            chartYMinorTick.setEnableCheck(mainLineCheck);

            // chart type 7 is handled as a radar chart
            int[] values = (int[]) getActionValue(145);
            // For a radar chart, both tick options are enabled whatever the axis line state is.
            // The major tick option is then disabled again while either gridline is on. For
            // example, with the major grid off and the minor grid on, the major tick is disabled
            // and the minor tick stays enabled.
            if (values[0] == 7) {
                chartYMajorTick.setEnableCheck(true);
                chartYMinorTick.setEnableCheck(true);
                isRadar = true;
                // These unboxed comparisons need getActionValue(164) and (165) to return non-null
                // Booleans.
                if (majorGridCheck == true || minorGridCheck == true) {
                    chartYMajorTick.setEnableCheck(false);
                }
            } else {
                isRadar = false;
            }
        }

        /**
         * Handles the four plain checkboxes. Each one forwards its new state to its action id, and
         * any other id is ignored.
         */
        @Override
        public void onCheckedChanged(OptionGroupCheckbox optionGroupCheckbox, boolean show) {
            switch (optionGroupCheckbox.getId()) {
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_label:
                    performAction(162, show);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_grid:
                    performAction(164, show);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_subgrid:
                    performAction(165, show);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_line:
                    // For a radar chart, toggling the axis line leaves tick enabling alone,
                    // because there the ticks depend on the gridlines instead.
                    if(isRadar==false){
                        chartYMajorTick.setEnableCheck(show);
                        chartYMinorTick.setEnableCheck(show);
                    }
                    performAction(169, show);
                    break;
                default:
                    break;
            }
            // This runs after the switch, so the grid action has already been performed. The
            // values read back below therefore include the change that was just made.
            if(isRadar&& (optionGroupCheckbox.getId()==R.id.yozo_ui_ss_option_id_chart_elem_yaxis_grid||optionGroupCheckbox.getId()==R.id.yozo_ui_ss_option_id_chart_elem_yaxis_subgrid) ) {
                // The grid state is re-read from the document rather than from the checkboxes, so
                // the rule in setViewState and this one use the same source.
                Boolean majorGridCheck = (Boolean) getActionValue(164);
                Boolean minorGridCheck = (Boolean) getActionValue(165);
                if(majorGridCheck==true || minorGridCheck==true){
                    chartYMajorTick.setEnableCheck(false);
                }else{
                    chartYMajorTick.setEnableCheck(true);
                }
            }
        }

        /**
         * Handles the two tick options, which use a different widget type and therefore a separate
         * listener.
         */
        @Override
        public void onCheckedChanged(OptionGroupCheckboxText optionGroupCheckboxText, boolean show) {
            switch (optionGroupCheckboxText.getId()) {
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_majortick:
                    performAction(166, show);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_minortick:
                    performAction(167, show);
                    break;
                default:
                    break;
            }
        }

    }

    private class SsChartXAxisOption extends OptionAbstract implements OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupCheckboxText.OnCheckedChangeListener {

        private View detailView;
        private OptionGroupCheckbox chartXLabel;
        private OptionGroupCheckbox chartXMGrid;
        private OptionGroupCheckbox chartXSGrid;
        private OptionGroupCheckbox chartXLine;
        private OptionGroupCheckboxText chartXMajorTick;
        private OptionGroupCheckboxText chartXMinorTick;

        SsChartXAxisOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_x_axis));
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_chart_elem_xaxis, null);
            chartXLabel = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_label);
            chartXMGrid = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_grid);
            chartXSGrid = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_subgrid);
            chartXLine = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_line);
            chartXMajorTick = (OptionGroupCheckboxText) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_majortick);
            chartXMinorTick = (OptionGroupCheckboxText) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_minortick);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Unlike the Y axis page, the chart type is never read here, so the ticks always follow
         * the axis line.
         */
        @Override
        void setViewState(Object obj) {
            Boolean labelCheck = (Boolean) getActionValue(154);
            Boolean majorGridCheck = (Boolean) getActionValue(156);
            Boolean minorGridCheck = (Boolean) getActionValue(157);
            Boolean mainLineCheck = (Boolean) getActionValue(161);
            Boolean majorTickCheck = (Boolean) getActionValue(158);
            Boolean minorTickCheck = (Boolean) getActionValue(159);

            // Listeners are detached while the document values are applied, so that restoring the
            // state cannot call performAction.
            chartXLabel.setOnCheckedChangeListener(null);
            chartXMGrid.setOnCheckedChangeListener(null);
            chartXSGrid.setOnCheckedChangeListener(null);
            chartXLine.setOnCheckedChangeListener(null);
            chartXMajorTick.setOnCheckedChangeListener(null);
            chartXMinorTick.setOnCheckedChangeListener(null);

            chartXLabel.setChecked(labelCheck);
            chartXMGrid.setChecked(majorGridCheck);
            chartXSGrid.setChecked(minorGridCheck);
            chartXLine.setChecked(mainLineCheck);
            chartXMajorTick.setChecked(majorTickCheck);
            chartXMinorTick.setChecked(minorTickCheck);

            chartXLabel.setOnCheckedChangeListener(this);
            chartXMGrid.setOnCheckedChangeListener(this);
            chartXSGrid.setOnCheckedChangeListener(this);
            chartXLine.setOnCheckedChangeListener(this);
            chartXMajorTick.setOnCheckedChangeListener(this);
            chartXMinorTick.setOnCheckedChangeListener(this);
            // The tick options can be used only while the axis line is shown. The same rule is
            // applied again when the line checkbox changes.
            chartXMajorTick.setEnableCheck(mainLineCheck);
            chartXMinorTick.setEnableCheck(mainLineCheck);
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox optionGroupCheckbox, boolean show) {
            switch (optionGroupCheckbox.getId()) {
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_label:
                    performAction(154, show);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_grid:
                    performAction(156, show);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_subgrid:
                    performAction(157, show);
                    break;
                // The tick options are enabled or disabled before the line action runs, so they
                // always follow the checkbox the user just changed.
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_line:
                    chartXMajorTick.setEnableCheck(show);
                    chartXMinorTick.setEnableCheck(show);
                    performAction(161, show);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckboxText optionGroupCheckboxText, boolean show) {
            switch (optionGroupCheckboxText.getId()) {
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_majortick:
                    performAction(158, show);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_minortick:
                    performAction(159, show);
                    break;
                default:
                    break;
            }
        }
    }
}
