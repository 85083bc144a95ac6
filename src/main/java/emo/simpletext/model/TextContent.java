package emo.simpletext.model;

/** Stand-in for the engine's TextContent: a plain text object (a chart title) with its attribute index. */
public class TextContent extends emo.doors.DoorsObject {
    private int attributeIndex;
    private char[] text;

    public TextContent(int attributeIndex, char[] text, emo.doors.DoorsContext context) {
        this.attributeIndex = attributeIndex;
        this.text = text;
    }

    public int getDoorsObjectType() {
        return 4325376;
    }

    public String getText() {
        return text == null ? "" : new String(text);
    }

    public void setText(char[] text) {
        this.text = text;
    }
}
