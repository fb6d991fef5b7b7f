package com.renvalin.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.renvalin.flash.swf.SwfReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.Deflater;

@RunWith(RobolectricTestRunner.class)
public class FlashHelpersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aTouchFinishesTheMask() {
        MaskActivity mask = Robolectric.buildActivity(MaskActivity.class).setup().get();
        long now = SystemClock.uptimeMillis();
        mask.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mask.isFinishing());
    }

    @Test
    public void theWebViewStaysOnItsPage() {
        WebView webView = new WebView(Robolectric.buildActivity(MaskActivity.class).setup().get());
        assertTrue(new BlankWebViewClient().shouldOverrideUrlLoading(webView, "http://games.example/next"));
    }

    /** An SWF body from the frame rectangle on: 15-bit fields 0, width, 0, height in twips, 24 fps, 1 frame. */
    private static byte[] body(int widthPx, int heightPx) {
        int[] fields = {15, 0, widthPx * 20, 0, heightPx * 20};
        byte[] body = new byte[9 + 4 + 200];
        int bit = 0;
        for (int f = 0; f < fields.length; f++) {
            for (int i = (f == 0 ? 5 : 15) - 1; i >= 0; i--, bit++) {
                body[bit / 8] |= ((fields[f] >> i) & 1) << (7 - bit % 8);
            }
        }
        body[10] = 24;
        body[11] = 1;
        return body;
    }

    private File swf(String signature, byte[] body, byte[] stored) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(signature.getBytes("US-ASCII"));
        out.write(10);
        int length = 8 + body.length;
        out.write(new byte[] {(byte) length, (byte) (length >> 8), (byte) (length >> 16), (byte) (length >> 24)});
        out.write(stored);
        File file = folder.newFile();
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    @Test
    public void theStageSizeIsReadFromPlainAndCompressedFiles() throws Exception {
        byte[] body = body(550, 400);
        SwfReader plain = new SwfReader(swf("FWS", body, body).getPath());
        assertEquals(550, plain.getWidth());
        assertEquals(400, plain.getHeight());

        // zlib makes this body smaller than itself, as a real compressed file is
        byte[] small = body(320, 240);
        SwfReader packed = new SwfReader(swf("CWS", small, compressedOf(small)).getPath());
        assertEquals(320, packed.getWidth());
        assertEquals(240, packed.getHeight());

        // no SWF signature: it starts as a zip file does
        SwfReader zip = new SwfReader(swf("PK\u0003", body, body).getPath());
        assertEquals(0, zip.getWidth());
        assertEquals(0, zip.getHeight());

        // a compressed file cut short, as an interrupted download leaves it: the read still ends
        byte[] packedBody = compressedOf(small);
        File cut = swf("CWS", small, java.util.Arrays.copyOf(packedBody, packedBody.length / 2));
        Thread read = new Thread(() -> new SwfReader(cut.getPath()));
        read.setDaemon(true);
        read.start();
        read.join(10000);
        assertFalse(read.isAlive());
    }

    private static byte[] compressedOf(byte[] body) {
        Deflater deflater = new Deflater();
        deflater.setInput(body);
        deflater.finish();
        byte[] buffer = new byte[1024];
        return java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
    }
}
