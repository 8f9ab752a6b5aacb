package unnamed;

/** The contract that BaseDefaults fulfils. */
public interface ComponentContract {
}
