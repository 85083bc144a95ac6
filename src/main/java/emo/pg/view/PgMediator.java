package emo.pg.view;

/** Stand-in for the engine's PgMediator. */
public class PgMediator {

    public void attachObject(Object a0, emo.core.shape.SolidObject a1) {
    }

    public Object getPageModel() {
        return null;
    }
}
