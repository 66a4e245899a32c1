/*
 * Lists the stored project files for a browsing view, kept lazily in four parallel lists (files,
 * thumbnails, names, date captions) that share one index. getCount, getBitmap, getTitle and
 * getCaption load them on first use; openItem, renameItem and deleteItem do not load and expect an
 * earlier getter call.
 */
package org.valmebex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * A list of ValmeBex projects in the device storage.
 * 
 */
public class ProjectList implements CloudDataSource {
	private final Activity activity;
	private List files;

	/**
	 * Create a new ProjectList for a given activity.
	 * @param activity
	 */
	public ProjectList(Activity activity) {
		this.activity = activity;
	}
	
	private List thumbnails, dates, names;

	/**
	 * The body runs only while files is null, so the first call does the disk work and later calls
	 * return at once; files is set before listing, so a failed listing is not retried.
	 */
	private void loadProjects() {
		final Context c = activity;

		if (files == null) {
			files = new ArrayList();
			try {
				files.addAll(Arrays.asList(FileStorage.listFiles(c)));
			} catch (IOException e) {
				Construction.reportError(e, "Could not list project files!");
			}

			thumbnails = new ArrayList();
			dates = new ArrayList();
			names = new ArrayList();

			// Sorting happens before the other lists are filled, so all of them follow the same
			// case-sensitive order, with "Zeta.fgeo" before "alpha.fgeo".
			Collections.sort(files, new StringComparator(this));
			
			for (String filename : (List<String>) files) {
				byte[] preview;
				try {
					InputStream fileIn = FileStorage.openInputStream(c, filename);
					try {
						// Project files are gzip-compressed, so the preview is read through a
						// GZIPInputStream; fileIn is closed even when reading fails.
						preview = ProjectReader.readPreviewImage(new BufferedInputStream(new GZIPInputStream(fileIn)));
					} finally {
						fileIn.close();
					}
				} catch (IOException e) {
					preview = null;
				}
				if (preview == null) {
					// The logo is decoded once and the same Bitmap is shared by every project
					// without a readable preview.
					defaultThumbnail = defaultThumbnail == null ?
							BitmapFactory.decodeResource(c.getResources(), Drawables.logo_big) : defaultThumbnail;
					thumbnails.add(defaultThumbnail);
				} else {
					thumbnails.add(BitmapFactory.decodeByteArray(preview, 0, preview.length));
				}
				
				// strip the ".fgeo" extension
				names.add(filename.substring(0, filename.length() - 5));
				
				Date modified = FileStorage.getLastModified(c, filename);
				DateFormat format = android.text.format.DateFormat.getDateFormat(c);
				String date = format.format(modified);
				boolean onSdCard = FileStorage.existsExternal(c, filename);
				// The caption is the locale's date format of the modification time, then the
				// external or internal storage label in parentheses.
				dates.add(date + " (" + 
						(onSdCard ? c.getString(ResourceIds.externalStorage) : c.getString(ResourceIds.internalStorage)) +
						")");
			}
		}
	}

	@Override
	public int getCount() {
		loadProjects();
		return files.size();
	}
	
	private Bitmap defaultThumbnail;

	@Override
	public Bitmap getBitmap(int index) {
		loadProjects();
		return (Bitmap) thumbnails.get(index);
	}

	@Override
	public String getTitle(int index) {
		loadProjects();
		return (String) names.get(index);
	}

	@Override
	public void openItem(int index) {
		Intent intent = new Intent();
		Uri uri = FileStorage.getFileUri(activity, (String) files.get(index));
		intent.setData(uri);
		intent.setAction(Intent.ACTION_VIEW);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	@Override
	public boolean renameItem(int index, String newName) {
		try {
			String oldName = (String) files.get(index);
			String newFilename = newName + ".fgeo";
			FileStorage.renameFile(activity, oldName, newFilename);
			// Only files and names change here; the thumbnail and date caption at this index keep
			// their old values.
			files.set(index, newFilename);
			names.set(index, newName);
			return true;
		} catch(Exception e) {
			// On any failure, such as a bad index, the lists stay unchanged.
			return false;
		}
	}

	@Override
	public String getCaption(int index) {
		loadProjects();
		return (String) dates.get(index);
	}

	@Override
	public void deleteItem(int index) {
		// The lists shrink only after the storage deletion succeeds, and all four lose the same
		// index so they stay aligned.
		if (FileStorage.deleteFile(activity, (String) files.get(index))) {
			dates.remove(index);
			thumbnails.remove(index);
			files.remove(index);
			names.remove(index);
		}
	}
}
