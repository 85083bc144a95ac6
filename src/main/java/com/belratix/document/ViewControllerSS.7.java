package com.belratix.document;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.document.office360.R;
import com.belratix.document.ui.widget.OptionGroupAdapterAbstract;
import com.belratix.document.ui.widget.OptionGroupButton;
import com.belratix.document.ui.widget.OptionGroupRecyclerView;
import com.belratix.document.utils.FileSystemShare;
import emo.commonkit.locale.LocaleUtil;
import emo.resource.object.ss.SSResourceObjectCons;
import java.util.StringTokenizer;

public class ViewControllerSS extends ViewControllerBase {
    /**
     * This is the spreadsheet File page. Save, save-as and the per-app share entries all go
     * through one click listener.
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

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_ss_option_id_save:
                    save(false);
                    break;
                case R.id.yozo_ui_ss_option_id_save_as:
                    saveAs(false);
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
     * This page lists the preset formats for one number-format category. The category is picked by
     * the view id passed to setViewState, and a pick is reported through an action chosen per
     * category.
     */
    private class SsEditNumberFormatListDetailOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView detailView;
        private int formatType;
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

        @Override
        void setViewState(Object value) {
            // With a null value, formatType and the list keep their last setting. Only the checked
            // item is refreshed below.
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
                            // These literals must agree with the TYPE_ constants set in the
                            // constructor.
                            case 1:
                                count = SSResourceObjectCons.CHN_DATE.length;
                                break;
                            case 2:
                                count = SSResourceObjectCons.CHN_TIME.length;
                                break;
                            case 3:
                                count = SSResourceObjectCons.stringFraction.length;
                                break;
                            // Accounting and currency share the stringCurrency list, so an item
                            // index means the same currency for both.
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
                        // Every item, whatever formatType is, goes into the single date group id.
                        // setGroupCheckedItem below uses the same id, so the two must stay the
                        // same.
                        return new Object[]{i, R.id.yozo_ui_ss_option_id_number_format_group_date, text, false};
                    }
                });
            }

            // Index stays -1 when action 275 is not true or no entry matches. That value is passed
            // as is to setGroupCheckedItem.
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

                        // The search runs from the end and compares without case. If a format code
                        // appears more than once, the highest index wins. With no match, index
                        // stays -1.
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

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int index) {
            // The index is the item's position in the list built in setViewState. Each format type
            // sends it through its own action.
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
     * This page shows the currency-format settings: five negative-number styles in a radio group,
     * plus a button that opens the currency-symbol list.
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

        private boolean listenerOn = true;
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
         * Builds the five negative-number previews for one currency and separator setting. Each
         * layout repeats one form: entries 0 and 1 hold the minus-sign form, entry 2 the plain
         * form, and entries 3 and 4 the bracketed or other negative form. The call also sets
         * symbol as a side effect.
         */
        private String[] buildNumberStyleText(int index, boolean hasSeparator) {
            // The sample number is "12345", then the locale decimal separator, then the digits of
            // tmp counting down. With '.' as separator this gives "12345.21".
            StringBuffer buffer = new StringBuffer("12345");
            buffer.append(LocaleUtil.getDecimalSeparator());
            int tmp = 2;
            while (tmp > 0) {
                buffer.append(Integer.toString(tmp % 10));
                tmp--;
            }

            // thousands separator
            if (hasSeparator) {
                // Offset 2 falls between "12" and "345". With ',' as grouping separator the sample
                // becomes "12,345.21".
                buffer.insert(2, LocaleUtil.getGroupingSeparator());
            }

            // Index 0 means no currency symbol. Any other index takes the first space-delimited
            // token of its stringCurrency entry as the symbol.
            if (index != 0) {
                StringTokenizer t = new StringTokenizer(
                        SSResourceObjectCons.stringCurrency[index], " ");
                symbol = t.nextToken();

                // "R$" alone gets a trailing space so it stays apart from the digits in the
                // layouts that join symbol and number directly.
                if (symbol.equals("R$")) {
                    symbol = "R$ ";
                }
            } else {
                symbol = "";
            }

            // Currency indexes past the end of the type table fall back to layout 4 (symbol,
            // space, minus, number). A type outside 0 to 11 matches no case and leaves all five
            // strings null.
            byte type = index < SSResourceObjectCons.type.length ?
                    SSResourceObjectCons.type[index] : 4;
            String number = buffer.toString();
            String[] text = new String[5];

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
            // The five strings come back in reverse, so formatStyleView1 shows text[4] and
            // formatStyleView5 shows text[0]. This matches setViewState, which checks style5 for
            // index 0 and style1 for index 4, and onCheckedChanged, which maps them back the same
            // way.
            return new String[]{text[4], text[3], text[2], text[1], text[0]};
        }

        /**
         * The previews fill the five radio buttons in the reversed order that buildNumberStyleText
         * returns.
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
         * Missing values default to no grouping separator, negative style 1 and currency index 0.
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
            // Listening stays off while the radio group is set from the document state. Otherwise
            // check() would fire onCheckedChanged and send action 185 back for a value that came
            // from the document.
            listenerOn = false;
            // This must run before currencySymbolButton.setText, because it sets the symbol field
            // the button shows.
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
            // A stored style outside 0 to 4 leaves resId at -1. RadioGroup.check(-1) then clears
            // the selection.
            formatStyleGroupView.check(resId);
            listenerOn = true;
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * style5 has no case, so checking it sends index 0. Together with the other cases this
         * keeps the button-to-index mapping the inverse of setViewState.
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

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.yozo_ui_ss_option_id_number_format_currency_symbol) {
                // The second id is the currency-symbol id.
                // SsEditNumberFormatListDetailOption.setViewState maps that id to TYPE_CURRENCY.
                showOption(R.id.yozo_ui_ss_option_id_number_format_currency_symbol,
                        R.id.yozo_ui_ss_option_id_number_format_currency_symbol);
            }
        }
    }

}
