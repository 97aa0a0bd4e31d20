/*
 * Runs as a background thread that reads the whole GIF into memory and walks its blocks. It keeps
 * one width-by-height ARGB canvas, which each image block paints over and the previous frame's
 * disposal partly undoes. Each finished frame becomes a Bitmap, appended with its delay under the
 * object lock; the player thread reads them through nextFrame and getCurrentImage under that same
 * lock. free, called from any thread, stops the loop at its next check and silences the listener.
 */
package com.dalritor.game.popstarlib.ext.view;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Decodes a GIF in run() into one logical-screen Bitmap per frame. The listener hears 1 after
 * the first frame, the frame count after each later one, -1 at the end and false on an error.
 */
public class GifDecoder extends Thread {

	/** Logical screen size, set once the header is read. */
	int width, height;

	private final DecodeListener listener;
	private InputStream in;
	private byte[] data;
	private int pos;
	/**
	 * Volatile, so the decode loop sees free() without taking the lock; it is checked once more
	 * under the lock before each frame is added.
	 */
	private volatile boolean freed;
	private final ArrayList<Bitmap> frames = new ArrayList<>();
	private final ArrayList<Integer> delays = new ArrayList<>();
	/**
	 * Index into frames of the image on show; only nextFrame and free change it.
	 */
	private int current;

	public GifDecoder(InputStream in, DecodeListener listener) {
		this.in = in;
		this.listener = listener;
	}

	public GifDecoder(byte[] data, DecodeListener listener) {
		this.data = data;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			// A byte array given to the constructor is decoded as is; a stream is drained and
			// closed first.
			if (data == null) {
				data = readAll(in);
			}
			decode();
			if (!freed) {
				listener.onDecodeResult(true, -1);
			}
		} catch (Exception | OutOfMemoryError e) {
			if (!freed) {
				listener.onDecodeResult(false, 0);
			}
		}
		// The bytes are dropped after success or failure; the frames stay until free.
		data = null;
	}

	/**
	 * Stops decoding and drops the frames. Bitmaps are not recycled, since the view may still hold
	 * one.
	 */
	public synchronized void free() {
		freed = true;
		frames.clear();
		delays.clear();
		current = 0;
	}

	public synchronized int getFrameCount() {
		return frames.size();
	}

	public synchronized Bitmap getCurrentImage() {
		// Null until the first frame is added, and again after free.
		return frames.isEmpty() ? null : frames.get(current);
	}

	/**
	 * Moves to the next frame, wrapping at the frames decoded so far, and returns its delay in ms.
	 */
	synchronized int nextFrame() {
		int n = getFrameCount();
		// Before any frame exists, the player waits 100 ms and asks again.
		if (n == 0) {
			return 100;
		}
		// e.g. with 3 of 10 frames decoded so far, index 2 wraps to 0.
		current = (current + 1) % n;
		return delays.get(current);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private void decode() {
		// Only the three signature letters are checked; the version bytes are skipped by jumping
		// pos to 6.
		if (u8() != 'G' || u8() != 'I' || u8() != 'F') {
			throw new IllegalArgumentException("not a GIF");
		}
		pos = 6;
		width = u16();
		height = u16();
		// Packed flags of the logical screen descriptor; colours reads bit 0x80 and the low three
		// bits to find the global table.
		int f = u8();
		pos += 2; // background index and aspect ratio
		// Without a global table, colours returns the all-zero 256 array, so such indices paint 0.
		int[] global = colours(f, new int[256]);
		// The canvas persists across frames so each image paints over the previous result; saved
		// holds the copy that disposal 3 goes back to.
		int[] screen = new int[width * height], saved = null;
		int delay = 0, trans = -1, dispose = 0, last = 0, x0 = 0, y0 = 0, x1 = 0, y1 = 0;
		// freed is checked once per block, so free stops decoding within one block.
		while (!freed && pos < data.length) { // a missing trailer ends the file too
			int b = u8();
			if (b == 0x3B) {
				return;
			}
			if (b == 0x21) {
				// Only the graphic control extension is parsed: pos++ skips its size byte, and
				// blocks then consumes the terminator. Every other extension is skipped whole by
				// blocks.
				if (u8() == 0xF9) { // graphic control: disposal, delay, transparent index
					pos++;
					f = u8();
					delay = u16();
					int t = u8();
					// Transparency applies only when flag bit 0 is set, e.g. f 0x09 gives trans t
					// and dispose 2.
					trans = (f & 1) != 0 ? t : -1;
					dispose = f >> 2 & 7;
				}
				blocks();
				continue;
			}
			// Anything other than a trailer, extension or image descriptor throws, and run then
			// reports failure.
			if (b != 0x2C) {
				throw new IllegalArgumentException("bad block " + b);
			}
			int ix = u16(), iy = u16(), iw = u16(), ih = u16();
			f = u8();
			// A local table, when flagged, replaces the global one for this frame only.
			int[] ct = colours(f, global);
			int min = u8();
			byte[] pix = lzw(min, blocks(), iw * ih);

			// Undo the previous frame as its disposal asks: 2 clears its area, 3 restores.
			if (last == 2) {
				for (int y = y0; y < y1; y++) {
					Arrays.fill(screen, y * width + x0, y * width + x1, 0);
				}
			} else if (last == 3 && saved != null) {
				// The canvas is replaced by the copy taken before that frame painted.
				screen = saved;
			}
			// The copy is taken before painting, so restoring later brings back the canvas as it
			// was beneath this frame.
			if (dispose == 3) {
				saved = screen.clone();
			}
			// Interlaced rows come as every 8th from 0, every 8th from 4, every 4th from 2, then odd.
			int line = 0, inc = 8, pass = 0;
			for (int i = 0; i < ih; i++) {
				int y = i;
				if ((f & 0x40) != 0) {
					y = line;
					line += inc;
					while (line >= ih && pass < 3) {
						pass++;
						line = 8 >> pass;
						inc = 16 >> pass;
					}
				}
				y += iy;
				// Rows and columns beyond the logical screen are cut, and transparent indices
				// leave the canvas pixel as it was.
				for (int j = 0; j < iw && y < height; j++) {
					int x = ix + j, c = pix[i * iw + j] & 0xff;
					if (x < width && c != trans) {
						screen[y * width + x] = ct[c];
					}
				}
			}
			// Each Bitmap comes from the whole canvas as it stands, so it is a full-screen
			// picture, not just the frame's rectangle.
			Bitmap bmp = Bitmap.createBitmap(screen, width, height, Bitmap.Config.ARGB_8888);
			int n;
			// The lock makes the freed check, the add and the size read one step against free and
			// the player thread; the listener is called outside it.
			synchronized (this) {
				if (freed) {
					return;
				}
				frames.add(bmp);
				// GIF delays count hundredths of a second, so 5 becomes 50 ms and 0 becomes the
				// 100 ms default.
				delays.add(delay > 0 ? delay * 10 : 100);
				n = frames.size();
			}
			listener.onDecodeResult(true, n);
			last = dispose;
			x0 = Math.min(ix, width); // the frame's area, clipped to the screen
			y0 = iy;
			x1 = Math.min(ix + iw, width);
			y1 = Math.min(iy + ih, height);
			// Control values apply to one image only, so they reset before the next block.
			delay = 0;
			trans = -1;
			dispose = 0;
		}
	}

	/**
	 * LZW-decodes image data into npix colour indices; missing pixels stay 0.
	 */
	private static byte[] lzw(int min, byte[] src, int npix) {
		byte[] pix = new byte[npix], suffix = new byte[4096], stack = new byte[4097];
		short[] prefix = new short[4096];
		// Codes below clear are literals, clear resets, clear+1 ends, and new entries start at
		// clear+2; e.g. min 2 gives clear 4, end 5, first entry 6 and 3-bit codes.
		int clear = 1 << min, avail = clear + 2, size = min + 1, mask = (1 << size) - 1;
		int old = -1, first = 0, bits = 0, datum = 0, p = 0, sp = 0;
		for (int i = 0; i < clear && i < 4096; i++) {
			suffix[i] = (byte) i;
		}
		for (int i = 0; i < src.length && p < npix; ) {
			// Bytes feed the bit buffer from its low end, and codes are taken from the low bits.
			datum |= (src[i++] & 0xff) << bits;
			bits += 8;
			while (bits >= size && p < npix) {
				int code = datum & mask;
				datum >>= size;
				bits -= size;
				if (code == clear) {
					size = min + 1;
					mask = (1 << size) - 1;
					avail = clear + 2;
					old = -1;
					continue;
				}
				// A code past the next free entry, the end code, or a non-literal right after a
				// clear stops decoding with whatever pix holds so far.
				if (code > avail || code == clear + 1 || old == -1 && code > clear) {
					return pix; // end code or corrupt data
				}
				if (old == -1) {
					pix[p++] = suffix[code];
					old = first = code;
					continue;
				}
				int next = code;
				if (code == avail) { // the code being defined: old string plus its first byte
					stack[sp++] = (byte) first;
					code = old;
				}
				// Walks the prefix chain back to a literal, pushing each suffix so that popping
				// the stack yields the string in order.
				while (code > clear) {
					stack[sp++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;
				stack[sp++] = (byte) first;
				// At 4096 entries the table stops growing and the code size stays as it is until a
				// clear; e.g. with 3-bit codes, avail reaching 8 makes size 4 and mask 15.
				if (avail < 4096) {
					prefix[avail] = (short) old;
					suffix[avail++] = (byte) first;
					if ((avail & mask) == 0 && avail < 4096) {
						size++;
						mask += avail;
					}
				}
				old = next;
				while (sp > 0 && p < npix) {
					pix[p++] = stack[--sp];
				}
			}
		}
		return pix;
	}

	/** Reads data sub-blocks up to the empty one and joins them. */
	private byte[] blocks() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each sub-block starts with its length byte; the zero length that ends the run is
		// consumed too.
		for (int n; (n = u8()) > 0; pos += n) {
			out.write(data, pos, n);
		}
		return out.toByteArray();
	}

	/**
	 * Reads the colour table that flag 0x80 announces, else returns fallback. Tables have 256
	 * entries so any index is safe.
	 */
	private int[] colours(int f, int[] fallback) {
		if ((f & 0x80) == 0) {
			return fallback;
		}
		int[] ct = new int[256];
		// The table holds 2 to the power of the low bits plus one colours, e.g. f&7 of 2 gives 8;
		// the entries beyond stay 0.
		for (int i = 0, n = 2 << (f & 7); i < n; i++) {
			// Entries are stored fully opaque, built from the file's red, green and blue bytes
			// read in that order.
			ct[i] = 0xFF000000 | u8() << 16 | u8() << 8 | u8();
		}
		return ct;
	}

	private int u8() {
		// Reading past the end of data throws, and run reports that as a failure.
		return data[pos++] & 0xff;
	}

	private int u16() {
		return u8() | u8() << 8;
	}

}
