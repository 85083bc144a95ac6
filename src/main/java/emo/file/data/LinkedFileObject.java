package emo.file.data;

/** Stand-in for the engine's LinkedFileObject: an object's content that links to a file. */
public class LinkedFileObject implements emo.core.shape.ObjectContent {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
