package emo.ss.beans.tabbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import emo.kernel.sheet.TabColor;
import emo.sheet.model.BookInfo;
import emo.sheet.model.SheetModel;
import emo.ss.action.SheetView;

/**
 * The sheet tabs of a sheet view: the names of its book's sheets, the shown one, and the sheet
 * commands of the tab strips (select, insert, copy, rename, delete, hide, unhide), done in the book
 * and shown in the view. Keeps the tab colours set.
 */
public class SheetTabs {

    private final SheetView view;
    private final HashMap<SheetModel, TabColor> colors = new HashMap<SheetModel, TabColor>();

    public SheetTabs(SheetView view) {
        this.view = view;
    }

    private BookInfo book() {
        return view.getModel();
    }

    public int getSheetIndex(String a0) {
        return book().getSheetIndex(book().getSheet(a0));
    }

    private List<String> names(boolean hidden) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < book().getSheetCount(); i++) {
            SheetModel s = book().getSheetFromIndex((byte) 0, i);
            if (book().isSheetHidden(s) == hidden) list.add(s.getName());
        }
        return list;
    }

    /** Names of the visible sheets. */
    public String[] getSheetsName() {
        return names(false).toArray(new String[0]);
    }

    public void setActiveSheet(String a0) {
        setSelectSheet(a0);
    }

    public void setSelectSheet(String a0) {
        int i = getSheetIndex(a0);
        if (i >= 0) view.showSheet(i);
    }

    /** True when no tab is being renamed, so the caller may go on. */
    public boolean finishEditing() {
        return true;
    }

    public void setTabColor(TabColor a0) {
        colors.put(view.getActiveSheet(), a0);
    }

    /** a name for a new sheet: base followed by the first number no sheet has */
    private String newName(String base) {
        int n = book().getSheetCount() + 1;
        while (book().getSheet(base + n) != null) n++;
        return base + n;
    }

    /** Puts a new empty sheet after the shown one and shows it. */
    public void insertSheet() {
        int at = view.getActiveSheetIndex() + 1;
        book().insertSheet(at, newName("Sheet"), null);
        view.showSheet(at);
    }

    /** Puts a copy of the shown sheet after it and shows it. */
    public void copySheet() {
        int at = view.getActiveSheetIndex() + 1;
        book().insertSheet(at, newName(view.getActiveSheet().getName() + " "), view.getActiveSheet());
        view.showSheet(at);
    }

    /** Deletes the shown sheet; the last visible sheet stays. */
    public void deleteSheet() {
        if (names(false).size() <= 1) return;
        int at = view.getActiveSheetIndex();
        book().deleteSheets(new int[] {view.getActiveSheet().getSheetID()});
        view.showSheet(firstVisible(Math.min(at, book().getSheetCount() - 1)));
    }

    /** the index of the first visible sheet from index on (else before it) */
    private int firstVisible(int index) {
        int n = book().getSheetCount();
        for (int i = 0; i < 2 * n; i++) {
            int k = i < n ? (index + i) % n : n - 1 - i % n;
            if (!book().isSheetHidden(book().getSheetFromIndex((byte) 0, k))) return k;
        }
        return 0;
    }

    public void renameSheet() {
    }

    /** Gives the shown sheet the name, unless another sheet has it or the book refuses it (a character or length a sheet name can't have). */
    public void renameSheet(String name) {
        try {
            if (name.length() > 0 && book().getSheet(name) == null) book().setSheetName(view.getActiveSheet(), name);
        } catch (IllegalArgumentException e) {
            emo.diagnostics.ErrorLogger.log(e);
        }
    }

    /** Hides the shown sheet and shows the next visible one; the last visible sheet stays. */
    public void hideSheet() {
        if (names(false).size() <= 1) return;
        book().setSheetHidden(view.getActiveSheet(), true);
        view.showSheet(firstVisible(view.getActiveSheetIndex()));
    }

    public void moveSheet() {
    }

    /** Puts the named sheet at index of the book, the shown sheet staying shown. */
    public void moveSheet(String name, int index) {
        book().moveSheet(book().getSheet(name), index);
    }

    public boolean hasHiddenSheets() {
        return !names(true).isEmpty();
    }

    public String[] getAllHideSheetName() {
        return names(true).toArray(new String[0]);
    }

    public void setUnHideSheet(String a0) {
        book().setSheetHidden(book().getSheet(a0), false);
    }
}
