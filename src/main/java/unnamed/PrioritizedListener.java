/*
 * Adds a mutable int priority to a RegistryListener.
 */
package unnamed;

/**
 * A registry listener with a priority; a higher one comes first.
 */
public class PrioritizedListener implements RegistryListener {
    public int priority;
}
