/*
 * Listener that also exposes a Source2 and lets a further listener be attached to it.
 */
package unnamed;

public interface ChainedSource extends Listener {
    Source2 getSource();

    void setSource(Listener listener);
}
