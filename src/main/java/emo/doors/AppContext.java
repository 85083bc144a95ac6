package emo.doors;

/**
 * App/document handles registry.
 */
public class AppContext {

    private static final AppContext instance = new AppContext();
    private emo.commonkit.image.ImageLib imageLib;

    public static AppContext getInstance() {
        return instance;
    }

    public void setImageLib(emo.commonkit.image.ImageLib imageLib) {
        this.imageLib = imageLib;
    }

    /** the shared image cache: the image library set last */
    public emo.commonkit.image.ImageLib getImageCache() {
        if (imageLib == null) {
            imageLib = new emo.commonkit.image.ImageLib();
        }
        return imageLib;
    }


    /** Stand-in: the book registry is not kept, so no handle is found for a key. */
    public static BookHandle getHandle(Object bookKey) {
        return null;
    }

    public static BookHandle getBookHandle(Object bookKey) {
        return getHandle(bookKey);
    }

    /** the book of the sheet view shown (null when no sheet is shown) */
    public emo.sheet.model.BookInfo getActiveWorkbook() {
        emo.ss.action.SheetView view = emo.main.MainApp.getInstance() == null ? null : emo.main.MainApp.getInstance().getActiveTable();
        return view == null ? null : view.getModel();
    }
}
