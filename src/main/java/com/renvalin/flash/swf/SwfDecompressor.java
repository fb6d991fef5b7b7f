/*
 * Expands a zlib-compressed SWF image: the 8-byte header is kept, everything after it is inflated,
 * and the first signature byte becomes 'F'. SwfReader calls it when a file starts with 'C'.
 */
package com.renvalin.flash.swf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class SwfDecompressor extends SwfFileInfo
{

    public SwfDecompressor()
    {
    }

    /**
     * Inflates in 1024-byte chunks until the stream finishes, a format error occurs, or a call
     * yields nothing while needing input or a dictionary; whatever was inflated up to that point
     * is returned. Input shorter than 8 bytes gives a negative array size.
     */
    public static byte[] decompress(byte[] input)
    {
        Inflater inflater = new Inflater();
        byte[] compressed = new byte[-8 + input.length];
        System.arraycopy(input, 8, compressed, 0, -8 + input.length);
        inflater.setInput(compressed);
        // The initial capacity is only the compressed size; the stream grows as needed.
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(-8 + input.length);
        byte[] buffer = new byte[1024];
        do
        {
            if(inflater.finished())
            {
                break;
            }
            try
            {
                int count = inflater.inflate(buffer);
                bytearrayoutputstream.write(buffer, 0, count);
                // cut data: no more input will come
                if(count == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                {
                    break;
                }
            }
            catch (DataFormatException e)
            {
				e.printStackTrace();
				break;
			}
          }
        while(true);
        try
        {
        	bytearrayoutputstream.close();
        } catch (IOException e)
        {
			e.printStackTrace();
		}
        // Header bytes 4..7 are copied unchanged, so they still hold the length that the source
        // header declared.
        byte[] result = new byte[8 + bytearrayoutputstream.size()];
        System.arraycopy(input, 0, result, 0, 8);
        System.arraycopy(bytearrayoutputstream.toByteArray(), 0, result, 8, bytearrayoutputstream.size());
        // mark the result as uncompressed
        result[0] = 'F';
        return result;
    }
}
