// Stand-in for a shrunk helper of an outside library: finds a view by id under a root.
package com.google.android.gms.internal.ads;

import android.view.View;

public final class bo1 {
    /** The view with the given id under root, or null when there is none. */
    public static View o(View root, int id) {
        return root.findViewById(id);
    }
}
