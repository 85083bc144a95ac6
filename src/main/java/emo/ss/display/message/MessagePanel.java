package emo.ss.display.message;

/**
 * MessagePanel.
 */
public class MessagePanel {

    public void setVisible(boolean a0) {}

}
