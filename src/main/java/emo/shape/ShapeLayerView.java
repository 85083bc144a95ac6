package emo.shape;

import android.content.Context;

import emo.h.render.DocumentMediator;
import emo.highlight.ObjectView;

/** Stand-in for the engine's ShapeLayerView: the layer that shows a sheet's shapes over the grid. */
public class ShapeLayerView extends ObjectView {

    public ShapeLayerView(Context context, DocumentMediator mediator) {
        super(context, mediator, false);
    }
}
