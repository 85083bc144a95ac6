package emo.pg.edit;

/** Stand-in for the engine's EditCommands. */
public class EditCommands {

    public static Object getInstance() {
        return null;
    }
}
