package emo.ss.beans.formulabar;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

/**
 * Stand-in for the engine's function list of the formula bar: a list shown over the sheet while
 * a function name is typed.
 */
public class FunctionListPane {

    private final ListView view;

    public FunctionListPane(Context context) {
        view = new ListView(context);
    }

    public View getView() {
        return view;
    }

    public void hideFunctions() {
        view.setVisibility(View.GONE);
    }
}
