package emo.simpletext.model;

/** A run of document text: count characters of array from offset. */
public class TextSegment {
    public char[] array;
    public int offset;
    public int count;

    public TextSegment(char[] array, int offset, int count) {
        this.array = array;
        this.offset = offset;
        this.count = count;
    }

    public char charAt(int i) {
        if (i < 0 || i >= count) {
            throw new StringIndexOutOfBoundsException(i);
        }
        return array[offset + i];
    }
}
