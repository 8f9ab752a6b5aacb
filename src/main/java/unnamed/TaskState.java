package unnamed;

/** The state a BackgroundTask keeps for its run. */
public interface TaskState {
}
