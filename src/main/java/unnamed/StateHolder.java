package unnamed;

/**
 * Exposes a ResolutionData value together with a ResolutionType state.
 */
public interface StateHolder {

    ResolutionData getData();

    ResolutionType getState();
}
