package com.belratix.document;
import android.text.Html;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import com.document.office360.R;
import com.belratix.document.ui.dialog.ChartTitleDialog;
import com.belratix.document.ui.widget.OptionGroupCheckbox;
import com.belratix.document.ui.widget.OptionGroupRecyclerView;
import java.util.Timer;
import java.util.TimerTask;

public class ViewControllerSS extends ViewControllerBase {

	/**
	 * Option page for chart elements: title, legend, data labels and axes. Each "unchecked" view
	 * is an overlay that is visible exactly when its feature is off.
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

		@Override
		public void onCheckedChanged(OptionGroupCheckbox optionGroupCheckbox,
				boolean checkedItemId) {
			switch (optionGroupCheckbox.getId()) {
			case R.id.yozo_ui_ss_option_id_chart_elem_title_check: {
				// The action is sent before the view is updated. When checking, the caption is
				// rebuilt from the stored title (147) plus the tip; when unchecking, only the tip
				// is shown and the overlay covers the title row.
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

									// The listener is removed while unchecking so an empty title
									// only updates the view and does not trigger
									// performAction(146, false).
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

				// showKeyboard runs 100 ms after show(), on the Timer's own thread rather than the
				// caller's.
				Timer timer = new Timer();
				TimerTask timerTask = new TimerTask() {

					@Override
					public void run() {
						chartTitleDialog.showKeyboard();

					}
				};

				timer.schedule(timerTask, 100);
				break;
			}
			case R.id.yozo_ui_ss_option_id_chart_elem_xaxis:
			case R.id.yozo_ui_ss_option_id_chart_elem_yaxis: {
				// Both axis rows open the option page whose id is the clicked view's id.
				showOption(v.getId());
				break;
			}
			default:
				break;
			}
		}

		@Override
		void setViewState(Object obj) {

			// getActionValue(146), (148) and (151) must return non-null Booleans, because unboxing
			// a null in the if tests throws.
			Boolean titleChecked = (Boolean) getActionValue(146);
			// The listener is detached around setChecked so that restoring the checkbox from the
			// chart state does not fire onCheckedChanged and send action 146 back to the chart.
			// The same pattern guards the legend and data label checkboxes below.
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
				// Legend positions 1 to 5 map to the radio items here and back again in
				// onGroupCheckedChanged; both tables must change together. Any other value leaves
				// the group's current selection untouched.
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

			// Both overlays are reset first so that an axis disabled for a previous chart type
			// does not stay disabled after the type changes.
			this.disableXAxis.setVisibility(View.GONE);
			this.disableYAxis.setVisibility(View.GONE);
			// The array must have at least one element; only index 0, the chart type, is read.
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

		@Override
		public void onGroupCheckedChanged(
				OptionGroupRecyclerView optionGroupRecyclerView, int groupId,
				int checkedItemId) {

			// These numbers must match the switch in setViewState. For example, choosing the
			// bottom item stores 1, which setViewState maps back to the bottom item.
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
	 * Detail page for one spreadsheet function, whose name is passed to setViewState.
	 */
	private class SsFormulaInfoOption extends OptionAbstract {

		private View detailView;
		private TextView formulaNameView;
		private TextView formulaInfoView;
		private ScrollView scrollView;

		@Override
		void setViewState(Object obj) {
			// A null name leaves the page showing its previous contents.
			if (obj == null) {
				return;
			}
			String formula = (String) obj;
			setTitle(formula);
			formulaNameView.setText(formula);
			// The formula name is used as a string resource name. getIdentifier returns 0 when no
			// such resource exists, and then the info text is not replaced.
			int id = activity
					.getResources()
					.getIdentifier(formula, "string",
							activity.getPackageName());
			if (id > 0) {
				String formulaInfo = activity.getResources().getString(id);
				formulaInfoView.setText(Html.fromHtml(formulaInfo));
			}
			// The scroll position is reset so a newly shown formula starts at the top.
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
	 * Top-level chart page. Most rows open a sub-page, but row/column swap is applied directly.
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
				// Swapping rows and columns takes no argument and opens no page.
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
	}
