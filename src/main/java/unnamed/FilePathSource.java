/*
 * Wraps a path string as a FileSource, stored as given with no check.
 */
package unnamed;

/** A file source read from a path. */
public final class FilePathSource implements FileSource {
    public final String path;

    public FilePathSource(String path) {
        this.path = path;
    }
}
