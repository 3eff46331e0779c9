/*
 * Mirrors the compare and generated fields into the fragment's compareHash and hashInfo.hash, and
 * redraws the match result from those two values.
 */
package app.generate;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mode 0 keeps compareHash equal to the compare field, mode 2 keeps hashInfo.hash equal to the
 * generated field; modes 1 and 2 then show the comparison with the rule of the initial check.
 */
public final class HashTextWatcher implements TextWatcher {
    private final GenerateFragment fragment;
    private final int mode;

    public HashTextWatcher(GenerateFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Mode 0 only records the text and returns without redrawing.
        if (mode == 0) {
            fragment.compareHash = s.toString();
            return;
        }
        if (mode == 2) {
            fragment.hashInfo.hash = s.toString();
        }
        // Blank means empty or whitespace only, so " " clears the result. Otherwise the check is
        // exact and case-sensitive: "ab12" against "AB12" counts as a mismatch.
        if (fragment.hashInfo.hash.isBlank() || fragment.compareHash.isBlank()) {
            fragment.clearResult();
        } else if (fragment.hashInfo.hash.equals(fragment.compareHash)) {
            fragment.showMatch();
        } else {
            fragment.showMismatch();
        }
    }
}
