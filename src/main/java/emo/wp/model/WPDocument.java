package emo.wp.model;

import emo.core.text.model.Document;
import emo.simpletext.model.DocumentChangeEvent;
import emo.wp.embed.RevisionManager;

/** Stand-in for the engine's WPDocument: the word-processing document model. */
public class WPDocument extends Document {
    public void setViewMode(int a) { }
    public RevisionManager getRevisionManager() { return null; }
    public boolean inkMarksReady;
    public Object getPM2() { return null; }
    public void fireChangedUpdate(DocumentChangeEvent a) { }
    public void deleteRange(long a, long b) { }
    public void setBatchMode(boolean a) { }
    public void setDocType(int a) { }
    public Object getTrackInfo() { return null; }
}
