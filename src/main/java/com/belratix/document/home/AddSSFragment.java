/*
 * Lets the user pick one of six spreadsheet templates from a thumbnail grid. It creates a new
 * spreadsheet through MouldFile.NewMouldFile, passing the template's asset path and title. Setup
 * in onCreate sets the window feature, the layout, initUI and then initCilck, in that order,
 * because the click handler is attached to the grid that initUI looks up. While the activity
 * lives, the grid is shared through the static FragmentUtil.gridView_ss, which onDestroy clears.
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

public class AddSSFragment extends Activity implements OnClickListener {

	private Context context;
	private SimpleAdapter simpleAdapter;
	private GridView gridView;
	private List<Map<String, Object>> mapList;
	private ImageView iv_add_back;
	/**
	 * Entry i of txt_value and entry i of img_drawable_id describe the same grid cell. initUI
	 * walks the length of txt_value, so a title with no matching drawable id throws
	 * ArrayIndexOutOfBoundsException.
	 */
	String[] txt_value =new String[] { "新建空白","地域销售柱形图", "会议议程", "可视化自动分析", "数据可视化",
			"年度销售额统计" };
	int[] img_drawable_id = new int[] { R.drawable.yozo_ui_ss_model_0,
			R.drawable.yozo_ui_ss_model_1, R.drawable.yozo_ui_ss_model_2,
			R.drawable.yozo_ui_ss_model_3, R.drawable.yozo_ui_ss_model_4,
			R.drawable.yozo_ui_ss_model_5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Has to precede setContentView, or the window feature request throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yozo_ui_fragment_add_ss);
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
				// Index 0 maps to xls_null.xlt and index n from 1 to 5 maps to xls_n.xlt. For
				// example, tapping the fourth cell (position 3) creates a file from
				// template/excel/xls_3.xlt titled txt_value[3].
				if(position==0){
					fileName = "template/excel/xls_null.xlt";
					fileTitle =txt_value[0];
				}else if(position==1){
					fileName = "template/excel/xls_1.xlt";
					fileTitle =txt_value[1];
				}else if(position==2){
					fileName = "template/excel/xls_2.xlt";
					fileTitle =txt_value[2];
				}else if(position==3){
					fileName = "template/excel/xls_3.xlt";
					fileTitle =txt_value[3];
				}else if(position==4){
					fileName = "template/excel/xls_4.xlt";
					fileTitle =txt_value[4];
				}else if(position==5){
					fileName = "template/excel/xls_5.xlt";
					fileTitle =txt_value[5];
				}
				MouldFile.NewMouldFile(context,MouldFile.newmould_filetype_ss,fileTitle, fileName,false,"");
			}
		});

	}

	private void initUI() {
		context = this;
		iv_add_back = (ImageView) findViewById(R.id.iv_add_back);
		iv_add_back.setOnClickListener(this);

		final String[] form = new String[] { "image", "text" };
		final int[] to = new int[] { R.id.iv_gv_image, R.id.tv_gv_text };
		mapList = new ArrayList<Map<String, Object>>();
		gridView = (GridView) findViewById(R.id.grid_view_add_ss);

		Map<String, Object> map = null;

		for (int i = 0; i < txt_value.length; i++) {
			// A fresh HashMap per row is required. Reusing one map object would make every list
			// entry the same map, and all cells would show the last title and image.
			map = new HashMap<String, Object>();
			map.put("image", img_drawable_id[i]);
			map.put("text", txt_value[i]);
			mapList.add(map);
		}

		// Cells use the horizontal grid item layout, and the form keys and to view ids pair up by
		// index.
		simpleAdapter = new SimpleAdapter(this.context, mapList,
				R.layout.yozo_ui_grid_item_theme_horizontal, form, to);
		gridView.setAdapter(simpleAdapter);
		FragmentUtil.gridView_ss = gridView;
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
		// The identity check keeps a grid registered later by another instance from being nulled
		// when this older one is destroyed.
		if (FragmentUtil.gridView_ss == gridView) {
			FragmentUtil.gridView_ss = null;
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

}
