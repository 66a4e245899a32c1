/*
 * Maps file names to the app's private files and to a project folder on external storage.
 * openInputStream, getLastModified, getFileUri, renameFile and deleteFile use the external copy
 * when it exists, and the internal one otherwise. openOutputStream always writes the external
 * copy. openOutput, openInput and deleteInternalFile touch only the internal store.
 */
package org.valmebex.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Files of the app in two stores. The internal store (the app's private files) holds the saved
 * state and the installed example projects; the external store, the folder "ValmeBex" on the
 * shared external storage, holds the projects the user saves. Project files are looked up on the
 * external store first.
 */
public final class FileStorage {

	private static File projectDirectory() {
		return new File(Environment.getExternalStorageDirectory(), "ValmeBex");
	}

	private static File externalFile(String name) {
		return new File(projectDirectory(), name);
	}

	/**
	 * The external file if it exists, else the internal one.
	 */
	private static File file(Context c, String name) {
		File external = externalFile(name);
		// getFileStreamPath gives the internal path whether or not the file exists, so callers
		// always get a File back.
		return external.exists() ? external : c.getFileStreamPath(name);
	}

	public static OutputStream openOutput(Context c, String name) throws FileNotFoundException {
		return c.openFileOutput(name, Context.MODE_PRIVATE);
	}

	public static InputStream openInput(Context c, String name) throws FileNotFoundException {
		return c.openFileInput(name);
	}

	public static boolean deleteInternalFile(Context c, String name) {
		return c.deleteFile(name);
	}

	/**
	 * Opens a project file on the external store, creating its folder if needed.
	 */
	public static OutputStream openOutputStream(Context c, String name) throws IOException {
		File directory = projectDirectory();
		// The result of mkdirs is not checked; if the folder still does not exist, the
		// FileOutputStream constructor throws FileNotFoundException.
		directory.mkdirs();
		return new FileOutputStream(new File(directory, name));
	}

	public static InputStream openInputStream(Context c, String name) throws IOException {
		return new FileInputStream(file(c, name));
	}

	/**
	 * The ".fgeo" names of both stores, external first; a name found in both is listed once.
	 */
	public static String[] listFiles(Context c) throws IOException {
		Set names = new LinkedHashSet();
		String[] external = projectDirectory().list();
		// File.list returns null when the folder does not exist or cannot be read, so an empty
		// array takes its place.
		String[][] stores = {external == null ? new String[0] : external, c.fileList()};
		for (String[] store : stores) {
			for (String name : store) {
				if (name.endsWith(".fgeo"))
					names.add(name);
			}
		}
		return (String[]) names.toArray(new String[names.size()]);
	}

	public static Date getLastModified(Context c, String name) {
		// File.lastModified gives 0 for a missing file, and the date is then the epoch.
		return new Date(file(c, name).lastModified());
	}

	/**
	 * Whether the project file is on the external store.
	 */
	public static boolean existsExternal(Context c, String name) {
		return externalFile(name).exists();
	}

	public static Uri getFileUri(Context c, String name) {
		return Uri.fromFile(file(c, name));
	}

	/**
	 * Gives a project file a new name in its store; the old name is gone afterwards.
	 */
	public static void renameFile(Context c, String from, String to) throws IOException {
		File source = file(c, from);
		// The new name stays in the same folder, so the file keeps its store.
		if (!source.renameTo(new File(source.getParentFile(), to)))
			throw new IOException("Could not rename " + from + " to " + to);
	}

	public static boolean deleteFile(Context c, String name) {
		// When both stores hold the name, only the external copy is deleted. The internal one then
		// becomes the file that file() finds.
		return file(c, name).delete();
	}
}
