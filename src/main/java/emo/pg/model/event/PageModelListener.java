package emo.pg.model.event;

/** Stand-in for the engine's PageModelListener. */
public interface PageModelListener extends emo.kernel.event.model.ModelListener, emo.pg.model.listener.PresentationListener {

}
