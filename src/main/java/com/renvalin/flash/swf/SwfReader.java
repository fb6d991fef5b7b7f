/*
 * Parses the header of an SWF file at a path to get its stage size in pixels and its frame data.
 * The constructor reads the file, checks for an FWS or CWS signature, and inflates a CWS body
 * through SwfDecompressor. It then decodes the frame rectangle with readBits, feeding each
 * returned BitCursor into the next read, and reads the frame rate and frame count after it. Any
 * failure is caught and printed, and fields not yet reached keep their defaults, so getWidth and
 * getHeight can return 0.
 */
package com.renvalin.flash.swf;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class SwfReader extends SwfFileInfo
{

    public SwfReader()
    {
    }

    public SwfReader(String path)
    {
        try
        {
            File file = new File(path);
            // The buffer is sized by the header's declared uncompressed length; for a compressed
            // file that exceeds the file size, so only the file's bytes are filled and the rest
            // stay zero.
            byte[] fileBytes = new byte[readUncompressedLength(file)];
            byte[] data = null;
            try
            {
                FileInputStream fileinputstream = new FileInputStream(file);
                fileinputstream.read(fileBytes);
                fileinputstream.close();
                String header = "" + (char)fileBytes[0] + (char)fileBytes[1] + (char)fileBytes[2];
                if(!header.equals("FWS") && !header.equals("CWS"))
                {
                    // This is thrown inside the outer try, so a bad signature is only printed and
                    // no field is set.
                    throw new Exception("File does not appear to be a swf - incorrect file signature");
                }
                signature = header;
                // 'C' marks a zlib-compressed file
                if(fileBytes[0] == 'C')
                {
                    data = SwfDecompressor.decompress(fileBytes);
                    compressionType = compressedTag;
                } else
                {
                    compressionType = uncompressedTag;
                    data = fileBytes;
                }
            }
            catch(IOException e)
            {
                System.err.println(e);
            }
            version = data[3];
            fileLength = readUncompressedLength(data);
            // The top five bits of byte 8 give the width of each of the four rectangle fields; for
            // example, 0x78 gives 15.
            frameBits = (255 & data[8]) >> 3;
            // The fields follow that 5-bit count, so the first read starts at byte 8, bit 5, and
            // each later read starts where the previous cursor points.
            BitCursor xMin = readBits(data, 8, 5, frameBits);
            BitCursor xMax = readBits(data, xMin.byteIndex, xMin.bitIndex, frameBits);
            BitCursor yMin = readBits(data, xMax.byteIndex, xMax.bitIndex, frameBits);
            BitCursor yMax = readBits(data, yMin.byteIndex, yMin.bitIndex, frameBits);
            // xMin and yMin are read only to move the position forward; dividing by 20 turns twips
            // into pixels, so 11000 twips gives 550.
            widthTwips = xMax.value;
            heightTwips = yMax.value;
            width = widthTwips / 20;
            height = heightTwips / 20;
            // The byte two past the last cursor's byte index is read as the frame rate, and the
            // next two bytes hold the frame count as a little-endian 16-bit value.
            int i = 2 + yMax.byteIndex;
            frameRate = data[i];
            int j = i + 1;
            int k = 255 & data[j];
            frameCount = k + ((255 & data[j + 1]) << 8);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    // reads bitCount bits, most significant first, starting at the given byte and bit
    private static BitCursor readBits(byte[] bytes, int byteIndex, int bitIndex, int bitCount)
    {
        // shift selects the bit inside the current byte, counted from the most significant end.
        // The value is built unsigned, with no sign extension. Example: starting at byte 8, bit 5,
        // with 15 bits, it reads bits 5-7 of byte 8, all of byte 9 and bits 0-3 of byte 10, and
        // returns a cursor at byte 10, bit 4.
        int shift = 7 - bitIndex;
        int bitsRead = 0;
        int value = 0;
        int firstBit = bitIndex;
        int position = byteIndex;
        while(bitsRead < bitCount)
        {
            int bit = firstBit;
            while(true)
            {
                if(bit >= 8)
                {
                    bit = bitIndex;
                    break;
                }
                value = (value << 1) + ((255 & bytes[position]) >> shift & 1);
                shift--;
                bitsRead++;
                if(bitsRead == bitCount)
                {
                    break;
                }
                bitIndex = bit++;
            }
            firstBit = 0;
            shift = 7;
            bitIndex = bit;
            byteIndex = position++;
        }
        // The BitCursor constructor adds one to the last bit read, turning it into the next bit to
        // read.
        return new BitCursor(bitIndex, byteIndex, value);
    }

    public final int getHeight()
    {
        return height;
    }

    public final int getWidth()
    {
        return width;
    }

    private int width;
    private int height;
    private int heightTwips;
    private int widthTwips;
    private String compressionType;
    private int frameCount;
    private int frameBits;
    private int frameRate;
    private long fileLength;
    private String signature;
    private int version;
    private static String compressedTag = "compressed";
    private static String uncompressedTag = "uncompressed";
}
