/*
 * A mutable pair edited in place: the picker callback sets fileName, and the generated-field
 * watcher sets hash.
 */
package hash;

/**
 * The generated hash of a file and the file's display name.
 */
public final class FileHashInfo {
    public String hash;
    public String fileName;

    public FileHashInfo(String hash, String fileName) {
        this.hash = hash;
        this.fileName = fileName;
    }
}
