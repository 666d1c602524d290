// Stand-in for ExoPlayer's ParsableBitArray: reads a byte array bit by bit, most significant bit first, up to
// a limit in bytes.
package com.google.android.exoplayer2.util;

import java.nio.charset.Charset;

public final class ParsableBitArray {
    private final byte[] data;
    private final int byteLimit;
    private int byteOffset;
    private int bitOffset;

    public ParsableBitArray(byte[] data, int limit) {
        this.data = data;
        this.byteLimit = limit;
    }

    /** Reads the next bits, at most 32, as an int. */
    public int readBits(int numBits) {
        if (numBits == 0) return 0;
        checkAvailable(numBits);
        int value = 0;
        for (int i = 0; i < numBits; i++) {
            int bit = (data[byteOffset] >> (7 - bitOffset)) & 1;
            value = (value << 1) | bit;
            if (++bitOffset == 8) {
                bitOffset = 0;
                byteOffset++;
            }
        }
        return value;
    }

    public void skipBits(int numBits) {
        setPosition(byteOffset * 8 + bitOffset + numBits);
    }

    /** The position in bytes; the reader must stand on a byte boundary. */
    public int getBytePosition() {
        checkAligned();
        return byteOffset;
    }

    /** Skips bytes, from a byte boundary. */
    public void skipBytes(int numBytes) {
        checkAligned();
        setPosition((byteOffset + numBytes) * 8);
    }

    /** Reads the next bytes, from a byte boundary, as a string. */
    public String readBytesAsString(int length, Charset charset) {
        checkAligned();
        checkAvailable(length * 8);
        String value = new String(data, byteOffset, length, charset);
        byteOffset += length;
        return value;
    }

    /** Moves to a position given in bits. */
    public void setPosition(int position) {
        if (position < 0 || position > byteLimit * 8) {
            throw new IllegalStateException("position " + position + " outside " + byteLimit * 8 + " bits");
        }
        byteOffset = position / 8;
        bitOffset = position % 8;
    }

    private void checkAligned() {
        if (bitOffset != 0) throw new IllegalStateException("not on a byte boundary");
    }

    private void checkAvailable(int numBits) {
        if (byteOffset * 8 + bitOffset + numBits > byteLimit * 8) {
            throw new IllegalStateException("reading past the limit of " + byteLimit + " bytes");
        }
    }
}
