/*
 * Builds a three-frame GIF in memory with the JDK's ImageIO writer and feeds it to GifView. The
 * first test checks that decoding reports success through parseOk, that each frame keeps its
 * delay, size and colours, and that the cover is the first frame. The second checks that
 * showAnimation shows all three frames and that destroy empties the decoder. Decoding and
 * animation run off the test thread, so the tests subclass GifView to record the parse status and
 * then poll with Wait.until or a sleep loop.
 */
package com.meldarex.gamenews.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.meldarex.gamenews.stub.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GifViewTest {

    /**
     * Three 20x16 frames: red for 100 ms, green for 200 ms, then blue above yellow for 300 ms.
     */
    private static byte[] threeFrameGif() throws Exception {
        // Each row pairs the colour of the top eight pixel rows with the colour of the bottom
        // eight; only the third frame differs between its halves, so a wrong row order would show.
        int[][] colours = {{0xff0000, 0xff0000}, {0x00ff00, 0x00ff00}, {0x0000ff, 0xffff00}};
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ImageOutputStream out = ImageIO.createImageOutputStream(bytes);
        writer.setOutput(out);
        writer.prepareWriteSequence(null);
        for (int i = 0; i < 3; i++) {
            BufferedImage image = new BufferedImage(20, 16, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 20; x++) {
                    image.setRGB(x, y, colours[i][y < 8 ? 0 : 1]);
                }
            }
            IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
            IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
            control.setAttribute("disposalMethod", "none");
            control.setAttribute("userInputFlag", "FALSE");
            control.setAttribute("transparentColorFlag", "FALSE");
            // GIF delays are in hundredths of a second, so 10, 20 and 30 give the 100, 200 and 300
            // ms that the test expects.
            control.setAttribute("delayTime", String.valueOf(10 * (i + 1)));
            control.setAttribute("transparentColorIndex", "0");
            IIOMetadataNode root = new IIOMetadataNode("javax_imageio_gif_image_1.0");
            root.appendChild(control);
            // Merging into the default metadata keeps the writer's other fields and sets only the
            // graphic control block.
            meta.mergeTree("javax_imageio_gif_image_1.0", root);
            writer.writeToSequence(new IIOImage(image, null, meta), null);
        }
        writer.endWriteSequence();
        out.close();
        return bytes.toByteArray();
    }

    @Test
    public void decodesEachFrameWithItsDelayAndColours() throws Exception {
        byte[] gif = threeFrameGif();
        final int[] finished = {0};
        GifView view = new GifView(RuntimeEnvironment.getApplication()) {
            @Override
            public void parseOk(boolean ok, int parseStatus) {
                super.parseOk(ok, parseStatus);
                // Only parseStatus -1 counts as the end of parsing here; ok maps to 1 and failure
                // to 2, so a failed parse ends the wait too.
                if (parseStatus == -1) {
                    finished[0] = ok ? 1 : 2;
                }
            }
        };
        // A null stream must leave the decoder unset rather than start a parse.
        view.setGifImage(null);
        assertNull(view.decoder);
        view.setGifImage(new ByteArrayInputStream(gif));
        view.setGifImageType(GifView.GifImageType.COVER);
        Wait.until(() -> finished[0] != 0);
        assertEquals(1, finished[0]);

        assertEquals(3, view.decoder.getFrameCount());
        int[] delays = {100, 200, 300};
        int[] tops = {Color.RED, Color.GREEN, Color.BLUE};
        int[] bottoms = {Color.RED, Color.GREEN, Color.YELLOW};
        Bitmap[] images = new Bitmap[3];
        for (int i = 0; i < 3; i++) {
            GifFrame frame = view.decoder.next();
            images[i] = frame.image;
            assertEquals(delays[i], frame.delay);
            assertEquals(20, frame.image.getWidth());
            assertEquals(16, frame.image.getHeight());
            // Points (3,2) and (19,7) lie in rows 0..7, the top half; (0,8) and (12,15) lie in
            // rows 8..15. Together they cover both column edges.
            assertEquals(tops[i], frame.image.getPixel(3, 2));
            assertEquals(tops[i], frame.image.getPixel(19, 7));
            assertEquals(bottoms[i], frame.image.getPixel(0, 8));
            assertEquals(bottoms[i], frame.image.getPixel(12, 15));
        }
        // After the last frame the first comes again; the cover is the first frame.
        assertSame(images[0], view.decoder.next().image);
        Wait.until(() -> view.getDrawable() instanceof BitmapDrawable);
        assertSame(images[0], ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void aTapRunsTheFramesInTurn() throws Exception {
        final boolean[] finished = {false};
        GifView view = new GifView(RuntimeEnvironment.getApplication()) {
            @Override
            public void parseOk(boolean ok, int parseStatus) {
                super.parseOk(ok, parseStatus);
                // Unlike the first test, this flag drops back to false on any later status other
                // than -1.
                finished[0] = parseStatus == -1;
            }
        };
        view.setGifImage(new ByteArrayInputStream(threeFrameGif()));
        Wait.until(() -> finished[0]);
        // Parsing alone must set no current bitmap; only the animation sets one.
        assertNull(view.currentBitmap);

        // The frames change on the animation thread. Under Robolectric its sleeps pass at once,
        // so the main looper is not run here: its queue would never drain.
        view.showAnimation();
        Set<Bitmap> shown = new HashSet<Bitmap>();
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s of real time and collects distinct bitmaps until all three frames
        // have been seen.
        while (shown.size() < 3 && System.currentTimeMillis() < end) {
            if (view.currentBitmap != null) {
                shown.add(view.currentBitmap);
            }
            Thread.sleep(1);
        }
        view.destroy();
        assertEquals(3, shown.size());
        // destroy is expected to clear the decoder's frames, which leaves a count of 0.
        assertEquals(0, view.decoder.getFrameCount());
    }
}
