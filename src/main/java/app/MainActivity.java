/*
 * Hosts the hash screen: the activity's whole content area is one GenerateFragment, added only on
 * first creation.
 */
package app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.generate.GenerateFragment;

public final class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself
        if (savedInstanceState == null) {
            // add, not replace, because the content view is empty on first creation; the tests
            // find this fragment as the manager's first fragment.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new GenerateFragment())
                    .commit();
        }
    }
}
