package emo.doors;

import java.io.File;

/** Stand-in for the engine's record of the file a workbook handle was read from. */
public class FileInfo {

    private final File file;

    public FileInfo(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    private boolean saved;

    /** records that the document was saved to the file */
    public void markSaved() {
        saved = true;
    }
}
