package hash;

/**
 * Told by HashSession when a hash starts and stops computing.
 */
public interface HashInfoListener {
    void setLoading(boolean loading);
}
