package unnamed;

/** The state a StateHolder is in. */
public enum ResolutionType {
}
