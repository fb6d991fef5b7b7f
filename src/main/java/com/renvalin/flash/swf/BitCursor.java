package com.renvalin.flash.swf;

public final class BitCursor
{

    public BitCursor(int i, int j, int k)
    {
        startByte = 0;
        startBit = 0;
        value = 0;
        byteIndex = 0;
        endByte = 0;
        bitIndex = 0;
        startBit = i;
        startByte = j;
        value = k;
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
