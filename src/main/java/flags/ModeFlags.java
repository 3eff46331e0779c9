/*
 * A mutable holder whose fields default to false and 0.
 */
package flags;

/**
 * The flags that ModeState.fromFlags reads.
 */
public final class ModeFlags {
    public boolean sealed;
    public boolean readOnly;
    public boolean none;

    public int offset;
    public int length;
}
