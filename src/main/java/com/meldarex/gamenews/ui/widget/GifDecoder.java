package com.meldarex.gamenews.ui.widget;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Decodes a GIF (87a/89a) on its own thread into full-size frames. After each frame it calls
 * parseOk(true, frames read so far); at the end parseOk(ok, -1), ok false on bad data.
 */
final class GifDecoder extends Thread {
	private final InputStream in;
	private final GifAction action;
	private final ArrayList<GifFrame> frames = new ArrayList<GifFrame>();
	/**
	 * done and freed are read across threads; frames and index change only under the frames lock.
	 */
	private volatile boolean done;
	private volatile boolean freed;
	private int index;
	private byte[] data;
	private int pos;
	
	GifDecoder(final InputStream in, final GifAction action) {
		this.in = in;
		this.action = action;
	}
	
	/**
	 * 0 until the whole stream is read, so a frame count of 1 means a still image.
	 */
	int getFrameCount() {
		synchronized (this.frames) {
			return this.done ? this.frames.size() : 0;
		}
	}
	
	/**
	 * The first frame's picture, or null while none is read.
	 */
	Bitmap getImage() {
		synchronized (this.frames) {
			return this.frames.isEmpty() ? null : this.frames.get(0).image;
		}
	}
	
	/**
	 * The next frame, back to the first after the last; null while it is not read yet.
	 */
	GifFrame next() {
		synchronized (this.frames) {
			if (this.index >= this.frames.size()) {
				// Before the stream ends, next waits instead of wrapping; a finished empty list
				// always gives null.
				if (!this.done || this.frames.isEmpty())
					return null;
				this.index = 0;
			}
			return this.frames.get(this.index++);
		}
	}
	
	/**
	 * Drops the frames and stops decoding; the bitmaps are not recycled, as one may still show.
	 */
	void free() {
		synchronized (this.frames) {
			// Set under the lock, so decode adds no frame after it.
			this.freed = true;
			this.frames.clear();
		}
	}
	
	@Override
	public final void run() {
		boolean ok = false;
		try {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[8192];
			int n;
			// The whole stream is held in memory before decoding starts.
			while ((n = this.in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			this.data = out.toByteArray();
			ok = decode();
		} catch (final Exception e) {
			Log.e("GifDecoder", e.toString());
		} finally {
			try {
				this.in.close();
			} catch (final Exception e) {
			}
			// done is set even on failure, so next starts looping over whatever was read.
			synchronized (this.frames) {
				this.done = true;
			}
		}
		this.action.parseOk(ok, -1);
	}
	
	private boolean decode() {
		// A header is 13 bytes: 6 of signature and version, then 7 of screen descriptor.
		if (this.data.length < 13 || this.data[0] != 'G' || this.data[1] != 'I' || this.data[2] != 'F')
			return false;
		// Skips the 6-byte signature and version; width and height follow, low byte first.
		this.pos = 6;
		final int width = readShort();
		final int height = readShort();
		final int packed = this.data[this.pos] & 0xff;
		// Skips the flags, background index and aspect byte.
		this.pos += 3;
		final int[] globalColors = (packed & 0x80) != 0 ? readColors(packed) : null;
		final int[] canvas = new int[width * height];
		int[] saved = null;
		int delay = 0, dispose = 0, transparent = -1;
		while (!this.freed) {
			// 0x3b ends the file, 0x21 starts an extension, 0x2c an image; anything else is bad
			// data.
			final int block = this.data[this.pos++] & 0xff;
			if (block == 0x3b)
				return true;
			if (block == 0x21) {
				// Graphic Control Extension: disposal, delay in 1/100 s, transparent index.
				if ((this.data[this.pos] & 0xff) == 0xf9) {
					final int flags = this.data[this.pos + 2] & 0xff;
					// Disposal is bits 2–4 of the flags: flags 0x09 gives disposal 2 and a
					// transparent colour.
					dispose = (flags >> 2) & 7;
					this.pos += 3;
					// Hundredths of a second to ms: 5 becomes 50.
					delay = readShort() * 10;
					transparent = (flags & 1) != 0 ? this.data[this.pos] & 0xff : -1;
				}
				// Skips the label, or for a control block the transparent index, so skipBlocks
				// starts at the sub-blocks or their terminator.
				this.pos++;
				skipBlocks();
			} else if (block == 0x2c) {
				final int x = readShort(), y = readShort(), w = readShort(), h = readShort();
				final int flags = this.data[this.pos++] & 0xff;
				final int[] colors = (flags & 0x80) != 0 ? readColors(flags) : globalColors;
				final byte[] pixels = readPixels(w * h);
				// The canvas before this frame is kept for disposal 3.
				if (dispose == 3)
					saved = canvas.clone();
				// Interlaced rows come in four passes: every 8th from 0, every 8th from 4,
				// every 4th from 2, every 2nd from 1.
				int pass = 0, line = 0, step = (flags & 0x40) != 0 ? 8 : 1;
				for (int row = 0; row < h; row++) {
					while (line >= h) {
						pass++;
						line = 8 >> pass;
						step = line * 2;
					}
					final int cy = y + line;
					line += step;
					// Parts of the frame outside the screen are dropped.
					for (int col = 0; col < w && cy < height; col++) {
						final int c = pixels[row * w + col] & 0xff;
						// The transparent index leaves the canvas below visible.
						if (c != transparent && x + col < width)
							canvas[cy * width + x + col] = colors[c];
					}
				}
				// Each frame is the whole composed canvas, not only the area that changed.
				final Bitmap image = Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
				final int count;
				synchronized (this.frames) {
					// free may have run meanwhile; no frame is added after it.
					if (this.freed)
						return false;
					this.frames.add(new GifFrame(image, delay));
					count = this.frames.size();
				}
				// Called outside the lock so the listener can call back into this decoder.
				this.action.parseOk(true, count);
				// Disposal 2 clears the frame's area, 3 puts back what was under it.
				if (dispose == 2) {
					// Disposal changes the canvas only after the frame is stored, so it shapes the
					// next frame.
					for (int cy = y; cy < y + h && cy < height; cy++)
						Arrays.fill(canvas, cy * width + Math.min(x, width), cy * width + Math.min(x + w, width), 0);
				} else if (dispose == 3)
					System.arraycopy(saved, 0, canvas, 0, canvas.length);
				// Control values apply to one image only.
				delay = 0;
				dispose = 0;
				transparent = -1;
			} else
				return false;
		}
		return false;
	}
	
	private int readShort() {
		this.pos += 2;
		// Low byte first: 0x40, 0x01 gives 320.
		return (this.data[this.pos - 2] & 0xff) | (this.data[this.pos - 1] & 0xff) << 8;
	}
	
	private int[] readColors(final int flags) {
		final int[] colors = new int[256];
		// The table holds 2 << size entries, 3 bytes each: size 7 gives 256 entries, size 0 gives
		// 2.
		for (int i = 0, n = 2 << (flags & 7); i < n; i++, this.pos += 3)
			colors[i] = 0xff000000 | (this.data[this.pos] & 0xff) << 16 | (this.data[this.pos + 1] & 0xff) << 8 | (this.data[this.pos + 2] & 0xff);
		return colors;
	}
	
	private void skipBlocks() {
		int size;
		// Each sub-block starts with its length; a zero length ends the chain.
		while ((size = this.data[this.pos++] & 0xff) != 0)
			this.pos += size;
	}
	
	/**
	 * Reads the image data sub-blocks and undoes their LZW coding into colour indexes.
	 */
	private byte[] readPixels(final int count) {
		final int minSize = this.data[this.pos++] & 0xff;
		final ByteArrayOutputStream codes = new ByteArrayOutputStream();
		int size;
		while ((size = this.data[this.pos++] & 0xff) != 0) {
			codes.write(this.data, this.pos, size);
			this.pos += size;
		}
		final byte[] bytes = codes.toByteArray();
		final byte[] pixels = new byte[count];
		// Codes are at most 12 bits, so the table has 4096 entries; the stack takes the longest
		// string plus one.
		final short[] prefix = new short[4096];
		final byte[] suffix = new byte[4096];
		final byte[] stack = new byte[4097];
		// With minimum size 8: clear is 256, end 257, the first free code 258, and codes start 9
		// bits wide.
		final int clear = 1 << minSize;
		for (int i = 0; i < clear; i++)
			suffix[i] = (byte) i;
		int codeSize = minSize + 1, next = clear + 2, old = -1, first = 0;
		int bits = 0, datum = 0, in = 0, out = 0;
		while (out < count) {
			while (bits < codeSize && in < bytes.length) {
				// Codes are packed least-significant bit first.
				datum |= (bytes[in++] & 0xff) << bits;
				bits += 8;
			}
			// Data that ends early leaves the remaining pixels at 0.
			if (bits < codeSize)
				break;
			int code = datum & ((1 << codeSize) - 1);
			datum >>>= codeSize;
			bits -= codeSize;
			if (code == clear) {
				codeSize = minSize + 1;
				next = clear + 2;
				old = -1;
				continue;
			}
			if (code == clear + 1)
				break;
			// The first code after a clear is a single index and adds no entry.
			if (old == -1) {
				pixels[out++] = suffix[code];
				old = first = code;
				continue;
			}
			final int read = code;
			int top = 0;
			// A code not yet in the table is the previous string plus its own first index.
			if (code >= next) {
				stack[top++] = (byte) first;
				code = old;
			}
			while (code >= clear) {
				stack[top++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xff;
			stack[top++] = (byte) first;
			// A full table takes no new entries, and the width stays at 12 bits.
			if (next < 4096) {
				prefix[next] = (short) old;
				suffix[next] = (byte) first;
				next++;
				// Width grows once next reaches the current limit: at 512, 9 bits become 10.
				if (next == 1 << codeSize && codeSize < 12)
					codeSize++;
			}
			old = read;
			// The string was stacked last index first, so popping writes it in order.
			while (top > 0 && out < count)
				pixels[out++] = stack[--top];
		}
		return pixels;
	}
}
