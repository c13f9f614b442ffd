/*
 * Shows a two-choice dialog that starts either a gallery pick or a camera capture for result, and
 * later turns the returned result into a file in the activity's cache directory. showImagePicker
 * must run first, because it stores the listener that onActivityResult reports to; until then,
 * forwarded results are ignored. The hosting activity has to pass its own onActivityResult call
 * through to this one, and the request codes are the only link between the two calls. Each
 * forwarded result ends in one listener call: setImage with the file's absolute path, or
 * setImageCancel.
 */
package com.cybenia.games.Utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick an image from the gallery (request code 54) or take one with the camera
 * (request code 74). The caller forwards those results to onActivityResult, which copies the
 * image into the app's cache and hands its file path to the listener.
 */
public class ImagePickerUtil {

    /**
     * onActivityResult checks only for REQUEST_GALLERY, so any other request code it receives is
     * handled as a camera result.
     */
    public static final int REQUEST_GALLERY = 54;
    public static final int REQUEST_CAMERA = 74;

    /**
     * Replaced on every showImagePicker call, so only the most recent caller hears about a result.
     */
    private ImagePickerCompleteListener listener;

    /**
     * Keeps nothing of the activity: each call is handed the activity it works on.
     */
    public ImagePickerUtil(Activity activity) {
    }

    public void showImagePicker(final Activity activity, ImagePickerCompleteListener listener) {
        this.listener = listener;
        new AlertDialog.Builder(activity)
                .setTitle("Attach Image")
                .setItems(new String[]{"Gallery", "Camera"}, (dialog, which) -> {
                    // which is the index into the items array: 0 is Gallery, and anything else is
                    // Camera.
                    if (which == 0) {
                        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
                    } else {
                        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                    }
                })
                .setOnCancelListener(dialog -> listener.setImageCancel())
                .show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        if (listener == null)
            return;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.setImageCancel();
            return;
        }
        // The millisecond timestamp keeps successive picks from overwriting each other. The name
        // always ends in .jpg, even for a gallery file in another format, because those bytes are
        // copied unchanged.
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (requestCode == REQUEST_GALLERY) {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    // Copies in 8192-byte chunks; read returns -1 at end of stream, and each pass
                    // writes only the count just read.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } else {
                // The camera hands back only a thumbnail when no output file is given.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // Quality 90 on the 0 to 100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            // Any exception while opening, reading or writing lands here, so the caller sees a
            // cancel rather than a crash.
            Log.e("ImagePickerUtil", e.toString());
            listener.setImageCancel();
            return;
        }
        // Reached only after try-with-resources has closed the output stream, so the file is
        // complete when the path is handed over.
        listener.setImage(file.getAbsolutePath());
    }

    public interface ImagePickerCompleteListener {
        void setImage(String path);

        void setImageCancel();
    }
}
