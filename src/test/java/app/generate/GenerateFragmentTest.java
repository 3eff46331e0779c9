/*
 * Robolectric tests that drive the real MainActivity and GenerateFragment through their views.
 * They fake the picker result and the display-name cursor, wait out the background hashing, and
 * check comparison, clipboard paste and copy, and the state kept across recreation. Every helper
 * looks the fragment up afresh, because recreate replaces both the fragment and its binding.
 */
package app.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.fn.hashcheck.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;

import app.MainActivity;
import databinding.FragmentGenerateBinding;

@RunWith(RobolectricTestRunner.class)
public class GenerateFragmentTest {
    /**
     * Already created, started and resumed; JUnit makes a new instance for each test, so each test
     * gets a fresh activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

    private GenerateFragment fragment() {
        // The only fragment is the one MainActivity adds, and after recreate this returns the
        // restored instance.
        return (GenerateFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    private FragmentGenerateBinding binding() {
        return fragment().binding;
    }

    private static String text(EditText field) {
        return field.getText().toString();
    }

    /** Clicks choose and answers the picker with the file, named as a document provider would. */
    private void pick(File file) {
        binding().chooseButton.performClick();
        // Robolectric records the started activity instead of launching it, and the asserted
        // action shows that the picker asks for GET_CONTENT.
        Intent picker = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri uri = Uri.fromFile(file);
        // Answers the display-name query: moveToFirst succeeds and every column gives the file
        // name. close is overridden because FileResultCallback closes the cursor through
        // try-with-resources.
        shadowOf(controller.get().getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int columnIndex) {
                return file.getName();
            }

            @Override
            public void close() {
            }
        });
        // Delivers the result as if the user had chosen the file, which reaches FileResultCallback
        // with this Uri.
        shadowOf(controller.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Clicks generate and waits for the hash session to end. */
    private void generate() throws InterruptedException {
        binding().generateButton.performClick();
        // Hashing runs on a real thread, so this loop sleeps and then runs the tasks posted to the
        // main looper. It stops when loading hides or after 500 tries, about 5 seconds.
        for (int i = 0; i < 500 && binding().loadingIndicator.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void opensWithSha256AmongSixAlgorithms() {
        AutoCompleteTextView algorithm = (AutoCompleteTextView) binding().algorithmLayout.getEditText();
        assertEquals("SHA-256", text(algorithm));
        assertEquals(6, algorithm.getAdapter().getCount());
        // Nothing has been compared yet, so the status is empty.
        assertEquals("", binding().statusText.getText().toString());
    }

    @Test
    public void picksFileAndGeneratesItsHash() throws Exception {
        File file = File.createTempFile("data", ".txt");
        // "abc" has well-known digests, which are checked below for SHA-256 and MD5.
        Files.writeString(file.toPath(), "abc");
        pick(file);
        assertEquals(file.getName(), text(binding().fileLayout.getEditText()));

        generate();
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                text(binding().generatedLayout.getEditText()));
        ((AutoCompleteTextView) binding().algorithmLayout.getEditText()).setText("MD5", false);
        generate();
        // Read from hashInfo.hash, which shows that the generated field's text is copied there.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", fragment().hashInfo.hash);
        assertTrue(binding().loadingIndicator.getVisibility() != View.VISIBLE);
    }

    @Test
    public void generatesNoHashWithoutReadableFile() throws Exception {
        // No file is picked, so the click only sets the error; loading never shows, and the wait
        // loop ends at once.
        generate();
        assertEquals("Choose a file first", binding().fileLayout.getError().toString());

        // Opening this path fails, so the session ends with loading hidden and no hash delivered.
        pick(new File("/nonexistent/file.bin"));
        generate();
        assertTrue(binding().loadingIndicator.getVisibility() != View.VISIBLE);
        assertEquals("", text(binding().generatedLayout.getEditText()));
    }

    @Test
    public void comparesHashes() {
        // The watchers run inside setText, so the status can be checked right after.
        binding().generatedLayout.getEditText().setText("ab12");
        binding().compareLayout.getEditText().setText("ab12");
        assertEquals("Identical hashes", binding().statusText.getText().toString());
        assertEquals(ContextCompat.getColor(controller.get(), R.color.valid),
                binding().compareLayout.getEditText().getCurrentTextColor());

        // Only the case differs, and the comparison is exact, so this is a mismatch.
        binding().compareLayout.getEditText().setText("AB12");
        assertEquals("Non-identical hashes", binding().statusText.getText().toString());
        // A mismatch shows the start icons on both fields.
        assertTrue(binding().compareLayout.isStartIconVisible() && binding().generatedLayout.isStartIconVisible());
        assertEquals("AB12", fragment().compareHash);

        // A blank generated hash clears the status and hides the icons.
        binding().generatedLayout.getEditText().setText(" ");
        assertEquals("", binding().statusText.getText().toString());
        assertTrue(!binding().compareLayout.isStartIconVisible());
    }

    @Test
    public void pastesAndCopiesThroughClipboard() {
        ClipboardManager clipboard = controller.get().getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("hash", "c0ffee"));
        // The compare field's end icon pastes from the clipboard.
        binding().compareLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        assertEquals("c0ffee", fragment().compareHash);

        binding().generatedLayout.getEditText().setText("beef");
        // The generated field's end icon copies to the clipboard.
        binding().generatedLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        assertEquals("beef", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void restoresStateOnRecreate() throws Exception {
        File file = File.createTempFile("kept", ".txt");
        pick(file);
        ((AutoCompleteTextView) binding().algorithmLayout.getEditText()).setText("SHA-1", false);
        binding().generatedLayout.getEditText().setText("aa");
        binding().compareLayout.getEditText().setText("bb");

        // Saves state, then destroys and rebuilds the activity and fragment; the checks below show
        // the Uri, the field texts, the algorithm and the result all come back.
        controller.recreate();
        assertEquals(Uri.fromFile(file), fragment().fileUri);
        assertEquals(file.getName(), text(binding().fileLayout.getEditText()));
        assertEquals("aa", text(binding().generatedLayout.getEditText()));
        assertEquals("bb", text(binding().compareLayout.getEditText()));
        assertEquals("SHA-1", text(binding().algorithmLayout.getEditText()));
        assertEquals("Non-identical hashes", binding().statusText.getText().toString());
    }

    @Test
    public void keepsValidAlgorithmWhenStateIsSavedWithoutView() {
        // Detaching destroys the fragment's view, so the recreate saves state without a binding;
        // after reattaching, the algorithm must still be the default SHA-256.
        controller.get().getSupportFragmentManager().beginTransaction().detach(fragment()).commitNow();
        controller.recreate();
        FragmentManager manager = controller.get().getSupportFragmentManager();
        manager.beginTransaction().attach(manager.findFragmentById(android.R.id.content)).commitNow();
        assertEquals("SHA-256", text(binding().algorithmLayout.getEditText()));
    }
}
