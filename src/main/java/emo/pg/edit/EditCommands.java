package emo.pg.edit;

/** Stand-in for the engine's EditCommands: the slide edit commands (0 copy, 1 cut) of an editor. */
public class EditCommands {
    private static final EditCommands instance = new EditCommands();

    public static EditCommands getInstance() {
        return instance;
    }

    public void execute(int command, emo.pg.view.PgEditor editor) {
    }
}
