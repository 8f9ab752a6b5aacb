package unnamed;

/** The scheduler a JobTickler ticks through. */
public interface TaskScheduler {
}
