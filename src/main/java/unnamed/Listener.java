package unnamed;

/** What a ChainedSource takes as its source. */
public interface Listener {
}
