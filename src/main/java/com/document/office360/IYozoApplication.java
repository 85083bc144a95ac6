/*
 * Declares the contract between the app and the office engine: three nested callback interfaces
 * carry engine events back, and the outer methods cover opening, saving and closing files, paging
 * and scrolling, text formatting, undo and redo, revision tracking and presentation play.
 */
package com.document.office360;

import android.app.Activity;
import android.view.View;

/**
 * The office SDK's interface: what the editor asks of YozoApplication, and the callbacks it gets.
 */
public interface IYozoApplication {

    /** Told after each save, with the saved file's path. */
    interface SaveCallback {
        void saveCompleted(String filePath);
    }

    /** Told how opening a file goes. */
    interface OpenCallback {
        void appViewCreated(int appType, int viewMode);
        void openCompleted(int appType);
        void closeFile();
        void openDownloadFile(String filePath);
        void onPGEndPlaying();
        void scrollView();
    }

    /** Engine to UI: actions performed and values asked for. */
    interface AppActionListener {
        /**
         * data is declared as Object, so its real type depends on what the engine sends, and the
         * receiver must cast it.
         */
        void onAppActionPerformed(int actionID, Object data);
        /**
         * The returned Object's type likewise depends on valueID.
         */
        Object onAppRequestValue(int valueID);
    }

    void closeFile();
    void dispose();
    void endPlay();
    void exit(int code);
    /**
     * Returns Object, so callers cast the value to the type they expect for that action id.
     */
    Object getActionValue(int actionId);
    int getActivePageNum();
    int getApplicationType();
    View getMainApp();
    int getPageCount();
    String getPageText(int pageIndex);
    boolean getPlayFlag();
    Object getRevisionText();
    String getSelectText();
    int getTotalHeight();
    int getTotalWidth();
    int getViewMode();
    int goToPage(int num);
    boolean isBold();
    boolean isFileChanged();
    boolean isItalic();
    boolean isOpenFile();
    boolean isPlay();
    boolean isStrikethrough();
    boolean isTrackRevisions();
    boolean isUnderline();
    /**
     * Results arrive through the OpenCallback passed as oc. The last four parameters describe a
     * mark string with its colour, text size and a diagonal flag.
     */
    void openFile(OpenCallback oc, String fullName, String fName, boolean isNew, int fileType, int mode,
            String markString, int markColor, int textSize, boolean diagonal);
    void performActionEvent(int id, Object object);
    void redo();
    /**
     * The int chooses between accepting and rejecting revisions; the values are not defined in
     * this interface.
     */
    void reviseAcceptOrRefuse(int type);
    void saveAsFile(String path);
    void saveFile();
    void scrollTo(int x, int y);
    void setBold(boolean b);
    void setContext(Activity activity);
    void setFontColor(int color);
    void setFontSize(float size);
    void setItalic(boolean b);
    /**
     * Width and height of the area used for presentation play.
     */
    void setPGPlayRectangle(int w, int h);
    void setPG_WPFitScreen();
    void setStrikethrough(boolean b);
    void setUnderline(boolean b);
    void setUserName(String userName);
    void setViewMode(int viewMode);
    void startPlay();
    void undo();
}
