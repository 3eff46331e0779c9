/*
 * One listener class serves four controls and chooses its action by the mode fixed at
 * construction. Each action reaches straight into GenerateFragment for the binding, the file Uri,
 * the picker launcher and the hash session. Generating needs a picked file; without one, the click
 * only puts an error on the file field.
 */
package app.generate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/**
 * Mode 0 picks a file, 1 generates its hash, 2 pastes the clipboard into the compare field and 3
 * copies the generated hash to the clipboard.
 */
public final class ClickListener implements View.OnClickListener {
    private final GenerateFragment fragment;
    private final int mode;

    public ClickListener(GenerateFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // A click that arrives after the fragment's view is gone finds binding null and does
        // nothing; the hash callback below repeats this check.
        if (fragment.binding == null) {
            return;
        }
        Context context = fragment.requireContext();
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        if (mode == 0) {
            fragment.pickFileLauncher.launch("*/*");
        } else if (mode == 1 && fragment.fileUri == null) {
            fragment.binding.fileLayout.setError("Choose a file first");
        } else if (mode == 1) {
            // The algorithm is the field's text as typed, handed to MessageDigest. The result
            // comes back on the main thread, possibly after the view was destroyed, hence the null
            // check inside.
            fragment.hashSession.start(fragment, context.getContentResolver(), fragment.fileUri,
                    String.valueOf(fragment.binding.algorithmLayout.getEditText().getText()), hash -> {
                        if (fragment.binding != null) {
                            fragment.binding.generatedLayout.getEditText().setText(hash);
                        }
                    });
        } else if (mode == 2 && clipboard.hasPrimaryClip()) {
            // Only the first clip item is pasted, turned into text by coerceToText; an empty
            // clipboard makes mode 2 do nothing.
            fragment.binding.compareLayout.getEditText().setText(
                    clipboard.getPrimaryClip().getItemAt(0).coerceToText(context));
        } else if (mode == 3) {
            clipboard.setPrimaryClip(ClipData.newPlainText("hash",
                    fragment.binding.generatedLayout.getEditText().getText()));
        }
    }
}
