package unnamed;

/** A source of file data. */
public interface FileSource {
}
