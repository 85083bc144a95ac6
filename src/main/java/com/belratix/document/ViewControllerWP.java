/*
 * Builds and drives the option pages of the text document editor. A factory turns each option id
 * into a page object, and each page turns taps on its buttons, checkable groups and number pickers
 * into numbered performAction calls. Each page's setViewState reads numbered getActionValue
 * results back and checks the matching items. Many pages keep two-column tables that pair an item
 * id with an action value: a tap walks the table one way and showing state walks it the other way.
 * The controller also runs a full-screen toggle through its Handler, where one message flips the
 * state and adds or removes a floating quit button, and a second hides that button two seconds
 * after the last touch. The main option set is swapped on init, on mode switches and when the
 * selection moves between text and drawn objects.
 */
package com.belratix.document;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.a.a.f_2;
import com.document.office360.R;
import com.belratix.document.ui.dialog.ChangeNameDialog;
import com.belratix.document.ui.dialog.GotoPageDialog;
import com.belratix.document.ui.dialog.ShapeSizeAndMarginSettingDialog;
import com.belratix.document.ui.dialog.SplitCellDialog;
import com.belratix.document.ui.dialog.WaterMarkDialog;
import com.belratix.document.ui.widget.HorizontalNumberPicker;
import com.belratix.document.ui.widget.OptionGroupAdapterAbstract;
import com.belratix.document.ui.widget.OptionGroupButton;
import com.belratix.document.ui.widget.OptionGroupCheckbox;
import com.belratix.document.ui.widget.OptionGroupIconText;
import com.belratix.document.ui.widget.OptionGroupRecyclerView;
import com.belratix.document.ui.widget.StrokePreviewDrawable;
import com.belratix.document.utils.FileSystemShare;

import emo.main.MainApp;
import emo.main.MainSSResourceObjectCons;
import emo.wp.funcs.bookmark.BookmarkTools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Extends the shared controller with the pages this editor needs. The fields handler, activity,
 * optionView and rootContainer, and the performAction and getActionValue pair, are not declared
 * here, so they come from the base type. Most pages route every change through that pair. A few
 * pages call the activity's own performAction or getActionValue directly instead.
 */
public class ViewControllerWP extends ViewControllerBase {

    /**
     * Message ids for this class start at 20000. handleMessage passes every other id to the base,
     * so these two ids must never equal an id the base handles itself, or the base would never see
     * that message.
     */
    private static final int MESSAGE_START = 20000;
    /**
     * Posted to flip full screen. The close request, the floating button's click and the read-mode
     * quick button all use it, so all three go through the same handler path.
     */
    private static final int MESSAGE_SWITCH_READ_MODE = MESSAGE_START + 1;
    /**
     * Posted with a 2000 ms delay to hide the floating button. Each touch on the root container
     * cancels the pending copy and posts a new one.
     */
    private static final int MESSAGE_HIDE_QUIT_FULL_SCREEN = MESSAGE_START + 2;

    /**
     * The floating quit button, present only while full screen is on. The exit path sets it back
     * to null, and both the hide message and the touch listener test for null before they touch
     * it.
     */
    private View quitFullScreenButton;

    /**
     * Package-private, so only code in this package creates the controller. All set-up beyond the
     * activity link happens later in init.
     */
    ViewControllerWP(AppFrameActivity activity) {
        super(activity);
    }

    @Override
    public void close(boolean startActivityAfterClose) {
        if (isFullScreen()) {
            handler.sendEmptyMessage(MESSAGE_SWITCH_READ_MODE);
        } else {
            super.close(startActivityAfterClose);
        }
    }

    /**
     * Maps an option id to a new page object, and unknown ids fall through the switch and return
     * null. Anonymous subclasses bind the generic pages (colors, borders, bullets, table menus) to
     * this editor's action numbers: each pairs a getter that calls getActionValue with a setter
     * that calls performAction, usually on the same number. Several ids share a case, so the shape
     * page and the picture page open the same page type for border, effect, wrap and layer.
     */
    @Override
    protected OptionAbstract createOptionInstance(int optionId) {
        switch (optionId) {
            // Top-level tabs each get their own page class. The read-mode view tab uses a subclass
            // of the view page that differs only in its quick buttons.
            case R.id.yozo_ui_main_option_id_wp_edit:
                return new WpEditOption();
            case R.id.yozo_ui_main_option_id_wp_insert:
                return new WpInsertOption();
            case R.id.yozo_ui_main_option_id_wp_file:
                return new WpFileOption();
            case R.id.yozo_ui_main_option_id_wp_shape:
                return new WpShapeOption();
            case R.id.yozo_ui_main_option_id_wp_table:
                return new WpTableOption();
            case R.id.yozo_ui_main_option_id_wp_picture:
                return new WpPictureOption();
            case R.id.yozo_ui_main_option_id_wp_view:
                return new WpViewOption();
            case R.id.yozo_ui_main_option_id_wp_revision:
                return new WpRevisionOption();
            case R.id.yozo_ui_main_option_id_wp_sign:
                return new WpSignOption();
            case R.id.yozo_ui_main_option_id_wp_view_read_mode:
                return new WpViewOptionForReadMode();
            case R.id.yozo_ui_wp_option_id_item_bullets_numbers_more:
                return new EditItemBulletsNumbersOption() {

                    // Reads action 53 as an Integer and passes a null result on unchanged, so the
                    // bullet page shows no selection when the action has no value.
                    // WpEditOption.setViewState reads the same action to check its first five
                    // bullet items.
                    @Override
                    Integer getBullet() {
                        Integer value = (Integer) getActionValue(53);
                        return value == null ? null : value.intValue();
                    }

                    // Sends the chosen bullet straight back through action 53, the number
                    // getBullet reads, so reopening the page shows the last choice.
                    @Override
                    void onBulletChanged(int bullet) {
                        performAction(53, bullet);
                    }
                };

            case R.id.yozo_ui_wp_option_id_font_color_more:
                // Font color grid. It reads element 2 of the action 46 array, the slot
                // WpEditOption.setViewState also reads as the font color, but it writes through
                // action 52, the action the edit page's own font color items send.
                return new GridColorOption(activity.getString(R.string.yozo_ui_option_text_font_color)) {

                    @Override
                    Integer getColor() {
                        Object[] reData = (Object[]) getActionValue(46);
                        // Action 46 may return null. The grid then gets null from getColor and
                        // checks no color rather than failing on the array cast.
                        if (reData != null) {
                            return (Integer) reData[2];
                        }
                        return null;
                    }

                    @Override
                    void onColorChanged(int color) {
                        performAction(52, color);
                    }
                };

            case R.id.yozo_ui_wp_table_option_id_insert_table:
                // Insert-table submenu. Positions 0 to 3 send actions 335, 336, 338 and 339 in
                // that order, each with no argument. Any other position sends nothing, because the
                // switch has no default.
                return new TableInsertOption() {
                    @Override
                    void onInsertChanged(int which) {
                        switch (which) {
                            case 0:
                                performAction(335, null);
                                break;
                            case 1:
                                performAction(336, null);
                                break;
                            case 2:
                                performAction(338, null);
                                break;
                            case 3:
                                performAction(339, null);
                                break;
                        }
                    }
                };

            case R.id.yozo_ui_wp_table_option_id_delete_table:
                // Delete-table submenu. Positions 0, 1 and 2 send 340, 337 and 485, so the values
                // are not in position order. Like the insert page it overrides the method named
                // onInsertChanged, and any other position sends nothing.
                return new TableDeleteOption() {
                    @Override
                    void onInsertChanged(int which) {
                        switch (which) {
                            case 0:
                                performAction(340, null);
                                break;
                            case 1:
                                performAction(337, null);
                                break;
                            case 2:
                                performAction(485, null);
                                break;
                        }
                    }
                };
            case R.id.yozo_ui_wp_option_id_table_border_more:
                return new SsEditCellBorderOption(0);
            case R.id.yozo_ui_wp_option_id_font_name:
                return new WpEditFontNameOption();
            case R.id.yozo_ui_wp_option_id_text_style:
                return new WpTextStyleOption();
            case R.id.yozo_ui_wp_option_id_catalog:
                return new WpCatalogOption();
            case R.id.yozo_ui_wp_option_id_bookmark_catalog:
                return new WpBookMarkOption();
            // The plain form applies a style to the current table through action 116. The form
            // built with 1 inserts a new table through action 35. WpTableStyleOption.onItemClicked
            // makes that choice from its type field.
            case R.id.yozo_ui_wp_option_id_table_style_more:
                return new WpTableStyleOption();
            case R.id.yozo_ui_wp_option_id_insert_table_style_more:
                return new WpTableStyleOption(1);
            case R.id.yozo_ui_wp_option_id_para_line_space:
                return new WpLineSpaceOption();
            case R.id.yozo_ui_wp_option_id_insert_shape_more:
            case R.id.yozo_ui_wp_option_id_shape_insert_more:
                // One shape grid serves both the insert page and the shape page. Its params go
                // straight to action 33, the same action the fixed shape items send with
                // two-element arrays such as {2, 9}.
                return new MoreShapeOption() {

                    @Override
                    void insertShape(int[] params) {
                        performAction(33, params);
                    }
                };
            case R.id.yozo_ui_wp_option_id_picture_border_color_more:
            case R.id.yozo_ui_wp_option_id_shape_border_color_more:
                // Border color grid shared by the picture page and the shape page. It reads and
                // writes action 82, the action the border color items on both pages also send, so
                // a pick here shows as checked there when that color has an item.
                return new GridColorOption(activity.getString(R.string.yozo_ui_wp_option_text_shape_border_color), false, false, false) {

                    @Override
                    Integer getColor() {
                        return (Integer) getActionValue(82);
                    }

                    @Override
                    void onColorChanged(int color) {
                        performAction(82, color);
                    }
                };
            case R.id.yozo_ui_wp_option_id_picture_border_type_more:
            case R.id.yozo_ui_wp_option_id_shape_border_type_more:

                // Border style page shared by the picture page and the shape page. It reads and
                // writes action 84, the action both pages' type items send.
                return new MoreBorderStyleOption() {

                    // Action 84 must return a non-null Integer here, because the int cast unboxes
                    // it before it is boxed again for the Integer return.
                    @Override
                    Integer getBorderType() {
                        return (int) getActionValue(84);
                    }

                    @Override
                    void onBorderStyleChanged(int style) {
                        performAction(84, style);
                    }
                };
            case R.id.yozo_ui_wp_option_id_picture_border_width_more:
            case R.id.yozo_ui_wp_option_id_shape_border_width_more:

                // Border width page for pictures and shapes. It reads action 83 as a Float and
                // sends the picked float width back to the same action.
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
            case R.id.yozo_ui_wp_option_id_picture_effect_more:
            case R.id.yozo_ui_wp_option_id_shape_effect_more:

                // Effect page for pictures and shapes. The 3D value lives on action 91 and the
                // shadow on action 86, each read and written on its own number. 86 is also what
                // the shadow items on the shape and picture pages send.
                return new ObjectEffectOption() {

                    @Override
                    Integer get3D() {
                        return (Integer) getActionValue(91);
                    }

                    @Override
                    Integer getShadow() {
                        return (Integer) getActionValue(86);
                    }

                    @Override
                    void on3DChanged(int shadow) {
                        performAction(91, shadow);
                    }

                    @Override
                    void onShadowChanged(int shadow) {
                        performAction(86, shadow);
                    }
                };

            case R.id.yozo_ui_wp_option_id_picture_surround:
            case R.id.yozo_ui_wp_option_id_shape_surround:

                return new ObjectSurroundOption() {

                    // Action 170 may return an int array, and only its first element is used as
                    // the value shown. A null result, a non-array or an empty array gives null, so
                    // no item is checked. A change sends a single int, not an array, back to
                    // action 170.
                    @Override
                    Integer getSurround() {
                        Object value = getActionValue(170);
                        if (value instanceof int[]) {
                            int[] surround = (int[]) value;
                            if (surround.length > 0) {
                                return surround[0];
                            }
                        }
                        return null;
                    }

                    @Override
                    void onSurroundChanged(int surround) {
                        performAction(170, surround);
                    }
                };

            case R.id.yozo_ui_wp_option_id_shape_layer:
            case R.id.yozo_ui_wp_option_id_picture_layer:

                // Layer page built with 0 as its only argument. The picked position goes to action
                // 109 unchanged.
                return new ObjectLayerOption(0) {

                    @Override
                    void onLayerChanged(int which) {
                        performAction(109, which);
                    }
                };


            case R.id.yozo_ui_wp_option_id_cell_fill_color_more:

                // Cell fill grid. getColor always returns black, so the grid opens on black
                // whatever the cells hold. The pick goes to action 133, the same action the table
                // page's fill items send.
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

            case R.id.yozo_ui_wp_option_id_shape_fill_color_more:

                // Shape fill grid with transparency. It reads the color from action 75 and the
                // alpha from action 74 as a two-element array in that order. It writes both
                // together as int{color, alpha} to action 76, a number it never reads.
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
            case R.id.yozo_ui_wp_option_id_sign_color_more:

                // Signature color grid. It reads action 392 through the activity and unboxes it,
                // so 392 must not return null here. The pick goes back to 392, so WpSignOption's
                // color group matches it the next time that page refreshes.
                return new GridColorOption(activity.getString(R.string.yozo_ui_wp_option_text_sign_color)) {

                    @Override
                    Integer getColor() {
                        return (int) activity.getActionValue(392);
                    }

                    @Override
                    void onColorChanged(int color) {
                        performAction(392, color);
                    }
                };
            case R.id.yozo_ui_wp_option_id_highlight_color_more:

                return new WpEditHighlightColorOption();

            case R.id.yozo_ui_ss_option_id_cell_border_style:
                return new SsEditCellBorderStyleOption();
            case R.id.yozo_ui_ss_option_id_cell_border_color:
                // Cell border color grid that sends no action. setResult hands the pick to the
                // page that opened this one, and selectedColor keeps it for the next getColor
                // call. The value -1 means nothing was picked yet, so getColor falls back to
                // f_2.j.d().
                return new GridColorOption(activity.getString(R.string.yozo_ui_ss_option_text_cell_border_color)) {
                    private int selectedColor = -1;

                    @Override
                    Integer getColor() {
                        return selectedColor == -1 ? f_2.j.d() : selectedColor;
                    }

                    @Override
                    void onColorChanged(int color) {
                        // setResult runs first and the local copy second, so a repeat showing of
                        // the grid checks the color just picked.
                        setResult(color);
                        selectedColor = color;
                    }
                };
        }
        // Reached by every id no case matches. Callers get null and no page is built.
        return null;
    }

    @Override
    protected int getThemeRes() {
        return R.style.yozo_ui_wp_style_phone;
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case MESSAGE_HIDE_QUIT_FULL_SCREEN:
                // Hides only a button that exists and is still visible. After full screen was left
                // the field is null, so a late hide message does nothing.
                if (quitFullScreenButton != null && quitFullScreenButton.getVisibility() == View.VISIBLE) {
                    quitFullScreenButton.setVisibility(View.GONE);
                }
                return true;
            case MESSAGE_SWITCH_READ_MODE:
                // Any pending hide is dropped first, so it cannot fire against a button this
                // message is about to remove, or hide a newly added one early.
                handler.removeMessages(MESSAGE_HIDE_QUIT_FULL_SCREEN);
                boolean readMode = false;
                // Action 504 must return an Integer, because it is unboxed. A value of 2 takes the
                // exit path below and any other value the enter path. The value is read before
                // action 503 is sent, so it reflects the state before the toggle.
                Object v = getActionValue(504);
                readMode = ((Integer) v).intValue() == 2;
                // Action 503 is sent on both paths, and only after it does the UI change to match.
                performAction(503, null);
                if (readMode) {
                    setFullScreen(false);
                    // The intercept listener is dropped together with the button, so later touches
                    // stop trying to show it. Setting the field to null is the sign, elsewhere in
                    // this class, that full screen is off.
                    if (quitFullScreenButton != null) {
                        rootContainer.setOnInterceptTouchListener(null);
                        rootContainer.removeView(quitFullScreenButton);
                        quitFullScreenButton = null;
                    }
                } else {
                    setFullScreen(true);
                    // The button is inflated again each time full screen starts. It has no parent
                    // until it is added to rootContainer below.
                    final View v1 = View.inflate(activity, R.layout.yozo_ui_wp_quit_full_screen_button, null);
                    v1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click posts the same switch message, so the button toggles full
                            // screen off through the exit path. It does not flip the state
                            // directly.
                            handler.sendEmptyMessage(MESSAGE_SWITCH_READ_MODE);
                        }
                    });

                    // Drawn at 70 percent opacity, so the page beneath stays partly visible.
                    v1.setAlpha(0.7f);
                    Resources r = activity.getResources();
                    int size = r.getDimensionPixelSize(R.dimen.yozo_ui_full_screen_button_size);
                    int margin = r.getDimensionPixelSize(R.dimen.yozo_ui_full_screen_button_margin);
                    // A square of the button-size dimension, pinned to the top right corner of the
                    // office view container by aligning both edges to it. The same margin is
                    // applied on all four sides.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
                    lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.yozo_ui_app_frame_office_view_container);
                    lp.addRule(RelativeLayout.ALIGN_TOP, R.id.yozo_ui_app_frame_office_view_container);
                    lp.leftMargin = margin;
                    lp.topMargin = margin;
                    lp.rightMargin = margin;
                    lp.bottomMargin = margin;
                    // The button is added before the field is set. From here on the hide message
                    // and the touch listener find it.
                    rootContainer.addView(v1, lp);
                    quitFullScreenButton = v1;

                    // Every touch on the root container now passes through onTouchListener first,
                    // which is what brings a hidden button back.
                    rootContainer.setOnInterceptTouchListener(onTouchListener);

                    // The first hide is due 2000 ms after full screen starts. Each touch pushes it
                    // back.
                    handler.sendEmptyMessageDelayed(MESSAGE_HIDE_QUIT_FULL_SCREEN, 2000);
                }
                return true;
        }
        return super.handleMessage(msg);
    }

    /**
     * Shared intercept listener. A touch while the button exists makes it visible and restarts the
     * 2000 ms hide timer, so the button hides two seconds after the last touch: touches at 0 ms
     * and 1500 ms move the hide to 3500 ms. It returns false, so the touch still reaches the
     * document below.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (quitFullScreenButton != null) {
                quitFullScreenButton.setVisibility(View.VISIBLE);
                handler.removeMessages(MESSAGE_HIDE_QUIT_FULL_SCREEN);
                handler.sendEmptyMessageDelayed(MESSAGE_HIDE_QUIT_FULL_SCREEN, 2000);
            }
            return false;
        }
    };

    @Override
    public void init() {
        // Base set-up runs first, so optionView exists before the edit set is installed with its
        // edit tab selected.
        super.init();
        optionView.setMainOptions(R.array.yozo_ui_main_option_wp_edit, R.id.yozo_ui_main_option_id_wp_edit);
    }

    @Override
    protected void onAppSelectionChanged(int app, int previous) {
        if (app != 2) {
            ((Integer) getActionValue(476)).intValue();
            // The option resource is saved before setMainOptions, so comparing it afterwards tells
            // switchMainOption whether the set really changed. Moving from the shape set to the
            // edit set passes true, and staying in the edit set passes false.
            int curMainOption = optionView.currentMainOptionRes();
            if (MainApp.getInstance().getActiveMediator().getView().isEditing()) {
                optionView.setMainOptions(R.array.yozo_ui_main_option_wp_textbox_edit);
            } else {
                optionView.setMainOptions(R.array.yozo_ui_main_option_wp_edit);
            }
            boolean mainOptionChanged = curMainOption != optionView.currentMainOptionRes();
            optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_edit, mainOptionChanged);

        } else {
            // Action 476 must return an Integer here, because it is unboxed. Only 8 picks the
            // picture set, and every other value picks the shape set.
            if (((Integer) getActionValue(476)).intValue() != 8) {
                optionView.setMainOptions(R.array.yozo_ui_main_option_wp_shape, R.id.yozo_ui_main_option_id_wp_shape);
            } else {
                optionView.setMainOptions(R.array.yozo_ui_main_option_wp_picture, R.id.yozo_ui_main_option_id_wp_picture);
            }
        }
    }

    @Override
    public void onMainOptionSelected(int mainOptionId, String mainOptionText) {
        showOption(mainOptionId);
        // The same non-zero test on action 430 decides, in WpViewOption.setViewState, whether the
        // find button is labelled find only or find and replace.
        if (((Integer) getActionValue(430)).intValue() != 0) {
            int action;
            if (mainOptionId == R.id.yozo_ui_main_option_id_wp_sign) {
                ((AppFrameActivity)activity).hideFindLayout();
                action = 398;
            } else {
                performAction(366, null);
                action = 313;
            }
            performAction(action, null);
        }
    }

    @Override
    protected void onSwitchMode(boolean readMode) {
        super.onSwitchMode(readMode);
        if (readMode) {
            optionView.setMainOptions(R.array.yozo_ui_main_option_wp_read_mode, R.id.yozo_ui_main_option_id_wp_view_read_mode);
            activity.hideSoftInput();
        } else {
            optionView.setMainOptions(R.array.yozo_ui_main_option_wp_edit, R.id.yozo_ui_main_option_id_wp_edit);
            performAction(496, null);
        }
    }

    /**
     * Signature page with pen type, color and width groups and a finger checkbox. signType and
     * signColor cache what the width previews were last drawn with, and refreshStrokePreview
     * rebuilds the preview list only when one of them changes. Taps send actions 390 for type, 392
     * for color, 393 for width, 394 for the rubber and 399 for the finger box, and setViewState
     * reads them back.
     */
    private class WpSignOption extends OptionAbstract implements View.OnClickListener, OptionGroupAdapterAbstract.GetDataCallback, OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {
        /**
         * Two width tables of six entries each. Position n of the width group draws with entry n,
         * from the second table when signType is 1 and from the first otherwise: position 2 draws
         * 4.5 with type 0 and 18 with type 1.
         */
        private float[] PEN_SIZE_MAP_1 = {2.25f, 3f, 4.5f, 9f, 13.5f, 18f};
        private float[] PEN_SIZE_MAP_2 = {9f, 13.5f, 18f, 22.5f, 27f, 31.5f};
        /**
         * Holds 0 or 1, the same values sent to action 390 for the two pen types, and selects
         * which width table getItem reads.
         */
        private int signType = 0;
        /**
         * Starts as black, but the constructor changes it to dark gray before any preview is
         * drawn.
         */
        private int signColor = Color.BLACK;
        /**
         * Inflated in the field initializer, which runs before the constructor body, so the body
         * can look up children at once.
         */
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_sign, null);
        private OptionGroupRecyclerView signWidthView;

        WpSignOption() {
            super(true);
            ((OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_use_finger)).setOnCheckedChangeListener(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_type)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_color)).setCallback(this);
            // signWidthView is kept in a field because refreshStrokePreview, getItem and the clear
            // paths all work on it.
            signWidthView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_size);
            signWidthView.setCallback(this);
            // signWidthView must be set before this call. Type 0 equals the starting signType, but
            // dark gray differs from black, so the width list is built here with dark gray
            // previews and the width from action 393 is checked.
            refreshStrokePreview(0, Color.DKGRAY, false);
        }

        // Checks the color item matching the current sign color and returns that color
        private int initSignColorGroupItemState(boolean clear) {
            OptionGroupRecyclerView colorView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_color);
            int itemId = -1;
            // With clear set, the color group is unchecked and -1 is returned without reading
            // action 392. Both rubber paths use this to drop the color selection.
            if (clear) {
                colorView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_color_group, -1);
                return -1;
            }
            // Action 392 is unboxed, so it must be non-null. A color that matches none of the five
            // resource colors leaves itemId at -1, which unchecks the group, yet that color is
            // still returned for the preview.
            int color = (Integer) activity.getActionValue(392);
            if (color == activity.getResources().getColor(R.color.yozo_ui_color_black)) {
                itemId = R.id.yozo_ui_wp_option_id_sign_color_black;
            } else if (color == activity.getResources().getColor(R.color.yozo_ui_color_red)) {
                itemId = R.id.yozo_ui_wp_option_id_sign_color_red;
            } else if (color == activity.getResources().getColor(R.color.yozo_ui_color_blue)) {
                itemId = R.id.yozo_ui_wp_option_id_sign_color_blue;
            } else if (color == activity.getResources().getColor(R.color.yozo_ui_color_green)) {
                itemId = R.id.yozo_ui_wp_option_id_sign_color_green;
            } else if (color == activity.getResources().getColor(R.color.yozo_ui_color_yellow)) {
                itemId = R.id.yozo_ui_wp_option_id_sign_color_yellow;
            }
            // The check is always rewritten, so an earlier check on another color is replaced even
            // when nothing matches.
            colorView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_color_group, itemId);
            return color;
        }

        // Checks the pen type item and returns the pen type, or -1 if none is checked
        private int initSignTypeGroupItemState(boolean force) {
            OptionGroupRecyclerView typeView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_type);
            // Action 396 is read first. Unless force is set, a 0 there skips the pen type and
            // returns -1 without touching the group.
            int state = (Integer) activity.getActionValue(396);
            if (force || state != 0) {
                // Only 0 and 1 from action 390 check an item. Any other value leaves the group as
                // it was and returns -1.
                int penType = (Integer) activity.getActionValue(390);
                if (penType == 0) {
                    typeView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_type_group, R.id.yozo_ui_wp_option_id_sign_pen);
                    return 0;
                }
                if (penType == 1) {
                    typeView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_type_group, R.id.yozo_ui_wp_option_id_sign_fluorescent);
                    return 1;
                }
            }
            return -1;
        }

        /**
         * Keeps the width group in step with the pen. A null type or color means keep the cached
         * value. Because && binds tighter than ||, the list is rebuilt when the type is given and
         * differs, or the color is given and differs: (1, black) against a cache of (0, black)
         * rebuilds with the second width table.
         */
        private void refreshStrokePreview(Integer type, Integer color, boolean clear) {
            // The clear path only unchecks the widths and leaves signType and signColor alone. A
            // later pen pick is therefore compared with the values cached before the rubber was
            // used.
            if (clear) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_width_group, -1);
                return;
            }
            if (type != null && type != signType || color != null && color != signColor) {
                if (type != null) {
                    signType = type;
                }
                if (color != null) {
                    signColor = color;
                }
                // Passing this as the data source makes the list call getItemCount and getItem
                // again, drawing every preview with the new type and color.
                signWidthView.setData(this);
            }
            // Action 393 is unboxed and used directly as the item id, which matches the position
            // getItem puts first in each entry. 0 to 5 checks that item, so 3 checks the fourth
            // width, and any other value unchecks the group.
            int width = (Integer) activity.getActionValue(393);
            if (width >= 0 && width <= 5) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_width_group, width);
                return;
            }
            signWidthView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_width_group, -1);
        }

        /**
         * Each entry is the position, the width group id and a preview drawable sized to the title
         * button. position must be below getItemCount, because it indexes the width table of the
         * current type.
         */
        @Override
        public Object getItem(int position) {
            int size = activity.getResources().getDimensionPixelSize(R.dimen.yozo_ui_title_button_size);
            StrokePreviewDrawable drawable = new StrokePreviewDrawable(signType, signColor,
                    signType == 1 ? PEN_SIZE_MAP_2[position] : PEN_SIZE_MAP_1[position], size);
            return new Object[]{position, R.id.yozo_ui_wp_option_id_sign_width_group, drawable};
        }

        /**
         * Both tables hold six entries, so the count is six for either type. It is taken from the
         * same table getItem will index, so the two always agree.
         */
        @Override
        public int getItemCount() {
            return signType == 1 ? PEN_SIZE_MAP_2.length : PEN_SIZE_MAP_1.length;
        }

        /**
         * No quick buttons while expanded. Collapsed shows the sign quick set, which
         * onQuickOptionClicked handles.
         */
        @Override
        public int getQuickOptionRes(boolean expand) {
            return expand ? 0 : R.array.yozo_ui_quick_option_wp_sign_collapsed;
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * A checked finger box sends false to action 399, and an unchecked one sends true.
         * setViewState uses the same inversion when it sets the box from isSplitControl.
         */
        @Override
        public void onCheckedChanged(OptionGroupCheckbox v, boolean checked) {
            if (v.getId() == R.id.yozo_ui_wp_option_id_sign_use_finger) {
                performAction(399, !checked);
            }
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Handles checks in the three groups. The color and width paths first call
         * initSignTypeGroupItemState(false), so the type check reflects action 390 before the new
         * value goes out.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView v, int groupId, int itemId) {
            switch (v.getId()) {
                // An item outside the five colors breaks out without sending anything, after the
                // type check has been refreshed.
                case R.id.yozo_ui_wp_option_id_sign_pen_color: {
                    initSignTypeGroupItemState(false);
                    int colorRes;
                    if (itemId == R.id.yozo_ui_wp_option_id_sign_color_black) {
                        colorRes = R.color.yozo_ui_color_black;
                    } else if (itemId == R.id.yozo_ui_wp_option_id_sign_color_blue) {
                        colorRes = R.color.yozo_ui_color_blue;
                    } else if (itemId == R.id.yozo_ui_wp_option_id_sign_color_green) {
                        colorRes = R.color.yozo_ui_color_green;
                    } else if (itemId == R.id.yozo_ui_wp_option_id_sign_color_yellow) {
                        colorRes = R.color.yozo_ui_color_yellow;
                    } else if (itemId == R.id.yozo_ui_wp_option_id_sign_color_red) {
                        colorRes = R.color.yozo_ui_color_red;
                    } else {
                        break;
                    }
                    // The color resource is resolved at tap time, so the value sent matches the
                    // colors initSignColorGroupItemState compares against.
                    int color = activity.getResources().getColor(colorRes);
                    // The previews are redrawn with the new color before action 392 is sent, using
                    // the cached signType.
                    refreshStrokePreview(signType, color, false);
                    performAction(392, color);
                    break;
                }
                // The item id is the width position built by getItem, so it goes to action 393 as
                // it is.
                case R.id.yozo_ui_wp_option_id_sign_pen_size:
                    initSignTypeGroupItemState(false);
                    performAction(393, itemId);
                    break;
                // Pen and fluorescent send 0 or 1 to action 390, and the value is also kept in
                // type for the preview refresh below.
                case R.id.yozo_ui_wp_option_id_sign_pen_type: {
                    Integer type;
                    if (itemId == R.id.yozo_ui_wp_option_id_sign_pen) {
                        performAction(390, 0);
                        type = 0;
                    } else if (itemId == R.id.yozo_ui_wp_option_id_sign_fluorescent) {
                        performAction(390, 1);
                        type = 1;
                    } else {
                        // The rubber sends 394 and clears both the color and the width checks. The
                        // color group is cleared while the argument is evaluated, and the clear
                        // flag makes the -1 type and the returned color unused.
                        if (itemId == R.id.yozo_ui_wp_option_id_sign_rubber) {
                            performAction(394, null);
                            refreshStrokePreview(-1, initSignColorGroupItemState(true), true);
                        }
                        // Any other type item, the rubber included, leaves the switch here without
                        // a preview refresh.
                        break;
                    }
                    // After a pen pick, the color group is checked again from action 392, and that
                    // color together with the new type redraws the previews. Picking fluorescent
                    // therefore moves the width list onto the larger table.
                    refreshStrokePreview(type, initSignColorGroupItemState(false), false);
                    break;
                }
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int itemId, boolean checked) {

        }

        /**
         * Any item click refreshes the type check first. Only the color group's more item opens
         * the full color grid created by createOptionInstance.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView v, int itemId) {
            initSignTypeGroupItemState(false);
            if (v.getId() == R.id.yozo_ui_wp_option_id_sign_pen_color && itemId == R.id.yozo_ui_wp_option_id_sign_color_more) {
                showOption(R.id.yozo_ui_wp_option_id_sign_color_more);
            }
        }

        /**
         * Quick buttons repeat the page's own actions while the panel is collapsed. Pen and
         * fluorescent send 390, check the matching type item themselves and fall through to the
         * shared refresh at the end. Unknown ids return early, so no refresh runs for them.
         */
        @Override
        public void onQuickOptionClicked(int quickOptionId) {
            Integer type;
            switch (quickOptionId) {
                // Color more and stroke size expand the panel first, so the page or item they
                // point to can be seen.
                case R.id.yozo_ui_quick_option_sign_color_more:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_wp_option_id_sign_color_more);
                    return;
                case R.id.yozo_ui_quick_option_sign_fluorescent:
                    performAction(390, 1);
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_type)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_type_group, R.id.yozo_ui_wp_option_id_sign_fluorescent);
                    type = 1;
                    break;
                case R.id.yozo_ui_quick_option_sign_pen:
                    performAction(390, 0);
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_type)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_type_group, R.id.yozo_ui_wp_option_id_sign_pen);
                    type = 0;
                    break;
                // The rubber clears as it does on the page, and its type item is also checked here
                // before the clear.
                case R.id.yozo_ui_quick_option_sign_rubber:
                    performAction(394, null);
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_type)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_type_group, R.id.yozo_ui_wp_option_id_sign_rubber);
                    refreshStrokePreview(-1, initSignColorGroupItemState(true), true);
                    return;
                // Scrolls the expanded panel to the width group without sending any action.
                case R.id.yozo_ui_quick_option_sign_stroke_size:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_sign_pen_size);
                    return;
                default:
                    return;
            }
            // Shared by the pen and fluorescent buttons: the color group is checked again and the
            // previews are redrawn with the new type.
            refreshStrokePreview(type, initSignColorGroupItemState(false), false);
        }

        /**
         * Runs when the page is shown. It sends the split-control state to action 399 and shows
         * its inverse in the finger box. It reads the pen type with force, so a 0 from action 396
         * does not hide the type, and it redraws the previews only when both type and color are
         * known.
         */
        @Override
        void setViewState(Object state) {
            boolean splitControl = activity.isSplitControl();
            ((OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_use_finger)).setChecked(!splitControl);
            performAction(399, splitControl);
            int type = initSignTypeGroupItemState(true);
            int color = initSignColorGroupItemState(false);
            // A -1 from either lookup leaves the previews as they were drawn last time.
            if (type != -1 && color != -1) {
                refreshStrokePreview(type, color, false);
            }
        }
    }

    /**
     * File page of plain buttons. Each tap is handled at once in onClick and nothing is read back,
     * so setViewState has nothing to do.
     */
    private class WpFileOption extends OptionAbstract implements View.OnClickListener {

        private View detailView;

        WpFileOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_file, null);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_save).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_save_as).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_export_pdf).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_share).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_share_by_qq).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_share_by_wx).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_share_by_mail).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_share_by_ding).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_export_image).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_file_info).setOnClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Save passes false, save as passes false, and export to PDF goes through saveAs
                // with true, so the PDF export and save as share one path.
                case R.id.yozo_ui_wp_option_id_save:
                    save(false);
                    break;
                case R.id.yozo_ui_wp_option_id_save_as:
                    saveAs(false);
                    break;
                case R.id.yozo_ui_wp_option_id_export_pdf:
                    saveAs(true);
                    break;
                // Each direct share passes a fixed package constant from FileSystemShare to
                // shareFile.
                case R.id.yozo_ui_wp_option_id_share_by_qq:
                    shareFile(FileSystemShare.share_pachage_qq);
                    break;
                case R.id.yozo_ui_wp_option_id_share_by_wx:
                    shareFile(FileSystemShare.share_pachage_wechat);
                    break;
                case R.id.yozo_ui_wp_option_id_share_by_mail:
                    shareFile(FileSystemShare.share_pachage_email);
                    break;
                case R.id.yozo_ui_wp_option_id_share_by_ding:
                    shareFile(FileSystemShare.share_pachage_ding);
                    break;
                case R.id.yozo_ui_wp_option_id_share:
                    // to any app that takes the file
                    shareFile(null);
                    break;
                case R.id.yozo_ui_wp_option_id_export_image: {
                    // Nothing is exported until the document has been saved, so the image is named
                    // after a file that exists on disk.
                    if (!isSaved()) {
                        break;
                    }
                    // the pages as one image, beside the exported PDFs under the document's name
                    String name = new java.io.File(activity.yozoApplication.getFilePath()).getName().replaceAll("\\.[^.]*$", "");
                    // The regex strips only the last extension: report.v2.docx gives report.v2,
                    // and the image becomes report.v2.png. A name with no dot is kept whole.
                    java.io.File image = new java.io.File(com.belratix.document.FileManagerUtility.getDefaultPath(activity), name + ".png");
                    // try-with-resources closes the stream on both paths. FileOutputStream
                    // truncates and overwrites an existing file of the same name.
                    try (java.io.OutputStream out = new java.io.FileOutputStream(image)) {
                        ((emo.wp.embed.RootView) ((emo.wp.control.WPEditView) getActionValue(491)).getUI().getViewContainer().getChildView()).writeImage(out);
                        // The success toast carries the full path of the image.
                        Toast.makeText(activity, activity.getString(R.string.yozo_ui_wp_export_image_success, image.getPath()), Toast.LENGTH_SHORT).show();
                    } catch (java.io.IOException e) {
                        // Only IOException is caught here. It is logged, the partly written file
                        // is deleted and the exception text is shown.
                        emo.diagnostics.ErrorLogger.log(e);
                        image.delete();
                        Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case R.id.yozo_ui_wp_option_id_file_info:
                    // Opens the file information view through the base, with no action number
                    // involved.
                    showFileInfo();
                    break;
            }
        }

        @Override
        void setViewState(Object state) {

        }
    }

    /**
     * Picture page. Four small groups (effect, border color, type and width) turn taps into
     * actions 86, 82, 84 and 83 through the tables below, and their more items open the full pages
     * built by createOptionInstance. setViewState hides each group the selection cannot take and
     * checks the item that matches the current value.
     */
    private class WpPictureOption extends OptionAbstract implements OptionGroupRecyclerView.Callback, View.OnClickListener {

        private View detailView;
        private OptionGroupRecyclerView pictureEffectView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;


        /**
         * Rows are item id then color, the reverse column order of the other tables here. Colors
         * are resolved from resources when the page is built.
         */
        private final int[][] BORDER_COLOR_MAP = {
                {R.id.yozo_ui_wp_option_id_picture_border_color_none, activity.getResources().getColor(R.color.yozo_ui_color_none)},
                {R.id.yozo_ui_wp_option_id_picture_border_color_black, activity.getResources().getColor(R.color.yozo_ui_color_black)},
                {R.id.yozo_ui_wp_option_id_picture_border_color_green, activity.getResources().getColor(R.color.yozo_ui_color_green)},
                {R.id.yozo_ui_wp_option_id_picture_border_color_yellow, activity.getResources().getColor(R.color.yozo_ui_color_yellow)},
                {R.id.yozo_ui_wp_option_id_picture_border_color_red, activity.getResources().getColor(R.color.yozo_ui_color_red)}
        };

        /**
         * Rows are shadow value then item id, so shade_01 sends 5. A tap looks the table up by
         * column 1, and showing state looks it up by column 0.
         */
        private final int[][] SHAPE_EFFECT_SHADOW_MAP = {
                {20, R.id.yozo_ui_wp_option_id_picture_shade_08},
                {5, R.id.yozo_ui_wp_option_id_picture_shade_01},
                {4, R.id.yozo_ui_wp_option_id_picture_shade_02},
                {0, R.id.yozo_ui_wp_option_id_picture_shade_03},
                {1, R.id.yozo_ui_wp_option_id_picture_shade_04},
        };

        /**
         * Width value then item id, for widths 1 to 5. Showing state compares these with the float
         * from action 83, so only whole widths such as 2.0 get a check.
         */
        private final int[][] SHAPE_BORDER_WIDTH_MAP = {
                {1, R.id.yozo_ui_wp_option_id_picture_border_width_01},
                {2, R.id.yozo_ui_wp_option_id_picture_border_width_02},
                {3, R.id.yozo_ui_wp_option_id_picture_border_width_03},
                {4, R.id.yozo_ui_wp_option_id_picture_border_width_04},
                {5, R.id.yozo_ui_wp_option_id_picture_border_width_05},
        };
        /**
         * Type value then item id. The fourth item sends 6 and the fifth sends 3, so the values
         * are not in item order.
         */
        private final int[][] SHAPE_BORDER_TYPE_MAP = {
                {0, R.id.yozo_ui_wp_option_id_picture_border_type_01},
                {1, R.id.yozo_ui_wp_option_id_picture_border_type_02},
                {2, R.id.yozo_ui_wp_option_id_picture_border_type_03},
                {6, R.id.yozo_ui_wp_option_id_picture_border_type_04},
                {3, R.id.yozo_ui_wp_option_id_picture_border_type_05},
        };

        WpPictureOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_picture, null);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_edit)).setCallback(this);
            // The four groups are kept in fields because setViewState turns their visibility on
            // and off each time the page is shown.
            pictureEffectView = (OptionGroupRecyclerView) detailView.findViewById((R.id.yozo_ui_wp_option_id_picture_effect));
            pictureEffectView.setCallback(this);
            borderColorView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_broad);
            borderColorView.setCallback(this);
            borderTypeView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_type);
            borderTypeView.setCallback(this);
            borderWidthView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_width);
            borderWidthView.setCallback(this);
            // Surround and layer are plain buttons that onClick sends to their own pages.
            detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_surround).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_layer).setOnClickListener(this);
        }

        @Override
        public int getQuickOptionRes(boolean expand) {
            return expand ? 0 : R.array.yozo_ui_quick_option_wp_picture_collapsed;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            int optionId = R.id.yozo_ui_wp_option_id_picture_layer;
            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_picture_surround:
                    optionId = R.id.yozo_ui_wp_option_id_picture_surround;
                case R.id.yozo_ui_wp_option_id_picture_layer:
                    showOption(optionId);
                    break;
            }
        }

        /**
         * Handles item clicks that are not checks. Rotate sends 471 and clip sends 499. Resize
         * opens the size dialog only when action 453 returns a value and otherwise shows a hint.
         * The more items open their full pages.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView v, int itemId) {
            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_picture_effect:
                    if (itemId == R.id.yozo_ui_wp_option_id_picture_effect_more) {
                        showOption(R.id.yozo_ui_wp_option_id_picture_effect_more);
                    }

                    break;
                case R.id.yozo_ui_wp_option_id_picture_edit:
                    switch (itemId) {
                        case R.id.yozo_ui_wp_option_id_picture_rotate:
                            performAction(471, null);
                            break;
                        case R.id.yozo_ui_wp_option_id_picture_clip:
                            performAction(499, null);
                            break;
                        case R.id.yozo_ui_wp_option_id_picture_resize:
                            // A null from action 453 means there is nothing for the dialog to
                            // size, so only the hint toast appears.
                            if (getActionValue(453) == null) {
                                Toast.makeText(activity, R.string.yozo_ui_ss_option_text_select_object_hint, Toast.LENGTH_SHORT).show();
                            } else {
                                new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_size_text).show();
                            }
                            break;
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_picture_broad:
                    if (itemId == R.id.yozo_ui_wp_option_id_picture_border_color_more) {
                        showOption(R.id.yozo_ui_wp_option_id_picture_border_color_more);
                        break;
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_picture_border_type:
                    if (itemId == R.id.yozo_ui_wp_option_id_picture_border_type_more) {
                        showOption(R.id.yozo_ui_wp_option_id_picture_border_type_more);
                        break;
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_picture_border_width:
                    if (itemId == R.id.yozo_ui_wp_option_id_picture_border_width_more) {
                        showOption(R.id.yozo_ui_wp_option_id_picture_border_width_more);
                        break;
                    }
                    break;
            }
        }

        /**
         * value and id stay at 0 unless a case sets them, so a type, width or effect item missing
         * from its table still sends 0 to that group's action. Border color instead sends nothing
         * for an unknown item.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView v, int groupId, int itemId) {
            int value = 0;
            int id = 0;
            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_picture_broad:
                    // Border color is sent inside the loop, which returns at once and skips the
                    // shared performAction at the end.
                    for (int i = 0; i < BORDER_COLOR_MAP.length; i++) {
                        if (itemId == BORDER_COLOR_MAP[i][0]) {
                            performAction(82, BORDER_COLOR_MAP[i][1]); // 边框颜色
                            return;
                        }
                    }
                    return;
                case R.id.yozo_ui_wp_option_id_picture_border_type:
                    // Example: border_type_04 matches the fourth row and sends 6 to action 84.
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                        if (itemId == SHAPE_BORDER_TYPE_MAP[i][1]) {
                            value = SHAPE_BORDER_TYPE_MAP[i][0];
                            break;
                        }
                    }
                    id = 84; // 边框类型
                    break;
                case R.id.yozo_ui_wp_option_id_picture_border_width:
                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                        if (itemId == SHAPE_BORDER_WIDTH_MAP[i][1]) {
                            value = SHAPE_BORDER_WIDTH_MAP[i][0];
                            break;
                        }
                    }
                    id = 83; // 边框宽度
                    break;
                case R.id.yozo_ui_wp_option_id_picture_effect:
                    for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                        if (itemId == SHAPE_EFFECT_SHADOW_MAP[i][1]) {
                            value = SHAPE_EFFECT_SHADOW_MAP[i][0];
                            break;
                        }
                    }
                    id = 86; // 阴影
                    break;
                default:
                    return;
            }
            // One call serves the type, width and effect groups, with the id and value the case
            // chose.
            performAction(id, value);
        }

        /**
         * Runs when the page is shown. Actions 103, 105 and 104 decide which border groups may
         * show and must return non-null Booleans, because the casts unbox them. If none of them is
         * true, the label, the divider and all three groups are hidden.
         */
        @Override
        void setViewState(Object state) {
            boolean canSetBorder, canSetBorderType, canSetBorderWidth;
            canSetBorder = (boolean) getActionValue(103);
            canSetBorderType = (boolean) getActionValue(105);
            canSetBorderWidth = (boolean) getActionValue(104);
            // The label and divider show when at least one border group can show, and each group
            // is then shown or hidden on its own.
            if (canSetBorder || canSetBorderType || canSetBorderWidth) {
                detailView.findViewById(R.id.yozo_ui_option_label_wp_picture_border_color).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_div).setVisibility(View.VISIBLE);
                if (canSetBorder) {//边框颜色
                    borderColorView.setVisibility(View.VISIBLE);
                    // The current border color is mapped back to its item. A color with no item
                    // leaves -1, which unchecks the group.
                    int borderColor = (int) getActionValue(82);
                    int borderColorItemId = -1;
                    for (int i = 0; i < BORDER_COLOR_MAP.length; i++) {
                        if (borderColor == BORDER_COLOR_MAP[i][1]) {
                            borderColorItemId = BORDER_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_broad)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_picture_border_color_group, borderColorItemId);
                } else {
                    borderColorView.setVisibility(View.GONE);
                }
                if (canSetBorderType) {//边框类型
                    borderTypeView.setVisibility(View.VISIBLE);
                    // Action 84 is unboxed, so it must not be null here. An unknown type unchecks
                    // the group.
                    int borderType = (int) getActionValue(84);
                    int borderTypeItemId = -1;
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                        if (borderType == SHAPE_BORDER_TYPE_MAP[i][0]) {
                            borderTypeItemId = SHAPE_BORDER_TYPE_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_type)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_picture_border_type_group, borderTypeItemId);
                } else {
                    borderTypeView.setVisibility(View.GONE);
                }

                if (canSetBorderWidth) {//边框宽度
                    borderWidthView.setVisibility(View.VISIBLE);
                    // The float from action 83 is compared with the int widths: 3.0 checks
                    // width_03, and 2.5 checks nothing.
                    float borderWidth = (float) getActionValue(83);
                    int borderWidthId = -1;
                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                        if (borderWidth == SHAPE_BORDER_WIDTH_MAP[i][0]) {
                            borderWidthId = SHAPE_BORDER_WIDTH_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_width)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_picture_border_width_group, borderWidthId);
                } else {
                    borderWidthView.setVisibility(View.GONE);
                }

            } else {
                detailView.findViewById(R.id.yozo_ui_option_label_wp_picture_border_color).setVisibility(View.GONE);
                borderColorView.setVisibility(View.GONE);
                borderTypeView.setVisibility(View.GONE);
                borderWidthView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_div).setVisibility(View.GONE);
            }



            //阴影
            int effectType = (int) getActionValue(106);
            // Action 106 returning -1 hides the effect label, group and divider. Any other value
            // shows them and checks the item for the current shadow from action 86.
            if (effectType != -1) {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_effect_type_tv).setVisibility(View.VISIBLE);
                pictureEffectView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_effect_type_div).setVisibility(View.VISIBLE);
                int shadow = (int) getActionValue(86);
                int shadowType = -1;
                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                    if (shadow == SHAPE_EFFECT_SHADOW_MAP[i][0]) {
                        shadowType = SHAPE_EFFECT_SHADOW_MAP[i][1];
                        break;
                    }
                }
                ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_effect)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_picture_effect_group, shadowType);
            } else {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_effect_type_tv).setVisibility(View.GONE);
                pictureEffectView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_effect_type_div).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Insert page with image, photo and watermark buttons and the shape and table groups. The
     * check callbacks are empty because every item here acts on a click.
     */
    private class WpInsertOption extends OptionAbstract implements View.OnClickListener, OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {

        private View detailView;

        WpInsertOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_insert, null);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_pick_image).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_take_photo).setOnClickListener(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_insert_shape)).setCallback(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_insert_watermark).setOnClickListener(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_insert_table)).setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_insert_watermark:
                    // The watermark dialog is shown with the string returned by action 448.
                    new WaterMarkDialog(activity).show((String) getActionValue(448));
                    break;
                case R.id.yozo_ui_wp_option_id_pick_image:
                    // The gallery path and the camera path share one step: a null uri inserts
                    // nothing, and any other uri goes to insertPicture.
                    pickImage(new GetImageCallback() {
                        @Override
                        public void onGotImage(Uri uri) {
                            if (uri != null) {
                                insertPicture(uri);
                            }
                        }
                    });
                    break;
                case R.id.yozo_ui_wp_option_id_take_photo:
                    takePhoto(new GetImageCallback() {
                        @Override
                        public void onGotImage(Uri uri) {
                            if (uri != null) {
                                insertPicture(uri);
                            }
                        }
                    });
                    break;
            }
        }

        @Override
        void setViewState(Object state) {
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox v, boolean c) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int itemId, boolean checked) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView v, int groupId, int itemId) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView v, int itemId) {
            // Shape item 01 sends 34 with no argument. Items 02 to 05 send 33 with a two-element
            // int array, the same arrays the shape page's insert items send.
            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_insert_shape:
                    switch (itemId) {
                        case R.id.yozo_ui_wp_option_id_insert_shape_more:
                            showOption(R.id.yozo_ui_wp_option_id_insert_shape_more);
                            break;
                        case R.id.yozo_ui_wp_option_id_insert_shape_01:
                            performAction(34, null);
                            break;
                        case R.id.yozo_ui_wp_option_id_insert_shape_02:
                            performAction(33, new int[]{1, 1});
                            break;
                        case R.id.yozo_ui_wp_option_id_insert_shape_03:
                            performAction(33, new int[]{2, 1});
                            break;
                        case R.id.yozo_ui_wp_option_id_insert_shape_04:
                            performAction(33, new int[]{2, 9});
                            break;
                        case R.id.yozo_ui_wp_option_id_insert_shape_05:
                            performAction(33, new int[]{2, 7});
                            break;
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_insert_table:
                    switch (itemId) {
                        // The more item opens the table style page built with type 1, which
                        // inserts through action 35 like the fixed items below.
                        case R.id.yozo_ui_wp_option_id_insert_table_style_more:
                            showOption(R.id.yozo_ui_wp_option_id_insert_table_style_more);
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_01:
                            // Table items send action 35 with 18, 25, 32, 39 or 46. These are the
                            // third row of WpTableStyleOption's table, so a fixed item inserts the
                            // same style as the matching cell of the full grid.
                            activity.performAction(35, 18);
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_02:
                            activity.performAction(35, 25);
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_03:
                            activity.performAction(35, 32);
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_04:
                            activity.performAction(35, 39);
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_05:
                            activity.performAction(35, 46);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Table page with style, fill color and border groups, plus buttons for the insert and delete
     * submenus, merge and split. Four views with pg ids in this layout are hidden, and the
     * matching wp views are wired instead.
     */
    class WpTableOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        private View detailView;
        /**
         * Read once when the page is built, so later changes to action 132 do not reach this
         * field.
         */
        Object value = getActionValue(132);
        int borderColor = Color.BLACK;
        /**
         * Maps a border item's position to the value sent with action 132. Items 02 to 05 take
         * positions 1, 2, 8 and 9 (outside, inside, inside horizontal, inside vertical). Example:
         * border_03 gives position 2 and sends 13, and any other item uses position 0 and sends 0.
         */
        private final int[] TABLE_Border_INDEX = {0, 3, 13, 10, 4, 6, 7, 9, 5, 8, 11, 12};

        WpTableOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_table, null);
            detailView.findViewById(R.id.yozo_ui_pg_table_option_id_insert_table).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_pg_table_option_id_delete_table).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_merge_cell_textview).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_split_cell_textview).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_wp_table_option_id_insert_table).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_table_option_id_delete_table).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_merge_cell).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_split_cell).setOnClickListener(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_table_style)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_cells_fill_color)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_table_border)).setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            // Insert and delete open their submenus through optionId. Merge sends 483 and split
            // opens its dialog directly, so optionId stays 0 for both.
            int optionId = 0;
            switch (v.getId()) {
                case R.id.yozo_ui_wp_table_option_id_insert_table:
                    optionId = R.id.yozo_ui_wp_table_option_id_insert_table;
                    break;
                case R.id.yozo_ui_wp_table_option_id_delete_table:
                    optionId = R.id.yozo_ui_wp_table_option_id_delete_table;
                    break;
                case R.id.yozo_ui_wp_option_id_merge_cell:
                    performAction(483, null);
                    break;
                case R.id.yozo_ui_wp_option_id_split_cell:
                    new SplitCellDialog(activity).show();
                    break;
            }
            if (optionId != 0) {
                showOption(optionId);
            }
        }

        /**
         * Only the more items of the three groups open pages, and other item clicks do nothing
         * here.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView v, int itemId) {
            System.out.println("onItemClicked(OptionGroupItemView groupItemView, int itemId):" + itemId);
            int optionId = 0;
            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_table_style:
                    if (itemId == R.id.yozo_ui_wp_option_id_table_style_more) {
                        optionId = R.id.yozo_ui_wp_option_id_table_style_more;
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_table_border:
                    if (itemId == R.id.yozo_ui_wp_option_id_table_border_more) {
                        optionId = R.id.yozo_ui_wp_option_id_table_border_more;
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_cells_fill_color:
                    if (itemId == R.id.yozo_ui_wp_option_id_cell_fill_color_more) {
                        optionId = R.id.yozo_ui_wp_option_id_cell_fill_color_more;
                    }
                    break;
            }
            if (optionId != 0) {
                showOption(optionId);
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView v, int groupId, int itemId) {

            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_table_style:
                    switch (itemId) {
                        case R.id.yozo_ui_wp_option_id_table_style_01:
                            // Style items send action 116 with the numbers the insert page sends
                            // to action 35, so each style applies the same way it inserts.
                            activity.performAction(116, new Integer(18));
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_02:
                            activity.performAction(116, new Integer(25));
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_03:
                            activity.performAction(116, new Integer(32));
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_04:
                            activity.performAction(116, new Integer(39));
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_05:
                            activity.performAction(116, new Integer(46));
                            break;
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_cells_fill_color:
                    // Builds an item-id-to-color map from a typed array stored as pairs, with the
                    // id at even index i and the color at i + 1: ids A and B with colors a and b
                    // give A to a and B to b. The map is rebuilt on every tap, and the typed array
                    // is recycled right after.
                    SparseArray<Integer> colorMap = new SparseArray();
                    TypedArray colorGroup = activity.getResources().obtainTypedArray(R.array.yozo_ui_option_group_font_color_main_group);
                    int size = colorGroup.length();
                    for (int i = 0; i < size; i += 2) {
                        colorMap.put(colorGroup.getResourceId(i, 0), colorGroup.getColor(i + 1, -1));
                    }
                    colorGroup.recycle();
                    // The tapped item must be in that typed array, because the Integer taken from
                    // the map is unboxed.
                    int color = colorMap.get(itemId).intValue();
                    ViewControllerWP.this.performAction(133, color);
                    break;
                case R.id.yozo_ui_wp_option_id_table_border:
                    // value comes from the one read of action 132 made when the page was built.
                    // When that read gave an array, its element 1 replaces the black default.
                    if (value != null) {
                        Object[] b = (Object[]) value;
                        borderColor = (int) b[1];
                    }
                    int index = 0;
                    switch (itemId) {
                        case R.id.yozo_ui_wp_option_id_table_border_02:
                            index = 1;
                            break;
                        case R.id.yozo_ui_wp_option_id_table_border_03:
                            index = 2;
                            break;
                        case R.id.yozo_ui_wp_option_id_table_border_04:
                            index = 8;
                            break;
                        case R.id.yozo_ui_wp_option_id_table_border_05:
                            index = 9;
                            break;

                    }
                    // The array sent to action 132 holds the looked-up value, f_2.j.d(), 1 and
                    // 0.5f, in that order.
                    ViewControllerWP.this.performAction(132, new Object[]{TABLE_Border_INDEX[index], f_2.j.d(), 1, 0.5f});
                    break;
            }

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int itemId, boolean checked) {

        }

        /**
         * Each time the page is shown, the fill group is checked on the blue font color item,
         * whatever fill the cells hold.
         */
        @Override
        void setViewState(Object state) {
            OptionGroupRecyclerView fillColorView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_cells_fill_color);
            fillColorView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_cell_fill_color_group, R.id.yozo_ui_wp_option_id_font_color_blue);
        }
    }

    /**
     * Full border page: eleven border items in one group, plus buttons that open the color and
     * style pages. A click sends action 132 with the value looked up by position and with
     * borderColor.
     */
    private class WpTableBorderOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        /**
         * Value table for the eleven border items by position. Position 0 covers any item not
         * named in the switch.
         */
        private final int[] TABLE_Border_INDEX = {0, 3, 13, 10, 4, 6, 7, 9, 5, 8, 11, 12};
        int borderColor = Color.BLACK;
        /**
         * Read once at construction, like the same field in WpTableOption.
         */
        Object value = getActionValue(132);
        private View detailView;
        private OptionGroupRecyclerView itemTableStyleView;
        private OptionGroupButton cellBorderColor;
        private OptionGroupButton cellBorderStyle;

        WpTableBorderOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_title_cell_border));
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_table_border_item, null);
            itemTableStyleView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_item_table_border);
            // The items come from a fixed array resource, so the page does not depend on the
            // selection.
            itemTableStyleView.setData(R.array.yozo_ui_option_group_ss_cell_border_group_all);
            itemTableStyleView.setCallback(this);
            cellBorderColor = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_pg_option_id_cell_border_color);
            cellBorderStyle = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_pg_option_id_cell_border_style);
            cellBorderColor.setOnClickListener(this);
            cellBorderStyle.setOnClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_pg_option_id_cell_border_color:
                    showOption(R.id.yozo_ui_pg_option_id_cell_border_color);
                    break;
                case R.id.yozo_ui_pg_option_id_cell_border_style:
                    showOption(R.id.yozo_ui_pg_option_id_cell_border_style);
                    break;
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView v, int groupId, int itemId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int itemId, boolean checked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView v, int itemId) {
            if (v.getId() == R.id.yozo_ui_wp_option_id_item_table_border) {
                // When action 132 returned an array at construction, its element 1 replaces the
                // black default before the send.
                if (value != null) {
                    Object[] b = (Object[]) value;
                    borderColor = (int) b[1];
                }
                int index;
                // Example: horizontal_border gives position 8, which sends 5, and right_oblique
                // gives 10, which sends 11.
                switch (itemId) {
                    case R.id.yozo_ui_ss_option_id_cell_border_outside_border:
                        index = 1;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_inside_border:
                        index = 2;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_border_none:
                        index = 3;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_top_border:
                        index = 4;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_bottom_border:
                        index = 5;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_left_border:
                        index = 6;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_right_border:
                        index = 7;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_horizontal_border:
                        index = 8;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_vertical_border:
                        index = 9;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_right_oblique_border:
                        index = 10;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_left_oblique_border:
                        index = 11;
                        break;
                    default:
                        index = 0;
                        break;
                }
                // Only two elements are sent here, and through the activity rather than this
                // controller, unlike the four-element send on the table page.
                activity.performAction(132, new Object[]{TABLE_Border_INDEX[index], borderColor});
            }
        }

        @Override
        void setViewState(Object state) {

        }
    }

    /**
     * Bookmark list page. The names are fetched again each time the page is shown, and a tap jumps
     * to the chosen bookmark.
     */
    private class WpBookMarkOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private String[] bookMarkNameList;
        private OptionGroupRecyclerView detailView;

        WpBookMarkOption() {
            super(activity.getString(R.string.yozo_ui_pg_option_book_mark_list));
            detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_icon_text_text_list, null);
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object state) {
            // Fetched again on every show, so bookmarks added since the last show appear. The
            // adapter reads this field lazily, so it must be set before setData.
            bookMarkNameList = BookmarkTools.getBookmarkName();
            detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public Object getItem(int position) {
                    Drawable d = activity.getResources().getDrawable(R.drawable.yozo_ui_bookmark);
                    // Each entry is the position, the group id, the name, an icon and a trailing
                    // null. The position also serves as the item id reported on a tap.
                    return new Object[]{position, R.id.yozo_ui_wp_option_id_book_mark_group, bookMarkNameList[position], d, null};
                }

                @Override
                public int getItemCount() {
                    // A null name list shows an empty page rather than failing.
                    return bookMarkNameList == null ? 0 : bookMarkNameList.length;
                }
            });
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView v, int itemId) {

        }

        private String getTime() {
            long millis = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("HH:MM");
            return format.format(new Date(millis));
        }

        /**
         * itemId is the position in bookMarkNameList. Scrolling is flagged off first. A negative y
         * from getBookMarkScrollY ends here, and otherwise gotoPate gets y + 1, so y of 0 becomes
         * 1.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView v, int groupId, int itemId) {
            activity.setScrollFlag(false);
            int y = BookmarkTools.getBookMarkScrollY(bookMarkNameList[itemId]);
            if (y < 0) {
                return;
            }
            activity.gotoPate(y + 1);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int itemId, boolean checked) {

        }
    }

    /** a page listing texts down a scroll bar, each an item of group groupId at its position, told to callback */
    private OptionGroupRecyclerView textList(OptionGroupRecyclerView.Callback callback, final int groupId, final java.util.List<String> texts) {
        // The texts list is held by reference. The count and each text are read from it when the
        // list binds, not copied here.
        OptionGroupRecyclerView list = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_icon_text_mark_list_vertical_scroll_bar, null);
        list.setCallback(callback);
        list.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
            @Override
            public Object getItem(int position) {
                // A four-element entry of position, group id, text and null, so a tap reports the
                // text's index in the list as the item id.
                return new Object[]{position, groupId, texts.get(position), null};
            }

            @Override
            public int getItemCount() {
                return texts.size();
            }
        });
        return list;
    }

    /** The paragraph styles the document holds; a click puts the selected paragraphs in one (action 55). */
    private class WpTextStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private final OptionGroupRecyclerView detailView;
        private final java.util.List<String> names = new java.util.ArrayList<String>();

        WpTextStyleOption() {
            super(activity.getString(R.string.yozo_ui_wp_text_style));
            // Action 491 must return the edit view. Its style manager is cast to AttributeSetter
            // for the style queries below.
            emo.wp.model.AttributeSetter as = (emo.wp.model.AttributeSetter) ((emo.wp.control.WPEditView) getActionValue(491)).getDocument().getAttributeStyleManager();
            // Only styles whose type is 1 are listed, in manager order. The bound as.preAddStyle()
            // is called again on every pass of the loop.
            for (int i = 0; i < as.preAddStyle(); i++) {
                if (as.getStyleType(i) == 1) names.add(as.getStyleName(i));
            }
            // Names are collected once at construction, so the page lists the styles that existed
            // when it was built.
            detailView = textList(this, R.id.yozo_ui_wp_option_id_text_style_group, names);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object state) {
            // indexOf gives -1 when the current style from action 55 is not listed, and -1
            // unchecks the group.
            detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_text_style_group, names.indexOf(getActionValue(55)));
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView v, int groupId, int itemId) {
            // itemId is the position in names, so the name at that position goes to action 55.
            performAction(55, names.get(itemId));
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView v, int itemId) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int itemId, boolean checked) {
        }
    }

    /** The document's headings, each indented by its level; a click goes to it (action 435, as from the document tree). */
    private class WpCatalogOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private final OptionGroupRecyclerView detailView;
        private final java.util.List<String> headings = new java.util.ArrayList<String>();
        private final java.util.List<Long> offsets = new java.util.ArrayList<Long>();

        WpCatalogOption() {
            super(activity.getString(R.string.yozo_ui_wp_catalog));
            // Action 491 must return the edit view. Its document supplies the paragraphs, and its
            // style manager supplies each paragraph's level.
            emo.core.text.model.Document doc = ((emo.wp.control.WPEditView) getActionValue(491)).getDocument();
            emo.wp.model.AttributeSetter as = (emo.wp.model.AttributeSetter) doc.getAttributeStyleManager();
            for (emo.core.text.model.Paragraph p : doc.getParagraphs()) {
                int level = as.getParaLevel(p.getAttributes());
                // Paragraphs with a level of 0 or less are skipped, so only levelled paragraphs
                // reach the list.
                if (level <= 0) continue;
                // The prefix is 2 × (level − 1) spaces, made by replacing the NUL characters of a
                // new char array: level 3 gives four spaces and level 1 none. The paragraph text
                // is trimmed before the prefix is added.
                headings.add(new String(new char[2 * (level - 1)]).replace('\0', ' ') + doc.getTextString(p.getStartOffset(doc), p.getLength(doc)).trim());
                // offsets stays parallel to headings, so item n jumps to the start offset of
                // heading n.
                offsets.add(p.getStartOffset(doc));
            }
            // Built once at construction from the document as it stood then.
            detailView = textList(this, R.id.yozo_ui_wp_option_id_catalog_group, headings);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object state) {
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView v, int groupId, int itemId) {
            // The start offset, a Long, goes to action 435.
            performAction(435, offsets.get(itemId));
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView v, int itemId) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int itemId, boolean checked) {
        }
    }

    /**
     * Font name list over MDEFAULT_FAMILY. A tap sends the name, and showing the page checks the
     * name the current text uses.
     */
    private class WpEditFontNameOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView detailView;

        private String[] fontNames;

        WpEditFontNameOption() {
            super(activity.getString(R.string.yozo_ui_text_wp_font_name));
            fontNames = MainSSResourceObjectCons.MDEFAULT_FAMILY;
            detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_icon_text_mark_list_vertical_scroll_bar, null);
            detailView.setCallback(this);
            detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public Object getItem(int position) {
                    // The item id is the position in fontNames, which onGroupCheckedChanged uses
                    // as an index.
                    return new Object[]{position, R.id.yozo_ui_wp_option_id_font_name_group, fontNames[position], null};
                }

                @Override
                public int getItemCount() {
                    // A null family array gives an empty list.
                    return (fontNames == null ? 0 : fontNames.length);
                }
            });
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView v, int itemId) {

        }

        @Override
        void setViewState(Object state) {
            // Element 1 of the action 46 array is compared with each name through
            // TextUtils.equals, which also accepts null. No array or no match leaves -1, which
            // unchecks the group.
            Object[] reData = (Object[]) getActionValue(46);
            String familyName = reData != null ? (String) reData[1] : null;
            int itemId = -1;
            for (int i = 0; i < fontNames.length; i++) {
                if (TextUtils.equals(familyName, fontNames[i])) {
                    itemId = i;
                    break;
                }
            }
            detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_font_name_group, itemId);
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView v, int groupId, int itemId) {
            if (groupId == R.id.yozo_ui_wp_option_id_font_name_group) {
                // Only the font name group is acted on. The position picks the name sent to action
                // 54.
                performAction(54, fontNames[itemId]);
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int itemId, boolean checked) {

        }
    }

    /**
     * Line spacing page with three preset buttons and a number picker kept in step. Each path
     * sends action 66 and then updates the other control, and setButtonState keeps at most one
     * button selected.
     */
    private class WpLineSpaceOption extends OptionAbstract implements View.OnClickListener, HorizontalNumberPicker.Callback {

        private LinearLayout detailView;

        WpLineSpaceOption() {
            super(activity.getResources().getString(R.string.yozo_ui_pg_option_line_space));
            detailView = (LinearLayout) View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_edit_line_space, null);
            detailView.findViewById(R.id.linespace_single).setOnClickListener(this);
            detailView.findViewById(R.id.linespace_singles).setOnClickListener(this);
            detailView.findViewById(R.id.linespace_double).setOnClickListener(this);
            // The picker reports changes through onValueChanged on this page.
            HorizontalNumberPicker picker = detailView.findViewById(R.id.yozo_ui_wp_edit_number_picker);
            picker.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object state) {
            HorizontalNumberPicker picker = detailView.findViewById(R.id.yozo_ui_wp_edit_number_picker);
            Object[] reData = (Object[]) getActionValue(46);
            if (reData != null) {
                // Element 10 of the action 46 array must be a Float here. 0 or -1 clears the
                // picker, and any other value is shown on it.
                float lineSpace = (Float) reData[10];
                if (lineSpace == 0 || lineSpace == -1) {
                    picker.clearSelectedValue();
                } else {
                    picker.setSelectedValue(lineSpace);
                }
                int id = 0;
                // Only exact 1, 1.5 and 2 select a button, so 1.15 selects none. 1.5 is exact in
                // float, so the double comparison still matches.
                if (lineSpace == 1) {
                    id = R.id.linespace_single;
                } else if (lineSpace == 1.5) {
                    id = R.id.linespace_singles;
                } else if (lineSpace == 2) {
                    id = R.id.linespace_double;
                } else {
                    id = -1;
                }
                setButtonState(id);
            }

        }

        @Override
        public void onClick(View v) {
            float value;
            HorizontalNumberPicker picker = detailView.findViewById(R.id.yozo_ui_wp_edit_number_picker);
            int id;
            switch (v.getId()) {
                case R.id.linespace_single:
                    value = 1f;
                    // Each button sends its fixed spacing to action 66, and then the button and
                    // the picker are both set to it.
                    performAction(66, value);
                    id = R.id.linespace_single;
                    break;
                case R.id.linespace_singles:
                    value = 1.5f;
                    performAction(66, value);
                    id = R.id.linespace_singles;
                    break;
                case R.id.linespace_double:
                    value = 2f;
                    performAction(66, value);
                    id = R.id.linespace_double;
                    break;
                default:
                    return;
            }
            setButtonState(id);
            picker.setSelectedValue(value);
        }

        @Override
        public void onValueChanged(HorizontalNumberPicker numberPicker, float value) {
            // A picker change is sent first. The matching preset is then selected, if there is
            // one: 2.0 selects double and 2.5 selects none.
            performAction(66, value);
            int id = -1;
            if (value == 1f) {
                id = R.id.linespace_single;
            } else if (value == 1.5f) {
                id = R.id.linespace_singles;
            } else if (value == 2f) {
                id = R.id.linespace_double;
            }
            setButtonState(id);

        }

        /**
         * Selects only the button for id and clears the other two. Any other id, such as -1 or 0,
         * clears all three.
         */
        private void setButtonState(int id) {
            View single = detailView.findViewById(R.id.linespace_single);
            View singles = detailView.findViewById(R.id.linespace_singles);
            View doubl = detailView.findViewById(R.id.linespace_double);
            switch (id) {
                case R.id.linespace_single:
                    single.setSelected(true);
                    singles.setSelected(false);
                    doubl.setSelected(false);
                    break;
                case R.id.linespace_singles:
                    single.setSelected(false);
                    singles.setSelected(true);
                    doubl.setSelected(false);
                    break;
                case R.id.linespace_double:
                    single.setSelected(false);
                    singles.setSelected(false);
                    doubl.setSelected(true);
                    break;
                default:
                    single.setSelected(false);
                    singles.setSelected(false);
                    doubl.setSelected(false);
                    break;
            }
        }
    }

    /**
     * Highlight color page. Its items carry their color as item data, which is what a tap sends.
     */
    private class WpEditHighlightColorOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private OptionGroupRecyclerView detailView;

        WpEditHighlightColorOption() {
            super(activity.getString(R.string.yozo_ui_text_wp_highlight_color));
            detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_edit_highlight_color, null);
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }


        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView v, int groupId, int itemId) {
            if (v == detailView) {
                // The tapped item's data is the color. Null data sends nothing, but the tapped
                // item is still checked afterwards.
                Integer color = (Integer) detailView.getItemData(itemId);
                if (color != null) {
                    ViewControllerWP.this.performAction(443, color);
                    System.out.println("颜色：" + Integer.toHexString(color));
                }
                detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_square_color_group, itemId);
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int itemId, boolean checked) {

        }

        @Override
        void setViewState(Object state) {
            // Action 443 is unboxed in the comparison, so it must not be null. The none color
            // unchecks the group. Otherwise each position whose color matches is checked, with no
            // break, so the last match wins. When nothing matches, no call is made and the earlier
            // check stays.
            Integer colorValue = (Integer) getActionValue(443);
            TypedArray t = activity.getResources().obtainTypedArray(R.array.yozo_ui_option_group_wp_highlight_color_group_all);
            if (colorValue == activity.getResources().getColor(R.color.yozo_ui_color_none)) {
                detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_square_color_group, -1);
            } else {
                for (int i = 0; i < t.length(); i++) {
                    if (colorValue == t.getColor(i, -1)) {
                        detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_square_color_group, i);
                    }
                }
            }
            t.recycle();
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView v, int itemId) {

        }
    }

    /**
     * Table style grid. A type of −1 applies a style to the current table through action 116, and
     * a type of 1 inserts a new table with it through action 35.
     */
    private class WpTableStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView detailView;
        private int type = -1;
        /**
         * Style value for each grid position, five per row. Position 12 sends 32.
         */
        private int[] TABLE_STYLE_INDEX = {10, 11, 12, 13, 14,
                17, 24, 31, 38, 45,
                18, 25, 32, 39, 46,
                19, 26, 33, 40, 47,
                20, 27, 34, 41, 48,
                21, 28, 35, 42, 49,
                22, 29, 36, 43, 50,
                23, 30, 37, 44, 51};
        /**
         * Maps each item id to its even index in the typed array. Filled once in the constructor.
         */
        private SparseIntArray allStyle = new SparseIntArray();

        WpTableStyleOption() {
            detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_table_style_item, null);
            detailView.setCallback(this);
            TypedArray reData = activity.getResources().obtainTypedArray(R.array.yozo_ui_main_option_group_wp_table_style_group);
            int size = reData.length();
            // The typed array holds pairs, so i steps by 2 and only the first of each pair, the
            // item id, is kept with its index i.
            for (int i = 0; i < size; i += 2) {
                allStyle.put(reData.getResourceId(i, 0), i);
            }
            reData.recycle();
        }

        WpTableStyleOption(int type) {
            // The chaining call fills the view and the map before type is set.
            this();
            this.type = type;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView v, int itemId) {
            // Halving the even index gives the grid position: the third pair at index 4 gives
            // position 2 and sends 12. An item missing from the map gets SparseIntArray's default
            // of 0, which means position 0 and value 10.
            int index = allStyle.get(itemId) / 2;
            if (type == 1) {
                activity.performAction(35, TABLE_STYLE_INDEX[index]);
            } else {
                activity.performAction(116, TABLE_STYLE_INDEX[index]);
            }
        }

        @Override
        void setViewState(Object state) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView v, int groupId, int itemId) {
            // A check is handled exactly like a click.
            onItemClicked(v, itemId);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int itemId, boolean checked) {

        }
    }

    /**
     * Main edit page with font, color, highlight, bullet, alignment, indent and column controls.
     * setViewState reads the action 46 array and a few single actions to check the matching items,
     * and each tap sends one action. Quick buttons on the collapsed bar expand the panel and jump
     * to a section or to another tab.
     */
    private class WpEditOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback, HorizontalNumberPicker.Callback {
        private View detailView;
        /**
         * Color then item id. A tap looks the table up by column 1, and showing the current color
         * looks it up by column 0.
         */
        private final int[][] FONT_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_wp_option_id_font_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_wp_option_id_font_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_wp_option_id_font_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_wp_option_id_font_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_wp_option_id_font_color_red}
        };
        /**
         * Same layout for highlight colors, with the none color in the first row.
         */
        private final int[][] HIGHLIGHT_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_wp_option_id_highlight_color_none},
                {activity.getResources().getColor(R.color.yozo_ui_color_highlight_cyan), R.id.yozo_ui_wp_option_id_highlight_color_cyan},
                {activity.getResources().getColor(R.color.yozo_ui_color_highlight_green), R.id.yozo_ui_wp_option_id_highlight_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_highlight_yellow), R.id.yozo_ui_wp_option_id_highlight_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_highlight_magenta), R.id.yozo_ui_wp_option_id_highlight_color_magenta},
        };

        private final int COLUMUN_1 = 1;
        private final int COLUMUN_2 = 2;
        private final int COLUMUN_3 = 3;
        private final int COLUMUN_4 = 4;

        WpEditOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_edit, null);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_font_name).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_font_size).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_para_line_space).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_text_style).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_para_line_space).setOnClickListener(this);
            ((HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_wp_option_id_font_size)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_font_style)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_font_color)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_highlight_color)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_item_bullets_numbers)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_para_hor_align)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_para_indent)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_columns)).setCallback(this);
        }


        @Override
        public int getQuickOptionRes(boolean expand) {

            // Checked on every call, so the collapsed bar follows textbox editing as it starts and
            // stops.
            boolean textbox = MainApp.getInstance().getActiveMediator().getView().isEditing();

            // Expanded uses one quick set. Collapsed picks the textbox variant while the active
            // view is editing, as onAppSelectionChanged does for the main set.
            return expand ? R.array.yozo_ui_quick_option_wp_edit_expanded : textbox ?
                    R.array.yozo_ui_quick_option_wp_textbox_edit_collapsed : R.array.yozo_ui_quick_option_wp_edit_collapsed;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object state) {
            // Action 46 returns one array read by index: 0 is the size, 1 the family name, 2 the
            // color, 3 to 6 the four style toggles, 7 the alignment, 8 the columns and 10 the line
            // spacing. When it is null the whole block is skipped, and only the bullets below are
            // refreshed.
            Object[] reData = (Object[]) getActionValue(46);
            if (reData != null) {
                String familyName = (String) reData[1];
                ((OptionGroupButton) detailView.findViewById(R.id.yozo_ui_wp_option_id_font_name)).setText(familyName); // 字体名称

                // Element 0 must be an Integer, because it is unboxed before it sets the size
                // picker.
                int fontSize = (Integer) reData[0];
                ((HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_wp_option_id_font_size)).setSelectedValue(fontSize);

                OptionGroupRecyclerView view = detailView.findViewById(R.id.yozo_ui_wp_option_id_font_style); // 字体样式
                // Elements 3 to 6 must be non-null Booleans. They set the bold, italic, underline
                // and strike items in that order.
                boolean bold = (boolean) reData[3];
                boolean italic = (boolean) reData[4];
                boolean underline = (boolean) reData[5];
                boolean strike = (boolean) reData[6];
                view.setItemChecked(R.id.yozo_ui_wp_option_id_font_bold, bold);
                view.setItemChecked(R.id.yozo_ui_wp_option_id_font_italic, italic);
                view.setItemChecked(R.id.yozo_ui_wp_option_id_font_underline, underline);
                view.setItemChecked(R.id.yozo_ui_wp_option_id_font_strickout, strike);

                // A null color, or one outside the five table colors, leaves -1, which unchecks
                // the group.
                Integer inputColor = (Integer) reData[2];
                int color = -1;
                OptionGroupRecyclerView fontColor = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_font_color);

                if (inputColor != null) {
                    for (int i = 0; i < FONT_COLOR_MAP.length; i++) {
                        if (inputColor == FONT_COLOR_MAP[i][0]) {
                            color = FONT_COLOR_MAP[i][1];
                            break;
                        }
                    }
                }
                fontColor.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_font_color_group, color);

                // The highlight comes from action 443, not from the array, and a null result
                // unchecks the group.
                inputColor = (Integer) getActionValue(443);
                int highlightColor = -1;
                OptionGroupRecyclerView fontHighlightColor = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_highlight_color);
                if (inputColor != null) {
                    for (int i = 0; i < HIGHLIGHT_COLOR_MAP.length; i++) {
                        if (inputColor == HIGHLIGHT_COLOR_MAP[i][0]) {
                            highlightColor = HIGHLIGHT_COLOR_MAP[i][1];
                            break;
                        }
                    }
                }
                fontHighlightColor.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_highlight_color_group, highlightColor);

                int align = (Integer) reData[7];
                int itemId = -1;
                OptionGroupRecyclerView tv = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_para_hor_align);
                // Alignment 0 to 4 maps to left, center, right, both and disperse. Any other value
                // leaves -1 and unchecks the group.
                switch (align) {
                    case 0:
                        itemId = R.id.yozo_ui_wp_option_id_para_hor_align_left;
                        break;
                    case 1:
                        itemId = R.id.yozo_ui_wp_option_id_para_hor_align_center;
                        break;
                    case 2:
                        itemId = R.id.yozo_ui_wp_option_id_para_hor_align_right;
                        break;
                    case 3:
                        itemId = R.id.yozo_ui_wp_option_id_para_hor_align_both;
                        break;
                    case 4:
                        itemId = R.id.yozo_ui_wp_option_id_para_hor_align_disperse;
                        break;
                }
                tv.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_para_hor_align_group, itemId);

                float lineSpace = (float) reData[10];
                TextView lineSpaceView = (TextView) detailView.findViewById(R.id.line_space_size);
                // 0 or -1 hides the spacing label. Any other value shows its float text, such as
                // 1.5.
                if (lineSpace == 0 || lineSpace == -1) {
                    lineSpaceView.setText("");
                    lineSpaceView.setVisibility(View.GONE);
                } else {
                    lineSpaceView.setText(lineSpace + "");
                    lineSpaceView.setVisibility(View.VISIBLE);
                }
                int columns = (Integer) reData[8];
                int columnsIndex = -1;
                OptionGroupRecyclerView columnsView = detailView.findViewById(R.id.yozo_ui_wp_option_id_columns);
                // Only 1 to 4 columns check an item, and any other count unchecks the group.
                switch (columns) {
                    case 1:
                        columnsIndex = R.id.yozo_ui_wp_option_id_columns_1;
                        break;

                    case 2:
                        columnsIndex = R.id.yozo_ui_wp_option_id_columns_2;
                        break;
                    case 3:
                        columnsIndex = R.id.yozo_ui_wp_option_id_columns_3;
                        break;
                    case 4:
                        columnsIndex = R.id.yozo_ui_wp_option_id_columns_4;
                        break;
                }
                columnsView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_columns_group, columnsIndex);

            }


            // Bullets are read outside the array block. 1 to 5 check the first five bullet items,
            // any other value unchecks, and null leaves the group as it was. getBulletIndex sends
            // values up to 13, so numbering styles show no check here.
            Integer value = (Integer) getActionValue(53);
            OptionGroupRecyclerView bullets = detailView.findViewById(R.id.yozo_ui_wp_option_id_item_bullets_numbers);

            if (value != null) {
                int res = -1;
                switch (value) {

                    case 1:
                        res = R.id.yozo_ui_wp_option_id_item_bullets_01;
                        break;

                    case 2:
                        res = R.id.yozo_ui_wp_option_id_item_bullets_02;
                        break;
                    case 3:
                        res = R.id.yozo_ui_wp_option_id_item_bullets_03;
                        break;
                    case 4:
                        res = R.id.yozo_ui_wp_option_id_item_bullets_04;
                        break;
                    case 5:
                        res = R.id.yozo_ui_wp_option_id_item_bullets_05;
                        break;

                }
                bullets.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_bullets_numbers_group, res);
            }

        }

        @Override
        public void onClick(View v) {
            System.out.println("onClick(View v):" + v);
            int optionId = 0;
            // Only font name, line spacing and text style open pages here. The font size control
            // reports through onValueChanged instead.
            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_font_name:
                case R.id.yozo_ui_wp_option_id_para_line_space:
                case R.id.yozo_ui_wp_option_id_text_style:
                    optionId = v.getId();
                    break;
            }
            if (optionId != 0) {
                showOption(optionId);
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView v, int groupId, int itemId) {
            System.out.println("onGroupCheckedChanged(OptionGroupItemView groupItemView, int groupId, int itemId):" + groupId + ',' + itemId);
            int command = 0;
            int value = 0;
            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_font_color:
                    // An unknown font color item sends black through action 52.
                    value = Color.BLACK;
                    for (int i = 0; i < FONT_COLOR_MAP.length; i++) {
                        if (itemId == FONT_COLOR_MAP[i][1]) {
                            value = FONT_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    command = 52;
                    break;
                case R.id.yozo_ui_wp_option_id_item_bullets_numbers:
                    command = 53;
                    // The item is mapped by getBulletIndex, which gives 0 for an unknown item.
                    value = getBulletIndex(itemId);
                    break;

                case R.id.yozo_ui_wp_option_id_highlight_color:
                    // An unknown highlight item sends -1 through action 443.
                    value = -1;
                    for (int i = 0; i < HIGHLIGHT_COLOR_MAP.length; i++) {
                        if (itemId == HIGHLIGHT_COLOR_MAP[i][1]) {
                            value = HIGHLIGHT_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    command = 443;
                    break;
                case R.id.yozo_ui_wp_option_id_para_hor_align:
                    // Each alignment has its own action and sends the value 1: center sends 39 and
                    // right sends 41. An unknown item returns without sending.
                    if (itemId == R.id.yozo_ui_wp_option_id_para_hor_align_left) {
                        command = 40;
                        value = 1;
                    } else if (itemId == R.id.yozo_ui_wp_option_id_para_hor_align_center) {
                        command = 39;
                        value = 1;
                    } else if (itemId == R.id.yozo_ui_wp_option_id_para_hor_align_right) {
                        command = 41;
                        value = 1;
                    } else if (itemId == R.id.yozo_ui_wp_option_id_para_hor_align_both) {
                        command = 42;
                        value = 1;
                    } else if (itemId == R.id.yozo_ui_wp_option_id_para_hor_align_disperse) {
                        command = 492;
                        value = 1;
                    } else {
                        return;
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_columns:
                    // Action 45 gets the column count, so columns_3 sends 3. An unknown item
                    // returns without sending.
                    command = 45;
                    if (itemId == R.id.yozo_ui_wp_option_id_columns_1) {
                        value = 1;
                    } else if (itemId == R.id.yozo_ui_wp_option_id_columns_2) {
                        value = 2;
                    } else if (itemId == R.id.yozo_ui_wp_option_id_columns_3) {
                        value = 3;
                    } else if (itemId == R.id.yozo_ui_wp_option_id_columns_4) {
                        value = 4;
                    } else {
                        return;
                    }
                    break;
                default:
                    return;
            }

            // One send serves every group that reached the end of the switch.
            performAction(command, value);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int itemId, boolean checked) {
            System.out.println("onItemCheckedChanged(OptionGroupItemView groupItemView, int itemId, boolean checked):" + itemId + "," + checked);
            int action = 0;
            switch (v.getId()) {
                // Style toggles send the new checked state: bold to 47, italic to 48, underline to
                // 51 and strike to 50. An unknown item returns without sending.
                case R.id.yozo_ui_wp_option_id_font_style:
                    switch (itemId) {
                        case R.id.yozo_ui_wp_option_id_font_bold:
                            action = 47;
                            break;
                        case R.id.yozo_ui_wp_option_id_font_italic:
                            action = 48;
                            break;
                        case R.id.yozo_ui_wp_option_id_font_underline:
                            action = 51;
                            break;
                        case R.id.yozo_ui_wp_option_id_font_strickout:
                            action = 50;
                            break;
                        default:
                            return;
                    }
                    performAction(action, checked);
                    break;
            }

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView v, int itemId) {
            System.out.println("onItemClicked(OptionGroupItemView groupItemView, int itemId):" + itemId);
            int optionId = 0;
            // The more items open their pages. The indent items send 346 to increase and 345 to
            // decrease. The indent case has no break and falls into default, which only breaks, so
            // optionId stays 0 for it.
            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_font_color:
                    if (itemId == R.id.yozo_ui_wp_option_id_font_color_more) {
                        optionId = R.id.yozo_ui_wp_option_id_font_color_more;
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_highlight_color:
                    if (itemId == R.id.yozo_ui_wp_option_id_highlight_color_more) {
                        optionId = R.id.yozo_ui_wp_option_id_highlight_color_more;
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_item_bullets_numbers:
                    if (itemId == R.id.yozo_ui_wp_option_id_item_bullets_numbers_more) {
                        optionId = R.id.yozo_ui_wp_option_id_item_bullets_numbers_more;
                    }

                    break;
                case R.id.yozo_ui_wp_option_id_para_indent:
                    switch (itemId) {
                        case R.id.yozo_ui_wp_option_id_para_indent_increase:
                            performAction(346, null);
                            break;
                        case R.id.yozo_ui_wp_option_id_para_indent_decrease:
                            performAction(345, null);
                            break;
                    }
                default:
                    break;
            }
            if (optionId != 0) {
                showOption(optionId);
            }
        }

        /**
         * The six bullet items give 1 to 6 and the seven numbering items give 7 to 13, so
         * numbers_02 gives 8. Any other item gives 0.
         */
        private int getBulletIndex(int itemId) {
            int index;
            switch (itemId) {
                case R.id.yozo_ui_wp_option_id_item_bullets_01:
                    index = 1;
                    break;
                case R.id.yozo_ui_wp_option_id_item_bullets_02:
                    index = 2;
                    break;
                case R.id.yozo_ui_wp_option_id_item_bullets_03:
                    index = 3;
                    break;
                case R.id.yozo_ui_wp_option_id_item_bullets_04:
                    index = 4;
                    break;
                case R.id.yozo_ui_wp_option_id_item_bullets_05:
                    index = 5;
                    break;
                case R.id.yozo_ui_wp_option_id_item_bullets_06:
                    index = 6;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_01:
                    index = 7;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_02:
                    index = 8;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_03:
                    index = 9;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_04:
                    index = 10;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_05:
                    index = 11;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_06:
                    index = 12;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_07:
                    index = 13;
                    break;
                default:
                    index = 0;
                    break;
            }
            return index;
        }

        /**
         * Sign and insert expand the panel and switch tabs. The paragraph and font buttons expand
         * and scroll to the bullets or the font name. Soft input sends 496.
         */
        @Override
        public void onQuickOptionClicked(int quickOptionId) {
            switch (quickOptionId) {
                case R.id.yozo_ui_quick_option_wp_sign:
                    optionView.setExpanded(true);
                    optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_sign);
                    break;
                case R.id.yozo_ui_quick_option_wp_insert:
                    optionView.setExpanded(true);
                    optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_insert);
                    break;
                case R.id.yozo_ui_quick_option_wp_soft_input:
                    performAction(496, null);
                    break;
                case R.id.yozo_ui_quick_option_wp_para_attr:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_item_bullets_numbers);
                    break;
                case R.id.yozo_ui_quick_option_wp_font_attr:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_font_name);
                    break;
            }

        }

        @Override
        public void onValueChanged(HorizontalNumberPicker picker, float value) {
            // The font size goes to action 114 as the picker's float, only for the size picker.
            if (picker.getId() == R.id.yozo_ui_wp_option_id_font_size) {
                int command = 114;
                performAction(command, value);
            }
        }
    }

    /**
     * Revision page. A mode checkbox shows or hides the revision tools and keeps action 423 in
     * step, and the buttons accept, reject, count words and rename.
     */
    private class WpRevisionOption extends OptionAbstract implements View.OnClickListener, OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {
        private View detailView;
        private View mRevisionLayout;
        private OptionGroupCheckbox mRevisionModel;

        WpRevisionOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_revision, null);
            mRevisionLayout = detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_layout);
            // The listener is attached before the first check from action 423. Should setChecked
            // report a change, the handler finds 423 already equal to it and sends nothing.
            mRevisionModel = ((OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_model));
            mRevisionModel.setOnCheckedChangeListener(this);
            mRevisionModel.setChecked((Boolean) getActionValue(423));
            detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_accept).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_reject).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_word_count).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_change_name).setOnClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object state) {

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_revision_accept:
                    performAction(416, null);
                    break;
                case R.id.yozo_ui_wp_option_id_revision_reject:
                    performAction(417, null);
                    break;
                case R.id.yozo_ui_wp_option_id_revision_change_name:
                    new ChangeNameDialog(activity).show();
                    break;
                case R.id.yozo_ui_wp_option_id_revision_word_count:
                    // Word count sends 411 with 0. Accept and reject send 416 and 417 with no
                    // argument.
                    performAction(411, 0);
                    break;
            }
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox v, boolean checked) {
            // Checking the box shows the tools, calls showRevision and sends 419 only if 423 was
            // false. Unchecking hides them, calls hideRevision and sends 420 only if 423 was true.
            // No action repeats the current state.
            if (v.getId() == R.id.yozo_ui_wp_option_id_revision_model) {
                if (mRevisionLayout == null) {
                    return;
                }
                // Action 423 is unboxed in the tests below, so it must be non-null.
                Boolean f = (Boolean) getActionValue(423);
                if (checked) {
                    mRevisionLayout.setVisibility(View.VISIBLE);
                    showRevision();
                    if (f) {
                        return;
                    }
                    performAction(419, 0);
                } else {
                    mRevisionLayout.setVisibility(View.GONE);
                    hideRevision();
                    if (!f) {
                        return;
                    }
                    performAction(420, 0);
                }
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView v, int itemId) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView v, int groupId, int itemId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int itemId, boolean checked) {

        }
    }

    /**
     * View page for read mode. It is the same page as WpViewOption with its own quick sets, and
     * its full-screen button posts the switch message that handleMessage acts on.
     */
    private class WpViewOptionForReadMode extends WpViewOption {

        @Override
        public int getQuickOptionRes(boolean expand) {
            return expand ? R.array.yozo_ui_quick_option_wp_view_read_mode_expanded : R.array.yozo_ui_quick_option_wp_view_read_mode_collapsed;
        }

        @Override
        public void onQuickOptionClicked(int quickOptionId) {
            switch (quickOptionId) {
                case R.id.yozo_ui_quick_option_wp_read_full_screen:
                    // Posted rather than run at once, so the toggle runs on the handler in the
                    // same way as a close request or a tap on the floating button.
                    handler.sendEmptyMessage(MESSAGE_SWITCH_READ_MODE);
                    break;
                case R.id.yozo_ui_quick_option_wp_find:
                    ((AppFrameActivity)activity).showFindLayout();
                    break;
            }
        }
    }

    /**
     * View page with find, go-to, heading list and bookmark buttons. The find button's label
     * depends on action 430.
     */
    private class WpViewOption extends OptionAbstract implements View.OnClickListener, OptionGroupIconText.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {

        private View detailView;

        WpViewOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_view, null);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_bookmark_insert).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_bookmark_catalog).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_find_replace).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_catalog).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_goto).setOnClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public int getQuickOptionRes(boolean expand) {
            return expand ? 0 : R.array.yozo_ui_quick_option_wp_view_collapsed;
        }

        @Override
        public void onQuickOptionClicked(int quickOptionId) {
            switch (quickOptionId) {
                case R.id.yozo_ui_quick_option_wp_find:
                    ((AppFrameActivity)activity).showFindLayout();
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            int optionId = 0;
            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_find_replace:
                    ((AppFrameActivity)activity).showFindLayout();
                    break;
                case R.id.yozo_ui_wp_option_id_goto:
                    new GotoPageDialog(activity).show();
                    break;
                case R.id.yozo_ui_wp_option_id_catalog:
                    optionId = v.getId();
                    break;
                case R.id.yozo_ui_wp_option_id_bookmark_insert:
                    // The suffix is the current bookmark count plus one, or the next number no
                    // bookmark has. For example, two existing bookmarks give suffix 3, and none gives 1.
                    String[] bookNames = BookmarkTools.getBookmarkName();
                    // Example: with names ending in 1 and 3, two bookmarks exist, so i starts at
                    // 3. 3 is taken, so the new bookmark ends in 4.
                    int i = 1;
                    if (null != bookNames) {
                        i += bookNames.length;
                        while (java.util.Arrays.asList(bookNames).contains(activity.getResources().getString(R.string.yozo_ui_pg_option_book_mark_name) + i)) i++;
                    }
                    String bookMarkName = activity.getResources().getString(R.string.yozo_ui_pg_option_book_mark_name) + i;
                    BookmarkTools.insertBookMark(bookMarkName, null);
                    Toast.makeText(activity, activity.getResources().getString(R.string.yozo_ui_pg_option_add_book_mark_name), Toast.LENGTH_SHORT).show();
                    break;
                case R.id.yozo_ui_wp_option_id_bookmark_catalog:
                    // the list goes through the bookmark dialog; going to one is as from the list page
                    new com.belratix.document.ui.cmcc.BookmarkDialog(activity, (type, name, value) -> {
                        // Same jump as the bookmark list page: scrolling is flagged off, a
                        // negative y is ignored, and otherwise y + 1 goes to gotoPate.
                        activity.setScrollFlag(false);
                        int y = BookmarkTools.getBookMarkScrollY((String) name);
                        if (y >= 0) activity.gotoPate(y + 1);
                    }).show();
                    break;
            }

            if (optionId != 0) {
                showOption(optionId);
            }


        }

        @Override
        void setViewState(Object state) {
            int tvId;
            // Action 430 returning 0 labels the button as find only. Any other value labels it
            // find and replace, the same non-zero test onMainOptionSelected uses.
            if ((Integer) getActionValue(430) == 0) {
                tvId = R.string.yozo_ui_wp_option_text_view_find;
            } else {
                tvId = R.string.yozo_ui_wp_option_text_view_find_replace;
            }
            String findReplaceText = activity.getString(tvId);
            ((OptionGroupButton) detailView.findViewById(R.id.yozo_ui_wp_option_id_find_replace)).setText(findReplaceText);
        }

        @Override
        public void onCheckedChanged(OptionGroupIconText optionGroupItemView, boolean checked) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int itemId, boolean checked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView v, int itemId) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView v, int groupId, int itemId) {

        }
    }

    /**
     * Shape page, built like the picture page with fill color, text alignment and quick functions
     * added. Taps send 75, 82, 84, 83, 86, 500 and 501, and setViewState hides each control the
     * selection cannot take.
     */
    private class WpShapeOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {

        private View detailView;
        private OptionGroupRecyclerView quickFunView;
        /**
         * Color then item id, the order of WpEditOption's tables, with the none color in the last
         * row.
         */
        private final int[][] SHAPE_FILL_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_wp_option_id_shape_fill_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_wp_option_id_shape_fill_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_wp_option_id_shape_fill_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_wp_option_id_shape_fill_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_wp_option_id_shape_fill_color_red},
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_wp_option_id_shape_fill_color_none}
        };

        private final int[][] SHAPE_BORDER_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_wp_option_id_shape_border_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_wp_option_id_shape_border_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_wp_option_id_shape_border_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_wp_option_id_shape_border_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_wp_option_id_shape_border_color_red},
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_wp_option_id_shape_border_color_none}
        };

        private final int[][] SHAPE_BORDER_TYPE_MAP = {
                {0, R.id.yozo_ui_wp_option_id_shape_border_type_01},
                {1, R.id.yozo_ui_wp_option_id_shape_border_type_02},
                {2, R.id.yozo_ui_wp_option_id_shape_border_type_03},
                {6, R.id.yozo_ui_wp_option_id_shape_border_type_04},
                {3, R.id.yozo_ui_wp_option_id_shape_border_type_05},
        };

        private final int[][] SHAPE_BORDER_WIDTH_MAP = {
                {1, R.id.yozo_ui_wp_option_id_shape_border_width_01},
                {2, R.id.yozo_ui_wp_option_id_shape_border_width_02},
                {3, R.id.yozo_ui_wp_option_id_shape_border_width_03},
                {4, R.id.yozo_ui_wp_option_id_shape_border_width_04},
                {5, R.id.yozo_ui_wp_option_id_shape_border_width_05},
        };

        private final int[][] SHAPE_EFFECT_SHADOW_MAP = {
                {20, R.id.yozo_ui_wp_option_id_shape_effect_01},
                {5, R.id.yozo_ui_wp_option_id_shape_effect_02},
                {4, R.id.yozo_ui_wp_option_id_shape_effect_03},
                {0, R.id.yozo_ui_wp_option_id_shape_effect_04},
                {1, R.id.yozo_ui_wp_option_id_shape_effect_05},
        };

        /**
         * The horizontal and vertical tables share the values 0 to 2. A tap is therefore looked up
         * as horizontal first and only then as vertical, and the action number tells the two
         * apart.
         */
        private final int[][] SHAPE_PARA_HOR_ALIGN_MAP = {
                {0, R.id.yozo_ui_wp_option_id_shape_para_hor_align_left},
                {1, R.id.yozo_ui_wp_option_id_shape_para_hor_align_center},
                {2, R.id.yozo_ui_wp_option_id_shape_para_hor_align_right},
        };

        private final int[][] SHAPE_PARA_VER_ALIGN_MAP = {
                {0, R.id.yozo_ui_wp_option_id_shape_para_ver_align_top},
                {1, R.id.yozo_ui_wp_option_id_shape_para_ver_align_middle},
                {2, R.id.yozo_ui_wp_option_id_shape_para_ver_align_bottom},
        };

        private OptionGroupRecyclerView fillColorView;
        private OptionGroupRecyclerView textAlignView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;
        private OptionGroupRecyclerView shapeEffectView;

        WpShapeOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_shape, null);
            quickFunView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_quick_function);
            quickFunView.setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_insert)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_preset_style)).setCallback(this);
            fillColorView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_fill_color);
            fillColorView.setCallback(this);
            borderColorView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_color);
            borderColorView.setCallback(this);
            borderTypeView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_type);
            borderTypeView.setCallback(this);
            borderWidthView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_width);
            borderWidthView.setCallback(this);
            shapeEffectView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type);
            shapeEffectView.setCallback(this);
            textAlignView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_text_align);
            textAlignView.setCallback(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_layer).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_surround).setOnClickListener(this);
        }

        @Override
        public int getQuickOptionRes(boolean expand) {
            return expand ? 0 : R.array.yozo_ui_quick_option_wp_shape_collapsed;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            // Two separate ifs, each opening its own page.
            if (v.getId() == R.id.yozo_ui_wp_option_id_shape_layer) {
                showOption(R.id.yozo_ui_wp_option_id_shape_layer);
            }
            if (v.getId() == R.id.yozo_ui_wp_option_id_shape_surround) {
                showOption(R.id.yozo_ui_wp_option_id_shape_surround);
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView v, int itemId) {
            int optionId = 0;
            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_shape_fill_color:
                    if (itemId == R.id.yozo_ui_wp_option_id_shape_fill_color_more) {
                        optionId = R.id.yozo_ui_wp_option_id_shape_fill_color_more;
                    }

                    break;
                case R.id.yozo_ui_wp_option_id_shape_insert:
                    if (itemId == R.id.yozo_ui_wp_option_id_shape_insert_01) {
                        performAction(34, null);
                    } else if (itemId == R.id.yozo_ui_wp_option_id_shape_insert_02) {
                        performAction(33, new int[]{1, 1});
                    } else if (itemId == R.id.yozo_ui_wp_option_id_shape_insert_03) {
                        performAction(33, new int[]{2, 1});
                    } else if (itemId == R.id.yozo_ui_wp_option_id_shape_insert_04) {
                        performAction(33, new int[]{2, 9});
                    } else if (itemId == R.id.yozo_ui_wp_option_id_shape_insert_05) {
                        performAction(33, new int[]{2, 7});
                    } else if (itemId == R.id.yozo_ui_wp_option_id_shape_insert_more) {
                        optionId = R.id.yozo_ui_wp_option_id_shape_insert_more;
                    }
                    break;

                case R.id.yozo_ui_wp_option_id_shape_quick_function:
                    if (itemId == R.id.yozo_ui_wp_option_id_shape_rotate_90) {
                        performAction(471, null);
                    } else if (itemId == R.id.yozo_ui_wp_option_id_shape_size) {
                        // Size needs action 453 to return a value, and margin needs the activity's
                        // action 222. Otherwise a hint toast is shown.
                        if (getActionValue(453) != null) {
                            new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_size_text).show();
                        } else {
                            Toast.makeText(activity, R.string.yozo_ui_ss_option_text_select_object_hint, Toast.LENGTH_SHORT).show();
                        }
                    } else if (itemId == R.id.yozo_ui_wp_option_id_shape_margin) {
                        if (activity.getActionValue(222) != null) {
                            new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_magin_text).show();
                        } else {
                            Toast.makeText(activity, R.string.yozo_ui_ss_option_text_select_object_hint, Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                case R.id.yozo_ui_pg_option_id_shape_preset_style:
                    if (itemId == R.id.yozo_ui_wp_option_id_shape_preset_style_01) {
                        System.out.println("------预设样式1");
                    } else if (itemId == R.id.yozo_ui_wp_option_id_shape_preset_style_02) {
                        System.out.println("------预设样式2");
                    } else if (itemId == R.id.yozo_ui_wp_option_id_shape_preset_style_03) {
                        System.out.println("------预设样式3");
                    } else if (itemId == R.id.yozo_ui_wp_option_id_shape_preset_style_04) {
                        System.out.println("------预设样式4");
                    } else if (itemId == R.id.yozo_ui_wp_option_id_shape_preset_style_05) {
                        System.out.println("------预设样式5");
                    } else if (itemId == R.id.yozo_ui_wp_option_id_shape_preset_style_more) {
                        System.out.println("------预设样式 更多");
                    }

                    break;
                case R.id.yozo_ui_wp_option_id_shape_border_color:
                    if (itemId == R.id.yozo_ui_wp_option_id_shape_border_color_more) {
                        optionId = R.id.yozo_ui_wp_option_id_shape_border_color_more;
                    }
                    break;

                case R.id.yozo_ui_wp_option_id_shape_border_type:
                    if (itemId == R.id.yozo_ui_wp_option_id_shape_border_type_more) {
                        optionId = R.id.yozo_ui_wp_option_id_shape_border_type_more;
                    }
                    break;

                case R.id.yozo_ui_wp_option_id_shape_border_width:
                    if (itemId == R.id.yozo_ui_wp_option_id_shape_border_width_more) {
                        optionId = R.id.yozo_ui_wp_option_id_shape_border_width_more;
                    }
                    break;

                case R.id.yozo_ui_wp_option_id_shape_effect_type:
                    if (itemId == R.id.yozo_ui_wp_option_id_shape_effect_more) {
                        optionId = R.id.yozo_ui_wp_option_id_shape_effect_more;
                    }
                    break;

            }

            if (optionId != 0) {
                showOption(optionId);
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView v, int groupId, int itemId) {
            int value = 0;
            int id = 0;
            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_shape_fill_color:
                    // Unknown fill and border color items send -1, and unknown type, width and
                    // effect items send 0.
                    value = -1;
                    for (int i = 0; i < SHAPE_FILL_COLOR_MAP.length; i++) {
                        if (itemId == SHAPE_FILL_COLOR_MAP[i][1]) {
                            value = SHAPE_FILL_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    id = 75; // 填充颜色
                    break;
                case R.id.yozo_ui_wp_option_id_shape_border_color:
                    value = -1;
                    for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; i++) {
                        if (itemId == SHAPE_BORDER_COLOR_MAP[i][1]) {
                            value = SHAPE_BORDER_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    id = 82; // 边框颜色
                    break;
                case R.id.yozo_ui_wp_option_id_shape_border_type:
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                        if (itemId == SHAPE_BORDER_TYPE_MAP[i][1]) {
                            value = SHAPE_BORDER_TYPE_MAP[i][0];
                            break;
                        }
                    }
                    id = 84; // 边框类型
                    break;
                case R.id.yozo_ui_wp_option_id_shape_border_width:
                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                        if (itemId == SHAPE_BORDER_WIDTH_MAP[i][1]) {
                            value = SHAPE_BORDER_WIDTH_MAP[i][0];
                            break;
                        }
                    }
                    id = 83; // 边框宽度
                    break;
                case R.id.yozo_ui_wp_option_id_shape_effect_type:
                    for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                        if (itemId == SHAPE_EFFECT_SHADOW_MAP[i][1]) {
                            value = SHAPE_EFFECT_SHADOW_MAP[i][0];
                            break;
                        }
                    }
                    id = 86; // 阴影
                    break;
                case R.id.yozo_ui_wp_option_id_shape_text_align:
                    int itemIdIndex = -1;
                    for (int i = 0; i < SHAPE_PARA_HOR_ALIGN_MAP.length; i++) {
                        if (itemId == SHAPE_PARA_HOR_ALIGN_MAP[i][1]) {
                            itemIdIndex = SHAPE_PARA_HOR_ALIGN_MAP[i][0];
                            break;
                        }
                    }

                    // A horizontal match sends 500 with 0 to 2. Otherwise the vertical table is
                    // tried and 501 is sent, so middle sends 501 with 1. An item in neither table
                    // sends 501 with -1.
                    if (itemIdIndex == -1) {
                        for (int i = 0; i < SHAPE_PARA_VER_ALIGN_MAP.length; i++) {
                            if (itemId == SHAPE_PARA_VER_ALIGN_MAP[i][1]) {
                                itemIdIndex = SHAPE_PARA_VER_ALIGN_MAP[i][0];
                                break;
                            }
                        }
                        performAction(501, itemIdIndex);
                        return;
                    }
                    performAction(500, itemIdIndex);
                    return;
                default:
                    return;
            }
            performAction(id, value);
        }

        @Override
        void setViewState(Object state) {
            // Action 352 picks the quick function set each time the page is shown: true loads the
            // first array and false the second. The same flag decides below whether text alignment
            // shows.
            boolean selectShape = (boolean) getActionValue(352);
            if (selectShape) {
                quickFunView.setData(R.array.yozo_ui_option_group_wp_shape_quick_function_group);
            } else {
                quickFunView.setData(R.array.yozo_ui_option_group_wp_shape_quick_function_group_for_line);
            }

            boolean canSetFillColor;
            // Action 101 decides whether the fill label, group and divider show. The current fill
            // from action 75 is mapped back to its item, and -1 unchecks the group.
            canSetFillColor = (boolean) getActionValue(101);
            if (canSetFillColor) {//是否可以设置填充颜色
                detailView.findViewById(R.id.yozo_ui_option_label_wp_shape_fill_color).setVisibility(View.VISIBLE);
                fillColorView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_fill_color_div).setVisibility(View.VISIBLE);
                int fillColor = (int) getActionValue(75);
                int fillColorItemId = -1;
                for (int i = 0; i < SHAPE_FILL_COLOR_MAP.length; i++) {
                    if (fillColor == SHAPE_FILL_COLOR_MAP[i][0]) {
                        fillColorItemId = SHAPE_FILL_COLOR_MAP[i][1];
                        break;
                    }
                }
                fillColorView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_fill_color_group, fillColorItemId);
            } else {
                detailView.findViewById(R.id.yozo_ui_option_label_wp_shape_fill_color).setVisibility(View.GONE);
                fillColorView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_fill_color_div).setVisibility(View.GONE);
            }


            boolean canSetBorder, canSetBorderType, canSetBorderWidth;
            canSetBorder = (boolean) getActionValue(103);
            canSetBorderType = (boolean) getActionValue(105);
            canSetBorderWidth = (boolean) getActionValue(104);
            // Same border rules as the picture page: actions 103, 105 and 104 must be non-null
            // Booleans, and all border controls hide when none is true.
            if (canSetBorder || canSetBorderType || canSetBorderWidth) {
                detailView.findViewById(R.id.yozo_ui_option_label_wp_shape_border_color).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_div).setVisibility(View.VISIBLE);
                if (canSetBorder) {//边框颜色
                    borderColorView.setVisibility(View.VISIBLE);
                    int borderColor = (int) getActionValue(82);
                    int borderColorItemId = -1;
                    for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; i++) {
                        if (borderColor == SHAPE_BORDER_COLOR_MAP[i][0]) {
                            borderColorItemId = SHAPE_BORDER_COLOR_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_color)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_border_color_group, borderColorItemId);
                } else {
                    borderColorView.setVisibility(View.GONE);
                }
                if (canSetBorderType) {//边框类型
                    borderTypeView.setVisibility(View.VISIBLE);
                    int borderType = (int) getActionValue(84);
                    int borderTypeItemId = -1;
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                        if (borderType == SHAPE_BORDER_TYPE_MAP[i][0]) {
                            borderTypeItemId = SHAPE_BORDER_TYPE_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_type)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_border_type_group, borderTypeItemId);
                } else {
                    borderTypeView.setVisibility(View.GONE);
                }

                if (canSetBorderWidth) {//边框宽度
                    borderWidthView.setVisibility(View.VISIBLE);
                    float borderWidth = (float) getActionValue(83);
                    int borderWidthId = -1;
                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                        if (borderWidth == SHAPE_BORDER_WIDTH_MAP[i][0]) {
                            borderWidthId = SHAPE_BORDER_WIDTH_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_width)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_border_width_group, borderWidthId);
                } else {
                    borderWidthView.setVisibility(View.GONE);
                }

            } else {
                detailView.findViewById(R.id.yozo_ui_option_label_wp_shape_border_color).setVisibility(View.GONE);
                borderColorView.setVisibility(View.GONE);
                borderTypeView.setVisibility(View.GONE);
                borderWidthView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_div).setVisibility(View.GONE);
            }



            //阴影
            int effectType = (int) getActionValue(106);
            // Action 106 returning -1 hides the effect controls. Otherwise the shadow from action
            // 86 is mapped back to its item.
            if (effectType != -1) {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type_tv).setVisibility(View.VISIBLE);
                shapeEffectView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type_div).setVisibility(View.VISIBLE);
                int shadow = (int) getActionValue(86);
                int shadowType = -1;
                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                    if (shadow == SHAPE_EFFECT_SHADOW_MAP[i][0]) {
                        shadowType = SHAPE_EFFECT_SHADOW_MAP[i][1];
                        break;
                    }
                }
                ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_effect_group, shadowType);
            } else {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type_tv).setVisibility(View.GONE);
                shapeEffectView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type_div).setVisibility(View.GONE);
            }


            // Text alignment shows only when action 352 is true. Elements 7 and 12 of the action
            // 46 array check the horizontal and vertical groups, which both live in textAlignView
            // under different group ids.
            if (selectShape) {
                textAlignView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_text_align_div).setVisibility(View.VISIBLE);
                Object[] reData = (Object[]) getActionValue(46);
                if (reData != null) {
                    int textHorAlign = (Integer) reData[7];
                    int horIndex = -1;
                    for (int i = 0; i < SHAPE_PARA_HOR_ALIGN_MAP.length; i++) {
                        if (textHorAlign == SHAPE_PARA_HOR_ALIGN_MAP[i][0]) {
                            horIndex = SHAPE_PARA_HOR_ALIGN_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_text_align)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_para_hor_group, horIndex);

                    int textVerAlign = (Integer) reData[12];
                    int verIndex = -1;
                    for (int i = 0; i < SHAPE_PARA_VER_ALIGN_MAP.length; i++) {
                        if (textVerAlign == SHAPE_PARA_VER_ALIGN_MAP[i][0]) {
                            verIndex = SHAPE_PARA_VER_ALIGN_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_text_align)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_para_ver_group, verIndex);
                }
            } else {
                textAlignView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_text_align_div).setVisibility(View.GONE);
            }

        }


        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int itemId, boolean checked) {

        }

        @Override
        public void onQuickOptionClicked(int quickOptionId) {
            // Each quick button expands the panel first, then scrolls to a section or opens the
            // layer or wrap page.
            switch (quickOptionId) {
                case R.id.yozo_ui_quick_option_wp_shape_border:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_option_label_wp_shape_border_color);
                    break;
                case R.id.yozo_ui_quick_option_wp_shape_fill:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_option_label_wp_shape_fill_color);
                    break;
                case R.id.yozo_ui_quick_option_wp_shape_align:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_shape_text_align);
                    break;
                case R.id.yozo_ui_quick_option_wp_shape_layer:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_wp_option_id_shape_layer);
                    break;
                case R.id.yozo_ui_quick_option_wp_shape_surround:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_wp_option_id_shape_surround);
                    break;
            }
        }
    }

}
