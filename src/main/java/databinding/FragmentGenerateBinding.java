/*
 * Holds the views of the generate screen so that code reaches them as fields instead of looking
 * them up by id. Every view is passed in once at construction, and none is replaced later. The
 * listeners and callbacks share these public fields through fragment.binding.
 */
package databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of layout fragment_generate_fragment.
 */
public final class FragmentGenerateBinding {
    /**
     * Private, unlike the child views, and reachable only through getRoot.
     */
    private final ConstraintLayout rootView;

    public final TextInputLayout algorithmLayout;
    public final Button chooseButton;
    public final TextInputLayout compareLayout;
    public final TextInputLayout fileLayout;
    public final Button generateButton;
    /**
     * Holds the hex hash; its end icon copies the text to the clipboard, and the tests rely on
     * that.
     */
    public final TextInputLayout generatedLayout;
    /**
     * The tests poll its visibility to tell whether a hash is still being computed.
     */
    public final LinearProgressIndicator loadingIndicator;
    /**
     * Shows the comparison text, and is empty while nothing is compared or either hash is blank.
     */
    public final TextView statusText;

    public FragmentGenerateBinding(ConstraintLayout rootView, TextInputLayout algorithmLayout, Button chooseButton,
            TextInputLayout compareLayout, TextInputLayout fileLayout, Button generateButton,
            TextInputLayout generatedLayout, LinearProgressIndicator loadingIndicator, TextView statusText) {
        this.rootView = rootView;
        this.algorithmLayout = algorithmLayout;
        this.chooseButton = chooseButton;
        this.compareLayout = compareLayout;
        this.fileLayout = fileLayout;
        this.generateButton = generateButton;
        this.generatedLayout = generatedLayout;
        this.loadingIndicator = loadingIndicator;
        this.statusText = statusText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
