package emo.core.model.table;

/** Stand-in for the engine's table attributes: keeps protection, lock and direction (0 = left to right). */
public class TableAttr {
    protected boolean protect, locked;
    protected int direction;

    public boolean isProtected() { return protect; }
    public boolean isLocked() { return locked; }
    public int getDirection() { return direction; }
}
