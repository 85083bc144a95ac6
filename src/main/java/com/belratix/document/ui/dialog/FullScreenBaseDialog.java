/*
 * Provides a full-screen dialog shell. A header holds a cancel icon, a title and an OK button,
 * above a content frame that subclasses fill through setContainer. The constructor inflates and
 * binds the shell and tints the header by application type. The two header buttons route through
 * onClick to processCancel and processOk, which subclasses override to act before dismissing. show
 * stretches the window to fill the screen once it is displayed.
 */
package com.belratix.document.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.document.office360.R;
import com.belratix.document.AppFrameActivityAbstract;

public class FullScreenBaseDialog extends Dialog implements View.OnClickListener {
    private ImageView cancel;
    private Button ok;
    private TextView title;
    private View mDialogLayout;
    /** 内容容器 */
    private FrameLayout content;
    /** 内部矩形容器 */
    private RelativeLayout rl;


    /**
     * Kept for subclasses, which use it for resources and inflaters; it is the activity passed to
     * the constructor.
     */
    protected Context context;
    public FullScreenBaseDialog(AppFrameActivityAbstract context) {
        super(context, R.style.full_screen_base_dialog_style);


        this.context = context;
        mDialogLayout = getLayoutInflater().inflate(R.layout.yozo_ui_full_screen_base_dialog_layout, null);
        setContentView(mDialogLayout);
        rl = mDialogLayout.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_rl);
        cancel = mDialogLayout.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_cancel);
        title = mDialogLayout.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_tv);
        ok = mDialogLayout.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok);
        content = mDialogLayout.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_framelayout);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);


        // Types 0, 1 and 2 each pick their own header color; any other value leaves the layout's
        // own background.
        switch (context.getApplicationType()) {
            case 0:
                rl.setBackgroundColor(this.context.getResources().getColor(R.color.yozo_ui_ss_style_color));
                break;
            case 1:
                rl.setBackgroundColor(this.context.getResources().getColor(R.color.yozo_ui_wp_style_color));
                break;
            case 2:
                rl.setBackgroundColor(this.context.getResources().getColor(R.color.yozo_ui_pg_style_color));
                break;
            default:
                break;


        }
    }

    @Override
    public void onClick(View v) {
        if(v == cancel){
            processCancel();
        }else if(v == ok){
            processOk();
        }
    }

    /*取消按钮*/
    public void processCancel(){
        System.out.println("------可自行实现");
        dismiss();
    }

    /*确定按钮*/
    public void processOk(){
        System.out.println("------可自行实现");
        dismiss();
    }
    /*置入内容*/
    public void setContainer(View view){
        // Old content is removed first, so calling this again replaces the view rather than
        // stacking a second one.
        content.removeAllViews();
        content.addView(view);
    }
    /*去掉确定按钮*/
    public void setOkBtnGone(){
        ok.setVisibility(View.GONE);
    }
    /*标题*/
    public void setTitle(String str){
        // A null title is ignored and the current text stays.
        if(str!=null)title.setText(str);
    }

    @Override
    public void show() {
        super.show();
        // Sizing is applied after super.show, and the edited parameters take effect only once
        // setAttributes is called below.
        WindowManager.LayoutParams params = getWindow().getAttributes();//获取对话框当前的参数值
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
    }
}
