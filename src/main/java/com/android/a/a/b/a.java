package com.android.a.a.b;

/** ActionEvent of the AWT port: an action sent by its source. */
public class a extends java.util.EventObject {
    private final String command;

    public a(Object source, int id, String command) {
        super(source);
        this.command = command;
    }

    public String getActionCommand() {
        return command;
    }
}
