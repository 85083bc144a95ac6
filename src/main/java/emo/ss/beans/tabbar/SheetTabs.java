package emo.ss.beans.tabbar;

import emo.kernel.sheet.TabColor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's sheet tab model of a workbook view: keeps the sheet names, the hidden
 * ones, the selected sheet and tab colours as the callers set them and hands them back.
 */
public class SheetTabs {

    private final List<String> names = new ArrayList<String>();
    private final List<String> hidden = new ArrayList<String>();
    private final List<TabColor> colors = new ArrayList<TabColor>();
    private int selected;

    public SheetTabs() {
        names.add("Sheet1");
        colors.add(null);
    }

    public int getSheetIndex(String a0) {
        return names.indexOf(a0);
    }

    /** Names of the visible sheets. */
    public String[] getSheetsName() {
        List<String> list = new ArrayList<String>(names);
        list.removeAll(hidden);
        return list.toArray(new String[0]);
    }

    public void setActiveSheet(String a0) {
        setSelectSheet(a0);
    }

    public void setSelectSheet(String a0) {
        int i = names.indexOf(a0);
        if (i >= 0) selected = i;
    }

    /** True when no tab is being renamed, so the caller may go on. */
    public boolean finishEditing() {
        return true;
    }

    public void setTabColor(TabColor a0) {
        colors.set(selected, a0);
    }

    public void insertSheet() {
        int n = names.size() + 1;
        while (names.contains("Sheet" + n)) n++;
        names.add(selected, "Sheet" + n);
        colors.add(selected, null);
    }

    public void copySheet() {
        String name = names.get(selected);
        int n = 2;
        while (names.contains(name + " (" + n + ")")) n++;
        names.add(selected + 1, name + " (" + n + ")");
        colors.add(selected + 1, colors.get(selected));
    }

    /** Deletes the selected sheet; the last visible sheet stays. */
    public void deleteSheet() {
        if (names.size() - hidden.size() <= 1) return;
        hidden.remove(names.remove(selected));
        colors.remove(selected);
        selected = Math.min(selected, names.size() - 1);
    }

    public void renameSheet() {
    }

    public void moveSheet() {
    }

    public boolean hasHiddenSheets() {
        return !hidden.isEmpty();
    }

    public String[] getAllHideSheetName() {
        return hidden.toArray(new String[0]);
    }

    public void setUnHideSheet(String a0) {
        hidden.remove(a0);
    }
}
