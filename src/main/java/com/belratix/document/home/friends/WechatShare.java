/*
 * Holds either a Context or a path plus a FileModel, depending on which constructor built it. The
 * fields that constructor does not set stay null.
 */
package com.belratix.document.home.friends;

import android.content.Context;

import com.belratix.document.home.model.FileModel;

public class WechatShare {
    String mPath;
    FileModel mFileModel;
    Context mContext;
    public WechatShare(Context mContext){
        this.mContext=mContext;
    }

    public WechatShare(String mPath,FileModel mFileModel) {
        this.mPath = mPath;
        this.mFileModel = mFileModel;
    }

    public void shareFile(FileModel wechatModel){

    }
}
