package emo.ss1;

import emo.doors.undo.AttributeBatch;

/**
 * Listener of one workbook function (filter, sort, ...), known by its function id.
 */
public interface FunListener {

    int getFunID();

    void funChanged(FunController controller, AttributeBatch batch);

    Object canOperate(FunController c, boolean first, int type);
}
