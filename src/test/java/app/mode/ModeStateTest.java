/*
 * Checks the precedence of ModeState.fromFlags: sealed beats readOnly, which beats none, and
 * offset and length are copied only when no flag is set.
 */
package app.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import flags.ModeFlags;

import org.junit.Test;

public class ModeStateTest {
    /**
     * Offset 5 and length 9 are fixed, so a result of 0 and 0 proves they were dropped.
     */
    private static ModeFlags flags(boolean sealed, boolean readOnly, boolean none) {
        ModeFlags flags = new ModeFlags();
        flags.sealed = sealed;
        flags.readOnly = readOnly;
        flags.none = none;
        flags.offset = 5;
        flags.length = 9;
        return flags;
    }

    private static void assertState(int mode, int offset, int length, ModeState state) {
        assertEquals(mode, state.mode);
        assertEquals(offset, state.offset);
        assertEquals(length, state.length);
    }

    @Test
    public void fromFlagsOrdersFlagsAndKeepsOffsetAndLength() {
        ModeState sealed = ModeState.fromFlags(flags(true, true, true));
        // With every flag set, sealed wins, giving mode 3 with zeroed offset and length.
        assertState(3, 0, 0, sealed);
        assertTrue(sealed.isSealed());

        ModeState readOnly = ModeState.fromFlags(flags(false, true, true));
        assertState(2, 0, 0, readOnly);
        assertFalse(readOnly.isSealed());

        // none alone gives mode 0 and still zeroes offset and length.
        assertState(0, 0, 0, ModeState.fromFlags(flags(false, false, true)));

        ModeState plain = ModeState.fromFlags(flags(false, false, false));
        // With no flag set, the result is mode 1, the only case that keeps 5 and 9.
        assertState(1, 5, 9, plain);
        assertFalse(plain.isSealed());
    }
}
