package com.belratix.document;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.async.BackgroundTask;
import com.document.office360.R;
import com.belratix.document.ui.widget.OptionGroupAdapterAbstract;
import com.belratix.document.ui.widget.OptionGroupRecyclerView;

import emo.chart.control.ChartCommage;
import emo.chart.control.VChart;
import emo.chart.style.ChartStyleHelper;
import emo.shape.model.LockableObject;
import java.util.HashMap;
import java.util.Map;

/**
 * Spreadsheet option pages for inserting cells and for chart color scheme, style and type/subtype;
 * each page reads its state through getActionValue and applies choices through performAction.
 */
public class ViewControllerSS extends ViewControllerBase {

    /**
     * Option page listing the four insert-cell actions; which of them are enabled depends on the
     * current selection type.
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

        @Override
        void setViewState(Object value) {
            // the current selection type decides which insert options are available
            int type = (int) getActionValue(493);
            // 1 leaves only column insertion enabled, 2 only row insertion, 3 none; any other
            // value enables all four.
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

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int itemId) {
            // Each item maps to its own action, 203 to 206; other item ids are ignored.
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
     * Option page for chart color schemes; the scheme list depends on the active chart's type.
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

        @Override
        void setViewState(Object value) {
            int type = ((int[]) activity.getActionValue(145))[0];
            // The array resource is looked up by name, e.g. type 4 looks for
            // "yozo_ui_option_array_chart_color_scheme_group_4"; a missing resource yields id 0
            // and obtainTypedArray then throws, so every chart type needs such an array.
            String arrayString = "yozo_ui_option_array_chart_color_scheme_group_" + type;
            int id = activity.getResources().getIdentifier(arrayString, "array", activity.getPackageName());
            final TypedArray array = activity.getResources().obtainTypedArray(id);
            // Entry 0 of the array holds the group id and the items follow from entry 1, hence
            // length() - 1 items and index + 1 when reading.
            final int groupId = array.getResourceId(0, 0);
            detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public int getItemCount() {
                    // An array of 9 entries gives 8 items with indexes 0 to 7.
                    return array.length() - 1;
                }

                @Override
                public Object getItem(int index) {
                    Object[] data = new Object[3];
                    data[0] = index;
                    data[1] = groupId;
                    data[2] = array.getResourceId(index + 1, 0);
                    // the array is no longer needed once the last item has been read
                    if (index == array.length() - 2) {
                        array.recycle();
                    }
                    return data;
                }
            });

            int[] currentSchemeIndexes = (int[]) getActionValue(482);
            if (currentSchemeIndexes != null) {
                int offset = currentSchemeIndexes[0];
                // The current scheme is marked only when the second index is -1; otherwise no item
                // is checked.
                if (currentSchemeIndexes[1] == -1) {
                    // The offset is taken modulo 8 to get the item position, e.g. offset 13 checks
                    // item 5.
                    int schemeType = offset % 8;
                    detailView.setGroupCheckedItem(groupId, schemeType);
                }
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int checkedItemId) {
            // Only the checked item id is sent; the group id is not passed on.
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
     * Option page showing style thumbnails for the active chart; thumbnails are built in the
     * background and cached per chart and chart type.
     */
    private class SsChartStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private OptionGroupRecyclerView detailView;

        /**
         * Keyed by chart object id followed by the packed chart type, as built in
         * loadCurrentStylesImages.
         */
        private Map<String, Bitmap[]> cacheIcons = new HashMap<>();

        SsChartStyleOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_style));
            detailView = (OptionGroupRecyclerView) View.inflate(
                    activity, R.layout.yozo_ui_option_page_layout_ss_chart_style, null);
            detailView.setCallback(this);
        }

        private void loadCurrentStylesImages() {
            int[] type = (int[]) getActionValue(145);
            // The chart type goes in the high 16 bits and the subtype in the low bits, so {3, 2}
            // gives (3 << 16) + 2 = 196610; subtypes must stay below 65536 for each pair to give a
            // distinct number.
            int size = (type[0] << 16) + type[1];
            // The cache key is the chart's object id followed by that number, e.g. id 12 and size
            // 196610 give "12196610", so each chart and type pair gets its own thumbnail set.
            String key = String.valueOf(((LockableObject)ChartCommage.getActiveVChart().getApplicatinChart().getSolidObject()).getObjectId()) + size;
            MyAsyncTask asyncTask = new MyAsyncTask();
            asyncTask.execute(key);
        }

        private class MyAsyncTask extends BackgroundTask<String, Void, Object> {

            @Override
            protected Object doInBackground(String... params) {
                // Thumbnails are built only on a cache miss; a hit returns the stored array
                // without touching the Looper.
                if (cacheIcons.get(params[0]) == null) {
                    // Looper.prepare throws if the thread already has a Looper, so it is prepared
                    // only when none exists.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    Bitmap[] bitmaps = ChartStyleHelper.createStyleThumbnails().toArray(new Bitmap[0]);
                    cacheIcons.put(params[0], bitmaps);
                    // quitSafely lets messages that are already due run before the Looper stops.
                    if (Looper.myLooper() != null) {
                        Looper.myLooper().quitSafely();
                    }
                }
                return cacheIcons.get(params[0]);
            }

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
                // Once the data is set, the chart's current style is marked as checked.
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

        @Override
        void setViewState(Object value) {
            VChart vChart = ChartCommage.getActiveVChart();
            // With no active chart nothing is loaded and the list keeps its previous content.
            if (vChart != null) {
                boolean styleChanged = vChart.isChangeStyleThumbnail();
                if (styleChanged) {
                    int[] type = (int[]) getActionValue(145);
                    int size = (type[0] << 16) + type[1];
                    String key = String.valueOf(((LockableObject) ChartCommage.getActiveVChart().getApplicatinChart().getSolidObject()).getObjectId()) + size;
                    // The chart reports changed style thumbnails, so the cached set for this chart
                    // and type is dropped and the load below rebuilds it instead of reusing old
                    // bitmaps.
                    cacheIcons.remove(key);
                }
                loadCurrentStylesImages();
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int checkedItemId) {
            // -1 means no item is checked, so there is no style to apply.
            if (checkedItemId == -1) {
                return;
            }
            int oldChartStyleId = (int) getActionValue(481);
            // The action runs only when the choice differs from the chart's current style, so
            // checking the current item again does nothing.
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
     * Option page listing the subtypes of one chart type; the type comes from the tag of the view
     * passed to setViewState.
     */
    private class SsChartSubTypeOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private OptionGroupRecyclerView detailView;

        private int operType;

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

        @Override
        void setViewState(Object value) {
            if (value == null) {
                return;
            }
            // value carries {operType, parent type view, previously highlighted view}; a null
            // value leaves the page as it was.
            Object[] data = (Object[]) value;
            operType  = (int) data[0];
            parentTypeView = (View) data[1];
            lastParentTypeView = (View) data[2];
            // The parent view's tag must be a decimal string from 0 to 11; any other number leaves
            // resId at 0 and obtainTypedArray throws, and a non-numeric tag throws
            // NumberFormatException.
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
            detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public int getItemCount() {
                    return array.length() - 1;
                }

                @Override
                public Object getItem(int index) {
                    Object[] data = new Object[3];
                    data[0] = index;
                    data[1] = groupId;
                    data[2] = array.getResourceId(index + 1, 0);
                    // the array is no longer needed once the last item has been read
                    if (index == array.length() - 2) {
                        array.recycle();
                    }
                    return data;
                }
            });

            setTitle(title);
            int[] currentSubType = (int[]) getActionValue(145);
            // The current subtype is marked only when operType is 1 and the shown type matches the
            // chart's current type.
            if (operType == 1 && currentSubType[0] == type) {
                detailView.setGroupCheckedItem(groupId, currentSubType[1]);
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int checkedItemId) {
            int yzActionId;
            // With operType 1 the chosen type row is highlighted, the previous one cleared, the
            // row is returned as result and action 145 is used; other operTypes use action 36 and
            // leave the rows unchanged.
            if (operType == 1) {
                lastParentTypeView.setBackgroundColor(activity.getResources().getColor(R.color._phone_transparent));
                parentTypeView.setBackgroundColor(activity.getResources().getColor(R.color.yozo_ui_option_background_color_pressed));
                setResult(parentTypeView);
                yzActionId = 145;
            } else {
                yzActionId = 36;
            }
            // Each group id maps to its chart type index 0 to 11, sent with the chosen subtype;
            // e.g. item 2 in type 05 sends {5, 2}. Unknown group ids send nothing.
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

}
