package emo.simpletext.caret;

/** Stand-in for the engine's drag state of a mouse manager: the mouse info of the drag under way. */
public class DragState {
    protected MouseViewInfo target;

    public DragState(MouseViewInfo target) { this.target = target; }

    public MouseViewInfo getTarget() { return target; }
}
