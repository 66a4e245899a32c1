package org.valmebex.ui;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Utilities for handling streams.
 * 
 */
public final class StreamUtils {
	/**
	 * Return an input stream which reads the contents of a byte array, after gzip decoding.
	 * 
	 * @param bytes
	 * @return An {@link InputStream} on success, usually a {@link GZIPInputStream} on a {@link ByteArrayInputStream}.
	 *         If the given array is not formatted in gzip format, a {@link ByteArrayInputStream} is returned, when
	 *         reading from which
	 *         is equivalent to reading the given array.
	 */
	public static InputStream gunzip(byte[] bytes) {
		// Declared outside the try so it can be closed when the gzip header check fails.
		InputStream temp = null;
		InputStream in;
		// GZIPInputStream reads the header in its constructor, so non-gzip input throws here and a
		// fresh stream rereads the bytes from the start.
		try {
			temp = new ByteArrayInputStream(bytes);
			in = new GZIPInputStream(temp);
		} catch (IOException e) {
			closeQuietly(temp);
			in = new ByteArrayInputStream(bytes);
		}

		return in;
	}

	/**
	 * Read all the characters from the given {@link InputStream}, using the default charset of the device.
	 * 
	 * @param in
	 * @return
	 * @throws IOException
	 */
	public static String readString(InputStream in) throws IOException {
		// The given stream is always closed, even when reading throws, so callers must not reuse
		// it.
		try {
			StringBuilder string = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			char buffer[] = new char[1024];
			int charsRead;
			while ((charsRead = reader.read(buffer)) != -1) {
				string.append(buffer, 0, charsRead);
			}
			// Closing the reader also closes in, so the close in finally then does nothing.
			reader.close();
			return string.toString();
		} finally {
			closeQuietly(in);
		}
	}

	/**
	 * Close any {@link Closeable} object while consuming and ignoring its {@link IOException}s.
	 * 
	 * @param closeable
	 */
	public static void closeQuietly(Closeable closeable) {
		// Null is accepted and ignored.
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	/**
	 * Copy bytes from an {@link InputStream} to an {@link OutputStream}.
	 * 
	 * @param in
	 * @param out
	 * @throws IOException
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		// Both streams are closed afterwards, also on failure, so the caller hands over both.
		try {
			byte[] buf = new byte[1024];
			int read;
			while ((read = in.read(buf)) != -1) {
				out.write(buf, 0, read);
			}
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}
}
