/*
 * Drives the spreadsheet editor's option panel. ViewControllerSS picks which main option set the
 * panel shows as the selection, read mode, sign mode and keyboard change, and createOptionInstance
 * builds the page object for each option id the panel asks for. Each page is an inner
 * OptionAbstract subclass that inflates its layout once, reads the document's current state
 * through getActionValue in setViewState, and sends the user's choices back through performAction
 * as a numbered action with a value. Pages open deeper pages with showOption or
 * showOptionForResult and pass a value that the target page receives in setViewState. The formula
 * bar flag is kept in shared preferences and the recent function list in a private file, so both
 * outlive the document.
 */
package com.belratix.document;
import com.android.a.a.f_2;
import com.document.office360.R;
import com.belratix.document.ui.popup.SSDirectionPopWindow;
import com.belratix.document.utils.SharePrefsHelper;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import com.belratix.document.ui.widget.OptionGroupAdapterAbstract;
import com.belratix.document.ui.widget.OptionGroupCheckbox;
import com.belratix.document.ui.widget.OptionGroupRecyclerView;
import com.belratix.document.ui.widget.StrokePreviewDrawable;
import emo.main.MainApp;
import emo.main.MainSSResourceObjectCons;
import java.util.Vector;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Looper;
import com.async.BackgroundTask;
import emo.chart.control.ChartCommage;
import emo.chart.control.VChart;
import emo.chart.util.ChartStyleHelper;
import emo.highlight.shape.LockableObject;
import java.util.HashMap;
import java.util.Map;
import com.belratix.document.ui.widget.OptionGroupButton;
import com.belratix.document.ui.widget.OptionGroupCheckboxText;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;
import com.belratix.document.ui.dialog.ChartTitleDialog;
import java.util.Timer;
import java.util.TimerTask;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import com.belratix.document.ui.widget.OptionGroupIconText;
import emo.main.Utils;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.belratix.document.utils.FileSystemShare;
import emo.commonkit.locale.LocaleUtil;
import emo.resource.object.ss.SSResourceObjectCons;
import java.util.StringTokenizer;
import android.widget.Toast;
import com.belratix.document.ui.dialog.ShapeSizeAndMarginSettingDialog;
import java.text.DecimalFormat;
import android.net.Uri;
import android.util.SparseIntArray;
import com.belratix.document.ui.widget.HorizontalNumberPicker;
import android.content.DialogInterface;
import android.content.res.Resources;
import com.android.a.a.f_2;
import com.belratix.document.ui.dialog.CellSizeSettingDialog;

/**
 * Spreadsheet controller: builds the spreadsheet option panels, swaps the main option set on
 * selection, mode and keyboard changes, and forwards panel edits to the document as numbered
 * actions.
 * ss表格的操作控制器
 * This class handles specific behavior of SS editing.
 */
public class ViewControllerSS extends ViewControllerBase {

    private static final int MESSAGE_START = 30000;
    private static final String TAG = "ViewControllerSS";

    /**
     * The same activity that is handed to the base constructor, kept here as an AppFrameActivity
     * so calls such as hideOptionView, showFindLayout and hideFindLayout need no cast.
     * onMainOptionSelected reaches hideFindLayout by casting the inherited activity field instead,
     * so both references must point at this one object.
     */
    private AppFrameActivity mAppFrameActivity;


    /**
     * Created the first time the soft keyboard is reported visible and then reused. When the
     * keyboard hides, the popup is only dismissed and the reference is kept, so the next time the
     * keyboard shows, showPopWindow is called again on the same instance instead of building a new
     * popup.
     */
    private SSDirectionPopWindow directionPopWindow;
    /**
     * Package-private, so only code in this package can create the controller; the base class
     * receives the activity first, then this class keeps its own typed reference to it.
     */
    ViewControllerSS(AppFrameActivity appFrameActivity) {
        super(appFrameActivity);
        this.mAppFrameActivity = appFrameActivity;
    }


    /**
     * Shared handler for quick-bar ids that the edit, insert, formula, view, file, chart, picture
     * and shape pages pass on when they do not handle an id themselves. The font button expands
     * the panel and scrolls the font name row into view. The sheet tab bar button sends action 489
     * with true, the action init sends with false. Any other id is ignored, so a page that
     * forwards an id unknown here gets no effect.
     */
    private void quickClickAction(int viewId) {
        switch (viewId) {
            case R.id.yozo_ui_quick_option_ss_font_attr:
                optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_ss_option_id_font_name);
                break;
            case R.id.yozo_ui_quick_option_ss_sheet_tabbar:
                performAction(489, true);
                break;
        }
    }


    /**
     * Factory the panel calls with an option id to get the page for it. Ids that share a case
     * share a page class, and an id with no case returns null. Many small pages are anonymous
     * subclasses that only map one getter and one change callback onto action numbers; for example
     * the font color page reads action 279 and writes action 52, and the border width page reads
     * and writes action 83. Each call builds a new object, so any state a page keeps lives only as
     * long as the caller keeps that object.
     */
    @Override
    protected OptionAbstract createOptionInstance(int optionId) {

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
                // Both more-shape ids, from the insert tab and from the shape page, open this same
                // page. Whatever shape id array it picks goes straight to action 33, the action
                // that the fixed insert buttons also send, with two-element arrays such as {2, 9}.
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
                // A null value from action 279 makes getColor return null, so the page starts with
                // no current color; otherwise the value is cast to f_2 and its d() result is
                // returned. A picked color goes out as action 52, the action the edit page's
                // inline font color row also sends.
                return new GridColorOption(activity.getString(R.string.yozo_ui_option_text_font_color)) {
                    @Override
                    Integer getColor() {
                        f_2 color = (f_2) ViewControllerSS.this.getActionValue(279);

                        return color == null ? null : color.d();
                    }

                    @Override
                    void onColorChanged(int color) {
                        ViewControllerSS.this.performAction(52, color);
                    }
                };
            // The insert chart id builds the same chart type page as the chart page's type id.
            // SsInsertOption opens it with 0 and SsChartOption with 1. The page keeps that value
            // as operType and passes it on to the subtype page, which uses it to choose between
            // action 36 and action 145.
            case R.id.yozo_ui_ss_option_id_insert_chart:
                return new SsChartTypeOption();

            case R.id.yozo_ui_ss_option_id_shape_layer:
            case R.id.yozo_ui_ss_option_id_picture_layer:
            case R.id.yozo_ui_ss_option_id_chart_layer:
                // The shape, picture and chart layer ids all share one page. The 1 passed to the
                // constructor is handed on as given, and the layer the user picks goes out as
                // action 109 whatever kind of object is selected.
                return new ObjectLayerOption(1) {

                    @Override
                    void onLayerChanged(int layer) {
                        ViewControllerSS.this.performAction(109, layer);
                    }
                };
            case R.id.yozo_ui_ss_option_id_shape_border_type_more:
            case R.id.yozo_ui_ss_option_id_picture_border_type_more:
                // The shape and picture border style pages read and write the same action 84. The
                // getter unboxes the value with intValue, so action 84 is expected to return a
                // non-null Integer whenever this page is shown.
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
                // The border width is read and written as a Float through action 83. The inline
                // width rows on the shape and picture pages send the whole numbers 1 to 5 through
                // this same action, so this page and those rows share one value.
                return new ObjectBorderWidthOption() {
                    @Override
                    Float getBorderWidth() {
                        return (Float) ViewControllerSS.this.getActionValue(83);
                    }

                    @Override
                    void onBorderWidthChanged(float width) {
                        ViewControllerSS.this.performAction(83, width);
                    }
                };
            case R.id.yozo_ui_ss_option_id_shape_border_color_more:
            case R.id.yozo_ui_ss_option_id_picture_border_color_more:
                // The three false flags differ from the three true flags passed to the fill color
                // page. The border color is read from action 82 and unboxed, and every pick is
                // written back to action 82, the action the inline border color rows also use.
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
                // Unlike the other color pages this one overrides getColorAndAlpha, returning
                // action 75's color and action 74's alpha as a two-element array. A pick sends
                // both together as one int array to action 76, while the shape page's inline fill
                // row sends only a color to action 75.
                return new GridColorOption(activity.getString(R.string.yozo_ui_pg_option_text_shape_fill_color), true, true, true) {

                    @Override
                    Integer[] getColorAndAlpha() {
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
                // Shadow and 3D effect are read and written as two separate actions, 86 and 91.
                // Action 86 is also what the inline effect rows on the shape and picture pages
                // send, with values taken from their shadow maps.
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
                // Reads the pen color through the activity's getActionValue rather than the
                // controller's, while the write still goes through the controller's performAction
                // with action 392. SsSignOption sends the same action when a preset color is
                // tapped and reads it back in initSignColorGroupItemState.
                return new GridColorOption(activity.getString(R.string.yozo_ui_ss_option_text_sign_color)) {

                    @Override
                    Integer getColor() {
                        return ((Integer) activity.getActionValue(392)).intValue();
                    }

                    @Override
                    void onColorChanged(int color) {
                        ViewControllerSS.this.performAction(392, color);
                    }


                };
            case R.id.yozo_ui_ss_option_id_cell_fill_color_more:
                // The flags here are false, true, false. The getter returns action 212 as it
                // comes, so a null passes through; the edit page also sends null to action 212
                // when a swatch other than blue, green, yellow or red is picked.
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
                // Unlike the other color pages this one keeps its own pick instead of reading the
                // document. selectedColor starts at -1, so until a color is picked getColor
                // returns the value taken from f_2.j. Each pick is stored in selectedColor and
                // handed back to the opening page through setResult rather than sent as an action.
                return new GridColorOption(activity.getString(R.string.yozo_ui_ss_option_text_cell_border_color)) {

                    private int selectedColor = -1;
                    @Override
                    Integer getColor() {
                        return selectedColor == -1 ? f_2.j.d() : selectedColor;
                    }

                    @Override
                    void onColorChanged(int color) {
                        setResult(color);
                        selectedColor = color;
                    }
                };
            }

            default:
                return null;
        }

    }

    /** the item ids of an option group's array, whose entry 0 is the group id; the array is recycled */
    private static int[] itemIds(TypedArray array) {
        // The result is one shorter than the array because entry 0 is skipped: an array holding a
        // group id and six items gives six ids read from entries 1 to 6. The array is recycled
        // here, so callers must read entry 0 before calling, as both callers do.
        int[] itemIds = new int[array.length() - 1];
        for (int i = 0; i < itemIds.length; i++) {
            itemIds[i] = array.getResourceId(i + 1, 0);
        }
        array.recycle();
        return itemIds;
    }

    @Override
    protected int getThemeRes() {
        return R.style.yozo_ui_ss_style_phone;
    }

    /**
     * The base init runs first. Then action 489 is sent with false, the action the sheet tab bar
     * quick button sends with true, and the default option set is shown with the edit tab
     * selected.
     */
    @Override
    public void init() {
        super.init();


        performAction(489, false);
        optionView.setMainOptions(R.array.yozo_ui_main_option_ss, R.id.yozo_ui_main_option_id_ss_edit);

    }

    /**
     * Two app actions are handled here and every other one goes to the base. Action 488 carries a
     * Boolean that is cast and handed to hideOptionView, so it must arrive with a Boolean value.
     * Action 494 folds the panel, but only if it is open.
     */
    @Override
    protected void onAppActionPerformed(int what, Object data) {
        switch (what) {
            case 488:
              mAppFrameActivity.hideOptionView((Boolean) data);
                break;

            case 494:
                if (optionView.isExpanded()) {
                    optionView.setExpanded(false);
                }
                break;
            default:
                super.onAppActionPerformed(what, data);
                break;
        }
    }

    /**
     * Event 2 first sends action 490, then picks the option set from the int read from action 476:
     * 4 gives the chart-selected set on the chart tab, 8 the picture set on the picture tab, and
     * any other value the shape set on the shape tab. Each inner branch returns, so event 2 never
     * runs into the event 3 code below.
     */
    @Override
    protected void onAppSelectionChanged(int event, int selectionType) {
        switch (event) {
            case 2:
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
            // Event 3 keeps the current option set while the view, edit, insert or formula tab is
            // showing. With no current tab (-1) or any other tab it falls through to the default
            // branch below, which restores the default set with the edit tab selected, as it does
            // for every other event number.
            case 3:
                int mCurrentMainOption = optionView.currentMainOption();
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

    /**
     * the back key on the Sign tab goes back a page or folds the panel as on another tab; from the
     * folded tab it leaves Sign: the ink kept, the editor's tabs back
     */
    @Override
    public void close() {
        // The base close runs unless action 430 reads exactly 2 and the panel is folded.
        // Integer.valueOf(2).equals also returns false for null or a non-Integer value, which
        // takes the base path. Otherwise actions 366 and 313 are sent in that order, the same pair
        // onMainOptionSelected sends when leaving Sign for another tab, and the default set
        // returns with the edit tab.
        if (!Integer.valueOf(2).equals(getActionValue(430)) || optionView.isExpanded()) {
            super.close();
            return;
        }
        performAction(366, null);
        performAction(313, null);
        optionView.setMainOptions(R.array.yozo_ui_main_option_ss, R.id.yozo_ui_main_option_id_ss_edit);
    }

    /**
     * The base handles the change first. Expanding the panel then also sends action 495; folding
     * it sends nothing extra.
     */
    @Override
    public void onExpandChanged(boolean expand) {
        super.onExpandChanged(expand);
        if (expand) {
            performAction(495, null);
        }
    }

    @Override
    protected void onKeyboardChanged(boolean visible, int maxHeight) {
        super.onKeyboardChanged(visible, maxHeight);
        // The height passed on is the sheet's, from its top (under the bars over it) down to the
        // option title, e.g. maxHeight 900 from the shown frame's top, the sheet at 150 and
        // titleHeight 120 send 630; a hidden keyboard sends 0, the whole view shown again.
        View sheet = MainApp.getInstance().getApplicationPane().getView();
        Rect frame = new Rect();
        int[] at = new int[2];
        sheet.getWindowVisibleDisplayFrame(frame);
        sheet.getLocationOnScreen(at);
        performAction(497, visible ? maxHeight - optionView.titleHeight - (at[1] - frame.top) : 0);
        if (visible) {
            // The popup is anchored to the office view container and gets the same maxHeight the
            // base received, plus true. It is dismissed on hide only if it has been created, so a
            // hide that arrives before any show does nothing here.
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

    /**
     * The chosen page is shown before anything else. A mode read of 0 from action 430 stops there.
     * Choosing Sign while the mode is not 2 hides the find bar, sends action 398 and swaps in the
     * sign option set with no tab argument; while the mode is 2 Sign does nothing more. Choosing
     * any other tab while the mode is 2 sends actions 366 and 313 and restores the default set; in
     * any other mode nothing more happens. The int cast needs action 430 to return a value.
     */
    @Override
    public void onMainOptionSelected(int id, String title) {
        showOption(id);
        int readMode = (int) getActionValue(430);
        if (readMode == 0) {
            return;
        }
        if (id == R.id.yozo_ui_main_option_id_ss_sign) {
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

        optionView.setMainOptions(R.array.yozo_ui_main_option_ss);

    }


    /**
     * Read mode sends action 478 with false, then shows the read-mode set on the file tab. Edit
     * mode shows the default set on the edit tab, then reads the saved formula bar flag, true if
     * never saved, and sends it to action 478 only when it differs from the current value. Either
     * way an open panel is folded, and action 490 is sent last.
     */
    @Override
    protected void onSwitchMode(boolean isReadMode) {
        super.onSwitchMode(isReadMode);
        if (isReadMode) {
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
            boolean visibility = new SharePrefsHelper(activity, "Yozo_options").getBoolean("formula_bar_visibility", true);
            if (visibility != (Boolean) getActionValue(478)) {
                performAction(478, visibility);
            }
        }
        performAction(490, null);
    }

    /**
     * A new file starts with the saved formula bar flag, true if never saved; any other file
     * starts with action 478 set to false. onSwitchMode and the view page's setViewState push the
     * saved flag again later when it differs.
     */
    @Override
    public void preInit() {
        super.preInit();
        performAction(478, isNewFile() ? new SharePrefsHelper(activity, "Yozo_options").getBoolean("formula_bar_visibility", true) : false);

    }

    /**
     * Sign page. It keeps the pen type and color it last built previews with in signType and
     * signColor, and serves itself as the data source for the width row, so each width swatch is a
     * stroke preview drawn in the current type and color. The type, color and width rows report
     * through onGroupCheckedChanged, and the quick bar pen, fluorescent and rubber buttons repeat
     * the same steps and also check the type row themselves.
     */
    private class SsSignOption extends OptionAbstract
            implements View.OnClickListener, OptionGroupAdapterAbstract.GetDataCallback,
            OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {

        /**
         * Stroke widths for the six width swatches. The second map is used for type 1 and the
         * first for any other type. Both have six entries, matching the 0 to 5 range that
         * refreshStrokePreview accepts from action 393; for example type 1 at position 2 draws an
         * 18 preview and type 0 at the same position a 4.5 preview.
         */
        private float[] PEN_SIZE_MAP_1 = new float[]{2.25f, 3f, 4.5f, 9f, 13.5f, 18f};
        private float[] PEN_SIZE_MAP_2 = new float[]{9f, 13.5f, 18f, 22.5f, 27f, 31.5f};

        private View detailView;
        private OptionGroupRecyclerView signWidthView;

        /**
         * Last type and color the width previews were built with. signColor starts black, but the
         * constructor at once calls refreshStrokePreview with dark gray, so the first previews use
         * type 0 and dark gray until the document's values are read in setViewState.
         */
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

            // Runs last because it needs signWidthView already set. Type 0 equals the starting
            // signType, so only the dark gray color differs, which is enough to load the width
            // row's data for the first time; the width from action 393 is then checked.
            refreshStrokePreview(0, Color.DKGRAY, false);
        }

        /**
         * Builds one width swatch as position, the width group id and a StrokePreviewDrawable
         * sized to the title button dimension. The width is taken from the map that matches
         * signType, so position 0 gives 2.25 for type 0 and 9 for type 1.
         */
        @Override
        public Object getItem(int position) {
            int pen = signType;
            int iconSize = activity.getResources()
                    .getDimensionPixelSize(R.dimen.yozo_ui_title_button_size);
            StrokePreviewDrawable drawable = new StrokePreviewDrawable(pen, signColor,
                    pen == 1 ? PEN_SIZE_MAP_2[position] : PEN_SIZE_MAP_1[position], iconSize);
            return new Object[]{position, R.id.yozo_ui_ss_option_id_sign_width_group, drawable};
        }


        /**
         * Checks the pen or fluorescent item to match the type read from action 390 and returns
         * that type. Without isClear it first reads action 396 and returns -1 when that is 0,
         * leaving the type row as it is. A type other than 0 or 1 also returns -1 with nothing
         * newly checked.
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
         * With isClear the color row is unchecked and -1 returned, as the rubber needs. Otherwise
         * the color from action 392 is compared with the five preset resource colors; the matching
         * swatch is checked, or none when no preset matches, and the raw color is returned either
         * way, so a color chosen on the full color page still reaches the previews.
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
         * With clear only the width row is unchecked. Otherwise the width data is rebuilt only
         * when a non-null type or color differs from the stored one, storing the new values first
         * so getItem draws with them. Then the width from action 393 is checked when it is 0 to 5
         * and the row is unchecked otherwise, so a stored width of 7 leaves no swatch checked.
         */
        private void refreshStrokePreview(Integer type, Integer color, boolean clear) {
            if (clear) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_width_group, -1);
                return;
            }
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

            int width = (int) activity.getActionValue(393);
            if (width >= 0 && width <= 5) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_width_group,
                        width);
            } else {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_width_group,
                        -1);
            }
        }

        /**
         * The count is taken from the map that matches signType. Both maps hold six widths, so the
         * row keeps six swatches after a type change and only their previews differ.
         */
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

        /**
         * The finger checkbox is inverted on the way out: checking it sends false to action 399.
         * setViewState sends the activity's split-control flag to the same action and shows the
         * box as its inverse, so the box and the action always disagree by design.
         */
        @Override
        public void onCheckedChanged(OptionGroupCheckbox optionGroupCheckbox, boolean isChecked) {
            int id = optionGroupCheckbox.getId();
            switch (id) {
                case R.id.yozo_ui_ss_option_id_sign_use_finger:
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

        /**
         * Pen and fluorescent set the type through action 390, then re-read the document color so
         * the previews redraw in the new type. Rubber sends action 394 instead, clears the color
         * row and unchecks the width row, leaving signType unchanged. A color or width pick first
         * re-checks the type row from the document, then sends action 392 with the preset color or
         * action 393 with the item id received, which refreshStrokePreview later reads back as a 0
         * to 5 index.
         */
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
                        refreshStrokePreview(-1, initSignColorGroupItemState(true),
                                true);
                    }
                    if (itemId == R.id.yozo_ui_ss_option_id_sign_pen ||
                            itemId == R.id.yozo_ui_ss_option_id_sign_fluorescent) {
                        color = initSignColorGroupItemState(false);
                        refreshStrokePreview(type, color, false);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_sign_pen_color:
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
                        refreshStrokePreview(signType, color, false);
                        performAction(392, color);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_sign_pen_size:
                    initSignTypeGroupItemState(false);
                    performAction(393, itemId);
                    break;
                default:
                    break;
            }
        }

        /**
         * Every click first re-checks the type row from the document. Only the more item in the
         * color row does anything else: it opens the full color page, which writes the pen color
         * through action 392.
         */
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

        /**
         * Quick bar versions of the detail rows. Size and more-color expand the panel first, size
         * scrolling to the width row and more-color opening the color page. Pen and fluorescent do
         * what the type row does and also check that row, since the tap did not come from it.
         * Rubber sends action 394, checks the rubber item and clears the color and width rows.
         */
        @Override
        public void onQuickOptionClicked(int optionId) {
            Integer type = null;
            Integer color = null;
            switch (optionId) {
                case R.id.yozo_ui_quick_option_sign_stroke_size:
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
                    refreshStrokePreview(-1, initSignColorGroupItemState(true),
                            true);
                    break;
                default:
                    break;
            }
        }

        /**
         * The finger checkbox is set to the inverse of the activity's split-control flag and that
         * flag goes to action 399 as it is. The type row is checked with isClear true, so the
         * action 396 check is skipped. The previews are rebuilt only when neither the type nor the
         * color came back as -1; otherwise they keep their last state.
         */
        @Override
        void setViewState(Object object) {
            boolean useFinger = activity.isSplitControl();
            OptionGroupCheckbox fingerUsed = (OptionGroupCheckbox) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_sign_use_finger);
            fingerUsed.setChecked(!useFinger);
            performAction(399, useFinger);

            int type = initSignTypeGroupItemState(true);
            int color = initSignColorGroupItemState(false);
            if (type != -1 && color != -1) {
                refreshStrokePreview(type, color, false);
            }
        }
    }

    /**
     * Font name page listing the fixed family names from MainSSResourceObjectCons.MDEFAULT_FAMILY.
     * The array is both the row source and what onGroupCheckedChanged indexes with the item id it
     * receives to pick the name sent as action 54.
     */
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
            fontNames = MainSSResourceObjectCons.MDEFAULT_FAMILY;
            detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public Object getItem(int position) {
                    // Each row is its position, the font name group id, the family name and a null
                    // fourth entry.
                    return new Object[]{position, R.id.yozo_ui_ss_option_id_font_name_group,
                            fontNames[position], null};
                }

                @Override
                public int getItemCount() {
                    // A null family array gives an empty list rather than an error.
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

        /**
         * Reads the selection's character attributes from action 270, whose entry 1 is the font
         * name, and finds that name by a linear scan. A name not in the list leaves the loop at
         * fontNames.length, which becomes -1 so nothing is checked; a name at index 3 checks row
         * 3. A null vector leaves the row as it was.
         */
        @Override
        void setViewState(Object object) {
            Vector fontNameV = (Vector) getActionValue(270);
            if (fontNameV != null) {
                String currentFontName = ((String) fontNameV.get(1));
                int i;
                for (i = 0; i < fontNames.length; i++) {
                    if (TextUtils.equals(currentFontName, fontNames[i])) {
                        break;
                    }
                }
                i = i == fontNames.length ? -1 : i;
                detailView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_font_name_group, i);
            }
        }
    }

    /**
     * Clear page. Each item sends action 325 with a mode, 0 for the all item, 1 for content and 2
     * for format, and the page has no document state to restore when shown.
     */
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

    /**
     * Delete page. Its four items send actions 207 to 210 with no value, and setViewState enables
     * or disables them from the value of action 493 each time the page is shown.
     */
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

        /**
         * Value 1 disables left, up and row, then leaves the switch so the shared last step
         * enables column. Value 2 leaves only row enabled and 3 disables all four; both set column
         * themselves and return early. Any other value enables left, up and row, and column again
         * through the shared last step.
         */
        @Override
        void setViewState(Object object) {
            int flag = (int) getActionValue(493);
            switch (flag){
                case 1:
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_left, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_up, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_row, false);
                    break;
                case 2:
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_left, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_up, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_row, true);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_column, false);
                    return;
                case 3:
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_left, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_up, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_row, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_column, false);
                    return;
                default:
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_left, true);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_up, true);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_row, true);
                    break;
            }
            deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_column, true);
        }
    }


    /**
     * Insert page, the counterpart of the delete page: four items send actions 203 to 206, and the
     * same action 493 value decides which are enabled.
     */
    private class SsInsertCellOption extends OptionAbstract implements
            OptionGroupRecyclerView.Callback {

        private OptionGroupRecyclerView insertCellView;

        public SsInsertCellOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_text_insert_cell));
            insertCellView = (OptionGroupRecyclerView) View.inflate(
                    activity, R.layout.yozo_ui_option_page_layout_icon_text_mark_list, null);
            insertCellView.setData(R.array.yozo_ui_option_group_ss_insert_cell);
            insertCellView.setCallback(this);
        }

        @Override
        public View getView() {
            return insertCellView;
        }

        /**
         * Mirrors the delete page: 1 leaves only column enabled, 2 only row, 3 none and any other
         * value all four. Here every case sets all four items itself, so nothing depends on the
         * previous state.
         */
        @Override
        void setViewState(Object value) {
            // the current selection type decides which insert options are available
            int type = (int) getActionValue(493);
            switch (type) {
                case 1 :
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_move_right, false);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_move_down, false);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_row, false);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_column, true);
                    break;
                case 2 :
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_move_right, false);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_move_down, false);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_row, true);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_column, false);
                    break;
                case 3 :
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_move_right, false);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_move_down, false);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_row, false);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_column, false);
                    break;
                default:
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_move_right, true);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_move_down, true);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_row, true);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_column, true);
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int checkedItemId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int itemId, boolean isChecked) {

        }

        /**
         * Right, down, row and column send actions 203, 204, 205 and 206 in that order with no
         * value; any other id does nothing.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int itemId) {
            switch (itemId) {
                case R.id.yozo_ui_ss_option_id_insert_cell_move_right:
                    performAction(203, null);
                    break;
                case R.id.yozo_ui_ss_option_id_insert_cell_move_down:
                    performAction(204, null);
                    break;
                case R.id.yozo_ui_ss_option_id_insert_cell_row:
                    performAction(205, null);
                    break;
                case R.id.yozo_ui_ss_option_id_insert_cell_column:
                    performAction(206, null);
                    break;
            }
        }
    }

    /**
     * Color scheme page. Its swatches depend on the chart type, so the list is rebuilt each time
     * setViewState runs rather than once in the constructor.
     */
    private class SsChartColorSchemeOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private OptionGroupRecyclerView detailView;

        SsChartColorSchemeOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_color_scheme));
            detailView = (OptionGroupRecyclerView) View.inflate(
                    activity, R.layout.yozo_ui_option_page_layout_ss_chart_color_scheme, null);
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * The array resource is looked up by name from the chart type in entry 0 of action 145,
         * the type appended to a fixed prefix, so type 5 uses the array whose name ends in
         * _group_5. Entry 0 of that array is the group id and the rest are the swatch ids fed to
         * the row.
         */
        @Override
        void setViewState(Object value) {
            int type = ((int[]) activity.getActionValue(145))[0];
            String arrayString = "yozo_ui_option_array_chart_color_scheme_group_" + type;
            int id = activity.getResources().getIdentifier(arrayString, "array", activity.getPackageName());
            final TypedArray array = activity.getResources().obtainTypedArray(id);
            final int groupId = array.getResourceId(0, 0);
            final int[] itemIds = itemIds(array);
            detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public int getItemCount() {
                    return itemIds.length;
                }

                @Override
                public Object getItem(int index) {
                    Object[] data = new Object[3];
                    data[0] = index;
                    data[1] = groupId;
                    data[2] = itemIds[index];
                    return data;
                }
            });

            // Action 482 returns two numbers. Only when the second is -1 is a swatch re-checked,
            // at the first number modulo 8, so a value of 11 checks swatch 3. A null array or any
            // other second number leaves the row unchecked.
            int[] currentSchemeIndexes = (int[]) getActionValue(482);
            if (currentSchemeIndexes != null) {
                int offset = currentSchemeIndexes[0];
                if (currentSchemeIndexes[1] == -1) {
                    int schemeType = offset % 8;
                    detailView.setGroupCheckedItem(groupId, schemeType);
                }
            }
        }

        /**
         * Sends the checked item id to action 482, the same action setViewState reads the
         * two-number state from.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int checkedItemId) {
            performAction(482, checkedItemId);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int itemId, boolean isChecked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int itemId) {

        }
    }

    /**
     * Chart style page. Its thumbnails are rendered by a BackgroundTask and cached per chart
     * object and type, so showing the page again for the same chart reuses the bitmaps instead of
     * rendering them again.
     */
    private class SsChartStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private OptionGroupRecyclerView detailView;

        /**
         * Synchronized because the task's background step writes entries while setViewState
         * removes them from the calling thread. Keys join the chart's object id with the packed
         * type, and this class only removes an entry when the chart reports changed thumbnails, so
         * entries otherwise stay for the page's lifetime.
         */
        private Map<String, Bitmap[]> cacheIcons = Collections.synchronizedMap(new HashMap<String, Bitmap[]>());

        SsChartStyleOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_style));
            detailView = (OptionGroupRecyclerView) View.inflate(
                    activity, R.layout.yozo_ui_option_page_layout_ss_chart_style, null);
            detailView.setCallback(this);
        }

        /**
         * Packs the chart type and subtype from action 145 into one int, type in the high 16 bits,
         * and appends it to the active chart's object id as text: object 12 with type 1 and
         * subtype 2 gives "12" followed by 65538, that is "1265538". A new task runs for every
         * call.
         */
        private void loadCurrentStylesImages() {
            int[] type = (int[]) getActionValue(145);
            int size = (type[0] << 16) + type[1];
            String key = String.valueOf(((LockableObject)ChartCommage.getActiveVChart().getApplicatinChart().getSolidObject()).getObjectId()) + size;
            MyAsyncTask asyncTask = new MyAsyncTask();
            asyncTask.execute(key);
        }

        /**
         * Renders or fetches the thumbnail array for one key, then rebinds the style row with it
         * once the background step returns.
         */
        private class MyAsyncTask extends BackgroundTask<String, Void, Object> {

            /**
             * Renders thumbnails only when the key has no entry. A Looper is prepared first when
             * the thread has none, and the thread's Looper is quit safely after rendering. The
             * cached array is returned whether it was rendered now or before.
             */
            @Override
            protected Object doInBackground(String... params) {
                if (cacheIcons.get(params[0]) == null) {
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    Bitmap[] bitmaps = ChartStyleHelper.createStyleThumbnails().toArray(new Bitmap[0]);
                    cacheIcons.put(params[0], bitmaps);
                    if (Looper.myLooper() != null) {
                        Looper.myLooper().quitSafely();
                    }
                }
                return cacheIcons.get(params[0]);
            }

            /**
             * Rebinds the style row with one item per bitmap, each tagged with the chart style
             * group id, then checks the current style index read from action 481.
             */
            @Override
            protected void onPostExecute(final Object bitmaps) {
                detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                    @Override
                    public int getItemCount() {
                        return ((Bitmap[]) bitmaps).length;
                    }

                    @Override
                    public Object getItem(int index) {
                        Object[] data = new Object[3];
                        data[0] = index;
                        data[1] = R.id.yozo_ui_option_item_group_ss_chart_style_id;
                        data[2] = (((Bitmap[]) bitmaps)[index]);
                        return data;
                    }
                });
                int currentStyleIndex = (int) getActionValue(481);
                detailView.setGroupCheckedItem(R.id.yozo_ui_option_item_group_ss_chart_style_id, currentStyleIndex);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Does nothing when no chart is active. When the chart reports changed thumbnails, the
         * cache entry for its key is removed first so the task renders fresh ones. The key is
         * built here the same way as in loadCurrentStylesImages, so the two must change together.
         */
        @Override
        void setViewState(Object value) {
            VChart vChart = ChartCommage.getActiveVChart();
            if (vChart != null) {
                boolean styleChanged = vChart.isChangeStyleThumbnail();
                if (styleChanged) {
                    int[] type = (int[]) getActionValue(145);
                    int size = (type[0] << 16) + type[1];
                    String key = String.valueOf(((LockableObject) ChartCommage.getActiveVChart().getApplicatinChart().getSolidObject()).getObjectId()) + size;
                    cacheIcons.remove(key);
                }
                loadCurrentStylesImages();
            }
        }

        /**
         * A -1 id means nothing is checked and is ignored. Otherwise action 481 is sent only when
         * the id differs from the current style, so checking the style already applied sends
         * nothing.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int checkedItemId) {
            if (checkedItemId == -1) {
                return;
            }
            int oldChartStyleId = (int) getActionValue(481);
            if (oldChartStyleId != checkedItemId) {
                performAction(481, checkedItemId);
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int itemId, boolean isChecked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int itemId) {

        }
    }

    /**
     * Subtype page, opened from a chart type button with the array {operType, tapped button, last
     * highlighted button}. With operType 1 a pick moves the highlight to the tapped button,
     * returns it through setResult and goes out as action 145; any other operType sends action 36
     * instead.
     */
    private class SsChartSubTypeOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private OptionGroupRecyclerView detailView;

        /**
         * Copied from the opening value in setViewState and read in onGroupCheckedChanged, so a
         * pick always follows the mode the page was last opened with.
         */
        private int operType;

        /**
         * The tapped type button and the one highlighted before it; onGroupCheckedChanged clears
         * the old one's background and marks the new one when operType is 1.
         */
        private View parentTypeView;
        private View lastParentTypeView;

        SsChartSubTypeOption() {
            super(false);
            detailView = (OptionGroupRecyclerView) View.inflate(
                    activity, R.layout.yozo_ui_option_page_layout_ss_chart_type_subtype, null);
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * A null value leaves the previous state. The tapped button's tag string is parsed as the
         * chart type, 0 to 11, which picks the subtype array and the title. The list is rebuilt
         * from that array each time.
         */
        @Override
        void setViewState(Object value) {
            if (value == null) {
                return;
            }
            Object[] data = (Object[]) value;
            operType  = (int) data[0];
            parentTypeView = (View) data[1];
            lastParentTypeView = (View) data[2];
            int type = Integer.parseInt((String) parentTypeView.getTag());
            int resId = 0;
            String title = "";
            switch (type) {
                case 0 :
                    resId = R.array.yozo_ui_option_array_chart_type00_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_00);
                    break;
                case 1 :
                    resId = R.array.yozo_ui_option_array_chart_type01_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_01);
                    break;
                case 2 :
                    resId = R.array.yozo_ui_option_array_chart_type02_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_02);
                    break;
                case 3 :
                    resId = R.array.yozo_ui_option_array_chart_type03_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_03);
                    break;
                case 4 :
                    resId = R.array.yozo_ui_option_array_chart_type04_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_04);
                    break;
                case 5 :
                    resId = R.array.yozo_ui_option_array_chart_type05_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_05);
                    break;
                case 6 :
                    resId = R.array.yozo_ui_option_array_chart_type06_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_06);
                    break;
                case 7 :
                    resId = R.array.yozo_ui_option_array_chart_type07_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_07);
                    break;
                case 8 :
                    resId = R.array.yozo_ui_option_array_chart_type08_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_08);
                    break;
                case 9 :
                    resId = R.array.yozo_ui_option_array_chart_type09_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_09);
                    break;
                case 10 :
                    resId = R.array.yozo_ui_option_array_chart_type10_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_10);
                    break;
                case 11:
                    resId = R.array.yozo_ui_option_array_chart_type11_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_11);
                    break;
            }

            final  TypedArray array = activity.getResources().obtainTypedArray(resId);
            final int groupId = array.getResourceId(0, 0);
            final int[] itemIds = itemIds(array);
            detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public int getItemCount() {
                    return itemIds.length;
                }

                @Override
                public Object getItem(int index) {
                    Object[] data = new Object[3];
                    data[0] = index;
                    data[1] = groupId;
                    data[2] = itemIds[index];
                    return data;
                }
            });

            setTitle(title);
            int[] currentSubType = (int[]) getActionValue(145);
            // Only when editing the current chart and its type from action 145 matches the tapped
            // type is that chart's subtype index checked, so opening another type shows nothing
            // checked.
            if (operType == 1 && currentSubType[0] == type) {
                detailView.setGroupCheckedItem(groupId, currentSubType[1]);
            }
        }

        /**
         * The type number sent with the subtype comes from the group id, one of the twelve chart
         * type groups, so the pair sent is {type, item}: group 3 with item 2 sends {3, 2}. With
         * operType 1 the highlight swap and setResult run before the action.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int checkedItemId) {
            int yzActionId;
            if (operType == 1) {
                lastParentTypeView.setBackgroundColor(activity.getResources().getColor(R.color._phone_transparent));
                parentTypeView.setBackgroundColor(activity.getResources().getColor(R.color.yozo_ui_option_background_color_pressed));
                setResult(parentTypeView);
                yzActionId = 145;
            } else {
                yzActionId = 36;
            }
            switch (groupId) {
                case R.id.yozo_ui_option_id_chart_type_00 :
                    performAction(yzActionId, new int[] {0, checkedItemId});
                    break;
                case R.id.yozo_ui_option_id_chart_type_01 :
                    performAction(yzActionId, new int[] {1, checkedItemId});
                    break;
                case R.id.yozo_ui_option_id_chart_type_02 :
                    performAction(yzActionId, new int[] {2, checkedItemId});
                    break;
                case R.id.yozo_ui_option_id_chart_type_03 :
                    performAction(yzActionId, new int[] {3, checkedItemId});
                    break;
                case R.id.yozo_ui_option_id_chart_type_04 :
                    performAction(yzActionId, new int[] {4, checkedItemId});
                    break;
                case R.id.yozo_ui_option_id_chart_type_05 :
                    performAction(yzActionId, new int[] {5, checkedItemId});
                    break;
                case R.id.yozo_ui_option_id_chart_type_06 :
                    performAction(yzActionId, new int[] {6, checkedItemId});
                    break;
                case R.id.yozo_ui_option_id_chart_type_07 :
                    performAction(yzActionId, new int[] {7, checkedItemId});
                    break;
                case R.id.yozo_ui_option_id_chart_type_08 :
                    performAction(yzActionId, new int[] {8, checkedItemId});
                    break;
                case R.id.yozo_ui_option_id_chart_type_09 :
                    performAction(yzActionId, new int[] {9, checkedItemId});
                    break;
                case R.id.yozo_ui_option_id_chart_type_10 :
                    performAction(yzActionId, new int[] {10, checkedItemId});
                    break;
                case R.id.yozo_ui_option_id_chart_type_11:
                    performAction(yzActionId, new int[] {11, checkedItemId});
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int itemId, boolean isChecked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int itemId) {

        }
    }

    // Spreadsheet chart option pages: chart type, Y axis and X axis, each wired to the
    // view controller's actions.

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
         * The button currently drawn pressed. setViewState sets it from the chart's type, and
         * onResult replaces it with the button the subtype page returns, so the next subtype page
         * knows which background to clear.
         */
        private OptionGroupButton lastButton;
        /**
         * 0 when opened from the insert tab and 1 from the chart tab. Only 1 highlights the
         * current type here, and the value is passed on to the subtype page.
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
         * Clears every type button to transparent before one is highlighted, so only one button
         * looks pressed at a time.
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

        /**
         * A null value keeps the previous operType and highlight. With operType 1 every button is
         * cleared, then the one matching entry 0 of action 145 is highlighted and remembered; a
         * type outside 0 to 11 leaves all clear and keeps the old lastButton.
         */
        @Override
        void setViewState(Object obj) {
            if (obj == null) {
                return;
            }
            operType = (int) obj;
            if (operType == 1) {
                initState();
                // highlight the button of the current chart type
                int[] value = (int[]) getActionValue(145);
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
         * Takes the button the subtype page handed back as the new highlighted one; a null result
         * keeps the current one.
         */
        @Override
        void onResult(int id, Object obj) {
            if (obj != null) {
                lastButton = (OptionGroupButton) obj;
            }
        }

        /**
         * Every type button opens the subtype page for a result, passing operType, the tapped
         * button, whose tag holds its type number, and the button highlighted before.
         */
        @Override
        public void onClick(View v) {
            showOptionForResult(R.id.yozo_ui_option_id_chart_type_subtype, new Object[]{operType, v, lastButton});
        }
    }

    /**
     * Y axis page. Label, major gridline, minor gridline and axis line checkboxes each send one
     * action, and the two tick checkboxes send theirs through a second listener type. Outside
     * chart type 7 the tick boxes are enabled only while the axis line is on.
     */
    private class SsChartYAxisOption extends OptionAbstract implements OptionGroupCheckbox.OnCheckedChangeListener , OptionGroupCheckboxText.OnCheckedChangeListener {
        private View detailView;
        private OptionGroupCheckbox chartYLabel;
        private OptionGroupCheckbox chartYMGrid;
        private OptionGroupCheckbox chartYSGrid;
        private OptionGroupCheckbox chartYLine;
        private OptionGroupCheckboxText chartYMajorTick;
        private OptionGroupCheckboxText chartYMinorTick;
        /**
         * Set by setViewState from the chart type and read by the gridline and line handlers. It
         * keeps its last value until the page is shown again.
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

        /**
         * Listeners are removed while the boxes are set from actions 162 to 169 and attached again
         * afterwards, so restoring the document's state does not send the same values straight
         * back as actions. The tick boxes are then enabled to match the axis line.
         */
        @Override
        void setViewState(Object obj) {
            Boolean labelCheck = (Boolean) getActionValue(162);
            Boolean majorGridCheck = (Boolean) getActionValue(164);
            Boolean minorGridCheck = (Boolean) getActionValue(165);
            Boolean majorTickCheck = (Boolean) getActionValue(166);
            Boolean minorTickCheck = (Boolean) getActionValue(167);
            Boolean mainLineCheck = (Boolean) getActionValue(169);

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
            chartYMajorTick.setEnableCheck(mainLineCheck);
            chartYMinorTick.setEnableCheck(mainLineCheck);

            // chart type 7 is handled as a radar chart
            int[] values = (int[]) getActionValue(145);
            // On type 7 both tick boxes are first enabled whatever the axis line says, then the
            // major tick box is disabled again while either gridline is on.
            if (values[0] == 7) {
                chartYMajorTick.setEnableCheck(true);
                chartYMinorTick.setEnableCheck(true);
                isRadar = true;
                if (majorGridCheck == true || minorGridCheck == true) {
                    chartYMajorTick.setEnableCheck(false);
                }
            } else {
                isRadar = false;
            }
        }

        /**
         * Outside type 7, toggling the axis line enables or disables both tick boxes with it
         * before action 169 is sent. On type 7 a gridline change re-reads both gridline states
         * from actions 164 and 165 after sending its own, so the value just sent is part of the
         * check: the major tick box stays disabled while either gridline is on.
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
                    if(isRadar==false){
                        chartYMajorTick.setEnableCheck(show);
                        chartYMinorTick.setEnableCheck(show);
                    }
                    performAction(169, show);
                    break;
                default:
                    break;
            }
            if(isRadar&& (optionGroupCheckbox.getId()==R.id.yozo_ui_ss_option_id_chart_elem_yaxis_grid||optionGroupCheckbox.getId()==R.id.yozo_ui_ss_option_id_chart_elem_yaxis_subgrid) ) {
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
         * The tick boxes send actions 166 and 167 with their new state; they use their own
         * listener type, so they reach this overload rather than the checkbox one.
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

    /**
     * X axis page with the same layout as the Y axis page but actions 154 to 161, and without the
     * type 7 rule: the tick boxes simply follow the axis line.
     */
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
         * As on the Y axis page, listeners are dropped while the boxes are restored and attached
         * again, then the tick boxes are enabled to match the axis line read from action 161.
         */
        @Override
        void setViewState(Object obj) {
            Boolean labelCheck = (Boolean) getActionValue(154);
            Boolean majorGridCheck = (Boolean) getActionValue(156);
            Boolean minorGridCheck = (Boolean) getActionValue(157);
            Boolean mainLineCheck = (Boolean) getActionValue(161);
            Boolean majorTickCheck = (Boolean) getActionValue(158);
            Boolean minorTickCheck = (Boolean) getActionValue(159);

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
            chartXMajorTick.setEnableCheck(mainLineCheck);
            chartXMinorTick.setEnableCheck(mainLineCheck);
        }

        /**
         * The axis line handler enables or disables both tick boxes before sending action 161; the
         * label and gridline boxes send actions 154, 156 and 157.
         */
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

	/**
	 * Chart elements page. Title, legend and data label checkboxes send actions 146, 148 and 151,
	 * the title text opens a dialog, the legend list sets action 149, and the axis rows open the X
	 * and Y axis pages. The views ending in unchecked are made visible over a section while its
	 * checkbox is off or the chart type excludes that axis.
	 */
	private class SsChartElemOption extends OptionAbstract implements
			View.OnClickListener, OptionGroupCheckbox.OnCheckedChangeListener,
			OptionGroupRecyclerView.Callback {

		private View detailView;
		private OptionGroupCheckbox chartTitleCheck;
		private TextView chartTitleText;

		private OptionGroupCheckbox chartLegendCheck;
		private OptionGroupRecyclerView chartLegendRecyclerView;

		private OptionGroupCheckbox chartDataLebelCheck;

		/**
		 * Made visible in setViewState by chart type: types 3 and 6 show both, type 7 only the X
		 * one, and every other type hides both.
		 */
		private View disableXAxis;
		private View disableYAxis;

		private View disableCheckTitle;
		private View disableCheckLegend;

		SsChartElemOption() {
			super(activity.getResources().getString(
					R.string.yozo_ui_ss_option_name_chart_elem));

			this.detailView = View.inflate(activity,
					R.layout.yozo_ui_option_page_layout_ss_chart_elem, null);

			this.chartTitleCheck = (OptionGroupCheckbox) this.detailView
					.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_title_check);
			this.chartTitleText = (TextView) this.detailView
					.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_title);
			this.disableCheckTitle = this.detailView
					.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_title_unchecked);

			this.chartLegendCheck = (OptionGroupCheckbox) this.detailView
					.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_legend_check);
			this.chartLegendRecyclerView = (OptionGroupRecyclerView) this.detailView
					.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_legend_list);

			this.chartDataLebelCheck = (OptionGroupCheckbox) this.detailView
					.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_label_check);

			this.disableCheckLegend = this.detailView
					.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_legend_list_unchecked);

			this.detailView
					.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis)
					.setOnClickListener(this);
			this.detailView
					.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis)
					.setOnClickListener(this);
			this.disableXAxis = this.detailView
					.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_unchecked);
			this.disableYAxis = this.detailView
					.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_unchecked);

			this.chartTitleCheck.setOnCheckedChangeListener(this);
			this.chartTitleText.setOnClickListener(this);

			this.chartLegendCheck.setOnCheckedChangeListener(this);
			this.chartLegendRecyclerView.setCallback(this);

			this.chartDataLebelCheck.setOnCheckedChangeListener(this);
		}

		@Override
		public void onItemCheckedChanged(
				OptionGroupRecyclerView optionGroupRecyclerView, int position,
				boolean checkedItemId) {
		}

		@Override
		public void onItemClicked(
				OptionGroupRecyclerView optionGroupRecyclerView, int position) {
		}

		@Override
		public View getView() {
			return detailView;
		}

		/**
		 * Checking the title box sends action 146, then reads the title from action 147 so the
		 * text shows the title followed by the tip string and its overlay hides; unchecking shows
		 * the tip alone and the overlay. The legend box toggles its overlay after sending action
		 * 148, and the data label box only sends action 151.
		 */
		@Override
		public void onCheckedChanged(OptionGroupCheckbox optionGroupCheckbox,
				boolean checkedItemId) {
			switch (optionGroupCheckbox.getId()) {
			case R.id.yozo_ui_ss_option_id_chart_elem_title_check: {
				performAction(146, checkedItemId);

				if (checkedItemId) {
					String title = (String) getActionValue(147)
							+ activity
									.getResources()
									.getString(
											R.string.yozo_ui_ss_option_name_chart_title_tip);
					this.chartTitleText.setText(title);
					this.disableCheckTitle.setVisibility(View.GONE);
				} else {
					String titleTip = activity
							.getResources()
							.getString(
									R.string.yozo_ui_ss_option_name_chart_title_tip);
					this.chartTitleText.setText(titleTip);
					this.disableCheckTitle.setVisibility(View.VISIBLE);
				}
				break;
			}
			case R.id.yozo_ui_ss_option_id_chart_elem_legend_check: {
				performAction(148, checkedItemId);

				if (checkedItemId) {
					this.disableCheckLegend.setVisibility(View.GONE);
				} else {
					this.disableCheckLegend.setVisibility(View.VISIBLE);
				}
				break;
			}
			case R.id.yozo_ui_ss_option_id_chart_elem_label_check: {
				performAction(151, checkedItemId);
				break;
			}
			default:
				break;
			}

		}

		/**
		 * The title row opens ChartTitleDialog. An empty or null title unchecks the title box with
		 * its listener detached, so no action 146 is sent from here, and shows the overlay; any
		 * other title hides it. The row text is set to the returned title followed by the tip. The
		 * axis rows open the page with the same id as the row.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.yozo_ui_ss_option_id_chart_elem_title: {
				final ChartTitleDialog chartTitleDialog = new ChartTitleDialog(
						activity);
				chartTitleDialog
						.setOnTitleBackListener(new ChartTitleDialog.OnTitleBackListener() {

							@Override
							public void onTitleBack(String title) {
								if (title == null || title.length() == 0) {
									SsChartElemOption.this.disableCheckTitle
											.setVisibility(View.VISIBLE);

									SsChartElemOption.this.chartTitleCheck
											.setOnCheckedChangeListener(null);

									SsChartElemOption.this.chartTitleCheck
											.setChecked(false);

									SsChartElemOption.this.chartTitleCheck
											.setOnCheckedChangeListener(SsChartElemOption.this);

								} else {
									SsChartElemOption.this.disableCheckTitle
											.setVisibility(View.GONE);
								}

								title += activity
										.getResources()
										.getString(
												R.string.yozo_ui_ss_option_name_chart_title_tip);
								SsChartElemOption.this.chartTitleText
										.setText(title);
							}
						});

				chartTitleDialog.show();

				// showKeyboard runs 100 ms after show(), on the main thread through the view's
				// message queue.
				detailView.postDelayed(new Runnable() {

					@Override
					public void run() {
						chartTitleDialog.showKeyboard();

					}
				}, 100);
				break;
			}
			case R.id.yozo_ui_ss_option_id_chart_elem_xaxis:
			case R.id.yozo_ui_ss_option_id_chart_elem_yaxis: {
				showOption(v.getId());
				break;
			}
			default:
				break;
			}
		}

		/**
		 * Each checkbox is set with its listener detached so the restore sends nothing. Legend
		 * positions from action 149 map 1 bottom, 2 right-top, 3 top, 4 right and 5 left, the
		 * numbers onGroupCheckedChanged sends; any other value leaves the list as it was. Both
		 * axis overlays are hidden first and then shown again by chart type.
		 */
		@Override
		void setViewState(Object obj) {

			Boolean titleChecked = (Boolean) getActionValue(146);
			chartTitleCheck.setOnCheckedChangeListener(null);
			chartTitleCheck.setChecked(titleChecked);
			chartTitleCheck.setOnCheckedChangeListener(this);
			String title = (String) getActionValue(147)
					+ activity.getResources().getString(
							R.string.yozo_ui_ss_option_name_chart_title_tip);
			this.chartTitleText.setText(title);
			if (titleChecked) {
				disableCheckTitle.setVisibility(View.GONE);
			} else {
				disableCheckTitle.setVisibility(View.VISIBLE);
			}

			Boolean legendChecked = (Boolean) getActionValue(148);
			chartLegendCheck.setOnCheckedChangeListener(null);
			chartLegendCheck.setChecked(legendChecked);
			chartLegendCheck.setOnCheckedChangeListener(this);
			if (legendChecked) {
				disableCheckLegend.setVisibility(View.GONE);
				int selectedIndex = (Integer) getActionValue(149);
				int itemId = -1;
				switch (selectedIndex) {
				case 1:
					itemId = R.id.yozo_ui_ss_option_id_chart_legend_bottom;
					break;
				case 2:
					itemId = R.id.yozo_ui_ss_option_id_chart_legend_righttop;
					break;
				case 3:
					itemId = R.id.yozo_ui_ss_option_id_chart_legend_top;
					break;
				case 4:
					itemId = R.id.yozo_ui_ss_option_id_chart_legend_right;
					break;
				case 5:
					itemId = R.id.yozo_ui_ss_option_id_chart_legend_left;
					break;
				default:
					break;
				}
				if(itemId != -1)
				chartLegendRecyclerView.setGroupCheckedItem(
						R.id.yozo_ui_ss_option_id_chart_legend_group, itemId);
			} else {
				disableCheckLegend.setVisibility(View.VISIBLE);
			}


			Boolean dataLabelChecked = (Boolean) getActionValue(151);
			this.chartDataLebelCheck.setOnCheckedChangeListener(null);
			this.chartDataLebelCheck.setChecked(dataLabelChecked);
			this.chartDataLebelCheck.setOnCheckedChangeListener(this);

			this.disableXAxis.setVisibility(View.GONE);
			this.disableYAxis.setVisibility(View.GONE);
			int[] typeArgs = (int[]) getActionValue(145);
			// chart types 3 and 6 disable both axes, type 7 only the x axis
			switch (typeArgs[0]) {
			case 3:
			case 6: {
				this.disableXAxis.setVisibility(View.VISIBLE);
				this.disableYAxis.setVisibility(View.VISIBLE);
				break;
			}
			case 7: {
				this.disableXAxis.setVisibility(View.VISIBLE);
				break;
			}
			default:
				break;
			}

		}

		/**
		 * Inverse of the legend mapping in setViewState, sent as action 149; an id outside the
		 * five positions sends nothing.
		 */
		@Override
		public void onGroupCheckedChanged(
				OptionGroupRecyclerView optionGroupRecyclerView, int groupId,
				int checkedItemId) {

			switch (checkedItemId) {
			case R.id.yozo_ui_ss_option_id_chart_legend_right:
				performAction(149, 4);
				break;
			case R.id.yozo_ui_ss_option_id_chart_legend_righttop:
				performAction(149, 2);
				break;
			case R.id.yozo_ui_ss_option_id_chart_legend_top:
				performAction(149, 3);
				break;
			case R.id.yozo_ui_ss_option_id_chart_legend_bottom:
				performAction(149, 1);
				break;
			case R.id.yozo_ui_ss_option_id_chart_legend_left:
				performAction(149, 5);
				break;
			default:
				break;

			}

		}
	}

	/**
	 * Formula help page. The formula name passed to setViewState is also the name of a string
	 * resource holding its help text as HTML, looked up by name at runtime.
	 */
	private class SsFormulaInfoOption extends OptionAbstract {

		private View detailView;
		private TextView formulaNameView;
		private TextView formulaInfoView;
		private ScrollView scrollView;

		/**
		 * A null value keeps the current page. Title and name view take the formula text. When no
		 * string of that name exists getIdentifier returns 0 and the previous help text stays. The
		 * scroll view returns to the top for each formula.
		 */
		@Override
		void setViewState(Object obj) {
			if (obj == null) {
				return;
			}
			String formula = (String) obj;
			setTitle(formula);
			formulaNameView.setText(formula);
			int id = activity
					.getResources()
					.getIdentifier(formula, "string",
							activity.getPackageName());
			if (id > 0) {
				String formulaInfo = activity.getResources().getString(id);
				formulaInfoView.setText(Html.fromHtml(formulaInfo));
			}
			scrollView.scrollTo(0, 0);
		}

		@Override
		public View getView() {
			return detailView;
		}

		SsFormulaInfoOption() {
			this.detailView = View.inflate(activity,
					R.layout.yozo_ui_option_page_layout_ss_formula_info, null);
			formulaNameView = (TextView) detailView
					.findViewById(R.id.yozo_ui_ss_option_id_formula_name);
			formulaInfoView = (TextView) detailView
					.findViewById(R.id.yozo_ui_ss_option_id_formula_info);
			scrollView = (ScrollView) detailView
					.findViewById(R.id.yozo_ui_ss_option_id_formula_info_scroll);
		}
	}

	/**
	 * Chart tab. Its rows open the chart subpages, and the row-column swap sends action 479
	 * directly with no page.
	 */
	private class SsChartOption extends OptionAbstract implements
			View.OnClickListener {

		private View detailView;

		@Override
		void setViewState(Object obj) {
		}

		@Override
		public View getView() {
			return detailView;
		}

		SsChartOption() {
			super(true);
			this.detailView = View.inflate(activity,
					R.layout.yozo_ui_option_page_layout_ss_chart, null);
			this.detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type)
					.setOnClickListener(this);
			this.detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_style)
					.setOnClickListener(this);
			this.detailView
					.findViewById(R.id.yozo_ui_ss_option_id_chart_color_scheme)
					.setOnClickListener(this);
			this.detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem)
					.setOnClickListener(this);
			this.detailView
					.findViewById(
							R.id.yozo_ui_ss_option_id_chart_change_row_column)
					.setOnClickListener(this);
			this.detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_layer)
					.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The type row passes 1, so the type page highlights and edits the current chart;
			// style, color scheme, elements and layer open the page with the same id as the row
			// and no value.
			int id = v.getId();
			switch (id) {
			case R.id.yozo_ui_ss_option_id_chart_type:
				showOption(
						R.id.yozo_ui_ss_option_id_chart_type, Integer.valueOf(1));
				break;
			case R.id.yozo_ui_ss_option_id_chart_style:
			case R.id.yozo_ui_ss_option_id_chart_color_scheme:
			case R.id.yozo_ui_ss_option_id_chart_elem:
			case R.id.yozo_ui_ss_option_id_chart_layer:
				showOption(id);
				break;
			case R.id.yozo_ui_ss_option_id_chart_change_row_column:
				performAction(479, null);
				break;
			default:
				break;
			}

		}

		@Override
		public void onQuickOptionClicked(int index) {
			quickClickAction(index);
		}

		@Override
		public int getQuickOptionRes(boolean morwPage) {
			return R.array.yozo_ui_quick_option_ss_common;
		}

	}

    /**
     * Function list for one category. setViewState picks the category from the tapped group id and
     * loads the names: a fixed resource array for autosum, the recent file, every category merged
     * and sorted, or one category's list from the GetResource data. Tapping a name moves it to the
     * front of the recent file and sends it as action 263.
     */
    private class SsFormulaNameListOption extends OptionAbstract implements AdapterView.OnItemClickListener {
        /**
         * Category tags compared only with equals. For every category other than autosum, recent
         * and all, the tag is also the key prefix looked up in the function data, since
         * getFunctions appends _Type to it.
         */
        public static final String TYPE_AUTOSUM = "自动求和";
        public static final String TYPE_RECENT = "最近使用";
        public static final String TYPE_ALL = "所有";
        public static final String TYPE_FINANCE = "财务";
        public static final String TYPE_DATABASE = "数据库";
        public static final String TYPE_TIME = "日期与时间";
        public static final String TYPE_SEARCH = "查找";
        public static final String TYPE_TRIGONOMETRIC = "数学与三角函数";
        public static final String TYPE_STATISTICS = "统计";
        public static final String TYPE_LOGIC = "逻辑";
        public static final String TYPE_TEXT = "文本";
        public static final String TYPE_INFORMATION = "信息";
        public static final String TYPE_PROJECT = "工程";
        /**
         * Seed written to the recent file when it is missing, and the list used when reading it
         * fails. It holds eleven names, while onItemClick keeps at most ten after the first tap.
         */
        private final String[] DEFAULT_RECENT = new String[]{
                "SUM", "COUNT", "IF", "AVERAGE", "CHAR", "MAX", "MIN", "DATE", "DB", "TIME", "RANGE"};
        /**
         * Names sent when an autosum row is tapped, indexed by row position. The rows shown come
         * from a separate string array resource, so the two must list the same functions in the
         * same order.
         */
        private final String[] AUTO_SUM = new String[]{
                "SUM", "AVERAGE", "COUNT", "MAX", "MIN"};
        /**
         * Function data source built once from the raw resource's name; every category list and
         * the FunctionType list of categories are read through it.
         */
        private GetResource mFunctionResource;
        private ListView detailView;
        /**
         * Current category tag and the names shown for it; onItemClick indexes mFunctionNames by
         * row position, so both must come from the same setViewState call as the adapter.
         */
        private String mFormulaType;
        private String[] mFunctionNames;


        SsFormulaNameListOption() {
            // The data file name is the raw resource's text with its last extension cut off, for
            // example "res/raw/name.txt" becomes "res/raw/name", and that name is handed to
            // GetResource.
            String resourceName = activity.getResources().getText(R.raw.a0000_function_ch).toString();
            resourceName = resourceName.substring(0, resourceName.lastIndexOf("."));
            mFunctionResource = new GetResource(resourceName);
            detailView = (ListView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_formula_name_list, null);
            detailView.setOnItemClickListener(this);
        }


        /**
         * Concatenates every category's list named in FunctionType, skipping categories with no
         * list, then sorts with natural string order, so "ABS" comes before "SUM". No names are
         * removed, so a function listed under two categories appears twice.
         */
        private String[] getAllFunctions() {
            String[] types = mFunctionResource.getStringOne("FunctionType");
            ArrayList<String> functionArrayList = new ArrayList<>();
            for (String type : types) {
                String[] functions = getFunctions(type);
                if (functions != null) functionArrayList.addAll(Arrays.asList(functions));
            }
            Collections.sort(functionArrayList); // 对所有函数进行排序
            String[] functions = new String[functionArrayList.size()];
            return functionArrayList.toArray(functions);
        }

        private String[] getFunctions(String functionType) {
            return mFunctionResource.getStringOne(functionType + "_Type");
        }

        /**
         * Reads the recent file line by line, skipping empty lines. When the file is missing,
         * DEFAULT_RECENT is written first so the read below finds it. The reader is closed in
         * finally even when reading fails, and any IOException reaches the caller, which falls
         * back to DEFAULT_RECENT.
         */
        private String[] getRencentFunction() throws IOException {
            File file = new File(activity.getFilesDir(), "functions");
            if (!file.exists()) {
                setRecentFunction(DEFAULT_RECENT);
            }
            BufferedReader bufferedReader = null;
            try {
                String line;
                ArrayList<String> functions = new ArrayList<>();
                bufferedReader = new BufferedReader(new FileReader(file));
                while ((line = bufferedReader.readLine()) != null) {
                    if (!TextUtils.isEmpty(line)) {
                        functions.add(line);
                    }
                }
                String[] functionsName = new String[functions.size()];
                return functions.toArray(functionsName);
            } finally {
                if (bufferedReader != null) bufferedReader.close();
            }
        }


        /**
         * Rewrites the whole file with one name per line and no trailing newline, so {SUM, IF}
         * becomes SUM, a newline, then IF. FileWriter truncates any earlier content, and the
         * writer is closed in finally.
         */
        private void setRecentFunction(String[] functions) throws IOException {
            File file = new File(activity.getFilesDir(), "functions");
            file.getParentFile().mkdirs();
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(file));
                for (int i = 0; i < functions.length; i++) {
                    if (i > 0) writer.append('\n');
                    writer.write(functions[i]);
                }
            } finally {
                if (writer != null) writer.close();
            }
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * The position indexes AUTO_SUM for autosum and mFunctionNames otherwise. The recent list
         * is reloaded, the name removed if present and put first, then cut to ten: tapping IF with
         * SUM, COUNT, IF first gives IF, SUM, COUNT. A failed write is ignored, so the function is
         * still sent as action 263.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String functionName;
            if (TYPE_AUTOSUM.equals(mFormulaType)) {
                functionName = AUTO_SUM[position];
            } else {
                functionName = mFunctionNames[position];
            }
            String[] functions;
            try {
                functions = getRencentFunction();
            } catch (IOException e) {
                functions = DEFAULT_RECENT;
            }
            List<String> recent = new ArrayList<>(Arrays.asList(functions));

            int index = recent.indexOf(functionName);
            if (index >= 0) recent.remove(index);
            recent.add(0, functionName);
            if (recent.size() > 10) {
                recent = recent.subList(0, 10);
            }
            functions = new String[recent.size()];
            recent.toArray(functions);
            try {
                setRecentFunction(functions);
            } catch (IOException ignored) {
            }
            performAction(263, functionName);
        }

        /**
         * A null id leaves the list as it is. Each known group id sets the category tag and title;
         * an unknown id keeps the previous tag with an empty title. The names are then loaded for
         * the tag and a new adapter set, so the list, including a fresh read of the recent file,
         * is rebuilt every time.
         */
        @Override
        void setViewState(Object viewId) {
            if (viewId == null) return;
            String optionText = "";
            switch ((int) viewId) {
                case R.id.yozo_ui_ss_option_id_formula_sum:/*自动求和*/
                    mFormulaType = TYPE_AUTOSUM;
                    optionText = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_sum);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_recent:/*最近使用*/
                    mFormulaType = TYPE_RECENT;
                    optionText = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_recent);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_all:/*所有*/
                    mFormulaType = TYPE_ALL;
                    optionText = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_all);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_finance:/*财务*/
                    mFormulaType = TYPE_FINANCE;
                    optionText = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_finance);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_database:/*数据库*/
                    mFormulaType = TYPE_DATABASE;
                    optionText = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_database);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_date_time:/*日期与时间*/
                    mFormulaType = TYPE_TIME;
                    optionText = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_date_time);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_lookup_quote:/*查找与引用*/
                    mFormulaType = TYPE_SEARCH;
                    optionText = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_lookup_quote);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_maths_triangle:/*数学与三角函数*/
                    mFormulaType = TYPE_TRIGONOMETRIC;
                    optionText = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_maths_triangle);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_statistics:/*统计*/
                    mFormulaType = TYPE_STATISTICS;
                    optionText = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_statistics);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_logic:/*逻辑*/
                    mFormulaType = TYPE_LOGIC;
                    optionText = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_logic);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_text:/*文本*/
                    mFormulaType = TYPE_TEXT;
                    optionText = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_text);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_information:/*信息*/
                    mFormulaType = TYPE_INFORMATION;
                    optionText = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_information);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_project:/*工程*/
                    mFormulaType = TYPE_PROJECT;
                    optionText = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_project);
                    break;
            }
            setTitle(optionText);
            if (TYPE_AUTOSUM.equals(mFormulaType)) {
                mFunctionNames = detailView.getResources().getStringArray(R.array.yozo_ui_option_group_ss_formula_auto_sum_text);
            } else if (TYPE_RECENT.equals(mFormulaType)) {
                try {
                    mFunctionNames = getRencentFunction();
                } catch (IOException e) {
                    mFunctionNames = DEFAULT_RECENT;
                }
            } else mFunctionNames = TYPE_ALL.equals(mFormulaType) ? getAllFunctions() : getFunctions(mFormulaType);


            FormulaListAdapter adapter = new FormulaListAdapter(mFormulaType, mFunctionNames);
            detailView.setAdapter(adapter);
        }

        /**
         * Row adapter for one category. It keeps its own reference to the category tag, so rows
         * are styled for the list it was built for.
         */
        private class FormulaListAdapter extends BaseAdapter {
            private String[] mTexts;
            private String mFormulaType;

            public FormulaListAdapter(String formulaType, String[] texts) {
                mTexts = texts;
                mFormulaType = formulaType;
            }

            @Override
            public int getCount() {
                return mTexts != null ? mTexts.length : 0;
            }

            @Override
            public Object getItem(int position) {
                return mTexts[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            /**
             * Reuses row views through a ViewHolder kept in the tag. Autosum rows hide the info
             * icon; row 0 gets the sum drawable with 10 dp between it and the text and 10 dp of
             * left padding, later rows 50 dp of left padding. In other categories a click on the
             * icon opens the info page with that row's name.
             */
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.yozo_ui_option_page_layout_ss_formula_name_item,
                            null);
                    holder = new ViewHolder();
                    holder.icon = (ImageView) convertView.findViewById(R.id.yozo_ui_ss_option_id_formula_info);
                    holder.text = (TextView) convertView.findViewById(R.id.yozo_ui_ss_option_id_formula_name);
                    convertView.setTag(holder);
                } else holder = (ViewHolder) convertView.getTag();
                holder.text.setText(mTexts[position]);
                if (TYPE_AUTOSUM.equals(mFormulaType)) {
                    holder.icon.setVisibility(View.GONE);
                    if (position == 0) {
                        Drawable d = activity.getResources().getDrawable(R.drawable.yozo_ui_ss_sub_menu_item_icon_formula_sum);
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        holder.text.setCompoundDrawables(d, null, null, null);
                        holder.text.setCompoundDrawablePadding(Utils.dip2px(activity, 10));
                        holder.text.setPadding(Utils.dip2px(activity, 10), 0, 0, 0);
                    } else {
                        holder.text.setPadding(Utils.dip2px(activity, 50), 0, 0, 0);
                    }
                } else {
                    holder.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showOption(R.id.yozo_ui_ss_option_id_formula_info, mTexts[position]);
                        }
                    });
                }
                return convertView;
            }

            private class ViewHolder {
                ImageView icon;
                TextView text;
            }
        }
    }

    /**
     * Formula tab listing the categories. Tapping one opens the function list with the id received
     * by onItemClicked as its value, which SsFormulaNameListOption.setViewState switches on.
     */
    private class SsFormulaOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView detailView;

        SsFormulaOption() {
            super(true);
            detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_formula,
                    null);
            detailView.setCallback(this);
            detailView.setData(R.array.yozo_ui_option_group_ss_formula_group);
        }

        @Override
        public int getQuickOptionRes(boolean isQuickOptionAreaShow) {
            return R.array.yozo_ui_quick_option_ss_common;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int groupIndex, boolean isChecked) {
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupIndex, int itemCheckedIndex) {
        }

        /**
         * The parameter holds the tapped item's id, which is passed on as the value of the
         * function list page.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int groupIndex) {
            showOption(R.id.yozo_ui_ss_option_id_formula_name_list, groupIndex);
        }

        @Override
        public void onQuickOptionClicked(int index) {
            quickClickAction(index);
        }

        @Override
        void setViewState(Object value) {
        }
    }

    /**
     * View tab: find, freeze, filter, sort and original zoom buttons, plus three hide checkboxes
     * for the formula bar, headers and grid lines.
     */
    private class SsViewOption extends OptionAbstract implements View.OnClickListener,
            OptionGroupIconText.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {
        private View detailView;
        /**
         * Same preferences file and key that preInit and onSwitchMode read, so the formula bar
         * flag written here is what they restore.
         */
        private SharePrefsHelper sharePrefsHelper;

        SsViewOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_view, null);

            detailView.findViewById(R.id.yozo_ui_ss_option_id_ll_find).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_freeze).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_filter).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_ascend).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_descend).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_zoom_origin).setOnClickListener(this);
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_editor)).
                    setOnCheckedChangeListener(this);
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_header)).
                    setOnCheckedChangeListener(this);
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_line)).
                    setOnCheckedChangeListener(this);
            sharePrefsHelper = new SharePrefsHelper(activity, "Yozo_options");
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int groupIndex, boolean isChecked) {
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupIndex, int itemCheckedIndex) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int groupIndex) {
        }

        @Override
        public int getQuickOptionRes(boolean isQuickOptionAreaShow) {
            return R.array.yozo_ui_quick_option_ss_common;
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * The three boxes are labelled hide and send the inverse, so checking hide header sends
         * false to action 139. The formula bar box also stores the inverted value in preferences
         * before sending it to action 478, so the flag survives the document.
         */
        @Override
        public void onCheckedChanged(OptionGroupIconText groupIconText, boolean isChecked) {

            int actionId = -1;
            switch (groupIconText.getId()) {
                case R.id.yozo_ui_ss_option_id_hide_header: /*显示标题*/
                    actionId = 139;
                    break;
                case R.id.yozo_ui_ss_option_id_hide_editor:
                    /*显示编辑栏*/
                    sharePrefsHelper.setBoolean("formula_bar_visibility", !isChecked);
                    actionId = 478;
                    break;
                case R.id.yozo_ui_ss_option_id_hide_line:/*显示网格线*/
                    actionId = 126;
                    break;
                default:
                    return;
            }
            performAction(actionId, !isChecked);
        }

        /**
         * Find opens the find layout in the activity and sends nothing. The others send one action
         * with no value: ascending 323, descending 324, original zoom 248, freeze 319 and filter
         * 410.
         */
        @Override
        public void onClick(View v) {
            int actionId = -1;
            switch (v.getId()) {
                case R.id.yozo_ui_ss_option_id_ll_find:
                    mAppFrameActivity.showFindLayout();
                    return;
                case R.id.yozo_ui_ss_option_id_ascend:/*升序排列*/
                    actionId = 323;
                    break;
                case R.id.yozo_ui_ss_option_id_descend:/*降序排列*/
                    actionId = 324;
                    break;
                case R.id.yozo_ui_ss_option_id_zoom_origin:/*原始缩放*/
                    actionId = 248;
                    break;
                case R.id.yozo_ui_ss_option_id_freeze:
                    actionId = 319;
                    break;
                case R.id.yozo_ui_ss_option_id_filter:
                    actionId = 410;
                    break;
                default:
                    return;
            }
            performAction(actionId, null);
        }

        @Override
        public void onQuickOptionClicked(int index) {
            quickClickAction(index);
        }

        /**
         * The formula bar flag comes from preferences, not the document, and is pushed to action
         * 478 only when the two differ; the hide box shows its inverse.
         */
        @Override
        void setViewState(Object value) {
            boolean isFormulaBarVisibility = sharePrefsHelper
                    .getBoolean("formula_bar_visibility", true);
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_editor)).
                    setChecked(!isFormulaBarVisibility);
            if (isFormulaBarVisibility != (Boolean) getActionValue(478)) {
                performAction(478, isFormulaBarVisibility);
            }

            // Grid lines and headers are read from bits of action 271, null counting as 0: bit 24
            // drives the line box and bit 25 the header box, each box checked when its bit is 0. A
            // value of 0x01000000 leaves the line box unchecked and the header box checked.
            Object objectValue = getActionValue(271);
            int value1 = objectValue != null ? (Integer) objectValue : 0;
            boolean isHideLine = ((value1 >> 24) & 0x01) == 1;
            boolean isHideHead = ((value1 >> 25) & 0x01) == 1;
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_header)).
                    setChecked(!isHideHead);
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_line)).
                    setChecked(!isHideLine);
        }
    }

    /**
     * File tab. Save, save as and PDF export go through the base save helpers, and the share rows
     * call shareFile with null for the plain share row or with one of the FileSystemShare package
     * constants for the app-specific rows.
     */
    private class SsFileOption extends OptionAbstract implements View.OnClickListener {
        private View detailView;

        SsFileOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_file, null);

            //父节点
            // 保存文档
            detailView.findViewById(R.id.yozo_ui_ss_option_id_save).setOnClickListener(this);
            // 另存为
            detailView.findViewById(R.id.yozo_ui_ss_option_id_save_as).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_export_pdf).setOnClickListener(this);
            // 分享文档
            detailView.findViewById(R.id.yozo_ui_ss_option_id_share).setOnClickListener(this);
            // 文档信息
            detailView.findViewById(R.id.yozo_ui_ss_option_id_file_info).setOnClickListener(this);
            //分享的子节点
            detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_qq).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_wx).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_mail).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_ding).setOnClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public int getQuickOptionRes(boolean vertical) {
            return R.array.yozo_ui_quick_option_ss_file;
        }

        @Override
        public void onQuickOptionClicked(int bitmapRes) {
            quickClickAction(bitmapRes);
        }

        @Override
        void setViewState(Object value) {
        }

        /**
         * Save sends false to save and save as false to saveAs, while export passes true to
         * saveAs; file info and share call the matching base methods.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_ss_option_id_save:
                    save(false);
                    break;
                case R.id.yozo_ui_ss_option_id_save_as:
                    saveAs(false);
                    break;
                case R.id.yozo_ui_ss_option_id_export_pdf:
                    saveAs(true);
                    break;
                case R.id.yozo_ui_ss_option_id_share:
                    shareFile(null);
                    break;
                case R.id.yozo_ui_ss_option_id_file_info:
                    showFileInfo();
                    break;
                case R.id.yozo_ui_ss_option_id_share_by_qq:
                    shareFile(FileSystemShare.share_pachage_qq);
                    break;
                case R.id.yozo_ui_ss_option_id_share_by_wx:
                    shareFile(FileSystemShare.share_pachage_wechat);
                    break;
                case R.id.yozo_ui_ss_option_id_share_by_mail:
                    shareFile(FileSystemShare.share_pachage_email);
                    break;
                case R.id.yozo_ui_ss_option_id_share_by_ding:
                    shareFile(FileSystemShare.share_pachage_ding);
                    break;
            }
        }
    }

    /**
     * One page serves five list formats. The type chosen from the opening id decides which
     * resource strings fill the rows, which array the current format code is matched against, and
     * which action a pick sends.
     */
    private class SsEditNumberFormatListDetailOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView detailView;
        private int formatType;
        /**
         * getItemCount, getItem, the matching code and onGroupCheckedChanged switch on the literal
         * values 1 to 5 rather than these names, so the numbers must stay as assigned in the
         * constructor.
         */
        private final int TYPE_DATE, TYPE_TIME, TYPE_FRACTION, TYPE_ACCOUNTING, TYPE_CURRENCY;

        SsEditNumberFormatListDetailOption() {
            TYPE_DATE = 1;
            TYPE_TIME = 2;
            TYPE_FRACTION = 3;
            TYPE_ACCOUNTING = 4;
            TYPE_CURRENCY = 5;
            detailView = (OptionGroupRecyclerView) View.inflate(activity
                    , R.layout.yozo_ui_option_page_layout_ss_edit_number_format_list_detail, null);
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * A null value keeps the current type and rows and only re-checks the selection below. A
         * known id sets the type, the title and a row source; accounting and currency symbol share
         * the currency string list.
         */
        @Override
        void setViewState(Object value) {
            if (value != null) {
                int id = (int) value;
                int titleId = 0;
                switch (id) {
                    case R.id.yozo_ui_ss_option_id_number_format_date:
                        formatType = TYPE_DATE;
                        titleId = R.string.yozo_ui_ss_option_title_number_format_date;
                        break;
                    case R.id.yozo_ui_ss_option_id_number_format_time:
                        formatType = TYPE_TIME;
                        titleId = R.string.yozo_ui_ss_option_title_number_format_time;
                        break;
                    case R.id.yozo_ui_ss_option_id_number_format_fraction:
                        formatType = TYPE_FRACTION;
                        titleId = R.string.yozo_ui_ss_option_title_number_format_fraction;
                        break;
                    case R.id.yozo_ui_ss_option_id_number_format_accounting:
                        formatType = TYPE_ACCOUNTING;
                        titleId = R.string.yozo_ui_ss_option_title_number_format_accounting;
                        break;
                    case R.id.yozo_ui_ss_option_id_number_format_currency_symbol:
                        formatType = TYPE_CURRENCY;
                        titleId = R.string.yozo_ui_ss_option_title_number_format_currency_symbol;
                        break;
                }

                // number format按钮响应
                setTitle(activity.getResources().getString(titleId));

                detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                    @Override
                    public int getItemCount() {
                        int count = 0;
                        switch (formatType) {
                            case 1:
                                count = SSResourceObjectCons.CHN_DATE.length;
                                break;
                            case 2:
                                count = SSResourceObjectCons.CHN_TIME.length;
                                break;
                            case 3:
                                count = SSResourceObjectCons.stringFraction.length;
                                break;
                            case 4:
                            case 5:
                                count = SSResourceObjectCons.stringCurrency.length;
                                break;
                        }

                        return count;
                    }

                    @Override
                    public Object getItem(int i) {
                        String text = "";
                        switch (formatType) {
                            case 1:
                                text = SSResourceObjectCons.CHN_DATE[i];
                                break;
                            case 2:
                                text = SSResourceObjectCons.CHN_TIME[i];
                                break;
                            case 3:
                                text = SSResourceObjectCons.stringFraction[i];
                                break;
                            case 4:
                            case 5:
                                text = SSResourceObjectCons.stringCurrency[i];
                                break;
                        }
                        return new Object[]{i, R.id.yozo_ui_ss_option_id_number_format_group_date, text, false};
                    }
                });
            }

            // A row is checked only when action 275 reports true. For date, time and fraction the
            // code from action 274 is matched case-insensitively against the format array,
            // scanning from the end, so if entries 2 and 5 both match, 5 is checked. Accounting
            // and currency take the index from action 286 directly. Otherwise -1 unchecks the
            // group.
            Boolean isSuported = ((Boolean) getActionValue(275));
            int index = -1;
            if (isSuported != null && isSuported) {
                String array[] = null;
                if (formatType == 1 || formatType == 2 || formatType == 3) {
                    Object code = getActionValue(274);
                    if (code != null) {
                        String codeString = code.toString();

                        // 选中当前显示的选项
                        if (formatType == 1) {

                            array = SSResourceObjectCons.CHN_DATE_FORMAT;

                        } else if (formatType == 2) {

                            array = SSResourceObjectCons.CHN_TIME_FORMAT;

                        } else if (formatType == 3) {

                            array = SSResourceObjectCons.stringFractionFormat;

                        }

                        for (int i = array.length - 1; i >= 0; i--) {
                            if (codeString.equalsIgnoreCase(array[i])) {
                                index = i;
                                break;
                            }
                        }
                    }
                } else if (formatType == 4 || formatType == 5) {

                    index = (int) getActionValue(286);
                }
            }

            detailView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_number_format_group_date, index);
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupListView, int index) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int groupId, boolean isChecked) {
        }

        /**
         * The row index goes to one action per type: 195 for date, 197 time, 180 fraction, 189
         * accounting and 184 currency symbol.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int index) {
            switch (formatType) {
                case 1:
                    performAction(195, index);
                    break;
                case 2:
                    performAction(197, index);
                    break;
                case 3:
                    performAction(180, index);
                    break;
                case 4:
                    performAction(189, index);
                    break;
                case 5:
                    performAction(184, index);
                    break;
            }
        }
    }

    /**
     * Currency page. Five radio rows preview negative number styles for the current currency and
     * separator, and a button opens the currency symbol list.
     */
    private class SsEditNumberFormatCurrencyOption extends OptionAbstract implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
        private View detailView;
        private RadioButton formatStyleView1;
        private RadioButton formatStyleView2;
        private RadioButton formatStyleView3;
        private RadioButton formatStyleView4;
        private RadioButton formatStyleView5;
        private RadioGroup formatStyleGroupView;
        private OptionGroupButton currencySymbolButton;

        /**
         * Cleared while setViewState checks a radio button, so that programmatic check does not
         * send action 185.
         */
        private boolean listenerOn = true;
        /**
         * Side output of buildNumberStyleText that setViewState reads for the symbol button, so
         * the build must run before the button text is set.
         */
        private String symbol;

        SsEditNumberFormatCurrencyOption() {
            super(ViewControllerSS.this.activity.getResources().getString(R.string.yozo_ui_ss_option_title_number_format_currency));
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_edit_number_format_currency, null);
            formatStyleView1 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style1);
            formatStyleView2 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style2);
            formatStyleView3 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style3);
            formatStyleView4 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style4);
            formatStyleView5 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style5);
            formatStyleGroupView = (RadioGroup) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style_group);
            formatStyleGroupView.setOnCheckedChangeListener(this);
            currencySymbolButton = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_currency_symbol);
            currencySymbolButton.setOnClickListener(this);
        }

        /**
         * Builds the sample 12345, the locale decimal separator and 21, inserting the grouping
         * separator after two digits when asked, so with a point and a comma it is 12,345.21. The
         * texts for the five rows are then laid out from the currency's placement type and
         * returned in reverse, the parenthesised texts first.
         */
        private String[] buildNumberStyleText(int index, boolean hasSeparator) {
            StringBuffer buffer = new StringBuffer("12345");
            buffer.append(LocaleUtil.getDecimalSeparator());
            int tmp = 2;
            while (tmp > 0) {
                buffer.append(Integer.toString(tmp % 10));
                tmp--;
            }

            // thousands separator
            if (hasSeparator) {
                buffer.insert(2, LocaleUtil.getGroupingSeparator());
            }

            // The symbol is the first space-separated token of the currency entry, empty for index
            // 0; R$ gets a trailing space so it sits apart from the number.
            if (index != 0) {
                StringTokenizer t = new StringTokenizer(
                        SSResourceObjectCons.stringCurrency[index], " ");
                symbol = t.nextToken();

                if (symbol.equals("R$")) {
                    symbol = "R$ ";
                }
            } else {
                symbol = "";
            }

            // Placement type from the resource table, 4 when the index is past its end. For type 0
            // with $ the texts are -$12,345.21 twice, $12,345.21 and ($12,345.21) twice before
            // reversal.
            byte type = index < SSResourceObjectCons.type.length ?
                    SSResourceObjectCons.type[index] : 4;
            String number = buffer.toString();
            String[] text = new String[5];

            // Types 2 and 7 build identical texts. Type 5 is the only one whose fourth and fifth
            // texts carry a minus sign instead of parentheses.
            switch (type) {
                case 0:
                case 1:
                    text[0] = "-" + symbol + number;
                    text[1] = text[0];
                    text[2] = symbol + number;
                    text[3] = "(" + text[2] + ")";
                    text[4] = text[3];
                    break;
                case 2:
                    text[0] = "-" + symbol + " " + number;
                    text[1] = text[0];
                    text[2] = symbol + " " + number;
                    text[3] = "(" + text[2] + ")";
                    text[4] = text[3];
                    break;
                case 3:
                    text[0] = "-" + number + " " + symbol;
                    text[1] = text[0];
                    text[2] = number + " " + symbol;
                    text[3] = "(" + text[2] + ")";
                    text[4] = text[3];
                    break;
                case 4:
                    text[0] = symbol + " -" + number;
                    text[1] = text[0];
                    text[2] = symbol + " " + number;
                    text[3] = "(" + text[2] + ")";
                    text[4] = text[3];
                    break;
                case 5:
                    text[0] = "-" + symbol + "-" + number;
                    text[1] = text[0];
                    text[2] = symbol + number;
                    text[3] = "-" + text[2];
                    text[4] = text[3];
                    break;
                case 6:
                    text[0] = number + " " + symbol + "-";
                    text[1] = text[0];
                    text[2] = number + " " + symbol;
                    text[3] = "(" + text[2] + ")";
                    text[4] = text[3];
                    break;
                case 7:
                    text[0] = "-" + symbol + " " + number;
                    text[1] = text[0];
                    text[2] = symbol + " " + number;
                    text[3] = "(" + text[2] + ")";
                    text[4] = text[3];
                    break;
                case 8:
                    text[0] = "-" + number + symbol;
                    text[1] = text[0];
                    text[2] = number + symbol;
                    text[3] = "(" + text[2] + ")";
                    text[4] = text[3];
                    break;
                case 9:
                    text[0] = symbol + " " + number + "-";
                    text[1] = text[0];
                    text[2] = symbol + " " + number;
                    text[3] = "(" + text[2] + ")";
                    text[4] = text[3];
                    break;
                case 10:
                    text[0] = number + "- " + symbol;
                    text[1] = text[0];
                    text[2] = number + " " + symbol;
                    text[3] = "(" + text[2] + ")";
                    text[4] = text[3];
                    break;
                case 11:
                    text[0] = symbol + "-" + number;
                    text[1] = text[0];
                    text[2] = symbol + number;
                    text[3] = "(" + text[2] + ")";
                    text[4] = text[3];
                    break;
            }
            return new String[]{text[4], text[3], text[2], text[1], text[0]};
        }

        /**
         * Views 1 to 5 take the reversed texts in order, so view 1 shows text[4] and view 5
         * text[0], matching onCheckedChanged, where view 1 sends style 4 and view 4 style 1.
         */
        private void setNumberStyleText(int index, boolean hasSeparator) {
            String[] text = buildNumberStyleText(index, hasSeparator);
            formatStyleView1.setText(text[0]);
            formatStyleView2.setText(text[1]);
            formatStyleView3.setText(text[2]);
            formatStyleView4.setText(text[3]);
            formatStyleView5.setText(text[4]);
        }

        /**
         * Each value is read twice, once for the null check. Missing values default to no
         * separator, style 1 and currency 0. The radio for style n is view 5 minus n, so style 1
         * checks view 4; a style outside 0 to 4 passes -1 to check, which clears the group.
         */
        @Override
        void setViewState(Object value) {

            boolean hasSeparator = getActionValue(284) != null
                    ?
                    ((Boolean) getActionValue(284)).booleanValue() : false;
            int negativeNumberStyleSelectedIndex = getActionValue(285) != null
                    ?
                    (int) getActionValue(285) : 1;
            int currencyIndex = getActionValue(286) != null
                    ? (int) getActionValue(286) : 0;
            listenerOn = false;
            setNumberStyleText(currencyIndex, hasSeparator);
            currencySymbolButton.setText(
                    activity.getResources().getString(R.string.yozo_ui_ss_option_text_number_format_currency_symbol),
                    symbol);
            int resId = -1;
            switch (negativeNumberStyleSelectedIndex) {
                case 0:
                    resId = R.id.yozo_ui_ss_option_id_number_format_style5;
                    break;
                case 1:
                    resId = R.id.yozo_ui_ss_option_id_number_format_style4;
                    break;
                case 2:
                    resId = R.id.yozo_ui_ss_option_id_number_format_style3;
                    break;
                case 3:
                    resId = R.id.yozo_ui_ss_option_id_number_format_style2;
                    break;
                case 4:
                    resId = R.id.yozo_ui_ss_option_id_number_format_style1;
                    break;
            }
            formatStyleGroupView.check(resId);
            listenerOn = true;
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Maps the checked view back to a style, view 1 to 4 down to view 4 to 1; view 5, and the
         * -1 sent when the group is cleared, both stay at 0. The style goes out as action 185.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (listenerOn) {
                int index = 0;
                switch (checkedId) {
                    case R.id.yozo_ui_ss_option_id_number_format_style1:
                        index = 4;
                        break;
                    case R.id.yozo_ui_ss_option_id_number_format_style2:
                        index = 3;
                        break;
                    case R.id.yozo_ui_ss_option_id_number_format_style3:
                        index = 2;
                        break;
                    case R.id.yozo_ui_ss_option_id_number_format_style4:
                        index = 1;
                        break;
                }
                performAction(185, index);
            }
        }

        /**
         * Opens the list detail page with the symbol id as both page and value, which that page's
         * setViewState turns into the currency symbol type.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.yozo_ui_ss_option_id_number_format_currency_symbol) {
                showOption(R.id.yozo_ui_ss_option_id_number_format_currency_symbol,
                        R.id.yozo_ui_ss_option_id_number_format_currency_symbol);
            }
        }
    }

    // region SS Edit number format - number
    private class SsEditNumberFormatNumericalValueOption extends OptionAbstract implements RadioGroup
            .OnCheckedChangeListener, OptionGroupCheckboxText.OnCheckedChangeListener {

        //region view
        private View detailView;
        /**
         * Numerical value page. The separator checkbox sends action 175, the radio rows send a
         * style to action 176, and the preview texts follow the separator state.
         */
        private OptionGroupCheckboxText thousandsSeparatorView;
        private RadioButton formatStyleView1;
        private RadioButton formatStyleView2;
        private RadioButton formatStyleView3;
        private RadioButton formatStyleView4;
        private RadioButton formatStyleView5;
        private RadioGroup formatStyleGroupView;
        //endregion

        private boolean listenerOn = true;

        SsEditNumberFormatNumericalValueOption() {
            super(activity.getResources()
                    .getString(R.string.yozo_ui_ss_option_title_number_format_numerical_value));
            detailView = View.inflate(activity, R.layout
                    .yozo_ui_option_page_layout_ss_edit_number_format_numerica_value, null);
            thousandsSeparatorView = (OptionGroupCheckboxText) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_number_format_thousands_separator);

            // findViewById results are assigned to RadioButton fields without a cast, which relies
            // on the generic findViewById signature of newer Android versions.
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
         * Formats the fixed sample 12345.21 with DecimalFormat in three patterns, in parentheses,
         * plain and with a leading minus, each with two decimals and grouping by three when
         * checked. With grouping in a locale using commas this gives (12,345.21), 12,345.21 and
         * -12,345.21. Rows 1 and 2 show the parenthesised form and rows 4 and 5 the minus form.
         */
        private String[] buildNumberStyleText(boolean isChecked) {

            String pattern = "#";
            if (isChecked) {
                pattern = "###,###";
            }

            char[] chars = new char[2];
            Arrays.fill(chars, '0');
            String baseFormat = pattern + "." + String.valueOf(chars);
            String negativeFormat = "-" + baseFormat;
            DecimalFormat f = new DecimalFormat("(" + baseFormat + ")");
            DecimalFormat f1 = new DecimalFormat(baseFormat);
            DecimalFormat f2 = new DecimalFormat(negativeFormat);
            String sf = f.format(12345.21);
            String sf1 = f1.format(12345.21);
            String sf2 = f2.format(12345.21);

            String[] s = new String[5];
            s[0] = sf;
            s[1] = sf;
            s[2] = sf1;
            s[3] = sf2;
            s[4] = sf2;
            return s;

        }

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

        /**
         * Separator and style default to false and 1 when absent. Listeners are muted while the
         * checkbox and radio are set, so restoring sends no action; style n checks view 5 minus n
         * and an unknown style clears the group. The previews are rebuilt last, after listenerOn
         * is true again.
         */
        @Override
        void setViewState(Object o) {

            // thousands separator state and numeric style type
            boolean f = getActionValue(284) == null ? false
                    : (boolean) getActionValue(284);
            int styleType = getActionValue(285) ==
                    null ? 1 : (int) getActionValue(285);

            listenerOn = false;
            thousandsSeparatorView.setChecked(f);

            int viewRedId = -1;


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

            formatStyleGroupView.check(viewRedId);

            listenerOn = true;

            setNumberStyleText(f);
        }

        /**
         * Sends action 174 with 2 and then the style with action 176, in that order, on every
         * pick; an unknown checked id, including the -1 of a cleared group, sends style 0.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (!listenerOn) {
                return;
            }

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

            performAction(174, 2);

            performAction(176, styleType);

        }

        /**
         * Rebuilds the preview texts for the new grouping state before sending action 175, so the
         * rows change at once.
         */
        @Override
        public void onCheckedChanged(OptionGroupCheckboxText group, boolean checked) {

            if (!listenerOn) {
                return;
            }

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
         * Pairs of document value and swatch id, scanned both ways: setViewState finds the id for
         * a value and onGroupCheckedChanged the value for an id. The colors are read from
         * resources once per page object, and an unmatched pick sends -1.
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
         * An unlisted shadow value leaves the effect row unchecked. An unmatched id sends 0, the
         * value of the fourth swatch.
         */
        private final int[][] SHAPE_EFFECT_SHADOW_MAP = new int[][]{
                {20, R.id.yozo_ui_ss_option_id_picture_effect_01},
                {5, R.id.yozo_ui_ss_option_id_picture_effect_02},
                {4, R.id.yozo_ui_ss_option_id_picture_effect_03},
                {0, R.id.yozo_ui_ss_option_id_picture_effect_04},
                {1, R.id.yozo_ui_ss_option_id_picture_effect_05},
        };

        /**
         * An unmatched id sends border type 0, the value of the first swatch.
         */
        private final int[][] SHAPE_BORDER_TYPE_MAP = new int[][]{
                {0, R.id.yozo_ui_ss_option_id_picture_border_type_01},
                {1, R.id.yozo_ui_ss_option_id_picture_border_type_02},
                {2, R.id.yozo_ui_ss_option_id_picture_border_type_03},
                {6, R.id.yozo_ui_ss_option_id_picture_border_type_04},
                {3, R.id.yozo_ui_ss_option_id_picture_border_type_05}
        };

        /**
         * Widths compared against a float from action 83, so a width of 1.5 matches no swatch and
         * leaves the row unchecked; an unmatched id sends 0.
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
         * True gives the common quick set and false the picture set, the same split the other
         * pages make for their expanded and folded states.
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

        /**
         * Actions 103, 105 and 104 tell which border properties apply. If none do, the border
         * label, divider and all three rows are hidden; otherwise each row is shown and checked
         * from actions 82, 84 and 83, or hidden on its own.
         */
        @Override
        void setViewState(Object newValue) {

            boolean isBorderColorEnabled = (boolean) getActionValue(103);
            boolean isBorderTypeEnabled = (boolean) getActionValue(105);
            boolean isBorderWidthEnabled = (boolean) getActionValue(104);

            boolean isAtLeastOneBroadPropertyVisible = false;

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

                    // The width is compared as a float with the map's whole numbers; a match
                    // checks that swatch and no match passes -1, clearing the row.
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


                // The effect section shows while action 106 is not -1, with the shadow from action
                // 86 checked; otherwise its label, row and divider are hidden.
                detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_effect_type_tv).setVisibility
                        (View.VISIBLE);

                pictureEffectView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_effect_type_div).setVisibility
                        (View.VISIBLE);

                int currentShadow = (int) getActionValue(86);

                int i = 0;
                int viewRedId = -1;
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

        /**
         * Finds the document value for the checked swatch in the map of the row that reported and
         * sends it: color to 82, border type to 84, width to 83 and shadow to 86. The unmatched
         * fallback is -1 for color and 0 for the others.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int radioGroupId,
                                          int checkedRadioButtonId) {
            int optionId = optionGroupRecyclerView.getId();
            if (optionId == R.id.yozo_ui_ss_option_id_picture_broad_color) {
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

        /**
         * More items in the four rows open their own pages. The edit row rotates with action 471,
         * clips with action 499, or opens the size dialog when action 453 reports a selected
         * object; with none it shows a hint toast and returns without a page.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int quickOptionId) {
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

        /**
         * Only the layer row is wired to this listener; it opens the layer page.
         */
        @Override
        public void onClick(View v) {

            int quickOptionId = v.getId();
            int optionStackId = -1;


            if (quickOptionId == R.id.yozo_ui_ss_option_id_picture_layer) {
                optionStackId = R.id.yozo_ui_ss_option_id_picture_layer;
            }
            if (optionStackId != -1) {
                showOption(optionStackId);
            }

        }

        /**
         * Layer and effect expand the panel and open their pages; border expands and scrolls to
         * the border section without opening a page. Any other id goes to the shared quick
         * handler.
         */
        @Override
        public void onQuickOptionClicked(int quickOptionId) {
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

    /**
     * Shape page. It holds rows for quick functions, insert, preset style, fill, border, effect
     * and text alignment, each reporting through the same callbacks, which tell them apart by the
     * row's view id.
     */
    private class SsShapeOption extends OptionAbstract implements View.OnClickListener
            , OptionGroupRecyclerView.Callback {
        /**
         * Fill swatch colors paired with their ids; an unmatched pick sends -1 to action 75, and
         * an unlisted document color leaves the row unchecked.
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

        private final int[][] SHAPE_BORDER_TYPE_MAP = new int[][]{
                {0, R.id.yozo_ui_ss_option_id_shape_border_type_01},
                {1, R.id.yozo_ui_ss_option_id_shape_border_type_02},
                {2, R.id.yozo_ui_ss_option_id_shape_border_type_03},
                {6, R.id.yozo_ui_ss_option_id_shape_border_type_04},
                {3, R.id.yozo_ui_ss_option_id_shape_border_type_05},};

        private final int[][] SHAPE_BORDER_WIDTH_MAP = new int[][]{
                {1, R.id
                        .yozo_ui_ss_option_id_shape_border_width_01},
                {2, R.id.yozo_ui_ss_option_id_shape_border_width_02},
                {3, R.id.yozo_ui_ss_option_id_shape_border_width_03},
                {4, R.id.yozo_ui_ss_option_id_shape_border_width_04},
                {5, R.id.yozo_ui_ss_option_id_shape_border_width_05},};

        private final int[][] SHAPE_EFFECT_SHADOW_MAP = new int[][]{
                {20, R.id.yozo_ui_ss_option_id_shape_effect_01},
                {5, R.id.yozo_ui_ss_option_id_shape_effect_02},
                {4, R.id.yozo_ui_ss_option_id_shape_effect_03},
                {0, R.id.yozo_ui_ss_option_id_shape_effect_04},
                {1, R.id.yozo_ui_ss_option_id_shape_effect_05},};

        /**
         * Horizontal and vertical alignment share one row with two groups, so
         * onGroupCheckedChanged tries the horizontal map first and the vertical map only when the
         * horizontal one has no match.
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
            detailView = View.inflate(activity, R.layout
                    .yozo_ui_option_page_layout_ss_shape, null);
            quickFunView = (OptionGroupRecyclerView) detailView.findViewById(R.id
                    .yozo_ui_ss_option_id_shape_quick_function);
            quickFunView.setCallback(this);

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

            detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_layer)
                    .setOnClickListener(this);

        }

        /**
         * Expanded shows the common quick set and folded the shape quick set.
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
         * Only the layer row is wired to this listener; it opens the layer page.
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
            // The third parameter carries the checked item id and the second is not read. Fill
            // sends action 75, border color 82, width 83, type 84 and effect 86; unmatched ids
            // fall back to -1 for colors and 0 otherwise.
            int optionGroupId = optionGroup.getId();
            switch (optionGroupId) {
                case R.id.yozo_ui_ss_option_id_shape_fill_color:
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
                    // A horizontal match sends action 500. Otherwise action 501 is sent with the
                    // vertical value, which is -1 when neither map matches.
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

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroup, int
                checkedOptionPosition, boolean isChecked) {

        }

        /**
         * Fill, border and align expand the panel and scroll to their section; layer expands and
         * opens its page; anything else goes to the shared quick handler.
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
         * Quick functions rotate with action 471, or open the size or margin dialog when action
         * 453 reports a selection and show a hint otherwise. Insert items send action 34 for the
         * first and action 33 with a two-number array for the next four, as SsInsertOption does.
         * Each more item opens its page.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroup, int optionId) {
            switch (optionGroup.getId()) {
                case R.id.yozo_ui_ss_option_id_shape_quick_function:
                    if (optionId == R.id.yozo_ui_ss_option_id_shape_rotate_90) {
                        performAction(471, null);
                    } else if (optionId == R.id.yozo_ui_ss_option_id_shape_size) {
                        // A null value means no object is selected.
                        Object action = activity.getActionValue(453);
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

        @Override
        void setViewState(Object arg) {
            // Action 352 picks the full quick function set when true and the line set otherwise,
            // and later also whether the text alignment section shows. Visibility is set with the
            // raw values 0 and 8, View.VISIBLE and View.GONE.
            boolean isShape = ((Boolean) ViewControllerSS.this.getActionValue(352)).booleanValue();
            OptionGroupRecyclerView optionGroupRecyclerView = this.quickFunView;
            int i = isShape ? R.array.yozo_ui_option_group_ss_shape_quick_function_group : R.array.yozo_ui_option_group_ss_shape_quick_function_group_for_line;
            optionGroupRecyclerView.setData(i);
            // The fill section shows only when action 101 is true, with the color from action 75
            // checked or nothing checked when it is unlisted; the border and effect sections
            // follow the same rules as on the picture page.
            if (((Boolean) ViewControllerSS.this.getActionValue(101)).booleanValue()) {
                this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_fill_color_text).setVisibility(0);
                this.fillColorView.setVisibility(0);
                this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_fill_color_div).setVisibility(0);
                int color = ((Integer) ViewControllerSS.this.getActionValue(75)).intValue();
                int id = -1;
                int i2 = 0;
                while (true) {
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
                    // The width is read as a Float and compared with the map's whole numbers, so
                    // only widths 1 to 5 check a swatch.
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
            // For shapes the alignment section shows and reads entries 7 and 12 of the array from
            // action 46 for the horizontal and vertical groups. A null array leaves both groups as
            // they were. For lines the section and its divider are hidden.
            if (isShape) {
                this.textAlignView.setVisibility(0);
                this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align_div).setVisibility(0);
                Object[] paraAlign = (Object[]) ViewControllerSS.this.getActionValue(46);
                if (paraAlign != null) {
                    int id2 = -1;
                    int align = ((Integer) paraAlign[7]).intValue();
                    for (int i2 = 0; i2 < this.SHAPE_PARA_HOR_ALIGN_MAP.length; i2++) {
                        if (align == this.SHAPE_PARA_HOR_ALIGN_MAP[i2][0]) {
                            id2 = this.SHAPE_PARA_HOR_ALIGN_MAP[i2][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_para_hor_group, id2);
                    align = ((Integer) paraAlign[12]).intValue();
                    id2 = -1;
                    for (int i2 = 0; i2 < this.SHAPE_PARA_VER_ALIGN_MAP.length; i2++) {
                        if (align == this.SHAPE_PARA_VER_ALIGN_MAP[i2][0]) {
                            id2 = this.SHAPE_PARA_VER_ALIGN_MAP[i2][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_para_ver_group, id2);
                    return;
                }
                return;
            }
            this.textAlignView.setVisibility(8);
            this.detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align_div).setVisibility(8);
        }
    }


    /**
     * Category list for number formats. The array of item ids turns the index from action 273 into
     * the category to check.
     */
    private class SsEditNumberFormatOption extends ViewControllerBase.OptionAbstract implements OptionGroupRecyclerView.Callback {
        private int[] numberFormatItemIds;
        private OptionGroupRecyclerView detailView = ((OptionGroupRecyclerView) View.inflate(ViewControllerSS.this.activity, R.layout.yozo_ui_option_page_layout_ss_edit_number_format, null));

        /**
         * A pick sends the category's action first. Routine, percentage, scientific and text
         * return right after it; the other six fall out of the switch and open their page through
         * onItemClicked.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupId, int selectedItemId) {
            switch (selectedItemId) {
                case R.id.yozo_ui_ss_option_id_number_format_routine:
                    ViewControllerSS.this.performAction(199, null);
                    return;
                case R.id.yozo_ui_ss_option_id_number_format_numerical_value:
                    ViewControllerSS.this.performAction(173, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_currency:
                    ViewControllerSS.this.performAction(181, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_accounting:
                    ViewControllerSS.this.performAction(186, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_date:
                    ViewControllerSS.this.performAction(194, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_time:
                    ViewControllerSS.this.performAction(196, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_percentage:
                    ViewControllerSS.this.performAction(190, null);
                    return;
                case R.id.yozo_ui_ss_option_id_number_format_fraction:
                    ViewControllerSS.this.performAction(179, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_scientific_notation:
                    ViewControllerSS.this.performAction(177, null);
                    return;
                case R.id.yozo_ui_ss_option_id_number_format_text:
                    ViewControllerSS.this.performAction(198, null);
                    return;
                default:
                    return;
            }
            // a category with options (number, currency, accounting, date, time, fraction) opens its page
            onItemClicked(optionGroupRecyclerView, selectedItemId);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int selectedItemId, boolean check) {
        }

        /**
         * Shows the page whose id equals the item id and passes that id as its value.
         * createOptionInstance maps numerical value and currency to their own pages, and
         * accounting, date, time and fraction to the list page, which reads the id to choose its
         * type.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int pos) {
            ViewControllerSS.this.showOption(pos, Integer.valueOf(pos));
        }

        SsEditNumberFormatOption() {
            super(ViewControllerSS.this.activity.getResources().getString(R.string.yozo_ui_ss_option_title_number_format));
            this.detailView.setCallback(this);
            this.detailView.setData(R.array.yozo_ui_option_group_ss_number_format_group_all);
            // Ordered so that the index from action 273 picks the category: index 0 is routine and
            // index 9 is text.
            this.numberFormatItemIds = new int[]{R.id.yozo_ui_ss_option_id_number_format_routine, R.id.yozo_ui_ss_option_id_number_format_numerical_value, R.id.yozo_ui_ss_option_id_number_format_currency, R.id.yozo_ui_ss_option_id_number_format_accounting, R.id.yozo_ui_ss_option_id_number_format_date, R.id.yozo_ui_ss_option_id_number_format_time, R.id.yozo_ui_ss_option_id_number_format_percentage, R.id.yozo_ui_ss_option_id_number_format_fraction, R.id.yozo_ui_ss_option_id_number_format_scientific_notation, R.id.yozo_ui_ss_option_id_number_format_text};
        }

        @Override
        public View getView() {
            return this.detailView;
        }

        /**
         * Routine is checked unless action 275 reports true. Then the index from action 273 checks
         * the matching category, and an index past the end, such as 10, clears the group.
         */
        @Override
        void setViewState(Object arg) {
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
            int id = ((Integer) ViewControllerSS.this.getActionValue(273)).intValue();
            if (id < this.numberFormatItemIds.length) {
                this.detailView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_number_format_group_all, this.numberFormatItemIds[id]);
            } else {
                this.detailView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_number_format_group_all, -1);
            }
        }
    }

    /**
     * Table style grid. The style resource lists each style in three entries, and only the first
     * entry of each triple, an item id, is read.
     */
    private class SsTableStyleOption extends ViewControllerBase.OptionAbstract implements OptionGroupRecyclerView.Callback {
        /**
         * Style numbers sent to action 116 in grid order, where grid position k is triple k of the
         * resource. The edit page's five shortcuts send 18, 25, 32, 39 and 46, which are entries
         * 10 to 14 here.
         */
        private int[] TABLE_STYLE_INDEX = new int[]{10, 11, 12, 13, 14, 17, 24, 31, 38, 45, 18, 25, 32, 39, 46, 19, 26, 33, 40, 47, 20, 27, 34, 41, 48, 21, 28, 35, 42, 49, 22, 29, 36, 43, 50, 23, 30, 37, 44, 51};
        private OptionGroupRecyclerView detailView = ((OptionGroupRecyclerView) View.inflate(ViewControllerSS.this.activity, R.layout.yozo_ui_option_page_layout_ss_table_style_item, null));
        /**
         * Maps each style's item id to its entry offset in the resource, always a multiple of 3.
         */
        private SparseIntArray styleArray = new SparseIntArray();

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupId, int selectedItemId) {
            onItemClicked(optionGroupRecyclerView, selectedItemId);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int selectedItemId, boolean check) {
        }

        /**
         * Looks up the tapped id's offset and divides by 3 to get its grid position: an id at
         * offset 21 is position 7 and sends style 31. An unknown id gives the SparseIntArray
         * default 0, hence style 10.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int pos) {
            ViewControllerSS.this.activity.performAction(116, Integer.valueOf(this.TABLE_STYLE_INDEX[this.styleArray.get(pos) / 3]));
        }

        /**
         * Walks the resource in steps of 3 from entry 0, recording the id of every triple's first
         * entry with its offset, then recycles the array.
         */
        SsTableStyleOption() {
            this.detailView.setCallback(this);
            setTitle(ViewControllerSS.this.activity.getResources().getString(R.string.yozo_ui_ss_option_text_table_style));
            TypedArray tArray = ViewControllerSS.this.activity.getResources().obtainTypedArray(R.array.yozo_ui_option_group_ss_table_style_group_all);
            for (int i = 0; i < tArray.length(); i += 3) {
                this.styleArray.put(tArray.getResourceId(i, 0), i);
            }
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
     * Insert tab: picture, photo and chart buttons plus a shape row.
     */
    private class SsInsertOption extends ViewControllerBase.OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        private View detailView = View.inflate(ViewControllerSS.this.activity, R.layout.yozo_ui_option_page_layout_ss_insert, null);

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupId, int selectedItemId) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int selectedItemId, boolean check) {
        }

        /**
         * Only the shape row is handled. Its items send the same actions and arrays as the shape
         * page's insert row, and more opens the more-shape page.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int pos) {
            if (optionGroupRecyclerView.getId() == R.id.yozo_ui_ss_option_id_insert_shape) {
                switch (pos) {
                    case R.id.yozo_ui_ss_option_id_insert_shape_more:
                        ViewControllerSS.this.showOption(R.id.yozo_ui_ss_option_id_insert_shape_more);
                        return;
                    case R.id.yozo_ui_ss_option_id_insert_shape_01:
                        ViewControllerSS.this.performAction(34, null);
                        return;
                    case R.id.yozo_ui_ss_option_id_insert_shape_02:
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

        /**
         * Every state of the panel shows the common quick set for this tab.
         */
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

        /**
         * Chart opens the type page with 0, so it inserts rather than changes a chart. Picture and
         * photo insert the image only when a non-null Uri comes back; a null Uri does nothing.
         */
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
     * Home editing tab: font name and size, style, colors, alignment, borders, number formats,
     * table styles and auto wrap. setViewState fills it from action 270's attribute vector and
     * actions 212 and 266, and each control sends its own action.
     */
    private class SsEditOption extends OptionAbstract implements View.OnClickListener,
            HorizontalNumberPicker.Callback,
            OptionGroupRecyclerView.Callback,
            OptionGroupIconText.OnCheckedChangeListener {
        
        private View detailView;
        
        SsEditOption() {
            super(true);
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
        
        /**
         * Expanded shows the common quick set and folded the edit quick set.
         */
        @Override
        public int getQuickOptionRes(boolean expanded) {
            return expanded ? R.array.yozo_ui_quick_option_ss_common :
                    R.array.yozo_ui_quick_option_ss_edit_collapsed;
        }
        
        @Override
        public View getView() {
            return detailView;
        }
        
        /**
         * The do-while(false) lets a null attribute vector skip the font and alignment part with
         * break while fill color and wrap below are still refreshed. Entries read are 0 size, 1
         * name, 2 color, 7 bold, 8 italic, 9 and 10 strikeout, 11 and 12 underline, 13 and 14
         * alignment.
         */
        @Override
        @SuppressWarnings("unchecked")
        void setViewState(Object state) {
            Resources resources = activity.getResources();
            do {
                // character attributes of the current selection
                Vector v = (Vector) getActionValue(270);
                if (v == null) {
                    break;
                }
                int fontSize = ((Number)v.get(0)).intValue();
                String fontName = (String)v.get(1);
                int fontColor =((Integer)v.get(2)).intValue();
                boolean bold = (boolean)v.get(7);
                boolean italic = (boolean)v.get(8);
                // Underline and strikeout count as on only when the flag is set and its paired
                // number is above 0. The non-short-circuit & evaluates both entries.
                boolean underline = (boolean)v.get(11)&(((Integer)v.get(12)).intValue()>0);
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
                // Horizontal values start at 1 (1 left, 2 center, 3 right), while vertical values
                // start at 0 (0 top, 1 middle, 2 bottom); any other value unchecks its group.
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
            // A null fill checks the none swatch; a color other than blue, green, yellow or red
            // clears the group.
            int fillColorId;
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
            // The wrap button is set from action 266 as read.
            OptionGroupIconText autoWrapButton =
                    (OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_auto_wrap);
            autoWrapButton.setChecked(autoWrap);
        }
        
        /**
         * The picker's float is sent unchanged to action 114.
         */
        @Override
        public void onValueChanged(HorizontalNumberPicker picker, float newValue) {
            if (picker.getId() == R.id.yozo_ui_ss_option_id_font_size) {
                performAction(114,newValue);
            }
        }
        
        /**
         * b starts true; the merge branch sends the inverse of whether bit 0 of action 264 is set,
         * so 1 sends false and 0 or 2 sends true. Other buttons open pages, send resize actions
         * 329 and 328, or open the cell size dialog.
         */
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
                    // b stays true only when bit 0 is set, as set out above.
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
                    // When the cell size dialog closes, the soft keyboard is hidden in a Runnable
                    // posted to the page view, so it runs on a later pass of the view's message
                    // queue rather than inside onDismiss.
                    CellSizeSettingDialog dialog = new CellSizeSettingDialog(activity);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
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
                case R.id.yozo_ui_ss_option_id_font_size:
                    break;
                default:
                    break;
            }
        }
        
        /**
         * Font color defaults to black for any item not listed and goes to action 52. Cell fill
         * sends null for items not listed, including none, to action 212. Alignment sends 40, 39
         * or 41 for left, center and right and 111 to 113 for top to bottom, each with 1; an
         * unknown item sends nothing.
         */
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
                        color = null;
                        break;
                }
                performAction(212,color);
            } else if (group.getId() == R.id.yozo_ui_ss_option_id_cell_align) {
                int alignAction;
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
                performAction(alignAction,Integer.valueOf(1));
            }
        }
        
        /**
         * Bold, italic, underline and strikeout send actions 47, 48, 51 and 50 with the new
         * checked state.
         */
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
        
        /**
         * Border shortcuts send action 132 and the more item opens the border page. Fill more
         * opens the fill page. Number format shortcuts send fixed actions, the more item opens the
         * category page. Font color more opens the color page with the current RGB, or -1 when
         * none is read. Table style shortcuts call the activity's performAction directly.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView group, int itemId) {
            Integer color = null;
            int id = group.getId();
            switch (id) {
                case R.id.yozo_ui_ss_option_id_cell_border:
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
                    // An item outside the four listed border types sends type 0; the array is the
                    // type, the RGB of f_2.j, 0 and 0.5f.
                    performAction(132,new Object[]{borderType, f_2.j.getRGB(), 0, 0.5f});
                    return;
                case R.id.yozo_ui_ss_option_id_cell_fill_color:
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
                        // The third shortcut sends three actions in a row: 188 with true, 189 with
                        // 0, then 187 with 2.
                        case R.id.yozo_ui_ss_option_id_number_format_03:
                            performAction(188,true);
                            performAction(189, Integer.valueOf(0));
                            performAction(187, Integer.valueOf(2));
                            return;
                        case R.id.yozo_ui_ss_option_id_number_format_04:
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
                        // A null value from action 279 sends -1 as the page's value.
                        f_2 currentColor = (f_2) getActionValue(279);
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
                        // The five shortcuts send style numbers 18, 25, 32, 39 and 46, the same
                        // numbers as entries 10 to 14 of the table style page's index array.
                        case R.id.yozo_ui_ss_option_id_table_style_01:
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
            quickClickAction(itemId);
        }
        
        /**
         * The wrap button sends its new checked state as action 266, the action setViewState reads
         * it from.
         */
        @Override
        public void onCheckedChanged(OptionGroupIconText group, boolean checked) {
            switch (group.getId()) {
                case R.id.yozo_ui_ss_option_id_auto_wrap:
                    performAction(266,checked);
                    break;
            }
        }
    }
}
