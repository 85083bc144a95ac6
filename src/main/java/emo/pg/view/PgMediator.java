package emo.pg.view;

/** Stand-in for the engine's PgMediator. */
public class PgMediator extends emo.h.render.DocumentMediator {
    private final emo.pg.model.PageModel model;

    /** the mediator of model's objects */
    public PgMediator(emo.pg.model.PageModel model) {
        this.model = model;
    }

    public emo.core.shape.ObjectModel getModel() {
        return model;
    }

    public void attachObject(Object a0, emo.core.shape.SolidObject a1) {
    }

    public emo.pg.model.PageModel getPageModel() {
        return (emo.pg.model.PageModel) getModel();
    }
}
