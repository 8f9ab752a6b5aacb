/*
 * Creates a holder for a view reference, then binds state to that reference.
 */
package unnamed;

public interface ViewBinder {
    ViewHolder createFor(ViewRef ref);

    void bindTo(StateHolder state, ViewRef ref);
}
