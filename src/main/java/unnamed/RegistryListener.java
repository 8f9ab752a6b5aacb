package unnamed;

/**
 * A listener that the SDK's ListenerRegistry holds.
 */
public interface RegistryListener {
}
