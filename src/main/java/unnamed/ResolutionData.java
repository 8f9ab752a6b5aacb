package unnamed;

/** The data of a StateHolder. */
public interface ResolutionData {
}
