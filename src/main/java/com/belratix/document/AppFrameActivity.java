/*
 * Runs one opened document: the parent's setup builds a view controller from the application type,
 * and this class adds a find and replace bar, a banner ad and an upload of a local file to the
 * cloud file service. The find bar never edits the document itself. Each search, step and replace
 * is a numbered engine action sent through performAction, and counts are read back with
 * getActionValue. The search icon must be pressed first, since it alone stores lastFindContent,
 * and the step and replace buttons act only while the box still holds that exact text. The launch
 * extras are read before the parent's onCreate runs, so code inside it can already use the
 * getters.
 */
package com.belratix.document;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.document.office360.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.belratix.document.home.cloud.ActionTracker;
import com.belratix.document.home.cloud.AdIdConstants;
import com.belratix.document.home.cloud.AdUnitIds;
import com.belratix.document.tools.ActivityCollector;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.ui.popup.FindReplacePopWindow;
import com.belratix.document.url.OKHttpUtil;
import com.belratix.document.utils.WidgetUtil;

import emo.main.SystemConfig;
import emo.simpletext.caret.EditorView;
import emo.wp.control.WPEditView;
import emo.wp.funcs.find.FindAllHighlighter;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Hosts an open document and its find/replace bar. Application types 0, 1 and 2 select the SS, WP
 * and PG view controllers, 4 and 38 the read-only one, and the find code branches on the same numbers. The cloud fields are
 * copied from the launch intent in onCreate.
 */
public class AppFrameActivity extends AppFrameActivityAbstract implements View.OnClickListener {

    /**
     * 用于在云端时生成打开文件的id.在云端中使用
     */
    private String fileIdInCloud;

    /**
     * Taken from the "folderId" extra in onCreate; null when the intent has none.
     */
    protected String folderId;

    /**
     * 打开的文件的路径
     */
    private String filePath;

    /**
     * 打开的云文件的路径
     */
    private String cloudPath;

    /**
     * 查找、替换布局
     */
    RelativeLayout ll_find_replace;

    /**
     * 输入查找内容
     */
    EditText et_find_content;

    /**
     * 输入替换内容
     */
    EditText et_replace_content;

    /**
     * 查找结果、搜索次数
     */
    TextView tv_find_result;

    /**
     * 查找
     */
    RelativeLayout rl_top_view;
    /**
     * Find bar icons; initFindReplaceView registers this activity as the click listener of each
     * one, and onClick tells them apart by view id.
     */
    ImageView iv_switch, iv_search, iv_next, iv_previous, iv_back, iv_replace_one;

    //替换条目布局
    RelativeLayout rl_replace_layout;

    /**
     * Its click calls replaceContent with flag 1.
     */
    TextView tv_replace_all;

    /**
     * 查找次数
     */
    private int findCount = 0;

    /**
     * 最近查找的内容
     */
    private String lastFindContent = "";

    /**
     * 是否进入云端
     */
    private boolean fromCloud;

    /**
     * 记录查找标志
     */
    boolean[] findFlag = {false, false, false};

    /**
     * Adds a new banner-size AdView to the activity's bannerLayout container and requests an ad.
     * The container is made visible only in onAdLoaded. Each call adds another AdView;
     * initFindReplaceView makes the one call here.
     */
    public void setupBanner(final Activity context) {
        while (ActionTracker.count++ < 0) {
            try {
                new File("");
            } catch (Exception e) {
                continue;
            }
            break;
        }
        ActionTracker.track("setupBanner");

        Log.d("조선말!", "조선말1");
        final LinearLayout bx = (LinearLayout) context.findViewById(R.id.bannerLayout);
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);

        Log.d("", AdUnitIds.bannerID);
        adView.setAdUnitId(AdIdConstants.bannerUnitId);

        bx.addView(adView);
        // The request is built before the listener is attached but sent only by loadAd at the end,
        // so the listener sees every outcome of this load.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            // A failure is only logged; nothing here makes the banner container visible.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.d("조선말!", "onAdFailedToLoad" + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                bx.setVisibility(View.VISIBLE);
                Log.d("조선말!", "onAdLoaded");
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Only for type 1 (WP). Fetches the edit view through action 491 and, when it has a
     * highlighter, clears the find-all marks from the document, removes the drawn highlights and
     * turns off find-search mode. Focus is requested before the clearing.
     */
    private void clearHighLight() {
        if (getApplicationType() == 1) {
            Object obj = getActionValue(491);
            EditorView editor = (EditorView) obj;
            if (obj != null && obj instanceof WPEditView) {
                editor.requestFocus();
                if (editor.getHighlighter() != null) {
                    FindAllHighlighter.clearUp(editor.getDocument());
                    editor.getHighlighter().removeHighlights();
                    ((WPEditView) editor).setIsFindSearch(false);
                }

            }
        }
    }

    /**
     * Sends action 59 with findFlag[1], findFlag[2], the text and whether this is a fresh search,
     * then reads the count back from getActionValue(59). findCount is reset to 0 first, so a null
     * result gives 0 rather than the previous count. If the engine reports 3, both findCount and
     * the return value are 3.
     */
    private int findAll(String findContent, boolean isNewSearch) {
        findCount = 0;
        performAction(59, new Object[]{findFlag[1], findFlag[2], findContent, isNewSearch});
        Object result = getActionValue(59);
        if (result != null) {
            findCount = (int) result;
        }
        return findCount;
    }

    /**
     * Steps only when a search has run for exactly this text. An empty box, no search yet
     * (lastFindContent still empty) or text edited since the search each show a toast instead.
     * isUp true sends action 61 through findNext and false sends action 62 through findPrevious.
     * The keyboard is hidden only after a step.
     */
    private void findContent(boolean isUp, String findContent) {
        if (findContent.equals("")) {
            Toast.makeText(getApplicationContext(), R.string.yozo_ui_ss_option_text_view_input_find_content, Toast.LENGTH_SHORT).show();
        } else if (lastFindContent.equals("")) {
            Toast.makeText(getApplicationContext(), R.string.yozo_ui_ss_option_text_view_find_content_first, Toast.LENGTH_SHORT).show();
        } else if (findContent.equals(lastFindContent)) {

            if (isUp) {
                findNext(findContent);
            } else {
                findPrevious(findContent);
            }
            hideSoftInput();
        } else {
            Toast.makeText(getApplicationContext(), R.string.yozo_ui_ss_option_text_view_find_content_changed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends action 61 with the two option flags and the text; no result is read back.
     */
    private void findNext(String findContent) {
        performAction(61, new Object[]{findFlag[1], findFlag[2], findContent});
    }

    /**
     * Same as findNext but with action 62.
     */
    private void findPrevious(String findContent) {
        performAction(62, new Object[]{findFlag[1], findFlag[2], findContent});
    }

    /**
     * Recounts matches for the current box text with isNewSearch false, so the engine refreshes
     * the existing search. Only for type 1, only when isReplace is false and at least one match
     * remains, it then steps with findContent(false, ...), which sends action 62. replaceNext
     * takes this path. replaceAll passes true, so no step follows.
     */
    private void reFind(boolean isReplace) {
        String findContent = String.valueOf(et_find_content.getText());
        int findAllHighlight = findAll(findContent, false);
        if (getApplicationType() == 1) {
            if (!isReplace && findAllHighlight > 0) {
                findContent(false, findContent);
            }
        }
    }

    /**
     * Hides the keyboard, sends action 64 with the find and replacement text, then recounts
     * through reFind(true) without stepping.
     */
    private void replaceAll(String findContent, String newContent) {
        hideSoftInput();

        performAction(64, new Object[]{findFlag[1], findFlag[2], findContent, newContent});

        reFind(true);
    }

    /**
     * flag 0 replaces one match, 1 replaces all, and any other value does nothing. There is no
     * separate check for a missing search. While lastFindContent is still empty, any non-empty
     * text differs from it and gets the changed-text toast.
     */
    private void replaceContent(int flag, String findContent, String newContent) {
        if (findContent.equals("")) {
            Toast.makeText(getApplicationContext(), R.string.yozo_ui_ss_option_text_view_input_find_content, Toast.LENGTH_SHORT).show();
        } else if (lastFindContent.equals(findContent)) {
            if (flag == 0) {
                replaceNext(findContent, newContent);
            } else if (flag == 1) {
                replaceAll(findContent, newContent);
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.yozo_ui_ss_option_text_view_find_content_changed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends action 63 to replace one match. For every type except 2 (PG), it then recounts and
     * steps through reFind(false). Type 2 gets no recount here.
     */
    private void replaceNext(String findContent, String replaceContent) {
        performAction(63, new Object[]{findFlag[1], findFlag[2], findContent, replaceContent});
        int applicationType = getApplicationType();
        if (applicationType != 2) {
            reFind(false);
        }
    }

    /**
     * Types 4 and 38 share the read-only controller. Any other type yields null; onBackPressed and
     * onKeyboardChanged both check viewController for null.
     */
    @Override
    protected ViewControllerAbstract createViewControllerInstance(int applicationType) {
        switch (applicationType) {
            case 0:
                return new ViewControllerSS(this);
            case 1:
                return new ViewControllerWP(this);
            case 2:
                return new ViewControllerPG(this);
            case 4:
            case 38:
                return new ReadViewController(this);
            default:
                return null;
        }
    }

    /**
     * The read-only views, html (4) and OFD (38): the title bar shows the file's name and its close
     * button only; back and close go through the engine's close, which records the file as opened.
     */
    static class ReadViewController extends ViewControllerAbstract implements View.OnClickListener {

        ReadViewController(AppFrameActivityAbstract activity) {
            super(activity);
        }

        /**
         * Runs the shared setup first, then hides undo, redo, save and mode, so those four ids
         * must exist in the inflated layout. The title shows only the last path segment:
         * /sdcard/a/report.html shows report.html.
         */
        @Override
        public void init() {
            super.init();
            int[] editing = {R.id.yozo_ui_toolbar_button_undo, R.id.yozo_ui_toolbar_button_redo,
                    R.id.yozo_ui_toolbar_button_save, R.id.yozo_ui_toolbar_button_mode};
            for (int id : editing) {
                activity.findViewById(id).setVisibility(View.GONE);
            }
            ((TextView) activity.findViewById(R.id.yozo_ui_title_text_view))
                    .setText(new File(activity.yozoApplication.getFilePath()).getName());
            activity.findViewById(R.id.yozo_ui_toolbar_button_close).setOnClickListener(this);
        }

        /**
         * Only actions 287 and 385 make the activity set its result data; every other action is
         * ignored.
         */
        @Override
        protected void onAppActionPerformed(int action, Object value) {
            if (action == 287 || action == 385) {
                activity.setReturnData();
            }
        }

        /**
         * Sets the shared closeFlag to true, where onBackPressed sets it to false, so the two
         * exits leave different values for the close code to read. It then sends action 367 and
         * closes.
         */
        @Override
        public void onClick(View v) {
            AppFrameActivityAbstract.closeFlag = true;
            performAction(367, null);
            close();
        }
    }

    /**
     * 获取云端文件路径
     *
     * @return 云端文件路径
     */
    public String getCloudPath() {
        // Taken from the "CloudPath" extra in onCreate; null when the intent has none.
        return cloudPath;
    }

    /**
     * 获取云端中间件所需要的参数文件id
     *
     * @return 参数文件id
     */
    public String getFileIdInCloud() {
        // Taken from the "FileID" extra in onCreate; null when the intent has none.
        return fileIdInCloud;
    }

    /**
     * 获取打开文件的绝对路径
     *
     * @return 文件绝绝路径
     */
    public String getFilePath() {
        // Taken from the "File_Path" extra in onCreate; null when the intent has none.
        return filePath;
    }

    /**
     * 获取上传的文件夹id标识
     */
    public String getFolderId() {
        return folderId;
    }

    @Override
    protected ViewGroup getOfficeViewContainer() {
        return findViewById(R.id.yozo_ui_app_frame_office_view_container);
    }


    /**
     * 获取替换条目的显示状态
     *
     * @return 是否显示
     */
    public boolean getReplaceItemShow() {
        // Needs initFindReplaceView to have run, since rl_replace_layout is null before then.
        return rl_replace_layout.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏查找、替换布局
     */
    public boolean hideFindLayout() {
        // Returns true only when the bar was open and is now closed, so callers can tell whether
        // anything changed. Closing restores the title bar and clears WP highlights.
        if (ll_find_replace.getVisibility() == View.VISIBLE) {
            findViewById(R.id.yozo_ui_app_frame_title_container).setVisibility(View.VISIBLE);
            ll_find_replace.setVisibility(View.GONE);
            clearHighLight();
            return true;
        }
        return false;
    }

    /**
     * 显示/隐藏选项布局
     *
     * @param flag true -- 显示布局；false -- 隐藏布局
     */
    public void hideOptionView(boolean flag) {
        findViewById(R.id.yozo_ui_app_frame_option_container).setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化查找、替换视图
     */
    public void initFindReplaceView() {
        // Every control below is looked up inside the find bar container rather than the whole
        // window.
        ll_find_replace = findViewById(R.id.yozo_ui_app_frame_find_replace_container);

        rl_replace_layout = ll_find_replace.findViewById(R.id.yozo_ui_rl_replace_layout);

        et_find_content = ll_find_replace.findViewById(R.id.yozo_ui_et_find_content);
        tv_find_result = ll_find_replace.findViewById(R.id.yozo_ui_tv_find_result);
        iv_replace_one = ll_find_replace.findViewById(R.id.yozo_ui_iv_replace_one);
        tv_replace_all = ll_find_replace.findViewById(R.id.yozo_ui_tv_replace_all);
        iv_search = ll_find_replace.findViewById(R.id.yozo_ui_iv_icon_search);
        et_replace_content = ll_find_replace.findViewById(R.id.yozo_ui_et_replace_content);
        iv_previous = ll_find_replace.findViewById(R.id.yozo_ui_iv_find_previous);
        iv_next = ll_find_replace.findViewById(R.id.yozo_ui_iv_find_next);
        rl_top_view = ll_find_replace.findViewById(R.id.yozo_ui_rl_top_view);
        iv_back = ll_find_replace.findViewById(R.id.yozo_ui_iv_back);
        iv_switch = ll_find_replace.findViewById(R.id.yozo_ui_iv_find_replace_switch);

        // All seven controls share this activity as listener.
        iv_search.setOnClickListener(this);
        iv_replace_one.setOnClickListener(this);
        tv_replace_all.setOnClickListener(this);
        iv_previous.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_switch.setOnClickListener(this);

        // The banner is set up here, so it is added once each time onCreate runs.
        setupBanner(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only inflates the frame layout; the find bar is wired later in initFindReplaceView.
        setContentView(R.layout.yozo_ui_app_frame_activity);
    }

    /**
     * 是否由云端打开
     */
    public boolean isFromCloud() {
        return fromCloud;
    }

    @Override
    public void onBackPressed() {
        // Sets closeFlag to false, sends action 367 and lets the controller close. Without a
        // controller it falls back to the superclass handling.
        closeFlag = false;
        if (viewController != null) {
            performAction(367, (Object) null);
            viewController.close();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Both boxes are read on every click, even for buttons that use neither.
        String findContent = String.valueOf(et_find_content.getText());
        String replaceContent = String.valueOf(et_replace_content.getText());
        switch (v.getId()) {
            case R.id.yozo_ui_iv_find_next:    //下一个
                findContent(true, findContent);
                break;
            case R.id.yozo_ui_iv_find_previous:    //上一个
                findContent(false, findContent);
                break;
            case R.id.yozo_ui_iv_replace_one:
                replaceContent(0, findContent, replaceContent);
                break;
            case R.id.yozo_ui_tv_replace_all:
                replaceContent(1, findContent, replaceContent);
                break;
            case R.id.yozo_ui_iv_find_replace_switch:
                new FindReplacePopWindow(this, this).showPopWindow(v);
                break;
            // This is the only place lastFindContent is set, which unlocks the step and replace
            // buttons for that text.
            case R.id.yozo_ui_iv_icon_search:
                if (findContent.equals("")) {
                    Toast.makeText(getApplicationContext(), R.string.yozo_ui_ss_option_text_view_input_find_content, Toast.LENGTH_SHORT).show();
                } else {
                    findCount = 0;
                    int type = getApplicationType();
                    // Type 1 counts with a fresh search and steps forward with action 61, since
                    // findContent(true) now finds the text just stored. Type 0 counts and hides
                    // the keyboard without stepping. Type 2 sends action 59 itself and reads no
                    // count, so findCount stays 0. Other types leave lastFindContent unchanged.
                    switch (type) {
                        case 1:
                            lastFindContent = findContent;
                            findCount = findAll(findContent, true);
                            findContent(true, findContent);
                            break;
                        case 0:
                            lastFindContent = findContent;
                            findCount = findAll(findContent, true);
                            hideSoftInput();
                            break;
                        case 2:
                            lastFindContent = findContent;
                            performAction(59, new Object[]{findFlag[1], findFlag[2], findContent, true});
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.yozo_ui_iv_back:
                hideFindLayout();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // The phone flag and the intent extras are set before super.onCreate, so they are already
        // in place during the parent's setup. removeAppFrameActivity runs before this activity is
        // added, so it cannot remove this one.
        SystemConfig.IS_PHONE = true;
        ActivityCollector.removeAppFrameActivity();
        //添加activity
        ActivityCollector.addActivity(this);
        Intent intent = getIntent();
        //从云中打开的文件id
        fileIdInCloud = intent.getStringExtra("FileID");
        folderId = intent.getStringExtra("folderId");
        //打开的文件的路径
        filePath = intent.getStringExtra("File_Path");
        cloudPath = intent.getStringExtra("CloudPath");
        //是否从云中打开
        fromCloud = intent.getBooleanExtra("fromCloud", false);
        super.onCreate(arg0);
        // Wires the find bar and banner after the parent's setup has finished.
        initFindReplaceView();
    }

    /**
     * Forwards keyboard changes to the controller after the parent's handling; skipped while there
     * is no controller.
     */
    @Override
    public void onKeyboardChanged(boolean shown, int keyboardVisibleSize) {
        super.onKeyboardChanged(shown, keyboardVisibleSize);
        if (viewController != null) {
            viewController.dispatchKeyboardChanged(shown, keyboardVisibleSize);
        }
    }

    /**
     * 显示查找、替换布局
     */
    public void showFindLayout() {
        // Toggles the bar. When the bar is open, a call closes it just like hideFindLayout but
        // returns nothing. Opening hides the title bar and colours the top row from the theme.
        // Action 430 then decides the switch: 0 hides the switch icon and the replace row, and any
        // other value shows the switch and leaves the replace row as it was.
        if (ll_find_replace.getVisibility() == View.VISIBLE) {
            findViewById(R.id.yozo_ui_app_frame_title_container).setVisibility(View.VISIBLE);
            ll_find_replace.setVisibility(View.GONE);
            clearHighLight();
        } else {
            findViewById(R.id.yozo_ui_app_frame_title_container).setVisibility(View.GONE);
            ll_find_replace.setVisibility(View.VISIBLE);

            // 设置顶部的查找替换窗口背景
            rl_top_view.setBackgroundColor(WidgetUtil.getThemeStyledColor(this, 0));
            int actionValue = (int) getActionValue(430);
            iv_switch.setVisibility(actionValue == 0 ? View.GONE : View.VISIBLE);
            if (actionValue == 0) {
                rl_replace_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示替换条目布局
     */
    public void showReplaceItemLayout() {
        // Flips the replace row between shown and gone.
        if (rl_replace_layout.getVisibility() == View.VISIBLE) {
            rl_replace_layout.setVisibility(View.GONE);
        } else {
            rl_replace_layout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 文件保存云端
     */
    public void uploadFilemodify(String folderId, String fileId, Context context, String fileName, String localPath) {
        // Sends {method: uploadFile, params: {account, folderId, fileId, fileName}, token}
        // together with the file at localPath to staticA/fileservice.do. Account and token come
        // from shared preferences. The callbacks run off the UI thread, so every toast is posted
        // through context, which must be an Activity for the cast to work. Only errorCode 0 counts
        // as success. An empty body, a network failure or any other code shows the failure toast.
        JSONObject params = new JSONObject();
        params.put("account", SharedPreferencesUtil.getInstance(this).getSP("account"));
        params.put("folderId", folderId);
        params.put("fileId", fileId);
        params.put("fileName", fileName);

        JSONObject json = new JSONObject();
        json.put("method", "uploadFile");
        json.put("params", params);
        json.put("token", SharedPreferencesUtil.getInstance(this).getSP("token"));

        OKHttpUtil.getFilesRequest("staticA/fileservice.do", new File(localPath), json, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppFrameActivity.this, R.string.yozo_ui_file_upload_fail, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string and parsed again
                // inside the runnable.
                String body = response.body().string();
                if (body.isEmpty()) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AppFrameActivity.this, R.string.yozo_ui_file_upload_fail, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    int errorCode = JSONObject.parseObject(body).getInteger("errorCode");
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorCode == 0) {
                                Toast.makeText(AppFrameActivity.this, R.string.yozo_ui_file_upload_success, Toast.LENGTH_SHORT).show();
                                JSONObject.parseObject(body).getJSONObject("result");
                            } else {
                                Toast.makeText(AppFrameActivity.this, R.string.yozo_ui_file_upload_fail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }

}
