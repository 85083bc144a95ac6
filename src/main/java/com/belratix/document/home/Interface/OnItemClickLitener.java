/*
 * Callbacks for rows that show a FileModel: tap and long press report the row position, while
 * check and more-menu taps pass the pressed View.
 */
package com.belratix.document.home.Interface;

import android.view.View;

import com.belratix.document.home.model.FileModel;

public interface OnItemClickLitener {
    void onItemClick(FileModel model, int position);

    void onLongClick(FileModel model, int position);

    void onItemCheckedClick(FileModel model,View view);

    void onItemMoreClick(FileModel model,View view,int position);
}
