package emo.pg.view;

/** The engine's outline LoadTimer: the slide pictures the items ask for, by index, drawn soon after on the main thread. */
public class LoadTimer implements Runnable {
    private final java.util.LinkedHashSet<Integer> pending = new java.util.LinkedHashSet<Integer>();
    private final OutlineList list;

    public LoadTimer(OutlineList list) {
        this.list = list;
    }

    public void load(int index) {
        if (pending.add(index) && pending.size() == 1) list.post(this);
    }

    /** draws each picture asked for into its item, at the thumbnail's size */
    public void run() {
        for (int i : pending) {
            if (i < 0 || i >= list.getChildCount()) continue;
            OutlineItemView item = (OutlineItemView) list.getChildAt(i);
            emo.pg.model.PageModel model = item.getSlide().getPageModel();
            int h = OutlineList.thumbnailWidth * model.getPageHeight() / model.getPageWidth();
            com.android.a.a.e.e image = new com.android.a.a.e.e(OutlineList.thumbnailWidth, h, 2);
            emo.pg.model.SlideImageUtil.drawSlide(model, i, image.c());
            item.setImage(image);
            item.invalidate();
        }
        pending.clear();
    }
}
