/*
 * Declares byte-level access to data in a file or an array. The read and write calls take no
 * offset, so they act at a current position that seek, setPosition and skip move. Only putByte,
 * putShort and putInt name their own position, and only they declare IOException.
 */
package emo.storage.io;

import java.io.File;
import java.io.IOException;

/** Random-access byte data (a file or array read and written in place); little-endian unless named BigEndian. */
public interface RandomAccessData {
    String readString(int len, int type);
    void updateLength();
    void writeByte(int data);
    void putByte(int position, byte data) throws IOException;
    void setPosition(int newPosition, boolean b);
    void writeLong(long data);
    void transferTo(RandomAccessData buf, int size);
    void writeChars(String data);
    void writeBoolean(boolean data);
    void writeBytes(byte[] data);
    void writeBytes(byte[] data, int offset, int length);
    void writeChars(char[] data);
    byte readByte();
    void writeShort(int data);
    void putShort(int position, int data) throws IOException;
    void setCapacity(long newCapacity);
    void writeLowBytes(String data);
    void writeBooleanAsShort(boolean data);
    /**
     * Returns int because an unsigned 16-bit value, up to 65535, does not fit in a short.
     */
    int readUnsignedShort();
    int readBytes(byte[] datas, int offset, int size);
    void writeShortBigEndian(int data);
    void putInt(int position, int data) throws IOException;
    short readShort();
    void writeInt(int data);
    int readUnsignedShortBigEndian();
    void writeIntBigEndian(int data);
    short readShortBigEndian();
    char readChar();
    void writeZeros(int size);
    /**
     * Returns long because an unsigned 32-bit value, up to 4294967295, is beyond int's range.
     */
    long readUnsignedInt();
    void skip(int howmuch);
    int readInt();
    void seek(int newPosition);
    long readLong();
    void addPendingSkip(int size);
    double readDouble();
    int getPosition();
    void close();
    void dispose();
    int readUnsignedByte();
    int getLength();
    int getSize();
    byte[] toByteArray();
    File getFile();
}
