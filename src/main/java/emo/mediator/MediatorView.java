package emo.mediator;

import android.content.Context;
import android.view.View;

import emo.core.shape.SolidObject;

/**
 * Stand-in for the engine's drawing-object layer of a view: keeps the objects currently shown.
 */
public class MediatorView extends View {

	private SolidObject[] currentObjects;

	public MediatorView(Context context) {
		super(context);
	}

	public SolidObject[] getCurrentObjects() {
		return currentObjects;
	}
}
