package com.belratix.document.home.cloud.adapter;

import android.content.Context;

import com.belratix.document.home.model.FileModel;

import java.util.List;

/**
 * Rows of the search result list: the same rows as the file lists.
 */
public class FileSearchAdpater extends FileAdpater {
    public FileSearchAdpater(List<FileModel> list, Context context, boolean isCloud) {
        super(list, context, isCloud);
    }
}
