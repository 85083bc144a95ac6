package emo.wp.control;

/** Stand-in for the engine's RSManager. */
public class RSManager {

    public void setCaretScrolling(boolean a) { }
    public Object getRulerState() { return null; }
    public boolean getRulerView() { return false; }
    public void startLayoutTask() { }
    public void startCheckTask() { }
    public void stopLayoutTask() { }
    public void stopCheckTask() { }
}
