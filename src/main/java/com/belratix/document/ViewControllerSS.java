package com.belratix.document;
import com.android.a.a.f_2;
import com.document.office360.R;
import com.belratix.document.ui.popup.SSDirectionPopWindow;
import com.belratix.document.utils.SharePrefsHelper;

/**
 * Spreadsheet controller: builds the spreadsheet option panels, swaps the main option set on
 * selection, mode and keyboard changes, and forwards panel edits to the document as numbered
 * actions.
 */
public class ViewControllerSS extends ViewControllerBase {

    private static final int MESSAGE_START = 30000;
    private static final String TAG = "ViewControllerSS";

    private AppFrameActivity mAppFrameActivity;


    private SSDirectionPopWindow directionPopWindow;
    ViewControllerSS(AppFrameActivity appFrameActivity) {
        super(appFrameActivity);
        // Typed reference kept alongside the base activity because hideOptionView and the
        // direction popup need the AppFrameActivity type.
        this.mAppFrameActivity = appFrameActivity;
    }


    private void quickClickAction(int viewId) {
        switch (viewId) {
            case R.id.yozo_ui_quick_option_ss_font_attr:
                // The panel is expanded before the item is made visible, so the font name entry is
                // shown inside an open panel.
                optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_ss_option_id_font_name);
                break;
            case R.id.yozo_ui_quick_option_ss_sheet_tabbar:
                performAction(489, true);
                break;
        }
    }


    @Override
    protected OptionAbstract createOptionInstance(int optionId) {

        // Returns null for any id not listed, so callers must handle a missing panel. Several ids
        // share one panel class, for example two ids that both build SsChartTypeOption.
        switch (optionId) {
            case R.id.yozo_ui_main_option_id_ss_edit:
                return new SsEditOption();
            case R.id.yozo_ui_main_option_id_ss_insert:
                return new SsInsertOption();
            case R.id.yozo_ui_main_option_id_ss_shape:
                return new SsShapeOption();
            case R.id.yozo_ui_main_option_id_ss_picture:
                return new SsPictureOption();
            case R.id.yozo_ui_main_option_id_ss_chart:
                return new SsChartOption();
            case R.id.yozo_ui_main_option_id_ss_formula:
                return new SsFormulaOption();
            case R.id.yozo_ui_main_option_id_ss_sign:
                return new SsSignOption();
            case R.id.yozo_ui_main_option_id_ss_file:
                return new SsFileOption();
            case R.id.yozo_ui_main_option_id_ss_view:
                return new SsViewOption();

            case R.id.yozo_ui_ss_option_id_insert_cell:
                return new SsInsertCellOption();
            case R.id.yozo_ui_ss_option_id_delete_cell:
                return new SsDeleteCellOption();
            case R.id.yozo_ui_ss_option_id_clear_cell:
                return new SsClearCellOption();
            case R.id.yozo_ui_ss_option_id_insert_shape_more:
            case R.id.yozo_ui_ss_option_id_shape_insert_more:
                // One anonymous panel serves both "more shapes" ids; the chosen shape ids go to
                // the document as a single array.
                return new MoreShapeOption() {
                    @Override
                    void insertShape(int[] shapeIDs) {
                        ViewControllerSS.this.performAction(33, shapeIDs);
                    }
                };
            case R.id.yozo_ui_ss_option_id_table_style_more:
                return new SsTableStyleOption();
            case R.id.yozo_ui_ss_option_id_formula_name_list:
                return new SsFormulaNameListOption();
            case R.id.yozo_ui_ss_option_id_formula_info:
                return new SsFormulaInfoOption();
            case R.id.yozo_ui_ss_option_id_font_name:
                return new SsEditFontNameOption();
            case R.id.yozo_ui_ss_option_id_font_color_more:
                return new GridColorOption(activity.getString(R.string.yozo_ui_option_text_font_color)) {
                    @Override
                    Integer getColor() {
                        f_2 color = (f_2) ViewControllerSS.this.getActionValue(279);

                        // A null color value gives null instead of throwing. The border and sign
                        // color getters below unbox directly and would throw on null.
                        return color == null ? null : color.d();
                    }

                    @Override
                    void onColorChanged(int color) {
                        ViewControllerSS.this.performAction(52, color);
                    }
                };
            case R.id.yozo_ui_ss_option_id_insert_chart:
                return new SsChartTypeOption();

            case R.id.yozo_ui_ss_option_id_shape_layer:
            case R.id.yozo_ui_ss_option_id_picture_layer:
            case R.id.yozo_ui_ss_option_id_chart_layer:
                // One layer panel, built with the argument 1, serves shapes, pictures and charts,
                // and all of them write through the same action.
                return new ObjectLayerOption(1) {

                    @Override
                    void onLayerChanged(int layer) {
                        ViewControllerSS.this.performAction(109, layer);
                    }
                };
            case R.id.yozo_ui_ss_option_id_shape_border_type_more:
            case R.id.yozo_ui_ss_option_id_picture_border_type_more:
                return new MoreBorderStyleOption() {
                    @Override
                    Integer getBorderType() {
                        return ((Integer) ViewControllerSS.this.getActionValue(84)).intValue();
                    }

                    @Override
                    void onBorderStyleChanged(int style) {
                        ViewControllerSS.this.performAction(84, style);
                    }
                };
            case R.id.yozo_ui_ss_option_id_shape_border_width_more:
            case R.id.yozo_ui_ss_option_id_picture_border_width_more:
                return new ObjectBorderWidthOption() {
                    @Override
                    Float getBorderWidth() {
                        return (Float) ViewControllerSS.this.getActionValue(83);
                    }

                    @Override
                    void onBorderWidthChanged(float width) {
                        // The width is read back as a Float but written as a truncated int, so
                        // 2.75 is stored as 2.
                        ViewControllerSS.this.performAction(83, (int) width);
                    }
                };
            case R.id.yozo_ui_ss_option_id_shape_border_color_more:
            case R.id.yozo_ui_ss_option_id_picture_border_color_more:
                return new GridColorOption(activity.getString(R.string.yozo_ui_ss_option_text_shape_border_color), false, false, false) {
                    @Override
                    Integer getColor() {
                        return ((Integer) ViewControllerSS.this.getActionValue(82)).intValue();
                    }

                    @Override
                    void onColorChanged(int color) {
                        ViewControllerSS.this.performAction(82, color);
                    }
                };
            case R.id.yozo_ui_ss_option_id_shape_fill_color_more:
                return new GridColorOption(activity.getString(R.string.yozo_ui_pg_option_text_shape_fill_color), true, true, true) {

                    @Override
                    Integer[] getColorAndAlpha() {
                        // Color and alpha are read from two separate actions but written together
                        // through a third action as a {color, alpha} pair.
                        return new Integer[]{(Integer) ViewControllerSS.this.getActionValue(75),
                                (Integer) ViewControllerSS.this.getActionValue(74)};

                    }

                    @Override
                    void onColorChanged(int color, int alpha) {
                        ViewControllerSS.this.performAction(76, new int[]{color, alpha});
                    }
                };
            case R.id.yozo_ui_ss_option_id_shape_effect_more:
            case R.id.yozo_ui_ss_option_id_picture_effect_more:
                return new ObjectEffectOption() {
                    @Override
                    Integer getShadow() {
                        return (Integer) ViewControllerSS.this.getActionValue(86);
                    }

                    @Override
                    Integer get3D() {
                        return (Integer) ViewControllerSS.this.getActionValue(91);
                    }

                    @Override
                    void onShadowChanged(int value) {
                        ViewControllerSS.this.performAction(86, value);

                    }

                    @Override
                    void on3DChanged(int value) {
                        ViewControllerSS.this.performAction(91, value);
                    }
                };
            case R.id.yozo_ui_ss_option_id_sign_color_more:
                return new GridColorOption(activity.getString(R.string.yozo_ui_ss_option_text_sign_color)) {

                    @Override
                    Integer getColor() {
                        // The current color is read through the activity, while the new color is
                        // written through this controller.
                        return ((Integer) activity.getActionValue(392)).intValue();
                    }

                    @Override
                    void onColorChanged(int color) {
                        ViewControllerSS.this.performAction(392, color);
                    }


                };
            case R.id.yozo_ui_ss_option_id_cell_fill_color_more:
                return new GridColorOption(activity.getString(R.string.yozo_ui_ss_option_title_cell_fill_color), false, true, false) {
                    @Override
                    Integer getColor() {
                        return (Integer) ViewControllerSS.this.getActionValue(212);
                    }

                    @Override
                    void onColorChanged(int color) {
                        ViewControllerSS.this.performAction(212, color);
                    }
                };
            case R.id.yozo_ui_ss_option_id_cell_border_more:
                return new SsEditCellBorderOption();
            case R.id.yozo_ui_ss_option_id_cell_border_style:
                return new SsEditCellBorderStyleOption();

            case R.id.yozo_ui_ss_option_id_number_format_numerical_value:
                return new SsEditNumberFormatNumericalValueOption();
            case R.id.yozo_ui_ss_option_id_number_format_currency:
                return new SsEditNumberFormatCurrencyOption();
            case R.id.yozo_ui_ss_option_id_number_format_currency_symbol:
            case R.id.yozo_ui_ss_option_id_number_format_accounting:
            case R.id.yozo_ui_ss_option_id_number_format_date:
            case R.id.yozo_ui_ss_option_id_number_format_time:
            case R.id.yozo_ui_ss_option_id_number_format_fraction:
                return new SsEditNumberFormatListDetailOption();
            case R.id.yozo_ui_ss_option_id_number_format_more:
                return new SsEditNumberFormatOption();


            case R.id.yozo_ui_option_id_chart_type_subtype:
                return new SsChartSubTypeOption();
            case R.id.yozo_ui_ss_option_id_chart_type:
                return new SsChartTypeOption();
            case R.id.yozo_ui_ss_option_id_chart_style:
                return new SsChartStyleOption();
            case R.id.yozo_ui_ss_option_id_chart_color_scheme:
                return new SsChartColorSchemeOption();
            case R.id.yozo_ui_ss_option_id_chart_elem:
                return new SsChartElemOption();
            case R.id.yozo_ui_ss_option_id_chart_elem_yaxis:
                return new SsChartYAxisOption();
            case R.id.yozo_ui_ss_option_id_chart_elem_xaxis:
                return new SsChartXAxisOption();
            case R.id.yozo_ui_ss_option_id_cell_border_color: {
                return new GridColorOption(activity.getString(R.string.yozo_ui_ss_option_text_cell_border_color)) {

                    // -1 means no color has been picked yet in this panel, so getColor falls back
                    // to f_2.j's color.
                    private int selectedColor = -1;
                    @Override
                    Integer getColor() {
                        return selectedColor == -1 ? f_2.j.d() : selectedColor;
                    }

                    @Override
                    void onColorChanged(int color) {
                        // The result is handed to the panel before the field is updated. No
                        // document action is performed here; the color only leaves through
                        // setResult.
                        setResult(color);
                        selectedColor = color;
                    }
                };
            }

            default:
                return null;
        }

    }

    @Override
    protected int getThemeRes() {
        return R.style.yozo_ui_ss_style_phone;
    }

    @Override
    public void init() {
        super.init();


        // Runs after super.init so the base setup is finished. Edit mode starts with the edit tab
        // selected.
        performAction(489, false);
        optionView.setMainOptions(R.array.yozo_ui_main_option_ss, R.id.yozo_ui_main_option_id_ss_edit);

    }

    @Override
    protected void onAppActionPerformed(int what, Object data) {
        switch (what) {
            case 488:
              // The data is unboxed to a Boolean, so a null payload would throw here.
              mAppFrameActivity.hideOptionView((Boolean) data);
                break;

            case 494:
                // Collapses only when the panel is open, so an already collapsed panel gets no
                // extra expand change.
                if (optionView.isExpanded()) {
                    optionView.setExpanded(false);
                }
                break;
            default:
                super.onAppActionPerformed(what, data);
                break;
        }
    }

    @Override
    protected void onAppSelectionChanged(int event, int selectionType) {
        switch (event) {
            case 2:
                // Every branch of the inner switch returns, so this case never falls into case 3.
                // The cast unboxes the type value and would throw on null.
                performAction(490, null);
                int type = (int) getActionValue(476);
                switch (type) {
                    case 4:

                        optionView.setMainOptions(R.array.yozo_ui_main_option_ss_chart_selected, R.id.yozo_ui_main_option_id_ss_chart);
                        return;
                    case 8:

                        optionView.setMainOptions(R.array.yozo_ui_main_option_ss_picture_selected, R.id.yozo_ui_main_option_id_ss_picture);
                        return;
                    default:

                        optionView.setMainOptions(R.array.yozo_ui_main_option_ss_shape_selected, R.id.yozo_ui_main_option_id_ss_shape);
                        return;

                }
            case 3:
                int mCurrentMainOption = optionView.currentMainOption();
                // The selection change keeps the current tab when it is view, edit, insert or
                // formula. With no current tab (-1) or any other tab, the default set is restored.
                if (mCurrentMainOption != -1) {
                    if (mCurrentMainOption == R.id.yozo_ui_main_option_id_ss_view
                            || mCurrentMainOption == R.id.yozo_ui_main_option_id_ss_edit
                            || mCurrentMainOption == R.id.yozo_ui_main_option_id_ss_insert
                            || mCurrentMainOption == R.id.yozo_ui_main_option_id_ss_formula) {
                        break;
                    }
                }
                // falls through to restore the default options

            default:
                optionView.setMainOptions(R.array.yozo_ui_main_option_ss, R.id.yozo_ui_main_option_id_ss_edit);
                break;
        }


    }

    @Override
    public void onExpandChanged(boolean expand) {
        super.onExpandChanged(expand);
        if (expand) {
            // Runs only on expand and only after the base handling.
            performAction(495, null);
        }
    }

    @Override
    protected void onKeyboardChanged(boolean visible, int maxHeight) {
        super.onKeyboardChanged(visible, maxHeight);
        if (visible) {
            // The height passed on excludes the option title, e.g. maxHeight 900 with titleHeight
            // 120 sends 780.
            performAction(497, maxHeight - optionView.titleHeight);
        }
        if (visible) {
            // The popup is created lazily on the first keyboard show and reused after that. It is
            // dismissed only if it was ever created.
            if (null == directionPopWindow) {
                directionPopWindow = new SSDirectionPopWindow(activity, mAppFrameActivity);
            }
            directionPopWindow.showPopWindow(activity.getOfficeViewContainer(), maxHeight,true);
        } else {
            if (null != directionPopWindow) {
                directionPopWindow.dismiss();
            }
        }
    }

    @Override
    public void onMainOptionSelected(int id, String title) {
        showOption(id);
        // The chosen panel is shown first, whatever the mode. Read mode 0 stops there. The sign
        // tab has its own path, and other tabs only act in mode 2.
        int readMode = (int) getActionValue(430);
        if (readMode == 0) {
            return;
        }
        if (id == R.id.yozo_ui_main_option_id_ss_sign) {
            // The sign option set replaces the main set, and only outside mode 2. In mode 2 the
            // sign tab only shows its panel.
            if (readMode != 2) {
                ((AppFrameActivity) activity).hideFindLayout();
                performAction(398, null);
                optionView.setMainOptions(R.array.yozo_ui_main_option_ss_sign);
            }
            return;
        }
        if (readMode != 2) {
            return;
        }
        performAction(366, null);
        performAction(313, null);

        // Only reached in mode 2 for a tab other than sign.
        optionView.setMainOptions(R.array.yozo_ui_main_option_ss);

    }


    @Override
    protected void onSwitchMode(boolean isReadMode) {
        super.onSwitchMode(isReadMode);
        if (isReadMode) {
            // Read mode always hides the formula bar and forces the panel closed.
            performAction(478, false);
            optionView.setMainOptions(R.array.yozo_ui_main_option_ss_read_mode, R.id.yozo_ui_main_option_id_ss_file);
            if (optionView.isExpanded()) {
                optionView.setExpanded(false);
            }

        } else {
            optionView.setMainOptions(R.array.yozo_ui_main_option_ss, R.id.yozo_ui_main_option_id_ss_edit);
            if (optionView.isExpanded()) {
                optionView.setExpanded(false);
            }
            // Back in edit mode the formula bar follows the saved preference, default true, and is
            // set only when it differs from the current value. The current value is unboxed and
            // would throw on null.
            boolean visibility = new SharePrefsHelper(activity, "Yozo_options").getBoolean("formula_bar_visibility", true);
            if (visibility != (Boolean) getActionValue(478)) {
                performAction(478, visibility);
            }
        }
        // Sent on both mode changes, after the option set and formula bar are settled.
        performAction(490, null);
    }

    @Override
    public void preInit() {
        super.preInit();
        // Only new files use the saved formula bar preference. Files that are opened start with
        // the bar hidden.
        performAction(478, isNewFile() ? new SharePrefsHelper(activity, "Yozo_options").getBoolean("formula_bar_visibility", true) : false);

    }
}
