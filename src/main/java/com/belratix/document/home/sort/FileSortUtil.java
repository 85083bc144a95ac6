/*
 * Each public method calls sort with a key and a direction. sort returns a new list ordered by one
 * comparator, which picks the compared field from the key and negates the result for down. The
 * input list is not reordered, and the new list holds the same model objects.
 */
package com.belratix.document.home.sort;

import com.belratix.document.home.model.FileModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorted copies of a file list, by name, size, time or type (extension), up (ascending) or down.
 * Size and time are numeric strings; a missing or bad value counts as 0.
 */
public class FileSortUtil {
    private static final int NAME = 0, SIZE = 1, TIME = 2, TYPE = 3;

    /**
     * Example: "2048" gives 2048, while null, "" or "12KB" give 0 and sort as the smallest.
     */
    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Example: "Report.PDF" gives "pdf" and "a.tar.gz" gives "gz". A name without a dot gives "",
     * which sorts first going up.
     */
    private static String type(String name) {
        return name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
    }

    private static List<FileModel> sort(List<FileModel> list, final int key, final boolean up) {
        List<FileModel> sorted = new ArrayList<>(list);
        // Collections.sort is stable, so rows with equal keys keep their input order in both
        // directions.
        Collections.sort(sorted, new Comparator<FileModel>() {
            @Override
            public int compare(FileModel a, FileModel b) {
                int r;
                if (key == SIZE) {
                    r = Long.compare(number(a.getSize()), number(b.getSize()));
                } else if (key == TIME) {
                    r = Long.compare(number(a.getTime()), number(b.getTime()));
                } else if (key == TYPE) {
                    r = type(a.getName()).compareTo(type(b.getName()));
                } else {
                    // Names compare ignoring case, so "b.doc" follows "A.doc" going up.
                    r = a.getName().compareToIgnoreCase(b.getName());
                }
                return up ? r : -r;
            }
        });
        return sorted;
    }

    public static List<FileModel> FileSortUpNameList(List<FileModel> list) {
        return sort(list, NAME, true);
    }

    public static List<FileModel> FileSortDownNameList(List<FileModel> list) {
        return sort(list, NAME, false);
    }

    public static List<FileModel> FileSortUpSizeList(List<FileModel> list) {
        return sort(list, SIZE, true);
    }

    public static List<FileModel> FileSortDownSizeList(List<FileModel> list) {
        return sort(list, SIZE, false);
    }

    public static List<FileModel> FileSortUpTimeList(List<FileModel> list) {
        return sort(list, TIME, true);
    }

    public static List<FileModel> FileSortDownTimeList(List<FileModel> list) {
        return sort(list, TIME, false);
    }

    public static List<FileModel> FileSortUpTypeList(List<FileModel> list) {
        return sort(list, TYPE, true);
    }

    public static List<FileModel> FileSortDownTypeList(List<FileModel> list) {
        return sort(list, TYPE, false);
    }
}
