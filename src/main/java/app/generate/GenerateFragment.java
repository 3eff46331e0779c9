/*
 * Drives one Android screen where the user picks a file, chooses a hash algorithm, generates a
 * hash and compares it with a pasted one. onCreateView inflates and checks the views, then wires
 * text watchers and click listeners that each get this fragment and an integer code. The public
 * fields hashInfo, compareHash and fileUri hold the shared state. showMatch, showMismatch and
 * clearResult render the comparison outcome. The state goes into a Bundle in onSaveInstanceState
 * and comes back at the end of onCreateView under the keys URI, HASH, FILE_NAME, COMPARE and
 * ALGORITHM.
 */
package app.generate;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.fn.hashcheck.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import databinding.FragmentGenerateBinding;
import hash.FileHashInfo;
import hash.HashInfoListener;
import hash.HashSession;
import result.FileResultCallback;

/**
 * Fields are public because helper objects are built with this fragment as an argument and may
 * reach the state through it.
 */
public final class GenerateFragment extends Fragment implements HashInfoListener {
    public static final int INITIAL_STATE = 0;

    /**
     * Null before onCreateView and after onDestroyView, so every view access below first tests it
     * for null.
     */
    public FragmentGenerateBinding binding;
    /**
     * Stays null until a file is chosen, and is written to the Bundle only when non-null.
     */
    public Uri fileUri;
    /**
     * Both strings start empty, so a fresh view counts as blank and the first outcome check clears
     * the result.
     */
    public FileHashInfo hashInfo = new FileHashInfo("", "");
    public String compareHash = "";
    public final HashSession hashSession = new HashSession();

    /**
     * Registered in a field initializer, so it happens during construction, before the fragment is
     * created, as AndroidX requires. GetContent returns the picked content Uri to the callback.
     */
    public final ActivityResultLauncher pickFileLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(), new FileResultCallback(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_generate_fragment, container, false);

        // Bind the views of the layout, failing on the first one that is missing
        TextInputLayout algorithmLayout = ViewBindings.findChildViewById(view, R.id.algorithm);
        Button chooseButton = ViewBindings.findChildViewById(view, R.id.choose);
        TextInputLayout compareLayout = ViewBindings.findChildViewById(view, R.id.compare);
        TextInputLayout fileLayout = ViewBindings.findChildViewById(view, R.id.file);
        Button generateButton = ViewBindings.findChildViewById(view, R.id.generate);
        TextInputLayout generatedLayout = ViewBindings.findChildViewById(view, R.id.generated);
        LinearProgressIndicator loadingIndicator = ViewBindings.findChildViewById(view, R.id.loading);
        TextView statusText = ViewBindings.findChildViewById(view, R.id.status);

        // Zero means no view is missing, since generated resource IDs are nonzero. The else-if
        // chain records only the first missing view in declaration order.
        int missingId = 0;
        if (algorithmLayout == null) {
            missingId = R.id.algorithm;
        } else if (chooseButton == null) {
            missingId = R.id.choose;
        } else if (compareLayout == null) {
            missingId = R.id.compare;
        } else if (fileLayout == null) {
            missingId = R.id.file;
        } else if (generateButton == null) {
            missingId = R.id.generate;
        } else if (generatedLayout == null) {
            missingId = R.id.generated;
        } else if (loadingIndicator == null) {
            missingId = R.id.loading;
        } else if (statusText == null) {
            missingId = R.id.status;
        }

        if (missingId != 0) {
            // getResourceName yields the full package:id/name form, which makes the message
            // readable.
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The cast assumes the layout root is a ConstraintLayout; any other root throws
        // ClassCastException here.
        binding = new FragmentGenerateBinding((ConstraintLayout) view, algorithmLayout, chooseButton, compareLayout,
                fileLayout, generateButton, generatedLayout, loadingIndicator, statusText);

        // Handle initial check
        if (hashInfo.hash.equals(compareHash) && !hashInfo.hash.isBlank() && !compareHash.isBlank()) {
            // This check runs before the Bundle restore below, so it only sees values the fields
            // already hold, such as when the same instance gets a new view. For example, with
            // "ab12" and "ab12" the match is shown; with "" and "" the strings are equal but
            // blank, so control falls through.
            showMatch();
        }

        else if (!hashInfo.hash.isBlank() && !compareHash.isBlank()) {
            // Reached with both hashes non-blank but different, such as "ab12" against "cd34".
            showMismatch();
        }

        else if (hashInfo.hash.isBlank() || compareHash.isBlank()) {
            // When control gets here at least one side is blank, so the neutral state is shown.
            clearResult();
        }

        // Initialize listener to process changes in compareHash
        if (binding != null && binding.compareLayout != null && binding.compareLayout.getEditText() != null) {
            // Code 0 is one of two watchers on the compare field; the other, code 1, is added
            // further down, and both receive every edit.
            binding.compareLayout.getEditText().addTextChangedListener(
                    new HashTextWatcher(this, 0));
        }

        // Initialize listener for compare end icon
        if (binding != null && binding.compareLayout != null) {
            // Code 2 selects the action for the compare field's end icon.
            binding.compareLayout.setEndIconOnClickListener(new ClickListener(this, 2));
        }

        // Initialize done action in keyboard
        if (binding != null && binding.compareLayout != null && binding.compareLayout.getEditText() != null) {
            // Makes the keyboard show a Done action for the compare field.
            binding.compareLayout.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        // Set default input in keyboard
        if (binding != null && binding.compareLayout != null && binding.compareLayout.getEditText() != null) {
            // setRawInputType changes only the keyboard's content type, leaving the field's other
            // text state as it was.
            binding.compareLayout.getEditText().setRawInputType(InputType.TYPE_CLASS_TEXT);
        }

        // Initialize algorithm options
        List<String> algorithmSet = Arrays.asList("MD5", "SHA-1", "SHA-224", "SHA-256", "SHA-384", "SHA-512");

        // The list order is the dropdown order, and the names are spelled as the standard Java
        // algorithm names.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(),
                R.layout.support_simple_spinner_dropdown_item, algorithmSet);

        // The instanceof test also fails on null, so no separate null check is needed.
        if (binding != null && binding.algorithmLayout != null &&
                binding.algorithmLayout.getEditText() instanceof AutoCompleteTextView) {
            ((AutoCompleteTextView) binding.algorithmLayout.getEditText()).setAdapter(adapter);
        }

        // Initialize default algorithm selection
        if (binding != null && binding.algorithmLayout != null &&
                binding.algorithmLayout.getEditText() instanceof AutoCompleteTextView) {
            ((AutoCompleteTextView) binding.algorithmLayout.getEditText()).setText(
                    "SHA-256", false);
        }

        // Initialize listener to process changes in compareHash
        if (binding != null && binding.compareLayout != null && binding.compareLayout.getEditText() != null) {
            binding.compareLayout.getEditText().addTextChangedListener(
                    new HashTextWatcher(this, 1));
        }

        // Initialize listener to process changes in hash
        if (binding != null && binding.generatedLayout != null && binding.generatedLayout.getEditText() != null) {
            // All watchers are registered before the restore below, so text set there passes
            // through them just like typing.
            binding.generatedLayout.getEditText().addTextChangedListener(
                    new HashTextWatcher(this, 2));
        }

        // Initialize listener for choose button
        if (binding != null && binding.chooseButton != null) {
            // Codes 0, 1 and 3 distinguish the choose button, the generate button and the
            // generated field's end icon.
            binding.chooseButton.setOnClickListener(new ClickListener(this, 0));
        }

        // Initialize listener for generated hash end icon
        if (binding != null && binding.generatedLayout != null) {
            binding.generatedLayout.setEndIconOnClickListener(new ClickListener(this, 3));
        }

        // Initialize listener for generate button
        if (binding != null && binding.generateButton != null) {
            binding.generateButton.setOnClickListener(new ClickListener(this, 1));
        }

        // Restore state
        if (savedInstanceState != null) {
            // Restore fileUri, hashInfo, compareHash
            if (savedInstanceState.getParcelable("URI") != null) {
                // The URI is optional because onSaveInstanceState stores it only when a file was
                // chosen.
                fileUri = savedInstanceState.getParcelable("URI");
            }

            // HASH, FILE_NAME and COMPARE are always written by onSaveInstanceState, so a bundle
            // from this fragment has them. If a key is absent, requireNonNull throws.
            hashInfo.hash = Objects.requireNonNull(savedInstanceState.getString("HASH"));

            // Restore hash
            if (binding != null && binding.generatedLayout != null && binding.generatedLayout.getEditText() != null) {
                // Setting the text fires the generated field's watcher, just as the user typing it
                // would.
                binding.generatedLayout.getEditText().setText(hashInfo.hash);
            }

            hashInfo.fileName = Objects.requireNonNull(savedInstanceState.getString("FILE_NAME"));

            // Restore fileName
            if (binding != null && binding.fileLayout != null && binding.fileLayout.getEditText() != null) {
                binding.fileLayout.getEditText().setText(hashInfo.fileName);
            }

            compareHash = Objects.requireNonNull(savedInstanceState.getString("COMPARE"));

            // Restore compareHash
            if (binding != null && binding.compareLayout != null && binding.compareLayout.getEditText() != null) {
                // Fires both compare watchers with the restored value.
                binding.compareLayout.getEditText().setText(compareHash);
            }

            // Restore algorithm
            String algorithmValue = savedInstanceState.getString("ALGORITHM");

            // Passing false to setText skips filtering, so the dropdown still lists all six
            // algorithms. A saved value replaces the SHA-256 default set above; with none, it stays.
            if (algorithmValue != null && binding != null && binding.algorithmLayout != null &&
                    binding.algorithmLayout.getEditText() instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) binding.algorithmLayout.getEditText()).setText(
                        algorithmValue, false);
            }
        }

        // binding was assigned above, so this check only guards the return type.
        return Objects.requireNonNull(binding).getRoot();
    }

    /**
     * Colours both hash fields with R.color.valid, states the match and hides their start icons.
     */
    public void showMatch() {
        if (binding != null && binding.compareLayout != null) {
            if (binding.compareLayout.getEditText() != null) {
                binding.compareLayout.getEditText().setTextColor(ContextCompat.getColor(
                        requireContext(),
                        R.color.valid));
            }
        }

        if (binding != null && binding.generatedLayout != null) {
            if (binding.generatedLayout.getEditText() != null) {
                binding.generatedLayout.getEditText().setTextColor(ContextCompat.getColor(
                        requireContext(),
                        R.color.valid));
            }
        }

        if (binding != null && binding.statusText != null) {
            binding.statusText.setText("Identical hashes");
        }

        if (binding != null && binding.compareLayout != null) {
            binding.compareLayout.setStartIconVisible(false);
        }

        if (binding != null && binding.generatedLayout != null) {
            binding.generatedLayout.setStartIconVisible(false);
        }
    }

    /**
     * Mirrors showMatch with R.color.invalid and shows the start icons on both fields.
     */
    public void showMismatch() {
        if (binding != null && binding.compareLayout != null) {
            if (binding.compareLayout.getEditText() != null) {
                binding.compareLayout.getEditText().setTextColor(ContextCompat.getColor(
                        requireContext(),
                        R.color.invalid));
            }
        }

        if (binding != null && binding.generatedLayout != null) {
            if (binding.generatedLayout.getEditText() != null) {
                binding.generatedLayout.getEditText().setTextColor(ContextCompat.getColor(
                        requireContext(),
                        R.color.invalid));
            }
        }

        if (binding != null && binding.statusText != null) {
            binding.statusText.setText("Non-identical hashes");
        }

        if (binding != null && binding.compareLayout != null) {
            binding.compareLayout.setStartIconVisible(true);
        }

        if (binding != null && binding.generatedLayout != null) {
            binding.generatedLayout.setStartIconVisible(true);
        }
    }

    /**
     * Returns both fields and the status line to the neutral look: black text, an empty status and
     * hidden start icons.
     */
    public void clearResult() {
        if (binding != null && binding.compareLayout != null) {
            if (binding.compareLayout.getEditText() != null) {
                binding.compareLayout.getEditText().setTextColor(ContextCompat.getColor(
                        requireContext(),
                        R.color.black));
            }
        }

        if (binding != null && binding.generatedLayout != null) {
            if (binding.generatedLayout.getEditText() != null) {
                binding.generatedLayout.getEditText().setTextColor(ContextCompat.getColor(
                        requireContext(),
                        R.color.black));
            }
        }

        if (binding != null && binding.statusText != null) {
            binding.statusText.setText("");
        }

        if (binding != null && binding.compareLayout != null) {
            binding.compareLayout.setStartIconVisible(false);
        }

        if (binding != null && binding.generatedLayout != null) {
            binding.generatedLayout.setStartIconVisible(false);
        }
    }

    /**
     * Does nothing while no view exists, so a caller can invoke it after the view is gone without
     * failing.
     */
    public void setLoading(final boolean loading) {
        if (loading) {
            if (binding != null && binding.loadingIndicator != null) {
                binding.loadingIndicator.show();
            }
        }

        else {
            if (binding != null && binding.loadingIndicator != null) {
                binding.loadingIndicator.hide();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, for example on the back stack. Clearing the binding
        // drops the view references, and the guarded methods above then skip all UI work.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Save state
        if (fileUri != null) {
            // Parcelable is needed because Bundle cannot hold a Uri as a string value here without
            // conversion.
            outState.putParcelable("URI", fileUri);
        }

        // These three are written unconditionally, and onCreateView depends on that when
        // restoring.
        outState.putString("HASH", hashInfo.hash);

        outState.putString("FILE_NAME", hashInfo.fileName);

        outState.putString("COMPARE", compareHash);

        Editable algorithmText = null;
        if (binding != null && binding.algorithmLayout != null && binding.algorithmLayout.getEditText() != null) {
            algorithmText = binding.algorithmLayout.getEditText().getText();
        }
        // The algorithm is read from the field text rather than kept in a member, so whatever the
        // user picked is what gets saved. Without a view there is no field, and nothing is saved.
        if (algorithmText != null) {
            outState.putString("ALGORITHM", String.valueOf(algorithmText));
        }
    }
}
