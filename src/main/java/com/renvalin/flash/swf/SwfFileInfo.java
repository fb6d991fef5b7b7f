/*
 * Reads the total-length field of an SWF header, either from the first 8 bytes of a file or from a
 * header array already in memory; SwfReader and SwfDecompressor extend this class.
 */
package com.renvalin.flash.swf;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SwfFileInfo
{

    public SwfFileInfo()
    {
    }

    /**
     * If opening or reading fails, the error is printed and the header stays all zero bytes, which
     * gives a length of 0.
     */
    public static int readUncompressedLength(File file)
    {
        byte[] header = new byte[8];
        try
        {
            FileInputStream fileinputstream = new FileInputStream(file);
            fileinputstream.read(header);
            fileinputstream.close();
        }
        catch(IOException ioexception)
        {
            System.err.println(ioexception);
        }
        return readUncompressedLength(header);
    }

    public static int readUncompressedLength(byte[] header)
    {
        // the length is stored little-endian in bytes 4..7
        int i = 0;
        for(int j = 0; j < 4; j++)
        {
            i = (i << 8) + (header[j + 4] & 0xff);
        }

        // The loop assembles the four bytes big-endian, so reversing them gives the little-endian
        // value; for example, bytes 10 02 00 00 become 0x10020000, then 0x00000210 = 528.
        return Integer.reverseBytes(i);
    }
}
