/*
 * Writes the picture's bytes to a file named fileName plus ".png" in the shared Pictures
 * directory, then reports success or failure to the wrapped callback.
 */
package org.valmebex.ui;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

class ImageSaver implements BooleanCallback {
    final AndroidViewRenderer owner;
    final String fileName;
    final Picture picture;
    final BooleanCallback callback;

    ImageSaver(AndroidViewRenderer owner, String fileName, Picture picture, BooleanCallback callback) {
        this.owner = owner;
        this.fileName = fileName;
        this.picture = picture;
        this.callback = callback;
    }

    @Override
    public void onChanged(boolean value) {
        try {
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(directory, fileName+".png");
            // The directory is created before the stream is opened, so the first save still works
            // when Pictures does not exist yet.
            directory.mkdirs();
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(picture.getBytes());
            }
            callback.onChanged(true);
        } catch (Exception exception) {
            Construction.reportError(exception, "Couldn't save file.");
            callback.onChanged(false);
        }
    }
}
