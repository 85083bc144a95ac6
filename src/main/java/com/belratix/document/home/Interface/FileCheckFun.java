/*
 * Single callback that receives the View that was clicked.
 */
package com.belratix.document.home.Interface;

import android.view.View;

public interface FileCheckFun {
     void FileCheckFunClick(View v);
}
