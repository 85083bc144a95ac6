package emo.table.view;

import emo.core.text.view.ImageSource;

/** Layout strategy of table views: finds the table that hosts a nested table. */
public class TableStrategy {
    static final TableStrategy INSTANCE = new TableStrategy();

    public ImageSource getParentView(ImageSource view) {
        for (ImageSource p = view.getParent(); p != null; p = p.getParent()) {
            if (p instanceof FTView) {
                return p;
            }
        }
        return null;
    }
}
