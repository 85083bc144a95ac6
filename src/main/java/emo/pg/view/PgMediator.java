package emo.pg.view;

/** Stand-in for the engine's PgMediator. */
public class PgMediator extends emo.h.render.DocumentMediator {

    public void attachObject(Object a0, emo.core.shape.SolidObject a1) {
    }

    public emo.pg.model.PageModel getPageModel() {
        return (emo.pg.model.PageModel) getModel();
    }
}
