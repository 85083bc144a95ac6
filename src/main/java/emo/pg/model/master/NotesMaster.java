package emo.pg.model.master;

/** Stand-in for the engine's NotesMaster. */
public class NotesMaster extends BaseMaster {

    public int getColorSchemeIndex() {
        return 0;
    }
}
