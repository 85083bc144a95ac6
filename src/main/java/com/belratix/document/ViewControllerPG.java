/*
 * Drives the option panel of the slide editor. It decides which set of main tabs the option view
 * shows and builds, on request, the page object behind each tab or sub-option id. Each page reads
 * document state through getActionValue with numeric action ids and sends user choices back
 * through performAction, so those ids are the only data the pages exchange with the engine. The
 * editMode field links selection changes to the edit page: onAppSelectionChanged sets it, and
 * PgEditOption.setViewState reads it to swap its slide and text sections. Keyboard, orientation
 * and mode changes all feed showOrHideOutline, which sends one outline flag through action 498.
 */
package com.belratix.document;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.a.a.f_2;
import com.document.office360.R;
import com.belratix.document.ui.dialog.FullScreenBaseDialog;
import com.belratix.document.ui.dialog.ShapeSizeAndMarginSettingDialog;
import com.belratix.document.ui.dialog.SplitCellDialog;
import com.belratix.document.ui.widget.HorizontalNumberPicker;
import com.belratix.document.ui.widget.OptionGroupAdapterAbstract;
import com.belratix.document.ui.widget.OptionGroupButton;
import com.belratix.document.ui.widget.OptionGroupCheckbox;
import com.belratix.document.ui.widget.OptionGroupRecyclerView;
import com.belratix.document.ui.widget.StrokePreviewDrawable;
import com.belratix.document.utils.FileSystemShare;

import emo.main.MainSSResourceObjectCons;

import java.io.PrintStream;

/**
 * The tab pages below are inner classes so that they can call the base class's performAction,
 * getActionValue, showOption, optionView and activity directly, without holding their own
 * reference to the controller.
 */
public class ViewControllerPG extends ViewControllerBase {
    private static final String TAG = ViewControllerPG.class.getSimpleName();

    private static final int MESSAGE_START = 40000;

    /**
     * handleMessage handles only this what value (MESSAGE_START + 1, that is 40001) itself. Every
     * other message goes to the base class's handler.
     */
    private static final int MESSAGE_SHOW_HIDE_OUTLINE = MESSAGE_START + 1;

    /**
     * 编辑模式
     */
    private int editMode = MODE_SLIDE_EDIT;

    /**
     * Only these two constants are ever assigned to editMode, at the three assignments in
     * onAppSelectionChanged. If editMode held any other value, PgEditOption would leave both of
     * its sections as they were.
     */
    private static final int MODE_SLIDE_EDIT = 0;
    private static final int MODE_TEXT_EDIT = 1;

    ViewControllerPG(AppFrameActivity activity) {
        super(activity);
    }

    @Override
    protected int getThemeRes() {
        return R.style.yozo_ui_pg_style_phone;
    }

    @Override
    public void init() {
        super.init();
        // Loads the editing tab set with the edit tab selected once the base setup has run.
        // onSwitchMode loads the same pair when read mode is left, so both entry points start on
        // the same tab.
        optionView.setMainOptions(R.array.yozo_ui_main_option_pg, R.id.yozo_ui_main_option_id_pg_edit);
    }

    @Override
    public void onMainOptionSelected(int option, String action) {
        // The tab's page is shown before any check. The mode tests below only add side actions and
        // cannot stop the page from appearing.
        showOption(option);
        // Action 430 returns a mode number. Mode 0 ends the method here, mode 1 does nothing more
        // for any tab, and mode 2 adds actions for tabs other than the sign tab.
        int mode = (int) getActionValue(430);
        if (mode == 0) {
            return;
        }
        // In any mode other than 0, the sign tab hides the activity's find bar and then sends
        // actions 401 and 398, in that order and with no value. It returns early, so the mode-2
        // actions below never run for this tab.
        if (option == R.id.yozo_ui_main_option_id_pg_sign) {
            ((AppFrameActivity) activity).hideFindLayout();
            performAction(401, null);
            performAction(398, null);
            return;
        }
        // Tabs other than sign send actions 366 and then 400 only in mode 2.
        if (mode == 2) {
            performAction(366, null);
            performAction(400, null);
        }
    }

    /**
     * type=0:通过菜单id获取index
     * type=1:通过index获取菜单id
     */
    private int getMenuIdOrIndexByType(int arrayId, int type, int menuIdOrIndex) {
        // Walks the typed array in steps of three, reading the first slot of each triple as that
        // menu's resource id and counting triples as the index. Type 0 turns a menu id into its
        // index, and type 1 turns an index into the menu id. Any other type, or a value that is
        // not found, gives -1. Example: with nine slots the ids sit in slots 0, 3 and 6, so type 1
        // with index 2 returns the id in slot 6. The loop only breaks, so the array is recycled on
        // every path before the method returns.
        TypedArray tabStyleIds = activity.getResources().obtainTypedArray(arrayId);
        int count = tabStyleIds.length();
        int menuId;
        int index = -1;
        int result = -1;
        // Because i advances by 3 while index advances by 1, index always equals i / 3. A trailing
        // partial triple still counts as one entry, because only its first slot is read.
        for (int i = 0; i < count; i += 3) {
            ++index;
            menuId = tabStyleIds.getResourceId(i, 0);
            if (type == 0) {
                if (menuIdOrIndex == menuId) {
                    result = index;
                    break;
                }
            } else if (type == 1) {
                if (menuIdOrIndex == index) {
                    result = menuId;
                    break;
                }
            }
        }
        tabStyleIds.recycle();
        return result;
    }

    /**
     * Linear search that returns the first position holding value, or -1 when no position does.
     * PgTransitionOption uses it to turn a transition type into a menu position. For example, type
     * 20 sits at position 1 of transitionOrder.
     */
    private int getIndex(int[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            if (value == array[i]) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // This message is consumed here and reported as handled by returning true. Its obj must be
        // a Boolean, because a null or other object fails at the cast. Any other what value is
        // passed to the base handler, and that handler's result is returned unchanged.
        switch (msg.what) {
            case MESSAGE_SHOW_HIDE_OUTLINE:
                boolean show = (Boolean) msg.obj;
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    private void showOrHideOutline(boolean isKeyboardVisible, boolean isPortrait) {
        // The outline is hidden only when the device is in portrait and the keyboard is up.
        // Portrait with the keyboard gives false, portrait without it gives true, and landscape
        // gives true either way. The result is sent as the value of action 498.
        final boolean showOutline = !isPortrait || !isKeyboardVisible;
        performAction(498, showOutline);
    }

    @Override
    protected void onSwitchMode(boolean readMode) {
        super.onSwitchMode(readMode);
        if (readMode) {
            optionView.setMainOptions(R.array.yozo_ui_main_option_pg_read_mode, R.id.yozo_ui_main_option_id_pg_play);
            activity.hideSoftInput();
        } else {
            optionView.setMainOptions(R.array.yozo_ui_main_option_pg, R.id.yozo_ui_main_option_id_pg_edit);
        }
    }

    @Override
    protected void onKeyboardChanged(boolean visible, int height) {
        // Recomputes the outline flag on every keyboard change, using the orientation currently in
        // the resources. Unlike onConfigurationChanged, it does not look at the mode from action
        // 430 first.
        super.onKeyboardChanged(visible, height);
        showOrHideOutline(visible, activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onAppActionPerformed(int actionId, Object value) {
        // Only action 372 is handled here: it asks for an image, resolves the chosen Uri to a file
        // path and sends that path through action 231. A null Uri ends the chain, and a failed
        // lookup ends it silently through the empty onFailed. Every other action id goes to the
        // base class together with its value.
        if (actionId == 372) {
            pickImage(new GetImageCallback() {
                @Override
                public void onGotImage(Uri picUri) {
                    if (picUri != null) {
                        FileUtil.getFileFromUri(activity, picUri, new FileUtil.GetFileCallback() {
                            @Override
                            public void onFailed(Object error) {
                            }

                            @Override
                            public void onSucceed(String fileName, String filePath) {
                                // Reached only through the success callback, so action 231 never
                                // receives a path from a failed lookup.
                                performAction(231, filePath);
                            }
                        });
                    }
                }
            });
        } else {
            super.onAppActionPerformed(actionId, value);
        }
    }

    /**
     * Switches the main tabs by caller. Caller 2 picks a tab set from the object type of action
     * 476. Callers 3 (the selection emptied), 4 and 6 return to slide editing, and caller 5
     * changes nothing. Every other caller sets text editing with the main tab set.
     */
    @Override
    protected void onAppSelectionChanged(int callerId, int selectionType) {
        switch (callerId) {
            case 2:
                // 选中对象时按对象类型切换主选项卡
                int objectType = (int) getActionValue(476);
                // An object type of 0 leaves both the tab set and editMode as they were.
                if (objectType == 0) {
                    break;
                }
                // Any nonzero object type enters text editing. The defaults below cover every type
                // not listed, showing the editable-shape tab set opened on the shape tab.
                editMode = MODE_TEXT_EDIT;
                int idMainOptions = R.array.yozo_ui_main_option_pg_shape_can_edit;
                int idMainOption = R.id.yozo_ui_main_option_id_pg_shape;
                switch (objectType) {
                    // Types 3, 4 and 8 each replace both the tab set and the opening tab with
                    // their own table, chart and picture pair.
                    case 3:
                        idMainOptions = R.array.yozo_ui_main_option_pg_table;
                        idMainOption = R.id.yozo_ui_main_option_id_pg_table;
                        break;
                    case 4:
                        idMainOptions = R.array.yozo_ui_main_option_pg_chart;
                        idMainOption = R.id.yozo_ui_main_option_id_pg_chart;
                        break;
                    case 8:
                        idMainOptions = R.array.yozo_ui_main_option_pg_picture;
                        idMainOption = R.id.yozo_ui_main_option_id_pg_picture;
                        break;
                    // Type 10 keeps the shape tab as the opening tab but swaps in the shape tab
                    // set without text editing.
                    case 10:
                        idMainOptions = R.array.yozo_ui_main_option_pg_shape_no_edit;
                        break;
                    default:
                        break;
                }
                optionView.setMainOptions(idMainOptions, idMainOption);
                break;
            // Caller 5 changes neither the tab set nor editMode.
            case 5:
                break;
            case 3:
            case 4:
            case 6:
                // These callers load the same tab set and tab as the default branch. Only editMode
                // differs, and that decides which section PgEditOption shows the next time it
                // refreshes.
                editMode = MODE_SLIDE_EDIT;
                optionView.setMainOptions(R.array.yozo_ui_main_option_pg);
                optionView.switchMainOption(R.id.yozo_ui_main_option_id_pg_edit, true);
                break;
            default:
                editMode = MODE_TEXT_EDIT;
                optionView.setMainOptions(R.array.yozo_ui_main_option_pg);
                optionView.switchMainOption(R.id.yozo_ui_main_option_id_pg_edit, true);
                break;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // With mode 0 from action 430, the option view is collapsed if it is expanded. With mode
        // 1, the outline flag is recomputed from the activity's current keyboard state and the new
        // orientation. Any other mode gets only the base handling.
        super.onConfigurationChanged(newConfig);
        int mode = (int) getActionValue(430);
        if (mode == 0) {
            if (optionView.isExpanded()) {
                optionView.setExpanded(false, false);
            }
        } else if (mode == 1) {
            showOrHideOutline(activity.isKeyboardVisible()
                    , newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected OptionAbstract createOptionInstance(int id) {
        // Factory for the page behind a tab or sub-option id, returning null for any id it does
        // not know. Several ids share one page type. Each pair of picture and shape border color,
        // type, width and effect ids builds the same anonymous page, and the three layer ids build
        // the same layer page. Such a page reads and writes the same action id whichever object is
        // selected. Each anonymous subclass does no more than bind its page's getter and setter to
        // action ids.
        switch (id) {
            case R.id.yozo_ui_main_option_id_pg_file:
                return new PgFileOption();
            case R.id.yozo_ui_main_option_id_pg_edit:// 开始
                return new PgEditOption();
            case R.id.yozo_ui_main_option_id_pg_insert:// 插入
                return new PgInsertOption();
            case R.id.yozo_ui_main_option_id_pg_transition:// 切换
                return new PgTransitionOption();
            case R.id.yozo_ui_main_option_id_pg_play:// 播放
                return new PgPlayOption();
            case R.id.yozo_ui_main_option_id_pg_shape:
                return new PgShapeOption();
            case R.id.yozo_ui_main_option_id_pg_picture:
                return new PgPictureOption();
            case R.id.yozo_ui_main_option_id_pg_table:
                return new PgTableOption();
            case R.id.yozo_ui_main_option_id_pg_chart:
                return new PgChartOption();
            case R.id.yozo_ui_main_option_id_pg_sign:// 签批
                return new PgSignOption();
            case R.id.yozo_ui_pg_option_id_edit_font_name:
                return new PgEditFontNameOption();
            case R.id.yozo_ui_pg_option_id_edit_format: // 开始-格式
                return new PGFormatOption();
            case R.id.yozo_ui_pg_option_id_edit_templet: // 开始-幻灯片
                return new PGTempleteOption();
            case R.id.yozo_ui_pg_option_id_font_color_more:
                // Reads the font color from slot 2 of the action 46 array, the same array
                // PgEditOption reads. A null array yields a null current color. A new pick goes
                // out through action 52, the id the edit page's quick color row also sends.
                return new GridColorOption(activity.getString(R.string.yozo_ui_option_text_font_color)) {
                    @Override
                    Integer getColor() {
                        Object[] values = (Object[]) getActionValue(46);
                        return values == null ? null : (Integer) values[2];
                    }

                    @Override
                    void onColorChanged(int color) {
                        performAction(52, color);
                    }
                };
            case R.id.yozo_ui_pg_option_id_shape_fill_color_more:// 形状 填充颜色
                // This instance overrides the color-and-alpha pair of methods rather than the
                // single-color ones. The current color comes from action 75 and the alpha from
                // action 74, and a pick sends both back together through action 76 as int[]{color,
                // alpha}.
                return new GridColorOption(activity.getString(R.string.yozo_ui_pg_option_text_shape_fill_color), true, true, true) {
                    @Override
                    Integer[] getColorAndAlpha() {
                        return new Integer[]{(Integer) getActionValue(75), (Integer) getActionValue(74)};
                    }

                    @Override
                    void onColorChanged(int color, int alpha) {
                        performAction(76, new int[]{color, alpha});
                    }
                };
            case R.id.yozo_ui_pg_option_id_picture_border_color_more:
            case R.id.yozo_ui_pg_option_id_shape_border_color_more:// 边框颜色
                // Serves both the picture and the shape border color ids. It reads and writes
                // action 82, the same id that the inline border color groups in PgPictureOption
                // and PgShapeOption use.
                return new GridColorOption(activity.getString(R.string.yozo_ui_pg_option_text_shape_border_color), false, false, false) {
                    @Override
                    Integer getColor() {
                        return (int) getActionValue(82);
                    }

                    @Override
                    void onColorChanged(int color) {
                        performAction(82, color);
                    }
                };
            case R.id.yozo_ui_pg_option_id_picture_border_type_more:
            case R.id.yozo_ui_pg_option_id_shape_border_type_more:
                // Shared by the picture and shape border type ids. The style is read from and
                // written to action 84, which the inline border type groups also use.
                return new MoreBorderStyleOption() {
                    @Override
                    Integer getBorderType() {
                        return (int) getActionValue(84);
                    }

                    @Override
                    void onBorderStyleChanged(int style) {
                        performAction(84, style);
                    }
                };
            case R.id.yozo_ui_pg_option_id_picture_border_width_more:
            case R.id.yozo_ui_pg_option_id_shape_border_width_more:// 更多宽度
                // Action 83 is read as a Float here. The inline width groups cast the same value
                // to float and compare it with the whole numbers 1 to 5.
                return new ObjectBorderWidthOption() {
                    @Override
                    Float getBorderWidth() {
                        return (Float) getActionValue(83);
                    }

                    @Override
                    void onBorderWidthChanged(float width) {
                        performAction(83, width);
                    }
                };
            case R.id.yozo_ui_pg_option_id_picture_effect_more:
            case R.id.yozo_ui_pg_option_id_shape_effect_more:// 更多效果
                // The shadow setting goes through action 86 and the 3D setting through action 91.
                // Each is read and written with the same id, and action 86 is also what the inline
                // effect groups send.
                return new ObjectEffectOption() {
                    @Override
                    Integer getShadow() {
                        return (Integer) getActionValue(86);
                    }

                    @Override
                    void onShadowChanged(int index) {
                        performAction(86, index);
                    }

                    @Override
                    Integer get3D() {
                        return (Integer) getActionValue(91);
                    }

                    @Override
                    void on3DChanged(int index) {
                        performAction(91, index);
                    }
                };
            case R.id.yozo_ui_pg_option_id_sign_color_more:
                // Reads the current pen color straight from the activity through action 392.
                // PgSignOption's color group writes and reads this same id.
                return new GridColorOption(activity.getString(R.string.yozo_ui_pg_option_text_sign_color)) {
                    @Override
                    Integer getColor() {
                        return (int) activity.getActionValue(392);
                    }

                    @Override
                    void onColorChanged(int color) {
                        performAction(392, color);
                    }
                };
            case R.id.yozo_ui_pg_option_id_para_line_space:
                // An empty anonymous subclass of PgLineSpaceOption, which adds no overrides to it.
                return new PgLineSpaceOption() {};
            case R.id.yozo_ui_pg_option_id_insert_shape_more:
            case R.id.yozo_ui_pg_option_id_shape_insert_more:
                // Sends the chosen shape's int array through action 33. The five quick shape items
                // on the insert and shape pages send the same action with pairs such as {2, 9}.
                return new MoreShapeOption() {
                    @Override
                    void insertShape(int[] value) {
                        performAction(33, value);
                    }
                };
            case R.id.yozo_ui_pg_option_id_insert_table_style_more:
                // Passing 1 makes the style page send action 35 instead of 116, as
                // PgTableStyleOption.onItemClicked shows. Action 35 is also what the insert page's
                // quick table items send.
                return new PgTableStyleOption(1);
            case R.id.yozo_ui_wp_option_id_table_style_more:
                // The no-argument form leaves type at -1, so picks go out through action 116, like
                // the table page's style group.
                return new PgTableStyleOption();
            case R.id.yozo_ui_pg_table_option_id_insert_table:// 表格 插入选项卡
                return new TableInsertOption() {
                    @Override
                    void onInsertChanged(int optionIndex) {

                        // Maps positions 0 to 3 to actions 335, 336, 338 and 339. Any other
                        // position returns before performAction, so the placeholder action 0 is
                        // never sent.
                        int action = 0;
                        switch (optionIndex) {
                            case 0:
                                action = 335;
                                break;
                            case 1:
                                action = 336;
                                break;
                            case 2:
                                action = 338;
                                break;
                            case 3:
                                action = 339;
                                break;
                            default:
                                return;
                        }
                        performAction(action, null);
                    }
                };
            case R.id.yozo_ui_pg_table_option_id_delete_table:// 表格 删除 卡
                return new TableDeleteOption() {
                    @Override
                    void onInsertChanged(int optionIndex) {
                        // Positions 0, 1 and 2 map to actions 340, 337 and 485. Other positions
                        // return without sending anything.
                        int action = 0;
                        switch (optionIndex) {
                            case 0:
                                action = 340;
                                break;
                            case 1:
                                action = 337;
                                break;
                            case 2:
                                action = 485;
                                break;
                            default:
                                return;
                        }
                        performAction(action, null);
                    }
                };
            case R.id.yozo_ui_wp_option_id_cell_fill_color_more:// 表格 填充颜色 单元格底纹
                // The color reported as current is always Color.BLACK, not a value read from the
                // document. A pick goes to action 133, the same id that PgTableOption's fill color
                // group sends.
                return new GridColorOption(activity.getString(R.string.yozo_ui_ss_option_text_cell_fill)) {
                    @Override
                    Integer getColor() {
                        return Color.BLACK;
                    }

                    @Override
                    void onColorChanged(int color) {
                        performAction(133, color);
                    }
                };
            case R.id.yozo_ui_ss_option_id_cell_border_color:
                return new GridColorOption(activity.getString(R.string.yozo_ui_ss_option_text_cell_border_color)) {
                    // Holds the last picked color, with -1 meaning nothing has been picked yet on
                    // this page instance. Until a pick happens, getColor reports the value
                    // returned by f_2.j.d(). A pick is handed to setResult, not to performAction.
                    private int selectedColor = -1;

                    @Override
                    Integer getColor() {
                        int color = f_2.j.d();
                        if (selectedColor != -1) {
                            color = selectedColor;
                        }
                        return color;
                    }

                    @Override
                    void onColorChanged(int color) {
                        setResult(color);
                        selectedColor = color;
                    }
                };

            case R.id.yozo_ui_ss_option_id_cell_border_style:
                return new SsEditCellBorderStyleOption();

            case R.id.yozo_ui_wp_option_id_table_border_more:
                return new SsEditCellBorderOption(0);
            case R.id.yozo_ui_pg_option_id_item_bullets_numbers_more:// editbullets
                return new EditItemBulletsNumbersOption() {
                    @Override
                    Integer getBullet() {
                        // The bullet type goes through action 53 in both directions.
                        // PgEditOption's quick bullet group writes the same id with values 1 to 5,
                        // and its refresh reads this id back.
                        Integer bulletType = (Integer) getActionValue(53);
                        return bulletType == null ? null : bulletType;
                    }

                    @Override
                    void onBulletChanged(int bullet) {
                        performAction(53, bullet);
                    }
                };
            case R.id.yozo_ui_pg_option_id_shape_layer:// 形状图层
            case R.id.yozo_ui_pg_option_id_picture_layer:
            case R.id.yozo_ui_pg_option_id_chart_layer:
                // Shared by the shape, picture and chart layer ids. The chosen index goes through
                // action 109 whichever object is selected.
                return new ObjectLayerOption(1) {
                    @Override
                    void onLayerChanged(int index) {
                        performAction(109, index);
                    }
                };
            default:
                break;
        }
        return null;
    }

    /**
     * Line spacing sub-page, with three preset buttons and a number picker kept in step with each
     * other. Each preset sends 1, 1.5 or 2 through action 66 and moves the picker. A picker change
     * sends its own value through action 66 and lights the preset whose value matches exactly, or
     * no preset.
     */
    private class PgLineSpaceOption extends OptionAbstract implements View.OnClickListener, HorizontalNumberPicker.Callback {

        private LinearLayout detailView;

        PgLineSpaceOption() {
            super(activity.getResources().getString(R.string.yozo_ui_pg_option_line_space));
            // The layout is inflated once per page instance. The constructor finds the views only
            // to attach listeners, and every method below looks them up again in detailView by id.
            detailView = (LinearLayout) View.inflate(activity
                    , R.layout.yozo_ui_option_page_layout_pg_line_space, null);

            detailView.findViewById(R.id.linespace_single).setOnClickListener(this);
            detailView.findViewById(R.id.linespace_singles).setOnClickListener(this);
            detailView.findViewById(R.id.linespace_double).setOnClickListener(this);
            HorizontalNumberPicker linespace = (HorizontalNumberPicker)
                    detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_line_space);
            linespace.setCallback(this);
        }

        @Override
        void setViewState(Object actionValue) {
            HorizontalNumberPicker linespace = (HorizontalNumberPicker)
                    detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_line_space);

            // Reads slot 10 of the action 46 array as a float. 0 and -1 clear the picker, and any
            // other value selects it. The presets are then matched exactly, so 1.5 lights the
            // middle button and 1.2 lights none. A null array leaves both the picker and the
            // buttons as they were.
            Object[] values = (Object[]) getActionValue(46);
            if (values != null) {
                float line = (float) values[10];
                if (line == 0 || line == -1) {
                    linespace.clearSelectedValue();
                } else {
                    linespace.setSelectedValue(line);
                }
                if (line == 1) {
                    setButtonState(R.id.linespace_single);
                } else if (line == 1.5) {
                    setButtonState(R.id.linespace_singles);
                } else if (line == 2) {
                    setButtonState(R.id.linespace_double);
                } else {
                    setButtonState(-1);
                }
            }
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            HorizontalNumberPicker linespace = (HorizontalNumberPicker) detailView
                    .findViewById(R.id.yozo_ui_pg_option_id_edit_line_space);
            // Each preset sends its value first, then lights its own button and moves the picker
            // to the same number. Any other view returns before the picker is touched, so the
            // default of 1 is never applied.
            float line = 1;
            switch (v.getId()) {
                case R.id.linespace_single:

                    performAction(66, 1f);
                    line = 1;
                    setButtonState(R.id.linespace_single);
                    break;
                case R.id.linespace_singles:
                    performAction(66, 1.5f);
                    line = 1.5f;
                    setButtonState(R.id.linespace_singles);
                    break;
                case R.id.linespace_double:
                    performAction(66, 2f);
                    line = 2f;
                    setButtonState(R.id.linespace_double);
                    break;
                default:
                    return;
            }
            linespace.setSelectedValue(line);
        }

        @Override
        public void onValueChanged(HorizontalNumberPicker picker, float currentValue) {
            // Only this page's own picker sends action 66, but the preset highlight is updated for
            // any picker that calls back. For example, 2.0 lights the double button and 1.25
            // clears all three.
            if (picker.getId() == R.id.yozo_ui_pg_option_id_edit_line_space) {
                performAction(66, currentValue);
            }
            int resId = -1;
            if (currentValue == 1) {
                resId = R.id.linespace_single;
            } else if (currentValue == 1.5) {
                resId = R.id.linespace_singles;
            } else if (currentValue == 2) {
                resId = R.id.linespace_double;
            }

            setButtonState(resId);
        }

        /**
         * Leaves exactly one of the three preset buttons selected, or none for -1 or any other id.
         */
        private void setButtonState(int id) {

            View singleButton = detailView.findViewById(R.id.linespace_single);
            View singlesButton = detailView.findViewById(R.id.linespace_singles);
            View doubleButton = detailView.findViewById(R.id.linespace_double);

            switch (id) {
                case R.id.linespace_single:
                    singleButton.setSelected(true);
                    singlesButton.setSelected(false);
                    doubleButton.setSelected(false);
                    break;
                case R.id.linespace_singles:
                    singleButton.setSelected(false);
                    singlesButton.setSelected(true);
                    doubleButton.setSelected(false);
                    break;
                case R.id.linespace_double:
                    singleButton.setSelected(false);
                    singlesButton.setSelected(false);
                    doubleButton.setSelected(true);
                    break;
                default:
                    singleButton.setSelected(false);
                    singlesButton.setSelected(false);
                    doubleButton.setSelected(false);
                    break;
            }
        }

    }

    /**
     * Insert tab. The slide and slide-note buttons send actions 475 and 486, the picture and
     * camera buttons fetch an image and hand it to insertPicture, and two groups insert quick
     * shapes or quick table styles. setViewState has nothing to refresh, because no control here
     * mirrors document state.
     */
    private class PgInsertOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_pg_insert, null);

        PgInsertOption() {
            super(true);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_slide).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_slide_note).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_picture).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_take_photo).setOnClickListener(this);

            OptionGroupRecyclerView shapeRecyclerView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_shape);
            shapeRecyclerView.setCallback(this);
            OptionGroupRecyclerView tableRecyclerView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_table);
            tableRecyclerView.setCallback(this);

        }

        @Override
        void setViewState(Object actionValue) {

        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            // Both image paths pass the Uri on only when one came back. A cancelled pick or photo
            // yields null and is ignored.
            if (v.getId() == R.id.yozo_ui_pg_option_id_insert_slide) {
                performAction(475, null);
            } else if (v.getId() == R.id.yozo_ui_pg_option_id_insert_slide_note) {
                performAction(486, null);
            } else if (v.getId() == R.id.yozo_ui_pg_option_id_insert_picture) {
                pickImage(new GetImageCallback() {
                    @Override
                    public void onGotImage(Uri picUri) {
                        if (picUri != null) {
                            insertPicture(picUri);
                        }
                    }
                });
            } else if (v.getId() == R.id.yozo_ui_pg_option_id_insert_take_photo) {
                takePhoto(new GetImageCallback() {
                    @Override
                    public void onGotImage(Uri photoUri) {
                        if (photoUri != null) {
                            insertPicture(photoUri);
                        }
                    }
                });
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupView, int groupId, int itemId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupView, int itemId, boolean isChecked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int itemId) {
            // The first shape item sends action 34 with no value, and the next four send action 33
            // with a two-int array. The same values are sent by the shape page's insert group, and
            // More opens the full shape page.
            if (groupView.getId() == R.id.yozo_ui_pg_option_id_insert_shape) {
                if (itemId == R.id.yozo_ui_pg_option_id_insert_shape_01) {
                    performAction(34, null);
                } else if (itemId == R.id.yozo_ui_pg_option_id_insert_shape_02) {
                    performAction(33, new int[]{1, 1});
                } else if (itemId == R.id.yozo_ui_pg_option_id_insert_shape_03) {
                    performAction(33, new int[]{2, 1});
                } else if (itemId == R.id.yozo_ui_pg_option_id_insert_shape_04) {
                    performAction(33, new int[]{2, 9});
                } else if (itemId == R.id.yozo_ui_pg_option_id_insert_shape_05) {
                    performAction(33, new int[]{2, 7});
                } else if (itemId == R.id.yozo_ui_pg_option_id_insert_shape_more) {
                    showOption(R.id.yozo_ui_pg_option_id_insert_shape_more);
                }
            } else if (groupView.getId() == R.id.yozo_ui_pg_option_id_insert_table) {
                // Table items send action 35 with values 18, 25, 32, 39 and 46, which are entries
                // 10 to 14 of PgTableStyleOption's table. More opens that page in its action-35
                // mode. These calls go to the activity directly, not through the controller's
                // performAction.
                if (itemId == R.id.yozo_ui_pg_option_id_table_style_01) {
                    activity.performAction(35, 18);
                } else if (itemId == R.id.yozo_ui_pg_option_id_table_style_02) {
                    activity.performAction(35, 25);
                } else if (itemId == R.id.yozo_ui_pg_option_id_table_style_03) {
                    activity.performAction(35, 32);
                } else if (itemId == R.id.yozo_ui_pg_option_id_table_style_04) {
                    activity.performAction(35, 39);
                } else if (itemId == R.id.yozo_ui_pg_option_id_table_style_05) {
                    activity.performAction(35, 46);
                } else if (itemId == R.id.yozo_ui_pg_option_id_insert_table_style_more) {
                    showOption(R.id.yozo_ui_pg_option_id_insert_table_style_more);
                }
            }
        }
    }

    /**
     * Home tab, holding a slide section and a text section on one page, switched by editMode.
     * setViewState fills font name, size, style toggles, color, line spacing, alignment and
     * bullets from the action 46 array and action 53. Each listener sends its change back through
     * its own action id.
     */
    private class PgEditOption extends OptionAbstract implements View.OnClickListener, HorizontalNumberPicker.Callback, OptionGroupRecyclerView.Callback {


        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_pg_edit, null);

        /**
         * Rows of {color value, group item id}. The map is used in both directions: color to item
         * when refreshing, and item to color when the user picks. The two columns must therefore
         * stay aligned row by row.
         */
        private final int[][] FONT_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_pg_option_id_font_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_pg_option_id_font_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_pg_option_id_font_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_pg_option_id_font_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_pg_option_id_font_color_red}};

        private final int[][] HIGHLIGHT_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_pg_option_id_highlight_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_pg_option_id_highlight_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_pg_option_id_highlight_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_pg_option_id_highlight_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_pg_option_id_highlight_color_red}};

        PgEditOption() {
            // The font name, format, slide and line spacing entries open sub-pages through
            // onClick. The font size entry is also a number picker, and its callback sends the new
            // size.
            super(true);
            // 开始-格式
            detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_format).setOnClickListener(this);
            // 开始-幻灯片
            detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_templet).setOnClickListener(this);

            detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_name).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_size).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_para_line_space).setOnClickListener(this);

            HorizontalNumberPicker fontSize = (HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_size);
            fontSize.setCallback(this);

            OptionGroupRecyclerView fontStyle = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_style);
            fontStyle.setCallback(this);

            OptionGroupRecyclerView fontColor = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_color);
            fontColor.setCallback(this);

            OptionGroupRecyclerView editBullets = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_item_bullets_numbers);
            editBullets.setCallback(this);

            OptionGroupRecyclerView ParaHorAlign = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_para_hor_align);
            ParaHorAlign.setCallback(this);

            OptionGroupRecyclerView ParaIndent = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_para_indent);
            ParaIndent.setCallback(this);
        }

        @Override
        void setViewState(Object actionValue) {

            // editMode is read on every refresh, so a selection change that runs between two
            // refreshes switches the visible section the next time the page is shown.
            if (editMode == MODE_TEXT_EDIT) {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_slide_edit).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_text_edit).setVisibility(View.VISIBLE);
            } else if (editMode == MODE_SLIDE_EDIT) {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_text_edit).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_slide_edit).setVisibility(View.VISIBLE);
            }

            // Slots read below: 0 for size, 1 for name, 2 for color, 3 to 6 for bold, italic,
            // underline and strikethrough, 7 for horizontal alignment and 10 for line spacing.
            // When the array is null none of these widgets change, but the bullet group further
            // down is still refreshed.
            Object[] values = (Object[]) getActionValue(46);
            if (values != null) {
                // 字体名称
                String fontName = (String) values[1];
                OptionGroupButton fontNameLayout = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_name);
                fontNameLayout.setText(fontName);

                // 字体大小
                int fontSize = (int) values[0];
                HorizontalNumberPicker fontSizePicker = (HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_size);
                fontSizePicker.setSelectedValue(fontSize);

                // 加粗 倾斜 下划线 删除线
                OptionGroupRecyclerView fontStyle = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_style);
                boolean bold = (boolean) values[3];
                boolean italic = (boolean) values[4];
                boolean underline = (boolean) values[5];
                boolean strike = (boolean) values[6];
                fontStyle.setItemChecked(R.id.yozo_ui_pg_option_id_edit_font_bold, bold);
                fontStyle.setItemChecked(R.id.yozo_ui_pg_option_id_edit_font_italic, italic);
                fontStyle.setItemChecked(R.id.yozo_ui_pg_option_id_edit_font_underline, underline);
                fontStyle.setItemChecked(R.id.yozo_ui_pg_option_id_edit_font_strickout, strike);

                // 字体颜色
                Integer fontColor = (Integer) values[2];
                OptionGroupRecyclerView fontColorLayout = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_color);
                // checkedId stays -1 when the color is null or is not one of the five colors in
                // the map, so no color item is checked. A custom color picked from More leaves the
                // row unmarked.
                int checkedId = -1;
                if (fontColor != null) {
                    for (int i = 0; i < FONT_COLOR_MAP.length; ++i) {
                        if (fontColor == FONT_COLOR_MAP[i][0]) {
                            checkedId = FONT_COLOR_MAP[i][1];
                            break;
                        }
                    }
                }
                fontColorLayout.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_font_color_group, checkedId);

                float lineSpace = (float) values[10];
                TextView lineView = (TextView) detailView.findViewById(R.id.line_space_size);
                // 0 and -1 hide the label. Other values are shown as Java prints a float, so 1.5
                // becomes 1.5 and 1 becomes 1.0.
                if (lineSpace == 0 || lineSpace == -1) {
                    lineView.setText("");
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setText(lineSpace + "");
                    lineView.setVisibility(View.VISIBLE);
                }

                int horAlign = (int) values[7];
                OptionGroupRecyclerView horAlignLayout = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_para_hor_align);
                // Codes 0 to 4 select left, center, right, justified and distributed. Any other
                // code passes -1, so no alignment item is checked.
                int horAlignId = -1;
                switch (horAlign) {
                    case 0:
                        horAlignId = R.id.yozo_ui_pg_option_id_para_hor_align_left;
                        break;
                    case 1:
                        horAlignId = R.id.yozo_ui_pg_option_id_para_hor_align_center;
                        break;
                    case 2:
                        horAlignId = R.id.yozo_ui_pg_option_id_para_hor_align_right;
                        break;
                    case 3:
                        horAlignId = R.id.yozo_ui_pg_option_id_para_hor_align_both;
                        break;
                    case 4:
                        horAlignId = R.id.yozo_ui_pg_option_id_para_hor_align_disperse;
                        break;
                    default:
                        break;
                }
                horAlignLayout.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_para_hor_align_group, horAlignId);
            }

            // Bullet types 1 to 5 check the matching item, and any other type passes -1. A null
            // value from action 53 skips setGroupCheckedItem entirely, so the previous check
            // stays.
            Integer bulletType = (Integer) getActionValue(53);
            int bulletId = -1;
            OptionGroupRecyclerView editBulletGroup = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_item_bullets_numbers);
            if (bulletType != null) {
                switch (bulletType) {
                    case 1:
                        bulletId = R.id.yozo_ui_pg_option_id_item_bullets_01;
                        break;
                    case 2:
                        bulletId = R.id.yozo_ui_pg_option_id_item_bullets_02;
                        break;
                    case 3:
                        bulletId = R.id.yozo_ui_pg_option_id_item_bullets_03;
                        break;
                    case 4:
                        bulletId = R.id.yozo_ui_pg_option_id_item_bullets_04;
                        break;
                    case 5:
                        bulletId = R.id.yozo_ui_pg_option_id_item_bullets_05;
                        break;
                    default:
                        break;
                }

                editBulletGroup.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_item_bullets_numbers_group, bulletId);
            }
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            // The clicked view's id is passed to showOption unchanged. These view ids therefore
            // double as the sub-option ids that createOptionInstance recognizes, and renaming one
            // side breaks the other.
            int id = v.getId();
            if (id == R.id.yozo_ui_pg_option_id_edit_font_name
                    || id == R.id.yozo_ui_pg_option_id_edit_format // 开始格式
                    || id == R.id.yozo_ui_pg_option_id_edit_templet // 开始幻灯片
                    || id == R.id.yozo_ui_pg_option_id_para_line_space) {// 行间距
                showOption(id);
            }
        }

        @Override
        public void onValueChanged(HorizontalNumberPicker picker, float currentValue) {
            // Sends the picker value unrounded through action 114, while setViewState reads the
            // size back from slot 0 as an int.
            if (picker.getId() == R.id.yozo_ui_pg_option_id_edit_font_size) {
                System.out.println("HorizontalNumberPicker:" + currentValue);
                performAction(114, currentValue);
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int itemId) {
            // Only the More items and the two indent items act here. Indent decrease and increase
            // send actions 345 and 346 with no value, and action 0 marks an item that matched
            // neither.
            int id = groupView.getId();
            if (id == R.id.yozo_ui_pg_option_id_edit_font_color) {
                if (itemId == R.id.yozo_ui_pg_option_id_font_color_more) {
                    showOption(R.id.yozo_ui_pg_option_id_font_color_more);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_edit_para_indent) {
                int action = 0;
                if (itemId == R.id.yozo_ui_pg_option_id_para_indent_decrease) {// 减少缩进量
                    action = 345;
                } else if (itemId == R.id.yozo_ui_pg_option_id_para_indent_increase) {// 增加缩进量
                    action = 346;
                }
                if (action != 0) {
                    performAction(action, null);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_edit_item_bullets_numbers) {
                if (itemId == R.id.yozo_ui_pg_option_id_item_bullets_numbers_more) {
                    showOption(R.id.yozo_ui_pg_option_id_item_bullets_numbers_more);
                }
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupItemView, int itemId, boolean isChecked) {
            // Bold, italic, underline and strikethrough send actions 47, 48, 51 and 50 with the
            // new checked state. An item outside the four leaves action at 0 and sends nothing.
            int id = groupItemView.getId();
            if (id == R.id.yozo_ui_pg_option_id_edit_font_style) {
                int action = 0;
                if (itemId == R.id.yozo_ui_pg_option_id_edit_font_bold) {// 加粗
                    action = 47;
                } else if (itemId == R.id.yozo_ui_pg_option_id_edit_font_italic) {// 斜体
                    action = 48;
                } else if (itemId == R.id.yozo_ui_pg_option_id_edit_font_underline) {// 下划线
                    action = 51;
                } else if (itemId == R.id.yozo_ui_pg_option_id_edit_font_strickout) {// 删除线
                    action = 50;
                }
                if (action != 0) {
                    performAction(action, isChecked);
                }
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int groupId, int itemId) {

            System.out.println("onGroupCheckedChanged(OptionGroupItemView groupItemView, int groupId, int itemId):" + groupId + "," + itemId);

            int id = group.getId();
            // The font color defaults to Color.BLACK when the item is not in FONT_COLOR_MAP, and
            // action 52 is sent either way.
            if (id == R.id.yozo_ui_pg_option_id_edit_font_color) {
                int fontColor = Color.BLACK;
                for (int i = 0; i < FONT_COLOR_MAP.length; i++) {
                    if (itemId == FONT_COLOR_MAP[i][1]) {
                        fontColor = FONT_COLOR_MAP[i][0];
                        break;
                    }
                }
                performAction(52, fontColor);
            } else if (id == R.id.yozo_ui_pg_option_id_edit_item_bullets_numbers) {
                // Bullet items send 1 to 5 through action 53. Any other item returns without
                // sending anything. This call goes to the activity directly.
                int bullet = 0;
                switch (itemId) {
                    case R.id.yozo_ui_pg_option_id_item_bullets_01:
                        bullet = 1;
                        break;
                    case R.id.yozo_ui_pg_option_id_item_bullets_02:
                        bullet = 2;
                        break;
                    case R.id.yozo_ui_pg_option_id_item_bullets_03:
                        bullet = 3;
                        break;
                    case R.id.yozo_ui_pg_option_id_item_bullets_04:
                        bullet = 4;
                        break;
                    case R.id.yozo_ui_pg_option_id_item_bullets_05:
                        bullet = 5;
                        break;
                    default:
                        return;
                }
                activity.performAction(53, bullet);
            } else if (id == R.id.yozo_ui_pg_option_id_edit_para_hor_align) {

                // Each alignment item sends its own action id with the matching type code from 0
                // to 4, the same codes setViewState maps back from slot 7. type stays null for an
                // unknown item, and then nothing is sent.
                int action = 0;
                Integer type = null;
                if (itemId == R.id.yozo_ui_pg_option_id_para_hor_align_left) {
                    action = 40;
                    type = 0;
                } else if (itemId == R.id.yozo_ui_pg_option_id_para_hor_align_center) {
                    action = 39;
                    type = 1;
                } else if (itemId == R.id.yozo_ui_pg_option_id_para_hor_align_right) {
                    action = 41;
                    type = 2;
                } else if (itemId == R.id.yozo_ui_pg_option_id_para_hor_align_both) {
                    action = 42;
                    type = 3;
                } else if (itemId == R.id.yozo_ui_pg_option_id_para_hor_align_disperse) {
                    action = 492;
                    type = 4;
                }

                if (type != null) {
                    performAction(action, type);
                }
            }
        }

        @Override
        public void onQuickOptionClicked(int buttonId) {
            PrintStream ps = System.out;
            // Find opens the activity's find bar. Copy, paste and keyboard send actions 476, 477
            // and 496 with no value, and any other button does nothing.
            if (buttonId == R.id.yozo_ui_quick_option_id_pg_find) {
                ((AppFrameActivity) activity).showFindLayout();
            } else {
                switch (buttonId) {

                    case R.id.yozo_ui_quick_option_id_pg_copy:
                        ps.println("复制");
                        performAction(476, null);
                        break;
                    case R.id.yozo_ui_quick_option_id_pg_paste:
                        ps.println("黏贴");
                        performAction(477, null);
                        break;
                    case R.id.yozo_ui_quick_option_id_pg_soft_input:
                        ps.println("键盘");
                        performAction(496, null);
                        break;

                    default:
                        break;
                }
            }
        }

        @Override
        public int getQuickOptionRes(boolean isExpanded) {
            // The same quick options in slide-edit and text-edit mode: copy, paste and the keyboard
            // act on the text being edited.
            return isExpanded ? R.array.yozo_ui_quick_option_pg_edit_expanded : R.array.yozo_ui_quick_option_pg_edit_collapsed;
        }
    }

    /**
     * Table tab built on a shared word-processor table layout. The constructor hides four of that
     * layout's entries and wires slide-specific insert and delete entries in their place. Style
     * picks send action 116, fill picks action 133, border picks action 132, merge sends action
     * 483, and split opens SplitCellDialog.
     */
    class PgTableOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {

        int borderColor = Color.BLACK;

        /**
         * Read once when the page object is built, not on each refresh. The border branch takes
         * slot 1 from it whenever it is not null.
         */
        Object value = getActionValue(132);

        /**
         * cellPos is 0, 1, 2, 8 or 9 for the five items. Example: cellPos 2 gives 13 and cellPos 8
         * gives 5 (inside horizontal).
         */
        private final int[] TABLE_Border_INDEX = {0, 3, 13, 10, 4, 6, 7, 9, 5, 8, 11, 12};

        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_table, null);

        PgTableOption() {
            super(true);

            // 隐藏 插入 删除 合并单元格 拆分单元格 的子菜单
            detailView.findViewById(R.id.yozo_ui_wp_table_option_id_insert_table).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_wp_table_option_id_delete_table).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_merge_cell_textview).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_split_cell_textview).setVisibility(View.GONE);

            // 插入
            detailView.findViewById(R.id.yozo_ui_pg_table_option_id_insert_table).setOnClickListener(this);
            // 删除
            detailView.findViewById(R.id.yozo_ui_pg_table_option_id_delete_table).setOnClickListener(this);
            // 合并单元格
            detailView.findViewById(R.id.yozo_ui_wp_option_id_merge_cell).setOnClickListener(this);
            // 拆分单元格
            detailView.findViewById(R.id.yozo_ui_wp_option_id_split_cell).setOnClickListener(this);

            OptionGroupRecyclerView table_styles = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_table_style);
            table_styles.setCallback(this);

            OptionGroupRecyclerView cell_fill_colors = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_cells_fill_color);
            cell_fill_colors.setCallback(this);


            OptionGroupRecyclerView table_border = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_table_border);
            table_border.setCallback(this);


        }

        @Override
        void setViewState(Object actionValue) {
            // Checks the blue item of the fill color group on every refresh, without reading any
            // action value.
            OptionGroupRecyclerView cell_fill_colors = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_cells_fill_color);
            cell_fill_colors.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_cell_fill_color_group, R.id.yozo_ui_wp_option_id_font_color_blue);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Insert and delete open their sub-pages, whose positions createOptionInstance maps to
            // action ids.
            if (id == R.id.yozo_ui_pg_table_option_id_insert_table// 插入
                    || id == R.id.yozo_ui_pg_table_option_id_delete_table// 删除
            ) {
                showOption(id);
            } else if (id == R.id.yozo_ui_wp_option_id_merge_cell) {// 合并单元格
                performAction(483, null);
            } else if (id == R.id.yozo_ui_wp_option_id_split_cell) {// 拆分单元格
                new SplitCellDialog(activity).show();
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView buttonGroup, int groupId, int itemId) {
            int buttonGroupId = buttonGroup.getId();

            // Style items send values 18, 25, 32, 39 and 46 through action 116. These match
            // entries 10 to 14 of PgTableStyleOption's table, which sends action 116 in its
            // default mode.
            if (buttonGroupId == R.id.yozo_ui_wp_option_id_table_style) {
                if (itemId == R.id.yozo_ui_wp_option_id_table_style_01) {
                    activity.performAction(116, new Integer(18));
                } else if (itemId == R.id.yozo_ui_wp_option_id_table_style_02) {
                    activity.performAction(116, new Integer(25));
                } else if (itemId == R.id.yozo_ui_wp_option_id_table_style_03) {
                    activity.performAction(116, new Integer(32));
                } else if (itemId == R.id.yozo_ui_wp_option_id_table_style_04) {
                    activity.performAction(116, new Integer(39));
                } else if (itemId == R.id.yozo_ui_wp_option_id_table_style_05) {
                    activity.performAction(116, new Integer(46));
                }
            } else if (buttonGroupId == R.id.yozo_ui_wp_option_id_cells_fill_color) {
                // Rebuilds an item-id-to-color map from the resource array on each pick. The array
                // alternates an item id and its color, so positions 0, 2, 4 and so on hold ids and
                // 1, 3, 5 and so on hold their colors. The color for the picked item goes through
                // action 133.
                SparseArray<Integer> colorMap = new SparseArray<>();
                TypedArray typedArray = activity.getResources().obtainTypedArray(R.array.yozo_ui_option_group_font_color_main_group);
                for (int i = 0, colorCount = typedArray.length(); i < colorCount; i += 2) {
                    int id = typedArray.getResourceId(i, 0);
                    int color = typedArray.getColor(i + 1, -1);
                    colorMap.put(id, color);
                }
                typedArray.recycle();
                int color = colorMap.get(itemId);
                performAction(133, color);
            } else if (buttonGroupId == R.id.yozo_ui_wp_option_id_table_border) {
                // The width is fixed at 0.5 and the third slot at 1, so only the shape code from
                // TABLE_Border_INDEX changes with the item. An item outside the five keeps cellPos
                // 0, which gives shape 0, the same as the first item.
                int cellPos = 0;
                int shape = 0;
                float width = 0.5f;// point

                if (null != value) {
                    borderColor = (int) (((Object[]) value)[1]);
                }

                if (itemId == R.id.yozo_ui_wp_option_id_table_border_01) {//所有边框
                    cellPos = 0;
                } else if (itemId == R.id.yozo_ui_wp_option_id_table_border_02) {//外侧框线
                    cellPos = 1;
                } else if (itemId == R.id.yozo_ui_wp_option_id_table_border_03) {//所有内侧框线
                    cellPos = 2;
                } else if (itemId == R.id.yozo_ui_wp_option_id_table_border_04) {//水平内部框线
                    cellPos = 8;
                } else if (itemId == R.id.yozo_ui_wp_option_id_table_border_05) {//垂直内部框线
                    cellPos = 9;
                }
                shape = TABLE_Border_INDEX[cellPos];
                performAction(132, new Object[]{shape, f_2.j.d(), 1, width});
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupItemView, int itemId, boolean isChecked) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int itemId) {
            System.out.println("onItemClicked(OptionGroupItemView groupItemView, int itemId):" + itemId);
            int id = groupView.getId();
            if (id == R.id.yozo_ui_wp_option_id_cells_fill_color) {
                if (itemId == R.id.yozo_ui_wp_option_id_cell_fill_color_more) {
                    showOption(R.id.yozo_ui_wp_option_id_cell_fill_color_more);
                }
            } else if (id == R.id.yozo_ui_wp_option_id_table_style) {
                if (itemId == R.id.yozo_ui_wp_option_id_table_style_more) {
                    showOption(R.id.yozo_ui_wp_option_id_table_style_more);
                }
            } else if (id == R.id.yozo_ui_wp_option_id_table_border) {
                if (itemId == R.id.yozo_ui_wp_option_id_table_border_more) {
                    showOption(R.id.yozo_ui_wp_option_id_table_border_more);
                }
            }
        }
    }

    /**
     * Full list of table styles. allStyle maps each item id to its slot in the resource array,
     * which holds two slots per style, so slot divided by 2 is the style's position.
     * TABLE_STYLE_INDEX turns that position into the value sent. Example: the third item sits in
     * slot 4, which is position 2, which sends value 12.
     */
    private class PgTableStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private OptionGroupRecyclerView detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_table_style_item, null);

        private int type = -1;
        /**
         * Forty values, one per style position, so the resource array may list at most forty
         * styles (eighty slots). Positions 10 to 14 hold 18, 25, 32, 39 and 46, the quick styles
         * shown on the insert and table pages.
         */
        private int[] TABLE_STYLE_INDEX = {10, 11, 12, 13, 14, 17, 24, 31, 38, 45,
                18, 25, 32, 39, 46, 19, 26, 33, 40, 47, 20, 27, 34, 41,
                48, 21, 28, 35, 42, 49, 22, 29, 36, 43, 50, 23, 30, 37, 44, 51};

        private SparseIntArray allStyle = new SparseIntArray();

        /**
         * Runs before the one-argument constructor sets type, so the map is filled whichever form
         * is used.
         */
        PgTableStyleOption() {
            detailView.setCallback(this);

            TypedArray typedArray = activity.getResources().obtainTypedArray(R.array.yozo_ui_main_option_group_wp_table_style_group);
            for (int i = 0, colorCount = typedArray.length(); i < colorCount; i += 2) {
                int id = typedArray.getResourceId(i, 0);
                allStyle.put(id, i);
            }
            typedArray.recycle();
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupView, int groupId, int itemId) {
            // A group check is forwarded to onItemClicked, so checking and clicking an item send
            // the same action.
            onItemClicked(groupView, itemId);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupItemView, int itemId, boolean isChecked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int itemId) {
            // SparseIntArray.get returns 0 for an id it does not hold, so such an id lands on
            // position 0 and sends value 10.
            int styleIndex = allStyle.get(itemId) / 2;
            if (type == 1) {
                activity.performAction(35, TABLE_STYLE_INDEX[styleIndex]);
            } else {
                activity.performAction(116, TABLE_STYLE_INDEX[styleIndex]);
            }
        }

        @Override
        void setViewState(Object actionValue) {

        }

        /**
         * Used with 1 by the insert page's More entry. Any value other than 1 behaves like the
         * default form.
         */
        PgTableStyleOption(int type) {
            this();
            this.type = type;
        }
    }

    /**
     * Chart tab with a single layer button. That button opens the shared layer page, which sends
     * action 109.
     */
    private class PgChartOption extends OptionAbstract implements View.OnClickListener {

        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_pg_chart, null);

        PgChartOption() {
            super(true);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_layer).setOnClickListener(this);
        }

        @Override
        void setViewState(Object actionValue) {

        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.yozo_ui_pg_option_id_chart_layer) {
                showOption(R.id.yozo_ui_pg_option_id_chart_layer);
            }
        }

    }

    /**
     * Picture tab. setViewState shows only the border and effect rows that actions 103, 105, 104
     * and 106 report as supported, and checks the item matching the current value. Group picks
     * send actions 82, 83, 84 and 86, and More items open the shared sub-pages built in
     * createOptionInstance.
     */
    private class PgPictureOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {


        /**
         * Each map is made of {value, item id} rows, and lookups in both directions stop at the
         * first match. The color map adds a none entry to the five colors.
         */
        private final int[][] SHAPE_BORDER_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_pg_option_id_picture_border_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_pg_option_id_picture_border_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_pg_option_id_picture_border_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_pg_option_id_picture_border_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_pg_option_id_picture_border_color_red},
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_pg_option_id_picture_border_color_none}};
        /**
         * The values are not in item order: the fourth item stands for 6 and the fifth for 3.
         */
        private final int[][] SHAPE_BORDER_TYPE_MAP = {
                {0, R.id.yozo_ui_pg_option_id_picture_border_type_01},
                {1, R.id.yozo_ui_pg_option_id_picture_border_type_02},
                {2, R.id.yozo_ui_pg_option_id_picture_border_type_03},
                {6, R.id.yozo_ui_pg_option_id_picture_border_type_04},
                {3, R.id.yozo_ui_pg_option_id_picture_border_type_05}};

        private final int[][] SHAPE_BORDER_WIDTH_MAP = {
                {1, R.id.yozo_ui_pg_option_id_picture_border_width_01},
                {2, R.id.yozo_ui_pg_option_id_picture_border_width_02},
                {3, R.id.yozo_ui_pg_option_id_picture_border_width_03},
                {4, R.id.yozo_ui_pg_option_id_picture_border_width_04},
                {5, R.id.yozo_ui_pg_option_id_picture_border_width_05}};

        /**
         * Rows of {shadow value, item id}. Refresh and pick both search this table, so the item
         * order is free while each row stays paired.
         */
        private final int[][] SHAPE_EFFECT_SHADOW_MAP = {
                {20, R.id.yozo_ui_pg_option_id_picture_effect_01},
                {5, R.id.yozo_ui_pg_option_id_picture_effect_02},

                {4, R.id.yozo_ui_pg_option_id_picture_effect_03},
                {0, R.id.yozo_ui_pg_option_id_picture_effect_04},
                {1, R.id.yozo_ui_pg_option_id_picture_effect_05}};
        /**
         * Kept as fields because setViewState toggles their visibility on every refresh.
         */
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;
        private OptionGroupRecyclerView pictureEffectView;

        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_pg_picture, null);

        PgPictureOption() {
            super(true);
            OptionGroupRecyclerView pictureQuickFunction = (OptionGroupRecyclerView) detailView
                    .findViewById(R.id.yozo_ui_pg_option_id_picture_quick_function);
            pictureQuickFunction.setCallback(this);

            pictureEffectView = (OptionGroupRecyclerView) detailView
                    .findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type);
            pictureEffectView.setCallback(this);

            borderColorView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_color);
            borderColorView.setCallback(this);
            borderTypeView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_type);
            borderTypeView.setCallback(this);
            borderWidthView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_width);
            borderWidthView.setCallback(this);

            // 图层
            detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_layer).setOnClickListener(this);
        }

        @Override
        public int getQuickOptionRes(boolean isExpanded) {
            return isExpanded ? 0 : R.array.yozo_ui_quick_option_pg_picture_collapsed;
        }

        @Override
        void setViewState(Object actionValue) {
            //  图片边框
            boolean borderColor = (boolean) getActionValue(103);
            boolean borderType = (boolean) getActionValue(105);
            boolean borderWidth = (boolean) getActionValue(104);
            if (borderColor || borderType || borderWidth) {
                detailView.findViewById(R.id.yozo_ui_pg_option_label_picture_border).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_div).setVisibility(View.VISIBLE);
                if (borderColor) {
                    borderColorView.setVisibility(View.VISIBLE);
                    int color = (int) getActionValue(82);
                    int checkedId = -1;
                    for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; ++i) {
                        if (color == SHAPE_BORDER_COLOR_MAP[i][0]) {
                            checkedId = SHAPE_BORDER_COLOR_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_color))
                            .setGroupCheckedItem(R.id.yozo_ui_pg_option_id_picture_border_color_group, checkedId);
                } else {
                    borderColorView.setVisibility(View.GONE);
                }
                if (borderType) {
                    borderTypeView.setVisibility(View.VISIBLE);
                    int type = (int) getActionValue(84);
                    int checkedId = -1;
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; ++i) {
                        if (type == SHAPE_BORDER_TYPE_MAP[i][0]) {
                            checkedId = SHAPE_BORDER_TYPE_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_type))
                            .setGroupCheckedItem(R.id.yozo_ui_pg_option_id_picture_border_type_group, checkedId);
                } else {
                    borderTypeView.setVisibility(View.GONE);
                }
                if (borderWidth) {
                    borderWidthView.setVisibility(View.VISIBLE);
                    // The float width is compared with the whole numbers 1 to 5, so 2.0 checks the
                    // second item while 2.25 matches none and passes -1.
                    float width = (float) getActionValue(83);
                    int checkedId = -1;
                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; ++i) {
                        if (width == SHAPE_BORDER_WIDTH_MAP[i][0]) {
                            checkedId = SHAPE_BORDER_WIDTH_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_width))
                            .setGroupCheckedItem(R.id.yozo_ui_pg_option_id_picture_border_width_group, checkedId);
                } else {
                    borderWidthView.setVisibility(View.GONE);
                }
            } else {
                detailView.findViewById(R.id.yozo_ui_pg_option_label_picture_border).setVisibility(View.GONE);
                borderColorView.setVisibility(View.GONE);
                borderTypeView.setVisibility(View.GONE);
                borderWidthView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_div).setVisibility(View.GONE);
            }

            // 图片效果

            int shadowSupport = (int) getActionValue(106);
            // A value of -1 from action 106 hides the whole effect section, meaning its label,
            // group and divider. Any other value shows it with the current shadow from action 86
            // checked.
            if (shadowSupport != -1) {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type_tv).setVisibility(View.VISIBLE);
                pictureEffectView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type_div).setVisibility(View.VISIBLE);
                int shadow = (int) getActionValue(86);
                int checkedId = -1;
                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; ++i) {
                    if (shadow == SHAPE_EFFECT_SHADOW_MAP[i][0]) {
                        checkedId = SHAPE_EFFECT_SHADOW_MAP[i][1];
                        break;
                    }
                }
                ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type)).
                        setGroupCheckedItem(R.id.yozo_ui_pg_option_id_picture_effect_group, checkedId);
            } else {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type_tv).setVisibility(View.GONE);
                pictureEffectView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type_div).setVisibility(View.GONE);
            }
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.yozo_ui_pg_option_id_picture_layer) {
                showOption(R.id.yozo_ui_pg_option_id_picture_layer);
            }
        }

        @Override
        public void onQuickOptionClicked(int buttonId) {
            // Each quick button first expands the option view. Border then scrolls its label into
            // view, effect opens the More effects page, and layer opens the layer page.
            switch (buttonId) {
                case R.id.yozo_ui_quick_option_pg_picture_border:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_pg_option_label_picture_border);
                    break;
                case R.id.yozo_ui_quick_option_pg_picture_effect:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_pg_option_id_picture_effect_more);
                    break;
                case R.id.yozo_ui_quick_option_pg_picture_layer:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_pg_option_id_picture_layer);
                    break;
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int itemId) {
            int id = groupView.getId();
            if (id == R.id.yozo_ui_pg_option_id_picture_quick_function) {
                // Rotate sends action 471 and clip sends action 499, both with no value. Size
                // opens the size dialog only when action 453 returns an object, and otherwise
                // shows a hint toast.
                if (itemId == R.id.yozo_ui_pg_option_id_picture_rotate_90) {
                    performAction(471, null);
                } else if (itemId == R.id.yozo_ui_pg_option_id_picture_size) {
                    Object object = getActionValue(453);
                    if (object == null) {
                        Toast.makeText(activity, R.string.yozo_ui_ss_option_text_select_object_hint, Toast.LENGTH_SHORT).show();
                    } else {
                        new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_size_text).show();
                    }

                } else if (itemId == R.id.yozo_ui_pg_option_id_picture_clip) {
                    performAction(499, null);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_picture_border_color) {
                if (itemId == R.id.yozo_ui_pg_option_id_picture_border_color_more) {
                    showOption(R.id.yozo_ui_pg_option_id_picture_border_color_more);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_picture_border_width) {
                if (itemId == R.id.yozo_ui_pg_option_id_picture_border_width_more) {
                    showOption(R.id.yozo_ui_pg_option_id_picture_border_width_more);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_picture_border_type) {
                if (itemId == R.id.yozo_ui_pg_option_id_picture_border_type_more) {
                    showOption(R.id.yozo_ui_pg_option_id_picture_border_type_more);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_picture_effect_type) {
                if (itemId == R.id.yozo_ui_pg_option_id_picture_effect_more) {
                    showOption(R.id.yozo_ui_pg_option_id_picture_effect_more);
                }
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupView, int itemId, boolean isChecked) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView buttonGroup, int groupId, int itemId) {
            // Color defaults to -1 when the item is not in the map, while width, type and shadow
            // default to 0. A group outside these four leaves action at -1 and sends nothing.
            int id = buttonGroup.getId();
            int action = -1;
            int value = 0;
            if (id == R.id.yozo_ui_pg_option_id_picture_border_color) {
                action = 82;
                value = -1;
                for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; ++i) {
                    if (itemId == SHAPE_BORDER_COLOR_MAP[i][1]) {
                        value = SHAPE_BORDER_COLOR_MAP[i][0];
                        break;
                    }
                }
            } else if (id == R.id.yozo_ui_pg_option_id_picture_border_width) {
                action = 83;
                for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; ++i) {
                    if (itemId == SHAPE_BORDER_WIDTH_MAP[i][1]) {
                        value = SHAPE_BORDER_WIDTH_MAP[i][0];
                        break;
                    }
                }
            } else if (id == R.id.yozo_ui_pg_option_id_picture_border_type) {
                action = 84;
                for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; ++i) {
                    if (itemId == SHAPE_BORDER_TYPE_MAP[i][1]) {
                        value = SHAPE_BORDER_TYPE_MAP[i][0];
                        break;
                    }
                }
            } else if (id == R.id.yozo_ui_pg_option_id_picture_effect_type) {
                action = 86;
                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; ++i) {
                    if (itemId == SHAPE_EFFECT_SHADOW_MAP[i][1]) {
                        value = SHAPE_EFFECT_SHADOW_MAP[i][0];
                        break;
                    }
                }
            }

            if (action != -1) {
                performAction(action, value);
            }
        }
    }

    /**
     * Shape tab, the fullest object page. setViewState gates the fill, border, effect and text
     * alignment sections on support values from the engine and checks the current items. Group
     * picks send actions 75, 82, 83, 84, 86, 500 and 501, and quick buttons expand the panel and
     * scroll to a section.
     */
    private class PgShapeOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {

        private final int[][] SHAPE_FILL_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_pg_option_id_shape_fill_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_pg_option_id_shape_fill_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_pg_option_id_shape_fill_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_pg_option_id_shape_fill_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_pg_option_id_shape_fill_color_red},
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_pg_option_id_shape_fill_color_none}};

        private final int[][] SHAPE_BORDER_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_pg_option_id_shape_border_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_pg_option_id_shape_border_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_pg_option_id_shape_border_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_pg_option_id_shape_border_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_pg_option_id_shape_border_color_red},
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_pg_option_id_shape_border_color_none}};
        private final int[][] SHAPE_BORDER_TYPE_MAP = {
                {0, R.id.yozo_ui_pg_option_id_shape_border_type_01},
                {1, R.id.yozo_ui_pg_option_id_shape_border_type_02},
                {2, R.id.yozo_ui_pg_option_id_shape_border_type_03},
                {6, R.id.yozo_ui_pg_option_id_shape_border_type_04},
                {3, R.id.yozo_ui_pg_option_id_shape_border_type_05},
        };


        private final int[][] SHAPE_BORDER_WIDTH_MAP = {
                {1, R.id.yozo_ui_pg_option_id_shape_border_width_01},
                {2, R.id.yozo_ui_pg_option_id_shape_border_width_02},
                {3, R.id.yozo_ui_pg_option_id_shape_border_width_03},
                {4, R.id.yozo_ui_pg_option_id_shape_border_width_04},
                {5, R.id.yozo_ui_pg_option_id_shape_border_width_05}};
        private final int[][] SHAPE_EFFECT_SHADOW_MAP = {
                {20, R.id.yozo_ui_pg_option_id_shape_effect_01},
                {5, R.id.yozo_ui_pg_option_id_shape_effect_02},
                {4, R.id.yozo_ui_pg_option_id_shape_effect_03},
                {0, R.id.yozo_ui_pg_option_id_shape_effect_04},
                {1, R.id.yozo_ui_pg_option_id_shape_effect_05}};

        /**
         * Horizontal and vertical text alignment codes 0 to 2. Both maps feed the single text
         * alignment group, which holds both rows.
         */
        private final int[][] SHAPE_PARA_HOR_ALIGN_MAP = {
                {0, R.id.yozo_ui_pg_option_id_shape_para_hor_align_left},
                {1, R.id.yozo_ui_pg_option_id_shape_para_hor_align_center},
                {2, R.id.yozo_ui_pg_option_id_shape_para_hor_align_right}};
        private final int[][] SHAPE_PARA_VER_ALIGN_MAP = {
                {0, R.id.yozo_ui_pg_option_id_shape_para_ver_align_top},
                {1, R.id.yozo_ui_pg_option_id_shape_para_ver_align_middle},
                {2, R.id.yozo_ui_pg_option_id_shape_para_ver_align_bottom}};
        private OptionGroupRecyclerView fillColorView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;
        private OptionGroupRecyclerView shapeEffectView;
        private OptionGroupRecyclerView textAlignView;
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_pg_shape, null);
        /**
         * Initialized from detailView, so it must stay declared after detailView, because Java
         * runs field initializers in declaration order.
         */
        private OptionGroupRecyclerView quickFunView = ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_quick_function));

        PgShapeOption() {
            super(true);
            quickFunView.setCallback(this);

            OptionGroupRecyclerView shapeInsert = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_insert);
            shapeInsert.setCallback(this);

            OptionGroupRecyclerView presetStyle = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_preset_style);
            presetStyle.setCallback(this);
            // 填充
            fillColorView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_fill_color);
            fillColorView.setCallback(this);
            // 边框
            borderColorView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_border_color);
            borderColorView.setCallback(this);
            borderTypeView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_border_type);
            borderTypeView.setCallback(this);
            borderWidthView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_border_width);
            borderWidthView.setCallback(this);
            // 效果
            shapeEffectView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_effect_type);
            shapeEffectView.setCallback(this);
            // 文本对齐
            textAlignView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_text_align);
            textAlignView.setCallback(this);
            // 图层
            detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_layer).setOnClickListener(this);
        }

        @Override
        public int getQuickOptionRes(boolean isExpanded) {
            return isExpanded ? 0 : R.array.yozo_ui_quick_option_pg_shape_collapsed;
        }

        @Override
        void setViewState(Object actionValue) {
            // The boolean from action 352, stored as isLine, selects which quick function array
            // the group loads. Further down, it also decides whether the text alignment rows are
            // shown. Both uses read the same local, so they always agree.
            boolean isLine = (boolean) getActionValue(352);
            if (isLine) {
                quickFunView.setData(R.array.yozo_ui_option_group_pg_shape_quick_function_group);
            } else {
                quickFunView.setData(R.array.yozo_ui_option_group_pg_shape_quick_function_group_for_line);
            }

            // 是否有填充
            boolean isSupportFillColor = (boolean) getActionValue(101);
            if (isSupportFillColor) {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_fill_color_text).setVisibility(View.VISIBLE);
                fillColorView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_fill_color_div).setVisibility(View.VISIBLE);
                int color = (int) getActionValue(75);
                int checkedId = -1;
                for (int i = 0; i < SHAPE_FILL_COLOR_MAP.length; ++i) {
                    if (color == SHAPE_FILL_COLOR_MAP[i][0]) {
                        checkedId = SHAPE_FILL_COLOR_MAP[i][1];
                        break;
                    }
                }
                fillColorView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_fill_color_group, checkedId);
            } else {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_fill_color_text).setVisibility(View.GONE);
                fillColorView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_fill_color_div).setVisibility(View.GONE);
            }

            // 是否有边框
            boolean borderColor = (boolean) getActionValue(103);
            boolean borderType = (boolean) getActionValue(105);
            boolean borderWidth = (boolean) getActionValue(104);
            if (borderColor || borderType || borderWidth) {
                detailView.findViewById(R.id.yozo_ui_pg_option_label_shape_border).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_border_div).setVisibility(View.VISIBLE);
                if (borderColor) {
                    borderColorView.setVisibility(View.VISIBLE);
                    int color = (int) getActionValue(82);
                    int checkedId = -1;
                    for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; ++i) {
                        if (color == SHAPE_BORDER_COLOR_MAP[i][0]) {
                            checkedId = SHAPE_BORDER_COLOR_MAP[i][1];
                            break;
                        }
                    }
                    borderColorView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_border_color_group, checkedId);
                } else {
                    borderColorView.setVisibility(View.GONE);
                }
                if (borderType) {
                    borderTypeView.setVisibility(View.VISIBLE);
                    int type = (int) getActionValue(84);
                    int checkedId = -1;
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; ++i) {
                        if (type == SHAPE_BORDER_TYPE_MAP[i][0]) {
                            checkedId = SHAPE_BORDER_TYPE_MAP[i][1];
                            break;
                        }
                    }
                    borderTypeView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_border_type_group, checkedId);
                } else {
                    borderTypeView.setVisibility(View.GONE);
                }
                if (borderWidth) {
                    borderWidthView.setVisibility(View.VISIBLE);
                    float width = (float) getActionValue(83);
                    int checkedId = -1;
                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; ++i) {
                        if (width == SHAPE_BORDER_WIDTH_MAP[i][0]) {
                            checkedId = SHAPE_BORDER_WIDTH_MAP[i][1];
                            break;
                        }
                    }
                    borderWidthView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_border_width_group, checkedId);
                } else {
                    borderWidthView.setVisibility(View.GONE);
                }
            } else {
                detailView.findViewById(R.id.yozo_ui_pg_option_label_shape_border).setVisibility(View.GONE);

                borderColorView.setVisibility(View.GONE);
                borderTypeView.setVisibility(View.GONE);
                borderWidthView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_border_div).setVisibility(View.GONE);
            }

            // A value of -1 from action 106 hides the effect label, group and divider together.
            int shadowSupport = (int) getActionValue(106);
            if (shadowSupport != -1) {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_effect_type_tv).setVisibility(View.VISIBLE);
                shapeEffectView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_effect_type_div).setVisibility(View.VISIBLE);
                int shadow = (int) getActionValue(86);
                int checkedId = -1;
                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; ++i) {
                    if (shadow == SHAPE_EFFECT_SHADOW_MAP[i][0]) {
                        checkedId = SHAPE_EFFECT_SHADOW_MAP[i][1];
                        break;
                    }
                }
                shapeEffectView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_effect_group, checkedId);
            } else {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_effect_type_tv).setVisibility(View.GONE);
                shapeEffectView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_effect_type_div).setVisibility(View.GONE);
            }

            // Slot 7 of the action 46 array gives the horizontal code and slot 12 the vertical
            // code, each 0 to 2. Any other code leaves that row unchecked. A null array unchecks
            // both rows.
            if (isLine) {
                textAlignView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_text_align_div).setVisibility(View.VISIBLE);
                int horId = -1, verId = -1;
                Object[] values = (Object[]) getActionValue(46);
                if (values != null) {
                    int horValue = (int) values[7];
                    for (int i = 0; i < SHAPE_PARA_HOR_ALIGN_MAP.length; ++i) {
                        if (horValue == SHAPE_PARA_HOR_ALIGN_MAP[i][0]) {
                            horId = SHAPE_PARA_HOR_ALIGN_MAP[i][1];
                            break;
                        }
                    }

                    int verValue = (int) values[12];
                    for (int i = 0; i < SHAPE_PARA_VER_ALIGN_MAP.length; ++i) {
                        if (verValue == SHAPE_PARA_VER_ALIGN_MAP[i][0]) {
                            verId = SHAPE_PARA_VER_ALIGN_MAP[i][1];
                            break;
                        }
                    }
                }
                textAlignView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_para_hor_group, horId);
                textAlignView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_para_ver_group, verId);
            } else {
                textAlignView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_text_align_div).setVisibility(View.GONE);
            }
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.yozo_ui_pg_option_id_shape_layer) {
                showOption(R.id.yozo_ui_pg_option_id_shape_layer);
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupView, int itemId, boolean isChecked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int itemId) {
            // Size and margin open the same dialog class with different title strings. Both first
            // require an object from action 453 and otherwise show a hint toast.
            int id = groupView.getId();
            if (id == R.id.yozo_ui_pg_option_id_shape_quick_function) {
                if (itemId == R.id.yozo_ui_pg_option_id_shape_rotate_90) {
                    performAction(471, null);
                } else if (itemId == R.id.yozo_ui_pg_option_id_shape_size) {
                    Object object = activity.getActionValue(453);
                    if (object == null) {
                        Toast.makeText(activity, R.string.yozo_ui_ss_option_text_select_object_hint, Toast.LENGTH_SHORT).show();
                    } else {
                        FullScreenBaseDialog dialog = new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_size_text);
                        dialog.show();
                    }
                } else if (itemId == R.id.yozo_ui_pg_option_id_shape_margin) {

                    Object object = activity.getActionValue(453);
                    if (object == null) {
                        Toast.makeText(activity, R.string.yozo_ui_ss_option_text_select_object_hint, Toast.LENGTH_SHORT).show();
                    } else {
                        FullScreenBaseDialog dialog = new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_magin_text);
                        dialog.show();
                    }
                }
            } else if (id == R.id.yozo_ui_pg_option_id_shape_fill_color) {
                if (itemId == R.id.yozo_ui_pg_option_id_shape_fill_color_more) {
                    showOption(R.id.yozo_ui_pg_option_id_shape_fill_color_more);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_shape_border_width) {
                if (itemId == R.id.yozo_ui_pg_option_id_shape_border_width_more) {
                    showOption(R.id.yozo_ui_pg_option_id_shape_border_width_more);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_shape_border_color) {
                if (itemId == R.id.yozo_ui_pg_option_id_shape_border_color_more) {
                    showOption(R.id.yozo_ui_pg_option_id_shape_border_color_more);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_shape_border_type) {
                if (itemId == R.id.yozo_ui_pg_option_id_shape_border_type_more) {
                    showOption(R.id.yozo_ui_pg_option_id_shape_border_type_more);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_shape_effect_type) {
                if (itemId == R.id.yozo_ui_pg_option_id_shape_effect_more) {
                    showOption(R.id.yozo_ui_pg_option_id_shape_effect_more);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_shape_insert) {
                // Same five shape items and values as the insert page's shape group, plus More.
                if (itemId == R.id.yozo_ui_pg_option_id_shape_insert_01) {
                    performAction(34, null);
                } else if (itemId == R.id.yozo_ui_pg_option_id_shape_insert_02) {
                    performAction(33, new int[]{1, 1});
                } else if (itemId == R.id.yozo_ui_pg_option_id_shape_insert_03) {
                    performAction(33, new int[]{2, 1});
                } else if (itemId == R.id.yozo_ui_pg_option_id_shape_insert_04) {
                    performAction(33, new int[]{2, 9});
                } else if (itemId == R.id.yozo_ui_pg_option_id_shape_insert_05) {
                    performAction(33, new int[]{2, 7});
                } else if (itemId == R.id.yozo_ui_pg_option_id_shape_insert_more) {
                    showOption(R.id.yozo_ui_pg_option_id_shape_insert_more);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_shape_preset_style) {
                if (itemId == R.id.yozo_ui_pg_option_id_shape_preset_style_01) {
                    System.out.println("------预设样式1");
                } else if (itemId == R.id.yozo_ui_pg_option_id_shape_preset_style_02) {
                    System.out.println("------预设样式2");
                } else if (itemId == R.id.yozo_ui_pg_option_id_shape_preset_style_03) {
                    System.out.println("------预设样式3");
                } else if (itemId == R.id.yozo_ui_pg_option_id_shape_preset_style_04) {
                    System.out.println("------预设样式4");
                } else if (itemId == R.id.yozo_ui_pg_option_id_shape_preset_style_05) {
                    System.out.println("------预设样式5");
                } else if (itemId == R.id.yozo_ui_pg_option_id_shape_preset_style_more) {
                    System.out.println("------预设样式 更多");
                }
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView buttonGroup, int groupId, int itemId) {
            // Fill and border color default to -1 when the item is not in its map, and the other
            // rows default to 0. A group not listed leaves action at -1 and sends nothing.
            int id = buttonGroup.getId();
            int action = -1;
            int value = 0;
            if (id == R.id.yozo_ui_pg_option_id_shape_fill_color) {
                action = 75;
                value = -1;
                for (int i = 0; i < SHAPE_FILL_COLOR_MAP.length; ++i) {
                    if (itemId == SHAPE_FILL_COLOR_MAP[i][1]) {
                        value = SHAPE_FILL_COLOR_MAP[i][0];
                        break;
                    }
                }
            } else if (id == R.id.yozo_ui_pg_option_id_shape_border_color) {
                action = 82;
                value = -1;
                for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; ++i) {
                    if (itemId == SHAPE_BORDER_COLOR_MAP[i][1]) {
                        value = SHAPE_BORDER_COLOR_MAP[i][0];
                        break;
                    }
                }
            } else if (id == R.id.yozo_ui_pg_option_id_shape_border_width) {
                action = 83;
                for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; ++i) {
                    if (itemId == SHAPE_BORDER_WIDTH_MAP[i][1]) {
                        value = SHAPE_BORDER_WIDTH_MAP[i][0];
                        break;
                    }
                }
            } else if (id == R.id.yozo_ui_pg_option_id_shape_border_type) {
                action = 84;
                for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; ++i) {
                    if (itemId == SHAPE_BORDER_TYPE_MAP[i][1]) {
                        value = SHAPE_BORDER_TYPE_MAP[i][0];
                        break;
                    }
                }
            } else if (id == R.id.yozo_ui_pg_option_id_shape_effect_type) {
                action = 86;
                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; ++i) {
                    if (itemId == SHAPE_EFFECT_SHADOW_MAP[i][1]) {
                        value = SHAPE_EFFECT_SHADOW_MAP[i][0];
                        break;
                    }
                }
            } else if (id == R.id.yozo_ui_pg_option_id_shape_text_align) {
                // The text alignment group holds both rows, so the item is tried as a horizontal
                // item first, which sends action 500. Otherwise it is treated as a vertical item,
                // which sends action 501. An item in neither map sends -1 through action 501.
                int horValue = -1, verValue = -1;
                for (int i = 0; i < SHAPE_PARA_HOR_ALIGN_MAP.length; ++i) {
                    if (itemId == SHAPE_PARA_HOR_ALIGN_MAP[i][1]) {
                        horValue = SHAPE_PARA_HOR_ALIGN_MAP[i][0];
                        break;
                    }
                }

                if (horValue != -1) {
                    action = 500;
                    value = horValue;
                } else {
                    for (int i = 0; i < SHAPE_PARA_VER_ALIGN_MAP.length; ++i) {
                        if (itemId == SHAPE_PARA_VER_ALIGN_MAP[i][1]) {
                            verValue = SHAPE_PARA_VER_ALIGN_MAP[i][0];
                            break;
                        }
                    }
                    action = 501;
                    value = verValue;
                }
            }

            if (action != -1) {
                performAction(action, value);
            }
        }

        @Override
        public void onQuickOptionClicked(int buttonId) {
            // Each quick button expands the option view. Fill, border and align then scroll to
            // their section, and layer opens the layer page.
            switch (buttonId) {
                case R.id.yozo_ui_quick_option_pg_shape_fill:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_pg_option_id_shape_fill_color_text);
                    break;
                case R.id.yozo_ui_quick_option_pg_shape_border:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_pg_option_label_shape_border);
                    break;
                case R.id.yozo_ui_quick_option_pg_shape_align:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_pg_option_id_shape_text_align);
                    break;
                case R.id.yozo_ui_quick_option_pg_shape_layer:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_pg_option_id_shape_layer);
                    break;
            }
        }
    }

    /**
     * Transition effects page. The menu lists effects in its own order, and transitionOrder gives
     * the transition type sent through action 58 for each menu position. getIndex and
     * getMenuIdOrIndexByType convert between type, position and menu id.
     */
    private class PgTransitionOption extends OptionAbstract implements OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_pg_transition, null);


        private OptionGroupCheckbox applyAll = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_pg_option_id_transition_apply_all);

        private OptionGroupRecyclerView recyclerView;

        /**
         * 59 entries that hold each of the types 0 to 58 exactly once, so every type has one menu
         * position. Position 1 stands for type 20, and position 19 stands for type 3.
         */
        private int[] transitionOrder = {
                0, 20, 21, 17, 18, 19, 54, 55, 56, 57, 48, 40, 41, 42, 43, 44, 45, 46, 47,
                3, 4, 49, 50, 51, 52, 53, 32, 33, 34, 35, 36, 37, 38, 39, 29,
                30, 31, 22, 23, 24, 25, 26, 9, 10, 11, 12, 13, 14, 15, 16, 1,
                2, 5, 6, 7, 8, 27, 28, 58
        };

        @Override
        void setViewState(Object actionValue) {
            // Type from action 58, then position from getIndex, then menu id from
            // getMenuIdOrIndexByType with type 1. Example: type 20 gives position 1, which gives
            // the id in slot 3 of the group array. A type outside 0 to 58 gives -1 at both steps,
            // and -1 is passed as the checked item.
            int transitionType = (int) getActionValue(58);

            recyclerView.setGroupCheckedItem(R.id.yozo_ui_pg_sub_menu_item_id_transition_effect_group,
                    getMenuIdOrIndexByType(R.array.yozo_ui_option_group_pg_transition_group, 1, getIndex(transitionOrder, transitionType)));
        }

        PgTransitionOption() {
            super(true);
            applyAll.setOnCheckedChangeListener(this);
            recyclerView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_transition);
            recyclerView.setCallback(this);
            // The recycler view is marked fixed-size with nested scrolling off, as on the template
            // page.
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupView, int groupId, int itemId) {
            // The apply-all box is unchecked first, so a new effect applies only to the current
            // slide until the box is checked again. The item id becomes a position and then a
            // type, and {1, type} is sent only when the type differs from the current value of
            // action 58.
            applyAll.setChecked(false, false);
            int type = transitionOrder[getMenuIdOrIndexByType(R.array.yozo_ui_option_group_pg_transition_group, 0, itemId)];
            if (type != -1) {
                // 先判断是否当前类型和将修改的类型一致, 若不是一样的才继续修改.
                int current = (int) getActionValue(58);
                if (current != type) {
                    performAction(58, new int[]{1, type});
                }
            }
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox buttonView, boolean isChecked) {
            // Checking the box sends {0, current type} through action 58, and unchecking it sends
            // nothing. A current type of -1 also sends nothing.
            if (isChecked) {
                int type = (int) getActionValue(58);
                if (type != -1) {
                    performAction(58, new int[]{0, type});
                }
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int itemId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupView, int itemId, boolean isChecked) {

        }


    }

    /**
     * Play tab. Page buttons and collapsed quick buttons send the same pairs: action 472 with 0,
     * action 473 with 1, and action 474 with 2.
     */
    private class PgPlayOption extends OptionAbstract implements View.OnClickListener {

        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_pg_play, null);

        PgPlayOption() {
            super(true);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_play_current).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_play_first).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_play_autoplay).setOnClickListener(this);
        }

        @Override
        void setViewState(Object actionValue) {

        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Each play action id is always sent with its own constant as the value.
         */
        private final int PLAY_FROM_CURRENT = 0;

        private final int PLAY_FROM_FIRST = 1;

        private final int PLAY_AUTO = 2;

        @Override
        public void onQuickOptionClicked(int buttonId) {
            switch (buttonId) {
                case R.id.yozo_ui_quick_option_id_pg_play_from_current:
                    performAction(472, PLAY_FROM_CURRENT);
                    break;
                case R.id.yozo_ui_quick_option_id_pg_play_from_first:
                    performAction(473, PLAY_FROM_FIRST);
                    break;
                case R.id.yozo_ui_quick_option_id_pg_play_auto:
                    performAction(474, PLAY_AUTO);
                    break;
            }
        }

        @Override
        public int getQuickOptionRes(boolean isExpanded) {
            // Quick buttons exist only in the collapsed panel. When the panel is expanded, 0 is
            // returned.
            return isExpanded ? 0 : R.array.yozo_ui_quick_option_pg_play_collapsed;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            int action;
            int mode;
            if (id == R.id.yozo_ui_pg_option_id_play_current) {// 从当前放映
                action = 472;
                mode = PLAY_FROM_CURRENT;
            } else if (id == R.id.yozo_ui_pg_option_id_play_first) {// 从头开始
                action = 473;
                mode = PLAY_FROM_FIRST;
            } else if (id == R.id.yozo_ui_pg_option_id_play_autoplay) {// 自动播放
                action = 474;
                mode = PLAY_AUTO;
            } else {
                return;
            }
            performAction(action, mode);
        }
    }

    /**
     * Pen page, with pen type, color and width groups plus a finger-input checkbox. signType and
     * signColor hold the type and color the width previews were last drawn with.
     * refreshStrokePreview rebuilds the width list through setData(this) whenever either changes,
     * and getItem and getItemCount supply one preview per entry of the pen size table for the
     * current type.
     */
    private class PgSignOption extends OptionAbstract implements View.OnClickListener,
            OptionGroupAdapterAbstract.GetDataCallback, OptionGroupCheckbox.OnCheckedChangeListener,
            OptionGroupRecyclerView.Callback {

        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_pg_sign, null);

        /**
         * Preview stroke widths, each a base size times 3: 2.25, 3, 4.5, 9, 13.5 and 18. Both
         * tables have six entries, matching the 0 to 5 range that refreshStrokePreview accepts
         * from action 393.
         */
        private float[] PEN_SIZE_MAP_1 = new float[]{0.75f * 3, 1.0f * 3, 1.5f * 3,
                3f * 3, 4.5f * 3, 6 * 3};

        /**
         * Used when signType is 1, with widths 9, 13.5, 18, 22.5, 27 and 31.5.
         */
        private float[] PEN_SIZE_MAP_2 = new float[]{3f * 3, 4.5f * 3, 6 * 3,
                7.5f * 3, 9 * 3, 10.5f * 3};

        private OptionGroupRecyclerView signWidthView;

        /**
         * Starts at 0 and Color.BLACK. The constructor's refresh passes Color.DKGRAY, which
         * differs from BLACK, so the list is marked changed and filled the first time.
         */
        private int signType = 0;

        private int signColor = Color.BLACK;


        PgSignOption() {
            super(true);
            // 不使用手指
            OptionGroupCheckbox useFinger = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_use_finger);
            // The locals named signType and signColor in this constructor are group views and hide
            // the fields of the same name. The fields stay untouched until refreshStrokePreview
            // runs at the end.
            useFinger.setOnCheckedChangeListener(this);

            // 类型
            OptionGroupRecyclerView signType = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_type);
            signType.setCallback(this);

            // 颜色
            OptionGroupRecyclerView signColor = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_color);
            signColor.setCallback(this);

            // 笔宽
            signWidthView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_size);
            signWidthView.setCallback(this);

            refreshStrokePreview(0, Color.DKGRAY, false);
        }

        @Override
        void setViewState(Object actionValue) {
            // The checkbox shows the opposite of isSplitControl, and the same flag is sent through
            // action 399 on every refresh. The checkbox listener likewise sends the negation of
            // its state, so checked always pairs with false.
            boolean useFinger = activity.isSplitControl();
            ((OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_use_finger)).setChecked(!useFinger);

            performAction(399, useFinger);

            // The type is read with init true, so it ignores the state from action 396. The color
            // is read for real. The preview is refreshed only when both are known.
            int type = initSignTypeGroupItemState(true);
            int color = initSignColorGroupItemState(false);

            if (type != -1 && color != -1) {
                refreshStrokePreview(type, color, false);
            }
        }

        private int initSignTypeGroupItemState(boolean init) {
            // Action 396 returns an eraser state. When init is false and that state is 0, the
            // method returns -1 without touching the group. Otherwise pen type 0 or 1 from action
            // 390 checks its item and is returned, and any other type returns -1.
            OptionGroupRecyclerView groupView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_type);
            int eraserState = (int) activity.getActionValue(396);
            if (!init && eraserState == 0) {
                return -1;
            }
            int penType = (int) activity.getActionValue(390);// 0 钢笔 1 荧光笔
            if (penType == 0) {
                groupView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_type_group, R.id.yozo_ui_pg_option_id_sign_pen);
                return 0;
            } else if (penType == 1) {
                groupView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_type_group, R.id.yozo_ui_pg_option_id_sign_fluorescent);
                return 1;
            } else {
                return -1;
            }
        }

        private int initSignColorGroupItemState(boolean init) {
            // With init true, the method unchecks every color and returns -1, which is how the
            // rubber clears the color row. Otherwise it checks the item whose color equals action
            // 392 and returns that raw color even when it matches none of the five.
            OptionGroupRecyclerView signColor = (OptionGroupRecyclerView) detailView
                    .findViewById(R.id.yozo_ui_pg_option_id_sign_pen_color);
            if (init) {
                signColor.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_color_group, -1);
                return -1;
            }
            int selectedColor = (int) activity.getActionValue(392);
            int checkedId = -1;
            if (selectedColor == activity.getResources().getColor(R.color.yozo_ui_color_black)) {
                checkedId = R.id.yozo_ui_pg_option_id_sign_color_black;
            } else if (selectedColor == activity.getResources().getColor(R.color.yozo_ui_color_red)) {
                checkedId = R.id.yozo_ui_pg_option_id_sign_color_red;
            } else if (selectedColor == activity.getResources().getColor(R.color.yozo_ui_color_blue)) {
                checkedId = R.id.yozo_ui_pg_option_id_sign_color_blue;
            } else if (selectedColor == activity.getResources().getColor(R.color.yozo_ui_color_green)) {
                checkedId = R.id.yozo_ui_pg_option_id_sign_color_green;
            } else if (selectedColor == activity.getResources().getColor(R.color.yozo_ui_color_yellow)) {
                checkedId = R.id.yozo_ui_pg_option_id_sign_color_yellow;
            }
            signColor.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_color_group, checkedId);
            return selectedColor;
        }

        @Override
        public Object getItem(int index) {
            // Example: index 2 gives width 4.5 with type 0 and 18 with type 1. The index also
            // becomes the item's id, which lets onGroupCheckedChanged send itemId straight to
            // action 393.
            int size = activity.getResources().getDimensionPixelSize(R.dimen.yozo_ui_title_button_size);
            StrokePreviewDrawable drawable = new StrokePreviewDrawable(signType, signColor,
                    signType == 1 ? PEN_SIZE_MAP_2[index] : PEN_SIZE_MAP_1[index],
                    size);
            return new Object[]{index, R.id.yozo_ui_pg_option_id_sign_width_group, drawable};
        }

        @Override
        public int getItemCount() {
            // Both tables hold six entries, so the count is 6 for either type.
            return signType == 1 ? PEN_SIZE_MAP_2.length : PEN_SIZE_MAP_1.length;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox checkbox, boolean isChecked) {
            // Sends the negation of the checkbox state through action 399, matching the inversion
            // in setViewState.
            if (checkbox.getId() == R.id.yozo_ui_pg_option_id_sign_use_finger) {
                performAction(399, !isChecked);
            }
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public int getQuickOptionRes(boolean isExpanded) {
            // Quick buttons exist only in the collapsed panel. When the panel is expanded, 0 is
            // returned.
            return isExpanded ? 0 : R.array.yozo_ui_quick_option_pg_sign_collapsed;
        }

        @Override
        public void onQuickOptionClicked(int buttonId) {
            // Pen and highlighter set action 390, check their type item and refresh the previews
            // with the current color. Rubber sends action 394, clears the color row and then the
            // width selection. More colors and stroke size expand the panel first.
            switch (buttonId) {

                case R.id.yozo_ui_quick_option_sign_pen:
                    performAction(390, 0);
                    OptionGroupRecyclerView signType = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_type);
                    signType.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_type_group, R.id.yozo_ui_pg_option_id_sign_pen);
                    refreshStrokePreview(0, initSignColorGroupItemState(false), false);
                    break;
                case R.id.yozo_ui_quick_option_sign_fluorescent:
                    performAction(390, 1);
                    signType = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_type);
                    signType.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_type_group, R.id.yozo_ui_pg_option_id_sign_fluorescent);
                    refreshStrokePreview(1, initSignColorGroupItemState(false), false);
                    break;
                case R.id.yozo_ui_quick_option_sign_rubber:
                    performAction(394, null);
                    signType = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_type);
                    signType.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_type_group, R.id.yozo_ui_pg_option_id_sign_rubber);
                    refreshStrokePreview(-1, initSignColorGroupItemState(true), true);
                    break;
                case R.id.yozo_ui_quick_option_sign_color_more:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_pg_option_id_sign_color_more);
                    break;

                case R.id.yozo_ui_quick_option_sign_stroke_size:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_pg_option_id_sign_pen_size);
                    break;

            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView buttonGroup, int groupId,
                                          int itemId) {
            // For color, size and type groups, the type row is re-synced from action 390 through
            // initSignTypeGroupItemState(false) before the new choice is applied.
            int id = buttonGroup.getId();
            if (id == R.id.yozo_ui_pg_option_id_sign_pen_color) {
                initSignTypeGroupItemState(false);
                int color;
                if (itemId == R.id.yozo_ui_pg_option_id_sign_color_black) {
                    color = activity.getResources().getColor(R.color.yozo_ui_color_black);
                } else if (itemId == R.id.yozo_ui_pg_option_id_sign_color_blue) {
                    color = activity.getResources().getColor(R.color.yozo_ui_color_blue);
                } else if (itemId == R.id.yozo_ui_pg_option_id_sign_color_green) {
                    color = activity.getResources().getColor(R.color.yozo_ui_color_green);
                } else if (itemId == R.id.yozo_ui_pg_option_id_sign_color_yellow) {
                    color = activity.getResources().getColor(R.color.yozo_ui_color_yellow);
                } else if (itemId == R.id.yozo_ui_pg_option_id_sign_color_red) {
                    color = activity.getResources().getColor(R.color.yozo_ui_color_red);
                } else {
                    return;
                }
                // The previews are redrawn with the stored type and the new color before the color
                // is sent through action 392.
                refreshStrokePreview(signType, color, false);
                // 设置字形颜色
                performAction(392, color);
            } else if (id == R.id.yozo_ui_pg_option_id_sign_pen_size) {
                initSignTypeGroupItemState(false);
                // Width item ids are the indexes 0 to 5 from getItem, so itemId goes straight to
                // action 393 and matches the range check in refreshStrokePreview.
                performAction(393, itemId);
            } else if (id == R.id.yozo_ui_pg_option_id_sign_pen_type) {
                // Pen and highlighter send 0 or 1 through action 390 and refresh the previews with
                // that type. Rubber sends action 394 and clears both the color row and the width
                // selection, leaving type null so the second refresh is skipped.
                Integer type = null;
                if (itemId == R.id.yozo_ui_pg_option_id_sign_pen) {
                    performAction(390, 0);
                    type = 0;
                } else if (itemId == R.id.yozo_ui_pg_option_id_sign_fluorescent) {
                    performAction(390, 1);
                    type = 1;
                } else if (itemId == R.id.yozo_ui_pg_option_id_sign_rubber) {
                    performAction(394, null);
                    refreshStrokePreview(-1, initSignColorGroupItemState(true), true);
                }
                if (type != null) {
                    refreshStrokePreview(type, initSignColorGroupItemState(false), false);
                }
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int itemId) {
            // The type row is re-synced for a click in any group. Only the color More item opens a
            // page.
            initSignTypeGroupItemState(false);
            if (groupView.getId() == R.id.yozo_ui_pg_option_id_sign_pen_color) {
                if (itemId == R.id.yozo_ui_pg_option_id_sign_color_more) {
                    showOption(R.id.yozo_ui_pg_option_id_sign_color_more);
                }
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupView, int itemId, boolean isChecked) {

        }

        private void refreshStrokePreview(Integer type, Integer color, boolean forceRefresh) {
            // A forced refresh only unchecks the width row and returns, leaving signType,
            // signColor and the list as they were.
            if (forceRefresh) {
                signWidthView.setGroupCheckedItem(
                        R.id.yozo_ui_pg_option_id_sign_width_group, -1);
                return;
            }
            boolean changed = false;
            // Integer and int are compared by value after unboxing. A null type or color keeps the
            // stored one. Example: type 1 when signType is 0 sets changed, and the list is rebuilt
            // from the thicker table.
            if (type != null && type != signType) {
                signType = type;
                changed = true;
            }
            if (color != null && color != signColor) {
                signColor = color;
                changed = true;
            }
            if (changed) {
                signWidthView.setData(this);
            }
            // Widths 0 to 5 from action 393 check that item, and any other value unchecks the row.
            int width = (int) activity.getActionValue(393);
            if (width >= 0 && width <= 5) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_width_group, width);
            } else {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_width_group, -1);
            }
        }
    }

    /**
     * File tab. Save, save as and PDF export call save(false), saveAs(false) and saveAs(true).
     * Share uses shareFile, with null for the generic share and a package constant from
     * FileSystemShare for each direct target. Image export sends action 237, and file info calls
     * showFileInfo.
     */
    private class PgFileOption extends OptionAbstract implements View.OnClickListener {

        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_pg_file, null);

        PgFileOption() {
            super(true);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_file_save).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_file_save_as).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_pdf).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_file_share).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_qq).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_wx).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_mail).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_ding).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_as_image).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_file_file_info).setOnClickListener(this);
        }

        @Override
        void setViewState(Object actionValue) {

        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            PrintStream ps = System.out;
            switch (id) {
                case R.id.yozo_ui_pg_option_id_file_save:
                    save(false);
                    break;
                case R.id.yozo_ui_pg_option_id_file_save_as:
                    saveAs(false);
                    break;
                case R.id.yozo_ui_pg_option_id_file_export_pdf:
                    saveAs(true);
                    break;
                case R.id.yozo_ui_pg_option_id_file_share:
                    ps.println("-------分享");
                    shareFile(null);
                    break;
                case R.id.yozo_ui_pg_option_id_share_by_qq:
                    shareFile(FileSystemShare.share_pachage_qq);
                    break;
                case R.id.yozo_ui_pg_option_id_share_by_wx:
                    shareFile(FileSystemShare.share_pachage_wechat);
                    break;
                case R.id.yozo_ui_pg_option_id_share_by_mail:
                    shareFile(FileSystemShare.share_pachage_email);
                    break;
                case R.id.yozo_ui_pg_option_id_share_by_ding:
                    shareFile(FileSystemShare.share_pachage_ding);
                    break;
                case R.id.yozo_ui_pg_option_id_file_export_as_image:
                    ps.println("-------输出长图");
                    performAction(237, null);
                    break;
                case R.id.yozo_ui_pg_option_id_file_file_info:
                    ps.println("-------文件信息");
                    showFileInfo();
                    break;

                default:
                    break;
            }
        }
    }

    private class PgEditFontNameOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        /**
         * Font names come from MainSSResourceObjectCons.MDEFAULT_FAMILY. The array order is also
         * the item order, because each item's id is its index.
         */
        private String[] fontNames = MainSSResourceObjectCons.MDEFAULT_FAMILY;

        private OptionGroupRecyclerView detailView = (OptionGroupRecyclerView)
                View.inflate(activity, R.layout.yozo_ui_option_page_layout_icon_text_mark_list_vertical_scroll_bar, null);

        PgEditFontNameOption() {
            super(activity.getString(R.string.yozo_ui_text_wp_font_name));
            detailView.setCallback(this);
            detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public Object getItem(int index) {
                    // Each row is {index, group id, title, icon}. The icon is null, and the index
                    // doubles as the item id.
                    return new Object[]{
                            index,
                            R.id.yozo_ui_wp_option_id_font_name_group,
                            fontNames[index],// 标题
                            null // 图标
                    };
                }

                @Override
                public int getItemCount() {
                    return fontNames == null ? 0 : fontNames.length;
                }
            });
        }

        @Override
        void setViewState(Object actionValue) {
            // Finds the first font name equal to slot 1 of the action 46 array. TextUtils.equals
            // treats null safely, so a null array or name matches nothing and passes -1.
            Object[] values = (Object[]) getActionValue(46);
            // 字体名称
            String name = values == null ? null : (String) values[1];
            int checkedItem = -1;
            for (int i = 0; i < fontNames.length; i++) {
                if (TextUtils.equals(name, fontNames[i])) {
                    checkedItem = i;
                    break;
                }
            }
            detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_font_name_group, checkedItem);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int itemId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupView, int itemId, boolean isChecked) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView buttonGroup, int groupId, int itemId) {
            // The item id is the index from getItem, so it selects the font name that is sent
            // through action 54.
            if (groupId == R.id.yozo_ui_wp_option_id_font_name_group) {
                performAction(54, fontNames[itemId]);
            }
        }
    }

    /**
     * 开始-格式
     */
    class PGFormatOption extends OptionAbstract {
        /**
         * Format sub-page: a two-column grid of icon and text items drawn by FormatAdapter. The
         * value of action 56 is the checked position on refresh, and a click sends the clicked
         * position through action 56 when it differs from the current value.
         */
        private RecyclerView detailView = (RecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_pg_edit_format, null);

        /**
         * Built with the activity as its Context, which is used to inflate item views and read the
         * nested resource arrays.
         */
        private FormatAdapter formatAdapter = new FormatAdapter(activity);

        PGFormatOption() {
            super(activity.getResources().getString(R.string.yozo_ui_pg_option_text_edit_format));
            detailView.setLayoutManager(new GridLayoutManager(activity, 2));
            detailView.setAdapter(formatAdapter);
        }

        @Override
        void setViewState(Object actionValue) {
            // The value from action 56 is used directly as an adapter position, so -1 or any value
            // out of range leaves every item with the normal background.
            int paragraphAlignType = (int) getActionValue(56);
            formatAdapter.setCheckedPosition(paragraphAlignType);
        }

        @Override
        public View getView() {
            return detailView;
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout itemLL;
            private ImageView imageView;
            private TextView textView;

            /**
             * Caches the three views of one item so that binding does not search the item layout
             * again.
             */
            public ViewHolder(View itemView) {
                super(itemView);

                itemLL = (LinearLayout) itemView.findViewById(R.id.yozo_ui_option_item_view);
                imageView = (ImageView) itemView.findViewById(R.id.yozo_ui_option_item_icon);
                textView = (TextView) itemView.findViewById(R.id.yozo_ui_option_item_text);
            }
        }

        private class FormatAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {

            /**
             * Position-keyed text and icon resources read once in the constructor. getItemCount is
             * the icon map's size, which equals the number of entries in the group array.
             */
            private Context context;

            private SparseIntArray iconResources = new SparseIntArray();

            private SparseIntArray textResources = new SparseIntArray();

            private int checkedPosition = -1;


            public FormatAdapter(Context context) {

                this.context = context;

                // Each entry of the group array is itself an array, with the text resource in slot
                // 0 and the icon resource in slot 1. Each inner array is recycled as soon as both
                // ids are read.
                TypedArray typedArray = activity.getResources().obtainTypedArray(R.array.yozo_ui_option_group_pg_format_group);

                int count = typedArray.length();

                for (int i = 0; i < count; i++) {

                    int arrId = typedArray.getResourceId(i, 0);

                    TypedArray arr = context.getResources().obtainTypedArray(arrId);

                    int textResId = arr.getResourceId(0, 0);
                    int iconResId = arr.getResourceId(1, 0);

                    arr.recycle();

                    textResources.put(i, textResId);
                    iconResources.put(i, iconResId);
                }
                typedArray.recycle();
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.yozo_ui_option_page_layout_icon_text_format_item, null));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {

                // The position is stored as the item's tag so that onClick can recover it. The
                // checked item gets the checked background, and every other item gets the normal
                // one.
                holder.itemLL.setOnClickListener(this);
                holder.itemLL.setTag(position);
                holder.imageView.setImageResource(iconResources.get(position));
                holder.textView.setText(textResources.get(position));
                holder.itemLL.setBackgroundResource(checkedPosition == position
                        ? R.drawable.yozo_ui_option_item_background_checked : R.drawable.yozo_ui_option_item_background_normal);
            }

            @Override
            public int getItemCount() {
                return iconResources.size();
            }

            public void setCheckedPosition(int checkedPosition) {
                this.checkedPosition = checkedPosition;
                // notifyDataSetChanged rebinds every item, so the new checked background appears
                // at once.
                notifyDataSetChanged();
            }

            @Override
            public void onClick(View view) {
                // The tag holds the bound position. The action is sent only when that position
                // differs from the current value of action 56. checkedPosition is updated without
                // notify, so the backgrounds change at the next rebind, such as the next
                // setViewState.
                int checkedItemIndex = (int) view.getTag();
                if (checkedItemIndex != -1) {
                    int lastCheckedItemIndex = (int) getActionValue(56);
                    if (lastCheckedItemIndex != checkedItemIndex) {
                        performAction(56, checkedItemIndex);
                    }
                }
                checkedPosition = checkedItemIndex;
            }
        }
    }

    /**
     * 开始-模板
     */
    class PGTempleteOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        /**
         * Template sub-page. A checked item's menu index selects the matching entry in a parallel
         * path array, which is sent through action 215.
         */
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_pg_edit_templete, null);

        private OptionGroupRecyclerView recyclerView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_templete_rv);

        PGTempleteOption() {
            super(activity.getResources().getString(R.string.yozo_ui_pg_option_text_edit_templet));
            recyclerView.setCallback(this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
        }

        @Override
        void setViewState(Object actionValue) {
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupView, int groupId, int itemId) {
            // The path array is indexed by the same position as the template group's triples, so
            // both arrays must list templates in the same order. An unknown item gives -1 and
            // sends nothing, and the path array is recycled either way.
            TypedArray paths = activity.getResources().obtainTypedArray(R.array.yozo_ui_pg_option_array_templete_path);
            // 设计-模板
            int index = getMenuIdOrIndexByType(R.array.yozo_ui_option_group_pg_templete_group, 0, itemId);
            if (index != -1) {
                activity.performAction(215,
                        new String[]{"0", paths.getString(index)});
            }
            paths.recycle();

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int itemId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupView, int itemId, boolean isChecked) {

        }
    }

}
