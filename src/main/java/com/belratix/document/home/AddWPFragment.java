/*
 * Presents six word-processing templates as a thumbnail grid and, on a tap, asks
 * MouldFile.NewMouldFile to create a document from the chosen template's asset path, using its
 * title. onCreate removes the title bar and sets the layout before building the grid in initUI. It
 * then hooks the grid's item clicks in initCilck, which depends on the gridView that initUI
 * assigns. The static FragmentUtil.gridView_wp points at this grid from setup until onDestroy.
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

public class AddWPFragment extends Activity  implements OnClickListener {

	private Context context;
	private SimpleAdapter simpleAdapter;
	private GridView gridView;
	private List<Map<String, Object>> mapList;
	private ImageView iv_add_back;
	/**
	 * Parallel to img_drawable_id: cell i shows txt_value[i] with img_drawable_id[i], so both
	 * arrays must keep the same length and order.
	 */
	String[] txt_value =new String[] { "新建空白",  "小清新个人简历", "会议日程", "蓝色应届生简历", "项目合作协议书","房屋租赁合同" };
	int[] img_drawable_id = new int[] { R.drawable.yozo_ui_wp_model_0,R.drawable.yozo_ui_wp_model_1, R.drawable.yozo_ui_wp_model_2,
			R.drawable.yozo_ui_wp_model_3, R.drawable.yozo_ui_wp_model_4, R.drawable.yozo_ui_wp_model_5 };
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yozo_ui_fragment_add_wp);
		initUI();
		initCilck();
	}

	@Override
	public void onStart() {

		super.onStart();
		// Writes a fixed line to standard output on every start.
		System.out.println("devuser打开wppp1");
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String fileName = null;
				String fileTitle = null;
				// Position 0 picks dot_null.dot; positions 1 to 5 pick dot_1.dot to dot_5.dot. For
				// example, position 5 gives template/word/dot_5.dot with title txt_value[5]. Only
				// six cells exist, so no other position reaches the call below.
				if(position==0){
					fileName = "template/word/dot_null.dot";
					fileTitle =txt_value[0];
				}else if(position==1){
					fileName = "template/word/dot_1.dot";
					fileTitle =txt_value[1];
				}else if(position==2){
					fileName = "template/word/dot_2.dot";
					fileTitle =txt_value[2];
				}else if(position==3){
					fileName = "template/word/dot_3.dot";
					fileTitle =txt_value[3];
				}else if(position==4){
					fileName = "template/word/dot_4.dot";
					fileTitle =txt_value[4];
				}else if(position==5){
					fileName = "template/word/dot_5.dot";
					fileTitle =txt_value[5];
				}
				MouldFile.NewMouldFile(context,MouldFile.newmould_filetype_wp,fileTitle, fileName,
						false,"");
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
		gridView = (GridView) findViewById(R.id.grid_view_add_wp);

		Map<String, Object> map = null;

		for (int i = 0; i < txt_value.length; i++) {
			// Each row gets its own new map. Sharing one would turn every entry into the same
			// object, showing the final title and image in every cell.
			map = new HashMap<String, Object>();
			map.put("image", img_drawable_id[i]);
			map.put("text", txt_value[i]);
			mapList.add(map);
		}

		// Unlike the spreadsheet and presentation pickers, these cells use the non-horizontal grid
		// item layout.
		simpleAdapter = new SimpleAdapter(this.context, mapList, R.layout.yozo_ui_grid_item_theme, form, to); 
		gridView.setAdapter(simpleAdapter);
		// Exposes this grid to other code through the shared static field until onDestroy clears
		// it.
		FragmentUtil.gridView_wp =gridView;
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
		// Nulls the static field only while it still refers to this instance's grid, so a newer
		// registration survives.
		if (FragmentUtil.gridView_wp == gridView) {
			FragmentUtil.gridView_wp = null;
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

}
