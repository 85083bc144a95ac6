/*
 * Dialog for picking a colour, with an optional transparency slider and hex readout, shown beside
 * the starting colour for comparison. It is created only through Builder, which runs the
 * constructor and then applies the hex setting and listener. The picker view reports changes to
 * onColorChanged and the slider reports to onAlphaChange. Both paint the new-colour panel with the
 * slider's transparency applied, and processOk hands that panel's colour and the slider value to
 * the OnColorPickedListener.
 */
package com.belratix.document.ui.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.document.office360.R;
import com.belratix.document.AppFrameActivityAbstract;
import com.belratix.document.tools.ColorPickerUtil;
import com.belratix.document.ui.widget.ColorPickerView;

import java.util.Locale;

public class ColorPickerDialog extends FullScreenBaseDialog implements
        View.OnClickListener,
        ColorPickerView.OnColorChangedListener {
    private ColorPickerView mColorPicker;
    private View mOldColor, mNewColor;
    private SeekBar mAlpha;
    private TextView mTvAlpha, mTvHex;
    private View mAlphaLayout, mHexLayout;

    /**
     * Text colours captured from the layout before any change, so updateHexValue can restore them
     * each time it writes.
     */
    private ColorStateList mHexDefaultTextColor;

    private boolean mHexValueEnabled = false;

    private OnColorPickedListener mListener;

    /**
     * Private so that dialogs are made through Builder, which applies its remaining settings after
     * this constructor.
     */
    private ColorPickerDialog(AppFrameActivityAbstract context, int initColor,
                              float initAlpha, String title, boolean showAlpha) {
        super(context);
        initView(initColor, initAlpha, showAlpha);
        initTitle(title);
    }

    private void initTitle(String title) {
        setTitle(title);
    }

    private void initView(final int color, final float alpha,
                          final boolean showAlpha) {
        final LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View container = inflater.inflate(R.layout.yozo_ui_dialog_layout_color_picker, null);
        setContainer(container);

        mColorPicker = (ColorPickerView) container.findViewById(R.id.color_picker_view);
        mOldColor = container.findViewById(R.id.old_color_panel);
        mNewColor = container.findViewById(R.id.new_color_panel);

        mAlphaLayout = container.findViewById(R.id.layout_alpha);
        mAlpha = (SeekBar) container.findViewById(R.id.sb_alpha);
        mTvAlpha = (TextView) container.findViewById(R.id.tv_alpha);
        mHexLayout = container.findViewById(R.id.hex_layout);
        mTvHex = (TextView) container.findViewById(R.id.tv_hex);
        mHexDefaultTextColor = mTvHex.getTextColors();

        // The old panel keeps the starting colour, while the new panel follows later changes.
        mColorPicker.setOnColorChangedListener(this);
        mOldColor.setBackgroundColor(color);
        mColorPicker.setColor(color, true);


        mAlpha.setOnSeekBarChangeListener(onAlphaChange);
        mAlpha.setMax(100);
        // onAlphaChange is a field initialiser, which runs after super() and before initView, so
        // it is already set when attached above. The slider runs from 0 to 100, so an initial
        // alpha of 0.3 gives progress 30.
        mAlpha.setProgress(Math.round(alpha * 100));
        mAlphaLayout.setVisibility(showAlpha ? View.VISIBLE : View.GONE);
    }


    private void updateHexLengthFilter() {
        // Runs each time hex display is turned on and limits the field to 7 characters.
        mTvHex.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
    }

    private void updateHexValue(int color) {
        mTvHex.setText(ColorPickerUtil.convertToRGB(color).toUpperCase(Locale.getDefault()));
        mTvHex.setTextColor(mHexDefaultTextColor);
    }

    public int getColor() {
        return mColorPicker.getColor();
    }

    public boolean getHexValueEnabled() {
        return mHexValueEnabled;
    }

    @Override
    public void onColorChanged(int color) {
        // Progress counts the other way from the colour's alpha: with progress 30, (100 - 30) /
        // 100 = 0.7 is applied. The hex text is refreshed only while hex display is enabled.
        color = ColorPickerUtil.setAlphaToColor(color, (100 - mAlpha.getProgress()) / 100f);
        mNewColor.setBackgroundColor(color);
        if (mHexValueEnabled) {
            updateHexValue(color);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the panels from the keys written by onSaveInstanceState; a missing key reads as
        // 0.
        mOldColor.setBackgroundColor(savedInstanceState.getInt("old_color"));
        mColorPicker.setColor(savedInstanceState.getInt("new_color"), true);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        // The casts rely on both panels having been painted with setBackgroundColor, which gives
        // them ColorDrawable backgrounds.
        state.putInt("old_color", ((ColorDrawable) mOldColor.getBackground()).getColor());
        state.putInt("new_color", ((ColorDrawable) mNewColor.getBackground()).getColor());
        return state;
    }

    @Override
    public void processOk() {
        if (mListener != null) {
            // The alpha passed is progress / 100, so progress 30 reports 0.3 together with the
            // panel colour, which already carries 0.7 from the slider.
            mListener.onColorPicked(mAlpha.getProgress() / 100f, ((ColorDrawable) (mNewColor.getBackground())).getColor());
        }
        super.processOk();
    }

    public void setHexValueEnabled(boolean enable) {
        mHexValueEnabled = enable;

        if (enable) {
            mHexLayout.setVisibility(View.VISIBLE);
            updateHexLengthFilter();
            updateHexValue(getColor());
        } else {
            mHexLayout.setVisibility(View.GONE);
        }
    }

    public void setOnColorChangedListener(OnColorPickedListener listener) {
        mListener = listener;
    }

    /**
     * Each move updates the number label and repaints the new panel with the picker colour at the
     * matching alpha; the hex text is not refreshed here.
     */
    SeekBar.OnSeekBarChangeListener onAlphaChange = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (mTvAlpha == null) {
                return;
            }
            mTvAlpha.setText(progress + "");
            int color = mColorPicker.getColor();
            color = ColorPickerUtil.setAlphaToColor(color, (100 - progress) / 100f);
            mNewColor.setBackgroundColor(color);
        }
    };

    public interface OnColorPickedListener {
        void onColorPicked(float alpha, int color);
    }

    /**
     * The builder for creating a {@code ColorPickerDialog} instance.
     */
    public static class Builder {
        private AppFrameActivityAbstract context;
        private int initColor;
        private float initAlpha;
        private OnColorPickedListener listener;
        private String title;
        private boolean hexValueEnabled;

        public Builder(AppFrameActivityAbstract context) {
            // Uses a fixed default colour and an alpha of 0; hex display starts enabled in the
            // constructor below.
            this(context, 0x00ffffff, 0);
        }

        public Builder(AppFrameActivityAbstract context, int initColor, float initAlpha) {
            this.context = context;
            this.initColor = initColor;
            this.initAlpha = initAlpha;
            this.hexValueEnabled = true;
        }

        /**
         * showAlpha decides whether the slider row is visible. The hex setting and listener are
         * applied after construction, and the title set earlier on the builder is used as it is,
         * possibly null.
         */
        public ColorPickerDialog build(boolean showAlpha) {
            ColorPickerDialog dialog = new ColorPickerDialog(
                    context, initColor, initAlpha, title, showAlpha);
            dialog.setHexValueEnabled(hexValueEnabled);
            dialog.setOnColorChangedListener(listener);

            return dialog;
        }

        public Builder setAlpha(float val) {
            this.initAlpha = val;
            return this;
        }

        public Builder setColor(int val) {
            this.initColor = val;
            return this;
        }

        public Builder setHexValueEnabled(boolean enable) {
            this.hexValueEnabled = enable;
            return this;
        }

        public Builder setOnColorPickedListener(OnColorPickedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Resolves the string resource with the builder's context.
         */
        public Builder setTitle(int resId) {
            return setTitle(context.getString(resId));
        }

        public Builder setTitle(String val) {
            this.title = val;
            return this;
        }
    }

}
