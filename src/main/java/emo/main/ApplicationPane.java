package emo.main;

import android.view.View;

/**
 * One open document's editor (WordProcessor, SheetActionHandler, PgEditor): MainApp hands it the
 * actions it does not handle itself and asks it for values.
 */
public interface ApplicationPane {

	void actionEvent(int eventID, Object param);

	Object getActionValue(int key);

	View getView();

	void dispose();

	boolean unselect();

	default void resizeView(int width, int height) {
	}

	default void onActivate() {
	}

	default void onDeactivate() {
	}

	default void setActive(boolean active) {
	}

	default Object getApplicationInfo(int key, Object param) {
		return null;
	}

	default int getEditMode() {
		return 0;
	}
}
