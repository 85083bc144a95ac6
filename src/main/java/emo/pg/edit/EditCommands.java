package emo.pg.edit;

/** The engine's EditCommands: the slide edit commands (0 copy, 1 cut) of an editor, on its current slide. */
public class EditCommands {
    private static final EditCommands instance = new EditCommands();

    public static EditCommands getInstance() {
        return instance;
    }

    /** copy keeps the current slide for a paste; cut keeps it and deletes it */
    public void execute(int command, emo.pg.view.PgEditor editor) {
        emo.pg.model.slide.Slide slide = editor.getPresentation().getCurrentSlide();
        if (slide == null) return;
        emo.pg.control.GraphicsManager.getInstance().copied = slide.getSlide();
        if (command == 1) editor.getManager().deleteSlide(0);
    }
}
