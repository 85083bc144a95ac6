/*
 * Draws one entry of a slide outline list and offers a per-slide edit menu. onDraw paints the
 * slide's thumbnail bitmap once setImage has supplied it. Until then it shows a "Loading..." text
 * and asks the parent's load timer to load this slide's index, so drawing is what drives loading.
 * On top it adds the slide number, a border for the current slide, drop markers while the parent
 * list is dragging, and on phones an icon when the slide has content. showPopupMenu fills the
 * shared PgEditor.pasteDialog with buttons, and onClick routes their clicks to edit commands and
 * the slide manager. The parent view must be an OutlineList, because several methods cast
 * getParent() to it.
 */
package emo.pg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.android.a.a.ae;
import com.android.a.a.ag;
import com.android.a.a.d_2;
import com.android.a.a.f_2;
import com.android.a.a.p;
import com.document.office360.base.R;
import com.belratix.document.ui.cmcc.CopyPasteDialog;

import emo.commonkit.CommonKitConfig;
import emo.main.MainApp;
import emo.main.MainTool;
import emo.main.SystemConfig;
import emo.main.YozoApplication;
import emo.pg.edit.EditCommands;
import emo.pg.control.GraphicsManager;
import emo.pg.model.PageModel;
import emo.pg.model.slide.PageInfo;
import emo.pg.model.slide.PgShape;

public class OutlineItemView extends View implements View.OnClickListener {

    /**
     * Resolved once when the class loads, so a later configuration change does not update it.
     */
    private static final int itemMargin = YozoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.a0000_pg_outline_item_margin);
    /**
     * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; the value is fixed at class load, but
     * being public and non-final it can be reassigned from outside.
     */
    public static int topMargin = YozoApplication.getContext().getResources().getConfiguration().orientation == 2 ? YozoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.yozo_ui_pg_outline_item_top_margin_landscape) : YozoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.yozo_ui_pg_outline_item_top_margin);
    public static final f_2 grayColor = new f_2(40, 40, 40);
    /**
     * These drawables are shared by every item; onDraw sets their bounds right before each draw,
     * so one item's position never carries into another's drawing.
     */
    static Drawable selectedIcon = MainTool.getContext().getResources().getDrawable(R.drawable.yozo_ui_pg_outline_animation_select);
    static Drawable normalIcon = MainTool.getContext().getResources().getDrawable(R.drawable.yozo_ui_pg_outline_animation_normal);
    /**
     * The paint is reused across all drawing steps, and its color, size, typeface and style
     * persist between them, so each step sets what it needs before drawing.
     */
    private Paint paint = new Paint();
    /**
     * Border color for the current slide, built from a resource color in the constructor.
     */
    private f_2 selectColor;
    private PageInfo slide;
    /**
     * Thumbnail holder: null means not loaded yet; setImage fills it and release flushes it.
     */
    private com.android.a.a.e.e image;
    /**
     * Button references are kept so onClick can match the clicked view by identity; each
     * showPopupMenu replaces them.
     */
    private View cutButton;
    private View copyButton;
    private View pasteButton;
    private View addButton;
    private View deleteButton;
    private View hideButton;
    private View addNoteButton;
    /**
     * Reused so that repeated hide toggles update one toast's text instead of stacking new toasts.
     */
    private Toast toast;
    private float[] floatBuffer = new float[10];
    private int[] polyX;
    private int[] polyY;

    public OutlineItemView(Context context, PageInfo slide) {
        super(context);
        this.slide = slide;
        setFocusable(true);
        selectColor = new f_2(context.getResources().getColor(R.color.yozo_office_pg_outline_select_color));
    }

    /**
     * Returns 1 when the slide has content, otherwise 0. Shapes from the master are used only when
     * the slide's own shape list exists but holds zero shapes. Example: no own shapes and 3 master
     * shapes gives 1, and a slide with no shapes but one effect also gives 1. A null slide gives
     * 0.
     */
    private int hasSlideContent() {
        if (slide != null) {
            PgShape pgTable = slide.getShapeList().getShape();
            if (pgTable != null && pgTable.getCount() == 0) {
                pgTable = slide.getMaster().getShapeList().getShape();
            }
            if ((pgTable != null && pgTable.getCount() > 0) || slide.getEffectCount() >= 1) {
                return 1;
            }
        }
        return 0;
    }

    public void updateLoadTimer() {
        // The index is looked up in the page model on each call, so it follows any reordering of
        // slides.
        int index = slide.getPageModel().indexOf(slide);
        ((OutlineList) getParent()).getLoadTimer().load(index);
    }

    /**
     * The static dialog is created once and cleared with removeAll on later calls, so buttons from
     * an earlier menu do not pile up.
     */
    public void showPopupMenu(boolean withNote) {
        if (PgEditor.pasteDialog == null) {
            PgEditor.pasteDialog = CopyPasteDialog.getCreateInstance(MainTool.getContext());
        } else {
            PgEditor.pasteDialog.removeAll();
        }
        MainApp.getInstance().getViewWidth();
        MainApp.getInstance().getViewHeight();
        // The last int passed is 1 for the first button, 3 for whichever button ends the row, and
        // 2 for those between.
        cutButton = PgEditor.pasteDialog.addButton(getResources().getString(R.string.a0000_cut), -1, 1);
        cutButton.setOnClickListener(this);
        copyButton = PgEditor.pasteDialog.addButton(getResources().getString(R.string.a0000_copy), -1, 2);
        copyButton.setOnClickListener(this);
        pasteButton = PgEditor.pasteDialog.addButton(getResources().getString(R.string.a0000_paste), -1, 2);
        pasteButton.setOnClickListener(this);
        addButton = PgEditor.pasteDialog.addButton(getResources().getString(R.string.yozo_ui_pg_outline_popwindow_add), -1, 2);
        addButton.setOnClickListener(this);
        deleteButton = PgEditor.pasteDialog.addButton(getResources().getString(R.string.a0000_delete), -1, 2);
        deleteButton.setOnClickListener(this);
        String string = this.slide.isHidden() ? getResources().getString(R.string.a0000_nohide) : getResources().getString(R.string.a0000_hide);
        // A width of -1 is passed for every other button; a hidden slide gets the wider width for
        // its unhide label.
        int dimensionPixelSize = this.slide.isHidden() ? getResources().getDimensionPixelSize(R.dimen.a0000_copypaste_button_width_wider) : -1;
        // With a note the hide button is no longer last, so the add-note button takes the closing
        // position, though it is set to GONE and not shown.
        if (withNote && MainApp.getInstance().isEditView()) {
            hideButton = PgEditor.pasteDialog.addButton(string, dimensionPixelSize, 2);
            addNoteButton = PgEditor.pasteDialog.addButton(getResources().getString(R.string.a0000_add_note), -1, 3);
            addNoteButton.setOnClickListener(this);
            addNoteButton.setVisibility(View.GONE);
        } else {
            hideButton = PgEditor.pasteDialog.addButton(string, dimensionPixelSize, 3);
        }
        hideButton.setOnClickListener(this);
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        // The popup is anchored at the horizontal middle and top edge of this view in screen
        // coordinates. Example: rect.left 100 and width 200 give x = 200.
        PgEditor.pasteDialog.show(this, (int) (rect.left + getWidth() / 2.0), rect.top);
    }

    /**
     * Clearing slide makes onDraw return at once; the image is flushed before its reference is
     * dropped.
     */
    public void release() {
        slide = null;
        if (image != null) {
            image.flush();
            image = null;
        }
        this.polyX = null;
        this.polyY = null;
    }

    public com.android.a.a.e.e getImage() {
        return this.image;
    }

    public PageInfo getSlide() {
        return this.slide;
    }

    /**
     * The selection is cleared before any action, so cut, copy and the others work on the editor's
     * own target and not on leftover shape selections. The popup is hidden after every click,
     * including views that match no button.
     */
    @Override
    public void onClick(View view) {
        PageModel pageModel = slide.getPageModel();
        PgEditor editor = pageModel.getEditor();
        SlideManager manager = editor.getManager();
        pageModel.getSelection().deSelectAll();
        if (view == cutButton) {
            // Cut and copy run through EditCommands with ids 1 and 0; after cut, paste and delete
            // the normal view is refreshed so the change shows.
            EditCommands.getInstance().execute(1, editor);
            editor.getNormalView().refresh(true);
        } else if (view == copyButton) {
            EditCommands.getInstance().execute(0, editor);
        } else if (view == pasteButton) {
            GraphicsManager.getInstance().paste(pageModel);
            editor.getNormalView().refresh(true);
        } else if (view == deleteButton) {
            manager.deleteSlide(0);
            editor.getNormalView().refresh(true);
        } else if (view == hideButton) {
            manager.toggleHidden();
            invalidate();
            editor.getNormalView().refresh(true);
            // The message reads the current slide's state after the toggle, so it reports the new
            // hidden state.
            String string = pageModel.getCurrentSlide().isHidden() ? getResources().getString(R.string.a0000_slide_hide) : getResources().getString(R.string.a0000_slide_cancel_hide);
            if (this.toast == null) {
                // 0 is Toast.LENGTH_SHORT and 17 is Gravity.CENTER.
                this.toast = Toast.makeText(getContext(), string, 0);
                this.toast.setGravity(17, 0, 0);
            } else {
                this.toast.setText(string);
            }
            this.toast.show();
        } else if (view == addNoteButton) {
            manager.addNote();
        } else if (view == addButton) {
            manager.addSlide(0, false);
        }
        PgEditor.hidePopupMenu();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (slide == null) {
            return;
        }
        // density and density2 are the values CommonKitConfig.density returns for 1 and 2; all
        // offsets below are built from them.
        int density = CommonKitConfig.density(getContext(), 1.0f);
        int density2 = CommonKitConfig.density(getContext(), 2.0f);
        p instance = emo.commonkit.font.Canvas2.getInstance(getContext(), canvas, paint);
        // Color, stroke and rendering hint are saved here and restored at the end of the draw.
        f_2 oldColor = instance.getColor();
        ag stroke = instance.getStroke();
        Object renderingHint = instance.getRenderingHint(ae.b);
        instance.setRenderingHint(ae.b, ae.c);
        PageModel pageModel = slide.getPageModel();
        int index = pageModel.indexOf(slide);
        int selectedSlideIndex = pageModel.getCurrentIndex();
        Rect rect = new Rect();
        if (image != null) {
            // A recycled bitmap cannot be drawn, so the image is dropped and a fresh load is
            // requested.
            if (image.c() != null && !image.c().isRecycled()) {
                float left;
                int top;
                if (SystemConfig.IS_PHONE) {
                    left = itemMargin + density2 + density2;
                    top = topMargin;
                } else {
                    paint.setTextSize(getResources().getDimension(R.dimen.a0000_pg_outline_text_size));
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    String number = String.valueOf(index + 1);
                    paint.getTextBounds(number, 0, number.length(), rect);
                    // Off phones, the bitmap sits to the right of the slide number. Example:
                    // number width 14, itemMargin 8 and density2 4 give left = 34.
                    left = rect.width() + itemMargin + itemMargin + density2;
                    top = itemMargin;
                }
                canvas.drawBitmap(image.c(), left, top + density2, paint);
            } else {
                image = null;
                updateLoadTimer();
            }
        } else {
            // -1 is the ARGB int for opaque white.
            paint.setColor(-1);
            paint.setTextSize(12.0f);
            paint.setFakeBoldText(true);
            paint.setAntiAlias(true);
            // The placeholder text is centred horizontally and its baseline sits at half the view
            // height.
            canvas.drawText("Loading...", (getWidth() - paint.measureText("Loading...")) / 2.0f, getHeight() / 2, paint);
            updateLoadTimer();
        }
        String valueOf = String.valueOf(index + 1);
        int orientation = getResources().getConfiguration().orientation;
        if (SystemConfig.IS_PHONE) {
            canvas.save();
            paint.setColor(getResources().getColor(R.color.white));
            paint.setTextSize(getResources().getDimension(R.dimen.a0000_pg_outline_text_size));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.getTextBounds("10", 0, 2, rect);
            int width2 = rect.width();
            int height = rect.height();
            paint.getTextBounds(valueOf, 0, valueOf.length(), rect);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // The font metrics are read here while the paint has the number's size and typeface;
            // they are used again for the badge baseline.
            float textHeight = fontMetrics.bottom - fontMetrics.top;
            // the badge is at least as large as a two-digit number
            int badgeWidth = (rect.width() >= width2 ? rect.width() : width2) + density2 + density2 + density2;
            // Height follows the same minimum rule. Example: text height 10 with density2 4 gives
            // badgeHeight 22.
            int badgeHeight = (rect.height() >= height ? rect.height() : height) + density2 + density2 + density2;
            canvas.restore();
            canvas.save();
            if (index == selectedSlideIndex) {
                paint.setColor(YozoApplication.getContext().getResources().getColor(R.color.yozo_office_pg_outline_select_color));
            } else {
                paint.setColor(YozoApplication.getContext().getResources().getColor(R.color.yozo_office_pg_outline_unselect_color));
            }
            paint.setStyle(Paint.Style.FILL);
            // number badge in the bottom-right corner of the thumbnail
            Rect rect2 = new Rect();
            // The badge's right edge is fixed at thumbnailWidth + itemMargin + 3 * density2, and
            // it grows leftward by badgeWidth. Example: thumbnail width 200, itemMargin 8,
            // density2 4 and badgeWidth 26 give left 194 and right 220.
            rect2.left = OutlineList.thumbnailWidth + itemMargin + density2 + density2 + density2 - badgeWidth;
            rect2.right = OutlineList.thumbnailWidth + itemMargin + density2 + density2 + density2;
            rect2.top = OutlineList.thumbnailHeight + topMargin + density2 + density2 - badgeHeight;
            rect2.bottom = OutlineList.thumbnailHeight + topMargin + density2 + density2;
            canvas.drawRect(rect2, paint);
            canvas.restore();
            canvas.save();
            paint.setColor(getResources().getColor(R.color.white));
            paint.setTextSize(getResources().getDimension(R.dimen.a0000_pg_outline_text_size));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.getTextBounds(valueOf, 0, valueOf.length(), rect);
            // The text is centred in the badge, nudged left by density/2, and its baseline sits
            // half a text height plus the font's bottom below the badge top.
            canvas.drawText(valueOf, rect2.left + badgeWidth / 2 - rect.width() / 2 - density / 2, rect2.top + (textHeight / 2.0f + fontMetrics.bottom), paint);
        } else {
            canvas.save();
            if (index == selectedSlideIndex) {
                paint.setColor(YozoApplication.getContext().getResources().getColor(R.color.yozo_office_pg_outline_select_color));
            } else {
                paint.setColor(YozoApplication.getContext().getResources().getColor(R.color.yozo_office_pg_outline_unselect_color));
            }
            paint.setTextSize(getResources().getDimension(R.dimen.a0000_pg_outline_text_size));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.getTextBounds(valueOf, 0, valueOf.length(), rect);
            // Off phones, the number is drawn at the top-left margin, with its baseline one text
            // height plus density2 below it.
            canvas.drawText(valueOf, (float) itemMargin, (float) (itemMargin + rect.height() + density2), paint);
        }
        canvas.restore();
        // The border is not drawn on the item that is being dragged.
        if (!((OutlineList) getParent()).dragging || ((OutlineList) getParent()).dragView != this) {
            if (index == selectedSlideIndex) {
                d_2 basicStroke = new d_2(density);
                Paint.Style style = paint.getStyle();
                instance.setStroke(basicStroke);
                instance.setColor(selectColor);
                int borderLeft;
                int borderTop;
                if (SystemConfig.IS_PHONE) {
                    borderLeft = itemMargin + density2;
                    borderTop = topMargin;
                } else {
                    // rect still holds the number's bounds from the branch above, so the border
                    // starts where the bitmap does.
                    borderLeft = itemMargin + rect.width() + itemMargin;
                    borderTop = itemMargin;
                }
                // The border size comes from the image, so no border is drawn while the thumbnail
                // is loading.
                if (image != null) {
                    instance.drawRect(borderLeft, borderTop, image.j() + density2 + density2, image.n() + density2 + density2);
                }
                // Stroke and paint style are put back so later drawing is not affected by the
                // border.
                instance.setStroke(stroke);
                paint.setStyle(style);
            }
        }
        // drop position indicator while dragging
        int dropIndex = ((OutlineList) getParent()).dropIndex;
        // Markers appear only when the drop point is not right beside the current slide. Example:
        // current 3 and dropIndex 5 mark the trailing edge of item 4 and the leading edge of item
        // 5. dropIndex 3 or 4 draws nothing.
        if (((OutlineList) getParent()).dragging && dropIndex != selectedSlideIndex) {
            int previousIndex = dropIndex - 1;
            if (previousIndex != selectedSlideIndex) {
                instance.setColor(f_2.k);
                // In landscape the markers run along the bottom and top edges; otherwise they run
                // along the right and left edges.
                if (orientation == 2) {
                    if (index == previousIndex) {
                        // The six-point shape spans the full width, is 22 px deep at each end and
                        // 2 px deep between x = 20 and width - 20.
                        instance.fillPolygon(new int[]{0, 0, 20, getWidth() - 20, getWidth(), getWidth()}, new int[]{getHeight(), getHeight() - 22, getHeight() - 2, getHeight() - 2, getHeight() - 22, getHeight()}, 6);
                    } else if (index == dropIndex) {
                        instance.fillPolygon(new int[]{0, 0, 20, getWidth() - 20, getWidth(), getWidth()}, new int[]{0, 22, 2, 2, 22, 0}, 6);
                    }
                } else if (index == previousIndex) {
                    instance.fillPolygon(new int[]{getWidth(), getWidth() - 22, getWidth() - 2, getWidth() - 2, getWidth() - 22, getWidth()}, new int[]{0, 0, 20, getHeight() - 20, getHeight(), getHeight()}, 6);
                } else if (index == dropIndex) {
                    instance.fillPolygon(new int[]{0, 22, 2, 2, 22, 0}, new int[]{0, 0, 20, getHeight() - 20, getHeight(), getHeight()}, 6);
                }
            }
        }
        // The color and stroke saved at the start are restored before the icon is drawn.
        instance.setColor(oldColor);
        instance.setStroke(stroke);
        if (SystemConfig.IS_PHONE) {
            int iconLeft = itemMargin + density2 + density2 + density;
            int iconTop = topMargin + density;
            // The icon appears only on phones and only when hasSlideContent finds shapes or
            // effects.
            if (hasSlideContent() == 1) {
                if (index == selectedSlideIndex) {
                    int intrinsicWidth = selectedIcon.getIntrinsicWidth();
                    int intrinsicHeight = selectedIcon.getIntrinsicHeight();
                    selectedIcon.setBounds(iconLeft, iconTop, intrinsicWidth + iconLeft, intrinsicHeight + iconTop);
                    selectedIcon.draw(canvas);
                } else {
                    int intrinsicWidth = normalIcon.getIntrinsicWidth();
                    int intrinsicHeight = normalIcon.getIntrinsicHeight();
                    normalIcon.setBounds(iconLeft, iconTop, intrinsicWidth + iconLeft, intrinsicHeight + iconTop);
                    normalIcon.draw(canvas);
                }
            }
        }
        // When no hint was set before the draw, ae.e is restored rather than null.
        if (renderingHint == null) {
            renderingHint = ae.e;
        }
        instance.setRenderingHint(ae.b, renderingHint);
        if (instance != null) {
            // The drawing helper is disposed at the end of every draw.
            instance.dispose();
        }
    }

    /**
     * This does not invalidate the view; the new bitmap appears on the next draw.
     */
    public void setImage(com.android.a.a.e.e eVar) {
        this.image = eVar;
    }

    public void setSlide(PageInfo pageInfo) {
        this.slide = pageInfo;
    }
}
