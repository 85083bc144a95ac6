package com.belratix.document;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.document.office360.R;
import com.belratix.document.ui.widget.OptionGroupIconText;
import com.belratix.document.ui.widget.OptionGroupRecyclerView;
import com.belratix.document.utils.SharePrefsHelper;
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

/**
 * ss表格的操作控制器
 */
public class ViewControllerSS extends ViewControllerBase {

    private AppFrameActivity mAppFrameActivity;

    /**
     * Page that lists spreadsheet function names for one category. Picking a name records it as
     * recently used and then inserts it.
     */
    private class SsFormulaNameListOption extends OptionAbstract implements AdapterView.OnItemClickListener {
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
        private final String[] DEFAULT_RECENT = new String[]{
                "SUM", "COUNT", "IF", "AVERAGE", "CHAR", "MAX", "MIN", "DATE", "DB", "TIME", "RANGE"};
        private final String[] AUTO_SUM = new String[]{
                "SUM", "AVERAGE", "COUNT", "MAX", "MIN"};
        private GetResource mFunctionResource;
        private ListView detailView;
        private String mFormulaType;
        private String[] mFunctionNames;


        SsFormulaNameListOption() {
            String resourceName = activity.getResources().getText(R.raw.a0000_function_ch).toString();
            // Cuts the text after the last dot and passes the rest to GetResource as its name.
            resourceName = resourceName.substring(0, resourceName.lastIndexOf("."));
            mFunctionResource = new GetResource(resourceName);
            detailView = (ListView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_formula_name_list, null);
            detailView.setOnItemClickListener(this);
        }


        /**
         * Gathers the names of every type listed under "FunctionType", looking each one up as
         * "<type>_Type". Types with no entry are skipped and names that appear in several types
         * are kept. The result is sorted in natural String order.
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
         * Reads the recent-function list from the "functions" file in the app files directory, one
         * name per line. A missing file is first seeded with DEFAULT_RECENT, and blank lines are
         * skipped.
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
         * Overwrites the file with one name per line, with no trailing newline. mkdirs only
         * ensures the files directory exists.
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

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String functionName;
            if (TYPE_AUTOSUM.equals(mFormulaType)) {
                // In auto-sum mode the name comes from AUTO_SUM, not from mFunctionNames, which is
                // filled from a string array resource. That resource must therefore list its rows
                // in the same order as AUTO_SUM.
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

            // Moves the clicked name to the front without duplicates, then keeps at most 10. For
            // example, [SUM, IF, MAX] plus a click on MAX gives [MAX, SUM, IF]. The cap applies
            // only here, so a freshly seeded file still holds all 11 default names until the first
            // click.
            int index = recent.indexOf(functionName);
            if (index >= 0) recent.remove(index);
            recent.add(0, functionName);
            if (recent.size() > 10) {
                recent = recent.subList(0, 10);
            }
            functions = new String[recent.size()];
            recent.toArray(functions);
            // Failing to save the list does not stop the function from being inserted.
            try {
                setRecentFunction(functions);
            } catch (IOException ignored) {
            }
            performAction(263, functionName);
        }

        @Override
        void setViewState(Object viewId) {
            // viewId must be an Integer view id. An id not listed below leaves the previous
            // category in place and sets an empty title.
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
            // The name list is rebuilt from its source each time the page state is set, so recent
            // changes appear on the next visit.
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

        private class FormulaListAdapter extends BaseAdapter {
            private String[] mTexts;
            private String mFormulaType;

            public FormulaListAdapter(String formulaType, String[] texts) {
                mTexts = texts;
                mFormulaType = formulaType;
            }

            @Override
            public int getCount() {
                // A category with no functions shows an empty list rather than failing.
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
                // Auto-sum rows have no info icon. The first row carries the sum icon with 10dp
                // padding, and the other rows get a 50dp left indent instead.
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
                    // The info icon opens the description page for this row's function name.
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
     * Formula page that shows the function categories. Tapping a category opens the name list
     * page.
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
     * Spreadsheet view page with find, sort, zoom and the show or hide toggles for headers,
     * gridlines and the formula bar.
     */
    private class SsViewOption extends OptionAbstract implements View.OnClickListener,
            OptionGroupIconText.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {
        private View detailView;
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
            // The "formula_bar_visibility" flag lives in this preferences file and defaults to
            // visible when unset.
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
            // Every toggle sends the inverse of its checked state as the action value.
            performAction(actionId, !isChecked);
        }

        @Override
        public void onClick(View v) {
            int actionId = -1;
            switch (v.getId()) {
                case R.id.yozo_ui_ss_option_id_ll_find:
                    // Find opens the find layout directly instead of going through an action.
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
                default:
                    return;
            }
            // Sort and zoom actions take no value.
            performAction(actionId, null);
        }

        @Override
        public void onQuickOptionClicked(int index) {
            quickClickAction(index);
        }

        @Override
        void setViewState(Object value) {
            boolean isFormulaBarVisibility = sharePrefsHelper
                    .getBoolean("formula_bar_visibility", true);
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_editor)).
                    setChecked(!isFormulaBarVisibility);
            // Re-applies the saved formula bar preference whenever the engine's current state
            // differs from it, so the setting is restored each time this page is shown.
            if (isFormulaBarVisibility != (Boolean) getActionValue(478)) {
                performAction(478, isFormulaBarVisibility);
            }

            Object objectValue = getActionValue(271);
            int value1 = objectValue != null ? (Integer) objectValue : 0;
            // Bit 24 of the value for action 271 marks hidden gridlines and bit 25 hidden headers.
            // For example, 0x03000000 gives both hidden and 0x01000000 only gridlines. A null
            // value counts as 0, so both are shown.
            boolean isHideLine = ((value1 >> 24) & 0x01) == 1;
            boolean isHideHead = ((value1 >> 25) & 0x01) == 1;
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_header)).
                    setChecked(!isHideHead);
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_line)).
                    setChecked(!isHideLine);
        }
    }

}
