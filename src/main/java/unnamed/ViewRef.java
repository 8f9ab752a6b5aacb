package unnamed;

/** The view that a ViewBinder builds a holder for and binds into. */
public interface ViewRef {
}
