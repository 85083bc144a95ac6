/*
 * Static helpers that keep a sheet's auto-filter range, the row-216 cells in its sheet context,
 * and the book's merge table in step when rows, columns or cells are inserted or deleted. Filter
 * methods read the range through SheetBase, clone it into an ExtendEdit.FilterEdit before changing
 * it, store it back, mark the sheet dirty and return that edit. They return null when nothing
 * changed. Merge methods walk the DoorsTable cells of the book's parent, where slot 0 of each
 * entry is an int[] holding the sheet index at position 3, and move its position 4 or 5 in place.
 * The can* methods only read and answer true when there is no model or filter.
 */
package emo.ss.model;

import emo.commonkit.CellUtils;
import emo.sheet.model.BookInfo;
import emo.core.sheet.RangeInfo;
import emo.sheet.model.SheetModel;
import emo.doors.DoorsContext;
import emo.doors.DoorsRecord;
import emo.doors.DoorsTable;
import emo.doors.edit.DoorsEdit;
import emo.ss.data.info.ExtraInfo;
import emo.ss.edit.RangeEdits;
import emo.ss.model.filter.AutoFilterData;
import emo.ss.model.filter.FilterCondition;
import emo.ss.model.undo.ExtendEdit;
import emo.ss1.SheetBase;
import emo.ss1.merge.MergeEdits;

import java.util.Vector;

public class SheetEdits {

    public static DoorsEdit expandFilterRows(SheetModel mo, int row, int number) {
        DoorsEdit edit = null;
        if (mo == null) {
            return edit;
        }
        // The model must be a SheetBase; any other SheetModel fails this cast.
        RangeInfo range = ((SheetBase) mo).getRangeInfo();
        if (range == null) {
            return edit;
        }
        int top = range.getStartRow();
        int bottom = range.getEndRow();

        if (row > bottom) {
            return edit;
        }
        // The clone is taken before any setter runs, so the returned edit holds the range as it
        // was before the insert.
        edit = new ExtendEdit.FilterEdit(mo, (RangeInfo) ((DoorsRecord) range).clone());
        // An insert at or above the top row moves the whole range down; one inside it only lowers
        // the bottom. Example: rows 5 to 10 with 3 rows at row 7 become 5 to 13, and at row 3 they
        // become 8 to 13.
        if (row <= top) {
            top += number;
            range.setStartRow(top);
        }
        bottom += number;
        range.setEndRow(bottom);
        ((SheetBase) mo).setRangeInfo(range);

        // The row-216 data is shifted only after the range itself has been updated and stored.
        shiftSheetColumnData(mo, row, number);
        // Every filter change in this class passes this same flag value.
        mo.markDirty(68719476736L);
        return edit;
    }

    /**
     * Adds number to slot 4 of each merge entry of this sheet whose slot 4 is at or past column.
     * Returns null when the table is null or no entry matched.
     */
    public static DoorsEdit shiftMergeCols(BookInfo bo, SheetModel mo, int column, int number) {

        // bo is not null-checked here, and its parent must be a DoorsTable.
        Object[][] merge = ((DoorsTable) bo.getParent()).cells;
        if (merge == null) {
            return null;
        }
        MergeEdits.MergeEdit edit = null;
        int sheetIndex = mo.getSheetIndex();
        int size;
        size = merge.length;
        while(size-- > 0) {

            int[] index = (int[]) merge[size][0];
            if (index[3] == sheetIndex) {
                if (index[4] >= column) {
                    // The edit is made just before the first change, so a call that moves nothing
                    // returns null.
                    if (edit == null) {
                        edit = new MergeEdits.MergeEdit(bo, merge);
                    }
                    index[4] += number;
                }
            }
        }
        return edit;
    }
    /**
     * Passes straight through to RangeEdits.shiftMergeRegions with the same argument order.
     */
    public static DoorsEdit mergeRegionsForInsert(BookInfo bo, SheetModel mo, int row, int number, int size, int column) {
        return RangeEdits.shiftMergeRegions(bo, mo, row, number, size, column);
    }

    private static void onStructureChanged() {}

    /**
     * For each fix, fix[0] is a sheet index, fix[2] the packed position to look for, and fix[1]
     * the packed position that replaces it. Returns quietly when either argument is null or the
     * table is empty.
     */
    public static void remapMergeRefs(BookInfo bo, Vector<int[]> fixes) {
        if (fixes == null || bo == null) return;
        Object[][] merge = ((DoorsTable) bo.getParent()).cells;
        if (merge == null || merge.length == 0) return;
        // Fixes are applied from last to first, so a position written by a later fix can still be
        // matched by an earlier one.
        for (int f = fixes.size(); f-- > 0;) {
            int[] fix = fixes.get(f);
            int sheet = fix[0];
            // each position is packed as (high bits << 12) | low 12 bits
            int newR1 = (fix[1] & ~0xFFF) >> 12;
            int newC1 = fix[1] & 0xFFF;
            int newR2 = (fix[2] & ~0xFFF) >> 12;
            int newC2 = fix[2] & 0xFFF;
            for (int k = merge.length; k-- > 0;) {
                int[] ref = (int[]) merge[k][0];
                // Only slots 4 and 5 are compared and replaced; an entry that matches no fix is
                // left alone.
                if (ref[3] == sheet && ref[4] == newR2 && ref[5] == newC2) {
                    ref[4] = newR1;
                    ref[5] = newC1;
                }
            }
        }
    }

    /**
     * number counts columns here, so the span is column to column + number - 1. The insert is
     * refused only when it starts at or above the top row, overlaps the filter's columns, and
     * either leaves a filter column outside the span or meets a non-empty range. Example: filter
     * columns 2 to 4 with column 3 and number 3 covers 3 to 5; start 2 lies outside, so the answer
     * is false.
     */
    public static boolean canInsertRows(SheetModel mo, int row, int column, int number) {
        if (mo == null) return true;
        RangeInfo range = ((SheetBase) mo).getRangeInfo();
        if (range == null) return true;
        int endCol = column + number - 1;
        int top = range.getStartRow();
        int start = range.getStartColumn();
        int end = range.getEndColumn();
        if (row <= top && start <= endCol && end >= column) {
            if (start < column || end > endCol || !range.isEmpty()) {
                return false;
            }
            return true;
        }
        return true;
    }
    /**
     * Compares an inserted block of totalRows by totalCols cells against the filter's header
     * strip, a one-row rectangle across the filter's columns. A block that misses the strip is
     * allowed. One that overlaps it is allowed only when CellUtils.contains also holds for the
     * same pair, so a partial overlap is refused.
     */
    public static boolean canInsertCells(SheetModel mo, int startRow, int startCol, int totalRows, int totalCols) {
        if (mo == null) return true;
        RangeInfo range = ((SheetBase) mo).getRangeInfo();
        if (range == null) return true;
        int rangeRow = range.getStartRow();
        int rangeCol = range.getStartColumn();
        int rangeWidth = range.getEndColumn() - rangeCol + 1;
        boolean intersect = CellUtils.intersects(rangeRow, rangeCol, 1, rangeWidth, startRow, startCol, totalRows, totalCols);

        if (intersect) {
            if (CellUtils.contains(rangeRow, rangeCol, 1, rangeWidth, startRow, startCol, totalRows, totalCols)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds number to each entry at or past row, changing the given array in place. Example: [2, 5,
     * 9] with row 5 and number 2 becomes [2, 7, 11]. Anything other than an int[] yields null,
     * which clears the cell it is written back to.
     */
    public static int[] shiftIndices(Object obj, int row, int number) {
        if (!(obj instanceof int[])) {
            return null;
        }
        int[] indices = (int[])obj;
        if (indices.length <= 0) {
            return indices;
        }
        int jth;
        for (jth = indices.length; jth-- > 0;) {
            if (indices[jth] >= row) {
                indices[jth] += number;
            }
        }
        return indices;
    }

    /**
     * Drops -1 markers. It returns the same array when there are none and a new, shorter array in
     * the same order otherwise. When every entry is -1, an empty array included, it returns null.
     * Example: [4, -1, 7] becomes [4, 7].
     */
    public static int[] compactIndices(int[] idx1) {
        int vth;
        int count = 0;
        vth = idx1.length;
        while(vth-- > 0) {
            if (idx1[vth] == -1) {
                count++;
            }
        }
        if (count == idx1.length) {
            return null;
        }
        if (count == 0) {
            return idx1;
        }
        int[] r = new int[idx1.length - count];
        int j = 0;
        for (int vth2 = 0; vth2 < idx1.length; vth2++) {
            if (idx1[vth2] != -1) {
                r[j] = idx1[vth2];
                j++;
            }
        }
        return r;
    }

    /**
     * Calls expandFilterRows only when the inserted columns column to column + size - 1 overlap
     * the filter's columns and row is not below its bottom. Example: with filter columns 3 to 6,
     * size 2 at column 1 covers 1 to 2, so null is returned.
     */
    public static DoorsEdit expandFilterRowsIfInside(SheetModel mo, int row, int column, int number, int size) {
        if (mo == null) {
            return null;
        }
        RangeInfo range = ((SheetBase) mo).getRangeInfo();
        if (range == null) {
            return null;
        }
        int columnTo = column + size - 1;
        int endColumn = range.getEndColumn();
        if (columnTo < range.getStartColumn() || column > endColumn || row > range.getEndRow()) {
            return null;
        }
        return expandFilterRows(mo, row, number);
    }

    /**
     * Same walk as shiftMergeCols, but it tests and moves slot 5 against row.
     */
    public static DoorsEdit shiftMergeRows(BookInfo bo, SheetModel mo, int row, int number) {

        Object[][] merge = ((DoorsTable) bo.getParent()).cells;
        if (merge == null) {
            return null;
        }
        MergeEdits.MergeEdit edit = null;
        int sheetIndex = mo.getSheetIndex();
        int size;
        size = merge.length;
        while(size-- > 0) {

            int[] index = (int[]) merge[size][0];
            if (index[3] == sheetIndex) {
                if (index[5] >= row) {
                    if (edit == null) {
                        edit = new MergeEdits.MergeEdit(bo, merge);
                    }
                    index[5] += number;
                }
            }
        }
        return edit;
    }
    /**
     * Same as mergeRegionsForInsert, with column and size given in the other order.
     */
    public static DoorsEdit mergeRegionsForColInsert(BookInfo bo, SheetModel mo, int row, int number, int column, int size) {
        return mergeRegionsForInsert(bo, mo, row, number, size, column);
    }

    /**
     * Returns without change when the model, its book or the sheet's context is missing.
     */
    public static void shiftSheetColumnData(SheetModel mo, int first, int number) {
        if (mo == null) {
            return;
        }
        BookInfo bo = mo.getBook();
        if (bo == null) {
            return;
        }
        DoorsContext sheet = bo.getDoorsSheet(mo.getSheetIndex());
        if (sheet == null) {
            return ;
        }
        // The three cells in row 216 are shifted the same way. A cell that does not hold an int[] is
        // set to null.
        sheet.setCell(216, 0, shiftIndices(sheet.getCell(216, 0), first, number));
        sheet.setCell(216, 1, shiftIndices(sheet.getCell(216, 1), first, number));
        sheet.setCell(216, 2, shiftIndices(sheet.getCell(216, 2), first, number));
    }

    /**
     * A row delete is refused only when the filter's top row falls in row to row + number - 1 and
     * column lies past the first filter column, up to and including the last. Example: top row 4
     * and columns 2 to 6; deleting rows 3 to 5 at column 4 gives false, and at column 2 gives
     * true.
     */
    public static boolean canDeleteRows(SheetModel mo, int row, int column, int number) {
        if (mo == null) {
            return true;
        }
        RangeInfo range = ((SheetBase) mo).getRangeInfo();
        if (range == null) {
            return true;
        }
        int top = range.getStartRow();
        int start = range.getStartColumn();
        int end = range.getEndColumn();
        if (top < row || top > row + number - 1 || column <= start || column > end) {
            return true;
        }
        return false;
    }

    /**
     * Adjusts a [first, last] row pair in place for rows row to rowTo being deleted. Anything that
     * is not an int[] of length two yields null.
     */
    public static int[] shiftRangeForDelete(Object obj, int row, int number) {
        if (!(obj instanceof int[])) {
            return null;
        }
        int[] indices = (int[])obj;
        if (indices.length != 2) {
            return null;
        }
        int rowTo = row + number - 1;
        // A pair starting above the block keeps its start; its end is cut to row - 1 if it ended
        // inside the block, otherwise moved up. Example: [3, 8] with rows 5 to 6 deleted becomes
        // [3, 6].
        if (indices[0] < row) {
            if (indices[1] <= rowTo) {
                indices[1] = row - 1;
            } else {
                indices[1] -= number;
            }
        } else if (indices[0] > rowTo) {
            indices[0] -= number;
            indices[1] -= number;
        } else if (indices[1] <= rowTo) {
            // Both ends inside the block means the whole pair is gone, so null clears the cell.
            return null;
        } else {
            // Starting inside the block and ending below it, the pair now starts at row and its
            // end moves up by number.
            indices[0] = row;
            indices[1] -= number;
        }
        return indices;
    }

    /**
     * At or left of the first filter column, the whole filter moves right. Inside the filter, the
     * per-column arrays are widened. Right of the last column nothing changes and null is
     * returned.
     */
    public static DoorsEdit insertColumns(SheetModel mo, int column, int number) {
        DoorsEdit edit = null;
        if (mo == null) {
            return edit;
        }
        SheetBase base = (SheetBase) mo;
        RangeInfo range = base.getRangeInfo();
        if (range == null) {
            return edit;
        }
        int left = range.getStartColumn();
        int right = range.getEndColumn();
        if (column <= left) {
            edit = new ExtendEdit.FilterEdit(mo, (RangeInfo) ((DoorsRecord) range).clone());
            range.setStartColumn(range.getStartColumn() + number);
            range.setEndColumn(range.getEndColumn() + number);
            base.setRangeInfo(range);
            mo.markDirty(68719476736L);
        } else if (column >= left && column <= right) {
            ExtraInfo info = range.getExtraInfo();
            if (info == null) {
                info = new ExtraInfo();
                range.setExtraInfo(info);
            }
            // updating stays true from before the snapshot until the new arrays are stored and the
            // sheet is marked dirty.
            info.updating = true;
            edit = new ExtendEdit.FilterEdit(mo, (RangeInfo) ((DoorsRecord) range).clone());
            FilterCondition[] conditions = ((AutoFilterData) range).getConditions();
            FilterCondition[] newConditions;
            // Example: four conditions for columns 2 to 5, with two columns inserted at column 4,
            // give start 2, offset 2 and end 4, so the result is [c0, c1, new, new, c2, c3].
            newConditions = new FilterCondition[conditions.length + number];
            int start = column - left;
            // Conditions, sort indexes and filter values must each hold at least conditions.length
            // entries, one per filter column, for the copies below.
            int offset = conditions.length - start;
            int end = start + number;
            System.arraycopy(conditions, start, newConditions, end, offset);
            System.arraycopy(conditions, 0, newConditions, 0, start);
            for (int i = start; i < end; i++) {
                newConditions[i] = new FilterCondition();
            }
            int[] sortIndexes = range.getSortIndexes();
            // Sort-index slots for inserted columns stay 0, the same as their filter values.
            int[] idx2 = new int[conditions.length + number];
            System.arraycopy(sortIndexes, 0, idx2, 0, start);
            System.arraycopy(sortIndexes, start, idx2, end, offset);
            // the columns' filter values move with their conditions; the inserted ones stay 0 (no filter)
            int[] values = new int[conditions.length + number], oldValues = ((AutoFilterData) range).getFilterValues();
            System.arraycopy(oldValues, 0, values, 0, start);
            System.arraycopy(oldValues, start, values, end, offset);
            range.setEndColumn(range.getEndColumn() + number);
            range.setConditions(newConditions);
            range.setSortIndexes(idx2);
            ((AutoFilterData) range).setFilterValues(values);
            base.setRangeInfo(range);
            onStructureChanged();
            mo.markDirty(68719476736L);
            info.updating = false;
        }
        return edit;
    }

    /**
     * Columns deleted at or left of the filter's last column: its later columns move left with
     * their conditions, filter values and sort keys, a deleted column's go; a filter whose columns
     * are all deleted is taken off.
     */
    public static DoorsEdit deleteColumns(SheetModel mo, int column, int number) {
        // Returns null and touches nothing when there is no model, no filter, or the deleted block
        // starts right of the last filter column.
        RangeInfo range = mo == null ? null : ((SheetBase) mo).getRangeInfo();
        if (range == null || column > range.getEndColumn()) {
            return null;
        }
        AutoFilterData data = (AutoFilterData) range;
        DoorsEdit edit = new ExtendEdit.FilterEdit(mo, (RangeInfo) data.clone());
        // len is the filter's column count; kept counts surviving columns and is also the next
        // free slot in the working arrays.
        int left = range.getStartColumn(), len = range.getEndColumn() - left + 1, kept = 0;
        FilterCondition[] conditions = new FilterCondition[len];
        int[] values = new int[len], sortIndexes = new int[len];
        for (int i = 0; i < len; i++) {
            // Position i stands for column left + i and is skipped when that column lies in column
            // to column + number - 1.
            if (left + i >= column && left + i < column + number) continue;
            conditions[kept] = data.getConditions()[i];
            values[kept] = data.getFilterValues()[i];
            sortIndexes[kept++] = range.getSortIndexes()[i];
        }
        if (kept == 0) {
            ((SheetBase) mo).setRangeInfo(null);
            ((ExtendEdit.FilterEdit) edit).clearData();
            return edit;
        }
        // A filter starting left of the block keeps its start; otherwise it moves left by number
        // but not past column. Example: filter 5 to 8 with columns 4 to 6 deleted keeps 7 and 8,
        // starts at max(4, 2) = 4 and ends at 5.
        range.setStartColumn(left < column ? left : Math.max(column, left - number));
        range.setEndColumn(range.getStartColumn() + kept - 1);
        // Arrays.copyOf trims each working array to the kept length.
        range.setConditions(java.util.Arrays.copyOf(conditions, kept));
        range.setSortIndexes(java.util.Arrays.copyOf(sortIndexes, kept));
        data.setFilterValues(java.util.Arrays.copyOf(values, kept));
        ((SheetBase) mo).setRangeInfo(range);
        mo.markDirty(68719476736L);
        return edit;
    }

    /**
     * Moves the filter right by number when the inserted rows row to row + size - 1 include its
     * top row and the block starts at or left of its first column; otherwise returns null.
     * Example: with top row 6, size 3 at row 5 covers rows 5 to 7.
     */
    public static DoorsEdit shiftFilterForInsert(SheetModel mo, int row, int column, int size, int number) {
        DoorsEdit edit = null;
        if (mo == null) {
            return edit;
        }
        SheetBase base = (SheetBase) mo;
        RangeInfo range = base.getRangeInfo();
        if (range == null) {
            return edit;
        }
        int top = range.getStartRow();
        int start = range.getStartColumn();
        int end = range.getEndColumn();
        if (row <= top && size + row - 1 >= top && column <= start) {
            edit = new ExtendEdit.FilterEdit(mo, (RangeInfo) ((DoorsRecord) range).clone());
            range.setStartColumn(start + number);
            range.setEndColumn(end + number);
            base.setRangeInfo(range);
            mo.markDirty(68719476736L);
        }
        return edit;
    }
    /**
     * Subtracts number from slot 4 where it is at least target + number - 1. Example: target 3 and
     * number 2 give a threshold of 4, so 4 becomes 2 and 6 becomes 4, while 3 stays.
     */
    public static DoorsEdit shrinkMergeCols(BookInfo bo, SheetModel mo, int target, int number) {

        Object[][] merge = ((DoorsTable) bo.getParent()).cells;
        if (merge == null) {
            return null;
        }
        MergeEdits.MergeEdit edit = null;
        int sheetIndex = mo.getSheetIndex();
        int size;
        size = merge.length;
        while(size-- > 0) {

            int[] index = (int[]) merge[size][0];
            if (index[3] == sheetIndex) {
                if (index[4] >= target + number - 1) {
                    if (edit == null) {
                        edit = new MergeEdits.MergeEdit(bo, merge);
                    }
                    index[4] -= number;
                }
            }
        }
        return edit;
    }
    /**
     * Adds number to slot 4 only for entries whose slot 4 is at or past row and whose slot 5 lies
     * in target to target + number2 - 1.
     */
    public static DoorsEdit shiftMergeRowsOnInsert(BookInfo bo, SheetModel mo, int row, int target, int number, int number2) {
        Object[][] merge = ((DoorsTable) bo.getParent()).cells;

        if (merge == null) {
            return null;
        }
        MergeEdits.MergeEdit edit = null;
        int sheetIndex = mo.getSheetIndex();
        int size;
        size = merge.length;
        while(size-- > 0) {

            int[] index = (int[]) merge[size][0];
            if (index[3] == sheetIndex) {
                if (index[4] >= row) {
                    if (index[5] >= target && index[5] <= target + number2 - 1) {
                        if (edit == null) {
                            edit = new MergeEdits.MergeEdit(bo, merge);
                        }
                        index[4] += number;
                    }
                }
            }
        }
        return edit;
    }


    /**
     * Uses exactly the test in canInsertRows, with number again counting columns.
     */
    public static boolean canMoveRange(SheetModel mo, int row, int column, int number) {
        return canInsertRows(mo, row, column, number);
    }

    /**
     * Entries in row to row + number - 1 become -1, entries past that block move up by number, and
     * earlier ones stay; the result is then compacted. Example: [2, 5, 6, 9] with row 5 and number
     * 2 becomes [2, -1, -1, 7], then [2, 7]. An empty result comes back as null.
     */
    public static int[] removeDeletedIndices(Object obj, int row, int number) {
        if (!(obj instanceof int[])) {
            return null;
        }
        int[] indices = (int[])obj;
        if (indices.length > 0) {
            int rowTo = row + number - 1;
            int pth;
            for (pth = indices.length; pth-- > 0;) {
                if (indices[pth] >= row) {
                    if (indices[pth] >= row && indices[pth] <= rowTo) {
                        indices[pth] = -1;
                    } else {
                        indices[pth] -= number;
                    }
                }
            }
        }
        return compactIndices(indices);
    }

    /**
     * A block wholly above the top row moves the range up. One that reaches or starts on the top
     * row removes the filter. One starting below the top trims only the bottom. Returns null
     * without a model or filter, or when row is below the bottom.
     */
    public static DoorsEdit deleteRows(SheetModel mo, int row, int number) {
        if (mo == null) {
            return null;
        }
        SheetBase base = (SheetBase) mo;
        RangeInfo range = base.getRangeInfo();
        if (range == null) {
            return null;
        }
        if (row > range.getEndRow()) {
            return null;
        }
        DoorsEdit edit = new ExtendEdit.FilterEdit(mo, (RangeInfo) ((DoorsRecord) range).clone());
        int top = range.getStartRow();
        int bottom = range.getEndRow();
        int rowTo = row + number - 1;
        if (row < top) {
            if (rowTo < top) {
                range.setStartRow(top - number);
                range.setEndRow(bottom - number);
            } else {
                range = null;
            }
        } else if (row == top) {
            range = null;
        } else {
            // Example: with rows 4 to 10, deleting rows 6 to 8 makes the bottom 7, and deleting
            // rows 8 to 12 also gives 7 by cutting at row - 1.
            if (rowTo < bottom) {
                bottom -= number;
            } else {
                bottom = row - 1;
            }
            range.setEndRow(bottom);
        }
        if (range == null) {
            base.setRangeInfo(null);
            ((ExtendEdit.FilterEdit)edit).clearData();
            // bottom still holds the old bottom row here, so clearSheetRows resets every row the
            // filter covered, top through bottom.
            clearSheetRows(mo, top, bottom - top);
        }else {
            base.setRangeInfo(range);
            mo.markDirty(68719476736L);
            // The filter is kept, so the row-216 lists and pair are adjusted for the deleted rows.
            shiftSheetRowData(mo, row, number);
        }
        return edit;
    }

    /**
     * Forwards to deleteRows only when the columns column to column + size - 1 overlap the
     * filter's columns; otherwise returns null.
     */
    public static DoorsEdit deleteRowsIfInside(SheetModel mo, int row, int column, int number, int size) {
        if (mo == null) {
            return null;
        }
        RangeInfo range = mo.getRangeInfo();
        if (range == null) {
            return null;
        }
        int start = range.getStartColumn();
        int end = range.getEndColumn();
        if (start > column + size - 1 || column > end) {
            return null;
        }
        return deleteRows(mo, row, number);
    }
    /**
     * Like shrinkMergeCols, but on slot 5: entries at or past target + number - 1 lose number.
     */
    public static DoorsEdit shrinkMergeRows(BookInfo bo, SheetModel mo, int target, int number) {

        Object[][] merge = ((DoorsTable) bo.getParent()).cells;
        if (merge == null) {
            return null;
        }
        MergeEdits.MergeEdit edit = null;
        int sheetIndex = mo.getSheetIndex();
        int size;
        size = merge.length;
        while(size-- > 0) {

            int[] index = (int[]) merge[size][0];
            if (index[3] == sheetIndex) {
                if (index[5] >= target + number - 1) {
                    if (edit == null) {
                        edit = new MergeEdits.MergeEdit(bo, merge);
                    }
                    index[5] -= number;
                }
            }
        }
        return edit;
    }
    /**
     * Adds column to slot 5 for entries whose slot 4 lies in row to row + number - 1 and whose
     * slot 5 is at or past target; here column is the shift amount.
     */
    public static DoorsEdit shiftMergeColsOnDelete(BookInfo bo, SheetModel mo, int row, int target, int number, int column) {
        Object[][] merge = ((DoorsTable) bo.getParent()).cells;

        if (merge == null) {
            return null;
        }
        MergeEdits.MergeEdit edit = null;
        int sheetIndex = mo.getSheetIndex();
        int size;
        size = merge.length;
        while(size-- > 0) {

            int[] index = (int[]) merge[size][0];
            if (index[3] == sheetIndex) {
                if (index[4] >= row) {
                    if (index[4] <= row + number - 1) {
                        if (index[5] >= target) {
                            if (edit == null) {
                                edit = new MergeEdits.MergeEdit(bo, merge);
                            }
                            index[5] += column;
                        }
                    }
                }
            }
        }
        return edit;
    }

    /**
     * Resets rows row through row + number inclusive, which is number + 1 rows: each is unhidden
     * and given row state com.android.a.a.f_2.i. Then all three row-216 cells are cleared. Returns
     * quietly when the model, book or context is missing.
     */
    public static void clearSheetRows(SheetModel mo, int row, int number) {
        if (mo == null) {
            return;
        }
        BookInfo bo = mo.getBook();
        if (bo == null) {
            return;
        }
        DoorsContext sheet = bo.getDoorsSheet(mo.getSheetIndex());
        if (sheet == null) {
            return;
        }

        int jelTo = row + number;
        while(row <= jelTo) {
            mo.setRowHidden(row, false);
            mo.setRowState(row, com.android.a.a.f_2.i);
            row++;
        }
        sheet.setCell(216, 2, null);
        sheet.setCell(216, 1, null);
        sheet.setCell(216, 0, null);
    }
    /**
     * Subtracts number from slot 4 for entries whose slot 5 lies in target to target + column - 1
     * and whose slot 4 is at least row + number - 1.
     */
    public static DoorsEdit shrinkMergeColsOnDelete(BookInfo bo, SheetModel mo, int row, int target, int number, int column) {

        Object[][] merge = ((DoorsTable) bo.getParent()).cells;
        if (merge == null) {
            return null;
        }
        MergeEdits.MergeEdit edit = null;
        int sheetIndex = mo.getSheetIndex();
        int size;
        size = merge.length;
        while(size-- > 0) {

            int[] index = (int[]) merge[size][0];
            if (index[3] == sheetIndex) {
                if (index[5] >= target) {
                    if (index[5] <= target + column - 1) {
                        if (index[4] >= row + number - 1) {
                            if (edit == null) {
                                edit = new MergeEdits.MergeEdit(bo, merge);
                            }
                            index[4] -= number;
                        }
                    }
                }
            }
        }
        return edit;
    }

    /**
     * Cells 0 and 2 are treated as index lists and compacted, and cell 1 as a [first, last] pair.
     * A cell whose content is invalid or ends up empty becomes null.
     */
    public static void shiftSheetRowData(SheetModel mo, int row, int number) {
        if (mo == null) {
            return;
        }
        BookInfo bo = mo.getBook();
        if (bo == null) {
            return;
        }
        DoorsContext sheet = bo.getDoorsSheet(mo.getSheetIndex());
        if (sheet == null) {
            return;
        }
        sheet.setCell(216, 0, removeDeletedIndices(sheet.getCell(216, 0), row, number));
        sheet.setCell(216, 1, shiftRangeForDelete(sheet.getCell(216, 1), row, number));
        sheet.setCell(216, 2, removeDeletedIndices(sheet.getCell(216, 2), row, number));
    }
    /**
     * Subtracts column from slot 5 for entries whose slot 4 lies in row to row + number - 1 and
     * whose slot 5 is at least target + column - 1.
     */
    public static DoorsEdit shrinkMergeRowsOnDelete(BookInfo bo, SheetModel mo, int row, int target, int number, int column) {
        Object[][] merge = ((DoorsTable) bo.getParent()).cells;

        if (merge == null) {
            return null;
        }
        MergeEdits.MergeEdit edit = null;
        int sheetIndex = mo.getSheetIndex();
        int size;
        size = merge.length;
        while(size-- > 0) {

            int[] index = (int[]) merge[size][0];
            if (index[3] == sheetIndex) {
                if (index[4] >= row) {
                    if (index[4] <= row + number - 1) {
                        if (index[5] >= target + column - 1) {
                            if (edit == null) {
                                edit = new MergeEdits.MergeEdit(bo, merge);
                            }
                            index[5] -= column;
                        }
                    }
                }
            }
        }
        return edit;
    }



}
