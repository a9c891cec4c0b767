/*
 * Collects bitmaps and writes them to one GIF file. The size comes from the source frame, or else
 * the first frame, and every frame is scaled to it, reduced to a fixed 216-colour palette and
 * LZW-compressed. Call setOutputPath and addFrame before encode; encode writes the whole file in
 * one pass.
 */
package quasano;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes frames as a GIF89a file: the source frame gives the size, each frame is mapped onto a
 * 6x6x6 colour cube and LZW-coded.
 */
public final class GifEncoder {
    /**
     * Delay between frames in hundredths of a second, so 10 is a tenth of a second; it is written
     * only when there is more than one frame.
     */
    private static final int FRAME_DELAY_CS = 10;
    private Bitmap sourceFrame;
    private String outputPath;
    private final List<Bitmap> frames = new ArrayList<>();

    public void setSourceFrame(Bitmap bitmap) {
        this.sourceFrame = bitmap;
    }

    public void setOutputPath(String path) {
        this.outputPath = path;
    }

    public void addFrame(Bitmap bitmap) {
        if (bitmap != null) {
            frames.add(bitmap);
        }
    }

    /** Writes the file; false when there is no size, no frame, no path, or the write fails. */
    public boolean encode() {
        // The source frame only sets the size; it is written only if it was also added as a frame.
        Bitmap first = sourceFrame != null ? sourceFrame : (frames.isEmpty() ? null : frames.get(0));
        if (first == null || frames.isEmpty() || outputPath == null) {
            return false;
        }
        int width = first.getWidth();
        int height = first.getHeight();
        // Try-with-resources closes the file even when writing fails; an IOException makes encode
        // return false, possibly after part of the file was written.
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(outputPath))) {
            out.write("GIF89a".getBytes("US-ASCII"));
            writeShort(out, width);
            writeShort(out, height);
            // Screen descriptor flags, then background colour index and pixel aspect ratio; the
            // global palette follows.
            out.write(0xF7);
            out.write(0);
            out.write(0);
            for (int i = 0; i < 256; i++) {
                // Index c holds red c/36, green c/6%6 and blue c%6, each level times 51. For
                // example, 215 gives levels 5,5,5, which is 255,255,255. Entries 216 to 255 are
                // black padding.
                int c = i < 216 ? i : 0;
                out.write(c / 36 * 51);
                out.write(c / 6 % 6 * 51);
                out.write(c % 6 * 51);
            }
            // The NETSCAPE2.0 application extension makes multi-frame files loop; its loop count
            // of 0 means repeat forever.
            if (frames.size() > 1) {
                out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
                out.write("NETSCAPE2.0".getBytes("US-ASCII"));
                out.write(new byte[]{3, 1, 0, 0, 0});
            }
            for (Bitmap frame : frames) {
                // A graphic control extension comes before each frame and carries the delay. The
                // image descriptor after it covers the full canvas at 0,0 with no local palette.
                out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
                writeShort(out, frames.size() > 1 ? FRAME_DELAY_CS : 0);
                out.write(0);
                out.write(0);
                out.write(0x2C);
                writeShort(out, 0);
                writeShort(out, 0);
                writeShort(out, width);
                writeShort(out, height);
                out.write(0);
                writeImage(out, indices(frame, width, height));
            }
            // Trailer byte that ends the GIF stream.
            out.write(0x3B);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static byte[] indices(Bitmap frame, int width, int height) {
        // Frames of another size are scaled to the first's size, so every index array has exactly
        // width*height entries.
        Bitmap scaled = frame.getWidth() == width && frame.getHeight() == height
                ? frame : Bitmap.createScaledBitmap(frame, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] result = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Rounds each channel to the nearest of six levels with (v+25)/51. For example, 200
            // gives 4 (204), 255 gives 5 and 25 gives 0; the index then matches the palette
            // layout.
            int r = (((p >> 16) & 0xFF) + 25) / 51;
            int g = (((p >> 8) & 0xFF) + 25) / 51;
            int b = ((p & 0xFF) + 25) / 51;
            result[i] = (byte) (r * 36 + g * 6 + b);
        }
        return result;
    }

    /** LZW with 8-bit roots, in sub-blocks of up to 255 bytes. */
    private static void writeImage(OutputStream out, byte[] pixels) throws IOException {
        // Codes 256 and 257 are GIF's clear and end codes for 8-bit roots, so new strings start at
        // 258 and codes start 9 bits wide.
        final int clear = 256;
        final int end = 257;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        BitWriter bits = new BitWriter(data);
        Map<Integer, Integer> table = new HashMap<>();
        int codeSize = 9;
        int next = 258;
        bits.write(clear, codeSize);
        // -1 marks an empty image, for which only the clear and end codes are written.
        int prefix = pixels.length == 0 ? -1 : pixels[0] & 0xFF;
        for (int i = 1; i < pixels.length; i++) {
            int k = pixels[i] & 0xFF;
            // A string is keyed by its prefix code shifted left 8 plus the next byte. Codes stay
            // below 4096, so the key fits easily in an int.
            int key = (prefix << 8) | k;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            bits.write(prefix, codeSize);
            // When the 12-bit table is full, the string is not added: a clear code is sent and the
            // table restarts at 258 with 9-bit codes.
            if (next < 4096) {
                table.put(key, next++);
                // Codes widen once next passes 2^codeSize; for example, when next reaches 513,
                // later codes take 10 bits.
                if (next > (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                bits.write(clear, codeSize);
                table.clear();
                codeSize = 9;
                next = 258;
            }
            prefix = k;
        }
        // Writes the string still pending after the last pixel.
        if (prefix >= 0) {
            bits.write(prefix, codeSize);
        }
        bits.write(end, codeSize);
        bits.flush();
        byte[] bytes = data.toByteArray();
        // The LZW minimum code size, 8, comes before the data. The data is cut into sub-blocks,
        // each with a length byte, and ended by a zero-length block.
        out.write(8);
        for (int offset = 0; offset < bytes.length; offset += 255) {
            int length = Math.min(255, bytes.length - offset);
            out.write(length);
            out.write(bytes, offset, length);
        }
        out.write(0);
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    private static final class BitWriter {
        private final OutputStream out;
        private int buffer;
        private int count;

        BitWriter(OutputStream out) {
            this.out = out;
        }

        void write(int code, int size) throws IOException {
            // Codes are packed least significant bit first, as GIF expects. Whole bytes go out as
            // soon as 8 bits are buffered, so fewer than 8 bits ever remain.
            buffer |= code << count;
            count += size;
            while (count >= 8) {
                out.write(buffer & 0xFF);
                buffer >>>= 8;
                count -= 8;
            }
        }

        void flush() throws IOException {
            // Pads the last partial byte with zero bits, then resets for reuse.
            if (count > 0) {
                out.write(buffer & 0xFF);
            }
            buffer = 0;
            count = 0;
        }
    }
}
