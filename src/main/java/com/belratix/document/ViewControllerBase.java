/*
 * Runs the document editing screen: it binds the title bar, the toolbar buttons and the expandable
 * option panel, and it turns button presses, mode switches and app callbacks into numbered actions
 * sent with performAction. Option pages are built lazily by the subclass through
 * createOptionInstance, cached by id in optionCache, and shown either as main pages or as detail
 * pages. When a page opens a child page for a result, optionResult records the parent's id, and
 * onOptionBack later hands the child's result to the parent's onResult. App selection changes are
 * debounced through the handler before the toolbar and the current page are refreshed. The nested
 * option classes translate between view ids in their picker groups and the integer codes passed to
 * their abstract hooks, in both directions.
 */
package com.belratix.document;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.a.a.f_2;
import com.document.office360.IYozoApplication;
import com.document.office360.R;
import com.belratix.document.home.FileDataLoadTask;
import com.belratix.document.home.LocalTypeFlieFragment;
import com.belratix.document.home.model.FileModel;
import com.belratix.document.home.views.FIleInfoBottomDialog;
import com.belratix.document.ui.dialog.ColorPickerDialog;
import com.belratix.document.ui.dialog.SelectSavePathDialog;
import com.belratix.document.ui.widget.HorizontalNumberPicker;
import com.belratix.document.ui.widget.OptionGroupRecyclerView;
import com.belratix.document.ui.widget.OptionGroupSeekBar;
import com.belratix.document.utils.SharePrefsHelper;
import com.belratix.document.utils.WidgetUtil;
import com.belratix.document.widget.InterceptTouchRelativeLayout;

import emo.main.ProgressDialogUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * The abstract base for an editor's controller. It is the handler callback for its own delayed
 * toolbar refresh, the click listener for the toolbar buttons, the checked listener for the mode
 * switch and the callback of the option panel. Subclasses supply the theme and the option pages.
 */
public abstract class ViewControllerBase extends ViewControllerAbstract
		implements
			Handler.Callback,
			View.OnClickListener,
			CompoundButton.OnCheckedChangeListener,
			OptionView.Callback {

	private static final String TAG = "ViewControllerBase";
	/**
	 * Toolbar items are dimmed rather than hidden when disabled. setToolbarItemEnabled draws an
	 * item at 1.0 alpha when enabled and at 0.6 when disabled.
	 */
	private static final float ALPHA_ENABLED = 1.0f;
	private static final float ALPHA_DISABLED = 0.6f;

	/**
	 * Message codes start above 10000, and only one of them is handled here. handleMessage passes
	 * any other what to super.handleMessage.
	 */
	private static final int MESSAGE_START = 10000;
	private static final int MESSAGE_UPDATE_TOOLBAR_STATE = MESSAGE_START + 1;

	/**
	 * These views are looked up once in the constructor, and the rest of this class reads them
	 * without null checks.
	 */
	InterceptTouchRelativeLayout rootContainer;
	View titleContainer;
	OptionView optionView;
	private TextView titleView;

	/**
	 * One option page per option id. A page is created on its first showOption call and reused
	 * afterwards, so it keeps its view and its check state between showings.
	 */
	private SparseArray<OptionAbstract> optionCache = new SparseArray<>();
	/**
	 * Maps a child option id to the id of the page that opened it for a result. An entry is added
	 * by showOptionForResult and removed in onOptionBack. The whole map is cleared whenever a main
	 * option is shown or selected.
	 */
	private SparseIntArray optionResult = new SparseIntArray();

	/**
	 * Holds a single pending runnable that onKeyboardChanged runs and clears once the keyboard
	 * reports it is hidden. A second hideSoftInput call made before then replaces the first
	 * callback, so the first one is never run.
	 */
	private Runnable keyboardHideCallback;

	/**
	 * The activity's layout must already be in place and must hold these ids with these view
	 * types, or the casts fail with ClassCastException.
	 */
	ViewControllerBase(AppFrameActivity activity) {
		super(activity);
		rootContainer = (InterceptTouchRelativeLayout) activity.findViewById(R.id.yozo_ui_app_frame_root_container);
		titleContainer = activity.findViewById(R.id.yozo_ui_app_frame_title_container);
		optionView = (OptionView) activity.findViewById(R.id.yozo_ui_app_frame_option_container);
		titleView = (TextView)activity.findViewById(R.id.yozo_ui_title_text_view);
	}

	/**
	 * A shape picker with two six-column grids. The main grid shows every shape from the drawable
	 * resource array. The second grid shows recently used shapes, loaded from preferences each
	 * time the page is prepared. Tapping a shape passes its int pair to the subclass's
	 * insertShape.
	 */
	abstract class MoreShapeOption extends OptionAbstract {
		/**
		 * Each entry is the int pair given to insertShape. Its position must match the drawable at
		 * the same position in the resource array, because one tag index is used to read both
		 * lists.
		 */
		private ArrayList<int[]> baseShapeTypeList = new ArrayList<int[]>() {
			{
				add(new int[] { 1, 1 });
				add(new int[] { 1, 2 });
				add(new int[] { 1, 3 });
				add(new int[] { 1, 4 });
				add(new int[] { 1, 5 });
				add(new int[] { 1, 6 });
				add(new int[] { 2, 1 });
				add(new int[] { 2, 9 });
				add(new int[] { 2, 7 });
				add(new int[] { 2, 8 });
				add(new int[] { 2, 2 });
				add(new int[] { 2, 35 });
				add(new int[] { 2, 4 });
				add(new int[] { 2, 1 });
				add(new int[] { 2, 5 });
				add(new int[] { 2, 12 });
				add(new int[] { 4, 10 });
				add(new int[] { 2, 46 });
				add(new int[] { 5, 3 });
				add(new int[] { 5, 4 });
				add(new int[] { 5, 15 });
				add(new int[] { 5, 16 });
				add(new int[] { 5, 10 });
				add(new int[] { 5, 13 });
				add(new int[] { 3, 17 });
				add(new int[] { 3, 3 });
				add(new int[] { 3, 5 });
				add(new int[] { 3, 20 });
				add(new int[] { 3, 13 });
				add(new int[] { 3, 24 });
				add(new int[] { 4, 7 });
				add(new int[] { 4, 8 });
				add(new int[] { 4, 9 });
				add(new int[] { 4, 5 });
				add(new int[] { 4, 23 });
				add(new int[] { 4, 26 });
				add(new int[] { 6, 1 });
				add(new int[] { 6, 2 });
				add(new int[] { 6, 3 });
				add(new int[] { 6, 4 });
				add(new int[] { 6, 8 });
				add(new int[] { 6, 7 });
			}
		};
		/**
		 * Indexes into the base lists, kept in the order each shape was first used. It holds at
		 * most six entries and is persisted under the key "CurrentShape". It stays null until
		 * setViewState has run.
		 */
		private ArrayList<Integer> currentShapeIndexList;
		/**
		 * Int pairs for the recent grid, rebuilt in setViewState in the same order as
		 * currentShapeIndexList, so a recent-grid tag can index it directly.
		 */
		private ArrayList<int[]> currentShapeTypeList = new ArrayList<>();
		/**
		 * Drawable resource ids read from the resource array, in the same order as
		 * baseShapeTypeList.
		 */
		private ArrayList<Integer> baseShapeDrawableList = new ArrayList<>();
		private SharePrefsHelper sharePrefsHelper;
		/**
		 * detailView and contentView are the same inflated view; getView returns it, and the
		 * constructor looks up its children through contentView.
		 */
		private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_more_shape, null);
		private View contentView = detailView;
		private RecyclerView mainView = (RecyclerView) contentView.findViewById(R.id.yozo_ui_option_id_more_shape_main_container);
		private TextView mainTitle = (TextView) contentView.findViewById(R.id.yozo_ui_option_id_more_shape_main_container_title);
		private RecyclerView subView;
		private InsertShapeItemAdapter baseAdapter;
		private TextView subTitle;
		private InsertShapeItemAdapter currentAdapter;

		/**
		 * Adapter 1 serves the full grid and adapter 2 serves the recent grid. The onClick handler
		 * uses that number to choose which list the tapped position indexes.
		 */
		MoreShapeOption() {
			super(activity.getResources().getString(R.string.yozo_ui_pg_option_text_object_shape));
			mainView.setLayoutManager(new GridLayoutManager(activity,6));
			baseAdapter = new InsertShapeItemAdapter(1);
			subView = (RecyclerView) contentView.findViewById(R.id.yozo_ui_option_id_more_shape_sub_container);
			subTitle = (TextView) contentView.findViewById(R.id.yozo_ui_option_id_more_shape_sub_container_title);
			subView.setLayoutManager(new GridLayoutManager(activity,6));
			currentAdapter = new InsertShapeItemAdapter(2);

			// The list is a new field of this instance, so it is empty here and the resource array
			// is read each time a page is constructed. Because pages are cached in optionCache,
			// that happens once per option id.
			if (baseShapeDrawableList.size() == 0) {
				TypedArray typedArray = activity.getResources().obtainTypedArray(R.array.yozo_ui_popwindow_insert_shape_list);
				for (int i = 0; i < typedArray.length(); i++) {
					baseShapeDrawableList.add(typedArray.getResourceId(i, 0));
				}
				// A TypedArray must be recycled once its values have been copied out.
				typedArray.recycle();
			}
			baseAdapter.setShapeDrawableList(baseShapeDrawableList);
			mainView.setAdapter(baseAdapter);
		}

		/**
		 * Binds one list of drawable ids to image cells. Each cell's tag holds the cell's position
		 * in that list, and clicks on a cell are routed by the from value.
		 */
		private class InsertShapeItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
			public ArrayList<Integer> shapeDrawableList;
			/**
			 * 1 marks the full grid and 2 marks the recent grid. Any other value makes onClick
			 * ignore the tap.
			 */
			private int from;

			public InsertShapeItemAdapter(int from) {
				this.from = from;
			}

			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
				View root = View.inflate(activity, R.layout.yozo_ui_option_page_layout_more_shape_item, null);
				return new ShapeItemHolder(root);
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
				ShapeItemHolder shapeItemHolder = (ShapeItemHolder) holder;
				// the recently used list is shown newest first
				if (from == 2) {
					// Reverses the order of the rows. For example, with three recent shapes, row 0
					// shows list position 2 and row 2 shows list position 0.
					shapeItemHolder.position = shapeDrawableList.size() - i - 1;
				} else {
					shapeItemHolder.position = i;
				}
				shapeItemHolder.imageView.setImageResource(shapeDrawableList.get(shapeItemHolder.position));
				// The tag stores the list position, not the adapter row, so the click handlers can
				// index the type lists without undoing the reversal.
				shapeItemHolder.imageView.setTag(shapeItemHolder.position);
				shapeItemHolder.imageView.setOnClickListener(this);
			}

			@Override
			public int getItemCount() {
				// The recent adapter has no list until setViewState gives it one, so it reports
				// zero items until then.
				return shapeDrawableList == null ? 0 : shapeDrawableList.size();
			}

			@Override
			public void onClick(View v) {
				if (from == 1) {
					onBaseShapeClick(v);
				} else if (from == 2) {
					onCurrentShapeClick(v);
				}
			}

			public void setShapeDrawableList(ArrayList<Integer> shapeDrawableList) {
				this.shapeDrawableList = shapeDrawableList;
			}

		}

		/**
		 * For the main grid the tag is also the index into baseShapeTypeList. The shape is
		 * inserted first and only then recorded as recent.
		 */
		private void onBaseShapeClick(View v) {
			if (v.getTag() != null) {
				int index = (int) v.getTag();
				int[] type = baseShapeTypeList.get(index);
				insertShape(type);
				processCurrentShape(index, type);
			}
		}

		/**
		 * A tap in the recent grid inserts the shape but leaves the saved recent list and its
		 * order unchanged.
		 */
		private void onCurrentShapeClick(View v) {
			if (v.getTag() != null) {
				int position = (int) v.getTag();
				int[] type = currentShapeTypeList.get(position);
				insertShape(type);
			}
		}

		/**
		 * An index already in the list keeps its old place. A new index is appended, and once the
		 * list grows past six, the oldest entry at the front is dropped. For example,
		 * [3,5,1,7,2,9] plus 4 becomes [5,1,7,2,9,4].
		 */
		private void processCurrentShape(int index, int[] type) {
			if (!currentShapeIndexList.contains(index)) {
				currentShapeIndexList.add(index);
			}
			if (currentShapeIndexList.size() > 6) {
				currentShapeIndexList.remove(0);
			}
			// Only the saved list changes here. The recent grid on screen keeps its old items
			// until setViewState rebuilds them the next time the page is prepared.
			sharePrefsHelper.saveObject("CurrentShape", currentShapeIndexList);
		}

		/**
		 * Receives an int pair from baseShapeTypeList, either from the full grid or from the
		 * recent grid.
		 */
		abstract void insertShape(int[] type);

		private class ShapeItemHolder extends RecyclerView.ViewHolder {
			public int position;
			public ImageView imageView;

			public ShapeItemHolder(View itemView) {
				super(itemView);
				imageView = (ImageView) itemView.findViewById(R.id.yozo_ui_option_id_more_shape_item);
			}
		}

		@Override
		public View getView() {
			return detailView;
		}

		/**
		 * Runs each time the page is prepared. It reloads the recent list from its own preferences
		 * file and rebuilds both recent lists from it. When nothing has been saved, or the saved
		 * list is empty, the recent title and grid are hidden.
		 */
		@Override
		void setViewState(Object params) {
			sharePrefsHelper = new SharePrefsHelper(activity, "Yozo_InsertShape");
			currentShapeIndexList = (ArrayList<Integer>) sharePrefsHelper.getObject("CurrentShape");
			if (currentShapeIndexList == null) {
				currentShapeIndexList = new ArrayList<>();
			} else {
				// The type list is cleared only when a saved list was found. With no saved list,
				// nothing is added below, because the loop is skipped for an empty index list.
				currentShapeTypeList.clear();
			}
			subView.setAdapter(currentAdapter);
			if (currentShapeIndexList.size() == 0) {
				subTitle.setVisibility(View.GONE);
				subView.setVisibility(View.GONE);
			} else {
				// The drawable ids and the type pairs are built side by side, so position p in
				// both lists refers to the same shape.
				ArrayList<Integer> list = new ArrayList<>();
				for (int i : currentShapeIndexList) {
					list.add(baseShapeDrawableList.get(i));
					currentShapeTypeList.add(baseShapeTypeList.get(i));
				}
				currentAdapter.setShapeDrawableList(list);
				subTitle.setVisibility(View.VISIBLE);
				subView.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 图形边框线型选项基类
	 */
	abstract class MoreBorderStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

		/**
		 * Pairs each style button's view id with the border type code sent to the document. The
		 * codes do not follow button order: style4 maps to 4 and style5 maps to 3. Both directions
		 * are found by a linear scan.
		 */
		private final int[][] SHAPE_BORDER_STYLE_MAP = new int[][]{
				{R.id.yozo_ui_option_id_shape_border_style1, 0},
				{R.id.yozo_ui_option_id_shape_border_style2, 1},
				{R.id.yozo_ui_option_id_shape_border_style3, 2},
				{R.id.yozo_ui_option_id_shape_border_style4, 4},
				{R.id.yozo_ui_option_id_shape_border_style5, 3},
				{R.id.yozo_ui_option_id_shape_border_style6, 6},
				{R.id.yozo_ui_option_id_shape_border_style7, 7}
		};

		private RelativeLayout detailView = (RelativeLayout) View.inflate(activity, R.layout.yozo_ui_option_page_shape_border_style, null);

		MoreBorderStyleOption() {
			super(activity.getResources().getString(R.string.yozo_ui_pg_option_text_object_border_type));
			OptionGroupRecyclerView recyclerView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_shape_border_type);
			recyclerView.setCallback(this);
		}

		/**
		 * 获取图形边框类型
		 */
		abstract Integer getBorderType();

		abstract void onBorderStyleChanged(int borderType);

		@Override
		public View getView() {
			return detailView;
		}

		/**
		 * A checked id missing from the map reaches onBorderStyleChanged as -1.
		 */
		@Override
		public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, int checkedId) {
			int borderType = -1;
			for (int i = 0; i < SHAPE_BORDER_STYLE_MAP.length; i++) {
				if (checkedId == SHAPE_BORDER_STYLE_MAP[i][0]) {
					borderType = SHAPE_BORDER_STYLE_MAP[i][1];
					break;

				}
			}
			onBorderStyleChanged(borderType);
		}

		@Override
		public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int id, boolean isChecked) {
		}

		@Override
		public void onItemClicked(OptionGroupRecyclerView recyclerView, int id) {
		}


		/**
		 * Looks up the current border type and checks the matching button. When no entry matches,
		 * it passes -1 as the checked id.
		 */
		@Override
		void setViewState(Object params) {
			Integer borderType = getBorderType();
			int checkedId = -1;
			for (int i = 0; i < SHAPE_BORDER_STYLE_MAP.length; i++) {
				// borderType is an Integer unboxed for this comparison, so getBorderType must
				// return a value here.
				if (borderType == SHAPE_BORDER_STYLE_MAP[i][1]) {
					checkedId = SHAPE_BORDER_STYLE_MAP[i][0];
					break;
				}
			}
			// The recycler view is looked up again on each call instead of being kept in a field.
			OptionGroupRecyclerView recyclerView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_shape_border_type);
			recyclerView.setGroupCheckedItem(R.id.yozo_ui_option_id_shape_border_style_group, checkedId);
		}
	}

	/**
	 * 单元格边框线型选项
	 */
	public class SsEditCellBorderStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
		/**
		 * These three parallel arrays are indexed by the same which value, 0 to 11. This array
		 * gives the line style used when the application type is 0. For example, which 6 gives
		 * style 2 and width 1.5.
		 */
		public final int[] BORDER_LINE_STYLE_IDS = new int[]{
				0,
				1,
				2,
				2,
				4,
				5,
				2,
				4,
				5,
				0,
				0,
				6,
		};

		/**
		 * The line style used for any application type other than 0. For example, which 6 gives 3
		 * here, where the first array gives 2.
		 */
		public final int[] BORDER_LINE_STYLE_IDS_TABLE = new int[]{
				1,
				2,
				3,
				4,
				5,
				6,
				3,
				5,
				6,
				1,
				1,
				7,
		};

		/**
		 * Line widths shared by both style arrays. For example, which 10 gives 2.25.
		 */
		public final float[] BORDER_LINE_THNS = new float[]{
				0.75f,
				0.25f,
				0.25f,
				0.5f,
				0.5f,
				0.75f,
				1.5f,
				1.5f,
				1.5f,
				1.5f,
				2.25f,
				0.75f,
		};
		/**
		 * 布局
		 **/
		private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_edit_cell_border_style, null);


		/**
		 * Item 01 is checked from the start, which corresponds to which 0: style 0 or 1, with
		 * width 0.75.
		 */
		SsEditCellBorderStyleOption() {
			super(activity.getResources().getString(R.string.yozo_ui_ss_option_text_cell_border_style));

			OptionGroupRecyclerView optionGroupRecyclerViewOrientation = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_style);
			// This preset is made before setCallback, so no result is set for the initial
			// selection.
			optionGroupRecyclerViewOrientation.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_cell_border_style_group, R.id.yozo_ui_ss_option_id_cell_border_style01);
			optionGroupRecyclerViewOrientation.setCallback(this);
		}

		/**
		 * The result is an Object[] holding an Integer style and a Float width. When this page is
		 * closed, onOptionBack hands it to the page that opened it, for example
		 * SsEditCellBorderOption.onResult.
		 */
		@Override
		public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int checkedId) {
			switch (groupId) {
				case R.id.yozo_ui_ss_option_id_cell_border_style_group:
					// A checked id that matches no case leaves which at 0, the first style.
					int which = 0;
					switch (checkedId) {
						case R.id.yozo_ui_ss_option_id_cell_border_style01:
							which = 0;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_style02:
							which = 1;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_style03:
							which = 2;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_style04:
							which = 3;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_style05:
							which = 4;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_style06:
							which = 5;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_style07:
							which = 6;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_style08:
							which = 7;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_style09:
							which = 8;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_style10:
							which = 9;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_style11:
							which = 10;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_style12:
							which = 11;
							break;
					}
					// The application type chooses which style array is read. The width array is
					// the same in both branches.
					if ((activity).getApplicationType() == 0) {
						setResult(new Object[]{BORDER_LINE_STYLE_IDS[which], BORDER_LINE_THNS[which]});
					} else {
						setResult(new Object[]{BORDER_LINE_STYLE_IDS_TABLE[which], BORDER_LINE_THNS[which]});
					}
					break;
			}
		}

		@Override
		public void onItemCheckedChanged(OptionGroupRecyclerView view, int id, boolean isChecked) {
		}

		@Override
		public void onItemClicked(OptionGroupRecyclerView view, int id) {
		}

		/**
		 * 设置view 的基本状态
		 */
		@Override
		void setViewState(Object params) {
		}

		@Override
		public View getView() {
			return detailView;
		}
	}

	/**
	 * 单元格边框选项
	 */
	public class SsEditCellBorderOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {
		/**
		 * The color, style and width sent with every border button press. They start with defaults
		 * from the constructor and change when a child page returns a result.
		 */
		public int mBorderLineColor;
		private int mBorderLineStyle;
		private float mBorderLineWidthValue;
		/**
		 * Used only when type is 0, to turn which into a different border code. For example, which
		 * 2, the inside border, becomes 13.
		 */
		private final int[] TABLE_Border_INDEX = new int[]{
				0,
				3,
				13,
				10,
				4,
				6,
				7,
				9,
				5,
				8,
				11,
				12,

		};

		/**
		 * 布局
		 **/
		private View detailView;
		/**
		 * Only the value 0 routes border codes through TABLE_Border_INDEX. The default -1, or any
		 * other value, sends which unchanged.
		 */
		private int type = -1;

		/**
		 * Starts with line style 0 and width 0.5.
		 */
		SsEditCellBorderOption() {
			super(activity.getResources().getString(R.string.yozo_ui_ss_option_title_cell_border));
			detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_edit_cell_border, null);
			OptionGroupRecyclerView recyclerView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_group_all);
			recyclerView.setData(R.array.yozo_ui_option_group_ss_cell_border_group_all);
			recyclerView.setCallback(this);
			detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_color).setOnClickListener(this);
			detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_style).setOnClickListener(this);
			mBorderLineColor = f_2.j.d();
			mBorderLineStyle = 0; // 默认的0 ,
			mBorderLineWidthValue = 0.5f;
		}

		/**
		 * The same setup as the default constructor, except that it keeps type and starts with
		 * line style 1.
		 */
		SsEditCellBorderOption(int type) {
			super(activity.getResources().getString(R.string.yozo_ui_ss_option_title_cell_border));
			this.type = type;
			detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_edit_cell_border, null);
			OptionGroupRecyclerView recyclerView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_group_all);
			recyclerView.setData(R.array.yozo_ui_option_group_ss_cell_border_group_all);
			recyclerView.setCallback(this);
			detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_color).setOnClickListener(this);
			detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_style).setOnClickListener(this);
			mBorderLineColor = f_2.j.d();
			mBorderLineStyle = 1;
			mBorderLineWidthValue = 0.5f;
		}

		// 单击事件
		@Override
		public void onClick(View v) {
			// The color and style rows open child pages using their own view ids as option ids.
			// createOptionInstance must therefore know those ids, and the child's result comes
			// back through onResult.
			showOptionForResult(v.getId(), null);
		}

		@Override
		public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int checkedId) {
		}

		@Override
		public void onItemCheckedChanged(OptionGroupRecyclerView view, int id, boolean isChecked) {
		}

		/**
		 * Maps the pressed border button to which and performs action 132 with which (or its table
		 * code), the color, the style and the width. The vertical button gives 9 and the
		 * horizontal button gives 8, the reverse of the order of their cases.
		 */
		@Override
		public void onItemClicked(OptionGroupRecyclerView view, int id) {
			switch (view.getId()) {
				case R.id.yozo_ui_ss_option_id_cell_border_group_all: {
					// An id that matches no case leaves which at 0, the all-borders code.
					int which = 0;
					switch (id) {
						case R.id.yozo_ui_ss_option_id_cell_border_all_border:
							which = 0;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_outside_border:
							which = 1;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_inside_border:
							which = 2;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_border_none:
							which = 3;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_top_border:
							which = 4;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_bottom_border:
							which = 5;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_left_border:    //左边框
							which = 6;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_right_border:    //右边框
							which = 7;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_vertical_border:
							which = 9;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_horizontal_border:
							which = 8;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_left_oblique_border:    //左斜边框
							which = 10;
							break;
						case R.id.yozo_ui_ss_option_id_cell_border_right_oblique_border:
							which = 11;
							break;
					}
					// For example, in table mode the left-oblique button gives which 10, which is
					// sent as 11.
					if (type == 0) {
						performAction(132, new Object[]{TABLE_Border_INDEX[which],
								mBorderLineColor, mBorderLineStyle, mBorderLineWidthValue});

					} else {
						performAction(132, new Object[]{which,
								mBorderLineColor, mBorderLineStyle, mBorderLineWidthValue});

					}
				}
				break;
			}
		}

		/**
		 * Receives what a child page left with setResult before it was closed. The color page
		 * returns an Integer; the style page returns the Object[] built by
		 * SsEditCellBorderStyleOption.
		 */
		@Override
		void onResult(int optionId, Object result) {
			// a page left without a choice hands back no result and keeps the line as it was
			if (result == null) {
				return;
			}
			if (optionId == R.id.yozo_ui_ss_option_id_cell_border_color) {
				// The new color is used only by later border button presses. Borders already
				// applied keep their old color.
				Integer colorInt = (Integer) result;
				mBorderLineColor = colorInt;
				System.out.println("边框颜色:" + (result != null ? Integer.toHexString(colorInt) : "null"));
			} else if (optionId == R.id.yozo_ui_ss_option_id_cell_border_style) {
				// Index 0 is the style code and index 1 is the width, as set by
				// SsEditCellBorderStyleOption.
				Object[] objects = (Object[]) result;
				mBorderLineStyle = (Integer) objects[0];
				mBorderLineWidthValue = (Float) objects[1];
			}

		}

		/**
		 * 设置view 的基本状态
		 */
		@Override
		void setViewState(Object params) {

		}

		@Override
		public View getView() {
			return detailView;
		}
	}

	/**
	 * 表格插入方式选项
	 */
	abstract class TableInsertOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

		/**
		 * Pairs each insert button id with the code 0 to 3 passed to onInsertChanged.
		 */
		private final int[][] INSERT_TABLE = new int[][]{
				{R.id.yozo_ui_wp_option_id_table_insert_up, 0},
				{R.id.yozo_ui_wp_option_id_table_insert_down, 1},
				{R.id.yozo_ui_wp_option_id_table_insert_left, 2},
				{R.id.yozo_ui_wp_option_id_table_insert_right, 3},
		};

		private OptionGroupRecyclerView detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_icon_text_mark_list, null);

		TableInsertOption() {
			super(activity.getResources().getString(R.string.yozo_text_insert_table));
			detailView.setData(R.array.yozo_ui_option_group_wp_table_insert_group);
			detailView.setCallback(this);
		}

		abstract void onInsertChanged(int insertType);

		@Override
		public View getView() {
			return detailView;
		}

		@Override
		public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, int checkedId) {

		}

		@Override
		public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int id, boolean isChecked) {
		}

		/**
		 * Only clicks from this page's own list are handled. An id missing from the map is
		 * ignored.
		 */
		@Override
		public void onItemClicked(OptionGroupRecyclerView recyclerView, int id) {
			if (recyclerView == detailView) {
				for (int i = 0; i < INSERT_TABLE.length; i++) {
					if (id == INSERT_TABLE[i][0]) {
						onInsertChanged(INSERT_TABLE[i][1]);
						break;
					}
				}
			}
		}


		@Override
		void setViewState(Object params) {

		}
	}

	/**
	 * 表格删除方式选项
	 */
	abstract class TableDeleteOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

		/**
		 * Pairs each delete button id with the code 0 to 2 passed to the hook below.
		 */
		private final int[][] DELETE_TABLE = new int[][]{
				{R.id.yozo_ui_wp_option_id_table_delete_column, 0},
				{R.id.yozo_ui_wp_option_id_table_delete_row, 1},
				{R.id.yozo_ui_wp_option_id_table_delete_table, 2},
		};

		private OptionGroupRecyclerView detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_icon_text_mark_list, null);

		TableDeleteOption() {
			super(activity.getResources().getString(R.string.yozo_text_delete_table));
			detailView.setData(R.array.yozo_ui_option_group_wp_table_delete_group);
			detailView.setCallback(this);
		}

		/**
		 * Despite its name, this hook receives a delete code from DELETE_TABLE.
		 */
		abstract void onInsertChanged(int deleteType);

		@Override
		public View getView() {
			return detailView;
		}

		@Override
		public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, int checkedId) {
		}

		@Override
		public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int id, boolean isChecked) {
		}

		/**
		 * Only clicks from this page's own list are handled. An id missing from the map is
		 * ignored.
		 */
		@Override
		public void onItemClicked(OptionGroupRecyclerView recyclerView, int id) {
			if (recyclerView == detailView) {
				for (int i = 0; i < DELETE_TABLE.length; i++) {
					if (id == DELETE_TABLE[i][0]) {
						onInsertChanged(DELETE_TABLE[i][1]);
						break;
					}
				}
			}
		}

		@Override
		void setViewState(Object params) {

		}
	}

	/**
	 * 图形环绕方式选项基类
	 */
	abstract class ObjectSurroundOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

		/**
		 * Pairs each wrap button id with the code 0 to 4 passed to onSurroundChanged, and is read
		 * in reverse by setViewState.
		 */
		private final int[][] SURROUND_MAP = new int[][]{
				{R.id.yozo_ui_wp_option_id_picture_surround_embed, 0},
				{R.id.yozo_ui_wp_option_id_picture_surround_around, 1},
				{R.id.yozo_ui_wp_option_id_picture_surround_compact, 2},
				{R.id.yozo_ui_wp_option_id_picture_surround_under_text, 3},
				{R.id.yozo_ui_wp_option_id_picture_surround_above_text, 4},
		};

		private OptionGroupRecyclerView detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_icon_text_mark_list, null);

		ObjectSurroundOption() {
			super(activity.getResources().getString(R.string.yozo_ui_wp_option_text_shape_surround));
			detailView.setData(R.array.yozo_ui_option_group_wp_surround_group);
			detailView.setCallback(this);
		}

		/**
		 * 获取图形环绕方式
		 */
		abstract Integer getSurround();

		abstract void onSurroundChanged(int surroundType);

		@Override
		public View getView() {
			return detailView;
		}

		/**
		 * Reacts to a change of the checked item, not to a click. An unmatched id, or a change
		 * from another view, is ignored.
		 */
		@Override
		public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, int checkedId) {
			if (recyclerView == detailView) {
				for (int i = 0; i < SURROUND_MAP.length; i++) {
					if (checkedId == SURROUND_MAP[i][0]) {
						onSurroundChanged(SURROUND_MAP[i][1]);
						return;
					}
				}
			}
		}

		@Override
		public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int id, boolean isChecked) {
		}

		@Override
		public void onItemClicked(OptionGroupRecyclerView recyclerView, int id) {
		}


		/**
		 * Checks the button that matches getSurround. A null value or an unknown code leaves -1 as
		 * the checked id.
		 */
		@Override
		void setViewState(Object params) {
			Integer surround = getSurround();
			int checkedId = -1;
			if (surround != null) {
				for (int i = 0; i < SURROUND_MAP.length; i++) {
					if (surround == SURROUND_MAP[i][1]) {
						checkedId = SURROUND_MAP[i][0];
						break;
					}
				}
			}
			detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_picture_surround_group, checkedId);
		}
	}

	/**
	 * 图形排序方式选项基类
	 */
	abstract class ObjectLayerOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

		/**
		 * A from value of 0 loads the full layer list. Any other value loads the second array.
		 */
		private static final int LAYER_IN_WP = 0;

		/**
		 * Pairs each layer button id with its layer code. The codes do not follow button order;
		 * for example, move up gives 2 and move top gives 4.
		 */
		private final int[][] LAYER_MAP = new int[][]{
				{R.id.yozo_ui_wp_option_id_picture_layer_move_up, 2},
				{R.id.yozo_ui_wp_option_id_picture_layer_move_top, 4},
				{R.id.yozo_ui_wp_option_id_picture_layer_move_down, 1},
				{R.id.yozo_ui_wp_option_id_picture_layer_move_bottom, 3},
				{R.id.yozo_ui_wp_option_id_picture_layer_under_text, 6},
				{R.id.yozo_ui_wp_option_id_picture_layer_above_text, 5},
		};

		private OptionGroupRecyclerView detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_icon_text_mark_list, null);

		ObjectLayerOption(int from) {
			super(activity.getResources().getString(R.string.yozo_ui_wp_option_text_shape_layer));
			if (from == LAYER_IN_WP) {
				detailView.setData(R.array.yozo_ui_option_group_wp_layer_group);
			} else {
				detailView.setData(R.array.yozo_ui_option_group__wp_layer_without_text_group);
			}
			detailView.setCallback(this);
		}

		abstract void onLayerChanged(int layerType);

		@Override
		public View getView() {
			return detailView;
		}

		@Override
		public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, int checkedId) {

		}

		@Override
		public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int id, boolean isChecked) {
		}

		/**
		 * Layer choices are acted on when an item is clicked, and there is no checked state to
		 * restore, so setViewState does nothing.
		 */
		@Override
		public void onItemClicked(OptionGroupRecyclerView recyclerView, int id) {
			if (recyclerView == detailView) {
				for (int i = 0; i < LAYER_MAP.length; i++) {
					if (id == LAYER_MAP[i][0]) {
						onLayerChanged(LAYER_MAP[i][1]);
						break;
					}
				}
			}
		}


		@Override
		void setViewState(Object params) {
		}
	}

	/**
	 * 图形特效的对话框基类
	 */
	abstract class ObjectEffectOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

		/**
		 * Pairs each shadow button id with its shadow code. The list is not ordered; for example,
		 * button 01 gives 5 and button 03 gives 0.
		 */
		private int[][] EFFECT_SHADOW_MAP = new int[][]{
				{R.id.yozo_ui_option_id_object_effect_shadow_01, 5},
				{R.id.yozo_ui_option_id_object_effect_shadow_02, 4},
				{R.id.yozo_ui_option_id_object_effect_shadow_03, 0},
				{R.id.yozo_ui_option_id_object_effect_shadow_04, 1},
				{R.id.yozo_ui_option_id_object_effect_shadow_05, 6},
				{R.id.yozo_ui_option_id_object_effect_shadow_06, 7},
				{R.id.yozo_ui_option_id_object_effect_shadow_07, 19},
				{R.id.yozo_ui_option_id_object_effect_shadow_08, 20},
		};

		/**
		 * Pairs each 3D button id with its 3D code, read in both directions like the shadow map.
		 */
		private int[][] EFFECT_3D_MAP = new int[][]{
				{R.id.yozo_ui_option_id_object_effect_3d_01, 0},
				{R.id.yozo_ui_option_id_object_effect_3d_02, 1},
				{R.id.yozo_ui_option_id_object_effect_3d_03, 14},
				{R.id.yozo_ui_option_id_object_effect_3d_04, 19},
				{R.id.yozo_ui_option_id_object_effect_3d_05, 18},
				{R.id.yozo_ui_option_id_object_effect_3d_06, 15},
				{R.id.yozo_ui_option_id_object_effect_3d_07, 3},
				{R.id.yozo_ui_option_id_object_effect_3d_08, 20},
		};

		private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_object_effect, null);
		private OptionGroupRecyclerView effectShadowView;
		private OptionGroupRecyclerView effect3dView;
		private TextView effect3dTextView;

		ObjectEffectOption() {
			super(activity.getResources().getString(R.string.yozo_ui_pg_option_text_object_effect));
			effectShadowView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_option_id_object_effect_shadow);
			effect3dView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_option_id_object_effect_3d);
			effect3dTextView = ((TextView) detailView.findViewById(R.id.yozo_ui_option_id_object_effect_3d_tv));
			effectShadowView.setCallback(this);
			effect3dView.setCallback(this);
		}

		abstract Integer getShadow();

		abstract Integer get3D();

		abstract void onShadowChanged(int shadowType);

		abstract void on3DChanged(int d3Type);

		@Override
		public View getView() {
			return detailView;
		}

		/**
		 * The two groups share this callback, so the id of the recycler view decides which map is
		 * searched and which hook is called.
		 */
		@Override
		public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, int checkedId) {
			int viewId = recyclerView.getId();
			if (viewId == R.id.yozo_ui_option_id_object_effect_shadow) {
				for (int i = 0; i < EFFECT_SHADOW_MAP.length; i++) {
					if (checkedId == EFFECT_SHADOW_MAP[i][0]) {
						onShadowChanged(EFFECT_SHADOW_MAP[i][1]);
						break;
					}
				}
			} else if (viewId == R.id.yozo_ui_option_id_object_effect_3d) {
				for (int i = 0; i < EFFECT_3D_MAP.length; i++) {
					if (checkedId == EFFECT_3D_MAP[i][0]) {
						on3DChanged(EFFECT_3D_MAP[i][1]);
						break;
					}
				}
			}
		}

		@Override
		public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int id, boolean isChecked) {
		}

		@Override
		public void onItemClicked(OptionGroupRecyclerView recyclerView, int id) {
		}

		/**
		 * Reloads the shadow list before restoring it, so the set of buttons can change between
		 * showings. It then checks the buttons that match the current shadow and 3D values, using
		 * -1 when a value is null or unknown.
		 */
		@Override
		void setViewState(Object params) {
			int checkedId = -1;
			// getActionValue(106) must return an Integer here. A value of 20 selects the first
			// shadow array, and anything else selects the second.
			if (((Integer) getActionValue(106)) == 20) {
				effectShadowView.setData(R.array.yozo_ui_option_group_object_effect_shadow_group);
			} else {
				effectShadowView.setData(R.array.yozo_ui_option_group_object_effect_shadow_group2);
			}
			Integer shadow = getShadow();
			if (shadow != null) {
				for (int i = 0; i < EFFECT_SHADOW_MAP.length; i++) {
					if (shadow == EFFECT_SHADOW_MAP[i][1]) {
						checkedId = EFFECT_SHADOW_MAP[i][0];
						break;
					}
				}
			}
			effectShadowView.setGroupCheckedItem(R.id.yozo_ui_option_id_object_effect_shadow_group, checkedId);

			// getActionValue(107) must return a Boolean. When it is false, the whole 3D section,
			// title included, is hidden and get3D is not called.
			if ((Boolean) getActionValue(107)) {
				effect3dTextView.setVisibility(View.VISIBLE);
				effect3dView.setVisibility(View.VISIBLE);
				Integer effect3d = get3D();
				int checked3dId = -1;
				if (effect3d != null) {
					for (int i = 0; i < EFFECT_3D_MAP.length; i++) {
						if (effect3d == EFFECT_3D_MAP[i][1]) {
							checked3dId = EFFECT_3D_MAP[i][0];
							break;
						}
					}
				}
				effect3dView.setGroupCheckedItem(R.id.yozo_ui_option_id_object_effect_3d_group, checked3dId);
			} else {
				effect3dTextView.setVisibility(View.GONE);
				effect3dView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 图形边框宽度选项基类
	 */
	abstract class ObjectBorderWidthOption extends OptionAbstract implements HorizontalNumberPicker.Callback {

		/**
		 * A page with a single number picker whose changes go straight to onBorderWidthChanged.
		 */
		private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_object_border_width, null);
		private HorizontalNumberPicker selectBorderWidth;

		ObjectBorderWidthOption() {
			super(activity.getResources().getString(R.string.yozo_ui_pg_option_text_object_border_width));
			selectBorderWidth = (HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_option_id_objec_border_width_select);
			selectBorderWidth.setCallback(this);
		}

		/**
		 * 获取图形边框宽度
		 */
		abstract Float getBorderWidth();

		abstract void onBorderWidthChanged(float borderWidth);

		@Override
		public View getView() {
			return detailView;
		}

		/**
		 * Picker values are passed on unchanged as the new width.
		 */
		@Override
		public void onValueChanged(HorizontalNumberPicker picker, float value) {
			if (picker.getId() == R.id.yozo_ui_option_id_objec_border_width_select) {
				System.out.println("-------------------------" + value);
				onBorderWidthChanged(value);
			}
		}

		/**
		 * A null width leaves the picker on whatever value it showed before.
		 */
		@Override
		void setViewState(Object params) {
			Float borderWidth = getBorderWidth();
			if (borderWidth != null) {
				System.out.println("select value:" + borderWidth);
				selectBorderWidth.setSelectedValue(borderWidth);
			}
		}
	}

	/**
	 * 颜色网格选项基类
	 */
	abstract class GridColorOption extends OptionAbstract implements View.OnClickListener, ColorPickerDialog.OnColorPickedListener, OptionGroupRecyclerView.Callback,
			OptionGroupSeekBar.OnValueChangeListener {
		/**
		 * Decides which hooks a subclass must override. With alpha, getColorAndAlpha and
		 * onColorChanged(int, int) must be overridden, because the base versions throw
		 * UnsupportedOperationException. Without alpha, the defaults route to getColor and
		 * onColorChanged(int).
		 */
		private boolean withAlpha;
		private View detailView;
		/**
		 * The palette from the resource array, in item order. An item that cannot be read as a
		 * color becomes white.
		 */
		private int[] allColors;
		private int currentColor;
		/**
		 * Alpha is kept as a percentage from 0 to 100, not as a 0 to 255 channel.
		 */
		private int currentAlpha;

		/**
		 * With one argument the page has no alpha bar and uses circle, solid swatches.
		 */
		GridColorOption(String title) {
			this(title, false);
		}

		/**
		 * Always uses circle, solid swatches; only the alpha setting is passed on.
		 */
		GridColorOption(String title, boolean withAlpha) {
			this(title, true, true, withAlpha);
		}

		/**
		 * isCircle and isFillMode only choose one of four layouts. Each layout must contain the
		 * color grid, the alpha container, the alpha bar and the other-colors button used below.
		 */
		GridColorOption(String title, boolean isCircle, boolean isFillMode, boolean withAlpha) {
			super(title);
			this.withAlpha = withAlpha;
			TypedArray ta = activity.getResources().obtainTypedArray(R.array.yozo_ui_option_group_font_color_group_all);
			int n = ta.length();
			allColors = new int[n];
			for (int i = 0; i < n; i++) {
				allColors[i] = ta.getColor(i, Color.WHITE);
			}
			ta.recycle();
			int layoutId;
			// For example, isCircle false with isFillMode false selects the square stroke layout.
			if (isCircle) {
				layoutId = isFillMode ?
						R.layout.yozo_ui_option_page_layout_color_all_circle_solid :
						R.layout.yozo_ui_option_page_layout_color_all_circle_stroke;
			} else {
				layoutId = isFillMode ?
						R.layout.yozo_ui_option_page_layout_color_all_square_solid :
						R.layout.yozo_ui_option_page_layout_color_all_square_stroke;
			}
			detailView = View.inflate(activity, layoutId, null);
			OptionGroupRecyclerView colorGroupView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_option_id_color_all);
			colorGroupView.setCanScrollVertically(true);
			colorGroupView.setCallback(this);
			// Without alpha the slider's container is hidden and no listener is set on it, so
			// currentAlpha stays at the value given to initView.
			if (withAlpha) {
				OptionGroupSeekBar alphaBar = (OptionGroupSeekBar) detailView.findViewById(R.id.yozo_ui_option_id_alpha);
				alphaBar.setOnValueChangeListener(this);
			} else {
				detailView.findViewById(R.id.yozo_ui_option_alpha_container).setVisibility(View.GONE);
			}
			detailView.findViewById(R.id.yozo_ui_option_id_color_others).setOnClickListener(this);
		}

		/**
		 * 初始化视图
		 *
		 * @param color 颜色
		 * @param alpha 透明度，范围0--100
		 */
		private void initView(int color, int alpha) {
			// Finds the color's position in the palette and checks that position. A color outside
			// the palette, such as one from the picker dialog, leaves -1. The group is checked by
			// position, which is why onGroupCheckedChanged can use checkedId as an index into
			// allColors.
			int index = -1;
			for (int i = 0; i < allColors.length; i++) {
				if (allColors[i] == color) {
					index = i;
					break;
				}
			}
			((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_option_id_color_all))
					.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_circle_color_group, index);
			((OptionGroupSeekBar) detailView.findViewById(R.id.yozo_ui_option_id_alpha)).setMaxAndValue(100, alpha);
			currentColor = color;
			currentAlpha = alpha;
		}

		/**
		 * 获取当前颜色，子类可不用覆盖此方法
		 *
		 * @return 颜色值
		 */
		Integer getColor() {
			// The default is black and is used only when the page has no alpha.
			if (withAlpha) {
				throw new UnsupportedOperationException("请覆盖getColorAndAlpha()方法！");
			}
			return Color.BLACK;
		}

		/**
		 * Without alpha the pair is the color from getColor and an alpha of 0.
		 */
		Integer[] getColorAndAlpha() {
			if (withAlpha) {
				throw new UnsupportedOperationException("请覆盖getColorAndAlpha()方法！");
			}
			return new Integer[]{getColor(), 0};
		}

		/**
		 * The default only prints the color. A subclass without alpha overrides it to apply the
		 * color.
		 */
		void onColorChanged(int color) {
			if (withAlpha) {
				throw new UnsupportedOperationException("请覆盖onColorChanged(int color, int alpha)方法！");
			}
			System.out.println("onColorChanged:" + Integer.toHexString(color));
		}

		/**
		 * Every color change below comes through this method. Without alpha it drops the alpha and
		 * calls the one-argument version.
		 */
		void onColorChanged(int color, int alpha) {
			if (withAlpha) {
				throw new UnsupportedOperationException("请覆盖onColorChanged(int color, int alpha)方法！");
			}
			onColorChanged(color);
		}

		@Override
		public View getView() {
			return detailView;
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.yozo_ui_option_id_color_others:
					try {
						// The dialog takes alpha from 0 to 1. For example, 60 becomes 0.6.
						float alpha = currentAlpha / 100.0f;
						new ColorPickerDialog.Builder(activity, currentColor, alpha)
								.setOnColorPickedListener(this)
								.setTitle(getTitle())
								.build(withAlpha)
								.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}

		@Override
		public void onColorPicked(float alpha, int color) {
			// The picked color is forced opaque by setting its top byte, and the alpha is stored
			// separately. For example, 0.5 becomes 50. initView also moves the grid selection, to
			// -1 if the color is not in the palette.
			initView(color | 0xff000000, Math.round(alpha * 100));
			onColorChanged(currentColor, currentAlpha);
		}

		@Override
		public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int checkedId) {
			if (view.getId() == R.id.yozo_ui_option_id_color_all) {
				// checkedId is the swatch position, because initView checks swatches by position.
				// The current alpha is sent along with the new color.
				currentColor = allColors[checkedId];
				onColorChanged(currentColor, currentAlpha);
			}
		}

		@Override
		public void onItemCheckedChanged(OptionGroupRecyclerView view, int id, boolean isChecked) {
		}


		@Override
		public void onItemClicked(OptionGroupRecyclerView view, int id) {
		}

		@Override
		public void onValueChanged(OptionGroupSeekBar seekBar, int value, int previousValue) {
			if (seekBar.getId() == R.id.yozo_ui_option_id_alpha) {
				// Only the alpha changes here; it is sent together with the current color.
				currentAlpha = value;
				onColorChanged(currentColor, currentAlpha);
			}
		}

		@Override
		void setViewState(Object params) {
			// A null color shows as transparent. The alpha at index 1 is unboxed by initView, so
			// it must not be null.
			Integer[] ints = getColorAndAlpha();
			ints[0] = ints[0] != null ? ints[0] : Color.TRANSPARENT;
			initView(ints[0], ints[1]);
		}
	}

	/**
	 * 项目符号与编号选项基类
	 */
	abstract class EditItemBulletsNumbersOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

		/**
		 * Bullets and numbers are two groups that act as one choice. Checking an item in one group
		 * clears the other, and the list type code distinguishes them: 1 to 6 for bullets, 8 to 14
		 * for numbers, 0 for none.
		 */
		private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_edit_item_bullets_numbers, null);

		private OptionGroupRecyclerView itemBulletsView;

		private OptionGroupRecyclerView itemNumbersView;

		EditItemBulletsNumbersOption() {
			super(activity.getResources().getString(R.string.yozo_ui_pg_option_text_edit_item_bullets));
			itemBulletsView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_item_bullets);
			itemNumbersView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_item_numbers);
			itemBulletsView.setCallback(this);
			itemNumbersView.setCallback(this);
		}

		/**
		 * 获取文本开始符号
		 */
		abstract Integer getBullet();

		abstract void onBulletChanged(int listType);

		@Override
		public View getView() {
			return detailView;
		}

		@Override
		public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, int checkedId) {
			// A checked id outside the listed cases gives -1. A group id that is neither of the
			// two returns without calling the hook.
			int textType = 0;
			if (groupId == R.id.yozo_ui_wp_option_id_item_bullets_group) {
				// Clearing the other group first keeps only one item checked across both lists.
				itemNumbersView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_numbers_group, -1);
				switch (checkedId) {
					case R.id.yozo_ui_wp_option_id_item_bullets_01:
						textType = 1;
						break;
					case R.id.yozo_ui_wp_option_id_item_bullets_02:
						textType = 2;
						break;
					case R.id.yozo_ui_wp_option_id_item_bullets_03:
						textType = 3;
						break;
					case R.id.yozo_ui_wp_option_id_item_bullets_04:
						textType = 4;
						break;
					case R.id.yozo_ui_wp_option_id_item_bullets_05:
						textType = 5;
						break;
					case R.id.yozo_ui_wp_option_id_item_bullets_06:
						textType = 6;
						break;
					case R.id.yozo_ui_wp_option_id_item_bullets_numbers_none:
						textType = 0;
						break;
					default:
						textType = -1;
						break;
				}
			} else if (groupId == R.id.yozo_ui_wp_option_id_item_numbers_group) {
				itemBulletsView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_bullets_group, -1);
				switch (checkedId) {
					case R.id.yozo_ui_wp_option_id_item_numbers_01:
						textType = 8;
						break;
					case R.id.yozo_ui_wp_option_id_item_numbers_02:
						textType = 9;
						break;
					case R.id.yozo_ui_wp_option_id_item_numbers_03:
						textType = 10;
						break;
					case R.id.yozo_ui_wp_option_id_item_numbers_04:
						textType = 11;
						break;
					case R.id.yozo_ui_wp_option_id_item_numbers_05:
						textType = 12;
						break;
					case R.id.yozo_ui_wp_option_id_item_numbers_06:
						textType = 13;
						break;
					case R.id.yozo_ui_wp_option_id_item_numbers_07:
						textType = 14;
						break;
					case R.id.yozo_ui_wp_option_id_item_bullets_numbers_none:
						textType = 0;
						break;
					default:
						textType = -1;
						break;
				}
			} else {
				return;
			}
			onBulletChanged(textType);
		}

		@Override
		public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int id, boolean isChecked) {

		}


		@Override
		public void onItemClicked(OptionGroupRecyclerView recyclerView, int id) {

		}

		@Override
		void setViewState(Object params) {
			// A null list type leaves both groups as they were.
			Integer listType = getBullet();
			if (listType != null) {
				int id = -1;
				// Code 0 marks the shared none item in both groups at once.
				if (listType == 0) {
					itemBulletsView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_bullets_group, R.id.yozo_ui_wp_option_id_item_bullets_numbers_none);
					itemNumbersView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_numbers_group, R.id.yozo_ui_wp_option_id_item_bullets_numbers_none);
				} else {
					// A code with no case, such as 7, leaves id at -1. Since 7 is below 8, the
					// bullets group is then cleared along with the numbers group.
					switch (listType) {
						case 1:
							id = R.id.yozo_ui_wp_option_id_item_bullets_01;
							break;
						case 2:
							id = R.id.yozo_ui_wp_option_id_item_bullets_02;
							break;
						case 3:
							id = R.id.yozo_ui_wp_option_id_item_bullets_03;
							break;
						case 4:
							id = R.id.yozo_ui_wp_option_id_item_bullets_04;
							break;
						case 5:
							id = R.id.yozo_ui_wp_option_id_item_bullets_05;
							break;
						case 6:
							id = R.id.yozo_ui_wp_option_id_item_bullets_06;
							break;
						case 8:
							id = R.id.yozo_ui_wp_option_id_item_numbers_01;
							break;
						case 9:
							id = R.id.yozo_ui_wp_option_id_item_numbers_02;
							break;
						case 10:
							id = R.id.yozo_ui_wp_option_id_item_numbers_03;
							break;
						case 11:
							id = R.id.yozo_ui_wp_option_id_item_numbers_04;
							break;
						case 12:
							id = R.id.yozo_ui_wp_option_id_item_numbers_05;
							break;
						case 13:
							id = R.id.yozo_ui_wp_option_id_item_numbers_06;
							break;
						case 14:
							id = R.id.yozo_ui_wp_option_id_item_numbers_07;
							break;
					}
					// values below 8 are bullets, the rest are numbers
					if (listType < 8) {
						itemBulletsView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_bullets_group, id);
						itemNumbersView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_numbers_group, -1);
					} else {
						itemNumbersView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_numbers_group, id);
						itemBulletsView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_bullets_group, -1);
					}
				}
			}
		}
	}

	/**
	 * The theme resource applied to the activity at the start of init.
	 */
	protected abstract int getThemeRes();

	/**
	 * Called once per option id, on first use. Returning null makes showOption do nothing for that
	 * id.
	 */
	protected abstract OptionAbstract createOptionInstance(int optionId);

	/**
	 * Routes app actions to the toolbar before the generic handling in super. Action codes 2, 29
	 * and 30 carry a Boolean that enables the save, undo and redo buttons; 29 and 30 are also the
	 * codes the undo and redo buttons send in onClick.
	 */
	@Override
	final void dispatchAppActionPerformed(int action, Object result) {
		switch (action) {
			// A null result leaves the button's enabled state as it was.
			case 2:
				if (result != null) {
					setToolbarItemEnabled(R.id.yozo_ui_toolbar_button_save, (Boolean) result);
				}
				break;
			case 29:
				if (result != null) {
					setToolbarItemEnabled(R.id.yozo_ui_toolbar_button_undo, (Boolean) result);
				}
				break;
			case 30:
				if (result != null) {
					setToolbarItemEnabled(R.id.yozo_ui_toolbar_button_redo, (Boolean) result);
				}
				break;
			// Both codes lead to the same activity.setReturnData call.
			case 287:
			case 385:
				activity.setReturnData();
				break;
			case 388: {
				// coalesce selection updates and refresh the toolbar after a short delay
				handler.removeMessages(MESSAGE_UPDATE_TOOLBAR_STATE);
				// result must be an Object[] with two Integers, read by handleMessage. For
				// example, three updates 50 ms apart produce one refresh, 150 ms after the last
				// one, using the last data.
				Message msg = handler.obtainMessage(MESSAGE_UPDATE_TOOLBAR_STATE, result);
				handler.sendMessageDelayed(msg, 150);
			}
			break;
			default:
				super.dispatchAppActionPerformed(action, result);
		}
	}

	/**
	 * Only request 510 is answered here, with the current height of the option panel in pixels.
	 * Any other request gets null.
	 */
	@Override
	final Object dispatchAppRequestValue(int request) {
		switch (request) {
			case 510:
				return optionView.getHeight();
		}
		return null;
	}

	/**
	 * When the keyboard appears, an expanded option panel is collapsed so the two do not stack.
	 * When the keyboard hides, the runnable stored by hideSoftInput runs once.
	 */
	@Override
	protected void onKeyboardChanged(boolean shown, int height) {
		Log.d(TAG, "dispatchKeyboardChanged:" + shown + "|" + height);
		super.onKeyboardChanged(shown, height);
		// setExpanded is called with false, false here, while close and onOptionBack use the
		// one-argument form.
		if (shown) {
			if (optionView != null && optionView.isExpanded()) {
				optionView.setExpanded(false, false);
			}
		} else {
			// The field is cleared after the run, so a later hide event does not repeat it.
			if (keyboardHideCallback != null) {
				keyboardHideCallback.run();
				keyboardHideCallback = null;
			}
		}
	}

	/**
	 * Order matters: the theme is set before listeners and toolbar state, the option panel
	 * callback must be in place before pages are shown, and the mode listener is attached before
	 * the posted click below fires it.
	 */
	@Override
	public void init() {
		super.init();
		activity.setTheme(getThemeRes());
		optionView.setCallback(this);
		optionView.setVisibility(View.VISIBLE);
		titleContainer.findViewById(R.id.yozo_ui_toolbar_button_undo).setOnClickListener(this);
		titleContainer.findViewById(R.id.yozo_ui_toolbar_button_redo).setOnClickListener((this));
		titleContainer.findViewById(R.id.yozo_ui_toolbar_button_save).setOnClickListener(this);
		titleContainer.findViewById(R.id.yozo_ui_toolbar_button_close).setOnClickListener(this);
		((CompoundButton) titleContainer.findViewById(R.id.yozo_ui_toolbar_button_mode)).setOnCheckedChangeListener(this);
		changeMenuBackgroundColor();
		// Undo and redo start disabled until actions 29 and 30 report otherwise. Save starts
		// enabled only for a new file.
		setUndoRedoEnabled(false, false);
		setToolbarItemEnabled(R.id.yozo_ui_toolbar_button_save, isNewFile());
		titleView.setText(activity.yozoApplication.getFileName());
		// For an existing file the mode switch is clicked once after init returns. A click toggles
		// a CompoundButton, so onCheckedChanged runs with the new state.
		if(!isNewFile()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					titleContainer.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
				}
			});
		}
	}

	/**
	 * Animates the title bar from the normal background color to the theme color on API 21 and
	 * above, where ObjectAnimator.ofArgb exists. Older versions set the theme color at once.
	 */
	private void changeMenuBackgroundColor() {
		int themeColor = WidgetUtil.getThemeStyledColor(activity, 0);
		View menuContainer = activity.findViewById(R.id.yozo_ui_app_frame_title_container);
		// The animation uses the platform's short animation duration.
		if (Build.VERSION.SDK_INT >= 21) {
			Resources res = activity.getResources();
			int startColor = res.getColor(R.color.yozo_ui_normal_background_color);
			int endColor = themeColor;
			ObjectAnimator animator = ObjectAnimator.ofArgb(menuContainer, "backgroundColor", startColor, endColor);
			animator.setDuration(res.getInteger(android.R.integer.config_shortAnimTime));
			animator.start();
		} else {
			menuContainer.setBackgroundColor(themeColor);
		}
	}

	/**
	 * Handles the debounced selection update posted from dispatchAppActionPerformed and returns
	 * true for it. Other messages go to super.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MESSAGE_UPDATE_TOOLBAR_STATE: {
			// While action value 430 is not 1 (null once the document is closed), the queued
			// selection update is dropped without refreshing anything.
			if (!Integer.valueOf(1).equals(getActionValue(430)))
					return true;
				// 刷新后恢复之前的焦点
				View currentFocus = activity.getCurrentFocus();
				// The two Integers are the id and type given to onAppSelectionChanged before the
				// current option page is refreshed.
				Object[] data = (Object[]) msg.obj;
				onAppSelectionChanged((Integer) data[0], (Integer) data[1]);
				optionView.refreshCurrentOption();
				// Focus is restored only if the saved view exists and has lost focus during the
				// refresh.
				if (currentFocus != null && !currentFocus.isFocused()) {
					currentFocus.requestFocus();
				}
			}
			break;
			default:
				return super.handleMessage(msg);
		}
		// Reached only after a refresh; the early return above also reports the message as
		// handled.
		return true;
	}

	/**
	 * The plain close path is not forced, so open panels are dismissed first.
	 */
	@Override
	public void close() {
		close(false);
	}

	/**
	 * A forced close goes straight to super.close. Otherwise one call does only the first step
	 * that applies: hide the find bar; else step back or collapse the option panel; else close.
	 * For example, with the find bar open and the panel expanded, three calls are needed to close.
	 */
	public void close(boolean isCompulsive) {
		if (isCompulsive) {
			super.close();
			return;
		}
		// hideFindLayout returns true when it hid something, and that stops this call.
		if (!((AppFrameActivity) activity).hideFindLayout()) {
			if (optionView.isExpanded()) {
				if (!optionView.optionBack()) {
					optionView.setExpanded(false);
				}
			} else {
				super.close();
			}
		}
	}

	/**
	 * Undo and redo set an action code and fall through to performAction below. Close and save act
	 * at once and return, and other ids are ignored.
	 */
	@Override
	public void onClick(View view) {
		int action;
		switch (view.getId()) {
			case R.id.yozo_ui_toolbar_button_close:
				// The static flag is set before action 367 runs and before the forced close.
				AppFrameActivityAbstract.closeFlag = true;
				performAction(367, null);
				close(true);
				return;
			case R.id.yozo_ui_toolbar_button_undo:
				action = 29;
				break;
			case R.id.yozo_ui_toolbar_button_redo:
				action = 30;
				break;
			case R.id.yozo_ui_toolbar_button_save:
				save(false);
				return;
			default:
				return;
		}
		performAction(action, null);
	}

	/**
	 * Reacts only to the mode switch. Checked hides undo and redo and sends 366, 312 and then a
	 * code for the application type (1 or 2). Unchecked shows them and sends one code for type 1,
	 * 2 or 0. onSwitchMode runs last in both cases.
	 */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (button.getId() == R.id.yozo_ui_toolbar_button_mode) {
			// INVISIBLE keeps the buttons' space in the bar, so the title does not shift between
			// modes.
			if (isChecked) {
				setToolbarItemVisible(R.id.yozo_ui_toolbar_button_undo, false);
				setToolbarItemVisible(R.id.yozo_ui_toolbar_button_redo, false);
				performAction(366, null);
				performAction(312, null);
				if (activity.getApplicationType() == 1) {
					performAction(384, null);
				} else if (activity.getApplicationType() == 2) {
					performAction(401, null);
				}

			} else {
				// In this branch type 0 gets 313. In the checked branch type 0 gets only 366 and
				// 312.
				setToolbarItemVisible(R.id.yozo_ui_toolbar_button_undo, true);
				setToolbarItemVisible(R.id.yozo_ui_toolbar_button_redo, true);
				if (activity.getApplicationType() == 1) {
					performAction(383, null);
				} else if (activity.getApplicationType() == 2) {
					performAction(400, null);
				} else if (activity.getApplicationType() == 0) {
					performAction(313, null);
				}
			}
			// Called after the actions for the new mode have been sent.
			onSwitchMode(isChecked);
		}
	}

	/**
	 * Expanding the panel while the keyboard is up hides the keyboard. Collapsing it leaves the
	 * keyboard alone.
	 */
	@Override
	public void onExpandChanged(boolean expanded) {
		if (expanded && activity.isKeyboardVisible()) {
			activity.hideSoftInput();
		}
	}

	/**
	 * Delivers a closing page's result to the page that opened it for that result, then resets the
	 * page's result and its link.
	 */
	@Override
	public void onOptionBack(OptionView.OptionInterface option) {
		OptionAbstract opt = (OptionAbstract) option;
		// With no link the lookup gives -1, and the cache has no parent under that id unless one
		// was stored there, so nothing is delivered.
		int id = optionResult.get(opt.id, -1);
		OptionAbstract parent = optionCache.get(id);
		if (parent != null) {
			parent.onResult(opt.id, opt.result);
		}
		// The result is cleared even when no parent took it, so the next showing starts with null.
		// A page closed without a choice therefore reaches its parent's onResult as null.
		opt.result = null;
		optionResult.delete(opt.id);
	}

	/**
	 * With the keyboard up, the callback waits until onKeyboardChanged reports it hidden.
	 * Otherwise it runs at once, and a null callback is skipped.
	 */
	@Override
	public void hideSoftInput(Runnable callback) {
		if (activity.isKeyboardVisible()) {
			this.keyboardHideCallback = callback;
			activity.hideSoftInput();
		} else if (callback != null) {
			callback.run();
		}
	}

	/**
	 * Action 367 runs first in both paths. A new file has no path, so saving becomes save-as
	 * through the dialog; an existing file registers the upload listener and performs 142 with the
	 * flag. isCloudClose also asks for the editor to close once saved.
	 */
	@Override
	public void save(boolean isCloudClose) {
		performAction(367, null);
		// For a new file no upload listener is registered here. The save-as dialog's cloud path
		// registers its own.
		if (isNewFile()) {
			if (isCloudClose) {
				setCloseAfterSave();
			}
			saveAs(false);
		} else {
			if(isCloudClose){
				setUpload();
				setCloseAfterSave();
			}else{
				setUpload();
			}
			performAction(142,isCloudClose);
		}
		// This scan request is made right after the actions are sent, on the default folder rather
		// than on the saved file.
		FileDataLoadTask.refeshMediaScanner(activity, FileManagerUtility.getDefaultPath(activity));
	}
	/**
	 * Registers a one-shot save listener: it removes itself on the first completed save and then
	 * uploads the file if the activity has a cloud file id.
	 */
	public void setUpload(){
        activity.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
            @Override
            public void saveCompleted(String filePath) {
                activity.yozoApplication.removeSaveListener(this);
                // A null cloud id means the file is local only, and nothing is uploaded.
                if(((AppFrameActivity)activity).getFileIdInCloud() != null){
                	String path = ((AppFrameActivity)activity).getFilePath();
                	// The name is the text after the last slash. For example, "/a/b/report.docx"
                	// gives "report.docx"; a path with no slash is used whole.
                	String name = path.substring(path.lastIndexOf("/") + 1);
                    ((AppFrameActivity)activity).uploadFilemodify(((AppFrameActivity)activity).getFolderId(),((AppFrameActivity)activity).getFileIdInCloud(),activity, name, path);
                }
            }
        });
	}

	/**
	 * Opens the save-path dialog. isToPdf makes the chosen file a PDF export through action 144
	 * instead of a save through action 143. A local target that already exists must be confirmed
	 * first, and the cloud choice saves in place and uploads once the save completes.
	 */
	protected void saveAs(final boolean isToPdf) {
		new SelectSavePathDialog(activity, new SelectSavePathDialog.SaveAsCallBack() {
			@Override
			public void cancelClicked() {

			}

			@Override
			public void saveClicked(final String fileName, boolean pdfSelected) {
				// The chosen name is used as a full path both for the existence check and for the
				// action.
				final File targerFile = new File(fileName);
				// An existing file is overwritten only after the user confirms. Cancel just
				// dismisses the dialog.
				if (targerFile.exists()) {
					new AlertDialog.Builder(activity).setMessage(R.string.yozo_ui_string_0116)
							.setNegativeButton(R.string.a0000_key_cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).setPositiveButton(R.string.a0000_key_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The PDF export runs action 144 on a new thread with a progress
							// dialog shown. Only the toast is posted back to the UI thread.
							if (isToPdf) {
								ProgressDialogUtil.Instance().showDialog(activity, ".....");
								dialog.dismiss();
								// After this thread starts, the database record and media scan
								// below run at once, before the export has finished.
								new Thread(new Runnable() {
									@Override
									public void run() {
										activity.performAction(144, new File(fileName));
										// Toast needs the UI thread, so it is posted from the
										// worker thread.
										activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(activity, R.string.yozo_ui_file_export_pdf_success, Toast.LENGTH_SHORT).show();
											}
										});
									}
								}).start();
							} else {
								dialog.dismiss();
								activity.performAction(143, fileName);
								titleView.setText(targerFile.getName());
							}
							// After an overwrite the file is recorded in the local list's database
							// and scanned, whether it was a save or an export.
							LocalTypeFlieFragment.savaDbData(activity,fileName,targerFile.getName(),"");
							FileDataLoadTask.refeshMediaScanner(activity, fileName);
						}
					}).show();
				} else {
					// A new file follows the same two paths as the overwrite case without a
					// prompt. For an export, the scan runs on the worker thread after action 144
					// returns.
					if (isToPdf) {
						ProgressDialogUtil.Instance().showDialog(activity, ".....");
						new Thread(new Runnable() {
							@Override
							public void run() {
								activity.performAction(144, new File(fileName));
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(activity, R.string.yozo_ui_file_export_pdf_success, Toast.LENGTH_SHORT).show();
									}
								});
								FileDataLoadTask.refeshMediaScanner(activity, fileName);
							}
						}).start();
					} else {
						activity.performAction(143, fileName);
						FileDataLoadTask.refeshMediaScanner(activity, fileName);
						titleView.setText(targerFile.getName());
					}
					LocalTypeFlieFragment.savaDbData(activity,fileName,targerFile.getName(),"");
				}
			}

			// The listener is registered before the save actions, so it sees this save's
			// completion, then removes itself and uploads the file to the chosen folder.
			@Override
			public void saveClickedForCloud(final String fileName, final String targerFileId,final String fileSrc) {
				activity.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
					@Override
					public void saveCompleted(String filePath) {
						activity.yozoApplication.removeSaveListener(this);
						((AppFrameActivity)activity).uploadFilemodify(targerFileId,"",activity, fileName, fileSrc);
					}
				});
				// The same two actions as an in-place save with isCloudClose false.
				performAction(367, null);
				performAction(142, false);
			}
		}, isToPdf).show();
	}

	/** Shares the saved file with the app of that package (null: any app that takes it). */
	public void shareFile(String path) {
		if (isSaved()) {
			activity.shareFile(path);
		}
	}

	/** Whether the document has its file; a new one is told to be saved first. */
	protected boolean isSaved() {
		if (isNewFile()) {
			Toast.makeText(activity, R.string.yozo_ui_save_first, Toast.LENGTH_SHORT).show();
		}
		return !isNewFile();
	}

	/** The saved file in the file lists' info sheet, described as the local list describes a file. */
	protected void showFileInfo() {
		if (!isSaved()) {
			return;
		}
		// The info sheet gets raw numbers as strings: size in bytes and last-modified time in
		// milliseconds. For example, a 2048-byte file gives "2048". The file is marked as local.
		File file = new File(activity.yozoApplication.getFilePath());
		FileModel model = new FileModel();
		model.setName(file.getName());
		model.setSize("" + file.length());
		model.setDisplayPath(file.getPath());
		model.setTime("" + file.lastModified());
		model.setCloud(false);
		model.setFileFrom("local");
		new FIleInfoBottomDialog(model, 0, activity, R.style.yozo_ui_BottomDialog).show();
	}

	/**
	 * Action 509 sets a keyboard-time layout height and then runs the Runnable passed as result.
	 * Action 397 shows the save success toast, and other codes go to super.
	 */
	@Override
	protected void onAppActionPerformed(int type, Object result) {
		switch (type) {
			case 509:
				int usableHeight = activity.getUsableHeightWhenKeyboardOn();
				// A usable height of 0 means none was measured, so a share of the content view's
				// height is used instead: half in portrait and 60% in landscape. For example, 1920
				// gives 960 and 1080 gives 648.
				if (usableHeight == 0) {
					View root = activity.findViewById(android.R.id.content);
					int rootHeight = root.getHeight();
					usableHeight = Math.round(activity.isPortrait() ? rootHeight / 2.0f : rootHeight * 0.6f);
				}
				// The height sent with action 497 leaves room for the option panel's title row.
				performAction(497, usableHeight - optionView.titleHeight);
				Runnable callback = (Runnable) result;
				// If the panel is expanded, it is collapsed first and the callback is posted to
				// run after that. Otherwise the callback runs at once. result must be a Runnable.
				if (optionView.isExpanded()) {
					optionView.setExpanded(false, false);
					handler.post(callback);
				} else {
					callback.run();
				}
				break;
			case 397:
				Toast.makeText(activity,R.string.yozo_ui_save_sucess,Toast.LENGTH_SHORT).show();
				break;
			default:
				super.onAppActionPerformed(type, result);
		}
	}

	/**
	 * Called from handleMessage with the debounced selection id and type, just before the current
	 * option page is refreshed. The base version does nothing.
	 */
	protected void onAppSelectionChanged(int id, int type) {}

	/**
	 * 阅读/编辑模式切换后回调
	 *
	 * @param isOn 模式开关是否选中
	 */
	protected void onSwitchMode(boolean isOn) {
	}

	/**
	 * Choosing a new main option drops all pending result links, so a child still open from the
	 * old page delivers its result to no one.
	 */
	@Override
	public void onMainOptionSelected(int mainId, String mainTitle) {
		optionResult.clear();
	}

	/**
	 * A null uri is ignored. On success the resolved path is sent with action 213, and a failure
	 * is ignored.
	 */
	protected void insertPicture(Uri uri) {
		if (uri != null) {
			FileUtil.getFileFromUri(activity, uri, new FileUtil.GetFileCallback() {
				@Override
				public void onSucceed(String fileName, String realFilePath) {
					performAction(213, realFilePath);
				}

				@Override
				public void onFailed(Object obj) {

				}
			});
		}
	}

	/**
	 * Full screen is read back from the title bar's visibility alone.
	 */
	protected boolean isFullScreen() {
		return titleContainer.getVisibility() != View.VISIBLE;
	}

	protected void setFullScreen(boolean fullScreen) {
		int visibility = fullScreen ? View.GONE : View.VISIBLE;
		titleContainer.setVisibility(visibility);
		optionView.setVisibility(visibility);
	}

	/**
	 * An id that is not in the title bar is ignored.
	 */
	protected void setToolbarItemEnabled(int id, boolean enabled) {
		View item = titleContainer.findViewById(id);
		if (item != null) {
			item.setEnabled(enabled);
			item.setAlpha(enabled ? ALPHA_ENABLED : ALPHA_DISABLED);
		}
	}

	/**
	 * Hidden items use INVISIBLE, so they keep their space in the bar.
	 */
	protected void setToolbarItemVisible(int id, boolean visible) {
		View item = titleContainer.findViewById(id);
		if (item != null) {
			item.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Sets undo and redo together through the same dimming used for any other toolbar item.
	 */
	protected void setUndoRedoEnabled(boolean undo, boolean redo) {
		setToolbarItemEnabled(R.id.yozo_ui_toolbar_button_undo, undo);
		setToolbarItemEnabled(R.id.yozo_ui_toolbar_button_redo, redo);
	}

	protected void showOption(int optionId) {
		showOption(optionId, null);
	}

	/**
	 * Looks up the page, creating and caching it on first use with its id and controller set, then
	 * shows it as a main page or a detail page. Any exception, including one from the subclass
	 * factory, is printed and swallowed, so the call just shows nothing.
	 */
	protected void showOption(int optionId, Object params) {
		try {
			OptionAbstract option = optionCache.get(optionId);
			// A null page from createOptionInstance is not cached, so the factory is asked again
			// on the next call.
			if (option == null) {
				option = createOptionInstance(optionId);
				if (option != null) {
					option.id = optionId;
					option.viewController = this;
					optionCache.put(optionId, option);
				}
			}
			if (option != null) {
				// params are visible to the page's prepareShow only during this show call, because
				// they are reset to null right after.
				option.params = params;
				if (option.isMainOption()) {
					optionView.showOptionMain(option);
					// Showing a main page starts a new navigation, so earlier result links are
					// dropped.
					optionResult.clear();
				} else {
					optionView.showOptionDetail(option);
				}
				option.params = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records which page asked for optionId before showing it. If optionId was already linked, the
	 * new source replaces the old one.
	 */
	private void showOptionForResult(OptionAbstract source, int optionId, Object params) {
		// remember which option asked, so the result goes back to it in onOptionBack
		optionResult.put(optionId, source.id);
		showOption(optionId, params);
	}

	/**
	 * The base for every option page. It holds the title, the main or detail flag, the params
	 * passed to showOption, the result handed back to a parent page, and the id and controller
	 * that showOption assigns when it caches the page.
	 */
	abstract static class OptionAbstract implements OptionView.OptionInterface {
		/**
		 * Set by showOption when the page is cached. Until then showOptionForResult has no
		 * controller to call.
		 */
		private ViewControllerBase viewController;
		private String title;
		private Object params;
		private boolean isMain;
		private Object result;
		/**
		 * The option id the page was created for, also used as its key in optionCache and
		 * optionResult.
		 */
		private int id;

		/**
		 * Without arguments a page is a detail page with no title.
		 */
		OptionAbstract() {
			this(false);
		}

		OptionAbstract(String title) {
			this(false, title);
		}

		OptionAbstract(boolean isMain) {
			this(isMain, null);
		}

		/**
		 * Every other constructor ends here. isMain decides whether showOption treats the page as
		 * a main page.
		 */
		OptionAbstract(boolean isMain, String title) {
			this.isMain = isMain;
			this.title = title;
		}

		@Override
		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		@Override
		public int getQuickOptionRes(boolean subLine) {
			return 0;
		}

		@Override
		public void onQuickOptionClicked(int id) {
		}

		@Override
		public void onQuickOptionClicked(View view) {
			onQuickOptionClicked(view.getId());
		}

		/**
		 * Refreshes the page from the document just before it is shown, passing the params given
		 * to showOption.
		 */
		@Override
		public void prepareShow() {
			setViewState(params);
		}

		boolean isMainOption() {
			return isMain;
		}

		abstract void setViewState(Object params);

		/**
		 * Called by onOptionBack with a child page's id and result, and with a null result when
		 * the child set none. The base version ignores it.
		 */
		void onResult(int optionId, Object result) {

		}

		/**
		 * The value stays here until onOptionBack delivers it to the parent page and resets it to
		 * null.
		 */
		protected void setResult(Object result) {
			this.result = result;
		}

		/**
		 * Opens a child page whose result will come back to this page's onResult when the child is
		 * closed.
		 */
		protected void showOptionForResult(int optionId, Object params) {
			viewController.showOptionForResult(this, optionId, params);
		}
	}
}
