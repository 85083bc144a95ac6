/*
 * Holds a whole file, or a caller's byte array, in one in-memory byte array, and reads and writes
 * primitive values at a moving cursor. Most values are little-endian, with a few big-endian
 * variants. The file constructors read the entire file at open, and sequential writes grow the
 * array in 4096-byte blocks when the buffer is writable. For "rw" files, close writes the bytes
 * back from offset zero. Three counters share the state: position is the cursor, capacity is the
 * array size, and length is a high-water mark that many methods raise to at least position.
 */
package emo.buffer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import emo.storage.io.RandomAccessData;

public class FileBackedBuffer implements RandomAccessData
{
    /**
     * Cursor for the next relative read or write. seek can move it anywhere, even past capacity or
     * below zero.
     */
    private int position;
    /**
     * Logical size: the file size at open, then raised lazily to position by ensureCapacity, seek,
     * updateLength, getLength, toByteArray and close, so it can lag behind position between those
     * calls.
     */
    private int length;
    /**
     * Size of the data array. It stays 0 with a null array when a read-only file is empty.
     */
    private int capacity;
    private byte[] data;
    /**
     * True only for the exact mode "rw". Without it ensureCapacity never grows the array, so a
     * write past capacity fails with an array index error.
     */
    private boolean writable;

    public File file;
    public RandomAccessFile randomAccess;

    private byte[] byteBuf;
    private char[] charBuf;
    /**
     * Total added by addPendingSkip; once it is nonzero, getSize reports it instead of length.
     */
    private long pendingSkip;

    public FileBackedBuffer(File file, String mode)
    {
        this(file != null ? file.getAbsolutePath() : null, mode);
    }

    public FileBackedBuffer(File file, String mode, int capacity)
    {
        this(file != null ? file.getAbsolutePath() : null, mode, capacity);
    }

    public FileBackedBuffer(String path, String mode)
    {
        this(path, mode, 4096);
    }

    /**
     * Reads the whole file into the array, so a 10000-byte file gives capacity and length of
     * 10000. An empty file gets an array of the requested capacity and length 0, but only when
     * writable. On any failure the file is closed, a close failure is attached as suppressed, and
     * the original throwable is rethrown unchecked.
     */
    public FileBackedBuffer(String path, String mode, int capacity)
    {
        try
        {
            if(path != null)
            {
                file = new File(path);
            }
            writable = mode.equals("rw");
            randomAccess = new RandomAccessFile(path, mode);
            this.capacity = (int) randomAccess.length();
            length = this.capacity;
            if(this.capacity == 0)
            {
                if(writable)
                {
                    this.capacity = capacity;
                    data = new byte[this.capacity];
                }
            }
            else
            {
                data = new byte[this.capacity];
                randomAccess.read(data);
            }
        }
        catch(Throwable ex)
        {
            if(randomAccess != null)
            {
                try
                {
                    randomAccess.close();
                }
                catch(IOException closeEx)
                {
                    ex.addSuppressed(closeEx);
                }
            }
            throw sneakyThrow(ex);
        }
    }

    /**
     * Uses the caller's array directly, so writes land in it until growth replaces the array.
     * Capacity and length both come from data.length.
     */
    public FileBackedBuffer(byte[] data, String mode, int length)
    {
        this.data = data;
        writable = mode.equals("rw");
        capacity = data.length;
        this.length = capacity;
    }

    /**
     * First raises length to the current position, then grows only when writable. Example:
     * capacity 4096, position 4000, need 200 gives an overflow of 104; 104/4096 + 1 = 1 block, so
     * the new capacity is 8192. An overflow of exactly 4096 adds two blocks. Length does not yet
     * cover the bytes about to be written.
     */
    private final void ensureCapacity(int need)
    {
        length = length > position ? length : position;
        if(writable && position + need > capacity)
        {
            // grow in whole 4096-byte blocks
            int inc = (((position + need) - capacity) / 4096 + 1) * 4096;
            byte[] temp = new byte[capacity + inc];
            System.arraycopy(data, 0, temp, 0, capacity);
            data = temp;
            capacity = capacity + inc;
        }
    }

    @Override
    public final String readString(int len, int type)
    {
        try
        {
            // A zero or negative length yields null, not an empty string.
            if(len <= 0)
            {
                return null;
            }
            // Type 1 reads two-byte little-endian chars, clamped to whole chars before capacity.
            // Example: capacity 100, position 90, len 8 needs 16 bytes, so len becomes (100-90)/2
            // = 5. Other types read one byte per char.
            if(type == 1)
            {
                if(position + len * 2 > capacity)
                {
                    len = (capacity - position) / 2;
                }
                charBuf = new char[len];
                for(int i = 0; i < len; i++)
                {
                    charBuf[i] = readChar();
                }
                return String.valueOf(charBuf);
            }
            if(position + len > capacity)
            {
                len = capacity - position;
            }
            byteBuf = new byte[len];
            for(int i = 0; i < len; i++)
            {
                byteBuf[i] = readByte();
                if(byteBuf[i] == 0)
                {
                    // zero bytes are replaced by commas
                    byteBuf[i] = (byte) 0x2C;
                }
            }
            // ISO-8859-1 maps each byte to the char of the same value 0 to 255.
            return new String(byteBuf, "8859_1");
        }
        catch(Throwable ex)
        {
            throw sneakyThrow(ex);
        }
    }

    @Override
    public void updateLength()
    {
        length = length > position ? length : position;
    }

    @Override
    public final void writeByte(int data)
    {
        ensureCapacity(1);
        this.data[position++] = (byte) data;
    }

    /**
     * Absolute write that moves neither position nor length and never grows the array. An index
     * outside 0 to capacity-1 throws an IOException.
     */
    @Override
    public void putByte(int position, byte data) throws IOException
    {
        if(position >= capacity || position < 0)
        {
            throw new IOException();
        }
        this.data[position] = data;
    }

    @Override
    public void setPosition(int newPosition, boolean b)
    {
        seek(newPosition);
    }

    /**
     * Little-endian, lowest byte first.
     */
    @Override
    public final void writeLong(long data)
    {
        ensureCapacity(8);
        this.data[position++] = (byte) data;
        this.data[position++] = (byte) (data >>> 8);
        this.data[position++] = (byte) (data >>> 16);
        this.data[position++] = (byte) (data >>> 24);
        this.data[position++] = (byte) (data >>> 32);
        this.data[position++] = (byte) (data >>> 40);
        this.data[position++] = (byte) (data >>> 48);
        this.data[position++] = (byte) (data >>> 56);
    }

    /**
     * Copies up to size bytes from the cursor into the other buffer through its writeBytes,
     * clamped to capacity. Example: capacity 100, position 90, size 20 copies 10 bytes.
     */
    @Override
    public void transferTo(RandomAccessData buf, int size)
    {
        if(position + size > capacity)
        {
            size = capacity - position;
        }
        buf.writeBytes(data, position, size);
        position += size;
    }

    /**
     * Each char becomes two bytes, low byte first; null writes nothing.
     */
    @Override
    public final void writeChars(String data)
    {
        if(data == null)
        {
            return;
        }
        int length = data.length();
        ensureCapacity(length * 2);
        for(int i = 0; i < length; i++)
        {
            char ch = data.charAt(i);
            this.data[position++] = (byte) ch;
            this.data[position++] = (byte) (ch >>> 8);
        }
    }

    @Override
    public final void writeBoolean(boolean data)
    {
        ensureCapacity(1);
        this.data[position++] = (byte) (data ? 1 : 0);
    }

    @Override
    public final void writeBytes(byte[] data)
    {
        writeBytes(data, 0, data.length);
    }

    /**
     * A zero or negative length writes nothing.
     */
    @Override
    public final void writeBytes(byte[] data, int offset, int length)
    {
        if(length > 0)
        {
            ensureCapacity(length);
            System.arraycopy(data, offset, this.data, position, length);
            position += length;
        }
    }

    @Override
    public final void writeChars(char[] data)
    {
        if(data == null || data.length == 0)
        {
            return;
        }
        int length = data.length;
        ensureCapacity(length * 2);
        for(int i = 0; i < length; i++)
        {
            char ch = data[i];
            this.data[position++] = (byte) ch;
            this.data[position++] = (byte) (ch >>> 8);
        }
    }

    @Override
    public final byte readByte()
    {
        return data[position++];
    }

    @Override
    public final void writeShort(int data)
    {
        ensureCapacity(2);
        this.data[position++] = (byte) (data);
        this.data[position++] = (byte) (data >>> 8);
    }

    @Override
    public void putShort(int position, int data) throws IOException
    {
        putByte(position, (byte) data);
        putByte(position + 1, (byte) (data >>> 8));
    }

    /**
     * Resizes the array to the exact size, truncating or zero-padding it, without adjusting
     * position or length. Zero resets to a fresh 4096-byte array with length 0. Negative values
     * change nothing.
     */
    @Override
    public final void setCapacity(long newCapacity)
    {
        if(capacity != newCapacity && newCapacity > 0)
        {
            byte[] temp = new byte[(int) newCapacity];
            System.arraycopy(data, 0, temp, 0, Math.min(capacity, (int) newCapacity));
            data = temp;
            capacity = (int) newCapacity;
        }
        else if(newCapacity == 0)
        {
            data = new byte[4096];
            capacity = 4096;
            length = 0;
        }
    }

    /**
     * Keeps only the low 8 bits of each char, so 0x263A is stored as 0x3A.
     */
    @Override
    public void writeLowBytes(String data)
    {
        int length = data.length();
        ensureCapacity(length);
        for(int i = 0; i < length; i++)
        {
            this.data[position++] = (byte) data.charAt(i);
        }
    }

    /**
     * Stored as a little-endian short 1 or 0.
     */
    @Override
    public final void writeBooleanAsShort(boolean data)
    {
        ensureCapacity(2);
        this.data[position++] = (byte) (data ? 1 : 0);
        this.data[position++] = 0;
    }

    /**
     * Unlike writeBytes, it never grows the array or updates length; when the bytes do not fit
     * within data.length, it writes nothing.
     */
    public final void tryWriteBytes(byte[] src, int offset, int length)
    {
        if(length > 0 && data.length >= position + length)
        {
            System.arraycopy(src, offset, data, position, length);
            position += length;
        }
    }

    /**
     * Bytes 0x34 then 0x12 give 0x1234; masking with 0xFF stops sign extension.
     */
    @Override
    public final int readUnsignedShort()
    {
        int ch1 = (data[position++] & 0xFF) << 0;
        int ch2 = (data[position++] & 0xFF) << 8;
        return ch1 + ch2;
    }

    /**
     * Clamps to the bytes left before capacity and returns how many were actually copied.
     */
    @Override
    public final int readBytes(byte[] datas, int offset, int size)
    {
        if(position + size > capacity)
        {
            size = capacity - position;
        }
        System.arraycopy(this.data, position, datas, offset, size);
        position += size;
        return size;
    }

    /**
     * High byte first: 0x1234 is stored as 0x12, 0x34.
     */
    @Override
    public final void writeShortBigEndian(int data)
    {
        ensureCapacity(2);
        this.data[position++] = (byte) (data >>> 8);
        this.data[position++] = (byte) data;
    }

    /**
     * Built from two putShort calls, so each byte is bounds-checked separately. A failure on the
     * upper half leaves the lower two bytes already written.
     */
    @Override
    public void putInt(int position, int data) throws IOException
    {
        putShort(position, data);
        putShort(position + 2, data >>> 16);
    }

    /**
     * The cast makes 0x8000 to 0xFFFF negative, so 0xFFFF reads as -1.
     */
    @Override
    public final short readShort()
    {
        return (short) readUnsignedShort();
    }

    @Override
    public final void writeInt(int data)
    {
        ensureCapacity(4);
        this.data[position++] = (byte) data;
        this.data[position++] = (byte) (data >>> 8);
        this.data[position++] = (byte) (data >>> 16);
        this.data[position++] = (byte) (data >>> 24);
    }

    @Override
    public int readUnsignedShortBigEndian()
    {
        int ch1 = (data[position++] & 0xFF) << 8;
        int ch2 = (data[position++] & 0xFF) << 0;
        return ch1 + ch2;
    }

    @Override
    public final void writeIntBigEndian(int data)
    {
        ensureCapacity(4);
        this.data[position++] = (byte) (data >>> 24);
        this.data[position++] = (byte) (data >>> 16);
        this.data[position++] = (byte) (data >>> 8);
        this.data[position++] = (byte) data;
    }

    @Override
    public short readShortBigEndian()
    {
        return (short) readUnsignedShortBigEndian();
    }

    /**
     * Grows the array ahead of bulk writes and raises length to the cursor.
     */
    public void reserve(int size)
    {
        ensureCapacity(size);
    }

    @Override
    public final char readChar()
    {
        return (char) readUnsignedShort();
    }

    @Override
    public final void writeZeros(int size)
    {
        ensureCapacity(size);
        for(int i = 0; i < size; i++)
        {
            data[position++] = 0;
        }
    }

    /**
     * The mask turns a negative int back into 0 to 4294967295, so -1 becomes 4294967295.
     */
    @Override
    public long readUnsignedInt()
    {
        return (readInt()) & 0xFFFFFFFFL;
    }

    /**
     * Zero or negative amounts are ignored. Going through seek raises length to the new position.
     */
    @Override
    public final void skip(int howmuch)
    {
        if(howmuch <= 0)
        {
            return;
        }
        seek(position + howmuch);
    }

    /**
     * The shifted bytes never overlap, so adding them is the same as OR-ing them.
     */
    @Override
    public final int readInt()
    {
        int ch1 = (data[position++] & 0xFF) << 0;
        int ch2 = (data[position++] & 0xFF) << 8;
        int ch3 = (data[position++] & 0xFF) << 16;
        int ch4 = (data[position++] & 0xFF) << 24;
        return ch1 + ch2 + ch3 + ch4;
    }

    /**
     * Raises length to the old position before moving and to the new one after, so length keeps
     * the farthest point reached. Seeking from 500 back to 100 leaves length at least 500.
     */
    @Override
    public void seek(int newPosition)
    {
        length = position > length ? position : length;
        position = newPosition;
        length = position > length ? position : length;
    }

    /**
     * Low int first. The mask keeps the sign of the low half from spilling into the high half.
     */
    @Override
    public final long readLong()
    {
        long ch1 = ((readInt()) & 0xFFFFFFFFL) << 0;
        long ch2 = ((readInt()) & 0xFFFFFFFFL) << 32;
        return ch1 + ch2;
    }

    /**
     * Changes neither position nor length; it only affects getSize.
     */
    @Override
    public void addPendingSkip(int size)
    {
        pendingSkip += size;
    }

    @Override
    public final double readDouble()
    {
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public int getPosition()
    {
        return position;
    }

    @Override
    public void close()
    {
        length = length > position ? length : position;
        // Only "rw" files are written back, always from offset 0 through length. Array-backed
        // instances only update length. A failed write-back is thrown once the file is closed.
        IOException failed = null;
        if(randomAccess != null)
        {
            if(writable)
            {
                try
                {
                    randomAccess.seek(0);
                    // When length exceeds capacity, the array bytes are written first and zeros
                    // fill the rest. Example: length 5000 and capacity 4096 write 4096 bytes plus
                    // 904 zeros. Writing does not truncate, so older file bytes beyond length
                    // remain.
                    randomAccess.write(data, 0, Math.min(length, capacity));
                    if(length > capacity)
                    {
                        randomAccess.write(new byte[length - capacity]);
                    }
                }
                catch(IOException ex)
                {
                    failed = ex;
                }
            }
            try
            {
                randomAccess.close();
                // Clearing the handle makes a later close or dispose skip the file.
                randomAccess = null;
            }
            catch(IOException ex)
            {
                // A close failure is only printed, not rethrown.
                ex.printStackTrace();
            }
        }
        if(failed != null)
        {
            throw sneakyThrow(failed);
        }
    }

    @Override
    public void dispose()
    {
        close();
    }

    @Override
    public int readUnsignedByte()
    {
        return readByte() & 0xFF;
    }

    @Override
    public int getLength()
    {
        length = length > position ? length : position;
        return length;
    }

    /**
     * Returns pendingSkip once any skip has been added, else the logical length.
     */
    @Override
    public int getSize()
    {
        if(pendingSkip == 0)
        {
            return getLength();
        }
        else
        {
            return (int) pendingSkip;
        }
    }

    /**
     * When capacity equals length, it returns the internal array itself, so later writes show
     * through. Otherwise it returns a copy of length bytes, zero-padded when length exceeds
     * capacity.
     */
    @Override
    public byte[] toByteArray()
    {
        length = length > position ? length : position;
        if(capacity != length)
        {
            byte[] temp = new byte[length];
            System.arraycopy(data, 0, temp, 0, Math.min(length, capacity));
            return temp;
        }
        else
        {
            return data;
        }
    }

    @Override
    public File getFile()
    {
        return file;
    }

    // rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast is erased at run time, so any throwable passes through unchanged. The declared
        // return type lets callers write throw sneakyThrow(ex) so the compiler sees the path end.
        throw (T) thrown;
    }

}
