package emo.pg.view;

/** Stand-in for the engine's SlideEditView: the slide view of the editor. */
public class SlideEditView extends SlideShowView {

    public SlideEditView(android.content.Context context, emo.h.render.DocumentMediator mediator) {
        super(context, mediator);
    }
}
