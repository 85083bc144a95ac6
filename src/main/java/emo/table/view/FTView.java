package emo.table.view;

/**
 * Stand-in for the engine's FTView (flow table view).
 */
public class FTView extends emo.wp.embed.BaseView {
}
