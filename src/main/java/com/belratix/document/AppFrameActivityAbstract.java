package com.belratix.document;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.document.office360.IYozoApplication;
import com.belratix.document.utils.FileSystemShare;

import emo.main.MainApp;
import emo.main.YozoApplication;

import java.io.File;

/**
 * Base of the editor screen: creates the office engine (YozoApplication), opens the file named by the
 * launch intent, builds the view controller for the application type the open reports, and passes
 * actions, values, keyboard changes and picked images between the view controller and the engine.
 */
public abstract class AppFrameActivityAbstract extends Activity
        implements IYozoApplication.AppActionListener, IYozoApplication.OpenCallback {

    private static final int REQUEST_PICK_IMAGE = 1001;
    private static final int REQUEST_TAKE_PHOTO = 1002;

    /** Set by the toolbar close button, cleared by the back key. */
    public static boolean closeFlag;

    public YozoApplication yozoApplication;
    protected ViewControllerAbstract viewController;

    private boolean keyboardVisible;
    private int usableHeightWhenKeyboardOn;
    private boolean disposed;
    private File photoFile;

    protected abstract ViewControllerAbstract createViewControllerInstance(int applicationType);

    protected abstract ViewGroup getOfficeViewContainer();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
        yozoApplication = new YozoApplication(this, this);
        getOfficeViewContainer().addView(yozoApplication.getMainApp(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final View root = getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int keyboardHeight = root.getHeight() - r.bottom;
                // A keyboard takes more than a quarter of the screen; less is a bar.
                boolean shown = keyboardHeight > root.getHeight() / 4;
                if (shown) {
                    usableHeightWhenKeyboardOn = r.height();
                }
                if (shown != keyboardVisible) {
                    keyboardVisible = shown;
                    onKeyboardChanged(shown, r.height());
                }
            }
        });
        openIntentFile(getIntent());
    }

    /**
     * ACTION_VIEW opens an existing file (File_Name, File_Path or the data Uri); CREATE_WP, CREATE_SS
     * and CREATE_PG make a new file from the template FILE_PATH, titled FILE_NAME.
     */
    private void openIntentFile(Intent intent) {
        String action = intent.getAction();
        int newType = "CREATE_WP".equals(action) ? 4 : "CREATE_SS".equals(action) ? 5 : "CREATE_PG".equals(action) ? 6 : 0;
        if (newType != 0) {
            yozoApplication.openFile(this, intent.getStringExtra("FILE_NAME"), intent.getStringExtra("FILE_PATH"),
                    true, newType, 1, null, 0, 0, false);
            return;
        }
        String path = intent.getStringExtra("File_Path");
        String name = intent.getStringExtra("File_Name");
        Uri uri = intent.getData();
        if (path == null && uri != null) {
            FileUtil.getFileFromUri(this, uri, new FileUtil.GetFileCallback() {
                @Override
                public void onSucceed(String fileName, String filePath) {
                    openExistingFile(fileName, filePath);
                }

                @Override
                public void onFailed(Object obj) {
                    finish();
                }
            });
        } else if (path != null) {
            openExistingFile(name != null ? name : new File(path).getName(), path);
        } else {
            finish();
        }
    }

    private void openExistingFile(String name, String path) {
        // -1: the engine detects the type from the file itself.
        yozoApplication.openFile(this, name, path, false, -1, 0, null, 0, 0, false);
    }

    @Override
    public void appViewCreated(int appType, int viewMode) {
        viewController = createViewControllerInstance(appType);
        if (viewController != null) {
            viewController.preInit();
            viewController.init();
        }
    }

    @Override
    public void openCompleted(int appType) {
    }

    @Override
    public void closeFile() {
        finish();
    }

    @Override
    public void openDownloadFile(String filePath) {
    }

    @Override
    public void onPGEndPlaying() {
    }

    @Override
    public void scrollView() {
    }

    @Override
    public void onAppActionPerformed(int actionID, Object data) {
        if (viewController != null) {
            viewController.dispatchAppActionPerformed(actionID, data);
        }
    }

    @Override
    public Object onAppRequestValue(int valueID) {
        return viewController != null ? viewController.dispatchAppRequestValue(valueID) : null;
    }

    public void performAction(int action, Object value) {
        yozoApplication.performActionEvent(action, value);
    }

    public Object getActionValue(int action) {
        return yozoApplication.getActionValue(action);
    }

    public int getApplicationType() {
        return yozoApplication.getApplicationType();
    }

    public void onKeyboardChanged(boolean shown, int keyboardVisibleSize) {
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    /** Height left above the keyboard when it was last shown; 0 while unknown. */
    public int getUsableHeightWhenKeyboardOn() {
        return usableHeightWhenKeyboardOn;
    }

    public boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow((focus != null ? focus : getWindow().getDecorView()).getWindowToken(), 0);
    }

    /** Whether ink comes only from a stylus (the engine's split-control flag, action 399). */
    public boolean isSplitControl() {
        MainApp app = MainApp.getInstance();
        return app != null && app.is_split_control;
    }

    /** Tells the opener (started for result) that the file was opened. */
    public void setReturnData() {
        setResult(RESULT_OK, new Intent().putExtra("OPEN_SUCCEED", true));
    }

    /** Shares the open file with the app of that package, or with any app that takes it (null). */
    public void shareFile(String packageName) {
        if (packageName == null || FileSystemShare.isAppInstalled(this, packageName)) {
            FileSystemShare.shareFile(this, yozoApplication.getFilePath(), packageName);
        }
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    public void takePhoto() {
        photoFile = new File(getExternalFilesDir(null), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, "com.document.office360.ui.FILE_PROVIDER", photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewController == null) {
            return;
        }
        boolean ok = resultCode == RESULT_OK;
        if (requestCode == REQUEST_PICK_IMAGE) {
            viewController.onPickedImage(ok && data != null ? data.getData() : null);
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            viewController.onTookPhoto(ok && photoFile != null ? Uri.fromFile(photoFile) : null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (viewController != null) {
            viewController.dispatchConfigurationChanged(newConfig);
        }
    }

    /** Closes the document and releases the engine; later actions are ignored by it. */
    public void disposeFile() {
        if (!disposed) {
            disposed = true;
            yozoApplication.closeFile();
            yozoApplication.dispose();
        }
    }

    /** Goes to a page (one-based). */
    public void gotoPate(int page) {
        yozoApplication.goToPage(page);
    }

    public void setScrollFlag(boolean flag) {
        yozoApplication.setScrollFlag(flag);
    }

    @Override
    protected void onDestroy() {
        disposeFile();
        super.onDestroy();
    }
}
