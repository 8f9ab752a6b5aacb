package unnamed;

/**
 * Decides whether a Source2 passes this filter.
 */
public interface ItemFilter {
    boolean accept(Source2 source);
}
