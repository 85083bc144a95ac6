// Stand-in for com.docview.listener.DocumentViewListener (events of the fixed-layout page viewer
// library no registry serves).
package com.docview.listener;

public interface DocumentViewListener {

    void onCurrentPageIndex(int page);

    void onDocumentViewPageLayout(int pageNum);

    void onDocumentViewSingleTapConfirmed();

    void onPageNumberDismiss();

    void onScrolling(int position);

    void onScrollingTopOrBottom(boolean top);
}
