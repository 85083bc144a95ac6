/*
 * Shows a grid of six presentation templates, each with a thumbnail and a title, and creates a new
 * document from the tapped one. onCreate removes the title bar, sets the layout, fills the grid in
 * initUI and then attaches the click handler in initCilck. The handler maps the tapped position to
 * a template asset path and title and hands both to MouldFile.NewMouldFile. The grid is published
 * through the static FragmentUtil.gridView_pg until this instance is destroyed.
 */
package com.belratix.document.home;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.document.office360.R;
import com.belratix.document.home.mould.MouldFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPGFragment extends Activity implements OnClickListener {

	private Context context;
	private SimpleAdapter simpleAdapter;
	private GridView gridView;
	private List<Map<String, Object>> mapList;
	private String from = "TestActivity_new";
	private ImageView iv_add_back;
	/**
	 * Titles and thumbnails are parallel arrays read by the same index, so they need equal length
	 * and matching order. initUI loops over txt_value.length and uses that index in
	 * img_drawable_id.
	 */
	String[] txt_value = new String[] { "新建空白", "秋分", "多彩商业创意计划书", "简约灰橙商务",
			"黑金简约商务风", "蓝色简约商务" };

	int[] img_drawable_id = new int[] { R.drawable.yozo_ui_pg_model_0,
			R.drawable.yozo_ui_pg_model_1, R.drawable.yozo_ui_pg_model_2,
			R.drawable.yozo_ui_pg_model_3, R.drawable.yozo_ui_pg_model_4,
			R.drawable.yozo_ui_pg_model_5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yozo_ui_fragment_add_pg);
		// initUI assigns gridView, which initCilck then uses, so the calls must stay in this
		// order.
		initUI();
		initCilck();
	}

	@Override
	public void onStart() {

		super.onStart();

	}

	private void adjustUI() {
		// 获取屏幕的宽度
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		int widthPixels = outMetrics.widthPixels;
		int heightPixels = outMetrics.heightPixels;
		float density = outMetrics.density;
		float dp_width = heightPixels;

		if (FragmentUtil.isShowMenu) {
			dp_width = widthPixels / density - 300;
		} else {
			dp_width = widthPixels / density;
		}

		int num_adjust = (int) (dp_width / 180);

		gridView.setNumColumns(num_adjust);
	}

	private void initCilck() {
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String fileName = null;
				String fileTitle = null;
				// Position 0 uses the blank template, and position n from 1 to 5 uses pg_n.pot
				// with title txt_value[n]. The grid holds six cells, so a new template needs its
				// own branch here; without one, its name and title stay null.
				if (position == 0) {
					fileName = "template/ppt/pg_null.pot";
					fileTitle = txt_value[0];

				} else if (position == 1) {
					fileName = "template/ppt/pg_1.pot";
					fileTitle = txt_value[1];
				} else if (position == 2) {
					fileName = "template/ppt/pg_2.pot";
					fileTitle = txt_value[2];
				} else if (position == 3) {
					fileName = "template/ppt/pg_3.pot";
					fileTitle = txt_value[3];
				} else if (position == 4) {
					fileName = "template/ppt/pg_4.pot";
					fileTitle = txt_value[4];
				} else if (position == 5) {
					fileName = "template/ppt/pg_5.pot";
					fileTitle = txt_value[5];
				}
				MouldFile.NewMouldFile(context,
						MouldFile.newmould_filetype_pg, fileTitle, fileName,
						false, "");
			}
		});

	}
	private void initUI() {

		context = this;

		iv_add_back = (ImageView) findViewById(R.id.iv_add_back);
		iv_add_back.setOnClickListener(this);

		// SimpleAdapter pairs form and to by index, binding each map's image value to the
		// ImageView and its text value to the TextView. The Integer drawable id is set as an image
		// resource.
		final String[] form = new String[] { "image", "text" };
		final int[] to = new int[] { R.id.iv_gv_image, R.id.tv_gv_text };
		mapList = new ArrayList<Map<String, Object>>();
		gridView = (GridView) findViewById(R.id.grid_view_add_pg);

		for (int i = 0; i < txt_value.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", img_drawable_id[i]);
			map.put("text", txt_value[i]);
			mapList.add(map);
		}

		simpleAdapter = new SimpleAdapter(this.context, mapList,
				R.layout.yozo_ui_grid_item_theme_horizontal, form, to);
		gridView.setAdapter(simpleAdapter);
		// Other code can reach this grid through the shared static field while this activity is
		// alive.
		FragmentUtil.gridView_pg = gridView;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_add_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the static field only if it still holds this instance's grid, so a grid
		// registered later by another instance is kept.
		if (FragmentUtil.gridView_pg == gridView) {
			FragmentUtil.gridView_pg = null;
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

}
