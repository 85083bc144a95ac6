package emo.wp.embed;

/** Stand-in for the engine's CompoundView: a view holding child views placed at its own offset. */
public class CompoundView extends BaseView {
}
