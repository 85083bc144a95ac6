/*
 * Single-method callback that receives one int value.
 */
package com.belratix.document.home.Interface;

public interface OnFileListRefreshListener {
    void OnRefreshListener(int y);
}
