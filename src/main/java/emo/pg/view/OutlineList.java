package emo.pg.view;

/**
 * The engine's OutlineList: the slide list, a strip of one OutlineItemView a slide. A tap goes to
 * the slide; a long press goes to it, opens the item's menu and picks it up: moved along the
 * strip it shows the drop marker, let go it moves the slide there. It follows the model's changes.
 */
public class OutlineList extends android.widget.LinearLayout implements emo.kernel.event.model.ModelListener {
    public Object dragView;
    public boolean dragging;
    public int dropIndex;
    public static final int thumbnailHeight = 90;
    public static final int thumbnailWidth = 120;

    private final LoadTimer loadTimer = new LoadTimer(this);
    private final emo.pg.model.PageModel model;

    public OutlineList(android.content.Context context, emo.pg.model.PageModel model) {
        super(context);
        this.model = model;
        model.addModelListener(this);
    }

    public LoadTimer getLoadTimer() {
        return loadTimer;
    }

    /**
     * the model changed: the items again when its slides did, else each drawn again (the current
     * one's border) and its picture loaded again (an edit, undo or redo changed the slide)
     */
    public void modelChanged(emo.core.model.event.ModelEvent event) {
        boolean same = getChildCount() == model.getSlideCount();
        for (int i = 0; same && i < getChildCount(); i++) same = ((OutlineItemView) getChildAt(i)).getSlide() == model.getSlide(i);
        if (!same) refresh();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
            loadTimer.load(i);
        }
    }

    /** an item for each slide, its picture loaded again */
    public void refresh() {
        removeAllViews();
        for (int i = 0; i < model.getSlideCount(); i++) {
            final OutlineItemView item = new OutlineItemView(getContext(), model.getSlide(i));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    PgEditor.hidePopupMenu();
                    model.getEditor().selectSlide(indexOfChild(v));
                }
            });
            item.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(android.view.View v) {
                    model.getEditor().selectSlide(indexOfChild(v));
                    dragging = true;
                    dragView = item;
                    dropIndex = indexOfChild(v);
                    item.showPopupMenu(true);
                    return true;
                }
            });
            addView(item, new LayoutParams(thumbnailWidth + 40, thumbnailHeight + 40));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent e) {
        return dragging;
    }

    /** while a slide is picked up: the drop place follows the finger; let go, the slide moves there */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent e) {
        if (!dragging) return super.onTouchEvent(e);
        int at = 0;
        while (at < getChildCount() && getChildAt(at).getLeft() + getChildAt(at).getWidth() / 2 < e.getX()) at++;
        if (dropIndex != at) PgEditor.hidePopupMenu();
        dropIndex = at;
        invalidate();
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).invalidate();
        if (e.getAction() == android.view.MotionEvent.ACTION_UP || e.getAction() == android.view.MotionEvent.ACTION_CANCEL) {
            dragging = false;
            dragView = null;
            int from = model.getCurrentSlideIndex();
            // a drop after the slide itself leaves one place fewer before it
            int to = dropIndex > from ? dropIndex - 1 : dropIndex;
            if (e.getAction() == android.view.MotionEvent.ACTION_UP && to != from) model.moveSlide(from, to);
        }
        return true;
    }
}
