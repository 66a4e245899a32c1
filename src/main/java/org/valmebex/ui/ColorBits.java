/*
 * Packs and splits 32-bit ARGB colours, with alpha in the top byte.
 */
package org.valmebex.ui;

public class ColorBits {

	public static int argb(int alpha, int red, int green, int blue) {
		return ((alpha << 24) | (red << 16) | (green << 8) | blue);
	}

	public static int alpha(int rgb) {
		// The unsigned shift keeps alpha within 0 to 255 even when the top bit is set.
		return rgb >>> 24;
	}

	public static int red(int rgb) {
		return rgb >> 16 & 0xFF;
	}

	public static int green(int rgb) {
		return rgb >> 8 & 0xFF;
	}

	public static int blue(int rgb) {
		return 0xFF & rgb;
	}
}
