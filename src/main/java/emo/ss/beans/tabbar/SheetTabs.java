package emo.ss.beans.tabbar;

/**
 * SheetTabs.
 */
public class SheetTabs {

    public int getSheetIndex(String a0) {
        return 0;
    }

    public String[] getSheetsName() {
        return null;
    }

    public void setActiveSheet(String a0) {}

    public void finishEditing() {}

}
