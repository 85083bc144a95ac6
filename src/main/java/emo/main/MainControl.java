package emo.main;

import android.app.Activity;

import emo.kit.model.SsMainControl;
import emo.shape.control.AutoShapeManager;
import emo.ss.beans.formulabar.FormulaBar;

/**
 * Main control: holds the sheet formula bar parts and the auto-shape manager.
 */
public class MainControl {

	/** Set while a document is being converted; slide views skip their state then. */
	public static boolean forEIOConvert;

	public FormulaBar formulaBar;
	private AutoShapeManager autoShapeManager;
	private final SsMainControl ssMainControl = new SsMainControl();

	public void initFormularBar(Activity activity) {
		if (formulaBar == null) {
			formulaBar = new FormulaBar(activity);
		}
	}

	public FormulaBar getFormulaBar() {
		return formulaBar;
	}

	public AutoShapeManager getAutoShapeManager() {
		if (autoShapeManager == null) {
			autoShapeManager = new AutoShapeManager();
		}
		return autoShapeManager;
	}

	/** Input state of the spreadsheet editor. */
	public SsMainControl getSsMainControl() {
		return ssMainControl;
	}

	private final Navigation navigation = new Navigation();

	public Navigation getNavigation() {
		return navigation;
	}

	/** Makes the word view the active one: it takes the focus. */
	public void setActiveWord(emo.simpletext.caret.EditorView view) {
		view.requestFocus();
	}

	/** The open document panes; this app holds one at a time, MainApp's current pane. */
	public static class Navigation {
		public ApplicationPane[] getPanes(int type) {
			ApplicationPane pane = MainApp.getInstance().getApplicationPane();
			return pane == null ? null : new ApplicationPane[] { pane };
		}
	}
}
