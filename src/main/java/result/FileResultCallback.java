/*
 * Receives the picker's Uri, stores it on the fragment, asks the content resolver for the file's
 * display name and shows that name in the file field.
 */
package result;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.activity.result.ActivityResultCallback;

import app.generate.GenerateFragment;

/**
 * Takes the picked file: its Uri and its display name. A cancelled pick changes nothing.
 */
public final class FileResultCallback implements ActivityResultCallback<Uri> {
    private final GenerateFragment fragment;

    public FileResultCallback(GenerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Uri uri) {
        if (uri == null) {
            return;
        }
        fragment.fileUri = uri;
        // Reset first, so a provider that returns no row leaves an empty name instead of the
        // previous file's.
        fragment.hashInfo.fileName = "";
        try (Cursor cursor = fragment.requireContext().getContentResolver().query(uri,
                new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                fragment.hashInfo.fileName = cursor.getString(0);
            }
        }
        // Clears the "Choose a file first" error now that a file exists. A missing view skips this
        // step, but the Uri and the name are still kept.
        if (fragment.binding != null && fragment.binding.fileLayout.getEditText() != null) {
            fragment.binding.fileLayout.setError(null);
            fragment.binding.fileLayout.getEditText().setText(fragment.hashInfo.fileName);
        }
    }
}
