package unnamed;

/** The parent a RangeState hangs under. */
public interface ParentRef {
}
