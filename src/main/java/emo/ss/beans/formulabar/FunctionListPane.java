package emo.ss.beans.formulabar;

import android.view.View;

/**
 * FunctionListPane.
 */
public class FunctionListPane {

    public View getView() {
        return null;
    }

    public void hideFunctions() {}

}
