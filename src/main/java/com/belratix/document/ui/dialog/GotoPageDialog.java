/*
 * Lets the user type a page number and jump to it. initData reads the app type, current page and
 * total pages from the activity, and setHintText shows the counts. While the user types, the text
 * watcher validates the field and shows a message under it. OK runs skipPage, which checks the
 * text again, stores the number and starts ExecThread. After a 200 ms pause its handler either
 * toasts that the page is past the end, or asks the activity to show that page and closes the
 * dialog.
 */
package com.belratix.document.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.document.office360.R;
import com.belratix.document.AppFrameActivityAbstract;

public class GotoPageDialog extends FullScreenBaseDialog {
    private AppFrameActivityAbstract mActivity;
    private EditText mEtGotoPage;
    private Button mBtnClear;
    private TextView mPageHint;
    private TextView mCurrentPageHint;
    private TextView mInputDescribe;
    private int apptype;
    // A page number as the field may hold it: digits, perhaps after a "-", few enough to parse.
    private static final String PAGE_NUMBER = "-?[0-9]{1,9}";
    /**
     * Current and total page counts from initData; totalPage is the upper bound for a jump.
     */
    private int currerntPage;
    private int totalPage;
    private int skipPage;


    private TextWatcher mInputListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (text != null) {
                text = text.trim();
                // Text that is not a number (a lone "-", a pasted "2x") cannot be parsed, so it is
                // reported before the parse below, and the page hint is cleared.
                if (!text.equals("") && !text.matches(PAGE_NUMBER)) {
                    mPageHint.setText("");
                    mInputDescribe.setText(mActivity.getResources().getString(R.string.z_fast_positioned_input_not_a_number));
                    mInputDescribe.setVisibility(View.VISIBLE);
                    return;
                }
                // Restores the page hint that the not-a-number branch blanks.
                setHintText();
            }
            // Example with totalPage 10: "0" shows the zero message, "12" shows the past-the-end
            // message, and "7" falls through and hides the message. An empty field also falls
            // through, so clearing the field hides any message.
            if (text != null && text.length() > 0) {
                int number = Integer.valueOf(text);
                if (number <= 0) {
                    mInputDescribe.setText(mActivity.getResources().getString(R.string.z_fast_positioned_input_zero));
                    mInputDescribe.setVisibility(View.VISIBLE);
                    return;
                } else if (totalPage < number) {
                    mInputDescribe.setText(mActivity.getResources().getString(R.string.z_fast_load_finished));
                    mInputDescribe.setVisibility(View.VISIBLE);
                    return;
                }
            }
            if (mInputDescribe != null) {
                mInputDescribe.setText("");
                mInputDescribe.setVisibility(View.INVISIBLE);
            }
        }
    };

    public GotoPageDialog(AppFrameActivityAbstract context) {
        super(context);
        mActivity = context;
        initView();
        initData();
        setHintText();


    }

    private void initData() {
        // The value is read as an Object[] of at least three entries: app type, current page and
        // total pages, in that order. The constructor calls this after initView and before
        // setHintText, so the hints show these counts.
        Object[] objects = (Object[]) mActivity.getActionValue(505);
        apptype = (int) objects[0];
        currerntPage = (int) objects[1];
        totalPage = (int) objects[2];
    }

    private void initView() {
        setTitle(context.getResources().getString(R.string.yozo_ui_wp_option_text_view_goto));
        LayoutInflater mInflater = LayoutInflater.from(context);
        View v = mInflater.inflate(R.layout.yozo_ui_dialog_layout_goto_page, null);
        setContainer(v);
        mEtGotoPage = (EditText) v.findViewById(R.id.et_goto_page);
        mBtnClear = (Button) v.findViewById(R.id.btn_clear);
        mPageHint = (TextView) v.findViewById(R.id.insert_page_hint);
        mCurrentPageHint = (TextView) v.findViewById(R.id.current_page_hint);
        mInputDescribe = v.findViewById(R.id.goto_page_input_describe);
        mBtnClear.setOnClickListener(this);
        mEtGotoPage.addTextChangedListener(mInputListener);
    }

    private void setHintText() {
        String pageHint = mActivity.getResources().getString(R.string.yozo_ui_wp_option_page_number);
        String currentPageHint = mActivity.getResources().getString(R.string.yozo_ui_wp_option_current_page_number);
        // Each string resource is a format pattern: the page hint takes the total, and the
        // current-page hint takes current then total.
        String pg = String.format(pageHint, totalPage);
        String currentpg = String.format(currentPageHint, currerntPage, totalPage);
        mPageHint.setText(pg);
        mCurrentPageHint.setText(currentpg);
    }

    private void skipPage() {
        String editText = mEtGotoPage.getText().toString();
        if (editText == null) {
            mInputDescribe.setText(mActivity.getResources().getString(R.string.z_fast_positioned_input_null));
            mInputDescribe.setVisibility(View.VISIBLE);
            return;
        }
        // Blank text, and below it non-numeric text or a page under 1, shows a message and returns
        // with the dialog left open.
        if (editText.trim().equals("")) {
            mInputDescribe.setText(mActivity.getResources().getString(R.string.z_fast_positioned_input_null));
            mInputDescribe.setVisibility(View.VISIBLE);
            return;
        }
        // Text that is not a page number shows the not-a-number message and does not jump.
        if (!editText.trim().matches(PAGE_NUMBER)) {
            mInputDescribe.setText(mActivity.getResources().getString(R.string.z_fast_positioned_input_not_a_number));
            mInputDescribe.setVisibility(View.VISIBLE);
            return;
        }
        skipPage = Integer.valueOf(editText.trim());
        // Zero and negative pages are rejected here. A page above totalPage is caught later in the handler.
        if (skipPage <= 0) {
            mInputDescribe.setText(mActivity.getResources().getString(R.string.z_fast_positioned_input_zero));
            mInputDescribe.setVisibility(View.VISIBLE);
            return;
        }

        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtGotoPage.getWindowToken(), 0);
        // exec() must run before start(). It creates the handler on the calling thread, so
        // handleMessage runs back on that thread; if start came first, run() would find execHandle
        // null.
        ExecThread thread = new ExecThread();
        thread.exec();
        thread.start();

    }

    /**
     * Waits about 200 ms off the calling thread, then posts one empty message so the page check
     * and the jump happen on the thread that created ExecHandle.
     */
    private class ExecThread extends Thread {
        private ExecHandle execHandle;

        public void exec() {
            execHandle = new ExecHandle();
        }

        public void run() {
            try {
                sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message msg = execHandle.obtainMessage();
            execHandle.sendMessage(msg);
        }

        private class ExecHandle extends Handler {
            @Override
            public void handleMessage(Message msg) {
                // Only the upper bound is checked here, because skipPage already rejected values
                // below 1. Example with totalPage 10: skipPage 12 toasts and leaves the dialog
                // open, while skipPage 7 is sent to the activity and the dialog closes.
                if (totalPage < skipPage) {
                    Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.z_fast_load_finished), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    mActivity.performAction(506, skipPage);// to skip page to show
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtGotoPage.getWindowToken(), 0);
                    dismiss();
                    super.handleMessage(msg);
                }
            }
        }
    }

    @Override
    public void dismiss() {
        // Hides the page field's keyboard before closing, on every path that dismisses, including
        // the handler and the header cancel button.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtGotoPage.getWindowToken(), 0);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The base handler dispatches the header cancel and OK buttons. The clear button is then
        // matched by id and empties the field, which makes the text watcher hide any message.
        super.onClick(v);
        if (v.getId() == R.id.btn_clear) {
            if (mBtnClear == null) {
                return;
            }
            mEtGotoPage.setText("");
        }
    }

    @Override
    public void processOk() {
        // OK does not close the dialog directly; it closes only in the handler, and only for a
        // page within range.
        skipPage();
    }

    @Override
    public void show() {
        // The window flags are cleared and the keyboard mode is set before super.show, so the page
        // field can take focus and the soft keyboard appears with the dialog.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.show();
    }
}
