/*
 * A CompoundButton that paints its button drawable itself and does not call super.onDraw, so
 * nothing else is painted. The constructor reads a scale type and optional icon width and height
 * from the image_compound_button attributes. setButtonDrawable keeps the drawable that onDraw
 * uses. On every draw the bounds are worked out again from the intrinsic size, the padded area and
 * the icon limits. The drawable is then placed by FIT_CENTER matrix scaling or by the view's
 * gravity.
 */
package com.belratix.document.home.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.document.office360.R;

public class ImageCompoundButton extends CompoundButton {
    /**
     * The integer attribute value indexes this array directly, so 3 selects FIT_CENTER; a value
     * above 7 would go past the end.
     */
    static final ImageView.ScaleType[] SCALE_TYPE_ARRAY = new ImageView.ScaleType[]{ImageView.ScaleType.MATRIX, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE};
    private ImageView.ScaleType scaleType;
    private Drawable buttonDrawable;

    /**
     * Zero means "no limit". getLayoutDimension can also return negative layout constants such as
     * match_parent or wrap_content, which fail the > 0 checks and count as unset too.
     */
    private int iconHeight ;
    private int iconWidth ;

    private RectF srcRect = new RectF();
    private RectF dstRect = new RectF();
    private Matrix matrix = new Matrix();

    public ImageCompoundButton(Context context) {
        this(context, null);
    }

    public ImageCompoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.image_compound_button);
        int count = ta.getIndexCount();
        // Only the attributes actually present in the XML are visited, and each index is its
        // position in the styleable array.
        for (int i = 0; i < count; i++) {
            int index = ta.getIndex(i);
            // 属性下标：2 为 scaleType，1 为 iconWidth，0 为 iconHeight
            if (index == 2) {
                int scaleTypeIndex = ta.getInt(index, -1);
                if (scaleTypeIndex >= 0) {
                    this.scaleType = SCALE_TYPE_ARRAY[scaleTypeIndex];
                }
            }else if(index == 1)
            {
                iconWidth=ta.getLayoutDimension(index,0);
            }
            else if(index == 0)
            {
                iconHeight=ta.getLayoutDimension(index,0);
            }
        }
        ta.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (buttonDrawable != null) {
            int height = getHeight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            height = height - paddingTop - paddingBottom;
            int drawableHeight = buttonDrawable.getIntrinsicHeight();
            // A drawable with no intrinsic height, such as a plain color, fills the padded height;
            // the width below works the same way.
            if (drawableHeight <= 0) {
                drawableHeight = height;
            }
            int width = getWidth();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            width = width - paddingLeft - paddingRight;
            int drawableWdith = buttonDrawable.getIntrinsicWidth();
            if (drawableWdith <= 0) {
                //没有固有宽度时，使用可用的宽度
                drawableWdith = width;
            }

            // With both limits set, one factor keeps the aspect ratio and fits inside both. A
            // 100x50 drawable with a 40x40 icon gives min(0.4, 0.8) = 0.4, so it becomes 40x20.
            // The compound *= truncates back to int.
            if(iconWidth>0&&iconHeight>0) {
                float scale = Math.min(iconWidth*1.0f/drawableWdith,iconHeight*1.0f/drawableHeight);
                drawableWdith *= scale;
                drawableHeight *= scale;
            }else if (iconWidth>0){
                float scale = iconWidth*1.0f/drawableWdith;
                drawableWdith= iconWidth;
                drawableHeight *= scale;
            }else if (iconHeight>0){
                float scale = iconHeight*1.0f/drawableHeight;
                drawableWdith *= scale;
                drawableHeight=iconHeight;
            }

            buttonDrawable.setBounds(0, 0, drawableWdith, drawableHeight);

            // save and restore wrap the translate and matrix, so later drawing on this canvas is
            // not shifted.
            canvas.save();
            // FIT_CENTER maps the drawable's bounds into the padded area, keeping the aspect ratio
            // and centering, and can scale up as well as down. Any other scale type, including
            // none, uses the gravity offsets instead.
            if (ImageView.ScaleType.FIT_CENTER.equals(scaleType)) {
                srcRect.set(0, 0, drawableWdith, drawableHeight);
                dstRect.set(0, 0, width, height);
                matrix.setRectToRect(srcRect, dstRect,
                        Matrix.ScaleToFit.CENTER);
                canvas.translate(paddingLeft, paddingTop);
                canvas.concat(matrix);
            } else {
                // 按 gravity 计算绘制偏移
                switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
                    case Gravity.CENTER_VERTICAL:
                        paddingTop += (height - drawableHeight) / 2;
                        break;
                    case Gravity.BOTTOM:
                        paddingTop += (height - drawableHeight);
                        break;
                }


                switch (getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) {
                    case Gravity.CENTER_HORIZONTAL:
                        paddingLeft += (width - drawableWdith) / 2;
                        break;
                    case Gravity.RIGHT:
                        paddingLeft += (width - drawableWdith);
                        break;
                }
                canvas.translate(paddingLeft, paddingTop);
            }
            buttonDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void setButtonDrawable(Drawable d) {
        super.setButtonDrawable(d);
        // The reference is kept because onDraw paints it here; super still receives it for its own
        // state.
        this.buttonDrawable = d;
    }
}
