package app.mode;

import flags.ModeFlags;

/**
 * Mode together with an offset and a length.
 */
public final class ModeState {
    public int mode = 0;

    public int offset = 0;
    public int length = 0;

    /**
     * Builds the state from the given flags.
     */
    public static ModeState fromFlags(final ModeFlags modes) {
        // Sealed takes priority over readOnly, and readOnly over none; each of these three leaves
        // offset and length at zero.
        if (modes.sealed) {
            return new ModeState(3, 0, 0, 2);
        } else if (modes.readOnly) {
            return new ModeState(2, 0, 0, 2);
        } else if (modes.none) {
            return new ModeState(0, 0, 0, 2);
        }
        // Layout 2 reads the first value as the length, so modes.length lands in length and
        // modes.offset in offset.
        return new ModeState(
                1,
                modes.length,
                modes.offset,
                2
        );
    }

    /**
     * State default ctor.
     */
    public ModeState() {
    }

    /**
     * Non default ctor.
     */
    public ModeState(final int mode, final int offset, final int length) {
        this.mode = mode;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Layout 3 takes the offset first and the length second; any other layout takes the length first.
     */
    public ModeState(final int mode, final int first, final int second, final int layout) {
        this.mode = mode;

        if (layout == 3) {
            this.offset = first;
            this.length = second;
        } else {
            this.length = first;
            this.offset = second;
        }
    }

    /**
     * Leaves every field at zero; the argument is ignored.
     */
    public ModeState(final int unused) {
    }

    /**
     * Mode 3 is set by fromFlags only for sealed flags.
     */
    public final boolean isSealed() {
        return mode == 3;
    }
}
