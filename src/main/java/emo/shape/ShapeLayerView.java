package emo.shape;

import android.content.Context;

import emo.h.render.DocumentMediator;
import emo.highlight.ObjectView;

/** The engine's ShapeLayerView: the layer of a sheet's shapes over the grid, the view of the sheet's mediator: its current objects are the mediator's selected ones; it keeps whether a selected picture is being cropped. */
public class ShapeLayerView extends ObjectView {
    private final DocumentMediator mediator;
    private boolean pictureClip;

    public ShapeLayerView(Context context, DocumentMediator mediator) {
        super(context, mediator, false);
        this.mediator = mediator;
    }

    @Override
    public emo.core.shape.SolidObject[] getCurrentObjects() {
        return mediator.getSelectedObjects();
    }

    @Override
    public boolean isPictureClip() {
        return pictureClip;
    }

    @Override
    public void setPictureClip(boolean v) {
        pictureClip = v;
    }
}
