// Stand-in for a shrunk helper of an outside library: reads a colour resource through androidx.
package y;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class e_2 {
    public static int b(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
