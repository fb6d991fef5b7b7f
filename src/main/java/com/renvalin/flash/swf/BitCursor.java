/*
 * Result of one bit-field read: the value read, plus the byte and bit position that readBits hands
 * back so the next field continues from there.
 */
package com.renvalin.flash.swf;

public final class BitCursor
{

    /**
     * A firstBit above 7 sets bitIndex to 0 and byteIndex to 1, since byteIndex starts at 0 rather
     * than firstByte; otherwise bitIndex is firstBit + 1 and byteIndex is firstByte.
     */
    public BitCursor(int firstBit, int firstByte, int bits)
    {
        startByte = 0;
        startBit = 0;
        value = 0;
        byteIndex = 0;
        endByte = 0;
        bitIndex = 0;
        startBit = firstBit;
        startByte = firstByte;
        value = bits;
        bitIndex = startBit;
        if(startBit > 7)
        {
            bitIndex = 0;
            byteIndex++;
            endByte = byteIndex;
        } else
        {
            bitIndex = 1 + startBit;
            byteIndex = startByte;
            endByte = startByte;
        }
    }

    private int startBit;
    private int startByte;
    public int value;
    public int bitIndex;
    public int byteIndex;
    private int endByte;
}
